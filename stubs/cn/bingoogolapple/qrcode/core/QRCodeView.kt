// Stand-in for the BGAQRCode library (cn.bingoogolapple.qrcode), which is not served: only the
// members this app calls. Decoding a picture file is real (the subclass decodes with zxing core);
// the live camera is a device: startCamera/stopCamera only show or hide the scan box, and no
// preview frames ever arrive.
package cn.bingoogolapple.qrcode.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.AttributeSet
import android.widget.RelativeLayout

abstract class QRCodeView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    private var delegate: Delegate? = null

    val scanBoxView = ScanBoxView(context)

    init {
        setBackgroundColor(Color.BLACK)
        scanBoxView.visibility = GONE
        addView(scanBoxView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setDelegate(delegate: Delegate?) {
        this.delegate = delegate
    }

    fun startCamera() {}

    fun stopCamera() {
        scanBoxView.visibility = GONE
    }

    fun startSpotAndShowRect() {
        scanBoxView.visibility = VISIBLE
    }

    fun onDestroy() {
        delegate = null
    }

    /** Decodes the picture file and hands the text (null when there is no code in it) to the delegate. */
    fun decodeQRCode(picturePath: String) {
        val bitmap = BitmapFactory.decodeFile(picturePath)
        delegate?.onScanQRCodeSuccess(if (bitmap == null) null else processBitmapData(bitmap))
    }

    protected abstract fun processBitmapData(bitmap: Bitmap): String?

    interface Delegate {
        fun onScanQRCodeSuccess(result: String?)

        fun onCameraAmbientBrightnessChanged(isDark: Boolean)

        fun onScanQRCodeOpenCameraError()
    }
}

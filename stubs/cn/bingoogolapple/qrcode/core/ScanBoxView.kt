// Stand-in for the BGAQRCode library (cn.bingoogolapple.qrcode), which is not served: only the
// members this app calls. The scan box: a square frame in the middle with the tip text below it.
package cn.bingoogolapple.qrcode.core

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View

class ScanBoxView(context: Context) : View(context) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var tipText: String = "将二维码放入框内，即可自动扫描"
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        val side = minOf(width, height) * 2 / 3f
        val left = (width - side) / 2
        val top = (height - side) / 2
        paint.color = Color.GREEN
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 4f
        canvas.drawRect(left, top, left + side, top + side, paint)
        paint.style = Paint.Style.FILL
        paint.color = Color.WHITE
        paint.textSize = 14 * resources.displayMetrics.scaledDensity
        paint.textAlign = Paint.Align.CENTER
        tipText.split("\n").forEachIndexed { i, line ->
            canvas.drawText(line, width / 2f, top + side + paint.textSize * (i + 2), paint)
        }
    }
}

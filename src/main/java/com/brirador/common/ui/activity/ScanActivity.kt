/*
 * Runs a QR scanner screen. onCreate registers the layout's ZXingView with this activity as its
 * delegate, and the camera runs between onStart and onStop. A decoded text goes back to the caller
 * as the "result" extra with RESULT_OK, and then the activity finishes. The title bar's right
 * button opens ImageSelectActivity and passes the first chosen image path to the same view's
 * decoder. Camera open failures only show a toast, and brightness changes edit the scan box tip
 * text.
 */
package com.brirador.common.ui.activity

import android.content.Intent
import android.os.Bundle

import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zxing.ZXingView

import com.hjq.bar.TitleBar
import com.brirador.base.activity.AppActivity
import com.brirador.base.utils.ToastUtil
import com.brirador.common.R
import com.brirador.common.contract.ActivityResultContract

class ScanActivity : AppActivity(), QRCodeView.Delegate {

    override fun getLayoutId(): Int {
        return R.layout.common_activity_scan
    }

    override fun initView() {
    }

    override fun initViewModel() {
    }

    override fun initData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering the delegate here, before onStart starts the camera, sends scan results,
        // camera errors and brightness changes to this activity.
        findViewById<ZXingView>(R.id.zxingview)!!.setDelegate(this)
    }

    override fun onRightClick(titleBar: TitleBar?) {
        // Pick an image from the gallery and decode the QR code in it
        ImageSelectActivity.start(this, object : ActivityResultContract<List<String>> {

            override fun cancel() {
                super.cancel()
            }

            override fun error(message: String) {
            }

            override fun parseResult(result: List<String>) {
                // Only the first selected path is decoded, and a hit reaches onScanQRCodeSuccess
                // just like a camera scan.
                findViewById<ZXingView>(R.id.zxingview)!!.decodeQRCode(result[0])
            }
        })

    }

    override fun onStart() {
        super.onStart()
        findViewById<ZXingView>(R.id.zxingview)!!.startCamera()
        // Recognition and the scan box start only after the camera is open.
        findViewById<ZXingView>(R.id.zxingview)!!.startSpotAndShowRect()
    }

    override fun onStop() {
        super.onStop()
        // The camera is released whenever the activity leaves the foreground, and onStart opens it
        // again.
        findViewById<ZXingView>(R.id.zxingview)!!.stopCamera()
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<ZXingView>(R.id.zxingview)!!.onDestroy()
    }

    override fun onScanQRCodeSuccess(result: String?) {
        val intent = Intent()
        // The result may be null, and callers read it under the key "result".
        intent.putExtra("result", result)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onScanQRCodeOpenCameraError() {
        ToastUtil.show("打开相机失败")
    }

    // Appends or removes the low-light hint on the scan box tip text
    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
        val tipText = findViewById<ZXingView>(R.id.zxingview)!!.scanBoxView.tipText
        if (isDark) {
            // The contains check stops repeated dark callbacks from appending the hint more than
            // once.
            if (!tipText.contains("\n环境过暗，请打开闪光灯")) {
                findViewById<ZXingView>(R.id.zxingview)!!.scanBoxView.tipText =
                    tipText + "\n环境过暗，请打开闪光灯"
            }
        } else {
            if (tipText.contains("\n环境过暗，请打开闪光灯")) {
                // This keeps only the text before the hint, so a tip of "A" plus the hint becomes
                // "A" again.
                val s = tipText.substring(0, tipText.indexOf("\n环境过暗，请打开闪光灯"))
                findViewById<ZXingView>(R.id.zxingview)!!.scanBoxView.tipText = s
            }
        }
    }
}

/*
 * Turns a string into a square black-and-white QR code bitmap.
 */
package com.brirador.common.utils

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

object BitmapUtils {

    /**
     * 把文字编码成 width x width 的黑白二维码图片
     */
    fun getBitmapFromQrCodeStr(content: String, width: Int): Bitmap {
        // UTF-8 lets non-ASCII text be encoded; margin 1 keeps a one-module quiet border.
        val hints = mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1)
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, width, hints)
        val pixels = IntArray(width * width)
        for (y in 0 until width) {
            for (x in 0 until width) {
                // Pixels are stored row by row: with width 200, the point x 3, y 2 lands at index
                // 403.
                pixels[y * width + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        return Bitmap.createBitmap(pixels, width, width, Bitmap.Config.ARGB_8888)
    }
}

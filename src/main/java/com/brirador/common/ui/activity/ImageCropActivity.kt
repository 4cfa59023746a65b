/*
 * start passes the source path and the ratio, then maps the result to the listener: onSucceed with
 * the file's uri and name, or onError with the message. Any other result calls neither. initData
 * decodes the image from the path that amendRotatePhoto returns and cuts the centred crop. It then
 * writes the crop as a JPEG to the cache directory and returns its uri.
 */
package com.brirador.common.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.brirador.base.activity.AppActivity
import com.brirador.base.activity.BaseActivity
import com.brirador.base.activity.RESULT_ERROR
import com.brirador.common.R
import com.brirador.common.utils.PhotoBitmapUtils
import java.io.File
import java.io.FileOutputStream

/**
 * 裁剪图片：按 cropRatioX:cropRatioY 的比例取图片中间最大的区域，写入新文件
 */
class ImageCropActivity : AppActivity() {

    companion object {
        private const val INTENT_KEY_IN_SOURCE_PATH = "sourcePath"
        private const val INTENT_KEY_IN_CROP_RATIO_X = "cropRatioX"
        private const val INTENT_KEY_IN_CROP_RATIO_Y = "cropRatioY"
        private const val INTENT_KEY_OUT_FILE_URI = "fileUri"
        private const val INTENT_KEY_OUT_FILE_NAME = "fileName"
        private const val INTENT_KEY_OUT_ERROR = "error"

        fun start(activity: BaseActivity, file: File, cropRatioX: Int, cropRatioY: Int, listener: OnCropListener) {
            activity.startActivityForResult(ImageCropActivity::class, {
                it.putExtra(INTENT_KEY_IN_SOURCE_PATH, file.path)
                it.putExtra(INTENT_KEY_IN_CROP_RATIO_X, cropRatioX)
                it.putExtra(INTENT_KEY_IN_CROP_RATIO_Y, cropRatioY)
            }) { resultCode, data ->
                val fileUri = data?.getParcelableExtra<Uri>(INTENT_KEY_OUT_FILE_URI)
                if (resultCode == Activity.RESULT_OK && fileUri != null) {
                    listener.onSucceed(fileUri, data.getStringExtra(INTENT_KEY_OUT_FILE_NAME))
                } else if (resultCode == RESULT_ERROR) {
                    listener.onError(data?.getStringExtra(INTENT_KEY_OUT_ERROR) ?: "")
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.common_activity_image_crop
    }

    override fun initViewModel() {
    }

    override fun initView() {
    }

    override fun initData() {
        // A missing path becomes an empty string rather than null.
        val sourcePath = intent.getStringExtra(INTENT_KEY_IN_SOURCE_PATH) ?: ""
        val bitmap = BitmapFactory.decodeFile(PhotoBitmapUtils.amendRotatePhoto(sourcePath, this))
        // An image that cannot be decoded ends the screen with RESULT_ERROR.
        if (bitmap == null) {
            setResult(RESULT_ERROR, Intent().putExtra(INTENT_KEY_OUT_ERROR, getString(R.string.common_image_crop_error)))
            finish()
            return
        }
        // A missing or zero ratio keeps the whole image.
        val ratioX = intent.getIntExtra(INTENT_KEY_IN_CROP_RATIO_X, 0)
        val ratioY = intent.getIntExtra(INTENT_KEY_IN_CROP_RATIO_Y, 0)
        var width = bitmap.width
        var height = bitmap.height
        if (ratioX > 0 && ratioY > 0) {
            // The products are compared as Long to avoid Int overflow. Example: 4000x3000 at 1:1
            // compares 4000 with 3000, so width becomes 3000. 3000x4000 at 16:9 compares 27000
            // with 64000, so height becomes 1687.
            if (width.toLong() * ratioY > height.toLong() * ratioX) width = height * ratioX / ratioY
            else height = width * ratioY / ratioX
        }
        // Halving the leftover space centres the crop; in the first example the left edge is at
        // 500.
        val cropped = Bitmap.createBitmap(bitmap, (bitmap.width - width) / 2, (bitmap.height - height) / 2, width, height)
        // The timestamp keeps file names distinct between runs.
        val file = File(externalCacheDir ?: cacheDir, "CROP_" + System.currentTimeMillis() + ".jpg")
        // Quality 100 keeps JPEG loss lowest, and use closes the stream.
        FileOutputStream(file).use { cropped.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        setResult(Activity.RESULT_OK, Intent()
            .putExtra(INTENT_KEY_OUT_FILE_URI, Uri.fromFile(file))
            .putExtra(INTENT_KEY_OUT_FILE_NAME, file.name))
        finish()
    }
}

/*
 * Makes a photo upright according to its EXIF orientation. readPictureDegree maps the tag to 0,
 * 90, 180 or 270, and amendRotatePhoto rotates and saves a copy only for non-zero angles.
 */
package com.brirador.common.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object PhotoBitmapUtils {

    /**
     * 按照片 EXIF 中记录的方向把照片转正。无需旋转时返回原路径，否则返回转正后写入缓存目录的新文件路径
     */
    fun amendRotatePhoto(originalPath: String, context: Context): String {
        val degree = readPictureDegree(originalPath)
        // Upright photos are not decoded or copied.
        if (degree == 0) return originalPath
        // A file that cannot be decoded is returned unchanged, not rotated.
        val bitmap = BitmapFactory.decodeFile(originalPath) ?: return originalPath
        val matrix = Matrix()
        matrix.postRotate(degree.toFloat())
        // Filtering on smooths the rotated pixels.
        val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        // Written to external cache, or to internal cache when that is unavailable; the timestamp
        // keeps names apart between calls.
        val file = File(context.externalCacheDir ?: context.cacheDir, "ROTATE_" + System.currentTimeMillis() + ".jpg")
        FileOutputStream(file).use { rotated.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        return file.path
    }

    /**
     * 读取照片 EXIF 中的旋转角度
     */
    private fun readPictureDegree(path: String): Int {
        return try {
            // Mirrored and other orientations fall to 0 and are treated as upright.
            when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (e: IOException) {
            // An unreadable EXIF block also counts as upright.
            0
        }
    }
}

/*
 * Appends timestamped lines to a per-day log file under the app's external files directory, or
 * under its internal files directory when the external one is unavailable. One shared instance
 * serialises the writes.
 */
package com.brirador.base.utils

import android.content.Context
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 日志写入文件：每天一个文件 (应用外部文件目录 log/yyyy-MM-dd.log)
 */
class FileLogUtil private constructor() {

    @Synchronized
    fun setAppendFile(context: Context, message: String) {
        val now = Date()
        val dir = File(context.getExternalFilesDir(null) ?: context.filesDir, "log")
        dir.mkdirs()
        // Locale.US keeps the digits Latin whatever the device language; the file name and the
        // line time come from the same now, so a line's time always falls on its file's date.
        val file = File(dir, SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + ".log")
        file.appendText(SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + message + "\n")
    }

    companion object {
        private val instance = FileLogUtil()

        fun getInstance(): FileLogUtil = instance
    }
}

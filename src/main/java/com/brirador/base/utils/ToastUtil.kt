/*
 * Shows short toasts from any thread. It uses the application context of the given context, or of
 * AppGlobals when none is given, and posts to the main thread when called from another thread.
 */
package com.brirador.base.utils

import android.content.Context
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * 提示，可在任意线程调用
 */
object ToastUtil {
    fun show(message: String?) = show(null, message)

    fun show(@StringRes id: Int) = show(null, AppGlobals.get().getString(id))

    fun show(context: Context?, message: String?) {
        val appContext = (context ?: AppGlobals.get()).applicationContext
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show()
        } else {
            MainHandler.post { Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show() }
        }
    }
}

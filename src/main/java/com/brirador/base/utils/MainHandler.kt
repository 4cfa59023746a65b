/*
 * Posts a runnable to the main thread's queue, creating a new Handler on the main looper for each
 * call.
 */
package com.brirador.base.utils

import android.os.Handler
import android.os.Looper

/**
 * 在主线程执行
 */
object MainHandler {
    fun post(runnable: Runnable) {
        Handler(Looper.getMainLooper()).post(runnable)
    }
}

/*
 * Returns the current Application by calling ActivityThread.currentApplication through reflection,
 * so callers need no Context.
 */
package com.brirador.base.utils

import android.app.Application

/**
 * 当前进程的 Application
 */
object AppGlobals {
    fun get(): Application =
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application
}

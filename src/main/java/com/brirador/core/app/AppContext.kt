package com.brirador.core.app

import android.app.Application
import com.brirador.base.utils.AppGlobals

/**
 * 当前进程的 Application
 */
object AppContext {
    @JvmStatic
    fun application(): Application = AppGlobals.get()
}

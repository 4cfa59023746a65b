/*
 * Provides one HikModule, created lazily under a lock on first access, with its class's simple
 * name passed as the base module name.
 */
package com.brirador.hik

import android.content.Context
import com.brirador.core.BaseModule

class HikModule private constructor() : BaseModule(HikModule::class.java.simpleName) {

    companion object {
        val instance: HikModule by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            HikModule()
        }
    }

    fun initialize(context: Context) {

    }
}

package com.brirador.common

import android.app.Application

/**
 * A module's start-up, found by name through ModuleLifecycleConfig: onInitAhead runs for every module
 * first, then onInitLow.
 */
interface IModuleInit {
    fun onInitAhead(application: Application)

    fun onInitLow(application: Application)
}

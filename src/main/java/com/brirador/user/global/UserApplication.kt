/*
 * Starts the user module as its own application: debug mode is turned off, then module lifecycle
 * setup runs in two passes, ahead before low.
 */
package com.brirador.user.global

import com.brirador.base.base.BaseApplication
import com.brirador.common.config.ModuleLifecycleConfig
import com.brirador.common.global.ApplicationHelper

class UserApplication: BaseApplication() {
    override fun onCreate() {
        super.onCreate()

        ApplicationHelper.setsDebug(false)


        ModuleLifecycleConfig.getInstance().initModuleAhead(this)
        ModuleLifecycleConfig.getInstance().initModuleLow(this)

    }
}

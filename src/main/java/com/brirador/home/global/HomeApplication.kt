package com.brirador.home.global

import com.brirador.base.base.BaseApplication
import com.brirador.common.config.ModuleLifecycleConfig
import com.brirador.common.global.ApplicationHelper

class HomeApplication : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        // Set before the module initialisation calls below, so those calls already see the flag
        // cleared.
        ApplicationHelper.setsDebug(false)
        //初始化优先级高的组件
        ModuleLifecycleConfig.getInstance().initModuleAhead(this)
        //初始化优先级低的组件
        ModuleLifecycleConfig.getInstance().initModuleLow(this)
    }
}

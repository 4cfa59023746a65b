package com.brirador.common

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.brirador.common.global.ApplicationHelper

/**
 * The shared start-up: tools, network, location and upload (ApplicationHelper), then the router.
 * The key-value store (MmkvHelper) initialises itself on first use.
 */
class CommonModuleInit : IModuleInit {
    override fun onInitAhead(application: Application) {
        ApplicationHelper.init(application)
        ARouter.init(application)
    }

    override fun onInitLow(application: Application) {}
}

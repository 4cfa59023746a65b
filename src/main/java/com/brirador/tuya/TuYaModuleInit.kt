/*
 * Initializes the home SDK with the application in the early start-up hook; the later hook does
 * nothing.
 */
package com.brirador.tuya

import android.app.Application
import com.brirador.common.IModuleInit
import com.tuya.smart.home.sdk.TuyaHomeSdk

/**
 * The smart-home module's start-up: the home SDK.
 */
class TuYaModuleInit : IModuleInit {
    override fun onInitAhead(application: Application) {
        TuyaHomeSdk.init(application)
    }

    override fun onInitLow(application: Application) {}
}

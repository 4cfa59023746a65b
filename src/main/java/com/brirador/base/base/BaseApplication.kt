/*
 * Makes the Application a ViewModelStoreOwner whose single store lasts as long as the process, for
 * app-wide ViewModels.
 */
package com.brirador.base.base

import android.app.Application
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Application 作为 ViewModelStoreOwner：应用范围的 ViewModel 存在这里
 */
open class BaseApplication : Application(), ViewModelStoreOwner {

    override val viewModelStore: ViewModelStore = ViewModelStore()
}

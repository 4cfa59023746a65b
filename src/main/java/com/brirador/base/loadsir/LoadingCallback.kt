/*
 * The LoadSir loading page, inflated from base_layout_loading. Its onReloadEvent returns true,
 * which consumes the tap, so the retry listener given at registration does not run.
 */
package com.brirador.base.loadsir

import android.content.Context
import android.view.View
import com.brirador.base.R
import com.kingja.loadsir.callback.Callback

/**
 * 加载中页面，点击不重试
 */
class LoadingCallback : Callback() {
    override fun onCreateView(): Int = R.layout.base_layout_loading

    override fun onReloadEvent(context: Context?, view: View?): Boolean = true
}

/*
 * A LoadSir state page inflated from base_layout_error, which showFailure shows until content has
 * appeared.
 */
package com.brirador.base.loadsir

import com.brirador.base.R
import com.kingja.loadsir.callback.Callback

/**
 * 错误页面，点击重试
 */
class ErrorCallback : Callback() {
    override fun onCreateView(): Int = R.layout.base_layout_error
}

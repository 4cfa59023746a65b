/*
 * A LoadSir state page inflated from base_layout_empty; a fragment shows it through showEmpty.
 */
package com.brirador.base.loadsir

import com.brirador.base.R
import com.kingja.loadsir.callback.Callback

/**
 * 空数据页面 (iv_empty, tv_empty)
 */
class EmptyCallback : Callback() {
    override fun onCreateView(): Int = R.layout.base_layout_empty
}

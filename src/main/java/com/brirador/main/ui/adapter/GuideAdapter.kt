/*
 * Banner adapter that inflates main_item_guide for every page and loads the page's picture address
 * into its iv_guide view.
 */
package com.brirador.main.ui.adapter

import android.widget.ImageView

import com.brirador.common.adapter.CommonBindingAdapters
import com.brirador.main.R
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

/**
 * One guide page per picture address.
 */
class GuideAdapter : BaseBannerAdapter<String>() {

    /**
     * The same layout whatever the view type.
     */
    override fun getLayoutId(viewType: Int) = R.layout.main_item_guide

    override fun bindData(holder: BaseViewHolder<String>, data: String, position: Int, pageSize: Int) {
        CommonBindingAdapters.loadImageOriginal(holder.findViewById<ImageView>(R.id.iv_guide), data)
    }
}

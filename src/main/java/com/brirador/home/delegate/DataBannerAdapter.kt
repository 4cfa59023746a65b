/*
 * Gives the banner its page layout, and for each page loads pictureUrls into that layout's
 * iv_banner through CommonBindingAdapters.loadImageOriginal.
 */
package com.brirador.home.delegate

import com.brirador.common.adapter.CommonBindingAdapters
import com.brirador.common.bean.home.Data
import com.brirador.home.R
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

/** One banner page: the item's picture. */
class DataBannerAdapter : BaseBannerAdapter<Data>() {

    override fun bindData(holder: BaseViewHolder<Data>, data: Data, position: Int, pageSize: Int) {
        CommonBindingAdapters.loadImageOriginal(holder.findViewById(R.id.iv_banner), data.pictureUrls)
    }

    /**
     * The same layout serves every view type.
     */
    override fun getLayoutId(viewType: Int): Int = R.layout.home_item_banner_page
}

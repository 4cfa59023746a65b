/*
 * Binds each city row and shows the first letter of its PY value as an index header only when that
 * letter differs from the previous row's letter. The list must therefore already be sorted by PY,
 * or the same letter will head more than one group.
 */
package com.brirador.home.myhouse.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brirador.common.bean.home.CityBean
import com.brirador.home.R

class CitySelectAdapter(resLayId: Int) :
    BaseQuickAdapter<CityBean, BaseViewHolder>(resLayId, null) {

    override fun convert(helper: BaseViewHolder, item: CityBean) {
        val py = item.PY
        if (helper.adapterPosition == 0) {
            helper.setText(R.id.tv_city_index, py?.substring(0, 1))
            helper.setVisible(R.id.tv_city_index, true)
        } else {
            val prePosition = helper.adapterPosition - 1
            val prePy = (data[prePosition].PY as String).substring(0, 1)
            if (py?.substring(0, 1) != prePy) {
                helper.setText(R.id.tv_city_index, item.PY?.substring(0, 1))
                helper.setVisible(R.id.tv_city_index, true)
            } else {
                // The header is hidden explicitly because a recycled holder may still show it from
                // an earlier binding.
                helper.setGone(R.id.tv_city_index, true)
            }
        }

        helper.setText(R.id.tv_city_name, item.cityName)
    }
}

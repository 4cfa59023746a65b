/*
 * Binds each row of the precinct list from a PrecinctBean: the precinct name and the area name go
 * into the row layout's two text views.
 */
package com.brirador.home.myhouse.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brirador.common.bean.home.PrecinctBean
import com.brirador.common.contract.BaseCustomViewModel
import com.brirador.home.R

/** The precinct list: name and area of each precinct. */
class ProjectAdapter(resLayId: Int) :
    BaseQuickAdapter<BaseCustomViewModel, BaseViewHolder>(resLayId, null) {

    override fun convert(holder: BaseViewHolder, item: BaseCustomViewModel) {
        // Any other BaseCustomViewModel subtype in the data makes this cast throw
        // ClassCastException.
        val precinct = item as PrecinctBean
        holder.setText(R.id.tv_precinct_name, precinct.precinctName)
        holder.setText(R.id.tv_area_name, precinct.AreaName)
    }
}

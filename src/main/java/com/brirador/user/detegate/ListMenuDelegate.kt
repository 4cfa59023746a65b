/*
 * Renders menu rows tagged "listMenu" as a nested list with one titled row per Data entry. On each
 * bind, convert gives the row's RecyclerView a new adapter over menuList, and a tap opens the web
 * page for the tapped entry.
 */
package com.brirador.user.detegate

import androidx.recyclerview.widget.RecyclerView
import com.brirador.common.bean.home.Data
import com.brirador.common.global.WebRoute
import com.brirador.common.recyclerview.BaseDelegate
import com.brirador.common.recyclerview.SimpleRecyclerAdapter
import com.brirador.common.recyclerview.ViewHolder
import com.brirador.common.widget.XTextView
import com.brirador.user.R
import com.brirador.user.bean.MenuWrapperBean

class ListMenuDelegate: BaseDelegate<MenuWrapperBean>() {

    override fun getItemViewLayoutId() = R.layout.user_item_grid_view

    override fun isForViewType(item: MenuWrapperBean, position: Int): Boolean {
        // Matches only the exact name "listMenu".
        return item.menuName == "listMenu"
    }

    override fun convert(holder: ViewHolder, t: MenuWrapperBean, position: Int) {
        val gridView = holder.getView<RecyclerView>(R.id.rv_user_grid_view)
        gridView.adapter = initAdapter(t.menuList)
    }

    private fun initAdapter(dataList: List<Data>): SimpleRecyclerAdapter<Data> {
        val adapter = object: SimpleRecyclerAdapter<Data>(context, dataList, R.layout.user_item_menu_view){
            override fun convert(holder: ViewHolder, data: Data, position: Int) {
                val textView = holder.getView<XTextView>(R.id.tv_title)
                textView.setTagText(data.name)
            }
        }
        // The click position indexes the same dataList the adapter renders, so tapping the third
        // row opens dataList[2].
        adapter.setOnItemClickListener { _, _, position -> WebRoute.startWebPage(context, dataList[position]) }
        return adapter
    }
}

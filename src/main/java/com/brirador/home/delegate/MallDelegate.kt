/*
 * Renders the mall component of the home list as a titled, horizontally scrolling row of picture
 * cards. isForViewType claims wrappers whose componentCode equals the mall code. convert either
 * hides the container when there is no data, or binds the title and builds a fresh adapter from
 * t.dataList. Tapping a card passes that card's Data to WebRoute.startWebPage, and the listener's
 * action opens BrowserActivity with data.action.value. toWebPageWithParam is a separate path that
 * opens appHtmlUrl after UrlUtils.urlWithParam.
 */
package com.brirador.home.delegate

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brirador.common.bean.home.Data
import com.brirador.common.global.OnWebPageListener
import com.brirador.common.global.WebRoute
import com.brirador.common.recyclerview.MultiRecyclerAdapter
import com.brirador.common.recyclerview.SimpleRecyclerAdapter
import com.brirador.common.recyclerview.ViewHolder
import com.brirador.common.ui.activity.BrowserActivity
import com.brirador.common.utils.ImageUtils
import com.brirador.common.utils.UrlUtils
import com.brirador.home.R
import com.brirador.home.bean.ComponentCode
import com.brirador.home.bean.ComponentWrapperBean

/**
 * Description: 商城
 *
 */
class MallDelegate : HomeDelegate() {

    override fun isForViewType(data: ComponentWrapperBean, position: Int): Boolean {
        return data.componentCode == ComponentCode.MALL.code
    }

    override fun convert(holder: ViewHolder, t: ComponentWrapperBean, position: Int) {
        super.convert(holder, t, position)

        // An empty list hides the whole container and skips all binding below, so the title and
        // adapter keep whatever a previous bind left.
        if (t.isDataListEmpty) {
            holder.setVisible(R.id.ll_container, View.GONE)
            return
        }

        holder.setVisible(R.id.ll_container, View.VISIBLE)
        holder.setText(R.id.tv_title, t.componentName)

        val recyclerView = holder.getView<RecyclerView>(R.id.recycler_view)
        // A new manager replaces the previous one on every bind, so a reused holder always starts
        // from this horizontal, non-vertical configuration.
        recyclerView.layoutManager = object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recyclerView.adapter = initAdapter(t.dataList)
    }

    override fun toWebPageWithParam(data: Data) {
        val browserPagePath = UrlUtils.urlWithParam(data.appHtmlUrl).toString()
        BrowserActivity.start(context, browserPagePath)
    }

    private fun initAdapter(dataList: List<Data>): SimpleRecyclerAdapter<Data> {
        val adapter = object : SimpleRecyclerAdapter<Data>(context, dataList, R.layout.home_item_mall_item_view) {
            override fun convert(holder: ViewHolder, data: Data, position: Int) {
                holder.setText(R.id.tv_title, data.name)
                holder.setImageUrl(R.id.iv_image, data.pictureUrls)

                ImageUtils.setImageRound(holder.getView(R.id.iv_image))
            }
        }
        // The click position indexes dataList, the same list the adapter was built from, so it
        // selects the tapped card.
        adapter.onItemClickListener = MultiRecyclerAdapter.OnItemClickListener { _, _, position ->
            WebRoute.startWebPage(context, dataList[position], object : OnWebPageListener {
                override fun action(data: Data) {
                    BrowserActivity.start(context, data.action.value, "商城", "android", false)
                }
            })
        }
        return adapter
    }

}

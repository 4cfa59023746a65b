/*
 * Binds the activity component of the home list as a titled, horizontally scrolling row of
 * activity cards, or hides it when the component has no data. convert lets HomeDelegate size or
 * collapse the item first, then gives the inner RecyclerView a new layout manager and adapter on
 * every bind. Each card is filled from one Data entry, formatted through an ActivityItem. Taps on
 * cards go back through HomeDelegate's click handling to WebRoute, and routes that need parameters
 * end in toWebPageWithParam, which opens the browser with the activity id added.
 */
package com.brirador.home.delegate

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brirador.common.bean.home.Data
import com.brirador.common.recyclerview.SimpleRecyclerAdapter
import com.brirador.common.recyclerview.ViewHolder
import com.brirador.common.ui.activity.BrowserActivity
import com.brirador.common.utils.ImageUtils
import com.brirador.common.utils.UrlUtils
import com.brirador.home.R
import com.brirador.home.bean.ActivityItem
import com.brirador.home.bean.ComponentCode
import com.brirador.home.bean.ComponentWrapperBean

/**
 * 活动
 * [ComponentCode.ACTIVITY]
 */
class ActivityDelegate : HomeDelegate() {

    override fun isForViewType(data: ComponentWrapperBean, position: Int): Boolean {
        return data.componentCode == ComponentCode.ACTIVITY.code
    }

    override fun convert(holder: ViewHolder, t: ComponentWrapperBean, position: Int) {
        // super.convert must run first because it sizes the item for this component.
        super.convert(holder, t, position)
        // The base class has already collapsed the item to 0x0; hiding the container as well and
        // returning here skips building an adapter for nothing.
        if (t.isDataListEmpty) {
            holder.setVisible(R.id.ll_container, View.GONE)
            return
        }
        holder.setVisible(R.id.ll_container, View.VISIBLE)
        holder.setText(R.id.tv_title, t.componentName)
        // A new layout manager and adapter on each bind mean a recycled holder never keeps the
        // previous component's cards.
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        val recyclerView = holder.getView<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = initAdapter(t.dataList)
    }

    override fun toWebPageWithParam(data: Data) {
        val url = UrlUtils.urlWithParam(data.appHtmlUrl)
            .append("&activityId=${data.id}").toString()
        // online equal to 1 gives the fixed sign-up title; any other value wraps the name in #
        // signs, so a name of Run gives #Run#.
        val title = if (data.online == 1) "活动报名" else "#${data.name}#"
        BrowserActivity.start(context, url, title)
    }

    private fun initAdapter(dataList: List<Data>): SimpleRecyclerAdapter<Data> {
        val adapter = object : SimpleRecyclerAdapter<Data>(context, dataList,
            R.layout.home_item_activity_item_view
        ) {
            override fun convert(holder: ViewHolder, data: Data, position: Int) {
                // The display strings are built here, so a count of 12 is shown with the
                // participant suffix after the number, and the address and time lines get their
                // labels added.
                val item = ActivityItem(
                    name = data.name,
                    pictureUrls = data.pictureUrls,
                    date = "活动时间：${data.startTime}至${data.endTime}",
                    count = "${data.count}人参与",
                    precinctName = "地址：${data.precinctName}"
                )
                holder.setText(R.id.tv_name, item.name)
                holder.setImageUrl(R.id.iv_image, item.pictureUrls)
                holder.setText(R.id.tv_addr, item.precinctName)
                holder.setText(R.id.tv_time, item.date)
                holder.setText(R.id.tv_people, item.count)
                val image = holder.getView<ImageView>(R.id.iv_image)
                ImageUtils.setImageRound(image)
                // 状态 3 表示活动已结束
                if (data.status == 3) {
                    // Visibility is set in both branches because card holders are reused;
                    // otherwise a reused card could keep the ended label from an earlier item.
                    holder.setVisible(R.id.tv_over, View.VISIBLE)
                } else {
                    holder.setVisible(R.id.tv_over, View.GONE)
                }
                //数据只有一条，将布局重置为填充父容器
                if (dataList.size == 1) {
                    val relativeLayout = holder.getView<RelativeLayout>(R.id.rl_layout)
                    val layoutParams = relativeLayout.layoutParams
                    // The card width becomes the screen width minus 30dp; on a 1080px screen at
                    // density 3 that is 1080 - 90 = 990px.
                    layoutParams.width = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(30F)
                }
            }
        }
        // Clicks go to HomeDelegate.onItemClick, where the inner position indexes this adapter's
        // dataList.
        adapter.setOnItemClickListener(this)
        return adapter
    }
}

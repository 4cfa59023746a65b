/*
 * Shows the banner component as an auto-scrolling BannerViewPager whose interval, number of pages
 * and indicator colour are read from the component's style list. convert lets HomeDelegate size
 * the item and store its data list, reads the three style values, configures the pager and then
 * gives it at most the configured number of entries. A page tap calls startWebPage with the page
 * position, which indexes the list HomeDelegate stored on the last bind. Routes that need
 * parameters end in toWebPageWithParam, which adds the rule category and notice id to the URL.
 */
package com.brirador.home.delegate

import android.graphics.Color
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

import com.brirador.common.bean.home.Data
import com.brirador.common.bean.home.Style
import com.brirador.common.recyclerview.ViewHolder
import com.brirador.common.ui.activity.BrowserActivity
import com.brirador.common.utils.UrlUtils
import com.brirador.home.R
import com.brirador.home.bean.ComponentCode
import com.brirador.home.bean.ComponentHelper
import com.brirador.home.bean.ComponentWrapperBean
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.BaseBannerAdapter

/**
 * 轮播图
 * [ComponentCode.BANNER]
 */
class BannerDelegate : HomeDelegate(), BannerViewPager.OnPageClickListener {

    /**
     * Each parent and child code pair selects one banner setting through
     * ComponentHelper.getStyleValue.
     */
    companion object {

        private const val PARENT_CODE_BANNER_SHOW = "BANNER_SHOW"
        private const val CHILD_CODE_BANNER_SHOW_COUNT = "BANNER_SHOW_COUNT"
        private const val PARENT_CODE_BANNER_INTERVAL = "BANNER_INTERVAL"
        private const val CHILD_CODE_BANNER_INTERVAL_SECOND = "BANNER_INTERVAL_SECOND"
        private const val PARENT_CODE_BANNER_LABEL = "BANNER_LABEL"
        private const val CHILD_CODE_BANNER_LABEL_COLOR = "BANNER_LABEL_COLOR"
    }

    override fun getItemViewLayoutId(): Int {
        // Overrides the common item layout from HomeDelegate with a layout that holds the pager.
        return R.layout.home_item_banner_view
    }

    override fun isForViewType(item: ComponentWrapperBean, position: Int): Boolean {
        return item.componentCode == ComponentCode.BANNER.code
    }

    override fun convert(holder: ViewHolder, t: ComponentWrapperBean, position: Int) {
        super.convert(holder, t, position)
        // The base class has already collapsed the item; hiding the pager and returning skips all
        // pager setup.
        if (t.isDataListEmpty) {
            holder.setVisible(R.id.bv_home_banner, View.GONE)
            return
        }
        // A style value of 3 becomes 3000 ms; a value that is not a whole number makes toInt throw
        // NumberFormatException.
        val interval = getBannerInterval(t.styleList).toInt() * 1000 // the style gives seconds, the banner takes ms
        val count = getBannerShowCount(t.styleList).toInt()
        val labelColor = getBannerLabelColor(t.styleList)
        holder.setVisible(R.id.bv_home_banner, View.VISIBLE)
        val bannerView = holder.getView<BannerViewPager<Data>>(R.id.bv_home_banner)
        initBanner(bannerView, interval, labelColor)
        // Only the first count entries are shown: with 5 items and a count of 3, subList(0, 3)
        // keeps items 0 to 2, and a count at or above the size passes the full list.
        if (t.dataList.size > count) {
            val list = t.dataList.subList(0, count)
            bannerView.refreshData(list)
        } else {
            bannerView.refreshData(t.dataList)
        }
    }

    override fun toWebPageWithParam(data: Data) {
        // The type and NoticeID parameters are appended with a leading &, after whatever
        // urlWithParam builds from appHtmlUrl.
        val url = UrlUtils.urlWithParam(data.appHtmlUrl)
            .append("&type=${data.ruleCategory}").append("&NoticeID=${data.id}").toString()
        BrowserActivity.start(context, url)
    }

    private fun initBanner(viewPager: BannerViewPager<Data>, interval: Int, labelColor: String) {
        // A colour string that Color.parseColor rejects, such as an empty or malformed value,
        // falls back to the white colour resource.
        val color = try {
            Color.parseColor(labelColor)
        } catch (e: IllegalArgumentException) {
            ContextCompat.getColor(context, R.color.common_white)
        }
        // The cast throws ClassCastException unless the delegate's context is a LifecycleOwner;
        // the pager is bound to that lifecycle and is set up again and created anew on every bind.
        viewPager.setScrollDuration(600)
            .setLifecycleRegistry((context as LifecycleOwner).lifecycle)
            .setIndicatorStyle(0)
            .setIndicatorSlideMode(3)
            .setInterval(interval)
            .setIndicatorGravity(0)
            .setPageStyle(0)
            .setIndicatorSliderRadius(context.resources.getDimensionPixelSize(R.dimen.dp_3))
            .disallowParentInterceptDownEvent(true)
            .setIndicatorSliderColor(color, color)
            .setAdapter(initAdapter())
            .setOnPageClickListener(this)
            .create()
    }

    private fun initAdapter(): BaseBannerAdapter<Data> {
        // Each pager setup gets a new adapter instance.
        return DataBannerAdapter()
    }

    /************************* banner style ****************************/

    private fun getBannerLabelColor(styleList: List<Style>): String {
        return ComponentHelper.getStyleValue(styleList,
            PARENT_CODE_BANNER_LABEL, CHILD_CODE_BANNER_LABEL_COLOR)
    }

    private fun getBannerInterval(styleList: List<Style>): String {
        return ComponentHelper.getStyleValue(styleList,
            PARENT_CODE_BANNER_INTERVAL, CHILD_CODE_BANNER_INTERVAL_SECOND)
    }

    private fun getBannerShowCount(styleList: List<Style>): String {
        return ComponentHelper.getStyleValue(styleList,
            PARENT_CODE_BANNER_SHOW, CHILD_CODE_BANNER_SHOW_COUNT)
    }

    override fun onPageClick(clickedView: View, position: Int) {
        // The pager position indexes the shown sublist, which starts at 0, so it points at the
        // same entry in the full list HomeDelegate stored.
        startWebPage(position)
    }

}

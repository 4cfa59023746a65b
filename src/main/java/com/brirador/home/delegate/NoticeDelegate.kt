/*
 * Binds the home page notice component: a title plus a list of notice cards, capped at a count
 * read from the component's style settings. convert hides ll_container when there is no data.
 * Otherwise it trims t.dataList to that count and gives it to a new SimpleRecyclerAdapter whose
 * item clicks go to the delegate itself. toWebPageWithParam opens BrowserActivity with appHtmlUrl
 * extended by the notice's ruleCategory and id.
 */
package com.brirador.home.delegate

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brirador.common.bean.home.Data
import com.brirador.common.bean.home.Style
import com.brirador.common.recyclerview.SimpleRecyclerAdapter
import com.brirador.common.recyclerview.ViewHolder
import com.brirador.common.ui.activity.BrowserActivity
import com.brirador.common.utils.ImageUtils
import com.brirador.common.utils.UrlUtils
import com.brirador.home.R
import com.brirador.home.bean.ComponentCode
import com.brirador.home.bean.ComponentHelper
import com.brirador.home.bean.ComponentWrapperBean

/**
 * Description: 公告
 *
 */
class NoticeDelegate : HomeDelegate() {

    override fun isForViewType(data: ComponentWrapperBean, position: Int): Boolean {
        return data.componentCode == ComponentCode.NOTICE.code
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.home_item_notice_view
    }

    override fun convert(holder: ViewHolder, t: ComponentWrapperBean, position: Int) {
        super.convert(holder, t, position)

        if (t.isDataListEmpty) {
            holder.setVisible(R.id.ll_container, View.GONE)
            return
        }
        holder.setVisible(R.id.ll_container, View.VISIBLE)

        //公告展示次数
        val noticeShowCount = getNoticeShowCount(t.styleList).toInt()

        holder.setText(R.id.tv_title, t.componentName)
        val recyclerView = holder.getView<RecyclerView>(R.id.rv_home_notice_view)
        // Keeps only the first noticeShowCount items: with 5 items and a count of 3, positions 0
        // to 2 remain, and with 2 items both remain. subList returns a view backed by t.dataList
        // rather than a copy.
        val dataList =
            if (t.dataList.size > noticeShowCount) t.dataList.subList(0, noticeShowCount)
            else t.dataList
        recyclerView.adapter = initAdapter(dataList)
    }


    override fun toWebPageWithParam(data: Data) {

        // Example: ruleCategory "A" and id 7 give the urlWithParam result followed by
        // "&type=A&NoticeID=7".
        val pagerPath = UrlUtils.urlWithParam(data.appHtmlUrl)
            .append("&type=${data.ruleCategory}")
            .append("&NoticeID=${data.id}").toString()

        BrowserActivity.start(context, pagerPath)
    }


    private fun initAdapter(dataList: List<Data>): SimpleRecyclerAdapter<Data> {
        val adapter =
            object : SimpleRecyclerAdapter<Data>(context, dataList, R.layout.home_item_notice_item_view) {
                override fun convert(holder: ViewHolder, data: Data, position: Int) {
                    holder.setText(R.id.tv_title, data.name)
                    holder.setImageUrl(R.id.iv_cover, data.pictureUrls)
                    holder.setText(R.id.tv_description, data.publishDate)

                    ImageUtils.setImageRound(holder.getView(R.id.iv_cover))
                }
            }
        // Clicks are handled by the delegate itself, and adapter positions refer to the trimmed
        // list handed to this adapter.
        adapter.onItemClickListener = this
        return adapter
    }

    private fun getNoticeShowCount(styleList: List<Style>?): String {
        return ComponentHelper.getStyleValue(
            styleList,
            PARENT_CODE_NOTICE_SHOW,
            CHILD_CODE_NOTICE_SHOW_COUNT
        )
    }

    companion object {
        //公告
        private const val PARENT_CODE_NOTICE_SHOW = "NOTICE_SHOW"
        private const val CHILD_CODE_NOTICE_SHOW_COUNT = "NOTICE_SHOW_COUNT"

    }

}

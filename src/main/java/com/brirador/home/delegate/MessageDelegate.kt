/*
 * Shows the home page message component as a fixed-height banner with a background picture and a
 * LoopTextView cycling styled message lines. convert reads two style values, the line count and
 * the picture URL, through ComponentHelper.getStyleValue using the parent/child code pairs in the
 * companion object. It then turns each Data into a SpannableStringBuilder via buildMessageText. A
 * tap on a line calls startWebPage with its position and t.dataList. toWebPageWithParam builds the
 * browser URL, adding either a ServiceID or a NoticeID query parameter depending on typeCode.
 */
package com.brirador.home.delegate

import android.text.SpannableStringBuilder
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.SpanUtils
import com.brirador.base.utils.DisplayUtil
import com.brirador.common.bean.home.Data
import com.brirador.common.bean.home.Style
import com.brirador.common.recyclerview.ViewHolder
import com.brirador.common.ui.activity.BrowserActivity
import com.brirador.common.utils.UrlUtils
import com.brirador.common.widget.LoopTextView
import com.brirador.home.R
import com.brirador.home.bean.ComponentCode
import com.brirador.home.bean.ComponentHelper
import com.brirador.home.bean.ComponentWrapperBean

/**
 * Description: 消息
 *
 */
class MessageDelegate : HomeDelegate() {

    override fun getItemViewLayoutId(): Int {
        return R.layout.home_item_message_view
    }

    override fun isForViewType(data: ComponentWrapperBean, position: Int): Boolean {
        return data.componentCode == ComponentCode.MESSAGE.code
    }

    override fun convert(holder: ViewHolder, t: ComponentWrapperBean, position: Int) {
        super.convert(holder, t, position)

        //消息不展示
        if (t.isDataListEmpty) {
            holder.setVisible(R.id.cl_content_view, View.GONE)
            return
        }

        //获取展示行数
        val showLines = getMessageShowCount(t.styleList).toInt()
        //获取展示的背景图像
        val pictureUrl = getMessagePictureUrl(t.styleList)

        val constraintLayout = holder.getView<ConstraintLayout>(R.id.cl_content_view)
        constraintLayout.visibility = View.VISIBLE
        // The height is forced to 75dp on every non-empty bind, after the empty case above may
        // have hidden this view in an earlier bind.
        constraintLayout.layoutParams.height = ConvertUtils.dp2px(75f)

        holder.setImageUrl(R.id.iv_home_message, pictureUrl)
        val textList = t.dataList.map {
            buildMessageText(it)
        }.toList()

        val loopTextView = holder.getView<LoopTextView<SpannableStringBuilder>>(R.id.lp_home_message)
        // The chained calls set the data, line count and click listener before play() is called,
        // so the view is fully configured when it starts.
        loopTextView.setDataList(textList)
            .setShowLines(showLines)
            .setListener(object : LoopTextView.OnItemClickListener {
                // Positions follow t.dataList order because textList is mapped from it
                // one-to-one.
                override fun onItemClick(position: Int) {
                    startWebPage(position, t.dataList)
                }
            }).play()


    }

    override fun toWebPageWithParam(data: Data) {

        val newUrl = UrlUtils.urlWithParam(data.appHtmlUrl).apply {
            // Example: id 42 with a typeCode containing "SERVER" yields the urlWithParam result
            // followed by "&ServiceID=42", and any other typeCode yields "&NoticeID=42".
            if(data.typeCode.contains("SERVER")){
                append("&ServiceID=${data.id}")
            } else{
                append("&NoticeID=${data.id}")
            }
        }.toString()

        BrowserActivity.start(context, newUrl)
    }

    private fun buildMessageText(data: Data): SpannableStringBuilder {
        var name = ""
        // Names longer than 11 characters are cut to their first 11 plus "...", so a 15-character
        // name becomes 14 characters, while a name of exactly 11 stays whole.
        if (data.name.length > 11) {
            name = data.name.substring(0, 11) + "..."
        } else {
            name = data.name
        }

        // Three spans are joined: typeName bold at 14dp in black, the name in full-width
        // parentheses at 12dp in common_color_333, and desc bold at 12dp in black. Sizes go
        // through DisplayUtil.dp2px, so they are passed in pixels.
        return SpanUtils()
            .append(data.typeName).setBold().setFontSize(DisplayUtil.dp2px(14f))
            .setForegroundColor(ColorUtils.getColor(R.color.common_black))
            .append("（$name）").setFontSize(DisplayUtil.dp2px(12f))
            .setForegroundColor(ColorUtils.getColor(R.color.common_color_333))
            .append(data.desc).setFontSize(DisplayUtil.dp2px(12f)).setBold()
            .setForegroundColor(ColorUtils.getColor(R.color.common_black)).create()
    }

    /**
     * Returns the raw style string, and the caller converts it to Int.
     */
    private fun getMessageShowCount(styleList: List<Style>?): String {
        return ComponentHelper.getStyleValue(
            styleList,
            PARENT_CODE_MESSAGE_SHOW,
            CHILD_CODE_MESSAGE_SHOW_COUNT
        )
    }

    private fun getMessagePictureUrl(styleList: List<Style>?): String {
        return ComponentHelper.getStyleValue(
            styleList,
            PARENT_CODE_MESSAGE_PICTURE,
            CHILD_CODE_MESSAGE_PICTURE_URL
        )
    }


    /**
     * Each parent code is paired with one child code, and the getters pass both to
     * ComponentHelper.getStyleValue.
     */
    companion object {
        private const val PARENT_CODE_MESSAGE_PICTURE = "MESSAGE_PICTURE"
        private const val CHILD_CODE_MESSAGE_PICTURE_URL = "MESSAGE_PICTURE_URL"

        private const val PARENT_CODE_MESSAGE_SHOW = "MESSAGE_SHOW"
        private const val CHILD_CODE_MESSAGE_SHOW_COUNT = "MESSAGE_SHOW_COUNT"

    }

}

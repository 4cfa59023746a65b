/*
 * Binds MessageBean items to row views in a BaseQuickAdapter list, using data binding. Each row
 * shows a label and an icon chosen from the item's way, in a different colour and drawable once
 * the item is read. Clicking a row asks the view model to update the status of an unread item, and
 * for msgType 2 it also opens the message URL in BrowserActivity.
 */
package com.brirador.home.message.adapter

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.blankj.utilcode.util.ResourceUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brirador.common.ui.activity.BrowserActivity
import com.brirador.common.utils.UrlUtils
import com.brirador.home.R
import com.brirador.home.databinding.HomeItemMessageBinding
import com.brirador.home.message.MessageViewModel
import com.brirador.home.message.bean.MessageBean

class MessageAdapter(layoutResId: Int,val viewModel: MessageViewModel) :
    BaseQuickAdapter<MessageBean, BaseViewHolder>(layoutResId, null) {

    /**
     * Attaches a data binding to every new item view so that convert can fetch it later through
     * holder.binding; if no binding is attached, the cast in convert yields null and the row is
     * left unbound.
     */
    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
    }


    override fun convert(holder: BaseViewHolder, item: MessageBean) {
        // The cast is nullable: a row whose view carries no HomeItemMessageBinding is skipped
        // without error.
        val binding: HomeItemMessageBinding? = holder.binding as HomeItemMessageBinding?
        binding?.let {binding->
            newsWay(binding, item)
            binding.message = item
            // Applies the new message variable at once rather than on the next frame, so a
            // recycled row does not briefly show the previous item.
            binding.executePendingBindings()
            // The listener captures this bind's item and is replaced whenever the row is rebound
            // to another item.
            binding.llMessageItem.setOnClickListener {
                if(item.readCount==0){
                    // Only items with readCount 0 trigger a status update; the browser check below
                    // runs whether or not the item was already read.
                    viewModel.updateStatus(item.id)
                }
                // message type 2 opens its URL in the browser
                if(item.msgType==2){
                    BrowserActivity.start(
                        context,
                        UrlUtils.urlWithParam(item.msgUrl).toString(),
                        item.msgTitle
                    )
                }
            }


        }
    }

    /**
     * Values 1 through 6 of way each get their own label and drawable base name; any other value,
     * including 0 or a negative number, falls to the else pair.
     */
    private fun newsWay(binding: HomeItemMessageBinding, bean: MessageBean) {
        var title: String
        var imageName: String
        when (bean.way) {
            1 -> {
                title = "邻里中心"
                imageName = "ic_linlizhongxin"
            }
            2 -> {
                title = "公告"
                imageName = "ic_tongzhi"
            }
            3 -> {
                title = "缴费提醒"
                imageName = "ic_wuyejiaofei"
            }
            4 -> {
                title = "认证信息"
                imageName = "ic_renzhengxiaoxi"
            }
            5 -> {
                title = "工单"
                imageName = "ic_baoshibaoxiu"
            }
            6 -> {
                title = "访客"
                imageName = "ic_fangkeyuyue"
            }

            else -> {
                title = "其他"
                imageName = "ic_qita"
            }
        }
        binding.tvTitleLabel.text = title
        // Read items use the name with "_read" appended, so way 2 gives ic_tongzhi while unread
        // and ic_tongzhi_read once read; both drawables are looked up by name.
        if (bean.readCount == 0) {
            binding.tvTitleLabel
                .setTextColor(getContext().resources.getColor(R.color.common_color_333))
            binding.ivType
                .setImageResource(ResourceUtils.getDrawableIdByName(imageName))
        }else{
            binding.tvTitleLabel
                .setTextColor(getContext().resources.getColor(R.color.common_google_grey))
            binding.ivType
                .setImageResource(ResourceUtils.getDrawableIdByName("${imageName}_read"))
        }
    }
}

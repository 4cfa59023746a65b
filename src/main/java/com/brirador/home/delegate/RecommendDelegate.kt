/*
 * Lays out the recommended-services component as a two-column grid of rounded images. Column spans
 * come from the data and image heights from style settings. convert hides the container when
 * empty, or else collects each item's iconSize and hands it to initRecyclerView. initRecyclerView
 * sets up a GridLayoutManager, a one-time spacing decoration and a new adapter. Each image's
 * height comes from a style value read through ComponentHelper.getStyleValue, and item clicks are
 * routed to the delegate itself.
 */
package com.brirador.home.delegate

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brirador.base.utils.DisplayUtil
import com.brirador.common.adapter.CommonBindingAdapters
import com.brirador.common.bean.home.Data
import com.brirador.common.bean.home.Style
import com.brirador.common.recyclerview.SimpleRecyclerAdapter
import com.brirador.common.recyclerview.ViewHolder
import com.brirador.common.recyclerview.decoration.RecyclerItemDecoration
import com.brirador.common.utils.ImageUtils
import com.brirador.home.R
import com.brirador.home.bean.ComponentCode
import com.brirador.home.bean.ComponentHelper
import com.brirador.home.bean.ComponentWrapperBean

/**
 * Description: 服务 （推荐的服务）
 *
 */
class RecommendDelegate : HomeDelegate() {

    override fun isForViewType(data: ComponentWrapperBean, position: Int): Boolean {
        return data.componentCode == ComponentCode.RECOMMEND_SERVICE.code
    }

    override fun convert(holder: ViewHolder, t: ComponentWrapperBean, position: Int) {
        super.convert(holder, t, position)
        if (t.isDataListEmpty) {
            holder.setVisible(R.id.ll_container, View.GONE)
            return
        }
        holder.setVisible(R.id.ll_container, View.VISIBLE)

        // Captured once per bind. The span lookup indexes it by adapter position, which matches
        // because the adapter is built from the same t.dataList.
        val iconSizeList = t.dataList.map {
            it.iconSize
        }

        holder.setText(R.id.tv_title, t.componentName)
        initRecyclerView(iconSizeList, holder, t)
    }

    private fun initRecyclerView(iconSizeList: List<Int>, holder: ViewHolder, t: ComponentWrapperBean) {
        val layoutManager = GridLayoutManager(context, 2)
        // 每项所占列数由其图标尺寸决定
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // With 2 columns, an iconSize of 2 fills a row and 1 takes half, so sizes [2, 1,
                // 1] give one full-width item followed by two side-by-side items.
                return iconSizeList[position]
            }
        }

        val recyclerView = holder.getView<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = layoutManager

        //设置item间隔
        if (recyclerView.itemDecorationCount == 0) {
            val itemOffset = DisplayUtil.dp2px(5f)
            recyclerView.addItemDecoration(
                RecyclerItemDecoration(itemOffset, itemOffset, itemOffset, itemOffset)
            )
        }

        recyclerView.adapter = initAdapter(t)
    }


    override fun toWebPageWithParam(data: Data) {

    }


    private fun initAdapter(componentData: ComponentWrapperBean): SimpleRecyclerAdapter<Data> {

        val adapter = object :
            SimpleRecyclerAdapter<Data>(
                context,
                componentData.dataList,
                R.layout.home_item_recommend_item_view
            ) {
            override fun convert(holder: ViewHolder, data: Data, position: Int) {

                // Read inside the item convert, so the style lookup repeats for every item bound,
                // and all items get the same height.
                val height = getHeight(componentData.styleList)

                val imageView = holder.getView<ImageView>(R.id.item_image)

                CommonBindingAdapters.loadImageOriginal(imageView, data.iconFullUrl)

                // The style value is taken as dp, so "80" gives dp2px(80f) pixels. toFloat throws
                // NumberFormatException on a non-numeric string.
                imageView.layoutParams.height = DisplayUtil.dp2px(height.toFloat())

                ImageUtils.setImageRound(imageView)
            }
        }
        adapter.onItemClickListener = this
        return adapter
    }

    private fun getHeight(styleList: List<Style>?): String {
        return ComponentHelper.getStyleValue(
            styleList,
            PARENT_CODE_RECOMMEND_SERVICE_SIZE,
            CHILD_CODE_RECOMMEND_SERVICE_HEIGHT
        )
    }

    /**
     * Parent and child codes are used together to look up the image height style value.
     */
    companion object {

        /**
         * 推荐服务
         */
        private const val PARENT_CODE_RECOMMEND_SERVICE_SIZE = "RECOMMEND_SERVICE_SIZE"
        private const val CHILD_CODE_RECOMMEND_SERVICE_HEIGHT = "RECOMMEND_SERVICE_HEIGHT"
    }
}

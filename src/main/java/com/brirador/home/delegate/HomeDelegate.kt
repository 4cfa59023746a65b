package com.brirador.home.delegate

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brirador.common.bean.common.type.ActionType
import com.brirador.common.bean.home.Data
import com.brirador.common.global.OnWebPageListener
import com.brirador.common.global.WebRoute
import com.brirador.common.recyclerview.BaseDelegate
import com.brirador.common.recyclerview.MultiRecyclerAdapter
import com.brirador.common.recyclerview.ViewHolder
import com.brirador.common.ui.activity.BrowserActivity
import com.brirador.home.R
import com.brirador.home.bean.ComponentWrapperBean

/**
 * 首页item的基类
 */
abstract class HomeDelegate : BaseDelegate<ComponentWrapperBean>(),
    MultiRecyclerAdapter.OnItemClickListener {

    /**
     * One list per delegate instance; each bind overwrites it with the most recently bound
     * component of this type. Taps in an inner list use that list's own items.
     */
    private val dataList = mutableListOf<Data>()

    override fun getItemViewLayoutId(): Int {
        return R.layout.home_item_common_view
    }

    override fun convert(holder: ViewHolder, t: ComponentWrapperBean, position: Int) {
        // The layout's own params, kept so a recycled item shrunk below gets its size back.
        if (holder.itemView.getTag(R.id.home_item_layout_params) == null) holder.itemView.setTag(R.id.home_item_layout_params, holder.itemView.layoutParams)
        //dataList集合为空，设置itemView布局参数为0
        if (t.isDataListEmpty) {
            // Returns before touching dataList, so an empty component leaves the previous contents
            // in place.
            holder.itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
            return
        }
        holder.itemView.layoutParams = holder.itemView.getTag(R.id.home_item_layout_params) as ViewGroup.LayoutParams
        dataList.apply {
            clear()
            addAll(t.dataList)
        }
    }

    override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
        @Suppress("UNCHECKED_CAST")
        startWebPage(position, (holder.bindingAdapter as MultiRecyclerAdapter<Data>).dataList)
    }

    /**
     * 展示 H5 页面
     */
    fun startWebPage(position: Int, dataList: List<Data> = this.dataList) {
        // Throws IllegalArgumentException when a subclass skipped super.convert() or the component
        // was empty.
        require(dataList.isNotEmpty()) { "请检查子类 convert() 方法是否正确调用 super.convert()" }
        val data = dataList[position]
        //WebRoute 来跳转页面
        WebRoute.startWebPage(context, data, dataList, object : OnWebPageListener {
            override fun action(data: Data) {
                val action = data.action
                //通用的打开网页跳转，在不同情形下的子 Delegate 分别重写跳转方式
                if (action.type == ActionType.WEB_URL) {
                    BrowserActivity.start(context, action.value)
                } else {
                    //需要携带参数时，重写该方法
                    this@HomeDelegate.toWebPageWithParam(data)
                }
            }
        })
    }

    abstract fun toWebPageWithParam(data: Data)
}

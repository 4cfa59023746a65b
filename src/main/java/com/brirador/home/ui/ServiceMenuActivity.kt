/*
 * Shows service menu entries in a four-column grid and opens a web page for an entry when it is
 * tapped. start() puts the list into the Intent as a serializable extra. initView() reads the list
 * back, drops entries with no name and hands it to the adapter, which binds each entry's icon and
 * name.
 */
package com.brirador.home.ui

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.hjq.bar.TitleBar
import com.brirador.base.activity.AppActivity
import com.brirador.common.adapter.CommonBindingAdapters
import com.brirador.common.bean.home.Data
import com.brirador.common.global.WebRoute
import com.brirador.common.recyclerview.SimpleRecyclerAdapter
import com.brirador.common.recyclerview.ViewHolder
import com.brirador.home.R

@Route(path = "/home/ServiceMenu")
class ServiceMenuActivity : AppActivity() {

    companion object {

        private const val INTENT_KEY_MENU_LIST = "menu_list"


        /**
         * The list travels as a Serializable extra and initView casts it back to ArrayList<Data>.
         * Any launch that skips this method must use the same key and type.
         */
        fun start(context: Context, menuList: ArrayList<Data>) {
            context.startActivity(
                Intent(context, ServiceMenuActivity::class.java).apply {
                    putExtra(INTENT_KEY_MENU_LIST, menuList)
                })
        }
    }

    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mTitleBar: TitleBar

    override fun initViewModel() {
    }

    override fun getLayoutId() = R.layout.home_activity_service_menu

    override fun initView() {
        mTitleBar = findViewById(R.id.title_bar)
        mTitleBar.setLineVisible(false)
        val serviceMenuList = intent.getSerializableExtra(INTENT_KEY_MENU_LIST) as ArrayList<Data>
        // The filtering changes the list the adapter and the click listener both use. Grid
        // positions therefore match the indexes the click handler reads.
        serviceMenuList.removeAll { it.name.isNullOrEmpty() }

        mRecyclerView = findViewById(R.id.rv_home_grid_view)

        // With a vertical orientation and a span count of 4, entries fill rows of four. For
        // example, ten named entries take three rows, and the last row holds two.
        val gridLayoutManager = GridLayoutManager(this, 4)
        gridLayoutManager.orientation = GridLayoutManager.VERTICAL

        mRecyclerView.layoutManager = gridLayoutManager
        mRecyclerView.adapter = initAdapter(serviceMenuList)
    }

    private fun initAdapter(menuList: ArrayList<Data>): SimpleRecyclerAdapter<Data> {
        val adapter =
            object : SimpleRecyclerAdapter<Data>(this,
                menuList,
                R.layout.home_item_grid_item_view) {
                override fun convert(holder: ViewHolder, data: Data, position: Int) {
                    CommonBindingAdapters.loadImageOriginal(holder.getView(R.id.item_image),
                        data.iconFullUrl)
                    holder.setText(R.id.item_title, data.name)
                }
            }

        // The position indexes menuList, the same filtered list the adapter shows. The tapped
        // cell's entry is what gets passed to WebRoute.
        adapter.setOnItemClickListener { _, _, position ->
            WebRoute.startWebPage(this, menuList[position])
        }
        return adapter
    }

    override fun initData() {
    }
}

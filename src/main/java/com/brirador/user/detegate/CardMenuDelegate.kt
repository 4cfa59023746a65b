/*
 * Renders menu rows tagged "cardMenu" as a nested three-column grid of tiles. The outer list picks
 * this delegate through isForViewType. Then convert sets up the inner RecyclerView and gives it a
 * fresh adapter, built by initAdapter over the row's menuList. Each tile shows a name, an icon and
 * a rounded background, with both images loaded as bitmaps through Glide, and a tap opens the web
 * page for that tile's Data entry.
 */
package com.brirador.user.detegate

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.brirador.base.utils.DisplayUtil
import com.brirador.common.bean.home.Data
import com.brirador.common.global.WebRoute
import com.brirador.common.recyclerview.BaseDelegate
import com.brirador.common.recyclerview.SimpleRecyclerAdapter
import com.brirador.common.recyclerview.ViewHolder
import com.brirador.common.recyclerview.decoration.RecyclerItemDecoration
import com.brirador.common.utils.ImageUtils
import com.brirador.user.R
import com.brirador.user.bean.MenuWrapperBean

class CardMenuDelegate: BaseDelegate<MenuWrapperBean>() {

    override fun getItemViewLayoutId() = R.layout.user_item_grid_view

    override fun isForViewType(item: MenuWrapperBean, position: Int): Boolean {
        // Only rows whose menuName is exactly "cardMenu" use this layout; ListMenuDelegate claims
        // "listMenu" rows with the same row layout.
        return item.menuName == "cardMenu"
    }

    override fun convert(holder: ViewHolder, t: MenuWrapperBean, position: Int) {
        val gridView = holder.getView<RecyclerView>(R.id.rv_user_grid_view)
        // A new vertical layout manager with three spans is set on every bind, so seven entries
        // lay out as rows of 3, 3 and 1.
        val layout = GridLayoutManager(context, 3)
        layout.orientation = RecyclerView.VERTICAL
        gridView.layoutManager = layout
        val space = DisplayUtil.dp2px(5f)
        // The layout manager and adapter are replaced on each bind, but decorations accumulate on
        // the view. The count check keeps a rebound RecyclerView from getting a second 5 dp
        // spacing.
        if (gridView.itemDecorationCount == 0) {
            gridView.addItemDecoration(RecyclerItemDecoration(0, 0, space, 0))
        }
        gridView.adapter = initAdapter(t.menuList)
    }

    private fun initAdapter(dataList: List<Data>): SimpleRecyclerAdapter<Data> {
        val adapter = object: SimpleRecyclerAdapter<Data>(context, dataList, R.layout.user_item_grid_item_view) {

            override fun convert(holder: ViewHolder, data: Data, position: Int) {
                val imageView = holder.getView<ImageView>(R.id.iv_icon)
                val bgImageView = holder.getView<ImageView>(R.id.iv_bg)
                holder.setText(R.id.tv_icon_name, data.name)
                Glide.with(imageView.context)
                    .asBitmap()
                    .load(data.iconFullUrl)
                    .into(object : CustomTarget<Bitmap>() {
                        // The bitmap is set by hand when ready; onLoadCleared puts the placeholder
                        // back when Glide clears the request, so the view does not keep showing a
                        // released bitmap.
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            imageView.setImageBitmap(resource)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                            imageView.setImageDrawable(placeholder)
                        }
                    })
                ImageUtils.setImageRound(bgImageView)
                Glide.with(bgImageView.context)
                    .asBitmap()
                    .load(data.bgFullUrl)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            bgImageView.setImageBitmap(resource)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                            bgImageView.setImageDrawable(placeholder)
                        }
                    })
            }
        }
        // The click position indexes the same dataList the adapter was built from, so the third
        // tile opens dataList[2].
        adapter.setOnItemClickListener { _, _, position -> WebRoute.startWebPage(context, dataList[position]) }
        return adapter
    }
}

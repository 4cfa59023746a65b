/*
 * Binds image paths to grid items for picking images. Each bind loads the image and sets the
 * checkbox from whether selectImages contains the path. Tapping the image opens a preview of every
 * path in mAllImage. Tapping the check area goes to one shared listener.
 */
package com.brirador.common.adapter

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatCheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brirador.common.R
import com.brirador.common.ui.activity.ImagePreviewActivity
import com.brirador.common.widget.ScaleImageView

class ImageSelectAdapter(layoutResId: Int, private val selectImages: List<String>, private val mAllImage: List<String>, private val mListener: View.OnClickListener) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: String) {
        val checkBox = holder.getView<AppCompatCheckBox>(R.id.cb_image_select_check)

        CommonBindingAdapters.loadImageOriginal(holder.getView(R.id.iv_image_select_image), item)
        // The checked state is recomputed on every bind, so the caller must notify the adapter
        // after changing selectImages.
        checkBox.isChecked = selectImages.contains(item)

        holder.getView<ScaleImageView>(R.id.iv_image_select_image).setOnClickListener {
            // The position is read when tapped and passed as the start index into a new copy of
            // mAllImage.
            ImagePreviewActivity.start(context, ArrayList(mAllImage), holder.adapterPosition)

        }

        // Every item shares this listener, which receives the frame view, not the item or its
        // position.
        holder.getView<FrameLayout>(R.id.fl_image_select_check).setOnClickListener(mListener)


    }
}

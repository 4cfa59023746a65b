/*
 * start puts the path list and the start index into the intent. initData reads them back, builds a
 * PagerAdapter whose pages each load one image, and moves the pager to the index. Each page is a
 * freshly inflated item view. It is added to the container when created, removed when destroyed,
 * and closes the screen when tapped.
 */
package com.brirador.common.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.brirador.base.activity.AppActivity
import com.brirador.base.ext.ActivityViewBindingProperty
import com.brirador.base.ext.findRootView
import com.brirador.common.R
import com.brirador.common.adapter.CommonBindingAdapters
import com.brirador.common.databinding.CommonActivityImagePreviewBinding
import com.brirador.common.databinding.CommonItemImagePreviewBinding

/**
 * 查看大图：左右滑动浏览图片列表，从 index 开始
 */
class ImagePreviewActivity : AppActivity() {

    companion object {
        private const val INTENT_KEY_IN_IMAGE_LIST = "imageList"
        private const val INTENT_KEY_IN_IMAGE_INDEX = "imageIndex"

        fun start(context: Context, list: ArrayList<String>, index: Int) {
            val intent = Intent(context, ImagePreviewActivity::class.java)
            intent.putStringArrayListExtra(INTENT_KEY_IN_IMAGE_LIST, list)
            intent.putExtra(INTENT_KEY_IN_IMAGE_INDEX, index)
            context.startActivity(intent)
        }
    }

    /**
     * Binds the root view of the layout set by getLayoutId.
     */
    private val binding: CommonActivityImagePreviewBinding by ActivityViewBindingProperty {
        CommonActivityImagePreviewBinding.bind(findRootView(it))
    }

    override fun getLayoutId(): Int {
        return R.layout.common_activity_image_preview
    }

    override fun initViewModel() {
    }

    override fun initView() {
    }

    override fun initData() {
        // Without the extra, the pager is empty.
        val images = intent.getStringArrayListExtra(INTENT_KEY_IN_IMAGE_LIST) ?: arrayListOf()
        binding.vpImagePreviewPager.adapter = object : PagerAdapter() {
            override fun getCount() = images.size

            // instantiateItem returns the page's root view itself, so the key and the view are the
            // same object.
            override fun isViewFromObject(view: View, obj: Any) = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // Inflating with attach set to true adds the page to the container, a step the
                // adapter must do itself.
                val item = CommonItemImagePreviewBinding.inflate(layoutInflater, container, true)
                CommonBindingAdapters.loadImageOriginal(item.ivImage, images[position])
                // 点击图片关闭预览
                item.root.setOnClickListener { finish() }
                return item.root
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                // Undoes that attachment.
                container.removeView(obj as View)
            }
        }
        binding.vpImagePreviewPager.currentItem = intent.getIntExtra(INTENT_KEY_IN_IMAGE_INDEX, 0)
    }
}

/*
 * Lets the user pick up to maxSelect gallery images in a three-column grid and hands their paths
 * back to the caller's ActivityResultContract. start() launches the screen with the limit as an
 * extra and turns the result code into parseResult, error or cancel. initView reads the limit and
 * sets up the grid and the confirm button, initData asks for the image-read permission, and only
 * once it is granted does loadImages fill allImages. onClick adds or removes a path in
 * selectImages, and the button returns that list.
 */
package com.brirador.common.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.permissions.XXPermissions
import com.brirador.base.activity.AppActivity
import com.brirador.base.activity.BaseActivity
import com.brirador.base.activity.RESULT_ERROR
import com.brirador.base.ext.ActivityViewBindingProperty
import com.brirador.base.ext.findRootView
import com.brirador.base.utils.ToastUtil
import com.brirador.common.R
import com.brirador.common.adapter.ImageSelectAdapter
import com.brirador.common.contract.ActivityResultContract
import com.brirador.common.databinding.CommonActivityImageSelectBinding
import com.brirador.common.other.PermissionCallback
import java.io.File

/**
 * 选择图片：列出设备相册中的图片，最多选择 maxSelect 张，返回所选图片的路径
 */
class ImageSelectActivity : AppActivity(), View.OnClickListener {

    /**
     * Extra keys shared by start() and the screen's own setResult calls, so both sides read and
     * write the same names.
     */
    companion object {
        private const val INTENT_KEY_IN_MAX_SELECT = "maxSelect"
        private const val INTENT_KEY_OUT_IMAGE_LIST = "imageList"
        private const val INTENT_KEY_OUT_ERROR = "error"

        /**
         * Single-image form: the same as asking for a limit of 1.
         */
        fun start(activity: BaseActivity, contract: ActivityResultContract<List<String>>) {
            start(activity, 1, contract)
        }

        fun start(activity: BaseActivity, maxSelect: Int, contract: ActivityResultContract<List<String>>) {
            activity.startActivityForResult(ImageSelectActivity::class, {
                it.putExtra(INTENT_KEY_IN_MAX_SELECT, maxSelect)
            }) { resultCode, data ->
                when (resultCode) {
                    // A result without the list still reaches parseResult, as an empty list.
                    Activity.RESULT_OK -> contract.parseResult(
                        data?.getStringArrayListExtra(INTENT_KEY_OUT_IMAGE_LIST) ?: arrayListOf()
                    )
                    // An error result without its message passes an empty string to
                    // contract.error.
                    RESULT_ERROR -> contract.error(data?.getStringExtra(INTENT_KEY_OUT_ERROR) ?: "")
                    else -> contract.cancel()
                }
            }
        }
    }

    private val binding: CommonActivityImageSelectBinding by ActivityViewBindingProperty {
        CommonActivityImageSelectBinding.bind(findRootView(it))
    }
    /**
     * Stays 1 when the launching intent carries no limit.
     */
    private var maxSelect = 1
    private val allImages = ArrayList<String>()
    /**
     * Holds the chosen paths in the order they were tapped, which is also the order returned.
     */
    private val selectImages = ArrayList<String>()
    private lateinit var adapter: ImageSelectAdapter

    override fun getLayoutId(): Int {
        return R.layout.common_activity_image_select
    }

    override fun initViewModel() {
    }

    override fun initView() {
        maxSelect = intent.getIntExtra(INTENT_KEY_IN_MAX_SELECT, 1)
        adapter = ImageSelectAdapter(R.layout.common_item_image_select, selectImages, allImages, this)
        // Three images per row.
        binding.rvImageSelectList.layoutManager = GridLayoutManager(this, 3)
        binding.rvImageSelectList.adapter = adapter
        binding.fab.setOnClickListener {
            // Confirming with nothing chosen only shows a hint; the screen stays open.
            if (selectImages.isEmpty()) {
                ToastUtil.show(getString(R.string.common_image_select_none))
            } else {
                setResult(Activity.RESULT_OK, Intent().putStringArrayListExtra(INTENT_KEY_OUT_IMAGE_LIST, selectImages))
                finish()
            }
        }
    }

    override fun initData() {
        // From Android 13 gallery images need READ_MEDIA_IMAGES; older versions use
        // READ_EXTERNAL_STORAGE.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
        else Manifest.permission.READ_EXTERNAL_STORAGE
        XXPermissions.with(this)
            .permission(permission)
            .request(object : PermissionCallback() {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    loadImages()
                }

                // Replaces the base callback's toast: a refusal ends the screen with RESULT_ERROR
                // and the denial text, so the caller's contract.error runs.
                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    setResult(RESULT_ERROR, Intent().putExtra(INTENT_KEY_OUT_ERROR, getString(R.string.common_image_select_denied)))
                    finish()
                }
            })
    }

    /**
     * 从 MediaStore 查询图片，最近修改的在前，只保留仍存在的文件
     */
    private fun loadImages() {
        // Clearing first keeps a second call from adding every path twice.
        allImages.clear()
        contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media.DATA),
            null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC"
        )?.use { cursor ->
            val column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            while (cursor.moveToNext()) {
                val path = cursor.getString(column)
                // Rows without a path, or whose file is gone from disk, are left out.
                if (path != null && File(path).isFile) allImages.add(path)
            }
        }
        if (allImages.isEmpty()) ToastUtil.show(getString(R.string.common_image_select_empty))
        // The list is set even when empty, so the grid shows no stale entries.
        adapter.setNewData(allImages)
    }

    /**
     * 点击选择框：选中或取消该图片
     */
    override fun onClick(view: View) {
        // The clicked view's parent is taken as the grid row; NO_POSITION means that row is not
        // bound to an item, and the tap is ignored.
        val position = binding.rvImageSelectList.getChildAdapterPosition(view.parent as View)
        if (position == RecyclerView.NO_POSITION) return
        val path = allImages[position]
        if (selectImages.contains(path)) {
            selectImages.remove(path)
        } else if (selectImages.size < maxSelect) {
            selectImages.add(path)
        } else {
            ToastUtil.show(getString(R.string.common_image_select_max, maxSelect))
            return
        }
        // Only the tapped cell is redrawn.
        adapter.notifyItemChanged(position)
    }
}

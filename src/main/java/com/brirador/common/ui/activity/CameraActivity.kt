/*
 * startR opens this screen and turns its result into a contract call. OK with a path becomes
 * parseResult, RESULT_ERROR becomes error with the message, and anything else becomes cancel.
 * initData requests the camera permission, and openCamera creates a timestamped file and passes
 * its FileProvider uri to the camera app. The TakePicture callback then returns the file's path or
 * deletes the file, and finishes either way.
 */
package com.brirador.common.ui.activity

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Environment
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import com.hjq.permissions.XXPermissions
import com.brirador.base.activity.AppActivity
import com.brirador.base.activity.BaseActivity
import com.brirador.base.activity.RESULT_ERROR
import com.brirador.common.R
import com.brirador.common.contract.ActivityResultContract
import com.brirador.common.other.PermissionCallback
import java.io.File

/**
 * 拍照：交给设备的相机应用拍摄，照片写入本应用的图片目录，返回该文件
 */
class CameraActivity : AppActivity() {

    companion object {
        private const val INTENT_KEY_OUT_FILE_PATH = "filePath"
        private const val INTENT_KEY_OUT_ERROR = "error"

        fun startR(activity: BaseActivity, contract: ActivityResultContract<File>) {
            activity.startActivityForResult(CameraActivity::class) { resultCode, data ->
                val path = data?.getStringExtra(INTENT_KEY_OUT_FILE_PATH)
                when {
                    // An OK result without the path extra falls through to cancel.
                    resultCode == Activity.RESULT_OK && path != null -> contract.parseResult(File(path))
                    resultCode == RESULT_ERROR -> contract.error(data?.getStringExtra(INTENT_KEY_OUT_ERROR) ?: "")
                    else -> contract.cancel()
                }
            }
        }
    }

    /**
     * Assigned in openCamera just before the launch whose result reads it.
     */
    private lateinit var photoFile: File

    /**
     * Registered as a field because registration has to happen before the activity is started.
     */
    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
        // 相机应用写入了照片才算拍摄成功
        if (taken && photoFile.length() > 0) {
            setResult(Activity.RESULT_OK, Intent().putExtra(INTENT_KEY_OUT_FILE_PATH, photoFile.path))
        } else {
            // The file is removed so that a cancelled or empty shot leaves nothing behind.
            photoFile.delete()
            setResult(Activity.RESULT_CANCELED)
        }
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.common_activity_camera
    }

    override fun initViewModel() {
    }

    override fun initView() {
    }

    override fun initData() {
        XXPermissions.with(this)
            .permission(Manifest.permission.CAMERA)
            .request(object : PermissionCallback() {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    openCamera()
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    // Replaces the base toast, so a refusal ends the screen with RESULT_ERROR.
                    fail(getString(R.string.common_camera_denied))
                }
            })
    }

    private fun openCamera() {
        // Falls back to internal storage when external storage is not available.
        val dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: filesDir
        photoFile = File(dir, "IMG_" + System.currentTimeMillis() + ".jpg")
        try {
            // The authority has to match a FileProvider declared as packageName.provider, or
            // getUriForFile throws.
            takePicture.launch(FileProvider.getUriForFile(this, "$packageName.provider", photoFile))
        } catch (e: ActivityNotFoundException) {
            // No app on the device can take the picture.
            fail(getString(R.string.common_camera_missing))
        }
    }

    private fun fail(message: String) {
        setResult(RESULT_ERROR, Intent().putExtra(INTENT_KEY_OUT_ERROR, message))
        finish()
    }
}

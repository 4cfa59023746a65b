/*
 * Edits the current server's name and address, which can also be filled from a scanned QR code or
 * chosen in ServerListActivity. The fields start from LocalManager in initData. Save validates
 * them. An unchanged server only gets its record ensured. A changed one, after confirmation, is
 * stored in LocalManager and the Room table, cached login data is cleared, and the caller gets
 * RESULT_OK. The title bar's right button shows the values as a QR image in the same comma format
 * the scan parser accepts.
 */
package com.brirador.user.server

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.ClickUtils
import com.hjq.bar.TitleBar
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.lxj.xpopup.XPopup
import com.brirador.base.activity.AppActivity
import com.brirador.base.ext.viewBindingActivity
import com.brirador.base.executor.Executor
import com.brirador.base.utils.DisplayUtil
import com.brirador.base.utils.ToastUtil
import com.brirador.common.global.LocalManager
import com.brirador.common.other.PermissionCallback
import com.brirador.common.ui.activity.ScanActivity
import com.brirador.common.utils.BitmapUtils
import com.brirador.user.R
import com.brirador.user.databinding.UserActivityServerSettingBinding

/**
 * 选择服务器成功的返回码
 */
private const val RESULT_SELECT_SERVER_SUCCESS = 100

/**
 * 二维码扫描成功的返回码
 */
private const val RESULT_SCAN_SUCCESS = 101

/**
 * 服务器设置
 */
class ServerSettingActivity : AppActivity() {

    private val binding by viewBindingActivity<UserActivityServerSettingBinding>()

    /**
     * Assigned in initView; saveServer relies on it, so initView must run before any save.
     */
    private lateinit var serverDao: ServerDao

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ServerSettingActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.user_activity_server_setting
    }

    override fun initView() {
        // 获取 ServerDao
        serverDao = AppDatabase.getDatabase(this).serverDao()

        // This activity is the click listener for all three buttons, and single debouncing drops
        // rapid repeat taps so a scan, list or save does not start twice.
        ClickUtils.applySingleDebouncing(
            arrayOf<View>(
                binding.btnUserServerScan,
                binding.btnUserServerSelector,
                binding.btnUserServerSave
            ), this
        )
    }

    override fun initData() {
        binding.tvUserServerName.setText(LocalManager.getInstance().serverName)
        binding.tvUserServerAddress.setText(LocalManager.getInstance().serverUrl)
    }

    override fun onRightClick(titleBar: TitleBar?) {
        // 构造本地二维码格式的字符串：名称, 地址, 
        val qrStr =
            "${binding.tvUserServerName.text}, ${binding.tvUserServerAddress.text}, "
        showServerQrDialog(qrStr)
    }

    /**
     * 服务器二维码弹窗
     */
    private fun showServerQrDialog(msg: String) {
        // 1. 生成二维码图片
        val width = DisplayUtil.dp2px(200f)
        // dp2px returns pixels; the bitmap and the ImageView share this square size, so FIT_XY
        // does not distort the code.
        val height = width
        val qrBitmap: Bitmap = BitmapUtils.getBitmapFromQrCodeStr(msg, width)

        // 2. 将二维码图片添加进弹窗容器
        val dialogContainer = LinearLayout(this)
        dialogContainer.setBackgroundResource(R.drawable.user_server_corner_bg)
        val containerPadding = DisplayUtil.dp2px(20f)
        dialogContainer.setPadding(
            containerPadding,
            containerPadding,
            containerPadding,
            containerPadding
        )
        val iv = ImageView(this)
        iv.scaleType = ImageView.ScaleType.FIT_XY
        iv.setImageBitmap(qrBitmap)
        dialogContainer.addView(iv, width, height)

        // 3. 弹窗显示
        val dialog = AlertDialog.Builder(this, R.style.MyDialogDefault).create()
        dialog.show()
        // Content is set after show() because showing an AlertDialog installs its own layout,
        // which would replace a view set earlier.
        dialog.setContentView(dialogContainer)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.btn_user_server_scan) {
            // 二维码扫描
            requestCodeQRCodePermissions()
        }
        else if (v.id == R.id.btn_user_server_save) {
            // 保存服务器信息
            val serverName = binding.tvUserServerName.text.toString()
            val serverUrl = binding.tvUserServerAddress.text.toString()
            // Whitespace-only fields are rejected here; saveServer trims again before comparing
            // and storing.
            if (serverName.trim().isNotEmpty() && serverUrl.trim().isNotEmpty()) {
                saveServer()
            } else {
                ToastUtil.show("请填写完整服务器信息")
            }
        }
        else if (v.id == R.id.btn_user_server_selector) {
            // 服务器选项列表
            startActivityForResult(
                Intent(
                    this,
                    ServerListActivity::class.java
                ), RESULT_SELECT_SERVER_SUCCESS
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A server picked in the list was already stored by ServerListActivity, so this screen
        // only reports success and closes with RESULT_OK.
        if (requestCode == RESULT_SELECT_SERVER_SUCCESS && resultCode == RESULT_OK) {
            ToastUtil.show("保存成功")
            setResult(Activity.RESULT_OK)
            finish()
        }
        // 二维码扫描结果
        if (requestCode == RESULT_SCAN_SUCCESS && resultCode == RESULT_OK) {
            val result = data?.getStringExtra("result")
            result?.let { qrStr ->
                if (!TextUtils.isEmpty(qrStr)) {
                    // 1. 判断二维码格式是否合法
                    val splitArray = qrStr.split(",")
                    // Exactly three comma-separated parts are required, so an address containing a
                    // comma is rejected; parts keep the space after each comma, which saveServer
                    // removes by trimming.
                    if (splitArray.size != 3) {
                        ToastUtil.show("二维码格式不正确")
                    } else {
                        // 2. 显示扫描结果
                        binding.tvUserServerName.setText(splitArray[0])
                        binding.tvUserServerAddress.setText(splitArray[1])
                        ToastUtil.show("扫描成功，请点击保存")
                    }
                }
            }
        }
    }

    private fun saveServer() {
        val name = binding.tvUserServerName.text.toString().trim()
        val address = binding.tvUserServerAddress.text.toString().trim()

        val server = Server(name, address)

        // When the trimmed values equal the stored current server nothing is switched, so no
        // confirmation or cache clearing is needed.
        if (server.name == LocalManager.getInstance().serverName && server.address == LocalManager.getInstance().serverUrl) {

            serverDao.getByName(name).observe(this, {
                if (it != null) {
                    // A row with this name already exists, so the screen closes with
                    // RESULT_CANCELED and the caller sees no change.
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                } else {

                    // 插入服务器记录
                    Executor.execute {
                        server.id = serverDao.insert(server)
                    }

                    if (server.id >= 0) {

                        LocalManager.getInstance().storeServerName(name)
                        LocalManager.getInstance().storeServerUrl(address)

                        // RESULT_CANCELED here too, since the current server itself did not
                        // change.
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    } else {
                        ToastUtil.show("保存失败")
                    }
                }
            })
        } else {
            // Outside taps do not dismiss the dialog, so the user must explicitly confirm or
            // cancel the switch.
            val builder = XPopup.Builder(this)
                .dismissOnTouchOutside(false)

            builder.asConfirm(
                "",
                "更换服务器将清空手机缓存数据，确认操作？"
            ) {
                LocalManager.getInstance().storeServerName(name)
                LocalManager.getInstance().storeServerUrl(address)

                // 插入服务器地址缓存
                Executor.execute {
                    // A row found by name keeps its id and is updated with the new address;
                    // otherwise a new row is inserted.
                    val old = serverDao.findByName(name)
                    if (old == null) {
                        server.id = serverDao.insert(server)
                    } else {
                        server.id = old.id
                        serverDao.update(server)
                    }
                }

                ToastUtil.show("保存成功")
                // Cached login data is cleared because it belonged to the previous server;
                // RESULT_OK tells the caller the server changed.
                LocalManager.clearCacheDataLogin()

                setResult(Activity.RESULT_OK)
                finish()
            }.show()
        }
    }

    /**
     * 用于判断运行时权限
     */
    private fun requestCodeQRCodePermissions() {
        // Both camera and storage read permission are needed before scanning; onGranted scans only
        // when all are granted, so a partial grant does nothing.
        if (XXPermissions.isGranted(this, Permission.CAMERA, Permission.READ_EXTERNAL_STORAGE)) {
            scanQRCode()
        } else {
            XXPermissions.with(this)
                .permission(Permission.CAMERA)
                .permission(Permission.READ_EXTERNAL_STORAGE)
                .request(object : PermissionCallback() {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        if (all) {
                            scanQRCode()
                        }
                    }
                })
        }
    }

    /**
     * 扫一扫
     */
    private fun scanQRCode() {
        val intent = Intent(this, ScanActivity::class.java)
        // The scan screen is opened for a result with RESULT_SCAN_SUCCESS as request code; its
        // text comes back in the "result" extra read in onActivityResult.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivityForResult(intent,
            RESULT_SCAN_SUCCESS
        )
    }

    override fun initViewModel() {
    }

}

/*
 * Changes the user's password after checking the three entries on the device. Tapping the title
 * bar's right button hides the keyboard and runs the checks in a fixed order, stopping at the
 * first failure with a toast. The server request is sent only when every check passes. On success,
 * the locally stored password is replaced with the new one and the screen closes.
 */
package com.brirador.user.personal

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.KeyboardUtils
import com.hjq.bar.TitleBar
import com.brirador.base.activity.AppActivity
import com.brirador.base.utils.ToastUtil
import com.brirador.common.global.LocalManager
import com.brirador.common.network.ApiRetrofit
import com.brirador.common.widget.PasswordEditText
import com.brirador.http.observer.HttpObserver
import com.brirador.http.observer.RxHelper
import com.brirador.user.R
import com.orhanobut.logger.Logger

/**
 * 修改密码
 */
class PasswordResetActivity : AppActivity() {

    private lateinit var mOldPasswordEdit: PasswordEditText
    private lateinit var mNewPasswordEdit: PasswordEditText
    private lateinit var mConfirmPasswordEdit: PasswordEditText

    override fun getLayoutId(): Int {
        return R.layout.user_activity_password_reset
    }

    override fun initView() {
        mOldPasswordEdit = findViewById(R.id.et_old_password_edit)
        mNewPasswordEdit = findViewById(R.id.et_new_password_edit)
        mConfirmPasswordEdit = findViewById(R.id.et_confirm_password_edit)
    }

    override fun initData() {

    }

    override fun initViewModel() {

    }

    override fun onRightClick(titleBar: TitleBar?) {
        checkParam()
    }

    private fun checkParam() {
        // Runs before any check, so the keyboard closes whether or not validation fails.
        KeyboardUtils.hideSoftInput(this)

        val oldPassword = mOldPasswordEdit.text.toString()
        val newPassword = mNewPasswordEdit.text.toString()
        val confirmPassword = mConfirmPasswordEdit.text.toString()
        if (oldPassword.isEmpty()) {
            ToastUtil.show("请输入原密码")
            return
        }
        if (newPassword.isEmpty()) {
            ToastUtil.show("请输入新密码")
            return
        }
        if (confirmPassword.isEmpty()) {
            ToastUtil.show("请输入确认密码")
            return
        }
        // The old password is compared with the copy held by LocalManager, not with the server, so
        // a stale local copy rejects a correct entry.
        if (oldPassword != LocalManager.getInstance().password) {
            ToastUtil.show("原密码输入有误")
            return
        }
        // Both bounds are inclusive: 6 to 20 characters pass, while 5 fails here and 21 fails
        // below.
        if (newPassword.length < 6) {
            ToastUtil.show("新密码长度不能少于6位")
            return
        }
        if (newPassword.length > 20) {
            ToastUtil.show("新密码长度不能大于20位")
            return
        }
        // Runs after the length checks, so a too-short new password that equals the old one
        // reports the length error first.
        if (newPassword == oldPassword) {
            ToastUtil.show("新密码不能和旧密码相同")
            return
        }
        if (newPassword != confirmPassword) {
            ToastUtil.show("两次输入的密码不一致")
            return
        }

        modifyPassword(oldPassword, newPassword)
    }

    private fun modifyPassword(oldPassword: String, newPassword: String) {
        ApiRetrofit.getInstance()
            .modifyPassword(oldPassword, newPassword)
            .compose(RxHelper.transformer())
            .subscribe(object : HttpObserver<Any>() {
                override fun onSuccess(t: Any) {
                    ToastUtil.show("修改密码成功")
                    // Keeps the local copy in step with the server, so the next change must enter
                    // this new password as the old one.
                    LocalManager.getInstance().storePassword(newPassword)
                    finish()
                }

                override fun onFailure(errorCode: String, throwable: Throwable) {
                    ToastUtil.show("修改密码失败: ${throwable.message}")
                    Logger.d("$errorCode - ${throwable.message}")
                }
            })
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, PasswordResetActivity::class.java)
            // A context that is not an activity has no task to join, so NEW_TASK is needed to
            // start an activity from it.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}

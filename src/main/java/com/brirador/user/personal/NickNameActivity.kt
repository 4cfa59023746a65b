/*
 * Lets the user edit a nickname and hands the new name back to the screen that opened it. A caller
 * opens it through startR with a listener. Tapping the title bar's right button checks the text
 * field and sends the name to the server. On success, the name is put into the result intent and
 * the screen finishes. The startR callback reads that extra back under the same key and calls
 * onSucceed, or calls onCancel for any other result code.
 */
package com.brirador.user.personal

import android.content.Intent
import androidx.appcompat.widget.AppCompatEditText
import com.blankj.utilcode.util.ClickUtils
import com.hjq.bar.TitleBar
import com.brirador.base.activity.AppActivity
import com.brirador.base.activity.BaseActivity
import com.brirador.base.utils.ToastUtil
import com.brirador.common.network.ApiRetrofit
import com.brirador.http.observer.HttpObserver
import com.brirador.http.observer.RxHelper
import com.brirador.user.R
import com.orhanobut.logger.Logger

/**
 * 修改昵称
 */
class NickNameActivity : AppActivity() {

    companion object {
        /**
         * Shared by the result intent written in modifyNickName and the lookup in startR, so both
         * sides must use this same key.
         */
        private const val INTENT_KEY_NICK_NAME = "nick_name"

        fun startR(
            context: BaseActivity,
            listener: OnModifyNickNameListener
        ) {
            context.startActivityForResult(NickNameActivity::class) { resultCode, data ->
                if (resultCode == RESULT_OK) {
                    // 修改昵称成功
                    listener.onSucceed(
                        data?.getStringExtra(INTENT_KEY_NICK_NAME)
                    )
                } else {
                    // Any result code other than RESULT_OK lands here, including leaving without
                    // saving. onCancel has an empty default body, so listeners may ignore it.
                    listener.onCancel()
                }
            }
        }
    }

    private lateinit var etNickName: AppCompatEditText

    override fun getLayoutId(): Int {
        return R.layout.user_activity_nick_name
    }

    override fun initView() {
        etNickName = findViewById(R.id.et_nick_name)
        ClickUtils.applySingleDebouncing(titleBar, this)
    }

    override fun initViewModel() {

    }

    override fun onRightClick(titleBar: TitleBar?) {
        checkParam()
    }

    private fun checkParam() {
        // Only empty text is rejected; a name made only of spaces passes through unchanged.
        if (etNickName.text.isNullOrEmpty()) {
            ToastUtil.show("昵称不能为空")
            return
        }

        modifyNickName(etNickName.text.toString())
    }

    private fun modifyNickName(nickName: String) {
        ApiRetrofit.getInstance()
            .modifyNickname(nickName)
            .compose(RxHelper.transformer())
            .subscribe(object : HttpObserver<Any>() {
                override fun onSuccess(t: Any) {
                    ToastUtil.show("修改成功")
                    setResult(RESULT_OK, Intent().putExtra(INTENT_KEY_NICK_NAME, nickName))
                    finish()
                }

                // On failure no result is set and the screen stays open, so the user can retry.
                override fun onFailure(errorCode: String, throwable: Throwable) {
                    ToastUtil.show("修改失败: ${throwable.message}")
                    Logger.d("$errorCode - ${throwable.message}")
                }
            })
    }

    override fun initData() {

    }

    /**
     * 修改昵称回调
     */
    interface OnModifyNickNameListener {

        /**
         * 修改昵称成功
         */
        fun onSucceed(nickName: String?)

        /**
         * 修改昵称取消
         */
        fun onCancel() {

        }
    }
}

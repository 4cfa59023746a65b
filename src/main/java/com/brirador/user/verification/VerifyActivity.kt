/*
 * Collects a phone number, requests an SMS code through VerifyViewModel and, once the typed code
 * matches the returned one, hands off to RegisterActivity. A code request rebuilds the model and
 * sends the phone number plus mType. The reply comes back through onDataLoadFinish, which stores
 * SMSCode in mVerifyCode for register to compare against. Callers start this screen through the
 * companion startR overloads and get the user name and password back through OnRegisterListener
 * when it finishes with RESULT_OK.
 */
package com.brirador.user.verification

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.brirador.base.activity.BaseActivity
import com.brirador.base.activity.MvvmBaseActivity
import com.brirador.base.utils.StatusBar
import com.brirador.base.utils.ToastUtil
import com.brirador.user.LoginActivity
import com.brirador.user.R
import com.brirador.user.RegisterActivity
import com.brirador.user.databinding.UserActivityVerifyBinding

class VerifyActivity : MvvmBaseActivity<UserActivityVerifyBinding, VerifyViewModel>(), IVerifyView {
    /**
     * Stays empty until onDataLoadFinish stores a code; register refuses an empty entry before
     * comparing, so nothing matches before then.
     */
    private var mVerifyCode = ""
    /**
     * Request type sent with the code request and to RegisterActivity: 1 by default, set to 2 in
     * initData when a phone number extra is present.
     */
    private var mType = 1

    override fun getViewModel(): VerifyViewModel {
        return ViewModelProviders.of(this).get(VerifyViewModel::class.java)
    }

    override fun getBindingVariable(): Int {
        return 0
    }

    override fun getLayoutId(): Int {
        return R.layout.user_activity_verify
    }

    override fun initView() {
        //初始化状态栏
        StatusBar.setStatusBar(this, true, Color.TRANSPARENT, true)
        // Routes taps on these three views to onClick, with the debouncing dropping repeated taps
        // on the same view.
        ClickUtils.applySingleDebouncing(
            arrayOf(
                viewDataBinding.tvUserVerify,
                viewDataBinding.btnLoginRegister,
                viewDataBinding.btnLoginCommit
            ), this
        )
        setLoadSir(viewDataBinding.root)
        showContent()
    }

    override fun initData() {
        // Only the startR overload taking a phone number sets this extra; the number is then
        // prefilled and a code is requested at once, without a tap.
        if (intent.hasExtra(INTENT_KEY_PHONE_NUMBER)) {
            val phoneNumber = intent.getStringExtra(INTENT_KEY_PHONE_NUMBER)
            mType = 2
            viewDataBinding.etUserUsername.setText(phoneNumber)
            loadVerifyCode()
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_user_verify -> loadVerifyCode()
            R.id.btn_login_register -> register()
            // Finishes without calling setResult, so the companion startR callback sees a non-OK
            // result and calls onFailed.
            R.id.btn_login_commit -> {
                LoginActivity.start(this)
                finish()
            }
        }
    }


    private fun initListener() {
        viewDataBinding.tvUserVerify.setOnClickListener {
            loadVerifyCode()
        }
        viewDataBinding.btnLoginRegister.setOnClickListener {
            register()
        }
        viewDataBinding.btnLoginCommit.setOnClickListener {
            LoginActivity.start(this)
            finish()
        }
    }

    /**
     * 获取验证码
     */
    private fun loadVerifyCode() {
        KeyboardUtils.hideSoftInput(this)
        // Checks only the character count: an 11-character entry passes, while 10 or 12 characters
        // show the error toast and send nothing.
        if (viewDataBinding.etUserUsername.text.length != 11) {
            ToastUtil.show(R.string.common_phone_input_error)
            return
        }
        // Builds a fresh VerifyModel registered to the view model before each request, which load
        // then fills in.
        viewModel.initModel()
        viewModel.load(viewDataBinding.etUserUsername.text.toString(), mType)
        viewDataBinding.tvUserVerify.start()
    }

    /**
     * 注册
     */
    private fun register() {
        KeyboardUtils.hideSoftInput(this)
        if (viewDataBinding.etUserUsername.text.length != 11) {
            ToastUtil.show(R.string.common_phone_input_error)
            return
        }
        if (TextUtils.isEmpty(viewDataBinding.etUserVerify.text.toString())) {
            ToastUtil.show(R.string.common_code_input_hint)
            return
        }
        // Only an entry equal to the code stored by onDataLoadFinish reaches RegisterActivity.
        if (mVerifyCode != viewDataBinding.etUserVerify.text.toString()) {
            ToastUtil.show(R.string.common_code_error_hint)
            return
        }
        RegisterActivity.startR(
            this,
            viewDataBinding.etUserUsername.text.toString(),
            mVerifyCode,
            mType,
            object : OnRegisterListener {
                // Puts the user name and password into the result and finishes with RESULT_OK,
                // which the companion startR callbacks read back.
                override fun onSucceed(userName: String?, password: String?) {
                    val intent = Intent(this@VerifyActivity, LoginActivity::class.java)
                    intent.putExtra(INTENT_KEY_USER_NAME, userName)
                    intent.putExtra(INTENT_KEY_PASSWORD, password)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            })
    }

    /**
     * isEmpty is not read; VerifyViewModel always passes false.
     */
    override fun onDataLoadFinish(viewModels: VerifyBean, isEmpty: Boolean) {
        ToastUtil.show("验证码发送成功,请注意查收")
        mVerifyCode = viewModels.SMSCode
    }

    override fun onRetryBtnClick() {
    }

    interface OnRegisterListener {
        fun onSucceed(userName: String?, password: String?)
        /**
         * The default body does nothing, so listeners need only implement onSucceed.
         */
        fun onFailed() {
        }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, VerifyActivity::class.java)
            context.startActivity(intent)
        }

        private const val INTENT_KEY_ACTION_TYPE = "actionType"

        private const val INTENT_KEY_PHONE_NUMBER = "phoneNumber"
        private const val INTENT_KEY_USER_NAME = "userName"
        private const val INTENT_KEY_PASSWORD = "password"

        /**
         * RESULT_OK hands the user name and password extras to onSucceed; any other result,
         * including a plain back press, calls onFailed.
         */
        fun startR(context: BaseActivity, listener: OnRegisterListener) {
            context.startActivityForResult(
                VerifyActivity::class
            ) { result, data ->
                if (result == RESULT_OK)
                    listener.onSucceed(
                        data?.getStringExtra(INTENT_KEY_USER_NAME),
                        data?.getStringExtra(INTENT_KEY_PASSWORD)
                    )
                else
                    listener.onFailed()
            }
        }

        /**
         * Same as the other overload, but the phone number extra makes initData prefill the field,
         * set mType to 2 and request a code.
         */
        fun startR(context: BaseActivity, phoneNumber: String, listener: OnRegisterListener) {
            context.startActivityForResult(VerifyActivity::class,
                {
                    it.putExtra(INTENT_KEY_PHONE_NUMBER, phoneNumber)
                }
            ) { result, data ->
                if (result == RESULT_OK)
                    listener.onSucceed(
                        data?.getStringExtra(INTENT_KEY_USER_NAME),
                        data?.getStringExtra(INTENT_KEY_PASSWORD)
                    )
                else
                    listener.onFailed()
            }
        }
    }
}

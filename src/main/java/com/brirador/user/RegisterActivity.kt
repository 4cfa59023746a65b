/*
 * Lets a user set and confirm a password after phone verification, either to register a new
 * account (action type 1) or to reset a password (action type 2). A caller starts it through
 * startR with the phone number, verification code and action type, and initData reads these extras
 * to choose between the two modes. The main button runs checkParam, which checks both password
 * fields and asks UserRequester to register or reset. Results arrive through the LiveData observed
 * in onCreate: registration hands the phone number and password back to the caller as the activity
 * result, and a reset stores the credentials and leads to the login screen.
 */
package com.brirador.user

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SpanUtils
import com.lxj.xpopup.XPopup
import com.brirador.base.activity.AppActivity
import com.brirador.base.activity.BaseActivity
import com.brirador.base.ext.viewBindingActivity
import com.brirador.base.utils.StatusBar
import com.brirador.base.utils.ToastUtil
import com.brirador.common.assist.AgreementLinkAssist
import com.brirador.common.bean.AgreementLinkBean
import com.brirador.common.global.LocalManager
import com.brirador.common.ui.activity.BrowserActivity
import com.brirador.http.observer.HttpObserver
import com.brirador.user.databinding.UserActivityRegisterBinding
import com.brirador.user.domain.request.UserRequester
import com.brirador.user.verification.VerifyActivity
import com.orhanobut.logger.Logger

class RegisterActivity : AppActivity() {

    private val binding by viewBindingActivity<UserActivityRegisterBinding>()

    /**
     * Filled from the launching intent in initData. A missing extra becomes the text "null",
     * because toString is called on a nullable String.
     */
    private lateinit var phoneNumber: String
    /**
     * 1 selects registration and 2 selects password reset. With any other value the protocol UI is
     * still shown, but checkParam sends no request after its checks pass.
     */
    private var mType = 1

    private val assist = AgreementLinkAssist()
    /**
     * Filled by loadAgreementLink and read when an agreement span is tapped, so a tap before the
     * load finishes looks up links in an empty list.
     */
    private val mLinkList: ArrayList<AgreementLinkBean> = ArrayList()

    private lateinit var mUserRequester: UserRequester
    private lateinit var mVerifyCode: String

    override fun initViewModel() {
        mUserRequester = getActivityScopeViewModel(UserRequester::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mUserRequester is lateinit and is read right after super.onCreate, so initViewModel must
        // have assigned it by this point.
        mUserRequester.failedResult.observe(this) { s: String -> showFailure(s) }
        // On a successful registration the phone number and the typed password go back as a
        // RESULT_OK intent, which the callback in startR passes to listener.onSucceed.
        mUserRequester.registerResult.observe(this) { s: String ->
            showContent()
            ToastUtil.show(s)
            val intent = Intent(this@RegisterActivity, VerifyActivity::class.java).apply {
                putExtra(INTENT_KEY_PHONE_NUMBER, phoneNumber)
                putExtra(INTENT_KEY_PASSWORD, binding.editMain.text.toString())
            }
            setResult(RESULT_OK, intent)
            finish()
        }

        mUserRequester.resetPasswordResult.observe(this) { s: String ->
            showContent()
            // Stores the new credentials before the dialog opens, so they are saved even if the
            // user picks cancel. The dialog ignores back presses and outside touches, and only the
            // confirm button opens login and closes this screen.
            LocalManager.getInstance().storeUsername(phoneNumber)
            LocalManager.getInstance().storePassword(binding.editMain.text.toString())
            XPopup.Builder(this@RegisterActivity).dismissOnBackPressed(false).dismissOnTouchOutside(false).asConfirm(
                "", "重置成功,请重新登录",
                "取消", "确定", {
                    LoginActivity.start(this@RegisterActivity)
                    this.finish()
                }, null, true
            ).show()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.user_activity_register
    }

    override fun initView() {
        StatusBar.setStatusBar(this, true, Color.TRANSPARENT, true)
        initListener()
        // The load-state wrapper is attached to the root first, so that showContent and
        // showFailure have a view to switch.
        setLoadSir(binding.root)
        showContent()
    }

    override fun initData() {
        phoneNumber = intent.getStringExtra(INTENT_KEY_PHONE_NUMBER).toString()
        mVerifyCode = intent.getStringExtra(INTENT_VERIFICATION_CODE).toString()
        mType = intent.getIntExtra(INTENT_KEY_ACTION_TYPE, 1)
        // Reset mode hides the agreement checkbox and skips loading the links, because checkParam
        // checks that box only for registration.
        if (mType == 2) {
            binding.llProtocol.visibility = View.GONE
            binding.tvActionMain.text = "重置密码"
        } else {
            loadAgreementLink()
            initPrivacyTips()
        }
    }

    private fun initListener() {
        binding.tvActionMain.setOnClickListener { checkParam() }
        binding.tvActionSecond.setOnClickListener {
            // Leaves this screen for verification without setting a result, so a caller that used
            // startR gets onFailed.
            VerifyActivity.start(this@RegisterActivity)
            finish()
        }
    }

    /**
     * Stops at the first failed check. For example, "12345" fails the length check, and "123456"
     * paired with "123457" fails the match check. The agreement box is checked only after the
     * passwords pass, and only in register mode.
     */
    private fun checkParam() {
        KeyboardUtils.hideSoftInput(this)
        if (TextUtils.isEmpty(binding.editMain.text.toString())) {
            ToastUtil.show(R.string.common_password_input_error)
            return
        } else if (binding.editMain.text.length < 6) {
            ToastUtil.show(R.string.common_password_input_length)
            return
        } else if (binding.editMain.text.toString() != binding.editSecond.text.toString()) {
            ToastUtil.show(R.string.common_password_input_unlike)
            return
        } else if (mType == 2) {
            mUserRequester.resetPassword(phoneNumber, mVerifyCode, binding.editMain.text.toString())
        } else if (mType == 1) {
            if (!binding.cbProtocol.isChecked) {
                ToastUtil.show(R.string.common_agree_service_protocol)
                return
            }
            mUserRequester.register(phoneNumber, mVerifyCode, binding.editMain.text.toString())
        }
    }

    /**
     * Each span opens the link that getLinkByType finds in mLinkList for the type code given, with
     * the span's own text as the page title.
     */
    private fun initPrivacyTips() {
        SpanUtils.with(binding.tvProtocol).append("我同意")
            .append("《用户服务协议》").setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    BrowserActivity.start(
                        this@RegisterActivity,
                        assist.getLinkByType(mLinkList, 1),
                        "用户服务协议"
                    )
                }
            }).append("《用户隐私政策》").setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    BrowserActivity.start(
                        this@RegisterActivity,
                        assist.getLinkByType(mLinkList, 5),
                        "用户隐私政策"
                    )
                }
            }).append("《商城服务协议》").setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    BrowserActivity.start(
                        this@RegisterActivity,
                        assist.getLinkByType(mLinkList, 9),
                        "商城服务协议"
                    )
                }
            }).create()
    }

    /**
     * 加载协议链接
     */
    private fun loadAgreementLink() {
        assist.loadAgreementLink(object : HttpObserver<List<AgreementLinkBean>>() {
            override fun onSuccess(t: List<AgreementLinkBean>) {
                // Replaces rather than appends, so a repeated load leaves no duplicate entries.
                mLinkList.clear()
                mLinkList.addAll(t)
            }

            override fun onFailure(errorCode: String, throwable: Throwable) {
                // A failure is only logged, so mLinkList keeps whatever it held before and the
                // spans still open.
                Logger.d(errorCode + "-" + throwable.message)

            }
        })
    }

    companion object {
        private const val INTENT_KEY_ACTION_TYPE = "actionType"
        private const val INTENT_KEY_PASSWORD = "password"
        private const val INTENT_KEY_PHONE_NUMBER = "phone_number"
        private const val INTENT_VERIFICATION_CODE = "verification_code"

        /**
         * Launches the screen for a result. listener.onSucceed runs only on RESULT_OK, which only
         * the registration observer sets. A reset, the second action or a back press leaves
         * Android's default RESULT_CANCELED, so listener.onFailed runs.
         */
        fun startR(context: BaseActivity, phoneNumber: String, verifyCode: String, actionType: Int, listener: VerifyActivity.OnRegisterListener) {
            context.startActivityForResult(RegisterActivity::class, { intent: Intent ->
                intent.putExtra(INTENT_KEY_PHONE_NUMBER, phoneNumber)
                intent.putExtra(INTENT_VERIFICATION_CODE, verifyCode)
                intent.putExtra(INTENT_KEY_ACTION_TYPE, actionType)
            }) { resultCode: Int, intent: Intent? ->
                if (resultCode == Activity.RESULT_OK) {
                    listener.onSucceed(
                        intent?.getStringExtra(INTENT_KEY_PHONE_NUMBER),
                        intent?.getStringExtra(INTENT_KEY_PASSWORD)
                    )
                } else {
                    listener.onFailed()
                }
            }

        }
    }

}

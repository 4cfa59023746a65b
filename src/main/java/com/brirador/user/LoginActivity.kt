/*
 * Login screen: checks the phone and password, sends them through UserRequester, and on success
 * caches the credentials and precinct info before routing onward. onCreate observes failedResult
 * and loginResult. checkParam shows loading and calls login, and the loginResult observer hides
 * loading, stores the data, navigates, then finishes. Agreement links are loaded into mLinkList in
 * initData and again on every onResume. The clickable spans in the protocol text read that list at
 * tap time. The register and forgot-password flows put the returned credentials into the fields
 * and log in through the same checkParam path.
 */
package com.brirador.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import androidx.activity.ComponentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SpanUtils
import com.lxj.xpopup.XPopup
import com.brirador.base.activity.AppActivity
import com.brirador.base.ext.ActivityViewBindingProperty
import com.brirador.base.ext.findRootView
import com.brirador.base.storage.MmkvHelper
import com.brirador.base.utils.ToastUtil
import com.brirador.common.assist.AgreementLinkAssist
import com.brirador.common.bean.AgreementLinkBean
import com.brirador.common.bean.LoginInfoBean
import com.brirador.common.global.LocalManager
import com.brirador.common.ui.activity.BrowserActivity
import com.brirador.http.observer.HttpObserver
import com.brirador.user.databinding.UserActivityLoginBinding
import com.brirador.user.domain.request.UserRequester
import com.brirador.user.server.ServerSettingActivity
import com.brirador.user.verification.VerifyActivity
import com.orhanobut.logger.Logger

@Route(path = "/user/Login")
class LoginActivity : AppActivity() {

    private lateinit var mUserRequester: UserRequester

    /**
     * Binds lazily to the root view of the layout from getLayoutId.
     */
    private val binding: UserActivityLoginBinding by ActivityViewBindingProperty { activity: ComponentActivity ->
        UserActivityLoginBinding.bind(findRootView(activity))
    }

    private val assist: AgreementLinkAssist = AgreementLinkAssist()

    /**
     * Replaced on each successful load and read only when a protocol span is tapped, so a tap
     * always uses the latest list.
     */
    private val mLinkList: ArrayList<AgreementLinkBean> = ArrayList()

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, LoginActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A failed login goes to showFailure; only a success reaches the caching and navigation
        // below.
        mUserRequester.failedResult.observe(this) { showFailure(it) }
        mUserRequester.loginResult.observe(this) {
            showContent()
            cacheDataLoginFinish(it)
            // PrecinctID 0 means no precinct is set, so the user goes to city selection with
            // fromLoginPage true; any other value goes straight to the main page.
            if (it.PrecinctID != 0) {
                ARouter.getInstance().build("/main/Main").navigation()
            } else {
                ARouter.getInstance().build("/home/CitySelect").withBoolean("fromLoginPage", true).navigation()
            }
            // Finishing removes the login screen from the back stack, so Back on the next page
            // does not return here.
            finish()
        }
    }

    override fun initViewModel() {
        mUserRequester = getActivityScopeViewModel(UserRequester::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.user_activity_login
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, as well as from initData, so a load that failed
        // earlier is tried again.
        loadAgreementLink()
    }

    override fun initView() {
        // 设置单击事件
        ClickUtils.applySingleDebouncing(
            arrayOf(
                binding.tvActionMain,
                binding.tvActionSecond,
                binding.tvForget,
                binding.ivLogo
            ), this
        )
        // Only in debug builds does the debug label prompt for a URL and open it in the browser.
        if (isDebug()) {
            binding.tvDebug.setOnClickListener {
                XPopup.Builder(this)
                    .asInputConfirm("跳转到网页", "请输入网址") { text ->
                        BrowserActivity.start(this, text, "支付调试", "android")
                    }
                    .show()
            }
        }
        initPrivacyTips()
    }

    private fun initPrivacyTips() {
        // 用户服务协议
        val userAgreement: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                BrowserActivity.start(this@LoginActivity, assist.getLinkByType(mLinkList, 1), "用户服务协议")
            }
        }
        // 用户隐私政策
        val privacyPolicy: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                BrowserActivity.start(this@LoginActivity, assist.getLinkByType(mLinkList, 5), "用户隐私政策")
            }
        }
        // 商城服务协议
        val shopAgreement: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                BrowserActivity.start(this@LoginActivity, assist.getLinkByType(mLinkList, 9), "商城服务协议")
            }
        }
        // setClickSpan applies to the segment appended just before it, so "我同意" stays plain and
        // each bracketed title opens its own link, with types 1, 5 and 9.
        SpanUtils.with(binding.tvProtocol)
            .append("我同意").append("《用户服务协议》").setClickSpan(userAgreement)
            .append("《用户隐私政策》").setClickSpan(privacyPolicy)
            .append("《商城服务协议》").setClickSpan(shopAgreement)
            .create()
    }

    override fun initData() {
        MmkvHelper.getInstance().mmkv.encode("first", false)
        LocalManager.getInstance().storeHouseInfo(null)
        binding.editMain.setText(LocalManager.getInstance().username)
        binding.editSecond.setText(LocalManager.getInstance().password)
        // The box starts checked only when a password is saved, which cacheDataLoginFinish does
        // after a successful login.
        binding.cbProtocol.isChecked = !TextUtils.isEmpty(LocalManager.getInstance().password)
        loadAgreementLink()
    }

    private fun loadAgreementLink() {
        assist.loadAgreementLink(object : HttpObserver<List<AgreementLinkBean>>() {
            override fun onSuccess(data: List<AgreementLinkBean>) {
                mLinkList.clear()
                mLinkList.addAll(data)
            }

            // Failure is only logged, and the list keeps its previous contents.
            override fun onFailure(errorCode: String, throwable: Throwable) {
                Logger.d("$errorCode-${throwable.message}")
            }

        })
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_action_main -> checkParam()
            // After registration, a null name or password stops here; otherwise checkParam runs
            // every check again, so an unchecked agreement box shows a toast instead of logging
            // in.
            R.id.tv_action_second -> VerifyActivity.startR(this, object : VerifyActivity.OnRegisterListener {
                override fun onSucceed(userName: String?, password: String?) {
                    Logger.d("注册成功：$userName")
                    if (userName == null || password == null) return
                    binding.editMain.setText(userName)
                    binding.editSecond.setText(password)
                    // 进行登录操作
                    checkParam()
                }
            })

            // The phone number typed so far is passed on to the verification screen.
            R.id.tv_forget -> VerifyActivity.startR(this, binding.editMain.text.toString(), object : VerifyActivity.OnRegisterListener {
                override fun onSucceed(userName: String?, password: String?) {
                    if (userName == null || password == null) return
                    binding.editMain.setText(userName)
                    binding.editSecond.setText(password)
                    // 进行登录操作
                    checkParam()
                }
            })

            R.id.iv_logo -> ServerSettingActivity.start(this)
        }
    }

    /**
     * 校验登录参数
     */
    private fun checkParam() {
        KeyboardUtils.hideSoftInput(this)
        when {
            // Checks run in order and only the first failure is shown. The phone check looks only
            // at length, so 10 or 12 characters fail and any 11 characters pass.
            binding.editMain.text.length != 11 -> {
                ToastUtil.show(R.string.common_phone_input_error)
            }
            TextUtils.isEmpty(binding.editSecond.text) -> {
                ToastUtil.show(R.string.common_password_input_error)
            }
            // An empty password is caught by the check above with its own message, so this rejects
            // lengths 1 to 5.
            binding.editSecond.text.length < 6 -> {
                ToastUtil.show(R.string.common_password_input_length)
            }
            !binding.cbProtocol.isChecked -> {
                ToastUtil.show(R.string.common_agree_service_protocol)
            }
            else -> {
                // Loading stays visible until a result arrives; the success observer hides it with
                // showContent.
                showLoading()
                mUserRequester.login(binding.editMain.text.toString(), binding.editSecond.text.toString())
            }
        }
    }

    private fun cacheDataLoginFinish(viewModels: LoginInfoBean) {
        // Saves the field contents at the moment the result arrives, together with the precinct
        // and phone data from the response.
        LocalManager.getInstance().storeUsername(binding.editMain.text.toString())
        LocalManager.getInstance().storePassword(binding.editSecond.text.toString())
        LocalManager.getInstance().storePrecinctName(viewModels.PrecinctName)
        LocalManager.getInstance().storePrecinctId(viewModels.PrecinctID)
        LocalManager.getInstance().storeCompanyCall(viewModels.CompanyCall)
        LocalManager.getInstance().storeServiceCall(viewModels.ServiceCall)
    }

}

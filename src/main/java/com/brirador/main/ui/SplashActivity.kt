/*
 * Splash screen flow that gates startup on privacy consent, then shows an optional ad before
 * leaving for the guide or login screen. onCreate reads a stored flag. If consent is still needed,
 * it fetches agreement links and then shows a consent dialog. Agreeing stores the flag and calls
 * initActivity, which starts the countdown and loads the ad. A successful ad posts this activity
 * as a delayed Runnable. Skipping, having no ad, or an ad failure calls startToMain directly,
 * which navigates and finishes.
 */
package com.brirador.main.ui

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.activity.ComponentActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.lxj.xpopup.XPopup
import com.brirador.base.activity.AppActivity
import com.brirador.base.data.Result
import com.brirador.base.ext.ActivityViewBindingProperty
import com.brirador.base.ext.findRootView
import com.brirador.base.storage.MmkvHelper
import com.brirador.base.utils.ToastUtil
import com.brirador.common.adapter.CommonBindingAdapters
import com.brirador.common.bean.AgreementLinkBean
import com.brirador.common.bean.main.AdvertisementBean
import com.brirador.common.network.ApiRetrofit
import com.brirador.common.ui.activity.BrowserActivity
import com.brirador.http.observer.HttpObserver
import com.brirador.http.observer.RxHelper
import com.brirador.main.R
import com.brirador.main.data.DataRepository
import com.brirador.main.databinding.MainActivitySplashBinding
import com.orhanobut.logger.Logger
import com.tencent.map.geolocation.TencentLocationManager


import kotlin.system.exitProcess

class SplashActivity : AppActivity(), Runnable {

    companion object {
        /**
         * Countdown length in seconds; it feeds the countdown view and, multiplied by 1000, the
         * handler delay (2 gives 2000 ms).
         */
        private const val DELAY_SECOND = 2
    }

    private val binding: MainActivitySplashBinding by ActivityViewBindingProperty { activity: ComponentActivity ->
        MainActivitySplashBinding.bind(findRootView(activity))
    }

    /**
     * Posts this activity's run() on the main thread; onDestroy removes any pending post so run()
     * cannot fire after the activity is gone.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Assigned only in the ad success callback; set to an empty string when the ad has no url.
     */
    private lateinit var mAdLink: String

    /**
     * Filled from the agreement-link request before the dialog appears; getAgreementLink searches
     * it by type.
     */
    private val mLinkList = ArrayList<AgreementLinkBean>()

    override fun getLayoutId() = R.layout.main_activity_splash

    override fun initView() {

    }

    override fun initViewModel() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The default of true shows the consent dialog when the key is absent; agreeing writes
        // false so later launches go straight to initActivity.
        if (MmkvHelper.getInstance().mmkv.decodeBool("PRIVACY_STATUS", true)) {
            //隐私协议弹窗
            loadAgreementLink()
        } else {
            initActivity()
        }
    }

    private fun initActivity() {
        // Reached only after consent, either from a stored flag or from the dialog's agree button.
        TencentLocationManager.setUserAgreePrivacy(true)
        binding.cvCountdown.setTotalTime(DELAY_SECOND)
        binding.cvCountdown.setTimeUnit("跳过")
        binding.cvCountdown.start()
        loadAdData()
        // A tap stops the countdown and leaves at once; finish leads to onDestroy, which drops any
        // delayed run() still queued.
        binding.llWrapper.setOnClickListener {
            binding.cvCountdown.stop()
            startToMain()
        }
        binding.tvAdTip.setOnClickListener {
            if (!mAdLink.isBlank()) {
                BrowserActivity.start(this@SplashActivity, mAdLink)
            }
        }
    }

    override fun initData() {}

    override fun onDestroy() {
        super.onDestroy()
        // Removes a pending delayed run(), for example after the skip tap has already navigated
        // away.
        mHandler.removeCallbacks(this)
    }

    private fun loadAdData() {
        DataRepository.loadAdData(object : Result<AdvertisementBean>() {
            override fun onSuccess(dataResult: AdvertisementBean) {
                // A null or blank image URL means there is no ad, so it moves on immediately
                // without waiting for the delay.
                if (dataResult.fileUrl.isNullOrBlank()) {
                    startToMain()
                    return
                }
                // The delay is scheduled only when an ad image exists, so run() calls startToMain
                // after 2000 ms.
                mHandler.postDelayed(this@SplashActivity, (DELAY_SECOND * 1000).toLong())
                binding.llWrapper.visibility = View.VISIBLE
                CommonBindingAdapters.loadImageOriginal(binding.ivSplash, dataResult.fileUrl)
                mAdLink = dataResult.url ?: ""
            }

            override fun onFailure(prompt: String) {
                startToMain()
            }
        })
    }

    private fun startToMain() {
        // The default of true sends the user to the guide whenever the "first" key is absent.
        if (MmkvHelper.getInstance().mmkv.decodeBool("first", true)) {
            GuideActivity.start(this)
        } else {
            ARouter.getInstance().build("/user/Login").navigation()
        }
        // The splash is finished after either route.
        finish()
    }

    override fun run() {
        startToMain()
    }


    fun showServicePrivacyDialog() {
        var builder:SpannableStringBuilder = SpannableStringBuilder();
        builder.append("请你务必审慎阅读、充分理解\"服务协议\"和\"隐私政策\"各条款，包括但不限于：我们需要收集你的设备信息、操作日志等个人信息。你可以在'设置'中查看、变更、删除个人信息并管理你的授权。\n你可阅读《服务协议》和《隐私政策》了解详细信息。如你同意，请点击\"同意\"开始接受我们的服务。");
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                BrowserActivity.start(
                    this@SplashActivity,
                    getAgreementLink(1),
                    "用户服务协议"
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false; //去掉下划线
                ds.bgColor = Color.WHITE; //背景色
                ds.color = resources.getColor(R.color.common_color_0E7DF9) //文字颜色
            }
        }, 94, 100, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                BrowserActivity.start(
                    this@SplashActivity,
                    getAgreementLink(5),
                    "用户隐私政策"
                );
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false; //去掉下划线
                ds.bgColor = Color.WHITE; //背景色
                ds.color = resources.getColor(R.color.common_color_0E7DF9) //文字颜色
            }
        }, 101, 107, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        // Back and outside touches are disabled, so the user must either agree or exit the
        // process.
        XPopup.Builder(this)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asConfirm(
                "服务协议和隐私政策",
                builder,
                "暂不使用",
                "同意",
                {
                    //同意
                    MmkvHelper.getInstance().mmkv.encode("PRIVACY_STATUS", false)
                    initActivity()
                },
                {
                    //暂不使用
                    exitProcess(0)
                },
                false
            )
            .show()
    }
    private fun loadAgreementLink() {
        ApiRetrofit.getInstance().loadAgreementLink()
            .compose(RxHelper.transformer())
            .subscribe(object : HttpObserver<List<AgreementLinkBean>>() {
                override fun onSuccess(t: List<AgreementLinkBean>) {
                    mLinkList.clear()
                    mLinkList.addAll(t)
                    showServicePrivacyDialog()
                }

                // The dialog is still shown on failure; with an empty list, both links resolve to
                // an empty string.
                override fun onFailure(errorCode: String, throwable: Throwable) {
                    showServicePrivacyDialog()
                    Logger.d(errorCode + "-" + throwable.message)
                    ToastUtil.show(throwable.message)
                }
            })
    }

    /**
     * Returns the url of the first bean whose type matches, or an empty string when none matches
     * or its url is null.
     */
    private fun getAgreementLink(type: Int) =
        mLinkList.firstOrNull { it.type == type }?.url ?: ""
}

/*
 * Shows an about screen with the app version and four agreement entries, each opening the in-app
 * browser on a URL picked by type code. initData starts a network load that fills mLinkList.
 * onClick later looks up the tapped entry's URL through getAgreementLink. A tap made before the
 * load succeeds, or after it fails, finds no match and passes an empty string to the browser.
 */
package com.brirador.user

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.AppUtils
import com.brirador.base.activity.AppActivity
import com.brirador.base.utils.ToastUtil
import com.brirador.common.bean.AgreementLinkBean
import com.brirador.common.network.ApiRetrofit
import com.brirador.common.ui.activity.BrowserActivity
import com.brirador.common.utils.PackageUtils
import com.brirador.common.widget.XTextView
import com.brirador.http.observer.HttpObserver
import com.brirador.http.observer.RxHelper
import com.orhanobut.logger.Logger

@Route(path = "/user/About")
class AboutActivity : AppActivity() {

    /**
     * Filled only by the success callback in loadAgreementLink; it is cleared first, so repeated
     * loads leave no duplicates.
     */
    private val mLinkList: MutableList<AgreementLinkBean> = ArrayList()

    companion object {
        fun start(context: Context) {
            val starter = Intent(context, AboutActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.user_activity_about;
    }

    override fun initView() {
        // Only when isPackageXNY matches is the header image switched to the launcher icon;
        // otherwise the layout's image stays.
        if (PackageUtils.isPackageXNY()) {
            findViewById<ImageView>(R.id.iv_img).setImageResource(R.drawable.ic_launcher)
        }
        // Prefixes "V" to the installed version name, so a version name of "1.2.0" shows as
        // "V1.2.0".
        findViewById<TextView>(R.id.tv_app_version).text = "V${AppUtils.getAppVersionName(AppUtils.getAppPackageName())}"
        findViewById<XTextView>(R.id.tv_user_agreement).setOnClickListener(this)
        findViewById<XTextView>(R.id.tv_privacy_policy).setOnClickListener(this)
        findViewById<XTextView>(R.id.tv_shop_agreement).setOnClickListener(this)
        findViewById<XTextView>(R.id.tv_service_desc).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Each entry maps to a type code (1 user agreement, 5 privacy policy, 9 shop agreement, 2
        // service description), and these must match the type values in the server's list.
        when (v?.id) {
            R.id.tv_user_agreement -> {
                BrowserActivity.start(this, getAgreementLink(1), "用户服务协议")
            }
            R.id.tv_privacy_policy -> {
                BrowserActivity.start(this, getAgreementLink(5), "用户隐私政策")
            }
            R.id.tv_shop_agreement -> {
                BrowserActivity.start(this, getAgreementLink(9), "商城服务协议")
            }
            R.id.tv_service_desc -> {
                BrowserActivity.start(this, getAgreementLink(2),"服务说明")
            }
            else -> {}
        }
    }

    override fun initData() {
        loadAgreementLink()
    }

    private fun loadAgreementLink() {
        ApiRetrofit.getInstance().loadAgreementLink()
            .compose(RxHelper.transformer())
            .subscribe(object : HttpObserver<List<AgreementLinkBean>>() {
                override fun onSuccess(data: List<AgreementLinkBean>) {
                    // Clearing before adding keeps only the latest response.
                    mLinkList.clear()
                    mLinkList.addAll(data)
                }

                override fun onFailure(errorCode: String, throwable: Throwable) {
                    Logger.d("$errorCode-${throwable.message}")
                    // On failure the list keeps what it held, which is empty on the first load,
                    // and the user sees the error message as a toast.
                    ToastUtil.show(throwable.message)
                }

            })
    }

    private fun getAgreementLink(type: Int): String {
        // Linear scan that returns the first entry whose type matches, so with duplicate types the
        // earliest entry wins; an unknown type or an empty list returns "".
        mLinkList.forEach {
            if (it.type == type) {
                return it.url
            }
        }
        return ""
    }

    override fun initViewModel() {

    }

}

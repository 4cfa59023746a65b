/*
 * Shows a web page in a `BrowserView` with a progress bar, a pull-to-refresh layout and a title
 * bar that can be hidden. Callers pass the URL, title, JavaScript interface name and title bar
 * flag as intent extras through the companion start functions. `initData` reads those extras back,
 * wires the two client classes, loads the page and injects a `WebAppInterface`. The clients drive
 * the progress bar, end refreshes and fill in an empty title from the page. Back presses walk the
 * web history first and finish the activity only after that.
 */
package com.brirador.common.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView

import com.blankj.utilcode.util.NetworkUtils
import com.hjq.bar.TitleBar
import com.brirador.base.activity.AppActivity
import com.brirador.base.activity.BaseActivity
import com.brirador.base.ext.ActivityViewBindingProperty
import com.brirador.base.ext.findRootView
import com.brirador.base.utils.ToastUtil
import com.brirador.common.R
import com.brirador.common.contract.ActivityResultContract
import com.brirador.common.databinding.CommonActivityBrowserBinding
import com.brirador.common.widget.BrowserView
import com.brirador.common.widget.WebAppInterface
import com.orhanobut.logger.Logger

/**
 * 通用WebView界面
 */

class BrowserActivity : AppActivity() {
    /**
     * Whether the title bar is shown. `initData` sets it from the intent, and `isStatusBarEnabled`
     * also returns it, so hiding the bar also turns off status bar handling.
     */
    private var isShow = false
    private val binding: CommonActivityBrowserBinding by ActivityViewBindingProperty {
        CommonActivityBrowserBinding.bind(findRootView(it))
    }

    override fun getLayoutId(): Int {
        return R.layout.common_activity_browser
    }

    override fun initView() {
        //注册UI生命周期
        binding.wvBrowserView.setLifecycleOwner(this)
    }

    override fun initData() {
        binding.wvBrowserView.setBrowserViewClient(AppBrowserViewClient(this, binding))
        binding.wvBrowserView.setBrowserChromeClient(AppBrowserChromeClient(binding.wvBrowserView, binding))

        //加载的URL
        val url: String? = intent.getStringExtra(INTENT_KEY_IN_URL)
        //标题
        val title: String? = intent.getStringExtra(INTENT_KEY_IN_TITLE)
        Logger.d("url:$url")
        // With no URL extra, no load starts, so the client callbacks never run.
        if (url != null) {
            binding.wvBrowserView.loadUrl(url)
        }

        //JS接口名
        var jsNamespace: String? = intent.getStringExtra(JS_NAMESPACE)
        // The three-argument `start` overload passes null here. Both null and empty fall back to
        // the name "AndroidWebView", which page scripts then use to reach `WebAppInterface`.
        if (jsNamespace == null || TextUtils.isEmpty(jsNamespace)) {
            jsNamespace = "AndroidWebView"
        }
        Logger.d("jsNamespace:$jsNamespace")
        //添加JS接口
        binding.wvBrowserView.addJavascriptInterface(WebAppInterface(this, binding.wvBrowserView), jsNamespace)

        // Defaults to true, so launches through `start` overloads that never write this extra keep
        // the title bar visible.
        isShow = intent.getBooleanExtra(INTENT_KEY_TITLE_BAR_SHOW, true)
        if (isShow) {
            binding.titleBar.setTitle(title)

            binding.titleBar.setVisibility(View.VISIBLE)
        } else {
            binding.titleBar.setVisibility(View.GONE)
        }

        binding.slBrowserRefresh.setOnRefreshListener {
            reload()
        }

    }

    override fun isStatusBarEnabled(): Boolean {
        return isShow
    }


    /**
     * The title bar back button goes back in web history when it can, otherwise it closes the
     * screen, the same as the hardware back key below.
     */
    override fun onLeftClick(titleBar: TitleBar) {
        if(binding.wvBrowserView.canGoBack()){
            webBack()
        }else{
            finish()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Consumes the back key only when the WebView has history; otherwise the base class
        // handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.wvBrowserView.canGoBack()) {
            webBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * H5返回，或者原生返回操作
     */
    private fun webBack(){
        var currentUrl:String ?=binding.wvBrowserView.url
        // If the current URL contains "app_exit", the activity closes instead of going back, so a
        // page can end the flow by navigating to such a URL.
        if(currentUrl!=null &&currentUrl.contains("app_exit")){
            finish()
        }else{
            binding.wvBrowserView.goBack()
        }
    }

    private fun reload(){
        //如果当前无网络，不加载WebView
        if(!NetworkUtils.isConnected()){
            ToastUtil.show(R.string.common_network_hint)
            // No reload starts here, so `onPageFinished` will not end the refresh. It has to be
            // stopped by hand, or the spinner would keep turning.
            binding.slBrowserRefresh.finishRefresh()
            return
        }
        binding.wvBrowserView.reload()
    }

    override fun initViewModel() {
    }

    /** 浏览器视图客户端 */
    private class AppBrowserViewClient(val activity: BrowserActivity,val binding: CommonActivityBrowserBinding) : BrowserView.BrowserViewClient() {

        /**
         * Runs when any load completes, including reloads started from the pull-to-refresh layout,
         * so both the progress bar and the refresh animation stop here.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            binding.pbBrowserProgress.visibility = View.GONE
            binding.slBrowserRefresh.finishRefresh()
            activity.showContent()
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            binding.pbBrowserProgress.visibility = View.VISIBLE
        }

    }

    /** 浏览器视图框架客户端 */
    private class AppBrowserChromeClient(view: BrowserView, val binding: CommonActivityBrowserBinding) : BrowserView.BrowserChromeClient(view) {

        override fun onReceivedTitle(view: WebView, title: String?) {
            if (title == null) {
                return
            }
            // Only fills an empty title bar, so a title passed by the caller wins. `start(context,
            // url)` passes "", so in that case the page's own title is shown.
            if (TextUtils.isEmpty(binding.titleBar.title)) {
                binding.titleBar.setTitle(title)
            }
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            binding.pbBrowserProgress.progress = newProgress
        }

    }

    companion object {
        /** 输入参数键：URL */
        const val INTENT_KEY_IN_URL = "url"

        /** 输入参数键：标题 */
        const val INTENT_KEY_IN_TITLE = "title"

        const val INTENT_KEY_TITLE_BAR_SHOW = "title_bar_show"

        /** 输入参数键：JS接口名 */
        const val JS_NAMESPACE = "js_namespace"

        /**
         * 启动浏览器
         * @param context     上下文
         * @param url       URL
         */
        fun start(context: Context, url: String) {
            start(context, url, "")
        }

        /**
         * 启动浏览器
         * @param context     上下文
         * @param url       URL
         * @param title     标题
         */
        fun start(context: Context, url: String, title: String) {
            start(context, url, title, null)
        }

        /**
         * 启动浏览器
         * @param context       上下文
         * @param url         URL
         * @param title       标题
         * @param jsNamespace 注入JS接口名
         */
        fun start(context: Context, url: String, title: String, jsNamespace: String?) {
            // An empty URL returns without launching anything, so the caller gets no error or
            // feedback.
            if (TextUtils.isEmpty(url)) {
                return
            }
            val intent = Intent(context, BrowserActivity::class.java)
            intent.putExtra(INTENT_KEY_IN_URL, url)
            intent.putExtra(INTENT_KEY_IN_TITLE, title)
            intent.putExtra(JS_NAMESPACE, jsNamespace)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) // 非Activity环境需要新任务栈启动
            }
            context.startActivity(intent)
        }


        /**
         * 启动浏览器
         * @param context       上下文
         * @param url         URL
         * @param title       标题
         * @param jsNamespace 注入JS接口名
         */
        fun start(context: Context, url: String, title: String, jsNamespace: String?,isShowTitleBar: Boolean) {
            // Works like the four-argument overload but also writes the title bar flag. The other
            // overloads leave that flag unset, so it defaults to visible.
            if (TextUtils.isEmpty(url)) {
                return
            }
            val intent = Intent(context, BrowserActivity::class.java)
            intent.putExtra(INTENT_KEY_IN_URL, url)
            intent.putExtra(INTENT_KEY_IN_TITLE, title)
            intent.putExtra(JS_NAMESPACE, jsNamespace)
            intent.putExtra(INTENT_KEY_TITLE_BAR_SHOW,isShowTitleBar)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) // 非Activity环境需要新任务栈启动
            }
            context.startActivity(intent)
        }

        fun startR(
            context: BaseActivity,
            url: String,
            title: String,
            jsNamespace: String?,
            isShowTitleBar: Boolean,
            contract: ActivityResultContract<String>
        ){
            // Launches for a result through `BaseActivity`. On `RESULT_OK` the "result" string
            // extra goes to the contract, with "" used when the extra is missing or `data` is
            // null; any other result code calls `cancel`.
            context.startActivityForResult(BrowserActivity::class, {
                it.putExtra(INTENT_KEY_IN_URL, url)
                it.putExtra(INTENT_KEY_IN_TITLE, title)
                it.putExtra(JS_NAMESPACE, jsNamespace)
                it.putExtra(INTENT_KEY_TITLE_BAR_SHOW, isShowTitleBar)
            }) { resultCode, data ->
                if (resultCode == Activity.RESULT_OK) {
                    contract.parseResult(data?.getStringExtra("result") ?: "")
                } else {
                    contract.cancel()
                }
            }
        }
    }

}

/*
 * Shows one URL in a BrowserView inside a pull-to-refresh layout, and does its setup only when the
 * fragment first becomes visible. newInstance stores the URL in the arguments. On first
 * visibility, initView wires the lifecycle, the refresh listener and a JavaScript bridge named
 * "android", and then initData installs the clients and loads the URL. A refresh reloads the page
 * only while a network is connected. The spinner stops at once when offline, or when
 * AppBrowserViewClient sees a page finish. Links tapped inside the page never navigate in place.
 */
package com.brirador.common.ui.fragment

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView

import com.blankj.utilcode.util.NetworkUtils
import com.brirador.base.fragment.MvvmLazyFragment
import com.brirador.base.utils.ToastUtil
import com.brirador.base.viewmodel.IMvvmBaseViewModel
import com.brirador.common.R
import com.brirador.common.databinding.CommonFragmentBrowserBinding
import com.brirador.common.ui.activity.BrowserActivity
import com.brirador.common.widget.BrowserView
import com.brirador.common.widget.WebAppInterface
import com.orhanobut.logger.Logger

class BrowserFragment:MvvmLazyFragment<CommonFragmentBrowserBinding, IMvvmBaseViewModel<Any>>() {

    override fun getLayoutId(): Int {
        return R.layout.common_fragment_browser
    }

    override fun getViewModel(): IMvvmBaseViewModel<Any>? {
        return null
    }

    override fun getBindingVariable(): Int {
        return 0
    }

    companion object{
        private const val INTENT_KEY_IN_URL = "url"
        fun newInstance(url:String?):BrowserFragment{
            val fragment = BrowserFragment()

            val b = Bundle()
            b.putString(INTENT_KEY_IN_URL,url)

            fragment.arguments = b

            return fragment;
        }
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // initView runs first so that the JavaScript bridge is added before initData loads the
        // page, which lets the page's scripts see it.
        initView()
        initData()
    }

    private fun initView(){
        val context = context ?: return

        viewDataBinding!!.wvBrowserView.setLifecycleOwner(this)
        viewDataBinding!!.slBrowserRefresh.setOnRefreshListener { reload() }
        viewDataBinding!!.wvBrowserView.addJavascriptInterface(WebAppInterface(context, viewDataBinding!!.wvBrowserView), "android")
    }

    private fun initData(){
        // With a missing or null url argument, no clients are installed and nothing loads.
        val url = arguments?.getString(INTENT_KEY_IN_URL) ?: return

        Logger.d("url: $url")

        // The client holds the binding so that it can stop the refresh spinner when a page
        // finishes.
        viewDataBinding!!.wvBrowserView.setBrowserViewClient(AppBrowserViewClient(viewDataBinding!!))
        viewDataBinding!!.wvBrowserView.setBrowserChromeClient(BrowserView.BrowserChromeClient(viewDataBinding!!.wvBrowserView))


        viewDataBinding!!.wvBrowserView.loadUrl(url)
    }

    private fun reload(){
        if (!NetworkUtils.isConnected()){
            ToastUtil.show(R.string.common_network_hint)
            // Offline, no page finish will come, so the spinner has to be stopped here.
            viewDataBinding!!.slBrowserRefresh.finishRefresh()
            return
        }
        viewDataBinding!!.wvBrowserView.reload()
    }

    override fun onRetryBtnClick() {

    }

    private class AppBrowserViewClient(val viewDataBinding: CommonFragmentBrowserBinding): BrowserView.BrowserViewClient(){

        // http(s) links open in a new BrowserActivity; every URL load is consumed here
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            Logger.d("shouldOverrideUrlLoading: $url")
            val urlObj = Uri.parse(url)
            // Other schemes and a null scheme are ignored, but they are still consumed below, so
            // the WebView loads nothing for them.
            when(urlObj.scheme?.lowercase()){
                "http", "https"->{
                    BrowserActivity.start(view.context,url)
                }
            }

            return true
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            viewDataBinding.slBrowserRefresh.finishRefresh()
        }

        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            Logger.d("onReceivedError ================")
        }
    }

}

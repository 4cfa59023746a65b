/*
 * A WebView that runs JavaScript and DOM storage, fits pages to its width, and follows a
 * LifecycleOwner's resume, pause and destroy. Callers attach it with setLifecycleOwner and set its
 * clients through the two typed setters. BrowserViewClient keeps web schemes inside the view and
 * sends other schemes to the system.
 */
package com.brirador.common.widget

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 基于系统 WebView 的浏览器控件：开启 JS 与本地存储，跟随页面生命周期暂停、恢复和销毁
 */
class BrowserView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle
) : WebView(context, attrs, defStyleAttr), LifecycleEventObserver {

    init {
        @SuppressLint("SetJavaScriptEnabled")
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
    }

    /** 注册 UI 生命周期 */
    fun setLifecycleOwner(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(this)
    }

    fun setBrowserViewClient(client: BrowserViewClient) {
        webViewClient = client
    }

    fun setBrowserChromeClient(client: BrowserChromeClient) {
        webChromeClient = client
    }

    /**
     * Pauses and resumes the page together with its screen.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_PAUSE -> onPause()
            Lifecycle.Event.ON_DESTROY -> {
                // Unregistering first means no later event reaches the destroyed view.
                source.lifecycle.removeObserver(this)
                stopLoading()
                (parent as? ViewGroup)?.removeView(this)
                destroy()
            }
            else -> {}
        }
    }

    /** 网页客户端：http(s) 在本控件内打开，其他协议（tel:、weixin:、alipays: 等）交给系统 */
    open class BrowserViewClient : WebViewClient() {

        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // These schemes load inside the view (false lets the WebView go on).
            when (Uri.parse(url).scheme?.lowercase()) {
                "http", "https", "file", "javascript" -> return false
            }
            try {
                // Any other scheme, e.g. tel:, is offered to the system as an ACTION_VIEW intent.
                view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: ActivityNotFoundException) {
                // With no app to handle the scheme the link does nothing; the WebView still does
                // not load it.
                e.printStackTrace()
            }
            return true
        }
    }

    /** 网页框架客户端 */
    open class BrowserChromeClient(protected val webView: BrowserView) : WebChromeClient()
}

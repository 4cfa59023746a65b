/*
 * Base screen that runs a fixed start-up order (layout, view model, views, data, then title bar
 * and immersive status bar) and offers LoadSir page states. The title bar and the ImmersionBar
 * config are looked up or built on first request and cached in fields. The loading, empty, error
 * and custom state methods act only after setLoadSir has registered a view. Once showContent has
 * run, showFailure shows a toast instead of the error page, so content already on screen is not
 * replaced.
 */
package com.brirador.base.activity

import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.hjq.bar.TitleBar
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.brirador.base.R
import com.brirador.base.action.BundleAction
import com.brirador.base.action.ClickAction
import com.brirador.base.action.TitleBarAction
import com.brirador.base.base.BaseApplication
import com.brirador.base.loadsir.EmptyCallback
import com.brirador.base.loadsir.ErrorCallback
import com.brirador.base.loadsir.LoadingCallback
import com.brirador.base.utils.ToastUtil

// 错误码-错误
const val RESULT_ERROR = -2

abstract class AppActivity : BaseActivity(), TitleBarAction, ClickAction, BundleAction {

    /**
     * Null until setLoadSir runs, and while null every show method does nothing.
     */
    private var mLoadService: LoadService<*>? = null
    private var mTitleBar: TitleBar? = null
    private var mImmersionBar: ImmersionBar? = null
    /**
     * Set by showContent and never reset, so after the first successful display every later
     * failure becomes a toast.
     */
    private var isShowedContent = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before the abstract hooks so initView can find its views, and
        // initTitleBar runs last so the title bar is looked up after the content exists.
        setContentView(getLayoutId())
        initViewModel()
        initView()
        initData()
        initTitleBar()
    }

    /**
     * 绑定ViewModel
     */
    protected fun <T : ViewModel> getActivityScopeViewModel(modelClass: Class<T>): T =
        ViewModelProvider(this).get(modelClass)

    /**
     * 绑定ViewModel
     */
    protected fun <T : ViewModel> getApplicationScopeViewModel(modelClass: Class<T>): T =
        ViewModelProvider((applicationContext as BaseApplication)).get(modelClass)

    protected abstract fun getLayoutId(): Int

    protected abstract fun initViewModel()

    protected abstract fun initView()

    fun isDebug(): Boolean {
        // A non-zero result of masking with FLAG_DEBUGGABLE means the app is debuggable, so flags
        // with that bit set give true.
        return applicationContext.applicationInfo != null && 0 != (applicationContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE)
    }

    /**
     * 是否使用沉浸式状态栏
     */
    protected open fun isStatusBarEnabled(): Boolean {
        return true
    }

    /**
     * 状态栏字体深色模式
     */
    protected open fun isStatusBarDarkFont(): Boolean {
        return true
    }

    private fun getContentView(): ViewGroup {
        return findViewById(android.R.id.content)
    }

    /**
     * 获取状态栏沉浸的配置对象
     */
    open fun getStatusBarConfig(): ImmersionBar {
        // The config is built once and reused, so initTitleBar and any later caller share one
        // object; subclasses change it by overriding createStatusBarConfig.
        if (mImmersionBar == null) {
            mImmersionBar = createStatusBarConfig()
        }
        return mImmersionBar!!
    }

    protected open fun createStatusBarConfig(): ImmersionBar {
        return ImmersionBar.with(this)
                // 默认状态栏字体颜色为黑色
                .statusBarDarkFont(isStatusBarDarkFont())
                // 指定导航栏背景颜色
                .navigationBarColor("#FFFFFFFF")
                // 自动状态栏字体和导航栏图标颜色，可以根据颜色自动切换为黑色或者白色
                .autoDarkModeEnable(true, 0.2f)
    }

    override fun setTitle(@StringRes id: Int) {
        setTitle(getString(id))
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        // Keeps the title bar text in step with the window title, and if no title bar exists only
        // the window title changes.
        getTitleBar()?.title = title
    }

    /**
     * 和状态栏一起沉浸
     */
    override fun getTitleBar(): TitleBar? {
        // While obtainTitleBar returns null the field stays null, so the content view is searched
        // again on every call.
        if (mTitleBar == null) {
            mTitleBar = obtainTitleBar(getContentView())
        }
        return mTitleBar
    }

    /**
     * [TitleBarAction]
     */
    override fun onLeftClick(titleBar: TitleBar) {
        // The title bar's left icon behaves like the system back action.
        onBackPressed()
    }

    protected abstract fun initData()

    override fun getBundle(): Bundle? {
        return intent.extras
    }

    /**
     * 初始化标题栏控件
     */
    private fun initTitleBar() {
        val titleBar = getTitleBar()
        titleBar?.apply {
            setOnTitleBarListener(this@AppActivity)
            setLeftIcon(R.drawable.base_back_ic)
        }
        // 初始化状态栏沉浸
        if (isStatusBarEnabled()) {
            // 初始化沉浸式状态栏
            getStatusBarConfig().init()
            // Runs after the status bar init so ImmersionBar can fit the found title bar under the
            // status bar.
            if (getTitleBar() != null) {
                ImmersionBar.setTitleBar(this, getTitleBar())
            }
        }
    }

    /**
     * 绑定LoadSir
     */
    fun setLoadSir(view: View) {
        // Each call replaces any earlier service, so only the most recently registered view reacts
        // to the show methods.
        mLoadService = LoadSir.getDefault().register(view)
    }

    /**
     * 绑定LoadSir
     */
    fun setLoadSir(view: View, onReloadListener: Callback.OnReloadListener) {
        mLoadService = LoadSir.getDefault().register(view, onReloadListener)
    }

    /**
     * 显示正常页面
     */
    fun showContent() {
        mLoadService?.let {
            isShowedContent = true
            it.showSuccess()
        }
    }

    /**
     * 显示加载页面
     */
    fun showLoading() {
        mLoadService?.let {
            it.showCallback(LoadingCallback::class.java)
        }
    }

    /**
     * 显示空页面
     */
    fun showEmpty() {
        mLoadService?.let {
            it.showCallback(EmptyCallback::class.java)
        }
    }

    /**
     * 显示错误页面
     */
    fun showFailure(message: String) {
        // For example, a load that fails before showContent shows the error page, while a refresh
        // that fails after it shows the message as a toast and leaves the content in place.
        if (!isShowedContent) {
            mLoadService?.let {
                it.showCallback(ErrorCallback::class.java)
            }
        } else {
            ToastUtil.show(this, message)
        }
    }

    /**
     * 显示自定义错误页面
     */
    fun showCustom(callback: Class<out Callback>) {
        mLoadService?.let {
            it.showCallback(callback)
        }
    }
}

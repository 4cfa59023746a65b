/*
 * Abstract base fragment that ties a layout, ViewModels and LoadSir state pages into one
 * lifecycle. onAttach stores the host activity. onCreate then calls initViewModel, onCreateView
 * inflates getLayoutId(), and onViewCreated runs initView and then initData. The show methods do
 * nothing until a subclass calls setLoadSir, because each one acts only on a non-null
 * mLoadService. The private isShowedContent flag makes showFailure show the error page before any
 * content has been shown, and a toast after that.
 */
package com.brirador.base.fragment

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.brirador.base.action.ClickAction
import com.brirador.base.base.BaseApplication
import com.brirador.base.loadsir.EmptyCallback
import com.brirador.base.loadsir.ErrorCallback
import com.brirador.base.loadsir.LoadingCallback
import com.brirador.base.utils.ToastUtil

abstract class BaseFragment : Fragment(), ClickAction {
    /**
     * 当前Fragment渲染的视图View
     */
    protected lateinit var mRootView: View

    /**
     * 是否已显示过内容
     */
    private var isShowedContent: Boolean = false

    /**
     * sirCallback更新View的Service
     */
    protected var mLoadService: LoadService<*>? = null
    /**
     * 宿主Activity
     */
    protected lateinit var mActivity: AppCompatActivity

    /**
     * onAttach runs before onCreate, so mActivity is set before initViewModel and the activity-
     * and app-scope getters read it; a host that is not an AppCompatActivity fails the cast with
     * ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        //宿主须为AppCompatActivity
        this.mActivity = context as AppCompatActivity
    }

    /**
     * initViewModel runs here, before any view exists, so implementations must not touch views or
     * mRootView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logs the concrete subclass name under the tag "BaseFragment".
        Log.d(BaseFragment::class.java.simpleName, javaClass.name)
        //organize ViewModel
        initViewModel()
    }


    /**
     * 作用域为当前Fragment
     */
    protected fun <T : ViewModel> getFragmentScopeViewModel(modelClass: Class<T>): T {
        // Repeated calls with the same class return the same instance, held in this fragment's
        // ViewModelStore.
        return ViewModelProvider(this).get(modelClass)
    }

    /**
     * 作用域为所属的Activity
     *
     */
    protected fun <T : ViewModel> getActivityScopeViewModel(modelClass: Class<T>): T {
        // Uses the activity's store, so fragments of the same activity asking for the same class
        // share one instance.
        return ViewModelProvider(mActivity).get(modelClass)
    }


    /**
     * 作用域为全app
     */
    protected fun <T : ViewModel> getApplicationScopeViewModel(modelClass: Class<T>): T {
        // The application must be a BaseApplication and, for this constructor, a
        // ViewModelStoreOwner, so the instance lives in one app-wide store.
        return ViewModelProvider(
            mActivity.applicationContext as BaseApplication
        ).get(modelClass)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // With id 0 the default Fragment view is used (none, unless the Fragment was given a
        // layout) and mRootView stays unset, so findViewById must not be called.
        return if (this.getLayoutId() == 0) {
            super.onCreateView(inflater, container, savedInstanceState)
        } else {
            // attachToRoot is false because the FragmentManager adds the returned view to the
            // container itself.
            mRootView = LayoutInflater.from(this.context).inflate(this.getLayoutId(), container, false)

            return mRootView
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before initData, so data loading can rely on the views being set up.
        initView()
        initData()
    }

    /**
     * Reads the lateinit mActivity, so it throws if called before onAttach.
     */
    protected fun getApplicationContext(): Context {
        return mActivity.applicationContext
    }


    /**
     * Whether the application is debuggable.
     */
    val isDebug: Boolean
        get() = mActivity.applicationContext.applicationInfo != null && (mActivity.applicationContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    /**
     * 在根视图中 findViewById
     */
     override fun <V : View> findViewById(id: Int): V {
        // Satisfies ClickAction's findViewById, so its helpers look ids up inside this fragment's
        // layout; it throws if mRootView was never inflated (layout id 0).
        return mRootView.findViewById<V>(id)
    }

    /**
     * SirCallback 设置屏幕样式
     */
    fun setLoadSir(view: View) {
        // A later call replaces mLoadService, so the show methods then act on the most recently
        // registered view.
        mLoadService = LoadSir.getDefault().register(view)
    }

    /**
     * The listener goes to LoadSir, which calls it when a callback page asks to reload.
     */
    fun setLoadSir(view: View, onReloadListener: Callback.OnReloadListener) {
        mLoadService = LoadSir.getDefault().register(view, onReloadListener)
    }

    /**
     * View更新 Success View
     */
    fun showContent() {
        mLoadService?.let {
            // The flag is set only when a service exists, so calling showContent before setLoadSir
            // does not count as content shown.
            isShowedContent = true
            it.showSuccess()
        }

    }

    /**
     * View更新 Loading View
     */
    fun showLoading() {

        mLoadService?.let {
            it.showCallback(LoadingCallback::class.java)
        }

    }

    /**
     * View更新 Empty View
     */
    fun showEmpty() {

        mLoadService?.let {
            it.showCallback(EmptyCallback::class.java)
        }


    }

    /**
     * View更新 Failure View
     */
    fun showFailure(message: String) {

        // Example: the first load fails and the ErrorCallback page is shown while message is
        // ignored; once showContent has run, a later failure keeps the content and toasts message.
        if (!isShowedContent) {

            mLoadService?.let {
                it.showCallback(ErrorCallback::class.java)
            }
        } else {
            ToastUtil.show(this.context, message)
        }


    }

    /**
     * Shows any Callback class that is not one of the fixed states; isShowedContent is left
     * unchanged.
     */
    fun showCustom(callback: Class<out Callback>) {

        mLoadService?.let {
            it.showCallback(callback)
        }

    }

    /**
     * 绑定layout
     */
    protected abstract fun getLayoutId(): Int

    /**
     * 初始化ViewModel
     */
    protected abstract fun initViewModel()

    /**
     * 初始化view
     */
    protected abstract fun initView()

    /**
     * Called after initView, from onViewCreated.
     */
    protected abstract fun initData()
}

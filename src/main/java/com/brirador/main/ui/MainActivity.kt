/*
 * Runs the app's main screen: a ViewPager2 whose pages come from a bottom tab bar, plus observers
 * on a MainRequester view model that load house data and bottom components. The BL package builds
 * a BLBottomTab that reports tab changes through onSelected. Other packages build an XNYBottomTab
 * whose callback switches pages itself, except tab 1, which opens the mall page in a browser. A
 * HomeEventBus event of type 1 re-requests the house list, and the houseList observer then
 * refreshes the stored house. subscribeUi and initBottomTab both use mMainRequester, which is set
 * only in initViewModel, so initViewModel must have run before either of them.
 */
package com.brirador.main.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.brirador.base.activity.AppActivity
import com.brirador.base.ext.ActivityViewBindingProperty
import com.brirador.base.ext.findRootView
import com.brirador.base.utils.ToastUtil
import com.brirador.common.bean.main.ComponentBean
import com.brirador.common.contract.ActivityResultContract
import com.brirador.common.eventbus.HomeEventBus
import com.brirador.common.global.LocalManager
import com.brirador.common.ui.activity.BrowserActivity
import com.brirador.common.utils.PackageUtils
import com.brirador.common.utils.UrlUtils
import com.brirador.main.R
import com.brirador.main.databinding.MainActivityMainBinding
import com.brirador.main.domain.request.MainRequester
import me.majiajie.pagerbottomtabstrip.listener.SimpleTabItemSelectedListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/main/Main")
class MainActivity : AppActivity(), SimpleTabItemSelectedListener {

    private val binding by ActivityViewBindingProperty { activity: ComponentActivity ->
        MainActivityMainBinding.bind(findRootView(activity))
    }
    private lateinit var mMainRequester: MainRequester
    private lateinit var adapter: FragmentStateAdapter
    lateinit var bottomTab: IBottomTab
    lateinit var mFragmentList: ArrayList<Fragment>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subscribeUi()
    }

    private fun subscribeUi() {
        // The stored house is cleared first, then storeHouseInfo is called once for each house in
        // list order that has the current precinctId, status "1" and isDefault 1. If none match,
        // only the null store takes place.
        mMainRequester.houseList.observe(this) { housesInfo ->
            LocalManager.getInstance().storeHouseInfo(null)
            housesInfo
                .filter { LocalManager.getInstance().precinctId == it.precinctID }
                .filter { it.status == "1" }
                .filter { it.isDefault == 1 }
                .forEach { LocalManager.getInstance().storeHouseInfo(it) }
        }
        // Request failures are shown as a toast with the delivered message.
        mMainRequester.failedResult.observe(this) {
            ToastUtil.show(it)
        }
    }

    override fun initViewModel() {
        mMainRequester = getActivityScopeViewModel(MainRequester::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.main_activity_main
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventListener(bus: HomeEventBus) {
        // Events of any other type are ignored.
        if (bus.type == 1) {
            initData()
        }
    }

    override fun initView() {
        // Registration here is paired with the unregister in onDestroy, so events are received
        // only between those two calls.
        EventBus.getDefault().register(this)

        ImmersionBar.with(this)
            .statusBarColor(R.color.main_color_bar)
            .navigationBarColor(R.color.main_color_bar)
            .fitsSystemWindows(true)
            .autoDarkModeEnable(true)
            .init()

        // initViewPager must run first because initBottomTab adds to mFragmentList and notifies
        // adapter, and both are lateinit fields set there.
        initViewPager()
        initBottomTab()
    }

    private fun initViewPager() {
        mFragmentList = ArrayList()
        binding.viewPager.also {
            // The adapter reads mFragmentList on every call, so pages exist only after
            // initBottomTab fills the list.
            adapter = object : FragmentStateAdapter(this) {
                override fun getItemCount(): Int = mFragmentList.size

                override fun createFragment(position: Int): Fragment = mFragmentList[position]
            }
            it.adapter = adapter
            // Swiping is off, so the page changes only when the current item is set from a tab
            // selection.
            it.isUserInputEnabled = false
        }
    }


    private fun initBottomTab() {
        val isBL = PackageUtils.isPackageBL()
        if (isBL) {
            // The activity itself is passed as the listener, so BL tab selections arrive in
            // onSelected.
            bottomTab = BLBottomTab(binding.bottomView, this)
        } else {
            bottomTab = XNYBottomTab(binding.bottomView) tab@{ index, old ->
                // Only the mall tab waits for the bottom components; the others switch at once.
                if (index != 1) {
                    binding.viewPager.currentItem = index
                    return@tab
                }
                // For tab 1 the browser opens only once componentBottom delivers a component list,
                // which the BOTTOM request below asks for.
                mMainRequester.componentBottom.observe(this) {
                    // If no component has the BOTTOM_MALL style code, this is an empty string.
                    val urlAddr = getUrlByCode(it, COMPONENT_BOTTOM_MALL)
                    val url = UrlUtils.urlWithParam(urlAddr).toString()
                    if (index == 1) {
                        BrowserActivity.startR(
                            this, url, "商城", "android", false,
                            object : ActivityResultContract<String> {
                                override fun parseResult(result: String) {
                                    // When the browser returns, whether with a result, an error or
                                    // by Back, tab 0 is selected again.
                                    bottomTab.navigationController.setSelect(0)
                                }

                                override fun error(message: String) {
                                    bottomTab.navigationController.setSelect(0)
                                }

                                override fun cancel() {
                                    bottomTab.navigationController.setSelect(0)
                                }
                            }
                        )
                    } else {
                        binding.viewPager.currentItem = index
                    }
                }
            }
            // Only the non-BL branch requests the bottom components.
            mMainRequester.requestComponentBottom("BOTTOM")
        }
        // Both tab variants supply their fragments here, and notifyDataSetChanged makes the
        // adapter pick up the new item count.
        mFragmentList.addAll(bottomTab.fragments)
        adapter.notifyDataSetChanged()
    }

    override fun initData() {
        mMainRequester.requestHouseList()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back sends the task to the background instead of finishing this activity, and Menu is
        // consumed with no action.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(false)
            true
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Returns the htmlTransferUrl of the first bean whose styleCode matches. For beans with style
     * codes ["TOP", "BOTTOM_MALL", "BOTTOM_MALL"], the second bean's URL is returned, and an empty
     * string is returned when nothing matches.
     */
    private fun getUrlByCode(componentBeans: List<ComponentBean>, styleCode: String): String {
        componentBeans.forEach {
            if (it.styleCode == styleCode) return it.htmlTransferUrl
        }
        return ""
    }

    /**
     * Maps the selected tab index straight to the page index, so tab 2 shows mFragmentList[2].
     */
    override fun onSelected(index: Int, old: Int) {
        binding.viewPager.currentItem = index
    }

    companion object {
        private const val COMPONENT_BOTTOM_MALL = "BOTTOM_MALL" // 商城

        fun start(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }
}

/*
 * Starts the home screen on its own. It wipes the stored house info and cached login data, then
 * has HomeRequester request house info with fixed arguments. HomeFragment is shown only once that
 * request yields a house list.
 */
package com.brirador.home.ui

import android.os.Bundle
import androidx.fragment.app.FragmentTransaction
import com.brirador.base.activity.AppActivity
import com.brirador.common.global.LocalManager
import com.brirador.home.R
import com.brirador.home.domain.request.HomeRequester
import com.brirador.home.ui.fragment.HomeFragment

class DebugActivity : AppActivity() {

    private lateinit var mHomeRequester: HomeRequester

    override fun initViewModel() {
        mHomeRequester = getActivityScopeViewModel(HomeRequester::class.java)
    }

    override fun getLayoutId() = R.layout.home_activity_debug

    override fun initView() {

    }

    override fun initData() {
        // Both stores are cleared before the request, so no earlier house or login data remains
        // while it runs.
        LocalManager.getInstance().storeHouseInfo(null)
        LocalManager.clearCacheDataLogin()
        // The result does not come back through this call. It arrives through houseList, which is
        // observed in onCreate.
        mHomeRequester.requestHouseInfo("10000000000", "PASSWORD_PLACEHOLDER")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // HomeFragment is added only after houseList emits, so it starts with house info in place.
        // A later emission replaces it.
        mHomeRequester.houseList.observe(this) {
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.home_fragment, HomeFragment.newInstance())
            transaction.commit()
        }

    }
}

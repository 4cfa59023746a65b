/*
 * Debug screen that clears cached house and login data, then requests house info for a fixed
 * account. Every time the houseList result emits, a UserFragment is added into the home_fragment
 * container.
 */
package com.brirador.user

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.brirador.base.activity.AppActivity
import com.brirador.common.global.LocalManager
import com.brirador.user.domain.request.UserRequester

class DebugActivity : AppActivity() {

    /**
     * Assigned in initViewModel, which must run before onCreate reaches the observe call, or
     * reading this lateinit property throws.
     */
    private lateinit var userRequester: UserRequester

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each emission adds another UserFragment instance with add, so repeated results stack
        // fragments instead of replacing one.
        userRequester.houseList.observe(this) {
            val newFragment: Fragment = UserFragment()
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.home_fragment, newFragment)
            transaction.commit()
        }
    }

    override fun initView() {
    }

    override fun initData() {
        LocalManager.getInstance().storeHouseInfo(null)
        LocalManager.clearCacheDataLogin()
        userRequester.requestHouseInfo("12345678900", "PASSWORD_PLACEHOLDER")
    }

    override fun initViewModel() {
        userRequester = getActivityScopeViewModel(UserRequester::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.user_activity_debug
    }

}

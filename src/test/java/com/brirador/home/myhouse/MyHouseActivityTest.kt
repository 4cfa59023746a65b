/*
 * Drives the entries of MyHouseActivity after sign-in. The address page opens in the browser for a
 * result, the family page opens directly for a verified house, and a changed precinct comes back
 * as a result that updates the shown name. A second test stores a house with Status "0" and
 * expects the family entry to ask for identity first.
 */
package com.brirador.home.myhouse

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.brirador.base.utils.GsonUtils
import com.brirador.common.bean.HouseBean
import com.brirador.common.global.LocalManager
import com.brirador.common.ui.activity.BrowserActivity
import com.brirador.home.clickDialogButton
import com.brirador.home.R
import com.brirador.testing.StubServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyHouseActivityTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun opensTheAddressAndFamilyPagesAndTheChangeOfPrecinct() {
        server.signIn(StubServerRule.USER, StubServerRule.PASSWORD)
        val activity = Robolectric.buildActivity(MyHouseActivity::class.java).setup().get()
        val precinct = activity.findViewById<TextView>(R.id.tv_precinct_name)
        // The precinct name shown on open comes from the signed-in account.
        assertEquals("阳光花园", precinct.text)

        activity.findViewById<android.view.View>(R.id.ll_mine_address).performClick()
        // The address page is started for a result, so it appears in nextStartedActivityForResult
        // and not in nextStartedActivity.
        val address = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(BrowserActivity::class.java.name, address.component!!.className)
        assertTrue(address.getStringExtra("url")!!.startsWith(server.baseUrl() + "/O2OH5/dist/index.html#/subPackages/myAddress/index?NWExID="))

        // the owner's default house is verified: the family page opens
        activity.findViewById<android.view.View>(R.id.ll_mine_family).performClick()
        val family = shadowOf(activity).nextStartedActivity
        assertEquals("我的家庭", family.getStringExtra("title"))
        assertTrue(family.getStringExtra("url")!!.contains("/O2OH5/dist/index.html#/subPackages/myFamily/index?"))

        activity.findViewById<android.view.View>(R.id.ll_change_precinct).performClick()
        val change = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CitySelectActivity::class.java.name, change.intent.component!!.className)
        // receiveResult hands the activity the result for the intent it started; the projectName
        // extra becomes the shown name.
        shadowOf(activity).receiveResult(change.intent, Activity.RESULT_OK, Intent().putExtra("projectName", "翠湖苑"))
        assertEquals("翠湖苑", precinct.text)
    }

    @Test
    fun theFamilyPageOfAnUnverifiedHouseAsksForTheIdentityFirst() {
        server.signIn(StubServerRule.USER, StubServerRule.PASSWORD)
        // Stored after sign-in so it replaces the signed-in house with house 601, Status "0".
        LocalManager.getInstance().storeHouseInfo(GsonUtils.fromLocalJson("{\"HouseID\":601,\"Status\":\"0\"}", HouseBean::class.java))
        val activity = Robolectric.buildActivity(MyHouseActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.ll_mine_family).performClick()
        // The tap opens nothing by itself.
        assertNull(shadowOf(activity).nextStartedActivity)
        clickDialogButton("确定")
        assertTrue(shadowOf(activity).nextStartedActivity.getStringExtra("url")!!.contains("#/subPackages/selectCity/index?"))
    }
}

/*
 * Checks where WebRoute.startWebPage sends each home-page service icon, using the icons the
 * signed-in user's home page gets from the rule's server. Each routing call is followed by one
 * read of its effect: the next started activity, a listener call, a toast or an ARouter log line.
 * That is why each assertion must come straight after the call it belongs to. The second test
 * clears the stored house and expects a confirmation dialog before any page opens.
 */
package com.brirador.common.web

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import android.view.View
import android.view.ViewGroup
import com.brirador.base.activity.BaseActivity
import com.brirador.common.R
import com.brirador.common.bean.home.ComponentBean
import com.brirador.common.bean.home.Data
import com.brirador.common.global.LocalManager
import com.brirador.common.global.OnWebPageListener
import com.brirador.common.global.WebRoute
import com.brirador.common.network.ApiRetrofit
import com.brirador.common.ui.activity.BrowserActivity
import com.brirador.home.myhouse.CitySelectActivity
import com.brirador.home.ui.ServiceMenuActivity
import com.brirador.http.observer.RxHelper
import com.brirador.testing.Await
import com.brirador.testing.StubServerRule
import com.brirador.tuya.TuYaHomeActivity
import com.brirador.user.AboutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WebRouteTest {
    /**
     * JUnit needs a public field or method for a rule, and a Kotlin val compiles to a private
     * field, so the annotation goes on the getter.
     */
    @get:Rule
    val server = StubServerRule()

    /** The home page's service icons, as the signed-in user's home page gets them from the server. */
    private fun serviceIcons(): List<Data> {
        // Sign-in comes before the request because the request reads the house id from
        // LocalManager when it is built.
        server.signIn(StubServerRule.USER, StubServerRule.PASSWORD)
        var components: List<ComponentBean>? = null
        // The error callback rethrows, so a failed load fails the test instead of leaving the wait
        // below to spin.
        ApiRetrofit.getInstance().loadHomeData(LocalManager.getInstance().houseId.toString())
            .compose(RxHelper.transformer()).subscribe({ components = it }, { throw it })
        // Blocks until the asynchronous success callback has set components.
        Await.until { components != null }
        // first throws if the reply has no SERVICE_ICON component, so a missing component fails
        // here rather than as a null later.
        return components!!.first { it.componentCode == "SERVICE_ICON" }.data
    }

    /**
     * nextStartedActivity removes the intent it returns and gives null when nothing was started
     * since the last read, so each call consumes exactly one start.
     */
    private fun started(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /**
     * Depth-first search over the view tree in child order, returning the first TextView whose
     * text equals the argument, or null.
     */
    private fun View.find(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
        else -> null
    }

    @Test
    fun eachActionTypeReachesItsTarget() {
        val icons = serviceIcons()
        // associateBy keeps the last icon for a repeated name, and getValue below throws if a name
        // is absent.
        val item = icons.associateBy { it.name }
        // setup takes the host through create, start and resume, so it can start activities and
        // show dialogs.
        val host = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        // Read now so the PAY address can be checked against this house's ids.
        val house = LocalManager.getInstance().houseInfo

        WebRoute.startWebPage(host, item.getValue("报事报修"))         // WEB_URL, needs the verified house
        started()!!.let {
            assertEquals(BrowserActivity::class.java.name, it.component!!.className)
            assertTrue(it.getStringExtra("url")!!.startsWith(server.baseUrl() + "/O2OH5/dist/index.html#/repair/index?NWExID="))
        }
        // The assertion right after the call works only because the listener runs before
        // startWebPage returns.
        var asked: Data? = null
        WebRoute.startWebPage(host, item.getValue("访客邀请"), object : OnWebPageListener {  // WEB_URL_PARAM
            override fun action(data: Data) { asked = data }
        })
        assertEquals("访客邀请", asked!!.name)

        WebRoute.startWebPage(host, item.getValue("生活缴费"))         // PAY with a page: the house's bill
        started()!!.let {
            assertEquals(BrowserActivity::class.java.name, it.component!!.className)
            // the Request parameter is the house as JSON, encoded for the address
            assertTrue(Uri.decode(it.getStringExtra("url")!!).contains("\"HouseID\":\"${house.houseID}\",\"PrecinctID\":\"${house.precinctID}\""))
        }
        // An empty appHtmlUrl takes the native branch; with no module behind the route nothing
        // starts and only ARouter's log line records the path it tried.
        WebRoute.startWebPage(host, item.getValue("生活缴费").copy(appHtmlUrl = ""))  // PAY native: no module
        assertNull(started())
        assertTrue(ShadowLog.getLogsForTag("ARouter::").last().msg.contains("[/charge/Bill]"))

        WebRoute.startWebPage(host, item.getValue("社区团购"))         // mini-program: WeChat is not here
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast())
        WebRoute.startWebPage(host, item.getValue("敬请期待"))         // nothing configured
        assertEquals("菜单未配置", ShadowToast.getTextOfLatestToast())

        // The whole icon list is passed along, and the menu screen receives all of it: the extra's
        // size equals icons.size.
        WebRoute.startWebPage(host, item.getValue("更多"), icons, object : OnWebPageListener {
            override fun action(data: Data) {}
        })
        started()!!.let {
            assertEquals(ServiceMenuActivity::class.java.name, it.component!!.className)
            assertEquals(icons.size, (it.getSerializableExtra("menu_list") as List<*>).size)
        }
        WebRoute.startWebPage(host, item.getValue("智能家居"))
        assertEquals(TuYaHomeActivity::class.java.name, started()!!.component!!.className)
        WebRoute.startWebPage(host, item.getValue("我的小区"))
        assertEquals(CitySelectActivity::class.java.name, started()!!.component!!.className)
        WebRoute.startWebPage(host, item.getValue("关于我们"))
        assertEquals(AboutActivity::class.java.name, started()!!.component!!.className)
    }

    @Test
    fun anItemNeedingIdentityAsksForItWhenNoHouseIsVerified() {
        val item = serviceIcons().first { it.name == "报事报修" }
        // Cleared after serviceIcons, whose sign-in runs first, so that only the routing sees no
        // house.
        LocalManager.getInstance().storeHouseInfo(null)
        val host = Robolectric.buildActivity(BaseActivity::class.java).setup().get()

        WebRoute.startWebPage(host, item)
        // The prompt is read from the decor view of the newest dialog.
        val prompt = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(prompt.find(host.getString(R.string.common_identity_tip)) != null)
        // Nothing starts until the prompt is answered.
        assertNull(started())
        prompt.find("确定")!!.performClick()
        val url = started()!!.getStringExtra("url")!!
        // The url is passed as the assertion message, so a failure prints the address that was
        // started.
        assertTrue(url, url.startsWith(server.baseUrl() + "/O2OH5/dist/index.html#/subPackages/selectCity/index?NWExID="))
    }
}

/*
 * Checks that the service menu screen lists the home page's service icons from the server and
 * opens a web page for the tapped one. The test signs in and loads the home components for house
 * 501 through the app's own API client. It keeps the items of the SERVICE_ICON component and hands
 * them to the screen as the menu_list extra. It then reads the grid's labels and clicks the second
 * cell, expecting an intent that carries that item's title and a URL on the server's base.
 */
package com.brirador.home.ui

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.brirador.common.bean.home.Data
import com.brirador.common.network.ApiRetrofit
import com.brirador.home.R
import com.brirador.home.rowTexts
import com.brirador.http.observer.RxHelper
import com.brirador.testing.Await
import com.brirador.testing.StubServerRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1200dp")
class ServiceMenuActivityTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun listsEveryServiceItemAndOpensTheTappedOne() {
        server.signIn(StubServerRule.USER, StubServerRule.PASSWORD)
        var items: List<Data>? = null
        // The callback runs on the main thread, and it only runs once Await lets the main looper
        // process the reply. first throws if no component has the SERVICE_ICON code.
        ApiRetrofit.getInstance().loadHomeData("501").compose(RxHelper.transformer())
            .subscribe { components -> items = components.first { it.componentCode == "SERVICE_ICON" }.data }
        // Await.until runs the main looper's due tasks every 10 ms, for up to 10 s, until the
        // callback has set items.
        Await.until { items != null }
        val intent = Intent(RuntimeEnvironment.getApplication(), ServiceMenuActivity::class.java)
            .putExtra("menu_list", ArrayList(items!!))
        val activity = Robolectric.buildActivity(ServiceMenuActivity::class.java, intent).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.rv_home_grid_view)
        // The grid fills after setup, so the test waits for ten cells, one for each label asserted
        // next.
        Await.until { grid.childCount == 10 }
        assertEquals(listOf("生活缴费", "报事报修", "访客邀请", "智能家居", "我的小区", "社区团购", "社区公告", "关于我们",
            "敬请期待", "更多"), grid.rowTexts())

        // Child 1 is the second cell, which the assertion above expects to read 报事报修.
        grid.getChildAt(1).performClick()
        val page = shadowOf(activity).nextStartedActivity
        assertEquals("报事报修", page.getStringExtra("title"))
        // Only the part before the first ? is compared, so query parameters added to the page URL
        // do not affect the check.
        assertEquals(server.baseUrl() + "/O2OH5/dist/index.html#/repair/index", page.getStringExtra("url")!!.substringBefore("?"))
    }
}

/*
 * Exercises the main screen's bottom tabs, with and without a reachable server. The first test
 * signs in, clears the stored house, and expects the screen to fetch the default house and show
 * the Home and My fragments in the pager. It also expects the middle tab to open the mall as a
 * separate web page and to select Home again when that page returns canceled. Back then moves the
 * task to the back instead of finishing. The second test points the app at a closed port, switches
 * tabs, and checks that destroying the screen unregisters it from EventBus.
 */
package com.brirador.main.ui

import android.app.Activity
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.brirador.common.global.LocalManager
import com.brirador.common.utils.UrlUtils
import com.brirador.home.ui.fragment.HomeFragment
import com.brirador.main.R
import com.brirador.testing.Await
import com.brirador.testing.StubServerRule
import com.brirador.user.UserFragment
import me.majiajie.pagerbottomtabstrip.PageNavigationView
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun tabsHomeMyAndMallTheDefaultHouseAndBack() {
        server.signIn(StubServerRule.USER, StubServerRule.PASSWORD)
        // The stored house is cleared, so the screen must fetch it from the server for the wait
        // below to end.
        LocalManager.getInstance().storeHouseInfo(null)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the server's default, verified house of the stored precinct (not 502, not 601 of precinct 2)
        Await.until { LocalManager.getInstance().houseInfo != null }
        assertEquals(501, LocalManager.getInstance().houseInfo.houseID)

        val pager = main.findViewById<ViewPager2>(R.id.view_pager)
        // Child 0 of the navigation view holds one child per tab, in tab order.
        val tabs = main.findViewById<PageNavigationView>(R.id.bottom_view).getChildAt(0) as ViewGroup
        assertEquals(3, tabs.childCount)
        assertEquals(0, pager.currentItem)
        // ViewPager2's fragment adapter tags each fragment "f" plus its item id, which is the
        // position by default.
        assertTrue(main.supportFragmentManager.findFragmentByTag("f0") is HomeFragment)

        // Tab 2 maps to pager item 2, so the pager keeps its positions aligned with the tabs even
        // though tab 1 opens a separate screen.
        tabs.getChildAt(2).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(2, pager.currentItem)
        assertTrue(main.supportFragmentManager.findFragmentByTag("f2") is UserFragment)

        tabs.getChildAt(1).performClick()
        // The mall start may be posted rather than made during the click, so the test waits until
        // it is queued.
        Await.until { shadowOf(main).peekNextStartedActivity() != null }
        val browser = shadowOf(main).nextStartedActivity
        val mall = server.baseUrl() + "/O2OH5/dist/index.html#/mall/index"
        // The expected URL is built with the same helper and compared in full, query included.
        assertEquals(UrlUtils.urlWithParam(mall).toString(), browser.getStringExtra("url"))
        // While the mall page is open, tab 1 stays selected even though the pager never moved to
        // it.
        assertEquals(1, main.bottomTab.navigationController.selected)
        // the user leaves the mall page with Back
        shadowOf(main).receiveResult(browser, Activity.RESULT_CANCELED, null)
        ShadowLooper.idleMainLooper()
        assertEquals(0, main.bottomTab.navigationController.selected)
        // The pager is still on item 0, because the mall tab never changed it.
        assertEquals(0, pager.currentItem)

        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        // Back moves the task to the back, and the activity is not finishing, so it stays alive.
        assertTrue(shadowOf(main).isTaskMovedToBack)
        assertTrue(!main.isFinishing)
    }

    @Test
    fun withoutTheServerTheTabsStillSwitchAndAClosedScreenHearsNoEvents() {
        // ServerSocket(0) takes a free port and closes it at once, so the URL points at a port
        // with nothing listening. This replaces the URL the rule stored before the test.
        LocalManager.getInstance().storeServerUrl("http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        val tabs = main.findViewById<PageNavigationView>(R.id.bottom_view).getChildAt(0) as ViewGroup
        tabs.getChildAt(2).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(2, main.findViewById<ViewPager2>(R.id.view_pager).currentItem)

        // Driving the lifecycle through onDestroy is the point at which the screen must drop its
        // EventBus registration.
        controller.pause().stop().destroy()
        assertFalse(EventBus.getDefault().isRegistered(main))
    }
}

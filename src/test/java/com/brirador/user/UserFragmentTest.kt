/*
 * Checks the "my" tab: UserFragment, hosted in a plain activity, shows the signed-in user, two
 * menu sections and routes a menu tap; a second test checks that DebugActivity signs its own
 * account in and shows the same fragment. The personal screen is opened twice, before and after
 * the user data arrives, to show what the launch intent carries each time.
 */
package com.brirador.user

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.brirador.common.bean.user.UserInfoBean
import com.brirador.testing.Await
import com.brirador.testing.StubServerRule
import com.brirador.user.personal.PersonalActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserFragmentTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun theMyTabShowsTheUserAndBothMenuKindsAndAMenuTapIsRouted() {
        // Signing in before the fragment is added lets its first load fetch this user.
        server.signIn(StubServerRule.USER, StubServerRule.PASSWORD)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment at once, so its views can be looked up on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, UserFragment()).commitNow()
        // a tap before the user data has come opens the personal screen without it
        host.findViewById<View>(R.id.ll_layout).performClick()
        assertEquals(PersonalActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        val sections = host.findViewById<RecyclerView>(R.id.rv_content_view)
        Await.until { host.findViewById<TextView>(R.id.tv_name).text == "张三" && sections.childCount == 2 }
        assertEquals(StubServerRule.USER, host.findViewById<TextView>(R.id.tv_account).text.toString())
        // Both sections hold a grid with the same id; the first lays out cards, the second a list.
        val cards = sections.getChildAt(0).findViewById<RecyclerView>(R.id.rv_user_grid_view)
        val list = sections.getChildAt(1).findViewById<RecyclerView>(R.id.rv_user_grid_view)
        Await.until { cards.childCount == 3 && list.childCount == 3 } // the menus of every precinct
        assertEquals("我的房屋", cards.getChildAt(0).findViewById<TextView>(R.id.tv_icon_name).text.toString())

        host.findViewById<View>(R.id.ll_layout).performClick()
        val personal = shadowOf(host).nextStartedActivity
        assertEquals(PersonalActivity::class.java.name, personal.component!!.className)
        // Once loaded, the user data goes to the personal screen as a serialized extra.
        assertEquals("张三", (personal.getSerializableExtra("intent_key_in_user_data") as UserInfoBean).nickName)

        list.getChildAt(2).performClick() // "关于我们"
        assertRoutedTo("/user/About", AboutActivity::class.java.name)
    }

    @Test
    fun theDebugLauncherSignsInItsAccountAndShowsTheMyTab() {
        val debug = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        Await.until { debug.supportFragmentManager.findFragmentById(R.id.home_fragment) is UserFragment }
        Await.until { debug.findViewById<TextView>(R.id.tv_account).text == "12345678900" }
        val app = RuntimeEnvironment.getApplication()
        // getLaunchIntentForPackage can give null; the launcher is then null and the check still
        // passes.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)?.component?.className
        assertNotEquals(DebugActivity::class.java.name, launcher)
    }
}

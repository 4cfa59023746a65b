/*
 * Opens MessageActivity against the rule's server and reads its two tabs' lists through the
 * pager's fragments. It checks that a tap on an unread message opens its page and drops it from
 * the unread list. A second, fresh activity then shows the message under read, which proves the
 * change was kept by the server and not only on screen.
 */
package com.brirador.home.message

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.brirador.home.R
import com.brirador.testing.Await
import com.brirador.testing.StubServerRule
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The tall screen lets each list lay out every row, since childCount only counts views that have
 * been laid out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1200dp")
class MessageActivityTest {
    @get:Rule
    val server = StubServerRule()

    private fun open() = Robolectric.buildActivity(MessageActivity::class.java).setup().get()

    /**
     * Asks the pager's adapter for the page's item and casts it to MessageFragment; requireView
     * throws if that fragment has no view yet.
     */
    private fun MessageActivity.tab(index: Int): RecyclerView {
        val pager = findViewById<ViewPager>(R.id.vp_home_content)
        return (pager.adapter!!.instantiateItem(pager, index) as MessageFragment).requireView()
            .findViewById(R.id.rv_message_view)
    }

    private fun RecyclerView.titles() = (0 until childCount).map {
        getChildAt(it).findViewById<android.widget.TextView>(R.id.tv_title).text.toString()
    }

    @Test
    fun unreadAndReadTabsAndATapMarksTheMessageReadOnTheServer() {
        server.signIn(StubServerRule.USER, StubServerRule.PASSWORD)
        val activity = open()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("未读消息", "已读消息"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val unread = activity.tab(0)
        Await.until { unread.childCount == 3 }
        assertEquals(listOf("您的报修已受理", "小区停水通知", "物业费缴费提醒"), unread.titles())
        assertEquals("工单", unread.getChildAt(0).findViewById<android.widget.TextView>(R.id.tv_title_label).text)
        // Before any tap, the read tab is empty.
        assertEquals(0, activity.tab(1).childCount)

        unread.getChildAt(0).findViewById<android.view.View>(R.id.ll_message_item).performClick()
        // a message of type 2 opens its page; the list reloads without it
        assertEquals("您的报修已受理", shadowOf(activity).nextStartedActivity.getStringExtra("title"))
        // The unread list reloads and loses the tapped message.
        Await.until { unread.childCount == 2 }

        val again = open()
        // The new activity loads both tabs again from the server; each count is checked in the
        // same wait.
        Await.until { again.tab(1).childCount == 1 && again.tab(0).childCount == 2 }
        assertEquals(listOf("您的报修已受理"), again.tab(1).titles())
    }
}

/*
 * Runs HomeFragment against the rule's server, once inside DebugActivity and once added to a bare
 * AppCompatActivity. Each component is read through the outer list's view holders by adapter
 * position. The second test edits the backend's component JSON in place through reflection, so
 * each later pull to refresh sees the edits made before it. Banner timing is controlled by idling
 * the main looper in small steps, with the choreographer paused in the first test.
 */
package com.brirador.home.ui

import android.widget.ImageView
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import stubserver.Backend
import java.net.ServerSocket
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.brirador.base.utils.GsonUtils
import com.brirador.common.bean.HouseBean
import com.brirador.common.bean.home.Data
import com.brirador.common.global.LocalManager
import com.brirador.home.R
import com.brirador.home.rowTexts
import com.brirador.home.texts
import com.brirador.home.ui.fragment.HomeFragment
import com.brirador.testing.Await
import com.brirador.testing.StubServerRule
import com.zhpan.bannerview.BannerViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * A 4000dp tall screen lets all components and the footer be laid out at once, so childCount and
 * view holders cover every position.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h4000dp")
class HomeFragmentTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun theDebugLauncherShowsItsHousesComponentsAndAPullReloadsThem() {
        // the debug launcher signs in its own account (a verified house in 阳光花园), then adds the page
        val activity = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        // The fragment is added only after the debug launcher's own sign-in, so its presence is
        // awaited.
        Await.until { activity.supportFragmentManager.findFragmentById(R.id.home_fragment) is HomeFragment }
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.home_fragment) as HomeFragment
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rv_content_view)
        // findViewHolderForAdapterPosition is null for a position not laid out, and !! then
        // throws.
        fun item(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView
        fun inner(position: Int) = item(position).findViewById<RecyclerView>(R.id.recycler_view)
        fun bannerView() = item(0).findViewById<BannerViewPager<Data>>(R.id.bv_home_banner)
        fun banner() = bannerView().data.map { it.name }
        Await.until { list.childCount == 8 } // seven components, then the footer

        assertEquals(listOf("社区便民服务周", "物业费线上缴纳"), banner())
        // two rows of four icons: seven items, then "more" in the last cell
        assertEquals(listOf("生活缴费", "报事报修", "访客邀请", "智能家居", "我的小区", "社区团购", "社区公告", "更多"),
            inner(1).rowTexts())
        assertEquals(listOf("报修（厨房水管漏水）处理中", "公告（小区停水通知）明天"), texts(item(2)))
        val notices = item(3).findViewById<RecyclerView>(R.id.rv_home_notice_view)
        assertEquals(listOf("电梯年检通知|2024-05-06", "端午节活动安排|2024-06-01"), notices.rowTexts())
        assertEquals(listOf("亲子运动会|活动时间：2024-07-01至2024-07-02|地址：阳光花园|36人参与",
            "已结束|邻里读书会|活动时间：2024-05-01至2024-05-01|地址：阳光花园|12人参与"), inner(4).rowTexts())
        // The third kind of inner list is checked only by count.
        assertEquals(3, inner(5).childCount)
        assertEquals(listOf("有机蔬菜礼盒", "家用收纳套装"), inner(6).rowTexts())
        // Images arrive asynchronously, so both drawables are awaited.
        Await.until { fragment.requireView().findViewById<ImageView>(R.id.iv_top).drawable != null
                && (item(7) as ImageView).drawable != null }

        // taps: a notice opens its page with its parameters; "more" opens the whole service list
        notices.getChildAt(0).performClick()
        val page = shadowOf(activity).nextStartedActivity
        assertTrue(page.getStringExtra("url")!!.endsWith("&type=2&NoticeID=51"))
        inner(1).getChildAt(7).performClick()
        // peek checks for a start without consuming it, and nextStartedActivity then takes it.
        Await.until { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val more = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ServiceMenuActivity::class.java.name, more.component!!.className)
        // The menu receives 10 services, more than the 8 cells shown.
        assertEquals(10, (more.getSerializableExtra("menu_list") as ArrayList<*>).size)

        // a pull reloads for the stored house: one in another precinct adds that precinct's banner; the reply
        // lands while the banner turns its page (every 5 s, the style's interval; half a second a turn)
        server.signIn(StubServerRule.USER, StubServerRule.PASSWORD)
        ShadowChoreographer.setPaused(true) // frames only as the clock moves
        val pager = bannerView().getChildAt(0) as ViewPager2
        // Waits until a page turn is in progress (the pager is fake-dragging), so the reload below
        // lands during the turn.
        Await.until { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); pager.isFakeDragging }
        // House 601 is stored before the refresh, so the reload uses it.
        LocalManager.getInstance().storeHouseInfo(GsonUtils.fromLocalJson("{\"HouseID\":601,\"Status\":\"0\"}", HouseBean::class.java))
        fragment.onRefresh(fragment.requireView().findViewById(R.id.refresh_layout))
        Await.until {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1)) // the turn takes 500 rounds
            // Position 0 is checked first, because its holder can be missing while the list
            // rebinds.
            list.findViewHolderForAdapterPosition(0) != null && banner().size == 3
        }
        assertEquals("翠湖苑游泳池开放", banner()[2])
    }

    @Test
    fun componentsEmptiedAndFilledAgainShowAgainTapsOpenTheirOwnItemsAndPullsEnd() {
        server.signIn(StubServerRule.USER, StubServerRule.PASSWORD)
        // Reads the backend's private components list; changing it changes what later replies
        // contain.
        @Suppress("UNCHECKED_CAST")
        val components = Backend::class.java.getDeclaredField("components").apply { isAccessible = true }
            .get(server.backend()) as MutableList<JsonObject>
        // a second activity component after the first, with other activities
        val activities = components.single { it["componentCode"].asString == "ACTIVITY" }
        // deepCopy leaves the original untouched. Each copied id grows by 10 and the copy follows
        // the original, so the 61 checked below can only come from the original.
        components.add(components.indexOf(activities) + 1, activities.deepCopy().apply {
            getAsJsonArray("data").forEach { it.asJsonObject.addProperty("id", it.asJsonObject["id"].asInt + 10) }
        })
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val fragment = HomeFragment.newInstance()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rv_content_view)
        val refresh = fragment.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        fun item(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView
        // Eight components now, the extra activity component included, plus the footer.
        Await.until { list.childCount == 9 }

        // a tap in the first activity component opens its own activity
        item(4).findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0).performClick()
        assertTrue(shadowOf(host.get()).nextStartedActivity.getStringExtra("url")!!.endsWith("&activityId=61"))

        // the banner turns only while the screen shows
        val pager = item(0).findViewById<BannerViewPager<Data>>(R.id.bv_home_banner).getChildAt(0) as ViewPager2
        host.pause()
        val shown = pager.currentItem
        // While paused, 12 s of looper time pass without the page changing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12))
        assertEquals(shown, pager.currentItem)
        host.resume()
        // After resume, the page turns again.
        Await.until { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); pager.currentItem != shown }

        // the office sets no rows of service icons and empties the notices and recommended services, then undoes it
        val emptied = listOf(1, 3, 6)
        // Path into the SERVICE_ICON component: its ICON_ROW style, then that style's first child,
        // whose styleValue is the row count.
        val rows = components.single { it["componentCode"].asString == "SERVICE_ICON" }["styleList"].asJsonArray
            .single { it.asJsonObject["styleCode"].asString == "ICON_ROW" }.asJsonObject["childStyleList"].asJsonArray[0].asJsonObject
        rows.addProperty("styleValue", "0")
        val changed = components.filter { it["componentCode"].asString in setOf("NOTICE", "RECOMMEND_SERVICE") }
        // remove returns the removed arrays, kept in order to be restored later.
        val data = changed.map { it.remove("data") }
        changed.forEach { it.add("data", JsonArray()) }
        pull(refresh)
        // Each emptied component's item is laid out with a height of 0 instead of being removed.
        assertEquals(listOf(0, 0, 0), emptied.map { item(it).height })
        rows.addProperty("styleValue", "2")
        // zip pairs each component with its own saved data.
        changed.zip(data).forEach { (component, items) -> component.add("data", items) }
        pull(refresh)
        assertTrue(emptied.all { item(it).height > 0 && texts(item(it)).isNotEmpty() })
        assertEquals(listOf("社区公告", "电梯年检通知", "2024-05-06", "端午节活动安排", "2024-06-01"), texts(item(3)))

        // a pull while the server can't be reached ends too
        LocalManager.getInstance().storeServerUrl("http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/")
        // The helper's wait passes only if a failed request also returns the refresh to None.
        pull(refresh)
    }

    /**
     * Starts a refresh at once and steps the main looper 100 ms at a time until the layout is back
     * to None.
     */
    private fun pull(refresh: SmartRefreshLayout) {
        refresh.autoRefresh(0)
        Await.until {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            refresh.state == RefreshState.None
        }
    }
}

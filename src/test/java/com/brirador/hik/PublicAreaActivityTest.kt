/*
 * Runs PublicAreaActivity against the rule's server in three cases. It checks the camera list
 * after sign-in, a reload by pull after the project is switched, and the failure page when the
 * stored server address has nothing listening. Each row is reduced to a pair of camera name and
 * the int color of its status background, which is compared with the two constants.
 */
package com.brirador.hik

import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brirador.base.R as BaseR
import com.brirador.common.global.LocalManager
import com.brirador.common.network.ApiRetrofit
import com.brirador.testing.Await
import com.brirador.testing.StubServerRule
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PublicAreaActivityTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun listsTheServersCamerasWithTheirStatesAfterTokenAndSdk() {
        server.signIn(StubServerRule.USER, StubServerRule.PASSWORD)
        val activity = Robolectric.buildActivity(PublicAreaActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_content_view)

        // The list loads asynchronously, so the test waits for both rows before asserting.
        Await.until { list.childCount == 2 }
        assertEquals("公区监控", activity.titleBar.title.toString())
        // Order matters: the rows must appear in this order.
        assertEquals(listOf("东门入口" to ONLINE, "地下车库" to OFFLINE), rows(list))
    }

    @Test
    fun pullReloadsTheList() {
        server.signIn(StubServerRule.USER, StubServerRule.PASSWORD)
        val activity = Robolectric.buildActivity(PublicAreaActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_content_view)
        val refresh = activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        Await.until { list.childCount == 2 }

        // in another precinct the server lists other cameras; a pull shows them and ends the refresh
        ApiRetrofit.getInstance().switchProject(2).blockingFirst()
        // A delay of 0 starts the refresh at once, after the blocking switch above has finished.
        refresh.autoRefresh(0)
        Await.until {
            // Each check advances the paused main looper 100 ms so that refresh animations and
            // posted results run. The wait ends only when the list shows one row and the refresh
            // has also finished.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            list.childCount == 1 && refresh.state == RefreshState.None
        }
        assertEquals(listOf("翠湖苑南门" to ONLINE), rows(list))
    }

    @Test
    fun failedTokenShowsTheFailurePage() {
        server.signIn(StubServerRule.USER, StubServerRule.PASSWORD)
        // nothing listens at the stored address
        val port = ServerSocket(0).use { it.localPort }
        // Port 0 makes the system pick a free port, and use closes the socket before the address
        // is stored.
        LocalManager.getInstance().storeServerUrl("http://127.0.0.1:$port/")
        val activity = Robolectric.buildActivity(PublicAreaActivity::class.java).setup().get()
        // The text comes from the base module's resources, imported as BaseR.
        val error = activity.getString(BaseR.string.base_error)

        Await.until { shows(activity.window.decorView, error) }
        // Besides the failure text, the content root is hidden as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, activity.binding.root.visibility)
    }

    private fun rows(list: RecyclerView) = (0 until list.childCount).map {
        val row = list.getChildAt(it)
        // The status view's background is cast to GradientDrawable. Its color is a nullable
        // ColorStateList, so defaultColor gives the single int compared.
        val status = row.findViewById<View>(R.id.tv_status).background as GradientDrawable
        row.findViewById<TextView>(R.id.tv_name).text.toString() to status.color!!.defaultColor
    }

    /**
     * Stops at any view that isn't VISIBLE, so text inside a hidden parent never counts as shown.
     */
    private fun shows(view: View, text: String): Boolean = when {
        view.visibility != View.VISIBLE -> false
        view is TextView -> view.text.toString() == text
        view is ViewGroup -> (0 until view.childCount).any { shows(view.getChildAt(it), text) }
        else -> false
    }

    companion object {
        /**
         * 0xFF… literals exceed Int.MAX_VALUE and are Longs; toInt keeps the same 32 ARGB bits,
         * which match defaultColor.
         */
        private const val ONLINE = 0xFF4CAF50.toInt()
        private const val OFFLINE = 0xFF9E9E9E.toInt()
    }
}

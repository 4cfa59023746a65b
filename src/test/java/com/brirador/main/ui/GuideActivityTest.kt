/*
 * Checks that the guide screen shows the server's guide pictures and that its start button stays
 * hidden until the last page. The button then opens the login screen and closes the guide.
 */
package com.brirador.main.ui

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.brirador.main.R
import com.brirador.testing.Await
import com.brirador.testing.StubServerRule
import com.brirador.user.LoginActivity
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
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class GuideActivityTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun theServersPagesAndTheLastPagesStartButtonOpensLogin() {
        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        val pager = guide.findViewById<BannerViewPager<String>>(R.id.vp_guide_pager)
        // The picture list arrives from the server after setup, so the test waits until the banner
        // holds data.
        Await.until { pager.data.isNotEmpty() }
        val files = server.baseUrl() + "/files/"
        // Three pages whose URLs are built from the server's base URL plus /files/; the first and
        // third use the same file.
        assertEquals(listOf(files + "picture.png", files + "icon.png", files + "picture.png"), pager.data)
        val start = guide.findViewById<View>(R.id.btn_start)
        // On the first page, the start button is GONE rather than INVISIBLE.
        assertEquals(View.GONE, start.visibility)

        (pager.getChildAt(0) as ViewPager2).setCurrentItem(2, false)
        // The setCurrentItem call above jumps to page index 2, the last page, without animation.
        // Idling the looper runs the page-change callback, which is what makes the button visible.
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, start.visibility)
        start.performClick()
        assertEquals(LoginActivity::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        // The click both starts the login screen and finishes the guide.
        assertTrue(guide.isFinishing)
    }
}

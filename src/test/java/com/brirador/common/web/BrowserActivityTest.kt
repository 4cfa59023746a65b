/*
 * Drives BrowserActivity and BrowserFragment against pages served by the stub server, using
 * Robolectric's shadow WebView to play the browser's callbacks. The first test starts the activity
 * for a result, reads the page's real title and feeds it to the chrome client, then calls the
 * JavaScript bridge to finish with an empty result. The second pulls to refresh with and without a
 * network, and walks back through the page history until an address with app_exit closes the
 * screen. The third shows that the fragment loads its own address and hands link clicks to a new
 * BrowserActivity.
 */
package com.brirador.common.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import com.brirador.base.activity.BaseActivity
import com.brirador.common.R
import com.brirador.common.contract.ActivityResultContract
import com.brirador.common.image.finishStarted
import com.brirador.common.ui.activity.BrowserActivity
import com.brirador.common.ui.fragment.BrowserFragment
import com.brirador.common.widget.BrowserView
import com.brirador.common.widget.WebAppInterface
import com.brirador.testing.Await
import com.brirador.testing.StubServerRule
import com.hjq.bar.TitleBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BrowserActivityTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun opensAServerPageTakesItsTitleAndHandsTheResultToTheCaller() {
        val url = server.baseUrl() + "/O2OH5/dist/index.html#/agreement/service"
        val host = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        var returned: String? = null
        // The title argument is empty, so the page's own title is expected to fill the bar.
        BrowserActivity.startR(host, url, "", null, true, object : ActivityResultContract<String> {
            override fun parseResult(result: String) {
                returned = result
            }

            override fun error(message: String) = fail(message)
        })

        finishStarted(host) { screen ->
            val web = screen.findViewById<BrowserView>(R.id.wv_browser_view)
            // The shadow WebView records the loaded address but fetches nothing, so the test reads
            // the page itself.
            assertEquals(url, shadowOf(web).lastLoadedUrl)
            // the page as the server sends it; its title reaches the title bar when the caller gave none
            val page = URL(url).readText()
            // Takes the text between the first pair of title tags.
            val title = page.substringAfter("<title>").substringBefore("</title>")
            shadowOf(web).webChromeClient.onReceivedTitle(web, title)
            // After the load callbacks the progress bar must be GONE, not just hidden.
            shadowOf(web).performSuccessfulPageLoadClientCallbacks()
            assertEquals(title, screen.findViewById<TitleBar>(R.id.title_bar).title.toString())
            assertEquals(View.GONE, screen.findViewById<View>(R.id.pb_browser_progress).visibility)
            // the page reports success through the bridge
            (shadowOf(web).getJavascriptInterface("AndroidWebView") as WebAppInterface).commitVoteSuccess("{}")
            assertTrue(screen.isFinishing)
        }
        assertEquals("", returned)
    }

    @Test
    fun reloadsOnlyWithANetworkAndGoesBackThroughHistoryUntilAppExit() {
        // Started directly rather than for a result, with only the address extra.
        val screen = Robolectric.buildActivity(BrowserActivity::class.java,
            Intent().putExtra(BrowserActivity.INTENT_KEY_IN_URL, server.baseUrl() + "/O2OH5/a")
        ).setup().get()
        val web = screen.findViewById<BrowserView>(R.id.wv_browser_view)
        val refresh = screen.findViewById<SmartRefreshLayout>(R.id.sl_browser_refresh)

        // the user's pull: the layout hands it to the screen's refresh listener
        val pull = SmartRefreshLayout::class.java.getDeclaredField("mRefreshListener")
            .apply { isAccessible = true }.get(refresh) as OnRefreshListener
        pull.onRefresh(refresh)
        // With the default network, one pull reloads the page once.
        assertEquals(1, shadowOf(web).reloadInvocations)

        val connectivity = screen.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // without a network a pull shows the hint and ends the refresh
        refresh.autoRefresh(0)
        Await.until {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            refresh.state == RefreshState.None
        }
        // The count is still 1 from the earlier pull, so this pull did not reload.
        assertEquals(1, shadowOf(web).reloadInvocations)
        assertEquals(screen.getString(R.string.common_network_hint), ShadowToast.getTextOfLatestToast())

        // back walks the page history; a page whose address says app_exit closes the screen
        shadowOf(web).pushEntryToHistory(server.baseUrl() + "/O2OH5/a")
        shadowOf(web).pushEntryToHistory(server.baseUrl() + "/O2OH5/b")
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals(1, shadowOf(web).goBackInvocations)
        // A back press while history remains goes back instead of finishing.
        assertFalse(screen.isFinishing)
        // With an app_exit page on top, the next back press finishes the screen.
        shadowOf(web).pushEntryToHistory(server.baseUrl() + "/O2OH5/c?app_exit=1")
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theFragmentShowsItsPageAndOpensLinksInANewBrowser() {
        val url = server.baseUrl() + "/O2OH5/dist/index.html#/mall/goods"
        val host = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        val fragment = BrowserFragment.newInstance(url)
        // commitNow adds the fragment at once, so its WebView exists before the lookup below.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val web = host.findViewById<BrowserView>(R.id.wv_browser_view)
        assertEquals(url, shadowOf(web).lastLoadedUrl)

        val link = server.baseUrl() + "/O2OH5/dist/index.html#/mall/orders"
        @Suppress("DEPRECATION")
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, link))
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, opened.component!!.className)
        assertEquals(link, opened.getStringExtra(BrowserActivity.INTENT_KEY_IN_URL))

        // without a network a pull ends at once
        shadowOf(host.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val refresh = fragment.requireView() as SmartRefreshLayout
        refresh.autoRefresh(0)
        Await.until {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            refresh.state == RefreshState.None
        }
        // In the fragment, a pull without a network never reloads, so the count stays 0.
        assertEquals(0, shadowOf(web).reloadInvocations)
    }
}

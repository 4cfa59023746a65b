/*
 * Checks that the about screen shows the app version and that each of its four agreement links
 * opens the browser screen with that agreement's URL. The links arrive from the rule's server, so
 * all four are tapped repeatedly until none opens an empty URL.
 */
package com.brirador.user

import android.widget.TextView
import com.brirador.common.ui.activity.BrowserActivity
import com.brirador.testing.Await
import com.brirador.testing.StubServerRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun aboutShowsTheVersionAndOpensEachAgreement() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals("V1.0.0", about.findViewById<TextView>(R.id.tv_app_version).text.toString())

        val pages = mapOf(R.id.tv_user_agreement to "service", R.id.tv_privacy_policy to "privacy",
            R.id.tv_shop_agreement to "mall", R.id.tv_service_desc to "explain")
        // Every entry starts empty, so the wait below keeps tapping until each link has brought a
        // URL.
        val opened = pages.keys.associateWith { "" }.toMutableMap()
        Await.until { // a tap before the links have arrived opens an empty page
            pages.keys.forEach { id ->
                about.findViewById<TextView>(id).performClick()
                val intent = shadowOf(about).nextStartedActivity
                assertEquals(BrowserActivity::class.java.name, intent.component!!.className)
                opened[id] = intent.getStringExtra(BrowserActivity.INTENT_KEY_IN_URL)!!
            }
            opened.values.none(String::isEmpty)
        }
        // Each URL is the server's base URL plus a fixed agreement path ending in the page's name,
        // such as ".../agreement/privacy".
        pages.forEach { (id, page) -> assertEquals(server.baseUrl() + "/O2OH5/dist/index.html#/agreement/$page", opened[id]) }
    }
}

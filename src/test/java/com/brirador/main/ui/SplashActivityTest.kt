/*
 * Checks the splash screen's start-up paths: the application class and the launcher, the privacy
 * dialog's links and buttons, the ad and its countdown, and a later start that skips the dialog
 * and the guide. privacyDialog waits for the dialog and returns its view tree. texts collects its
 * texts depth-first, and click presses the first TextView with an exact label whose click is
 * handled. The agree path is traced through the flag stored in MMKV and the intents the app
 * starts. Refusing is caught by a SecurityManager that turns the exit into an exception.
 */
package com.brirador.main.ui

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.brirador.base.storage.MmkvHelper
import com.brirador.home.global.HomeApplication
import com.brirador.main.R
import com.brirador.testing.Await
import com.brirador.testing.StubServerRule
import com.brirador.user.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.security.Permission
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @get:Rule
    val server = StubServerRule()

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theHomeApplicationStartsTheModulesAndSplashIsTheLauncher() {
        // Robolectric creates the application class named in the manifest, so this asserts which
        // class that is.
        assertTrue(app is HomeApplication)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
        // the router that the module start-up initialised finds the main screen
        ARouter.getInstance().build("/main/Main").navigation()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun agreeingLeadsThroughTheAdToTheGuideThenLaterStartsSkipIt() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = privacyDialog()
        val message = texts(dialog).first { it.contains("《服务协议》") } as Spanned
        // getSpans returns the ClickableSpans that overlap characters 94 to 100 of the message.
        // single() requires exactly one, and clicking it must open the service agreement page.
        message.getSpans(94, 100, ClickableSpan::class.java).single().onClick(dialog)
        assertEquals(server.baseUrl() + "/O2OH5/dist/index.html#/agreement/service",
            shadowOf(app).nextStartedActivity.getStringExtra("url"))

        click(dialog, "同意")
        // The key is read with a default of true, so false proves that agreeing stored the value
        // rather than leaving the key unset.
        assertFalse(MmkvHelper.getInstance().mmkv.decodeBool("PRIVACY_STATUS", true))
        Await.until { splash.findViewById<View>(R.id.ll_wrapper).visibility == View.VISIBLE }
        // The countdown starts at 2, and the 2-second clock advance below lets it run out.
        assertEquals("2 跳过", splash.findViewById<TextView>(R.id.cv_countdown).text.toString())
        // Tapping the ad tip opens the ad page while the splash carries on; nextStartedActivity
        // removes that intent from the queue.
        splash.findViewById<View>(R.id.tv_ad_tip).performClick()
        assertEquals(server.baseUrl() + "/O2OH5/dist/index.html#/ad/summer",
            shadowOf(app).nextStartedActivity.getStringExtra("url"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // After the ad, the queue's next start is the guide, because this is the first start.
        assertEquals(GuideActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)

        // the login screen records that the first start is over
        Robolectric.buildActivity(LoginActivity::class.java).setup()
        // The login screen set up above marks the first start as over, so this second splash must
        // skip the guide.
        val later = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        Await.until { later.findViewById<View>(R.id.ll_wrapper).visibility == View.VISIBLE }
        // The count stays at 1, the dialog from the first start, so no new privacy dialog was
        // shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun refusingEndsTheProcess() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val dialog = privacyDialog()
        val exits = mutableListOf<Int>()
        // checkPermission allows everything, so installing the manager and other checks succeed.
        // checkExit records the status and throws, so the exit never ends the JVM.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) {
                exits.add(status)
                throw SecurityException("exit $status")
            }
        })
        try {
            click(dialog, "暂不使用")
            // This line is reached only if clicking refuse returns without calling exit.
            fail("the process goes on")
        } catch (e: SecurityException) {
            // Exactly one exit, with status 0.
            assertEquals(listOf(0), exits)
        } finally {
            // The manager is removed in finally so it does not outlive this test, even when an
            // assertion fails.
            System.setSecurityManager(null)
        }
        // With a default of true, this passes whether refusing stored true or stored nothing.
        assertTrue(MmkvHelper.getInstance().mmkv.decodeBool("PRIVACY_STATUS", true))
    }

    private fun privacyDialog(): View {
        // A safe call with == true treats a missing dialog as not showing.
        Await.until { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog().window!!.decorView
    }

    private fun texts(v: View): List<CharSequence> = when (v) {
        is TextView -> listOf(v.text)
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun click(v: View, text: String): Boolean = when {
        // performClick returns true only when a click listener ran; any then stops at the first
        // such view, and a match without a listener lets the search go on.
        v is TextView && v.text.toString() == text -> v.performClick()
        v is ViewGroup -> (0 until v.childCount).any { click(v.getChildAt(it), text) }
        else -> false
    }
}

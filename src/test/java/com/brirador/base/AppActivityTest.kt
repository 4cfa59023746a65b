/*
 * Drives a minimal AppActivity subclass under Robolectric to check its failure, content and title
 * helpers. PageActivity puts a TitleBar at the top of the content frame and hands its list-item
 * text view to setLoadSir. setUp registers the same LoadSir callbacks as the app start-up, and it
 * must run before any activity is built. The first test checks that a failure before content
 * covers the view with the error page, while a failure after showContent only toasts. The second
 * checks where the title goes and what the bar's views do.
 */
package com.brirador.base

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brirador.base.activity.AppActivity
import com.brirador.base.loadsir.EmptyCallback
import com.brirador.base.loadsir.ErrorCallback
import com.brirador.base.loadsir.LoadingCallback
import com.hjq.bar.TitleBar
import com.kingja.loadsir.core.LoadSir
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppActivityTest {

    /**
     * The layout comes from the platform, so the test needs no resources of its own. The bar is
     * inserted at index 0, so it sits before the layout in the content frame.
     */
    class PageActivity : AppActivity() {
        override fun getLayoutId() = android.R.layout.simple_list_item_1
        override fun initViewModel() {}
        override fun initView() {
            findViewById<ViewGroup>(android.R.id.content).addView(TitleBar(this), 0)
            // The tests look for the error page in this text view's parent, which is where the
            // LoadSir wrapping puts it.
            setLoadSir(findViewById(android.R.id.text1))
        }
        override fun initData() {}
    }

    @Before
    fun setUp() {
        // as the start-up (ApplicationHelper.init) sets LoadSir up
        LoadSir.beginBuilder()
            .addCallback(ErrorCallback())
            .addCallback(LoadingCallback())
            .addCallback(EmptyCallback())
            .setDefaultCallback(LoadingCallback::class.java)
            .commit()
    }

    @Test
    fun failureShowsTheErrorPageUntilContentWasShownThenOnlyAToast() {
        val activity = Robolectric.buildActivity(PageActivity::class.java).setup().get()
        val content = activity.findViewById<View>(android.R.id.text1)
        val error = activity.getString(R.string.base_error)

        // Before any content was shown, a failure shows the error page, hides the view as
        // INVISIBLE rather than GONE, and raises no toast.
        activity.showFailure("timeout")
        assertTrue(shows(content.parent as View, error))
        assertEquals(View.INVISIBLE, content.visibility)
        assertNull(ShadowToast.getTextOfLatestToast())

        // Once content has been shown, the same failure leaves the page visible and only toasts
        // the message.
        activity.showContent()
        activity.showFailure("timeout")
        assertFalse(shows(content.parent as View, error))
        assertEquals(View.VISIBLE, content.visibility)
        assertEquals("timeout", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun titleGoesToTheTitleBarAndItsLeftIconGoesBack() {
        val activity = Robolectric.buildActivity(PageActivity::class.java).setup().get()
        val titleBar = activity.getTitleBar()!!

        activity.setTitle(android.R.string.ok)
        assertEquals(activity.getString(android.R.string.ok), titleBar.title.toString())

        (titleBar.getChildAt(1) as TextView).performClick()
        assertFalse(activity.isFinishing)
        (titleBar.getChildAt(0) as TextView).performClick()
        assertTrue(activity.isFinishing)
    }

    /**
     * Searches depth-first for a TextView whose text equals the given text exactly. A hidden
     * parent hides its whole subtree, so an error page left in the tree but not visible reads as
     * not shown.
     */
    private fun shows(view: View, text: String): Boolean = when {
        view.visibility != View.VISIBLE -> false
        view is TextView -> view.text.toString() == text
        view is ViewGroup -> (0 until view.childCount).any { shows(view.getChildAt(it), text) }
        else -> false
    }
}

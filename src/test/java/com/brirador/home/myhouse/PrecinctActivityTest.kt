/*
 * Drives PrecinctActivity through the extras it is started with: cityId lists one city's
 * precincts, and keyWord opens a search. A chosen precinct is confirmed in a dialog. It is then
 * written to LocalManager, posted as a sticky HomeEventBus event and returned as the activity
 * result before the screen finishes. A city with no precincts shows a dialog and closes once it is
 * confirmed.
 */
package com.brirador.home.myhouse

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.brirador.common.eventbus.HomeEventBus
import com.brirador.common.global.LocalManager
import com.brirador.home.R
import com.brirador.home.clickDialogButton
import com.brirador.home.rowTexts
import com.brirador.testing.Await
import com.brirador.testing.StubServerRule
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PrecinctActivityTest {
    @get:Rule
    val server = StubServerRule()

    /**
     * Each test passes its extras as a lambda applied to the intent before the activity is
     * created.
     */
    private fun start(extras: Intent.() -> Unit) = Robolectric.buildActivity(
        PrecinctActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), PrecinctActivity::class.java).apply(extras)
    ).setup().get()

    @Test
    fun listsTheCitysPrecinctsAndASwitchStoresThePrecinctAndTellsTheMainScreen() {
        server.signIn(StubServerRule.USER, StubServerRule.PASSWORD)
        // Sticky events outlive a test, so they are cleared first; the event read at the end can
        // then only come from this switch.
        EventBus.getDefault().removeAllStickyEvents()
        val activity = start { putExtra("cityId", 110100) }
        val list = activity.findViewById<RecyclerView>(R.id.rv_precinct)
        Await.until { list.childCount == 2 }
        assertEquals(listOf("阳光花园|朝阳区", "翠湖苑|海淀区"), list.rowTexts())

        // Row 1 is 翠湖苑; the tap asks for confirmation before anything is stored.
        list.getChildAt(1).performClick()
        clickDialogButton("确定")
        // Storing and the result are read only after the activity finishes.
        Await.until { activity.isFinishing }

        assertEquals(2, LocalManager.getInstance().precinctId)
        assertEquals("翠湖苑", LocalManager.getInstance().precinctName)
        assertEquals("010-0000-0102", LocalManager.getInstance().companyCall)
        assertEquals("400-000-0102", LocalManager.getInstance().serviceCall)
        // The sticky event posted for the main screen has type 1.
        assertEquals(1, EventBus.getDefault().getStickyEvent(HomeEventBus::class.java).type)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("翠湖苑", shadowOf(activity).resultIntent.getStringExtra("precinctName"))
    }

    @Test
    fun searchesPrecinctsByNameAndSaysWhenNoneMatches() {
        // An empty keyword lists every precinct, 4 here.
        val activity = start { putExtra("keyWord", "") }
        val list = activity.findViewById<RecyclerView>(R.id.rv_precinct)
        Await.until { list.childCount == 4 }

        // Setting the text is enough to filter the list; nothing is submitted.
        activity.findViewById<EditText>(R.id.et_search).setText("西湖")
        Await.until { list.childCount == 1 }
        assertEquals(listOf("西湖雅居|西湖区"), list.rowTexts())

        activity.findViewById<EditText>(R.id.et_search).setText("没有这个小区")
        Await.until { list.childCount == 0 }
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("亲,没找到你要的小区哦"))
    }

    @Test
    fun aCityWithoutPrecinctsSaysSoAndCloses() {
        // City 440100 has no precincts, so a dialog appears instead of a list.
        val activity = start { putExtra("cityId", 440100) }
        clickDialogButton("确定")
        assertTrue(activity.isFinishing)
    }
}

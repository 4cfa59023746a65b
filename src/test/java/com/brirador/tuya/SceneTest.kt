/*
 * Drives the smart-home screen from a server-menu route through both scene tabs: it creates,
 * renames, reloads and runs scenes and checks what each page's single row shows. The entry route
 * starts TuYaHomeActivity, whose SceneFragment holds an automation page and a tap-to-run page as
 * child fragments. Each scene edit goes through throughEditor, which builds the editor from the
 * intent the home screen started and expects it to save and finish during setup. Values the editor
 * should use, on SceneEditor's condition and name, are set before the tap that opens it. Scenes
 * changed directly through the SDK's scene manager only reach the list after a pause and resume,
 * and idle() runs the work that then gets posted.
 */
package com.brirador.tuya

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.brirador.common.bean.home.Data
import com.brirador.common.global.WebRoute
import com.brirador.tuya.ui.fragment.AutoTypeFragment
import com.brirador.tuya.ui.fragment.OneTypeFragment
import com.brirador.tuya.ui.fragment.SceneFragment
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.scene.SceneBean
import com.tuya.smart.home.sdk.bean.scene.SceneCondition
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.scene.SceneEditor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SceneTest {

    @Test
    fun smartHomeShowsSceneTabsWhoseEmptyPagesCreateScenesThatRunAndEdit() {
        val app = RuntimeEnvironment.getApplication()
        // the smart-home entry of a server menu
        WebRoute.startWebPage(app, Gson().fromJson("""{"name":"智能家居","tcode":"SMART_HOME"}""", Data::class.java))
        // nextStartedActivity takes the intent off the application's queue, so the same launch
        // cannot be read twice.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(TuYaHomeActivity::class.java.name, intent.component!!.className)
        // setup() takes the activity through create, start and resume, so its fragments are
        // attached before the lookups below.
        val controller = Robolectric.buildActivity(TuYaHomeActivity::class.java, intent).setup()
        idle()
        // single() fails on zero or on several scene fragments, so the screen must host exactly
        // one.
        val scenes = controller.get().supportFragmentManager.fragments.filterIsInstance<SceneFragment>().single()
        val tabs = scenes.requireView().findViewById<TabLayout>(R.id.tab_layout)
        // Tab order matters below: index 0 is the automation page and index 1 the tap-to-run page
        // switched to later.
        assertEquals(listOf("自动化", "一键执行"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        // automations: the empty page opens the editor, where the user adds a condition
        val auto = page<AutoTypeFragment>(scenes)
        // The editor saves and finishes inside one setup() call in throughEditor, with no chance
        // to act on it, so its condition has to be in place before the tap.
        SceneEditor.condition = SceneCondition(null)
        emptyPage(auto).performClick()
        throughEditor(controller)
        idle()
        // The first scene gets the generated name with number 1, and its tag counts one task.
        assertEquals("场景1", text(row(auto), R.id.tv_name))
        assertEquals("1 个任务", text(row(auto), R.id.tv_tag))

        // Tapping an existing row reopens the editor for that scene, which saves it under this
        // name instead of a new generated one.
        SceneEditor.name = "回家"
        row(auto).performClick()
        throughEditor(controller)
        idle()
        assertEquals("回家", text(row(auto), R.id.tv_name))

        // changed on another phone: without tasks the row hides the count, with tasks again the same row shows it
        val manager = TuyaHomeSdk.getSceneManagerInstance()
        // Read right after getSceneList returns, so the test relies on onSuccess having run by
        // then; otherwise the lateinit read throws.
        lateinit var saved: SceneBean
        manager.getSceneList(0, object : ITuyaResultCallback<List<SceneBean>> {
            override fun onSuccess(result: List<SceneBean>) {
                // single() also checks that the home with id 0 holds exactly the one scene made
                // above.
                saved = result.single()
            }

            override fun onError(errorCode: String, errorMessage: String) = fail(errorMessage)
        })
        manager.saveScene(0, SceneBean(saved.id, saved.name, saved.displayColor, null, true, saved.conditions, null))
        // The page reloads its scenes on resume; pausing and resuming is how the test makes it
        // fetch the changed scene.
        controller.pause().resume()
        idle()
        // The count is hidden as INVISIBLE, not GONE, so the row keeps its layout.
        assertEquals(View.INVISIBLE, row(auto).findViewById<View>(R.id.tv_tag).visibility)
        manager.saveScene(0, SceneBean(saved.id, saved.name, saved.displayColor, null, true, saved.conditions, saved.actions))
        controller.pause().resume()
        idle()
        assertEquals(View.VISIBLE, row(auto).findViewById<View>(R.id.tv_tag).visibility)
        assertEquals("1 个任务", text(row(auto), R.id.tv_tag))

        // tap-to-run: the empty page creates a scene without conditions; its card runs it
        tabs.getTabAt(1)!!.view.performClick()
        idle()
        val one = page<OneTypeFragment>(scenes)
        emptyPage(one).performClick()
        throughEditor(controller)
        idle()
        assertEquals("场景2", text(row(one), R.id.tv_name))
        row(one).findViewById<View>(R.id.iv_execute).performClick()
        // The card's execute button ran the scene whose id is "2", the second scene created, and
        // reported it in a toast that starts with its name.
        assertEquals(listOf("2"), TuyaHomeSdk.getExecutedScenes())
        assertEquals("场景2 执行成功", ShadowToast.getTextOfLatestToast())
    }

    /** The editor screen opened over the smart-home screen saves and closes; the smart-home screen comes back. */
    private fun throughEditor(controller: ActivityController<TuYaHomeActivity>) {
        // The intent the home screen started when a row or the empty page was tapped.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SceneEditor::class.java.name, intent.component!!.className)
        // The home screen is paused while the editor covers it, so that its resume below triggers
        // the reload.
        controller.pause()
        assertTrue(Robolectric.buildActivity(SceneEditor::class.java, intent).setup().get().isFinishing)
        controller.resume()
    }

    /**
     * Advances the paused main looper by 500 ms, running every task posted or delayed within that
     * span.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private inline fun <reified T : Fragment> page(scenes: SceneFragment): T =
        scenes.childFragmentManager.fragments.filterIsInstance<T>().single()

    private fun emptyPage(page: Fragment): View {
        // The empty page is the container of this hint text; its text and visibility are checked
        // before it is returned.
        val text = page.requireView().findViewById<TextView>(R.id.tv_empty)
        assertEquals("点击创建场景，设置后就能为你自动控制设备", text.text.toString())
        assertEquals(true, text.isShown)
        // The click is done on the hint's parent, which is what opens the editor.
        return text.parent as View
    }

    private fun row(page: Fragment): View {
        val list = page.requireView().findViewById<RecyclerView>(R.id.rv_content_view)
        assertEquals(true, list.isShown)
        // Exactly one row is laid out; helpers below always take the first child.
        assertEquals(1, list.childCount)
        return list.getChildAt(0)
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()
}

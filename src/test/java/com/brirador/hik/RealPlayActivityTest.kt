/*
 * Reaches RealPlayActivity the way the app does: it taps the first camera row in
 * PublicAreaActivity and builds the activity from the intent that tap starts. The surface
 * lifecycle is driven by calling the fake SurfaceHolder's callbacks by hand. One test waits for
 * playback to settle, with the progress bar gone and zoom allowed. The other destroys the surface
 * and the activity before play can begin and checks that zoom stays off.
 */
package com.brirador.hik

import android.view.SurfaceView
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brirador.hik.widget.zoomlayout.ZoomLayout
import com.brirador.testing.Await
import com.brirador.testing.StubServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class RealPlayActivityTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun tappingACameraPlaysItsChannel() {
        val controller = openFirstCamera()
        val activity = controller.get()
        // The first row's camera: its serial and channel travel as extras.
        assertEquals("D00000001", activity.intent.getStringExtra("deviceSerial"))
        assertEquals(1, activity.intent.getIntExtra("channelNo", 0))
        val progress = activity.findViewById<View>(R.id.realplay_id_pb)
        val zoom = activity.findViewById<ZoomLayout>(R.id.zoom_layout)

        surface(activity).callbacks.forEach { it.surfaceCreated(surface(activity)) }
        // Playback is taken as started once the progress bar is GONE and zoom is allowed.
        Await.until { progress.visibility == View.GONE && zoom.isAllowZoom }
        assertEquals("预览", activity.titleBar.title.toString())
    }

    @Test
    fun leavingBeforePlayStartsDoesNotCrashOrPlay() {
        val controller = openFirstCamera()
        val activity = controller.get()
        val holder = surface(activity)

        // the lookup of the camera is under way when the screen goes
        holder.callbacks.forEach { it.surfaceCreated(holder) }
        // Destroyed straight after creation, while the lookup started by surfaceCreated is still
        // running.
        holder.callbacks.forEach { it.surfaceDestroyed(holder) }
        controller.pause().stop().destroy()
        // The sleep gives background work time to finish. idle then runs whatever it posted to the
        // main thread, so any late result arrives after destroy.
        Thread.sleep(300)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The view is still read from the destroyed activity; zoom must not have been turned on by
        // a late result.
        assertFalse(activity.findViewById<ZoomLayout>(R.id.zoom_layout).isAllowZoom)
    }

    /** Signs in, lists the cameras and taps the first; the live video screen it asks for. */
    private fun openFirstCamera(): ActivityController<RealPlayActivity> {
        server.signIn(StubServerRule.USER, StubServerRule.PASSWORD)
        val list = Robolectric.buildActivity(PublicAreaActivity::class.java).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.rv_content_view)
        Await.until { rows.childCount > 0 }
        rows.getChildAt(0).performClick()
        // Read from the list activity's shadow, because the row click starts the screen from
        // there.
        val intent = shadowOf(list).nextStartedActivity
        assertEquals(RealPlayActivity::class.java.name, intent.component!!.className)
        // The live screen is built from the very intent the tap produced, so its extras are the
        // ones the list sent.
        return Robolectric.buildActivity(RealPlayActivity::class.java, intent).setup()
    }

    private fun surface(activity: RealPlayActivity) =
        shadowOf(activity.findViewById<SurfaceView>(R.id.realplay_id_surface_v)).fakeSurfaceHolder
}

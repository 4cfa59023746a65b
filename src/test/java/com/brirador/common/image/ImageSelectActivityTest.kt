/*
 * Checks that ImageSelectActivity, started for up to 99 images, returns the chosen paths in the
 * order they were ticked. Three pictures are written to storage and listed in a stub media store
 * before the screen starts, with the read-images permission granted, so the list has three rows.
 * Inside finishStarted the test ticks row 2, then row 0, and presses the fab. The host then
 * receives the result and parseResult stores it.
 */
package com.brirador.common.image

import android.Manifest
import android.graphics.Bitmap
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brirador.base.activity.BaseActivity
import com.brirador.common.R
import com.brirador.common.contract.ActivityResultContract
import com.brirador.common.ui.activity.ImageSelectActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageSelectActivityTest {

    @Test
    fun selectingTwoImagesReturnsTheirPaths() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        val paths = putInMediaStore("a.png" to picture, "b.png" to picture, "c.png" to picture)
        val host = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        var chosen: List<String>? = null
        ImageSelectActivity.start(host, 99, object : ActivityResultContract<List<String>> {
            override fun parseResult(result: List<String>) {
                chosen = result
            }

            override fun error(message: String) = fail(message)
        })

        finishStarted(host) { screen ->
            val list = screen.findViewById<RecyclerView>(R.id.rv_image_select_list)
            // Row 2 is ticked first, so its path leads the result.
            list.getChildAt(2).findViewById<View>(R.id.fl_image_select_check).performClick()
            list.getChildAt(0).findViewById<View>(R.id.fl_image_select_check).performClick()
            screen.findViewById<View>(R.id.fab).performClick()
        }

        // The rows follow the media store's order, so row 2 is c.png and row 0 is a.png.
        assertEquals(listOf(paths[2], paths[0]), chosen)
    }
}

/*
 * Checks that ScanActivity reads a QR code from an album picture and returns its text. A QR image
 * of the text is made with BitmapUtils and placed in the stub media store. The title bar's right
 * click opens the image picker, and inside finishStarted the test picks the only picture and
 * confirms. The scan screen then finishes with RESULT_OK and the decoded text under the result
 * extra.
 */
package com.brirador.common.image

import android.Manifest
import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brirador.common.R
import com.brirador.common.ui.activity.ScanActivity
import com.brirador.common.utils.BitmapUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanActivityTest {

    @Test
    fun aQrPictureFromTheAlbumReturnsItsText() {
        // The whole string, trailing comma included, must come back unchanged.
        val text = "测试服务器,http://127.0.0.1:8080/property-service/server/app/,"
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        putInMediaStore("server.png" to BitmapUtils.getBitmapFromQrCodeStr(text, 300))
        val scan = Robolectric.buildActivity(ScanActivity::class.java).setup().get()

        // The title bar's right action starts the album picker for a result, which finishStarted
        // then plays.
        scan.onRightClick(scan.findViewById(R.id.title_bar))
        finishStarted(scan) { album ->
            album.findViewById<RecyclerView>(R.id.rv_image_select_list).getChildAt(0)
                .findViewById<View>(R.id.fl_image_select_check).performClick()
            album.findViewById<View>(R.id.fab).performClick()
        }

        assertEquals(Activity.RESULT_OK, shadowOf(scan).resultCode)
        assertEquals(text, shadowOf(scan).resultIntent.getStringExtra("result"))
    }
}

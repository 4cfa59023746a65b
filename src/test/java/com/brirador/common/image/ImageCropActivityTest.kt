/*
 * Checks that ImageCropActivity crops a 300 by 200 PNG to a 1:1 aspect and reports the result
 * through OnCropListener. A plain BaseActivity hosts the start call, and the PNG is written to its
 * cache dir beforehand. finishStarted runs the started screen and feeds its result back to the
 * host, which is when onSucceed fires. Native graphics mode lets the bitmaps be really encoded and
 * decoded.
 */
package com.brirador.common.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.brirador.base.activity.BaseActivity
import com.brirador.common.ui.activity.ImageCropActivity
import com.brirador.common.ui.activity.OnCropListener
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageCropActivityTest {

    @Test
    fun cropsAWideImageToTheAskedSquare() {
        val host = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        val source = File(host.cacheDir, "wide.png")
        source.outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        var cropped: Uri? = null
        ImageCropActivity.start(host, source, 1, 1, object : OnCropListener {
            override fun onSucceed(fileUri: Uri, fileName: String?) {
                cropped = fileUri
            }

            override fun onError(details: String) = fail(details)
        })

        finishStarted(host)

        val bitmap = BitmapFactory.decodeFile(cropped!!.path)
        // The square side is the shorter edge, so a 300 by 200 source gives 200 by 200.
        assertEquals(200, bitmap.width)
        assertEquals(200, bitmap.height)
    }
}

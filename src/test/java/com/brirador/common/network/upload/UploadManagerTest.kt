/*
 * Checks a full upload through UploadManager against the stub server. After signing in,
 * uploadAvatar asks the server for an upload target. The test writes a small PNG and uploads it as
 * a multipart form to that target's url, and the observer's answer carries a FileUrl. Fetching
 * that url must return exactly the bytes written, which shows the file reached the server intact.
 * Each asynchronous answer is waited for with Await.until.
 */
package com.brirador.common.network.upload

import android.graphics.Bitmap
import com.brirador.common.bean.user.FileResultBean
import com.brirador.common.network.ApiRetrofit
import com.brirador.testing.Await
import com.brirador.testing.StubServerRule
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UploadManagerTest {

    @get:Rule
    val server = StubServerRule()

    @Test
    fun anUploadReachesTheServerAndTheObserverGetsItsAnswer() {
        server.signIn(StubServerRule.USER, StubServerRule.PASSWORD)
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "avatar.png")
        file.outputStream().use { Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        var target: List<FileResultBean>? = null
        ApiRetrofit.getInstance().uploadAvatar().subscribe { target = it }
        Await.until { target != null }

        var answer: List<FileResultBean>? = null
        // setFormMulti(true) is chained before upload so the file goes as a multipart form. Only
        // the first target's url is used.
        UploadManager.getInstance().setFormMulti(true).upload(target!![0].url(), file.path, object : UploadObserver<FileResultBean>() {
            override fun onSuccess(filePaths: List<FileResultBean>) {
                answer = filePaths
            }

            // Any failure ends the test with the cause attached.
            override fun onFailure(e: Throwable?) = throw AssertionError(e)
        })
        Await.until { answer != null }

        val served = OkHttpClient().newCall(Request.Builder().url(answer!![0].FileUrl!!).build()).execute().body()!!.bytes()
        // The served bytes must match the written file exactly.
        assertArrayEquals(file.readBytes(), served)
    }
}

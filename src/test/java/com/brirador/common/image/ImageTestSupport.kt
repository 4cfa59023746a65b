package com.brirador.common.image

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import java.io.File

/**
 * Runs the screen that [host] started for a result (its onCreate does the work, or [act] does the
 * user's part) and hands the result back to [host].
 */
fun finishStarted(host: Activity, act: (Activity) -> Unit = {}) {
    val started = shadowOf(host).nextStartedActivityForResult
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(started.intent.component!!.className) as Class<Activity>
    val screen = Robolectric.buildActivity(type, started.intent).setup().get()
    act(screen)
    shadowOf(host).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
}

/** Writes the pictures to the device's storage and lists them in the media store, as its scanner would. */
fun putInMediaStore(vararg pictures: Pair<String, Bitmap>): List<String> {
    val dir = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM).apply { mkdirs() }
    val paths = pictures.map { (name, bitmap) ->
        File(dir, name).apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }.path
    }
    ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, object : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { paths.forEach { addRow(arrayOf(it)) } }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    })
    return paths
}

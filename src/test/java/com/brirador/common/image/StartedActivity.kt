package com.brirador.common.image

import android.app.Activity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Runs the screen that [host] started for a result (its onCreate does the work or [act] does the
 * user's part) and hands the result back to [host].
 */
fun finishStarted(host: Activity, act: (Activity) -> Unit = {}) {
    val started = shadowOf(host).nextStartedActivityForResult
    val screen = Robolectric.buildActivity(Class.forName(started.intent.component!!.className) as Class<Activity>, started.intent).setup().get()
    act(screen)
    shadowOf(host).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
}

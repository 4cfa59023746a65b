package com.brirador.user

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brirador.http.observer.RxHelper
import com.brirador.testing.Await
import com.brirador.testing.StubServerRule
import io.reactivex.Observable
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.Backend
import java.time.Duration

/** The view in this tree whose text is [text] (a button, a row, a title-bar action). */
fun View.withText(text: String): View? {
    if (this is TextView && this.text.toString() == text && isShown) return this
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).withText(text)?.let { return it }
    return null
}

/** Taps the view that shows [text]. */
fun View.tap(text: String) = requireNotNull(withText(text)) { "nothing shows \"$text\"" }.performClick()

/** The window of the dialog shown last (XPopup's popups and AlertDialogs). */
fun latestDialog(): View = ShadowDialog.getLatestDialog().window!!.decorView

/** Lets time pass, as between two taps of a user (debounced buttons take one tap a second). */
fun later() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

/** The result of one server call made through the app's API, as the screens make it. */
fun <T : Any> result(call: Observable<T>): Any {
    var result: Any? = null
    call.compose(RxHelper.transformer()).subscribe({ result = it }, { result = it })
    Await.until { result != null }
    return result!!
}

/** The SMS the phone got: the code the stand-in server issued to it ([type] 1 register, 2 reset). */
fun StubServerRule.smsCode(phone: String, type: Int): String {
    val codes = Backend::class.java.getDeclaredField("smsCodes").apply { isAccessible = true }.get(backend()) as Map<*, *>
    return (codes["$phone/$type"] as Array<*>)[0] as String
}

/** The router went to [path]: it started [activity]. */
fun assertRoutedTo(path: String, activity: String) {
    val app = shadowOf(RuntimeEnvironment.getApplication())
    val started = generateSequence { app.nextStartedActivity }.mapNotNull { it.component?.className }.toList()
    assertTrue("not routed to $path: $started", activity in started)
}

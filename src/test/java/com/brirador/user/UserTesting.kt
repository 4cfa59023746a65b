package com.brirador.user

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.shadows.ShadowDialog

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

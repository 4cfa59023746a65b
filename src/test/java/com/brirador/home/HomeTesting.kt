package com.brirador.home

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brirador.testing.Await
import org.robolectric.shadows.ShadowDialog

/** The texts of a list's rows as shown (each row's visible TextViews joined by "|"). */
fun RecyclerView.rowTexts(): List<String> = (0 until childCount).map { texts(getChildAt(it)).joinToString("|") }

fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

fun View.findText(text: String): View? = when {
    this is TextView && this.text.toString() == text -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
    else -> null
}

/** Taps the button with [text] of the dialog on top. */
fun clickDialogButton(text: String) {
    Await.until { ShadowDialog.getLatestDialog()?.isShowing == true }
    ShadowDialog.getLatestDialog().window!!.decorView.findText(text)!!.performClick()
}

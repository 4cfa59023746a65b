/*
 * A text field whose end icon toggles between hidden and readable input. updateInput sets the
 * input type and icon from mVisible, and onTouchEvent flips mVisible when a touch ends over the
 * icon.
 */
package com.brirador.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.brirador.common.R

/**
 * A password field: the text is hidden, and tapping the icon at its end shows or hides it.
 */
class PasswordEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    private var mVisible = false

    init {
        updateInput()
    }

    private fun updateInput() {
        // Saved because changing inputType can move the cursor; -1 means no selection and is not
        // restored.
        val selection = selectionEnd
        inputType = InputType.TYPE_CLASS_TEXT or
            if (mVisible) InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD else InputType.TYPE_TEXT_VARIATION_PASSWORD
        val icon = ContextCompat.getDrawable(context,
            if (mVisible) R.drawable.common_password_show_ic else R.drawable.common_password_hide_ic)
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null)
        if (selection >= 0) setSelection(selection)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Index 2 of the relative drawables is the end icon set by updateInput.
        val icon = compoundDrawablesRelative[2]
        if (icon != null && event.action == MotionEvent.ACTION_UP &&
            event.x >= width - paddingRight - icon.bounds.width()) {
            mVisible = !mVisible
            updateInput()
            // The touch is consumed, so a tap on the icon does not also reach the text handling.
            return true
        }
        return super.onTouchEvent(event)
    }
}

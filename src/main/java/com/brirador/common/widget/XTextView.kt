package com.brirador.common.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.brirador.common.R

/**
 * A settings row: the tag text (app:tagText or setTagText) is drawn at the start, the view's own
 * text is the value at the end.
 */
class XTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var mTagText: CharSequence? = null

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.XTextView)
        mTagText = array.getText(R.styleable.XTextView_tagText)
        array.recycle()
        gravity = Gravity.END or Gravity.CENTER_VERTICAL
    }

    fun setTagText(text: CharSequence?) {
        mTagText = text
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val tag = mTagText ?: return
        paint.color = currentTextColor
        val baseline = (height - paint.descent() - paint.ascent()) / 2
        canvas.drawText(tag, 0, tag.length, paddingLeft.toFloat(), baseline, paint)
    }
}

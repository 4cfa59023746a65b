/*
 * A FrameLayout whose height is derived from its measured width and the sizeRatio attribute.
 */
package com.brirador.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.brirador.common.R

/**
 * A FrameLayout whose height follows its width by app:sizeRatio (width / height).
 */
class RatioFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val mSizeRatio: Float

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.RatioFrameLayout)
        // Missing attribute gives 0, which turns the ratio off.
        mSizeRatio = array.getFloat(R.styleable.RatioFrameLayout_sizeRatio, 0f)
        array.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (mSizeRatio > 0) {
            // Width 1080 with ratio 1.5 gives exact height 720, whatever the parent offered.
            val height = (MeasureSpec.getSize(widthMeasureSpec) / mSizeRatio).toInt()
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
        } else {
            // A ratio of 0 or less measures as a plain FrameLayout.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}

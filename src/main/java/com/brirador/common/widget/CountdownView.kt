package com.brirador.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.brirador.common.R

/**
 * A text button for "get the code": start() disables it and counts down a second at a time, then
 * gives back its text and enables it again.
 */
class CountdownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs), Runnable {

    private val mTotalSecond = 60
    private var mCurrentSecond = 0
    private var mRecordText: CharSequence? = null

    fun start() {
        mRecordText = text
        isEnabled = false
        mCurrentSecond = mTotalSecond
        post(this)
    }

    private fun stop() {
        removeCallbacks(this)
        mCurrentSecond = 0
        text = mRecordText
        isEnabled = true
    }

    override fun run() {
        if (mCurrentSecond == 0) {
            stop()
        } else {
            text = context.getString(R.string.common_countdown_format, mCurrentSecond--)
            postDelayed(this, 1000)
        }
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(this)
        super.onDetachedFromWindow()
    }
}

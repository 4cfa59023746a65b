package com.brirador.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.brirador.common.R

/**
 * A text button for "get the code": start() disables it and counts down a second at a time, then
 * gives back its text and enables it again. With a time unit set (the splash's skip button) it shows
 * the seconds left and the unit instead.
 */
class CountdownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs), Runnable {

    private var mTotalSecond = 60
    private var mTimeUnit: String? = null
    private var mCurrentSecond = 0
    private var mRecordText: CharSequence? = null

    fun setTotalTime(totalSecond: Int) {
        mTotalSecond = totalSecond
    }

    fun setTimeUnit(timeUnit: String) {
        mTimeUnit = timeUnit
    }

    fun start() {
        mRecordText = text
        isEnabled = false
        mCurrentSecond = mTotalSecond
        post(this)
    }

    fun stop() {
        removeCallbacks(this)
        mCurrentSecond = 0
        text = mRecordText
        isEnabled = true
    }

    override fun run() {
        if (mCurrentSecond == 0) {
            stop()
        } else {
            text = mTimeUnit?.let { "$mCurrentSecond $it" } ?: context.getString(R.string.common_countdown_format, mCurrentSecond)
            mCurrentSecond--
            postDelayed(this, 1000)
        }
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(this)
        super.onDetachedFromWindow()
    }
}

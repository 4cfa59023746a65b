package com.brirador.hik.util

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.OrientationEventListener
import com.videogo.widget.CheckTextButton

/**
 * 播放页的横竖屏：允许时随重力感应转屏，全屏按钮在横竖屏间切换；
 * 按钮选定的方向保持到手机转到该方向，之后再随重力感应
 */
class ScreenOrientationHelper(private val activity: Activity, private val fullScreenButton: CheckTextButton) {

    private var isSensorEnabled = false

    /**
     * 按钮选定的方向，未选定为 UNSPECIFIED
     */
    private var mAskedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

    private val mOrientationListener = object : OrientationEventListener(activity) {
        override fun onOrientationChanged(degrees: Int) {
            if (degrees == ORIENTATION_UNKNOWN || !isSensorEnabled) return
            val held = if (degrees in 45..135 || degrees in 225..315) {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            if (mAskedOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                fullScreenButton.isChecked = held == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else if (held == mAskedOrientation) {
                mAskedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            }
        }
    }

    init {
        fullScreenButton.setOnClickListener {
            if (!isSensorEnabled) return@setOnClickListener
            val landscape = !isLandscape()
            mAskedOrientation = if (landscape) {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            fullScreenButton.isChecked = landscape
            activity.requestedOrientation = if (landscape) {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    fun postOnStart() {
        fullScreenButton.isChecked = isLandscape()
        mOrientationListener.enable()
    }

    fun postOnStop() {
        mOrientationListener.disable()
    }

    /**
     * 允许转屏
     */
    fun enableSensorOrientation() {
        isSensorEnabled = true
        if (mAskedOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }
    }

    /**
     * 禁止转屏，回到竖屏
     */
    fun disableSensorOrientation() {
        isSensorEnabled = false
        mAskedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        fullScreenButton.isChecked = false
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    private fun isLandscape(): Boolean =
        activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}

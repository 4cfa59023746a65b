package com.brirador.hik.util

import android.app.Activity
import android.content.Context
import android.view.View

object DisplayUtils {

    fun dp2px(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /**
     * 全屏时隐藏导航栏和状态栏 (滑动边缘时暂时出现)
     */
    @Suppress("DEPRECATION")
    fun hideNavKey(activity: Activity) {
        activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    /**
     * 恢复导航栏，[systemUiVisibility] 为恢复后的标志 (0 为默认)
     */
    @Suppress("DEPRECATION")
    fun showNavKey(activity: Activity, systemUiVisibility: Int) {
        activity.window.decorView.systemUiVisibility = systemUiVisibility
    }
}

package com.brirador.base.utils

import android.app.Activity
import android.view.View
import android.view.WindowManager

/**
 * 状态栏
 */
object StatusBar {
    /**
     * Colours the status bar with [color]; with [layoutBehind] the page is laid out under it, with
     * [darkFont] its icons are dark.
     */
    fun setStatusBar(activity: Activity, layoutBehind: Boolean, color: Int, darkFont: Boolean) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (layoutBehind) flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        if (darkFont) flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.decorView.systemUiVisibility = flags
    }
}

/*
 * Converts dp to pixels with the system display density, rounding by adding 0.5 before truncation:
 * 2.3 dp at density 3.0 gives 6.9 + 0.5 = 7.4, so 7 px.
 */
package com.brirador.base.utils

import android.content.res.Resources

object DisplayUtil {
    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}

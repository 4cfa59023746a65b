/*
 * Returns a context's package name; JvmStatic exposes it to Java callers as a static method.
 */
package com.brirador.base.utils

import android.content.Context

object AppUtil {
    @JvmStatic
    fun getPackageName(context: Context): String = context.packageName
}

/*
 * Runs at App Startup: initializes the shared HikModule singleton with the given context and
 * returns it, with no prerequisite initializers.
 */
package com.brirador.hik

import android.content.Context
import androidx.startup.Initializer

class HikInitializer : Initializer<HikModule> {
    override fun create(context: Context): HikModule {
        HikModule.instance.initialize(context)
        return HikModule.instance
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}

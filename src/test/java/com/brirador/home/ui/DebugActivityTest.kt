/*
 * Checks the merged manifest: DebugActivity must be registered, yet must not be among the app's
 * activities that answer MAIN with the LAUNCHER category.
 */
package com.brirador.home.ui

import android.content.ComponentName
import android.content.Intent
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DebugActivityTest {

    @Test
    fun theDebugLauncherIsRegisteredButIsNotTheAppsLauncher() {
        val app = RuntimeEnvironment.getApplication()
        // getActivityInfo throws when the activity is not registered, and that throw is the check;
        // its result is not used.
        app.packageManager.getActivityInfo(ComponentName(app, DebugActivity::class.java), 0)
        val launchers = app.packageManager.queryIntentActivities(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), 0)
        assertFalse(launchers.any { it.activityInfo.name == DebugActivity::class.java.name })
    }
}

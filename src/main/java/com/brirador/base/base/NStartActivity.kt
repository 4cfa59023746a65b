/*
 * Launches activities for a result through one launcher registered on the host activity, and hands
 * each result's code and data to the callback given with the latest launch. initNStartActivity has
 * to run before any launch, because both lateinit fields are set only there.
 */
package com.brirador.base.base

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import kotlin.reflect.KClass

/**
 * [INStartActivity] for one activity, through its ActivityResultRegistry.
 */
class NStartActivity : INStartActivity {

    private lateinit var activity: ComponentActivity
    private lateinit var launcher: ActivityResultLauncher<Intent>
    private var callback: ((Int, Intent?) -> Unit)? = null

    override fun ComponentActivity.initNStartActivity() {
        activity = this
        launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val pending = callback
            callback = null
            pending?.invoke(result.resultCode, result.data)
        }
    }

    override fun startActivityForResult(
        clazz: KClass<out Activity>,
        intentBlock: (Intent) -> Unit,
        callback: (resultCode: Int, data: Intent?) -> Unit
    ) {
        val intent = Intent(activity, clazz.java)
        intentBlock(intent)
        // Stored before launch so the callback is in place when the result comes back; a second
        // launch replaces a callback that is still pending.
        this.callback = callback
        launcher.launch(intent)
    }
}

package com.brirador.base.base

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import kotlin.reflect.KClass

/**
 * 启动 Activity 并以回调接收其结果
 */
interface INStartActivity {

    /**
     * Must run in the activity's onCreate (results are registered before it starts).
     */
    fun ComponentActivity.initNStartActivity()

    /**
     * Starts [clazz] with the extras that [intentBlock] puts; [callback] gets its result code and data.
     */
    fun startActivityForResult(
        clazz: KClass<out Activity>,
        intentBlock: (Intent) -> Unit = {},
        callback: (resultCode: Int, data: Intent?) -> Unit
    )
}

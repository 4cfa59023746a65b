/*
 * Root activity that delegates INStartActivity to a new NStartActivity, calls initNStartActivity
 * right after the platform onCreate, and logs the concrete subclass name.
 */
package com.brirador.base.activity

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.brirador.base.base.INStartActivity
import com.brirador.base.base.NStartActivity

open class BaseActivity : AppCompatActivity(), INStartActivity by NStartActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initNStartActivity()
        // A subclass named MainActivity logs "MainActivity" under the tag BaseActivity.
        Log.d("BaseActivity", this::class.java.simpleName)
    }
}

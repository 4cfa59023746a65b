/*
 * Shows SceneFragment as the whole content of this activity, which is opened through its router
 * path.
 */
package com.brirador.tuya

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.brirador.common.router.RouterActivityPath
import com.brirador.tuya.ui.fragment.SceneFragment

/**
 * The smart-home page: the scene tabs.
 */
@Route(path = RouterActivityPath.TuYa.PAGER_TUYA_HOME)
class TuYaHomeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and a new instance would replace it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, SceneFragment.newInstance())
                .commit()
        }
    }
}

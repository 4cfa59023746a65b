/*
 * Builds a two-item material bottom bar on the given view, home then mine, with one checked colour
 * for both. It pairs the bar with a home fragment and a user fragment. The caller's listener is
 * attached to the built controller.
 */
package com.brirador.main.ui

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.brirador.home.ui.fragment.HomeFragment
import com.brirador.main.R
import com.brirador.user.UserFragment
import me.majiajie.pagerbottomtabstrip.NavigationController
import me.majiajie.pagerbottomtabstrip.PageNavigationView
import me.majiajie.pagerbottomtabstrip.listener.SimpleTabItemSelectedListener

/**
 * Home and "My", one pager page each.
 */
class BLBottomTab(view: PageNavigationView, listener: SimpleTabItemSelectedListener) : IBottomTab {

    override val navigationController: NavigationController
    /**
     * Order follows the addItem calls: index 0 is home, index 1 is mine.
     */
    override val fragments: List<Fragment> = listOf(HomeFragment.newInstance(), UserFragment())

    init {
        val context = view.context
        // One colour for the checked state of every item; unchecked items take the default colour
        // set below.
        val checked = ContextCompat.getColor(context, R.color.main_color_tab_checked)
        navigationController = view.material()
            .addItem(R.drawable.main_tab_home, R.drawable.main_tab_home_checked, context.getString(R.string.main_tab_home), checked)
            .addItem(R.drawable.main_tab_mine, R.drawable.main_tab_mine_checked, context.getString(R.string.main_tab_mine), checked)
            .setDefaultColor(ContextCompat.getColor(context, R.color.main_color_tab_normal))
            .build()
        // Added after build, because the controller exists only from then.
        navigationController.addSimpleTabItemSelectedListener(listener)
    }
}

package com.brirador.main.ui

import androidx.fragment.app.Fragment
import me.majiajie.pagerbottomtabstrip.NavigationController

/**
 * The main screen's bottom bar: its controller and one pager page per tab.
 */
interface IBottomTab {
    val navigationController: NavigationController
    val fragments: List<Fragment>
}

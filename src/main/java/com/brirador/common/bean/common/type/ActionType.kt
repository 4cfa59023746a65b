/*
 * The kinds of action that a menu item's ActionBean carries.
 */
package com.brirador.common.bean.common.type

enum class ActionType {
    WEB_URL, WEB_URL_PARAM, WX_MINI_APP, PAY, MORE, SMART_HOME, MY_COMMUNITY, ABOUT_US, UNKNOWN
}

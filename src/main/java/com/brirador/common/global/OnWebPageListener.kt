package com.brirador.common.global

import com.brirador.common.bean.home.Data

/**
 * How a menu item that opens a web page is opened; the caller decides (WebRoute.startWebPage).
 */
interface OnWebPageListener {
    fun action(data: Data)
}

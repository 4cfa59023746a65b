package com.brirador.user.bean

import com.brirador.common.bean.home.Data

/**
 * One section of the "My" page: menuName picks the delegate ("cardMenu" or "listMenu"), menuList
 * holds its menus.
 */
data class MenuWrapperBean(val menuName: String, val menuList: List<Data>)

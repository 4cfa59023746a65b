package com.brirador.common.bean.home

/**
 * The mini-program target an H5 page asks for.
 */
data class NoticeBean(val companyAppId: String, val url: String, val originalAppletId: String)

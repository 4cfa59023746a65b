package com.brirador.common.bean.main

/**
 * The splash ad: its picture (fileUrl) and the page a tap opens (url).
 */
data class AdvertisementBean(val fileUrl: String?, val url: String?)

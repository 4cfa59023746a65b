package com.brirador.common.bean.main

/**
 * The guide pages, their picture addresses joined by commas.
 */
data class GuideBean(val picUrl: String)

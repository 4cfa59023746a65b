package com.brirador.common.bean.home

import java.io.Serializable

/**
 * One configured component: its items (data) and, for home components, its styles.
 */
data class ComponentBean(
    val componentName: String,
    val componentCode: String,
    val data: List<Data>,
    val styleList: List<Style>?,
    val styleData: StyleDataBean?
) : Serializable

package com.brirador.common.bean.home

import java.io.Serializable

/**
 * The service-icon grid layout; status 0 hides the component, hiddenFlag 1 marks it as having items.
 */
data class StyleDataBean(
    val btnColor: String,
    val columnData: List<ColumnData>,
    val title: String?,
    val status: Int,
    val rowCount: Int,
    val hiddenFlag: Int
) : Serializable

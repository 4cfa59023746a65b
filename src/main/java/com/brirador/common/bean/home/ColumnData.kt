package com.brirador.common.bean.home

import java.io.Serializable

/**
 * One row of the service-icon grid: its icon size in dp and its number of columns.
 */
data class ColumnData(val btnSize: Int, val column: Int) : Serializable

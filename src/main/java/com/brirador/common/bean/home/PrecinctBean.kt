package com.brirador.common.bean.home

import com.brirador.common.contract.BaseCustomViewModel

/**
 * Equality and hashing cover all nine fields; none of them accepts null.
 */
data class PrecinctBean(
    val ActivityOnTime: Boolean,
    val AreaName: String,   //区域
    val Distance: Double,
    val HouseID: Int,
    val PrecinctID: Int,
    val PrecinctName: String,
    val RepairServices: String,
    val needLimit: Boolean,
    val useReportConfig: Boolean
) : BaseCustomViewModel()

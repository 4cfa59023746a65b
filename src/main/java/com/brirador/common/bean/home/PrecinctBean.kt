/*
 * Holds one precinct record read from JSON through Gson; PrecinctID and PrecinctName are renamed
 * to lowercase properties, while other fields keep their JSON keys.
 */
package com.brirador.common.bean.home

import com.brirador.common.contract.BaseCustomViewModel
import com.google.gson.annotations.SerializedName

/**
 * Extends BaseCustomViewModel, so it can be passed wherever that base type is expected.
 */
data class PrecinctBean(
    val ActivityOnTime: Boolean,
    val AreaName: String,   //区域
    val Distance: Double,
    val HouseID: Int,
    @SerializedName("PrecinctID") val precinctID: Int,
    @SerializedName("PrecinctName") val precinctName: String,
    val RepairServices: String,
    val needLimit: Boolean,
    val useReportConfig: Boolean
) : BaseCustomViewModel()

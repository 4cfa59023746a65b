/*
 * Carries customer, house, precinct and charge-bundle identifiers as strings; charge items, dates
 * and user default to empty.
 */
package com.brirador.common.bean.web

data class Data(
    val ChargeBundleID: String, //套餐ID
    val CustomerID: String,//客户ID
    val CustomerName: String, //客户名称
    val HouseID: String,//房间信息
    val PrecinctID: String,
    val ChargeItemIDs: String  = "", // 费项ID（多个用“,”分割）
    val StartDate: String  = "",//开始日期（YYYY-MM-DD）
    val EndDate: String  = "",//结束日期（YYYY-MM-DD）
    val UserID: String = ""
)

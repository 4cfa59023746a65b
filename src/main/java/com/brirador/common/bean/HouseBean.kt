package com.brirador.common.bean

import com.brirador.common.contract.BaseCustomViewModel

/**
 * Equality and hashCode cover every constructor field, so two entries with the same HouseID differ
 * if any other field differs.
 */
data class HouseBean(
    val ActivityOnTime: Boolean ,
    val Address: String ,
    val AddressID: String ,
    val CustomerID: String ,
    val HouseID: Int ,
    val HouseName: String ,
    val IdentityType: Int ,
    val IsDefault: Int ,
    val OwnerName: String ,
    val PrecinctHouseID: Int ,
    val PrecinctID: Int ,
    val PrecinctName: String ,
    val PrecinctShortName: String ,
    val PrecinctUUID: String ,
    val RepairServices: String ,
    val Status: String ,
    val ticket: String ,
    val StatusName: String ,
    val needLimit: Boolean ,
    val reminder: String ,
    val useReportConfig: Boolean
) : BaseCustomViewModel()

/*
 * Gson-mapped house record that extends BaseCustomViewModel. Properties annotated with
 * @SerializedName take the capitalized JSON keys under lowerCamel Kotlin names. Properties without
 * the annotation use their own names as the JSON keys.
 */
package com.brirador.common.bean

import com.brirador.common.contract.BaseCustomViewModel
import com.google.gson.annotations.SerializedName

data class HouseBean(
    val ActivityOnTime: Boolean ,
    val Address: String ,
    val AddressID: String ,
    @SerializedName("CustomerID") val customerID: String ,
    @SerializedName("HouseID") val houseID: Int ,
    val HouseName: String ,
    val IdentityType: Int ,
    @SerializedName("IsDefault") @get:JvmName("getIsDefault") val isDefault: Int ,
    @SerializedName("OwnerName") val ownerName: String ,
    @SerializedName("PrecinctHouseID") val precinctHouseID: Int ,
    @SerializedName("PrecinctID") val precinctID: Int ,
    @SerializedName("PrecinctName") val precinctName: String ,
    val PrecinctShortName: String ,
    @SerializedName("PrecinctUUID") val precinctUUID: String ,
    val RepairServices: String ,
    @SerializedName("Status") val status: String ,
    val ticket: String ,
    val StatusName: String ,
    val needLimit: Boolean ,
    val reminder: String ,
    val useReportConfig: Boolean
) : BaseCustomViewModel()

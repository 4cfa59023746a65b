package com.brirador.common.bean

/**
 * The login reply's record (NWCode 8001); the caller reads the fields in the server's casing.
 */
data class LoginInfoBean(
    val PrecinctID: Int,
    val PrecinctName: String,
    val CompanyCall: String,
    val ServiceCall: String
)

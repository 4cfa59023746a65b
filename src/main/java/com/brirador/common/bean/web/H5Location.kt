package com.brirador.common.bean.web

/**
 * The location handed to H5 pages (H5getAppLocationCallJS).
 */
data class H5Location(
    val district: String?,
    val city: String?,
    val streetNo: String?,
    val street: String?,
    val latitude: String,
    val longitude: String
)

package com.brirador.common.bean.hik

/**
 * A public-area camera channel; deviceStatus 1 is online.
 */
data class PublicAreaDeviceBean(
    val deviceSerial: String,
    val channelNo: Int,
    val deviceName: String,
    val deviceStatus: Int,
    val channelPicUrl: String?
)

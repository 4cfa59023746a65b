package com.brirador.common.bean.tuya

/**
 * The smart-home family that belongs to the current house.
 */
data class HouseBeanTuya(val homeId: Long, val name: String?)

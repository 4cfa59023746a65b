/*
 * One reply of loadDeviceList: the page of camera channels, held in rows.
 */
package com.brirador.common.bean.hik

data class PublicAreaResponse(val rows: List<PublicAreaDeviceBean>)

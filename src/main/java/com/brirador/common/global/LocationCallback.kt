/*
 * Receives location results from ApplicationHelper with the coordinates already turned into
 * strings; handling status updates is optional.
 */
package com.brirador.common.global

import com.tencent.map.geolocation.TencentLocation

/**
 * 定位监听器
 *
 */
interface LocationCallback {

    fun onLocationCallback(
        location: TencentLocation,
        latitude: String,
        longitude: String,
        errorMsg: String?
    )

    fun onStatusUpdate(name: String?, status: Int, desc: String?) {

    }
}

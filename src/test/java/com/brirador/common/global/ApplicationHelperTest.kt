/*
 * Checks that ApplicationHelper's location request answers from the device's last known GPS fix,
 * and that stopLocation drops a pending request. The test grants fine location, enables the GPS
 * provider with a fix at a known latitude and longitude, and accepts the location SDK's privacy
 * consent, all before startLocation is called. Answers arrive through the main looper, so each
 * request is followed by idling it. The callback records the latitude and longitude strings as it
 * receives them.
 */
package com.brirador.common.global

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ApplicationHelperTest {
    @Test
    fun locationAnswersFromTheDeviceAndStopLocationDropsTheRequest() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 30.25
            longitude = 120.5
            time = 1
        })
        TencentLocationManager.setUserAgreePrivacy(true)
        val answers = mutableListOf<String>()
        val callback = object : LocationCallback {
            override fun onLocationCallback(location: TencentLocation, latitude: String, longitude: String, errorMsg: String?) {
                answers.add("$latitude,$longitude")
            }
        }

        ApplicationHelper.startLocation(callback)
        shadowOf(Looper.getMainLooper()).idle()
        // The coordinates arrive as strings formatted from the fix: 30.25 and 120.5.
        assertEquals(listOf("30.25,120.5"), answers)

        ApplicationHelper.startLocation(callback)
        // Stopping before the looper runs means the second request never answers, so the list
        // keeps its single entry.
        ApplicationHelper.stopLocation()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, answers.size)
    }
}

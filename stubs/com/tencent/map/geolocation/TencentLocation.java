/*
 * Stand-in for the Tencent location SDK's TencentLocation (com.tencent.map.geolocation), whose served SDK
 * needs native code: only the members this app calls.
 */
package com.tencent.map.geolocation;

public interface TencentLocation {
    int ERROR_OK = 0;
    int ERROR_UNKNOWN = 404;

    double getLatitude();

    double getLongitude();

    String getCity();

    String getDistrict();

    String getStreet();

    String getStreetNo();
}

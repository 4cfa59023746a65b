// Stand-in for the EZVIZ SDK's video quality bean (com.videogo.openapi.bean), which is not served: one
// quality a camera offers.
package com.videogo.openapi.bean;

public class EZVideoQualityInfo {
    private final int videoLevel;

    public EZVideoQualityInfo(int videoLevel) {
        this.videoLevel = videoLevel;
    }
}

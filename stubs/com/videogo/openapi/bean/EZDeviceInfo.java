// Stand-in for the EZVIZ SDK's device bean (com.videogo.openapi.bean), which is not served: a device's
// talk and pan-tilt abilities and its cameras; only the members this app reads.
package com.videogo.openapi.bean;

import com.videogo.openapi.EZConstants;

import java.util.List;

public class EZDeviceInfo {
    private final String deviceSerial;
    private final EZConstants.EZTalkbackCapability talkAbility;
    private final boolean supportPTZ;
    private final List<EZCameraInfo> cameraInfoList;

    public EZDeviceInfo(String deviceSerial, EZConstants.EZTalkbackCapability talkAbility, boolean supportPTZ,
            List<EZCameraInfo> cameraInfoList) {
        this.deviceSerial = deviceSerial;
        this.talkAbility = talkAbility;
        this.supportPTZ = supportPTZ;
        this.cameraInfoList = cameraInfoList;
    }

    public EZConstants.EZTalkbackCapability isSupportTalk() {
        return talkAbility;
    }

    public boolean isSupportPTZ() {
        return supportPTZ;
    }

    public List<EZCameraInfo> getCameraInfoList() {
        return cameraInfoList;
    }
}

// Stand-in for the EZVIZ SDK's camera bean (com.videogo.openapi.bean), which is not served: one channel
// of a device, its current level and the qualities it offers (every level up to its own).
package com.videogo.openapi.bean;

import com.videogo.openapi.EZConstants;

import java.util.ArrayList;
import java.util.List;

public class EZCameraInfo {
    private final int cameraNo;
    private final EZConstants.EZVideoLevel videoLevel;
    private final List<EZVideoQualityInfo> videoQualityInfos = new ArrayList<>();

    public EZCameraInfo(int cameraNo, EZConstants.EZVideoLevel videoLevel) {
        this.cameraNo = cameraNo;
        this.videoLevel = videoLevel;
        for (EZConstants.EZVideoLevel level : EZConstants.EZVideoLevel.values()) {
            if (level.getVideoLevel() <= videoLevel.getVideoLevel()) {
                videoQualityInfos.add(new EZVideoQualityInfo(level.getVideoLevel()));
            }
        }
    }

    public int getCameraNo() {
        return cameraNo;
    }

    public EZConstants.EZVideoLevel getVideoLevel() {
        return videoLevel;
    }

    public List<EZVideoQualityInfo> getVideoQualityInfos() {
        return videoQualityInfos;
    }
}

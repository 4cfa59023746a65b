// Stand-in for the Tuya home SDK (com.tuya.smart.home.sdk), a device cloud that can't be had: what starts an
// automation (a time, the weather, a device's state); only what the app reads.
package com.tuya.smart.home.sdk.bean.scene;

public class SceneCondition {
    private final String iconUrl;

    public SceneCondition(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}

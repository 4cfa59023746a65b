// Stand-in for the Tuya home SDK (com.tuya.smart.home.sdk), a device cloud that can't be had: one task of a
// scene (a device command, a delay, a notice); only what the app reads.
package com.tuya.smart.home.sdk.bean.scene;

public class SceneTask {
    private final String defaultIconUrl;

    public SceneTask(String defaultIconUrl) {
        this.defaultIconUrl = defaultIconUrl;
    }

    public String getDefaultIconUrl() {
        return defaultIconUrl;
    }
}

// Stand-in for the Hikvision cloud open SDK (com.hikvision.cloud.sdk), which is not served and reaches
// cameras through a cloud: a plain stand-in that lets the app run. init takes the access token the app's
// server issued, lookups answer as a reachable camera would, and its players play on the stand-in;
// callbacks come on the main thread as the SDK's do. Only the members this app calls.
package com.hikvision.cloud.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.hikvision.cloud.sdk.core.CloudVideoPlayer;
import com.hikvision.cloud.sdk.core.OnCommonCallBack;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class CloudOpenSDK {
    /** A reachable device here is a small recorder with this many camera channels, numbered from 1. */
    private static final int CHANNELS = 4;
    private static final int ERROR_NOT_INITIALISED = 400001;
    private static final int ERROR_NO_TOKEN = 400002;
    private static final int ERROR_NO_DEVICE = 400003;

    private static final CloudOpenSDK INSTANCE = new CloudOpenSDK();

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile String accessToken;

    public static CloudOpenSDK getInstance() {
        return INSTANCE;
    }

    public CloudOpenSDK setLogDebugMode(boolean debug) {
        return this;
    }

    public CloudOpenSDK setDataCacheEncrypt(boolean encrypt, String key) {
        return this;
    }

    /** Takes the access token; the outcome is reported on the main thread. */
    public void init(Application application, String accessToken, OnCommonCallBack callBack) {
        main.post(() -> {
            if (application == null || accessToken == null || accessToken.isEmpty()) {
                callBack.onFailed(new BaseException("无效的 accessToken", ERROR_NO_TOKEN));
                return;
            }
            this.accessToken = accessToken;
            callBack.onSuccess();
        });
    }

    /** The device's abilities and cameras; called off the main thread, as the SDK asks. */
    public static EZDeviceInfo getEZDeviceInfo(String deviceSerial) throws BaseException {
        if (INSTANCE.accessToken == null) {
            throw new BaseException("SDK 未初始化", ERROR_NOT_INITIALISED);
        }
        if (deviceSerial == null || deviceSerial.isEmpty()) {
            throw new BaseException("设备不存在", ERROR_NO_DEVICE);
        }
        List<EZCameraInfo> cameras = new ArrayList<>();
        for (int channel = 1; channel <= CHANNELS; channel++) {
            cameras.add(new EZCameraInfo(channel, EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED));
        }
        return new EZDeviceInfo(deviceSerial, EZConstants.EZTalkbackCapability.EZTalkbackHalfDuplex, false, cameras);
    }

    public CloudVideoPlayer createPlayer(String deviceSerial, int channelNo) {
        return new CloudVideoPlayer(deviceSerial, channelNo, main);
    }
}

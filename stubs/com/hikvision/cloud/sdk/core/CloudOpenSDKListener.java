// Stand-in for the Hikvision cloud open SDK's player listeners (com.hikvision.cloud.sdk.core), which are
// not served: only the one this app implements.
package com.hikvision.cloud.sdk.core;

public interface CloudOpenSDKListener {
    interface OnRealPlayListener {
        void onVideoSizeChanged(int videoWidth, int videoHeight);

        void onRealPlaySuccess();

        void onStopRealPlaySuccess();

        void onRealPlayFailed(int errorCode, String moduleCode, String description, String sulution);
    }
}

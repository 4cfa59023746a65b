// Stand-in for the Hikvision cloud open SDK's player (com.hikvision.cloud.sdk.core), which is not served
// and plays a camera's stream: a plain stand-in that plays one channel of a reachable camera onto the
// surface it is given (it draws nothing) and reports on the main thread as the SDK does. Only the
// members this app calls.
package com.hikvision.cloud.sdk.core;

import android.os.Handler;
import android.view.SurfaceHolder;

public class CloudVideoPlayer {
    private static final int ERROR_NO_SURFACE = 400101;

    private final String deviceSerial;
    private final int channelNo;
    private final Handler main;
    private SurfaceHolder surfaceHolder;
    private CloudOpenSDKListener.OnRealPlayListener listener;
    private boolean playing;
    private boolean soundOpen;

    public CloudVideoPlayer(String deviceSerial, int channelNo, Handler main) {
        this.deviceSerial = deviceSerial;
        this.channelNo = channelNo;
        this.main = main;
    }

    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
    }

    public void setOnRealPlayListener(CloudOpenSDKListener.OnRealPlayListener listener) {
        this.listener = listener;
    }

    /** Starts playing; success or failure is reported later, unless the play is stopped first. */
    public boolean startRealPlay() {
        playing = true;
        main.post(() -> {
            if (!playing || listener == null) {
                return;
            }
            if (surfaceHolder == null) {
                playing = false;
                listener.onRealPlayFailed(ERROR_NO_SURFACE, "player", "没有播放窗口", "设置播放窗口后重试");
            } else {
                listener.onRealPlaySuccess();
            }
        });
        return true;
    }

    public boolean stopRealPlay() {
        if (!playing) {
            return false;
        }
        playing = false;
        soundOpen = false;
        main.post(() -> {
            if (listener != null) {
                listener.onStopRealPlaySuccess();
            }
        });
        return true;
    }

    /** Sound can be opened only while playing. */
    public boolean openSound() {
        soundOpen = playing;
        return soundOpen;
    }

    public boolean closeSound() {
        soundOpen = false;
        return true;
    }

    /** No talk is started through this stand-in, so there is none to stop. */
    public boolean stopVoiceTalk() {
        return false;
    }
}

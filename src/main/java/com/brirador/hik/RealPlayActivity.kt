/*
 * Shows a live video stream from a cloud camera whose serial and channel arrive as Intent extras,
 * and switches the player area between full screen in landscape and a fixed height in portrait.
 * Control flows from initData to initPlayer, which only registers a SurfaceHolder callback. The
 * first surfaceCreated fetches device info through an Rx pipeline, and its onNext calls startPlay.
 * After that, surfaceDestroyed records whether video was playing and stops the player, and a later
 * surfaceCreated restarts playback only if it was. The listener in startPlay keeps the
 * isPlayOpenStatus and isSoundOpenStatus flags up to date, and stopPlay and the surface callback
 * read them.
 */
package com.brirador.hik

import android.content.Intent
import android.content.res.Configuration
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import com.hikvision.cloud.sdk.CloudOpenSDK
import com.hikvision.cloud.sdk.core.CloudOpenSDKListener
import com.hikvision.cloud.sdk.core.CloudVideoPlayer
import com.brirador.core.base.activity.AbstractBaseActivity
import com.brirador.core.base.activity.BaseViewBindingActivity
import com.brirador.hik.databinding.HikActivityRealPlayBinding
import com.brirador.hik.util.DisplayUtils
import com.brirador.hik.util.RxUtils
import com.brirador.hik.util.ScreenOrientationHelper
import com.brirador.hik.widget.zoomlayout.ZoomLayout
import com.brirador.hik.widget.zoomlayout.ZoomOnDoubleTapListener
import com.videogo.exception.BaseException
import com.videogo.openapi.EZConstants
import com.videogo.openapi.bean.EZDeviceInfo
import com.videogo.openapi.bean.EZVideoQualityInfo
import com.videogo.widget.CheckTextButton
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver

class RealPlayActivity :
    BaseViewBindingActivity<HikActivityRealPlayBinding>() {
    companion object {
        /**
         * @param deviceSerial 设备序列号
         * @param channelNo    通道号
         */
        fun start(context: AbstractBaseActivity, deviceSerial: String, channelNo: Int) {
            // These extra keys must match the ones read back in initData.
            val intent = Intent(context, RealPlayActivity::class.java).apply {
                putExtra("deviceSerial", deviceSerial)
                putExtra("channelNo", channelNo)
            }
            context.startActivity(intent)
        }
    }

    /**
     * 屏幕切换工具类
     */
    private lateinit var mScreenOrientationHelper: ScreenOrientationHelper

    /**
     * 控件
     */
    private lateinit var mPlayerControlLl: LinearLayout
    private lateinit var mPlayerFullScreenBtn: CheckTextButton


    /**
     * 播放参数对象
     */

    private var mDeviceSerial = "" // 设备序列号
    /**
     * Stays 0 when the launching Intent has no "channelNo" extra, because 0 is the default passed
     * to getIntExtra.
     */
    private var mChannelNo = 0 // 通道号
    private lateinit var mRealPlayer: CloudVideoPlayer // 直播播放对象
    private lateinit var mTalkPlayer: CloudVideoPlayer // 语音对讲播放对象

    // 播放
    private var isPlayOpenStatus = false // 播放是否开启
    /**
     * Holds a copy of isPlayOpenStatus taken when the surface is destroyed, so the next
     * surfaceCreated knows whether to restart playback.
     */
    private var isOldPlaying = false // 是否旧的在播放
    private var isSoundOpenStatus = false // 声音是否开启
    private var isTalkOpenStatus = false // 语音是否开启
    /**
     * Tells the first surfaceCreated, which fetches device info and then plays, apart from later
     * recreations, which only resume.
     */
    private var isHolderFirstCreated = true // 是否第一次创建holder
    private var isEncry = false // 是否加密
    /**
     * Starts at the fluent level and is replaced by the matching channel's level once device info
     * arrives.
     */
    private var mCurrentlevelQuality: Int =
        EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET.videoLevel // 播放等级

    /**
     * 设备相关参数
     */
    private var isSupportPTZ = false // true：支持云台
    private lateinit var mTalkAbility: EZConstants.EZTalkbackCapability

    private lateinit var mDeviceInfo: EZDeviceInfo
    private var mVideoQualityList = listOf<EZVideoQualityInfo>()

    /**
     * 请求服务器任务
     */
    private lateinit var mPlayerDeviceInfoDisposable: Disposable

    private var mPlayerLevelSettingDisposable: Disposable? = null

    override fun getLayoutId(): Int {
        return R.layout.hik_activity_real_play
    }

    override fun initView() {
        super.initView()
        mPlayerControlLl = findViewById(R.id.play_control_bar)
        // The bar starts hidden, and onStopRealPlaySuccess hides it again.
        mPlayerControlLl.visibility = View.GONE
        mPlayerFullScreenBtn = findViewById(R.id.fullscreen_button)
        titleBar.setTitle("预览")
        // This must be built in initView, because onStart calls the helper and would fail on an
        // uninitialized lateinit.
        mScreenOrientationHelper = ScreenOrientationHelper(
            this,
            mPlayerFullScreenBtn
        )
    }

    override fun initData() {
        super.initData()
        // Kotlin's toString() on a missing (null) extra gives the text "null", so mDeviceSerial is
        // never a null reference.
        mDeviceSerial = intent.getStringExtra("deviceSerial").toString()
        mChannelNo = intent.getIntExtra("channelNo", 0)
        // Only registers the surface callback; playback begins once the SurfaceView's surface is
        // created.
        initPlayer()
    }

    override fun initListener() {
        super.initListener()
        binding.zoomLayout.addOnDoubleTapListener(ZoomOnDoubleTapListener(true))
        binding.zoomLayout.addOnTapListener(object : ZoomLayout.OnTapListener {
            override fun onTap(view: ZoomLayout, info: ZoomLayout.TapInfo): Boolean {
                if (isPlayOpenStatus) {
                }
                return true
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Sensor rotation stays off from here until onRealPlaySuccess turns it on, so the screen
        // cannot rotate before video is showing.
        mScreenOrientationHelper.postOnStart()
        mScreenOrientationHelper.disableSensorOrientation()
    }

    override fun onStop() {
        super.onStop()
        mScreenOrientationHelper.postOnStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The disposable is assigned only on the first surfaceCreated, so without this check an
        // activity destroyed earlier would throw UninitializedPropertyAccessException.
        if (::mPlayerDeviceInfoDisposable.isInitialized) mPlayerDeviceInfoDisposable.dispose()
    }

    // 屏幕切换
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 当前为横屏
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            // Clearing the force-not-fullscreen flag lets the FLAG_FULLSCREEN just added take
            // effect, and the portrait branch does the reverse.
            window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            binding.realplayPlayerArea.layoutParams.apply {
                height = ViewGroup.LayoutParams.MATCH_PARENT
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            titleBar.visibility = View.GONE
            DisplayUtils.hideNavKey(this)
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 当前为竖屏
            window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            // In portrait the player area is 200 dp high, converted to pixels, and spans the full
            // width.
            val pHeight = DisplayUtils.dp2px(this, 200)
            binding.realplayPlayerArea.layoutParams.apply {
                height = pHeight
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            titleBar.visibility = View.VISIBLE
            DisplayUtils.showNavKey(this, 0)
        }
    }

    /**
     * 初始化播放信息
     */
    private fun initPlayer() {
        // The callback decides when device info is fetched and when playback stops or resumes,
        // based on the surface lifecycle.
        binding.realplayIdSurfaceV.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            }

            override fun surfaceCreated(holder: SurfaceHolder) {
                if (isHolderFirstCreated) {
                    isHolderFirstCreated = false
                    getDeviceInfo() //获取设备信息
                } else {
                    // Resumes with the stored isEncry value, and only if video was playing when
                    // the surface was last destroyed.
                    if (isOldPlaying) {
                        startPlay(isEncry)
                    }
                }
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                // This copy has to be taken before stopPlay, because the stop callback later
                // resets isPlayOpenStatus to false.
                isOldPlaying = isPlayOpenStatus
                stopPlay()
            }
        })
    }

    /**
     * 设备能力相关
     */
    private fun getDeviceInfo() {
        mPlayerDeviceInfoDisposable = Observable
                .create(ObservableOnSubscribe<EZDeviceInfo> {
                    // Runs inside subscribe, so it executes on whichever scheduler RxUtils.io2Main
                    // assigns to the upstream.
                    val ezDeviceInfo: EZDeviceInfo? = CloudOpenSDK.getEZDeviceInfo(mDeviceSerial)
                    if (ezDeviceInfo != null) {
                        it.onNext(ezDeviceInfo)
                    } else {
                        // A null result becomes a plain Throwable, which onError below does not
                        // show as a toast because it is not a BaseException.
                        it.onError(Throwable())
                    }
                    // After onError, the RxJava emitter drops this onComplete, so only one
                    // terminal callback runs.
                    it.onComplete()
                })
            .compose(RxUtils.io2Main())
                .subscribeWith(object : DisposableObserver<EZDeviceInfo>() {
                    override fun onNext(deviceInfo: EZDeviceInfo) {
                        mDeviceInfo = deviceInfo
                        mTalkAbility = mDeviceInfo.isSupportTalk()
                        isSupportPTZ = mDeviceInfo.isSupportPTZ
                        // Without a camera list, playback never starts from this path.
                        if (mDeviceInfo.cameraInfoList == null) {
                            return
                        }
                        // For the camera whose number equals mChannelNo, this takes the quality
                        // list and the current video level.
                        for (info in mDeviceInfo.cameraInfoList) {
                            if (info.cameraNo == mChannelNo) {
                                mVideoQualityList = info.videoQualityInfos
                                mCurrentlevelQuality = info.videoLevel.videoLevel
                                if (mCurrentlevelQuality == EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET.videoLevel) {
                                    continue
                                }
                                if (mCurrentlevelQuality == EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED.videoLevel) {
                                    continue
                                }
                                if (mCurrentlevelQuality == EZConstants.EZVideoLevel.VIDEO_LEVEL_HD.videoLevel) {
                                    continue
                                }
                                if (mCurrentlevelQuality == EZConstants.EZVideoLevel.VIDEO_LEVEL_SUPERCLEAR.videoLevel) {
                                }
                            }
                        }
                        // Runs after the loop whether or not a camera matched, in which case the
                        // starting fluent level is kept.
                        startPlay(isEncry)
                    }
                    override fun onError(e: Throwable) {
                        // Only SDK BaseException errors reach the user; any other failure ends
                        // silently.
                        if (e is BaseException) {
                            showToast(e.message)
                        }
                        // Both terminal callbacks dispose the subscription, and the isDisposed
                        // check keeps a second dispose from running.
                        if (!mPlayerDeviceInfoDisposable.isDisposed) {
                            mPlayerDeviceInfoDisposable.dispose()
                        }
                    }

                    override fun onComplete() {
                        if (!mPlayerDeviceInfoDisposable.isDisposed) {
                            mPlayerDeviceInfoDisposable.dispose()
                        }
                    }
                })
    }

    /**
     * 开始播放
     */
    private fun startPlay(isEncry: Boolean) {
        // Each call builds new players and reassigns the lateinit fields, so every resume after a
        // surface recreation uses fresh instances.
        mRealPlayer = CloudOpenSDK.getInstance().createPlayer(mDeviceSerial, mChannelNo)
        mRealPlayer.setSurfaceHolder(binding.realplayIdSurfaceV.holder)
        mTalkPlayer = CloudOpenSDK.getInstance().createPlayer(mDeviceSerial, mChannelNo)
        // Sound is closed before starting, then reopened in onRealPlaySuccess, and
        // isSoundOpenStatus becomes true only if openSound reports success.
        mRealPlayer.closeSound()
            mRealPlayer.startRealPlay()
            // The progress bar stays visible until either the success or the failure callback
            // hides it.
            binding.realplayIdPb.visibility = View.VISIBLE
        mRealPlayer.setOnRealPlayListener(object : CloudOpenSDKListener.OnRealPlayListener {
            override fun onRealPlaySuccess() {
                // Rotation is allowed only once video is playing; stopPlay turns it off again.
                mScreenOrientationHelper.enableSensorOrientation()
                isPlayOpenStatus = true
                binding.realplayIdPb.visibility = View.GONE
                    if (mRealPlayer.openSound()) {
                        isSoundOpenStatus = true
                    }
                // Zoom stays enabled while playing; stopPlay turns it off.
                binding.zoomLayout.setAllowZoom(true)
            }

            override fun onStopRealPlaySuccess() {
                isPlayOpenStatus = false
                isSoundOpenStatus = false
                mPlayerControlLl.visibility = View.GONE
            }

            override fun onRealPlayFailed(
                errorCode: Int,
                moduleCode: String,
                description: String,
                sulution: String
            ) {
                // For example, error code 5 with description "x" shows as "errorCode：5, x".
                showToast(String.format("errorCode：%d, %s", errorCode, description))
                isPlayOpenStatus = false
                isSoundOpenStatus = false
                binding.realplayIdPb.visibility = View.GONE
                // Codes 400035 and 400036 leave the player as it is without calling stopPlay;
                // every other code stops it.
                when (errorCode) {
                    400035, 400036 -> {
                    }
                    else -> stopPlay()
                }
            }

            override fun onVideoSizeChanged(videoWidth: Int, videoHeight: Int) {

            }
        })
    }

    /**
     * 停止播放
     */
    private fun stopPlay() {
        // surfaceDestroyed can run before any player exists, for example after the device info
        // request failed.
        if (!::mRealPlayer.isInitialized) return
        mScreenOrientationHelper.disableSensorOrientation()
        mRealPlayer.closeSound()
        mRealPlayer.stopRealPlay()
        // Voice talk is stopped only when its flag says it is open.
        if (isTalkOpenStatus) {
            mTalkPlayer.stopVoiceTalk()
        }
        binding.zoomLayout.setAllowZoom(false)
    }


    /**
     * Returns false for the base activity's isAddState hook.
     */
    override fun isAddState(): Boolean {
       return false
    }
}

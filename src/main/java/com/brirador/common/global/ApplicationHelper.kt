/*
 * Sets up app-wide services once at startup: activity tracking, LoadSir placeholder layouts with
 * loading as the default, utilities, the Retrofit client with its interceptor chain, Tencent
 * location, and the upload manager. init must run before any location call, because the location
 * manager is a lateinit field that only initTencentLocation fills. The HTTP logger reads sDebug on
 * every message, so setsDebug takes effect for later requests without rebuilding the client. The
 * nested listener wraps a LocationCallback and forwards Tencent events to it.
 */
package com.brirador.common.global

import android.app.Application
import android.os.Looper
import com.blankj.utilcode.util.Utils
import com.kingja.loadsir.core.LoadSir
import com.brirador.base.base.ActivityManager
import com.brirador.base.loadsir.EmptyCallback
import com.brirador.base.loadsir.ErrorCallback
import com.brirador.base.loadsir.LoadingCallback
import com.brirador.base.utils.FileLogUtil
import com.brirador.common.interceptor.ReqResWrapperInterceptor
import com.brirador.common.interceptor.TokenInterceptor
import com.brirador.common.interceptor.UpdateUrlInterceptor
import com.brirador.common.network.upload.UploadManager
import com.brirador.http.RetrofitHelper
import com.brirador.http.interceptor.EncryptionAndDecryptionInterceptor
import com.orhanobut.logger.Logger
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

/**
 * description: 程序注册器，用于初始化
 *
 */
object ApplicationHelper {

    //是否debug模式
    private var sDebug = false

    private lateinit var mApplication: Application
    private lateinit var mLocationManager: TencentLocationManager
    private lateinit var mLocationListener: InnerLocationListener

    /**
     * Returns this so further calls can be chained after init.
     */
    fun init(application: Application): ApplicationHelper {
        mApplication = application

        //初始化activity管理类
        ActivityManager.getInstance().init(application)
        //添加各种缺省布局
        LoadSir.beginBuilder()
            .addCallback(ErrorCallback())
            .addCallback(LoadingCallback())
            .addCallback(EmptyCallback())
            .setDefaultCallback(LoadingCallback::class.java)
            .commit()
        //初始化工具
        Utils.init(application)
        //网络框架初始化
        initHttp(application)
        //定位初始化
        initTencentLocation(application)
        //图片管理类初始化
        UploadManager.getInstance().init(application)
        return this
    }

    /**
     * Delegates to the shared RetrofitHelper instance and returns this for chaining.
     */
    fun addInterceptor(interceptor: Interceptor) : ApplicationHelper{
        RetrofitHelper.getInstance()
            .addInterceptor(interceptor)
        return this
    }

    fun setsDebug(isDebug: Boolean) {
        sDebug = isDebug
    }

    fun issDebug(): Boolean {
        return sDebug
    }

    /**
     * Interceptors are added in the listed order before build, with encryption added last, after
     * logging.
     */
    private fun initHttp(application: Application) {
        RetrofitHelper.getInstance()
            .addInterceptor(UpdateUrlInterceptor())
            .addInterceptor(ReqResWrapperInterceptor())
            .addInterceptor(TokenInterceptor())
            .addInterceptor(
                HttpLoggingInterceptor { message ->
                    if (sDebug) {
                        // Only messages starting with a brace go to Logger; those under 2000
                        // characters are pretty-printed as JSON, and longer ones are logged as
                        // plain text.
                        if (message.startsWith("{")) {
                            if (message.length < 2000)
                                Logger.t("OkHttpLog").json(message)
                            else {
                                Logger.t("OkHttpLog").d(message)
                            }
                        }
                        // Every message, JSON or not, is appended to the file log while debug is
                        // on.
                        FileLogUtil.getInstance().setAppendFile(application, message)
                    }
                }.setLevel(HttpLoggingInterceptor.Level.BODY)
            )
            .addInterceptor(EncryptionAndDecryptionInterceptor())
            .build()
    }

    /**
     * 腾讯地图定位初始化
     */
    private fun initTencentLocation(
        application: Application
    ) {
        TencentLocationManager.setUserAgreePrivacy(false)
        // Kept in a lateinit field, so calling startLocation or stopLocation before init throws.
        mLocationManager = TencentLocationManager.getInstance(application)
        Logger.i("腾讯定位初始化完毕 -- initTencentLocation")
    }

    /**
     * 开始定位
     */
    fun startLocation(locationCallback: LocationCallback) {
        // The listener is kept so stopLocation removes the one registered here.
        mLocationListener = InnerLocationListener(locationCallback)
        // Asks for a single fresh fix with a null request and delivers the callbacks on the main
        // looper.
        mLocationManager
            .requestSingleFreshLocation(
                null, mLocationListener,
                Looper.getMainLooper()
            )
    }


    /**
     * 停止定位
     */
    fun stopLocation() {
        // Requires a prior startLocation, since mLocationListener is lateinit.
        mLocationManager
            .removeUpdates(mLocationListener)
    }


    /**
     * Converts latitude and longitude to strings by concatenating them with an empty string before
     * handing them to the callback.
     */
    class InnerLocationListener(private val locationCallback: LocationCallback) :
        TencentLocationListener {
        /**
         * The integer error code is not forwarded; only the reason string reaches the callback as
         * errorMsg.
         */
        override fun onLocationChanged(
            location: TencentLocation,
            error: Int,
            reason: String?
        ) {
            //回调
            locationCallback.onLocationCallback(
                location,
                "" + location.latitude,
                "" + location.longitude,
                reason
            )
        }

        /**
         * Forwarded unchanged; implementers may leave LocationCallback's empty default in place.
         */
        override fun onStatusUpdate(
            name: String?,
            status: Int,
            desc: String?
        ) {
            locationCallback.onStatusUpdate(name, status, desc)
        }
    }
}

/*
 * Wraps three outside calls: opening a WeChat mini program, sending a WeChat pay request and
 * running an Alipay payment. Both WeChat calls build a request, send it through an API object
 * created for the given app id, and show a toast when WeChat is missing or the send fails. wxPay
 * also calls back with -1 in that case; a request that was sent produces no callback here. aliPay
 * calls payV2 on a new thread and posts the returned map to the UI thread as a PayResult.
 */
package com.brirador.ability

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.Utils
import com.brirador.ability.pay.alipay.PayResult
import com.brirador.base.utils.ToastUtil
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 第三方能力：微信小程序、微信支付、支付宝支付
 */
object Ability {

    /** 微信支付失败（微信 ErrCode.ERR_COMM），未发出支付请求时回传给 H5 */
    private const val WX_PAY_FAILED = -1

    /**
     * 打开微信小程序
     * @param appId 移动应用在微信开放平台的 AppID
     * @param path 小程序页面路径
     * @param userName 小程序原始 ID
     */
    fun gotoWxMiniApp(appId: String?, path: String?, userName: String?) {
        val api = WXAPIFactory.createWXAPI(Utils.getApp(), appId)
        val req = WXLaunchMiniProgram.Req()
        req.userName = userName
        req.path = path
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        // The || short-circuits, so sendReq runs only when WeChat reports itself installed, and a
        // false from sendReq shows the same toast.
        if (!api.isWXAppInstalled || !api.sendReq(req)) {
            ToastUtil.show("未安装微信")
        }
    }

    /**
     * 微信支付，params 键：appId、partnerId、prepayId、packageName、nonceStr、timestamp、sign
     * 支付请求发不出去时回调 -1
     */
    fun wxPay(activity: Activity, params: Map<String, String>, callback: (Int?) -> Unit) {
        val api = WXAPIFactory.createWXAPI(activity, params["appId"])
        // The app id is registered with WeChat before the request is sent.
        api.registerApp(params["appId"])
        val req = PayReq()
        req.appId = params["appId"]
        req.partnerId = params["partnerId"]
        req.prepayId = params["prepayId"]
        req.packageValue = params["packageName"]
        req.nonceStr = params["nonceStr"]
        req.timeStamp = params["timestamp"]
        req.sign = params["sign"]
        if (!api.isWXAppInstalled || !api.sendReq(req)) {
            ToastUtil.show("未安装微信")
            // This is the only callback in wxPay, so callers hear nothing from it when the request
            // was sent.
            callback(WX_PAY_FAILED)
        }
    }

    /**
     * 支付宝支付：在子线程调起收银台，结果回到主线程
     * @param orderInfo 带签名的订单串
     */
    fun aliPay(activity: Activity, orderInfo: String, callback: (PayResult?) -> Unit) {
        Thread {
            val result = PayTask(activity).payV2(orderInfo, true)
            // Keys missing from the result map become null fields in PayResult.
            activity.runOnUiThread { callback(PayResult(result["resultStatus"], result["memo"])) }
        }.start()
    }
}

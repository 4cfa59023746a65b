/*
 * Bridges a WebView page and the native app: the page calls the @JavascriptInterface methods, and
 * results go back by loading javascript: URLs that call named page functions. Photo requests start
 * the camera or image picker, read each resulting file after rotation correction, base64-encode it
 * and hand it to captureCameraCallJS or showFileCallJS. Payment requests are parsed as JSON,
 * checked key by key, then passed to the Ability pay calls, whose result codes return through
 * PayStatusCallJS. Location, album saving and the stored house-info refresh follow the same
 * request-then-callback pattern. Every path relies on the context being a BaseActivity.
 */
package com.brirador.common.widget

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.webkit.JavascriptInterface
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.ImageUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.brirador.ability.Ability
import com.brirador.ability.pay.alipay.AliPayOrderInfoUtil
import com.brirador.base.activity.BaseActivity
import com.brirador.base.utils.GsonUtils
import com.brirador.base.utils.MainHandler
import com.brirador.base.utils.ToastUtil
import com.brirador.common.bean.HouseBean
import com.brirador.common.bean.home.NoticeBean
import com.brirador.common.bean.web.H5Location
import com.brirador.common.contract.ActivityResultContract
import com.brirador.common.global.ApplicationHelper
import com.brirador.common.global.LocalManager
import com.brirador.common.global.LocationCallback
import com.brirador.common.network.ApiRetrofit
import com.brirador.common.other.PermissionCallback
import com.brirador.common.ui.activity.CameraActivity
import com.brirador.common.ui.activity.ImageSelectActivity
import com.brirador.common.utils.PhotoBitmapUtils
import com.brirador.http.observer.HttpObserver
import com.brirador.http.observer.RxHelper
import com.orhanobut.logger.Logger
import com.tencent.map.geolocation.TencentLocation
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException

/**
 * JS调用Java方法
 */
class WebAppInterface(val context: Context, internal val webView: BrowserView) {

    /**
     * Held as BaseActivity because dialogs, permission requests, pickers, pay calls and finish()
     * all need it. The cast in init throws ClassCastException at construction if any other kind of
     * context is passed.
     */
    private val activity: BaseActivity

    init {
        this.activity = context as BaseActivity
    }

    @JavascriptInterface
    fun showInfoFromJs(phone: String?) {
        Logger.d("showInfoFromJs:$phone")
        // Shows whatever text the page passed, unchanged, including null.
        ToastUtil.show(phone)
    }

    @JavascriptInterface
    fun returnBack() {
        Logger.d("returnBack")
        // Only closes the hosting activity and sets no result, unlike commitVoteSuccess.
        activity.finish()
    }

    @JavascriptInterface
    fun nativeBackPage() {
        Logger.d("nativeBackPage")
        // Behaves exactly as returnBack.
        activity.finish()
    }

    @JavascriptInterface
    fun captureCamera() {
        Logger.d("captureCamera")
        // The tag picks which page callback receives the photo in toCamera. Here that is
        // captureCameraCallJS, reached through sendHpotoToJs.
        toCamera("sendHpotoToJs")
    }

    @JavascriptInterface
    fun commitVoteSuccess(json: String?) {
        Logger.d("commitVoteSuccess:$json")
        // RESULT_OK is set before finish so that the launching screen receives it as this
        // activity's result. The json content is only logged.
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    @JavascriptInterface
    fun shareAppMessage(json: String?) {
        // Only logs the share data; nothing is shared natively.
        Logger.d("shareAppMessage:$json")
    }

    @JavascriptInterface
    fun showFile() {
        Logger.d("showFile")
        // Lets the user choose camera or album. Either way, the photo ends up in showFileCallJS.
        showOptions()
    }

    @JavascriptInterface
    fun setUpDefaultAddress(string: String?) {
        Logger.d("我的住址设为默认地址成功--->")
        // The argument is ignored; the stored default house is fetched again from the server.
        loadHouseInfo()
    }

    @JavascriptInterface
    fun returnParams(string: String?) {
        Logger.d("returnParams--->$string")
    }

    @JavascriptInterface
    fun certificationPassed(string: String?) {
        Logger.d("certificationPassed--->$string")
        loadHouseInfo()
        // The refresh request is started before finish(), and its callbacks write to LocalManager
        // rather than to this activity.
        activity.finish()
    }

    @JavascriptInterface
    fun complete() {
        Logger.d("complete")
    }

    @JavascriptInterface
    fun downloadFile(url: String) {
        Logger.d("downloadFile--->$url")
    }

    @JavascriptInterface
    fun navigateToMiniProgram(param: String?) {
        // The whole page JSON is mapped onto NoticeBean, and only its three mini-program fields
        // are read.
        val bean = GsonUtils.fromLocalJson(param, NoticeBean::class.java)
        Ability.gotoWxMiniApp(bean.companyAppId, bean.url, bean.originalAppletId)
    }

    @JavascriptInterface
    fun deleteCertificationSuccsee(json: String?) {
        Logger.d("deleteCertificationSuccsee--->$json")
        // Same refresh as setUpDefaultAddress; the json is only logged.
        loadHouseInfo()
    }

    @JavascriptInterface
    fun customRefreshData(json: String?) {
        Logger.d("customRefreshData--->$json")
    }

    @JavascriptInterface
    fun getAppLocation(json: String?) {
        // Both location permissions are requested together. onGranted starts positioning only when
        // all is true, so a partial grant sends nothing to the page.
        XXPermissions.with(activity)
            .permission(
                Permission.ACCESS_FINE_LOCATION,
                Permission.ACCESS_COARSE_LOCATION
            )
            .request(object : PermissionCallback() {
                override fun onGranted(permissions: List<String>, all: Boolean) {
                    if (all)
                        ApplicationHelper.startLocation(object : LocationCallback {
                            override fun onLocationCallback(
                                location: TencentLocation,
                                latitude: String,
                                longitude: String,
                                errorMsg: String?
                            ) {
                                // An empty latitude or longitude counts as failure, and the page
                                // gets code '1' with no data. Otherwise it gets code '2' plus the
                                // H5Location JSON.
                                if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                                    val h5Location = H5Location(
                                        location.district,
                                        location.city,
                                        location.streetNo,
                                        location.street,
                                        latitude,
                                        longitude
                                    )
                                    Logger.d("h5Location 信息： " + Gson().toJson(h5Location))
                                    // Posted so that loadUrl runs on the WebView's thread,
                                    // whatever thread delivers the location. The JSON is placed
                                    // inside a single-quoted JS string argument.
                                    webView.post {
                                        webView.loadUrl(
                                            "javascript:H5getAppLocationCallJS('2','" + Gson().toJson(h5Location) +
                                                    "')"
                                        )
                                    }
                                } else {
                                    webView.post {
                                        webView.loadUrl("javascript:H5getAppLocationCallJS('1')")
                                    }
                                }
                            }
                        })
                }
            })
    }

    @JavascriptInterface
    fun saveImageToApp(base64Image: String) {
        Logger.d(base64Image)
        var stringValue = base64Image
        // Only the png and jpeg data-URL prefixes are removed; for example,
        // data:image/jpeg;base64,AAAA becomes AAAA. Any other prefix stays in place and reaches
        // the decoder.
        stringValue = stringValue.replace("data:image/png;base64,", "")
        stringValue = stringValue.replace("data:image/jpeg;base64,", "")
        // Malformed base64 becomes an empty array instead of an exception. decodeByteArray then
        // yields a null bitmap, and the failure toast is shown.
        val imageByte = try { Base64.decode(stringValue, Base64.DEFAULT) } catch (e: IllegalArgumentException) { ByteArray(0) }
        val bitmap = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.size)

        // save2Album gives null when the data is no picture or the album can't be written
        ToastUtil.show(if (ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG) != null) "保存成功" else "保存失败")
    }

    @JavascriptInterface
    fun shopWeixinPay(param: String) {
        showJsCallNativeMsg("shopWeixinPay($param)")
        // Throws if param is not valid JSON or is not a JSON object. checkPayParam only guards
        // against missing or empty keys after this.
        val json = JsonParser.parseString(param).asJsonObject
        if (!checkPayParam(json))
            return

        // Renames the page's keys for the pay call: appid to appId, partnerid to partnerId,
        // prepayid to prepayId, package to packageName, paySign to sign. nonceStr and timestamp
        // keep their names.
        val map: HashMap<String, String> = HashMap<String, String>().apply {
            put("appId", json.get("appid").asString)
            put("partnerId", json.get("partnerid").asString) //商户号
            put("prepayId", json.get("prepayid").asString) //预支付id
            put("packageName", json.get("package").asString)
            put("nonceStr", json.get("nonceStr").asString) //随机字符串
            put("timestamp", json.get("timestamp").asString)
            put("sign", json.get("paySign").asString)
        }
        Logger.d("微信支付参数：$map")

        // The pay call is started on the main thread through MainHandler, because
        // JavascriptInterface methods run on the WebView's bridge thread.
        MainHandler.post {
            Ability.wxPay(activity, map) {
                // A null result sends nothing back. Any other value is passed on as the page's pay
                // status code.
                if (it == null) return@wxPay
                Logger.d("微信支付结果：$it")
                callPayH5Js(it)
            }
        }
    }

    @JavascriptInterface
    @Throws(UnsupportedEncodingException::class)
    fun shopAliPay(param: String) {
        // 参数中含有私钥，不写入日志
        showJsCallNativeMsg("shopAliPay")
        val json = JsonParser.parseString(param).asJsonObject
        if (!checkAliPayParam(json))
            return

        val app_id = json.get("app_id").asString
        val notify_url = json.get("notify_url").asString
        val out_trade_no = json.get("out_trade_no").asString
        val total_amount = json.get("total_amount").asString
        // body and subject are optional and default to empty text. The other five keys were
        // already checked by checkAliPayParam.
        val body = if (json.get("body") != null) json.get("body").asString else ""
        val subject = if (json.get("subject") != null) json.get("subject").asString else ""
        val private_key = json.get("RSA_private_key").asString
        val params = AliPayOrderInfoUtil.buildOrderParamMap(
            app_id,
            out_trade_no,
            body,
            subject,
            total_amount,
            notify_url
        )

        val orderParam = AliPayOrderInfoUtil.buildOrderParam(params)
        // The signature is computed over the same parameter map that was turned into orderParam.
        val sign = AliPayOrderInfoUtil.getSign(params, private_key)
        // Example: an orderParam of a=1&b=2 and a sign of xyz give a=1&b=2&sign=xyz, which is the
        // string handed to aliPay.
        val orderInfo = "$orderParam&sign=$sign"
        Logger.d(orderInfo)
        Ability.aliPay(activity, orderInfo) {
            if (it == null) return@aliPay
            Logger.d("支付宝支付结果：$it")
            // Only a non-empty resultStatus is reported. It must be numeric text, since it goes
            // through Integer.parseInt before reaching PayStatusCallJS.
            if (it.resultStatus != null && !TextUtils.isEmpty(it.resultStatus))
                webView.post {
                    callPayH5Js(Integer.parseInt(it.resultStatus))
                }
        }
    }

    @JavascriptInterface
    fun chargeAliPay(param: String) {
        showJsCallNativeMsg("chargeAliPay($param)")
        // Unlike shopAliPay, param is used as the finished order string, with no JSON parsing,
        // checks or signing.
        Ability.aliPay(activity, param) {
            if (it == null) return@aliPay
            Logger.d("支付宝支付结果：$it")
            if (it.resultStatus != null && !TextUtils.isEmpty(it.resultStatus))
                webView.post {
                    callPayH5Js(Integer.parseInt(it.resultStatus))
                }
        }
    }

    /**
     * Checks keys in a fixed order and stops at the first missing or empty one, showing a toast
     * named after that key. A missing key gives null from get, which isEmpty treats as empty. The
     * last three keys share one generic message.
     */
    private fun checkPayParam(json: JsonObject?): Boolean {
        if (json == null) {
            ToastUtil.show("无效的支付信息")
            return false
        }
        if (TextUtils.isEmpty(json.get("appid")?.asString)) {
            ToastUtil.show("无效的appid")
            return false
        }
        if (TextUtils.isEmpty(json.get("partnerid")?.asString)) {
            ToastUtil.show("无效的partnerid")
            return false
        }
        if (TextUtils.isEmpty(json.get("prepayid")?.asString)) {
            ToastUtil.show("无效的prepayid")
            return false
        }
        if (TextUtils.isEmpty(json.get("package")?.asString)) {
            ToastUtil.show("无效的package")
            return false
        }
        if (TextUtils.isEmpty(json.get("nonceStr")?.asString) || TextUtils.isEmpty(json.get("timestamp")?.asString)
            || TextUtils.isEmpty(json.get("paySign")?.asString)) {
            ToastUtil.show("无效的支付信息")
            return false
        }
        return true
    }

    /**
     * Uses the same scheme as checkPayParam for the five keys that shopAliPay reads
     * unconditionally. body and subject are not checked because they are optional.
     */
    private fun checkAliPayParam(json: JsonObject?): Boolean {
        if (json == null) {
            ToastUtil.show("无效的支付信息")
            return false
        }
        if (TextUtils.isEmpty(json.get("app_id")?.asString)) {
            ToastUtil.show("无效的appid")
            return false
        }
        if (TextUtils.isEmpty(json.get("notify_url")?.asString)) {
            ToastUtil.show("无效的notify_url")
            return false
        }
        if (TextUtils.isEmpty(json.get("out_trade_no")?.asString)) {
            ToastUtil.show("无效的out_trade_no")
            return false
        }
        if (TextUtils.isEmpty(json.get("total_amount")?.asString)) {
            ToastUtil.show("无效的total_amount")
            return false
        }
        if (TextUtils.isEmpty(json.get("RSA_private_key")?.asString)) {
            ToastUtil.show("无效的支付信息")
            return false
        }
        return true
    }

    private fun loadHouseInfo() {
        // Clears the stored house first, so it stays empty if the request fails or no house
        // qualifies.
        LocalManager.getInstance().storeHouseInfo(null)
        ApiRetrofit.getInstance().loadHouseInfo()
            .compose(RxHelper.transformer())
            .subscribe(object : HttpObserver<ArrayList<HouseBean>>() {
                override fun onSuccess(t: ArrayList<HouseBean>) {
                    if (t.size > 0) {
                        // Keeps houses with status "1" that are marked default. Each match
                        // overwrites the stored precinct and house, so with several matches the
                        // last one wins.
                        t.filter { it.status == "1" }
                            .filter { it.isDefault == 1 } // 是否默认
                            .forEach {
                                LocalManager.getInstance().storePrecinctId(it.precinctID)
                                LocalManager.getInstance().storePrecinctName(it.precinctName)
                                LocalManager.getInstance().storeHouseInfo(it)
                            }
                    }
                }

                override fun onFailure(errorCode: String, throwable: Throwable) {
                    Logger.d(errorCode + "-" + throwable.message)
                    // Only shows a toast; the cleared house info is not restored.
                    ToastUtil.show(throwable.message)
                }
            })
    }

    /**
     * Treats the argument as a local file path. Returns null when the file can't be decoded or the
     * call throws.
     */
    fun decodeBitmapFromUrl(url: String?): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            bitmap = BitmapFactory.decodeFile(url)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return bitmap
    }

    /**
     * Returns null for a null bitmap or on an IOException. Otherwise it returns the image as JPEG
     * at quality 100, encoded with Base64.DEFAULT, which breaks the output into lines.
     */
    fun bitmapToBase64(bitmap: Bitmap?): String? {
        var base64String: String? = null
        var outputStream: ByteArrayOutputStream? = null
        try {
            if (bitmap != null) {
                outputStream = ByteArrayOutputStream()

                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                outputStream.flush()
                outputStream.close()

                val bytes = outputStream.toByteArray()
                base64String = Base64.encodeToString(bytes, Base64.DEFAULT)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // The stream is closed again here so that an early failure still releases it. Closing
            // a ByteArrayOutputStream a second time has no effect.
            try {
                outputStream?.flush()
                outputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        return base64String
    }

    /**
     * 弹出Dialog
     */
    private fun showOptions() {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("选择")
        // which is the tapped index: 0 opens the camera, and any other index opens the album.
        builder.setItems(arrayOf<CharSequence>("相机", "相册")) { dialog, which ->
            if (which == 0) {
                toCamera("showFileCallJS")
            } else {
                toGallery()
            }
        }
        builder.show()
    }

    /**
     * 打开相册
     */
    private fun toGallery() {
        ImageSelectActivity.start(
            activity,
            99,
            object : ActivityResultContract<List<String>> {
                override fun parseResult(result: List<String>) {
                    // Each selected path is rotation-corrected, read fully into memory and
                    // base64-encoded. Every image triggers its own showFileCallJS call, in the
                    // order the picker returns them.
                    for (path in result) {
                        val base64str = EncodeUtils.base64Encode2String(
                            FileIOUtils.readFile2BytesByStream(
                                PhotoBitmapUtils.amendRotatePhoto(
                                    path,
                                    activity
                                )
                            )
                        )
                        showFileCallJS(base64str)
                    }
                }

                // Picker errors are dropped silently, while camera errors in toCamera are shown as
                // a toast.
                override fun error(message: String) {}
            })
    }

    /**
     * 打开相机
     */
    private fun toCamera(functionType: String) {
        CameraActivity.startR(activity, object : ActivityResultContract<File> {
            override fun parseResult(result: File) {
                val base64str = EncodeUtils.base64Encode2String(
                    FileIOUtils.readFile2BytesByStream(
                        PhotoBitmapUtils.amendRotatePhoto(
                            result.path,
                            activity
                        )
                    )
                )
                // Only these two tags are recognized. Any other functionType still takes the photo
                // but sends nothing to the page.
                if (functionType == "showFileCallJS") {
                    showFileCallJS(base64str)
                }
                if (functionType == "sendHpotoToJs") {
                    sendHpotoToJs(base64str)
                }
            }

            override fun error(message: String) {
                ToastUtil.show(message)
            }

        })
    }


    /**
     * 调用js中的showInfoFromJava方法
     */
    fun sendInfoToJs(view: View) {
        // The view argument is not read; the call is the same whichever view triggers it.
        webView.loadUrl("javascript:showInfoFromJava('as')")
    }

    /**
     * js中的captureCameraCallJS方法
     */
    fun sendHpotoToJs(str: String) {
        Logger.i("------ava中调用js方法------->$str")
        // str goes inside a single-quoted JS literal, so it must contain no single quote or line
        // break for the script to be valid.
        webView.loadUrl("javascript:captureCameraCallJS('$str')")
    }

    /**
     * js中的showFileCallJS方法
     */
    fun showFileCallJS(str: String) {
        Logger.i("------Java中调用js方法------->$str")
        // Same quoting rule as sendHpotoToJs. Called once per image from the album path and once
        // from the camera path.
        webView.loadUrl("javascript:showFileCallJS('$str')")
    }

    /**
     * 记录Js调用Native时的请求数据
     */
    private fun showJsCallNativeMsg(msg: String) {
        Logger.d("JsCallNativeMsg: $msg")
    }

    /**
     * 记录Native调用Js时的请求数据
     */
    private fun showNativeCallJsMsg(msg: String) {
        Logger.d("NativeCallJsMsg: $msg")
    }

    /**
     * 支付结果反馈给h5
     */
    private fun callPayH5Js(resCode: Int) {
        showNativeCallJsMsg("resCode=$resCode")
        // resCode is inserted unquoted, so the page receives it as a number rather than a string.
        webView.loadUrl("javascript:PayStatusCallJS($resCode)")
    }
}

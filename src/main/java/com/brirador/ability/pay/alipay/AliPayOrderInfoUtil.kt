/*
 * Builds the parameters of an Alipay app-pay order, turns them into the order string and signs
 * them with SHA256withRSA. The map from buildOrderParamMap feeds both buildOrderParam and getSign.
 * Both sort by key, so the string and the signed content list the same pairs in the same order.
 * The signature covers the raw values, while the order string carries them URL-encoded.
 */
package com.brirador.ability.pay.alipay

import android.util.Base64
import com.google.gson.JsonObject
import java.net.URLEncoder
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.PKCS8EncodedKeySpec
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 支付宝 APP 支付订单串：参数、签名（RSA2，即 SHA256withRSA，PKCS8 私钥）
 */
object AliPayOrderInfoUtil {

    /** 订单参数，值不编码 */
    fun buildOrderParamMap(
        appId: String,
        outTradeNo: String,
        body: String,
        subject: String,
        totalAmount: String,
        notifyUrl: String
    ): Map<String, String> {
        val bizContent = JsonObject().apply {
            addProperty("timeout_express", "30m")
            addProperty("product_code", "QUICK_MSECURITY_PAY")
            addProperty("total_amount", totalAmount)
            addProperty("subject", subject)
            addProperty("body", body)
            addProperty("out_trade_no", outTradeNo)
        }
        return mapOf(
            "app_id" to appId,
            "biz_content" to bizContent.toString(),
            "charset" to "utf-8",
            "method" to "alipay.trade.app.pay",
            "sign_type" to "RSA2",
            "timestamp" to SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date()),
            "version" to "1.0",
            "notify_url" to notifyUrl
        )
    }

    /** 订单串：key=URL编码后的值，按 key 排序以 & 连接 */
    fun buildOrderParam(map: Map<String, String>): String {
        // toSortedMap orders keys as plain strings, e.g. app_id, biz_content, charset; URLEncoder
        // turns the timestamp's space into '+'.
        return map.toSortedMap().entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" }
    }

    /** 对按 key 排序的未编码参数串签名，返回 URL 编码后的 Base64 签名 */
    fun getSign(map: Map<String, String>, rsaKey: String): String {
        val content = map.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" }
        // rsaKey must be the Base64 of a PKCS#8 private key; a wrong encoding fails here or in
        // generatePrivate with an exception.
        val keySpec = PKCS8EncodedKeySpec(Base64.decode(rsaKey, Base64.DEFAULT))
        val signature = Signature.getInstance("SHA256withRSA")
        signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(keySpec))
        signature.update(content.toByteArray(Charsets.UTF_8))
        // NO_WRAP keeps the signature on one line, and URL-encoding then escapes its '+', '/' and
        // '=' so it can go into the order string.
        return URLEncoder.encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP), "UTF-8")
    }
}

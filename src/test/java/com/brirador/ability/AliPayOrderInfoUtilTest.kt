/*
 * Builds an order with a fresh RSA key and checks the utility's two outputs against each other.
 * The order string must decode back to the parameter map, including the fields inside biz_content.
 * The signature must verify against the public half of the key used to sign.
 */
package com.brirador.ability

import android.util.Base64
import com.brirador.ability.pay.alipay.AliPayOrderInfoUtil
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URLDecoder
import java.security.KeyPairGenerator
import java.security.Signature

@RunWith(RobolectricTestRunner::class)
class AliPayOrderInfoUtilTest {

    @Test
    fun orderStringAndSignatureVerifyWithThePublicKey() {
        // A new 2048-bit key per run, so the test needs no stored key.
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        // Base64.DEFAULT wraps lines, so getSign has to accept key text containing line breaks.
        val privateKey = Base64.encodeToString(keys.private.encoded, Base64.DEFAULT)
        val map = AliPayOrderInfoUtil.buildOrderParamMap(
            "2021000000000001", "T20240101&1", "物业费 1月", "缴费", "0.01", "https://pay.test/notify?a=1"
        )
        val orderParam = AliPayOrderInfoUtil.buildOrderParam(map)
        val sign = AliPayOrderInfoUtil.getSign(map, privateKey)

        // every value is URL-encoded: the order string splits back into the same map
        val decoded = orderParam.split("&").associate {
            // limit 2 splits at the first = only, keeping the rest in the value.
            val (k, v) = it.split("=", limit = 2)
            k to URLDecoder.decode(v, "UTF-8")
        }
        assertEquals(map, decoded)
        assertEquals("RSA2", decoded["sign_type"])
        val biz = JsonParser.parseString(decoded["biz_content"]).asJsonObject
        assertEquals("T20240101&1", biz.get("out_trade_no").asString)
        assertEquals("0.01", biz.get("total_amount").asString)

        // the signature covers the sorted, unencoded pairs
        val content = decoded.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" }
        val verifier = Signature.getInstance("SHA256withRSA")
        verifier.initVerify(keys.public)
        verifier.update(content.toByteArray())
        // The signature comes back URL-encoded, so it is decoded before Base64 decoding.
        assertTrue(verifier.verify(Base64.decode(URLDecoder.decode(sign, "UTF-8"), Base64.DEFAULT)))
    }
}

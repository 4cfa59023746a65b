// Stand-in for the Alipay payment SDK (com.alipay.sdk.app), which is not served and needs the
// Alipay app or its cashier service: only the members this app calls. No cashier exists here, so
// every order is answered unpaid (resultStatus 4000).
package com.alipay.sdk.app

import android.app.Activity

class PayTask(private val activity: Activity) {

    /** Pays orderInfo; the answer keys are resultStatus, result and memo, as the SDK gives them. */
    fun payV2(orderInfo: String, showPayLoading: Boolean): Map<String, String> {
        return mapOf("resultStatus" to "4000", "result" to "", "memo" to "未安装支付宝")
    }
}

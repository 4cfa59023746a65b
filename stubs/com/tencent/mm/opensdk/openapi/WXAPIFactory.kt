// Stand-in for the WeChat open SDK API (com.tencent.mm.opensdk.openapi), which is not served and
// talks to the WeChat app: only the members this app calls. WeChat is not installed here, so no
// request (pay, mini-program) can be sent.
package com.tencent.mm.opensdk.openapi

import android.content.Context
import com.tencent.mm.opensdk.modelbase.BaseReq

interface IWXAPI {
    val isWXAppInstalled: Boolean
    fun registerApp(appId: String?): Boolean
    fun sendReq(req: BaseReq): Boolean
}

object WXAPIFactory {
    @JvmStatic
    fun createWXAPI(context: Context, appId: String?): IWXAPI = object : IWXAPI {
        override val isWXAppInstalled = false
        override fun registerApp(appId: String?) = false
        override fun sendReq(req: BaseReq) = false
    }
}

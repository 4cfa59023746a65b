// Stand-in for the WeChat open SDK mini-program launch request (com.tencent.mm.opensdk.modelbiz),
// which is not served: only the fields this app sets.
package com.tencent.mm.opensdk.modelbiz

import com.tencent.mm.opensdk.modelbase.BaseReq

class WXLaunchMiniProgram {
    class Req : BaseReq() {
        var userName: String? = null
        var path: String? = null
        var miniprogramType: Int = MINIPTOGRAM_TYPE_RELEASE

        companion object {
            const val MINIPTOGRAM_TYPE_RELEASE = 0
        }
    }
}

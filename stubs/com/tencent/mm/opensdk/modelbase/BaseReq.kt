// Stand-in for the WeChat open SDK request base class (com.tencent.mm.opensdk.modelbase), which is
// not served: only what this app's requests need.
package com.tencent.mm.opensdk.modelbase

abstract class BaseReq

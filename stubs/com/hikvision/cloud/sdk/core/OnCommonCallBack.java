// Stand-in for the Hikvision cloud open SDK's result callback (com.hikvision.cloud.sdk.core), which is
// not served: only the members this app implements.
package com.hikvision.cloud.sdk.core;

public interface OnCommonCallBack {
    void onSuccess();

    void onFailed(Exception e);
}

// Stand-in for the Tuya SDK (com.tuya.smart.sdk), a device cloud that can't be had: the answer of a call
// that returns nothing.
package com.tuya.smart.sdk.api;

public interface IResultCallback {
    void onError(String code, String error);

    void onSuccess();
}

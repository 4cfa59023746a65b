// Stand-in for the Tuya home SDK (com.tuya.smart.home.sdk), a device cloud that can't be had: the answer of
// a call that returns a result.
package com.tuya.smart.home.sdk.callback;

public interface ITuyaResultCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}

/*
 * Turns an HTTP advertisement list into one Result callback, passing on only the first element.
 */
package com.brirador.main.data

import com.brirador.base.data.Result
import com.brirador.common.bean.main.AdvertisementBean
import com.brirador.http.observer.HttpObserver
import com.orhanobut.logger.Logger

internal class LoadAdDataObserver(private val result: Result<AdvertisementBean>) :
    HttpObserver<List<AdvertisementBean>>() {
    override fun onSuccess(list: List<AdvertisementBean>) {
        // An empty list still arrives as success, so it is reported to the caller as a failure
        // with a fixed prompt.
        if (list.isEmpty()) {
            result.onFailure("未配置广告页")
        } else {
            result.onSuccess(list[0])
        }
    }

    override fun onFailure(errorCode: String, throwable: Throwable) {
        Logger.d("$errorCode-${throwable.message}")
        result.onFailure("$errorCode-${throwable.message}")
    }
}

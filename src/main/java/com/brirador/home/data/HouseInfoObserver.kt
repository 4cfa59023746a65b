/*
 * Forwards a successful house list to the Result unchanged, while a failure is logged and
 * forwarded as one "code-message" string.
 */
package com.brirador.home.data

import com.brirador.base.data.Result
import com.brirador.common.bean.HouseBean
import com.brirador.http.observer.HttpObserver
import com.orhanobut.logger.Logger

/** Hands the signed-in owner's house list to the requester. */
internal class HouseInfoObserver(private val result: Result<List<HouseBean>>) :
    HttpObserver<List<HouseBean>>() {
    override fun onSuccess(t: List<HouseBean>) {
        result.onSuccess(t)
    }

    override fun onFailure(errorCode: String, throwable: Throwable) {
        // Kotlin prints a null message as "null", so a throwable without one gives e.g.
        // "500-null".
        Logger.d("$errorCode-${throwable.message}")
        result.onFailure("$errorCode-${throwable.message}")
    }
}

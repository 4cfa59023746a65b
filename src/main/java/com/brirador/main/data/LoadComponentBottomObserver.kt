/*
 * Bridges an HTTP call for component lists to a Result callback, passing successful lists through
 * untouched.
 */
package com.brirador.main.data

import com.brirador.base.data.Result
import com.brirador.common.bean.main.ComponentBean
import com.brirador.http.observer.HttpObserver
import com.orhanobut.logger.Logger

internal class LoadComponentBottomObserver(private val result: Result<List<ComponentBean>>):
    HttpObserver<List<ComponentBean>>() {
    override fun onSuccess(t: List<ComponentBean>) {
        result.onSuccess(t)
    }

    override fun onFailure(errorCode: String, throwable: Throwable) {
        Logger.d("$errorCode-${throwable.message}")
        // The prompt joins code and message with a hyphen, e.g. "404-Not Found"; a null message
        // yields "404-null".
        result.onFailure("$errorCode-${throwable.message}")
    }
}

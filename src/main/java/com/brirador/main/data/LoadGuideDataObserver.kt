/*
 * Reduces an HTTP list of guide entries to a single GuideBean for a Result callback; only the
 * first entry is used, and an empty list becomes a failure with a fixed prompt.
 */
package com.brirador.main.data

import com.brirador.base.data.Result
import com.brirador.common.bean.main.GuideBean
import com.brirador.http.observer.HttpObserver
import com.orhanobut.logger.Logger

internal class LoadGuideDataObserver(private val result: Result<GuideBean>):
    HttpObserver<List<GuideBean>>() {
    override fun onSuccess(list: List<GuideBean>) {
        if (list.isEmpty()) {
            result.onFailure("未配置引导页")
        } else {
            result.onSuccess(list[0])
        }
    }

    override fun onFailure(errorCode: String, throwable: Throwable) {
        Logger.d("$errorCode-${throwable.message}")
        result.onFailure("$errorCode-${throwable.message}")
    }
}

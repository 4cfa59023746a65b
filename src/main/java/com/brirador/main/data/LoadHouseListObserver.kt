/*
 * Relays an HTTP house list to a Result callback: an empty list still counts as success, and
 * failures are logged and reported as the code and throwable message joined by a hyphen.
 */
package com.brirador.main.data

import com.brirador.base.data.Result
import com.brirador.common.bean.HouseBean
import com.brirador.http.observer.HttpObserver
import com.orhanobut.logger.Logger

import java.util.ArrayList

internal class LoadHouseListObserver(private val result: Result<ArrayList<HouseBean>?>):
    HttpObserver<ArrayList<HouseBean>>() {
    override fun onSuccess(t: ArrayList<HouseBean>) {
        result.onSuccess(t)
    }

    override fun onFailure(errorCode: String, throwable: Throwable) {
        Logger.d("$errorCode-${throwable.message}")
        result.onFailure("$errorCode-${throwable.message}")

    }
}

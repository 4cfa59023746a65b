/*
 * Wraps the two network calls behind the public-area screen: each builds a request from the shared
 * ApiRetrofit instance, applies the common RxHelper transformer and subscribes the caller's
 * observer, which receives the result.
 */
package com.brirador.hik

import com.brirador.common.bean.hik.PublicAreaResponse
import com.brirador.common.bean.hik.TokenBean
import com.brirador.common.network.ApiRetrofit
import com.brirador.http.observer.HttpObserver
import com.brirador.http.observer.RxHelper

class PublicAreaRepository {

    fun getDeviceList(observer: HttpObserver<PublicAreaResponse>){
        ApiRetrofit.getInstance().loadDeviceList(1, 1)
            .compose(RxHelper.transformer())
            .subscribe(observer)
    }

    fun getToken(observer: HttpObserver<TokenBean>){
        ApiRetrofit.getInstance().getToken()
            .compose(RxHelper.transformer())
            .subscribe(observer)
    }

}

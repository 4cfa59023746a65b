/*
 * Fetches the city list through ApiRetrofit and hands it to BaseModel listeners as an ArrayList of
 * CityBean, or reports the failure message instead. The base model's load entry point queries with
 * an empty keyword, and loadCity serves keyword searches the same way.
 */
package com.brirador.home.myhouse

import com.brirador.base.model.BaseModel
import com.brirador.common.bean.home.CityBean
import com.brirador.common.helper.ModelHelper
import com.brirador.common.network.ApiRetrofit
import com.brirador.http.observer.HttpObserver
import com.brirador.http.observer.RxHelper
import com.orhanobut.logger.Logger

class CityModel : BaseModel<ArrayList<CityBean>?>() {
    override fun load() {
        // An empty keyword is passed for the initial load; the fixed "3" argument is sent with
        // every request.
        loadCity("")
    }
    fun loadCity(keyWord: String) {
        ApiRetrofit.getInstance().loadCity("3", keyWord)
            .compose(RxHelper.transformer())
            .subscribe(object : HttpObserver<Any>() {
                override fun onSuccess(t: Any) {
                    // The response arrives untyped, so ModelHelper.getArray converts it to a
                    // CityBean array, which is then copied into an ArrayList to match the model's
                    // declared data type.
                    loadSuccess(
                        ModelHelper.getArray(
                            t,
                            Array<CityBean>::class.java
                        ).toCollection(ArrayList())
                    )
                }

                // The error code is only logged; listeners receive just the throwable's message,
                // which can be null.
                override fun onFailure(errorCode: String, throwable: Throwable) {
                    Logger.d("$errorCode-${throwable.message}")
                    loadFail(throwable.message)
                }
            })
    }

}

/*
 * Loads precinct lists and switches the current precinct through ApiRetrofit, reporting both
 * outcomes through the same loadSuccess and loadFail calls of BaseModel. Callers set cityId and
 * keyWord before calling load. The registered listener then receives either a list of PrecinctBean
 * or a list of PrecinctServiceBean, so it must tell them apart by type.
 */
package com.brirador.home.myhouse

import com.brirador.base.model.BaseModel
import com.brirador.common.bean.home.PrecinctBean
import com.brirador.common.bean.home.PrecinctServiceBean
import com.brirador.common.helper.ModelHelper
import com.brirador.common.network.ApiRetrofit
import com.brirador.http.observer.HttpObserver
import com.brirador.http.observer.RxHelper
import com.orhanobut.logger.Logger

class PrecinctModel : BaseModel<Any>(){
    /**
     * Null when no city is chosen; set by PrecinctViewModel.searchPrecinct.
     */
    var cityId:String? = null
    var keyWord: String = ""

    override fun load() {
        ApiRetrofit.getInstance().loadProject(cityId, keyWord, 0, 99)
                .compose(RxHelper.transformer())
                .subscribe(object : HttpObserver<List<PrecinctBean>>(){
                    override fun onSuccess(t: List<PrecinctBean>) {
                        loadSuccess(t)
                    }

                    override fun onFailure(errorCode: String, throwable: Throwable) {
                        Logger.d(errorCode + "-" + throwable.message)
                        loadFail(throwable.message)
                    }
                })
    }

    fun switchProject(projectId: Int){
        ApiRetrofit.getInstance().switchProject(projectId)
                .compose(RxHelper.transformer())
                .subscribe(object : HttpObserver<Any>(){
                    override fun onSuccess(t: Any) {
                        // The untyped response is converted with ModelHelper.getArray and
                        // collected into an ArrayList, then reported the same way as a search
                        // result.
                        val list = ModelHelper.getArray(t, Array<PrecinctServiceBean>::class.java).toCollection(ArrayList())
                        loadSuccess(list)
                    }

                    // The error code is only logged; the listener receives just the message.
                    override fun onFailure(errorCode: String, throwable: Throwable) {
                        Logger.d(errorCode + "-" + throwable.message)
                        loadFail(throwable.message)
                    }
                })
    }
}

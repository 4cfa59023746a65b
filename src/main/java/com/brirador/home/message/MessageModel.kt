/*
 * Loads the message list through ApiRetrofit and RxHelper.transformer, turning the untyped
 * response into an ArrayList of MessageBean for loadSuccess. Failures are logged, and their
 * message, possibly null, goes to loadFail. updateStatus sends one status update and, once it
 * succeeds, reruns load, so listeners see the refreshed list; its failure also lands in loadFail.
 */
package com.brirador.home.message

import com.brirador.base.model.BaseModel
import com.brirador.common.helper.ModelHelper
import com.brirador.common.network.ApiRetrofit
import com.brirador.home.message.bean.MessageBean
import com.brirador.http.observer.HttpObserver
import com.brirador.http.observer.RxHelper
import com.orhanobut.logger.Logger

class MessageModel : BaseModel<ArrayList<MessageBean>>() {

    override fun load() {
        ApiRetrofit.getInstance().loadMessageList()
            .compose(RxHelper.transformer())
            .subscribe(object : HttpObserver<Any>() {
                override fun onSuccess(t: Any) {
                    // ModelHelper.getArray reads the Any response as an array, and toCollection
                    // copies it into the ArrayList the base model carries.
                    loadSuccess(ModelHelper.getArray(t, Array<MessageBean>::class.java).toCollection(ArrayList()))
                }

                override fun onFailure(errorCode: String, throwable: Throwable) {
                    Logger.d("$errorCode-${throwable.message}")
                    loadFail(throwable.message)
                }
            })
    }

    /** Marks the message read on the server, then reloads the list. */
    fun updateStatus(id: Int) {
        ApiRetrofit.getInstance().updateMessageStatus(id)
            .compose(RxHelper.transformer())
            .subscribe(object : HttpObserver<Any>() {
                override fun onSuccess(t: Any) {
                    load()
                }

                override fun onFailure(errorCode: String, throwable: Throwable) {
                    Logger.d("$errorCode-${throwable.message}")
                    loadFail(throwable.message)
                }
            })
    }
}

/*
 * Sends one code request per load call, using mobilePhone and type set beforehand. It reports the
 * reply through BaseModel's loadSuccess as a VerifyBean, or through loadFail with the error
 * message.
 */
package com.brirador.user.verification

import com.brirador.base.model.BaseModel
import com.brirador.base.utils.GsonUtils
import com.brirador.common.helper.ModelHelper
import com.brirador.common.network.ApiRetrofit
import com.brirador.http.observer.HttpObserver
import com.brirador.http.observer.RxHelper
import com.orhanobut.logger.Logger

class VerifyModel : BaseModel<VerifyBean>() {

    /**
     * Being lateinit, reading it in load throws if VerifyViewModel.load has not assigned it first.
     */
    lateinit var mobilePhone: String

    var type: Int = -1

    override fun load() {
        ApiRetrofit.getInstance()
            .loadVerifyCode(mobilePhone, type)
            .compose(RxHelper.transformer())
            .subscribe(object : HttpObserver<Any>() {
                override fun onSuccess(t: Any) {
                    Logger.d(GsonUtils.toJson(t))
                    // The untyped reply is converted into a VerifyBean by ModelHelper before being
                    // passed on.
                    val verifyBean = ModelHelper.getObject(t, VerifyBean::class.java)
                    loadSuccess(verifyBean)
                }

                override fun onFailure(errorCode: String, throwable: Throwable) {
                    Logger.d("${errorCode}-${throwable.message}")
                    loadFail(throwable.message)
                }
            })
    }
}

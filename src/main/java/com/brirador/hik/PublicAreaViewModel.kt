/*
 * Exposes token and device list results as LiveData for PublicAreaActivity, fetching each through
 * PublicAreaRepository. A success sets the matching LiveData. A failure from either call writes
 * the throwable message to the shared _failedResult and logs the error code.
 */
package com.brirador.hik

import androidx.lifecycle.MutableLiveData
import com.brirador.common.bean.hik.PublicAreaResponse
import com.brirador.common.bean.hik.TokenBean
import com.brirador.core.base.viewmodel.BaseViewModel
import com.brirador.http.observer.HttpObserver
import com.orhanobut.logger.Logger

class PublicAreaViewModel : BaseViewModel() {

    private val publicAreaRepository = PublicAreaRepository()

    val deviceList = MutableLiveData<PublicAreaResponse>()

    val token = MutableLiveData<TokenBean>()

    fun loadDeviceList(){
        publicAreaRepository.getDeviceList(object :HttpObserver<PublicAreaResponse>(){
            override fun onSuccess(t: PublicAreaResponse) {
                // setValue is used, so this callback must run on the main thread; LiveData throws
                // otherwise.
                deviceList.value = t
            }

            override fun onFailure(errorCode: String, throwable: Throwable) {
                // A null message becomes the text "null" through toString.
                _failedResult.value = throwable.message.toString()
                Logger.d("${errorCode} - ${throwable.message}")
            }
        })
    }

    fun loadToken(){
        publicAreaRepository.getToken(object : HttpObserver<TokenBean>(){
            override fun onSuccess(t: TokenBean) {
                // The activity's token observer reacts to this by initializing the SDK, which in
                // turn triggers loadDeviceList.
                token.value = t
            }

            override fun onFailure(errorCode: String, throwable: Throwable) {
                _failedResult.value = throwable.message.toString()
                Logger.d("${errorCode} - ${throwable.message}")
            }
        })

    }
}

/*
 * Holds the results of the user module's network requests for the UI to observe. Each request
 * method calls one DataRepository operation with a Result callback. onSuccess stores the payload
 * in that request's own LiveData, while onFailure from any request writes its prompt into the
 * single shared failedResult. Observers learn which call succeeded from the stream that changed,
 * but a failure message alone does not say which request produced it. Values are set with
 * setValue, so the repository must invoke the callbacks on the main thread.
 */
package com.brirador.user.domain.request

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brirador.base.data.Result
import com.brirador.common.bean.HouseBean
import com.brirador.common.bean.LoginInfoBean
import com.brirador.common.bean.home.ComponentBean
import com.brirador.common.bean.user.UserInfoBean
import com.brirador.user.data.DataRepository

class UserRequester: ViewModel() {

    /**
     * Shared by all six request methods. A newer failure overwrites the previous prompt, and an
     * observer that attaches later receives only the latest one.
     */
    private val _failedResult = MutableLiveData<String>()
    /**
     * Each mutable field is private and exposed through a read-only LiveData getter, so only this
     * class's callbacks can publish results.
     */
    val failedResult: LiveData<String> get() {
        return _failedResult
    }

    private val _loginResult = MutableLiveData<LoginInfoBean>()
    val loginResult: LiveData<LoginInfoBean> get() {
        return _loginResult
    }

    fun login(username: String, password: String) {
        DataRepository.login(username, password, object: Result<LoginInfoBean>() {

            override fun onSuccess(dataResult: LoginInfoBean) {
                _loginResult.value = dataResult
            }
            override fun onFailure(prompt: String) {
                _failedResult.value = prompt
            }
        })
    }

    private val _registerResult = MutableLiveData<String>()
    val registerResult: LiveData<String> get() {
        return _registerResult
    }

    fun register(mobilePhone: String, verifyCode: String, password: String) {
        DataRepository.register(mobilePhone, verifyCode, password, object: Result<String>(){
            override fun onSuccess(dataResult: String) {
                _registerResult.value = dataResult
            }
            override fun onFailure(prompt: String) {
                _failedResult.value = prompt
            }
        })
    }

    private val _resetPasswordResult = MutableLiveData<String>()
    val resetPasswordResult: LiveData<String> get() {
        return _resetPasswordResult
    }

    fun resetPassword(mobilePhone: String, verifyCode: String, password: String) {
        DataRepository.resetPassword(mobilePhone, verifyCode, password, object: Result<String>() {
            override fun onSuccess(dataResult: String) {
                _resetPasswordResult.value = dataResult
            }

            override fun onFailure(prompt: String) {
                _failedResult.value = prompt
            }
        })
    }

    private val _houseResult = MutableLiveData<List<HouseBean>>()
    val houseList: LiveData<List<HouseBean>> get() {
        return _houseResult
    }

    /**
     * The credentials are passed through to the repository; the resulting list is published on
     * houseList, which reads the _houseResult field.
     */
    fun requestHouseInfo(username: String, password: String) {
        DataRepository.loadHouseInfo(username, password, object: Result<List<HouseBean>>() {
            override fun onSuccess(dataResult: List<HouseBean>) {
                _houseResult.value = dataResult
            }
            override fun onFailure(prompt: String) {
                _failedResult.value = prompt
            }
        })
    }

    private val _userResult = MutableLiveData<UserInfoBean>()
    val userResult: LiveData<UserInfoBean> get() {
        return _userResult
    }

    /**
     * Takes no arguments; which user is loaded is left to DataRepository.
     */
    fun requestUserData(){
        DataRepository.loadUserData(object : Result<UserInfoBean>(){

            override fun onSuccess(dataResult: UserInfoBean) {
                _userResult.value = dataResult
            }

            override fun onFailure(prompt: String) {
                _failedResult.value = prompt
            }
        })
    }

    private val _menuResult = MutableLiveData<ComponentBean>()
    val menuResult: LiveData<ComponentBean> get() {
        return _menuResult
    }
    /**
     * The personal center menu arrives as one ComponentBean on menuResult, replacing any earlier
     * value.
     */
    fun requestMenu(){
        DataRepository.loadPersonalCenterMenu(object : Result<ComponentBean>(){
            override fun onSuccess(dataResult: ComponentBean) {
                _menuResult.value = dataResult
            }

            override fun onFailure(prompt: String) {
                _failedResult.value = prompt
            }
        })
    }
}

/*
 * Wraps the ApiRetrofit requests for login, registration, password reset, house info, user data
 * and the personal-center menu. Each method builds an Rx chain and applies RxHelper.transformer.
 * It then subscribes with an anonymous Observer that hands each emitted value to result.onSuccess
 * and each error's message to result.onFailure. The owner and precinct ids are read from
 * LocalManager at call time, so a later change there applies to the next request.
 */
package com.brirador.user.data

import com.brirador.base.data.Result
import com.brirador.common.bean.HouseBean
import com.brirador.common.bean.LoginInfoBean
import com.brirador.common.bean.home.ComponentBean
import com.brirador.common.bean.user.UserInfoBean
import com.brirador.common.global.LocalManager
import com.brirador.common.network.ApiRetrofit
import com.brirador.http.observer.RxHelper
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

object DataRepository {
    /**
     * Captured once when the object is first used; register and resetPassword call
     * ApiRetrofit.getInstance() again instead of using this field.
     */
    private val retrofit = ApiRetrofit.getInstance()

    /**
     * 加载房屋信息
     */
    fun loadHouseInfo(username: String, password: String, result: Result<List<HouseBean>>) {
        // Logs in first, and flatMap starts the house request only after login emits; the login
        // result itself is discarded. An error in either stage reaches the same onError.
        retrofit
            .login(username, password)
            .compose(RxHelper.transformer())
            .flatMap {
                retrofit.loadHouseInfo().compose(RxHelper.transformer())
            }.subscribe(object : Observer<List<HouseBean>> {
                // Success is reported only through onNext, so a stream that completes without
                // emitting calls neither result callback.
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(t: List<HouseBean>) {
                    result.onSuccess(t)
                }

                override fun onError(e: Throwable) {
                    // A Throwable without a message is reported as an empty string.
                    result.onFailure(e.message ?: "")
                }

                override fun onComplete() {}
            })
    }

    /**
     * 登录
     */
    fun login(username: String, password: String, result: Result<LoginInfoBean>) {
        // Forwards the LoginInfoBean as-is; nothing is stored here after a login succeeds.
        retrofit
            .login(username, password)
            .compose(RxHelper.transformer())
            .subscribe(object : Observer<LoginInfoBean> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(t: LoginInfoBean) {
                    result.onSuccess(t)
                }

                override fun onError(e: Throwable) {
                    result.onFailure(e.message ?: "")
                }

                override fun onComplete() {}
            })
    }

    /**
     * 注册
     */
    fun register(
        mobilePhone: String,
        verifyCode: String,
        password: String,
        result: Result<String>
    ) {
        // Reports the server's String response through onSuccess and any request error through
        // onFailure.
        ApiRetrofit
            .getInstance()
            .register(mobilePhone, verifyCode, password)
            .compose(RxHelper.transformer())
            .subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(t: String) {
                    result.onSuccess(t)
                }

                override fun onError(e: Throwable) {
                    result.onFailure(e.message ?: "")
                }

                override fun onComplete() {}
            })
    }

    /**
     * 重置密码
     */
    fun resetPassword(
        mobilePhone: String,
        verifyCode: String,
        password: String,
        result: Result<String>
    ) {
        // Uses the same phone, code and password arguments and the same callback handling as
        // register.
        ApiRetrofit
            .getInstance()
            .resetPassword(mobilePhone, verifyCode, password)
            .compose(RxHelper.transformer())
            .subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(t: String) {
                    result.onSuccess(t)
                }

                override fun onError(e: Throwable) {
                    result.onFailure(e.message ?: "")
                }

                override fun onComplete() {}
            })
    }

    /**
     * 加载用户数据
     */
    fun loadUserData(result: Result<UserInfoBean>) {
        // Both ids are converted with toString before being sent.
        retrofit
            .loadUserData(LocalManager.getInstance().ownerId.toString(), LocalManager.getInstance().precinctId.toString())
            .compose(RxHelper.transformer())
            .subscribe(object : Observer<UserInfoBean> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(t: UserInfoBean) {
                    result.onSuccess(t)
                }

                override fun onError(e: Throwable) {
                    result.onFailure(e.message ?: "")
                }

                override fun onComplete() {}
            })
    }

    /**
     * 加载个人中心常用功能
     */
    fun loadPersonalCenterMenu(result: Result<ComponentBean>) {
        // Sends the same ownerId and precinctId pair as loadUserData and delivers the
        // ComponentBean unchanged.
        retrofit
            .loadPersonalCenterMenu(LocalManager.getInstance().ownerId.toString(), LocalManager.getInstance().precinctId.toString())
            .compose(RxHelper.transformer())
            .subscribe(object : Observer<ComponentBean> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(t: ComponentBean) {
                    result.onSuccess(t)
                }

                override fun onError(e: Throwable) {
                    result.onFailure(e.message ?: "")
                }

                override fun onComplete() {}
            })
    }
}

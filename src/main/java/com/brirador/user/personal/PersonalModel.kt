/*
 * Sends the logout and account-cancellation requests and reports each outcome through BaseModel. A
 * success is reported as a fixed Chinese text that PersonalActivity.onDataLoadFinish compares word
 * for word. A failure is logged with its error code, and the throwable's message is passed to
 * loadFail. RxHelper.transformer switches the threads before each subscription.
 */
package com.brirador.user.personal

import com.brirador.base.model.BaseModel
import com.brirador.common.network.ApiRetrofit
import com.brirador.http.observer.HttpObserver
import com.brirador.http.observer.RxHelper
import com.orhanobut.logger.Logger

class PersonalModel : BaseModel<String>(){
    lateinit var password: String
    lateinit var username: String
    override fun load() {

    }
    fun logout() {
        ApiRetrofit.getInstance()
            .logout()
            .compose(RxHelper.transformer())//切换线程
            .subscribe(object : HttpObserver<Any>() {
                override fun onSuccess(t: Any) {
                    // This text must stay identical to the string checked in
                    // PersonalActivity.onDataLoadFinish, or logout will no longer navigate to
                    // login.
                    loadSuccess("退出成功")
                }

                override fun onFailure(errorCode: String, throwable: Throwable) {
                    Logger.d("$errorCode-${throwable.message}")
                    loadFail(throwable.message)
                }
            })
    }

    fun logoutAccount() {
        ApiRetrofit.getInstance()
            .logoutAccount()
            .compose(RxHelper.transformer())//切换线程
            .subscribe(object : HttpObserver<Any>() {
                override fun onSuccess(t: Any) {
                    // This text triggers the branch that clears cached login data, so it must
                    // match onDataLoadFinish exactly.
                    loadSuccess("注销成功")
                }

                override fun onFailure(errorCode: String, throwable: Throwable) {
                    Logger.d("$errorCode-${throwable.message}")
                    loadFail(throwable.message)
                }
            })
    }
}

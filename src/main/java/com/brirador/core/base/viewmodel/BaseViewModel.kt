package com.brirador.core.base.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel() {

    /**
     * 请求失败的信息，页面据此显示失败
     */
    protected val _failedResult = MutableLiveData<String>()

    val failedResult: LiveData<String> = _failedResult
}

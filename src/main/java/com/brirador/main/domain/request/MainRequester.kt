/*
 * Exposes read-only LiveData views over private mutable fields. Each request function asks
 * DataRepository for data and writes the outcome into the matching field. Observers therefore get
 * the house list, the bottom components or a failure prompt.
 */
package com.brirador.main.domain.request

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brirador.base.data.Result
import com.brirador.common.bean.HouseBean
import com.brirador.common.bean.main.ComponentBean
import com.brirador.main.data.DataRepository

import java.util.ArrayList

/**
 * The main screen's house list and bottom components; failures of either go to failedResult.
 */
class MainRequester : ViewModel() {

    private val _failedResult = MutableLiveData<String>()
    private val _houseList = MutableLiveData<List<HouseBean>>()
    private val _componentBottom = MutableLiveData<List<ComponentBean>>()

    val failedResult: LiveData<String>
        get() = _failedResult

    val houseList: LiveData<List<HouseBean>>
        get() = _houseList

    val componentBottom: LiveData<List<ComponentBean>>
        get() = _componentBottom

    fun requestHouseList() {
        DataRepository.loadHouseList(object : Result<ArrayList<HouseBean>?>() {
            override fun onSuccess(dataResult: ArrayList<HouseBean>?) {
                // Setting value directly works because DataRepository delivers results on the main
                // thread. A null list becomes an empty one, so a successful load never posts null.
                _houseList.value = dataResult ?: ArrayList()
            }

            override fun onFailure(prompt: String) {
                // Both requests write to this one field, so the prompt alone does not say which
                // request failed.
                _failedResult.value = prompt
            }
        })
    }

    fun requestComponentBottom(parentKey: String) {
        DataRepository.loadComponentBottom(parentKey, object : Result<List<ComponentBean>>() {
            override fun onSuccess(dataResult: List<ComponentBean>) {
                // The list is posted as received, including an empty one.
                _componentBottom.value = dataResult
            }

            override fun onFailure(prompt: String) {
                _failedResult.value = prompt
            }
        })
    }
}

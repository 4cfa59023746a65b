package com.brirador.home.domain.request

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel

import com.brirador.base.data.Result
import com.brirador.common.bean.HouseBean
import com.brirador.common.bean.home.Style
import com.brirador.home.bean.ComponentWrapperBean
import com.brirador.home.data.DataRepository

/**
 * Exposes only read-only LiveData. Both request methods report failures to the same failedResult
 * stream.
 */
class HomeRequester : ViewModel() {

    private val _failedResult = MutableLiveData<String>()
    private val _homeResult = MutableLiveData<List<ComponentWrapperBean>>()
    private val _houseResult = MutableLiveData<List<HouseBean>>()

    val failedResult: LiveData<String>
        get() = _failedResult

    val houseList: LiveData<List<HouseBean>>
        get() = _houseResult

    val homeResult: LiveData<List<ComponentWrapperBean>>
        get() = _homeResult

    val topPictureUrl: LiveData<String>
        get() = DataRepository.topStyle.switchMap { getPictureUrl(it, CHILD_CODE_TOP_PICTURE_URL) }

    val bottomPictureUrl: LiveData<String>
        get() = DataRepository.bottomStyle.switchMap {
            getPictureUrl(
                it,
                CHILD_CODE_BOTTOM_PICTURE_URL
            )
        }

    fun requestHouseInfo(username: String, password: String) {
        DataRepository.loadHouseInfo(username, password, object : Result<List<HouseBean>>() {
            override fun onSuccess(dataResult: List<HouseBean>) {
                // Assigning value must happen on the main thread, so this callback is expected to
                // run there.
                _houseResult.value = dataResult
            }

            override fun onFailure(prompt: String) {
                // Failures from either request share one stream, so the prompt alone does not tell
                // observers which request failed.
                _failedResult.value = prompt
            }
        })
    }

    fun requestHomeData(houseId: String) {
        DataRepository.getHomeData(houseId, object : Result<List<ComponentWrapperBean>>() {
            override fun onSuccess(dataResult: List<ComponentWrapperBean>) {
                _homeResult.value = dataResult
            }

            override fun onFailure(prompt: String) {
                _failedResult.value = prompt
            }
        })
    }

    private fun getPictureUrl(style: Style, code: String): LiveData<String> {
        val childStyle = style.getChildStyle(code)
        // A missing child style yields an empty string, so observers still get an emission instead
        // of nothing.
        return if (childStyle == null) MutableLiveData("") else MutableLiveData(childStyle.styleValue)
    }

    companion object {
        private const val CHILD_CODE_TOP_PICTURE_URL = "TOP_STYLE_PIC_URL"
        private const val CHILD_CODE_BOTTOM_PICTURE_URL = "BOTTOM_PICTURE_URL"
    }
}

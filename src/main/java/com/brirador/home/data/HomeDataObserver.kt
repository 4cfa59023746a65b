package com.brirador.home.data

import com.brirador.base.data.Result
import com.brirador.base.utils.GsonUtils
import com.brirador.common.bean.home.ComponentBean
import com.brirador.home.bean.ComponentWrapperBean
import com.brirador.http.observer.HttpObserver
import com.orhanobut.logger.Logger
import org.json.JSONArray

/**
 * The home components of the stored house. The page's own styles (top picture, footer picture) come
 * in the styleList of a component whose code is none of ComponentCode's; parseData leaves that one out.
 */
internal class HomeDataObserver(private val result: Result<List<ComponentWrapperBean>>) :
    HttpObserver<List<ComponentBean>>() {
    override fun onSuccess(t: List<ComponentBean>) {
        val styleList = t.flatMap { it.styleList.orEmpty() }
        DataRepository.getStyle(styleList, DataRepository.PARENT_CODE_TOP_STYLE)?.let {
            DataRepository._topStyle.value = it
        }
        DataRepository.getStyle(styleList, DataRepository.PARENT_CODE_BOTTOM)?.let {
            DataRepository._bottomStyle.value = it
        }
        DataRepository.parseData(JSONArray(GsonUtils.toJson(t)), result)
    }

    override fun onFailure(errorCode: String, throwable: Throwable) {
        Logger.d("$errorCode-${throwable.message}")
        result.onFailure("$errorCode-${throwable.message}")
    }
}

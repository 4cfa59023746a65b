/*
 * Loads house and home-page data through the shared Retrofit client and turns the home page's
 * module JSON into component wrappers. loadHouseInfo chains a login request into the house-info
 * request, and getHomeData makes a single request; each hands its stream to an observer object
 * built around the caller's Result. parseData reads the modules in order, drops unknown component
 * codes and reports the kept list through one onSuccess call. The top and bottom styles are
 * exposed as read-only LiveData, while their mutable backing fields are internal to the module.
 */
package com.brirador.home.data

import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.brirador.base.data.Result
import com.brirador.base.utils.GsonUtils
import com.brirador.common.bean.HouseBean
import com.brirador.common.bean.home.Data
import com.brirador.common.bean.home.Style
import com.brirador.common.bean.home.StyleDataBean
import com.brirador.common.network.ApiRetrofit
import com.brirador.home.bean.ComponentCode
import com.brirador.home.bean.ComponentHelper
import com.brirador.home.bean.ComponentWrapperBean
import com.brirador.http.observer.RxHelper

import org.json.JSONArray
import org.json.JSONObject

object DataRepository {

    internal const val PARENT_CODE_TOP_STYLE = "TOP_STYLE"
    internal const val PARENT_CODE_BOTTOM = "BOTTOM"
    private const val CHILD_CODE_OPEN_DOOR = "OPEN_DOOR"

    private val retrofit = ApiRetrofit.getInstance()
    /**
     * Internal so code elsewhere in this module can set the style; callers outside the module only
     * see topStyle as LiveData.
     */
    internal val _topStyle = MutableLiveData<Style>()
    val topStyle: LiveData<Style> get() = _topStyle
    internal val _bottomStyle = MutableLiveData<Style>()
    val bottomStyle: LiveData<Style> get() = _bottomStyle

    fun loadHouseInfo(username: String, password: String, result: Result<List<HouseBean>>) {
        // flatMap starts loadHouseInfo only after login emits, so an error from login reaches the
        // observer without the second request ever being made.
        retrofit.login(username, password).compose(RxHelper.transformer())
            .flatMap { retrofit.loadHouseInfo().compose(RxHelper.transformer()) }
            .subscribe(HouseInfoObserver(result))
    }

    fun getHomeData(houseId: String, result: Result<List<ComponentWrapperBean>>) {
        retrofit.loadHomeData(houseId).compose(RxHelper.transformer())
            .subscribe(HomeDataObserver(result))
    }

    internal fun parseData(moduleArray: JSONArray, result: Result<List<ComponentWrapperBean>>) {
        val list = mutableListOf<ComponentWrapperBean>()
        moduleArray.apply {
            for (i in 0 until length()) {
                val component = getJSONObject(i)
                val styleData = component.optString("styleData")
                // optString returns an empty string for a missing key, so a module without
                // styleData gets a null style bean instead of a parse attempt.
                val styleBean = if (TextUtils.isEmpty(styleData)) null else
                    GsonUtils.fromLocalJson(styleData, StyleDataBean::class.java)
                val componentCode = component.optString("componentCode")
                //过滤未定义的组件
                if (!ComponentCode.isExist(componentCode)) {
                    continue
                }
                // getJSONArray throws JSONException when a kept module has no data array, which
                // ends the whole loop before onSuccess; parseStyle does the same for a missing
                // styleList.
                val itemList = parseData(component, Array<Data>::class.java).toList()
                val name = component.optString("componentName")
                val styleList = parseStyle(component)
                list.add(ComponentWrapperBean(name, componentCode, itemList, styleList, styleBean))
            }
        }
        // onSuccess is called once, even with an empty list when every module was filtered out.
        result.onSuccess(list)
    }

    private fun <T> parseData(componentObject: JSONObject, clazz: Class<T>): T {
        // The array is turned back into text so Gson can map it onto whichever array class the
        // caller passes.
        return GsonUtils.fromLocalJson(componentObject.getJSONArray("data").toString(), clazz)
    }

    private fun parseStyle(componentObject: JSONObject): MutableList<Style> {
        return GsonUtils.fromLocalJson(componentObject.getJSONArray("styleList").toString(),
            Array<Style>::class.java).toMutableList()
    }

    internal fun getStyle(styleList: List<Style>, code: String): Style? {
        return ComponentHelper.getGlobalStyle(styleList, code)
    }
}

/*
 * Holds one home-page component's name, code, data items and styles, plus optional style data.
 * Since it is Serializable, every type it holds must be serializable too.
 */
package com.brirador.home.bean

import com.brirador.common.bean.home.Data
import com.brirador.common.bean.home.Style
import com.brirador.common.bean.home.StyleDataBean

import java.io.Serializable

data class ComponentWrapperBean(
    val componentName: String,
    val componentCode: String,
    val dataList: List<Data>, val styleList: MutableList<Style>, val styleData:StyleDataBean?
) : Serializable {

    val isDataListEmpty get() = dataList.isEmpty()

    fun isStyleListEmpty() = styleList.isEmpty()
}

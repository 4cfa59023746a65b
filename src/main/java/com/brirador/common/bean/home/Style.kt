package com.brirador.common.bean.home

import java.io.Serializable

/**
 * A style group of a component, e.g. styleCode "ICON_COLUMN" with its child values.
 */
data class Style(val styleCode: String, val childStyleList: List<ChildStyle>) :
    Serializable {
    fun getChildStyle(code: String): ChildStyle? = childStyleList.firstOrNull { it.styleCode == code }
}

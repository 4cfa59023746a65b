/*
 * Looks up styles by code in a two-level style list. getStyleValue requires a non-null list in
 * which both codes exist, because !! and [0] throw otherwise; getGlobalStyle returns the first
 * top-level match or null.
 */
package com.brirador.home.bean

import com.brirador.common.bean.home.Style

object ComponentHelper {

    fun getStyleValue(styleList: List<Style>?, parentCode: String, childCode: String): String {
        val filter = styleList!!.filter { it.styleCode == parentCode }
        val childStyleList = filter[0].childStyleList
        val childFilter = childStyleList.filter { it.styleCode == childCode }
        return childFilter[0].styleValue
    }

    fun getGlobalStyle(styleList: List<Style>, parentCode: String): Style? {

        for (style in styleList) {
            if(style.styleCode == parentCode){
                return style
            }
        }
        return null
    }

}

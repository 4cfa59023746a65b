package com.brirador.common.bean.home

/**
 * A city of the city list; the list is sorted by its pinyin initials (PY).
 */
data class CityBean(val cityID: Int, val cityName: String, val PY: String?) : Comparable<CityBean> {
    override fun compareTo(other: CityBean): Int = (PY ?: "").compareTo(other.PY ?: "")
}

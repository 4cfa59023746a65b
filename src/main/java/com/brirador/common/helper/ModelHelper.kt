/*
 * Turns any object into a typed model by writing it to JSON and parsing that as a JSON array;
 * `getObject` decodes only the first element (or returns null when the array is empty), and
 * `getArray` decodes the whole array.
 */
package com.brirador.common.helper

import com.brirador.base.utils.GsonUtils

import org.json.JSONArray

object ModelHelper {
    fun <T> getObject(any: Any?, clazz: Class<T>): T? {
        val jsonArray = JSONArray(GsonUtils.toJson(any))
        if (jsonArray.length() > 0) {
            return GsonUtils.fromLocalJson(jsonArray.getJSONObject(0).toString(), clazz)
        }
        return null
    }

    fun <T> getArray(any: Any?, clazz: Class<T>): T {
        return GsonUtils.fromLocalJson(JSONArray(GsonUtils.toJson(any)).toString(), clazz)
    }
}

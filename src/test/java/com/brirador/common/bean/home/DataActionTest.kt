/*
 * Checks which action a home menu Data item resolves to, building each item from JSON the way the
 * server sends it. The helper fills every instance field with an empty string or zero and then
 * overlays the given pairs, so each case names only the fields that matter. The cases show the
 * order of choice: a transferType of 1 wins over a url, and then url, transferFullUrl and
 * appHtmlUrl are taken in that order. A missing house turns the pay code into an unknown action.
 */
package com.brirador.common.bean.home

import com.brirador.common.bean.common.type.ActionType
import com.brirador.common.global.LocalManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Modifier

@RunWith(RobolectricTestRunner::class)
class DataActionTest {

    /** A menu item as the server sends it: every field present, empty unless given. */
    private fun item(vararg given: Pair<String, Any>): Data {
        val json = JsonObject()
        // Static fields are skipped so Gson sees only per-item fields. Any non-String field gets
        // 0, so this assumes such fields are numeric.
        Data::class.java.declaredFields.filter { !Modifier.isStatic(it.modifiers) }
            .forEach { if (it.type == String::class.java) json.addProperty(it.name, "") else json.addProperty(it.name, 0) }
        // Only Int and String values are expected; any other type fails the cast.
        given.forEach { (name, value) -> if (value is Int) json.addProperty(name, value) else json.addProperty(name, value as String) }
        return Gson().fromJson(json, Data::class.java)
    }

    @Test
    fun actionTakesTheMiniProgramFirstThenTheFirstAddressGiven() {
        assertEquals(ActionType.WX_MINI_APP, item("transferType" to 1, "tcode" to "ABOUT_US", "url" to "http://h/a").action.type)

        val all = item("url" to "http://h/a", "transferFullUrl" to "http://h/b", "appHtmlUrl" to "http://h/c").action
        assertEquals(ActionType.WEB_URL, all.type)
        // The chosen address has no query, so the parameters are appended after "?".
        assertTrue(all.value.startsWith("http://h/a?NWExID="))
        val two = item("transferFullUrl" to "http://h/b", "appHtmlUrl" to "http://h/c").action
        assertEquals(ActionType.WEB_URL, two.type)
        assertTrue(two.value.startsWith("http://h/b?NWExID="))
        // an unknown menu code is a web page too; only appHtmlUrl asks for the page's own parameters
        val param = item("tcode" to "OTHER", "appHtmlUrl" to "http://h/c?x=1").action
        assertEquals(ActionType.WEB_URL_PARAM, param.type)
        // This address already has a query, so the parameters follow it with "&".
        assertTrue(param.value.startsWith("http://h/c?x=1&NWExID="))

        // With every field empty there is nothing to open.
        assertEquals(ActionType.UNKNOWN, item().action.type)
        // the bill page needs the house it bills
        LocalManager.getInstance().storeHouseInfo(null)
        // With no house stored, a PAY item with a url is unknown, while a PAY item without one
        // still carries the value native.
        assertEquals(ActionType.UNKNOWN, item("tcode" to "PAY", "url" to "http://h/pay").action.type)
        assertEquals("native", item("tcode" to "PAY").action.value)
    }
}

/*
 * Checks the query that UrlUtils.urlWithParam appends. It carries the stored NWExID, the owner id
 * under several keys, the precinct id and name, and the house's ids and uuid. With no house
 * stored, the house ids read 0 and uuid is empty; storing a HouseBean fills them in. The
 * parameters follow an existing query with "&" and start a new one with "?".
 */
package com.brirador.common.utils

import com.brirador.common.bean.HouseBean
import com.brirador.common.global.LocalManager
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UrlUtilsTest {

    @Test
    fun urlWithParamCarriesTheLoginAndTheStoredHouse() {
        val local = LocalManager.getInstance()
        local.storeExId("2020")
        local.storeOwnerId(7)
        local.storePrecinctId(12)
        local.storePrecinctName("Garden")

        assertEquals("http://h/p?a=1&NWExID=2020&UserID=7&userID=7&OwnerID=7&ownerId=7" +
                "&PrecinctID=12&precinctID=12&HouseID=0&houseID=0&houseId=0&PrecinctHouseID=0&uuid=" +
                "&PrecinctName=Garden&precinctName=Garden",
            UrlUtils.urlWithParam("http://h/p?a=1").toString())

        // HouseID 5, PrecinctHouseID 55 and PrecinctUUID u-1 become HouseID, PrecinctHouseID and
        // uuid in the query.
        local.storeHouseInfo(Gson().fromJson(
            """{"HouseID":5,"PrecinctHouseID":55,"PrecinctUUID":"u-1"}""", HouseBean::class.java))
        assertEquals("http://h/p?NWExID=2020&UserID=7&userID=7&OwnerID=7&ownerId=7" +
                "&PrecinctID=12&precinctID=12&HouseID=5&houseID=5&houseId=5&PrecinctHouseID=55&uuid=u-1" +
                "&PrecinctName=Garden&precinctName=Garden",
            UrlUtils.urlWithParam("http://h/p").toString())
    }
}

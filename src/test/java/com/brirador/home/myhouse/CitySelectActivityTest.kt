/*
 * Opens CitySelectActivity with no sign-in and checks its city rows, each the index letter joined
 * to the city name. A row tap starts PrecinctActivity for a result with the city's id, and the
 * search box starts a search with an empty keyword.
 */
package com.brirador.home.myhouse

import androidx.recyclerview.widget.RecyclerView
import com.brirador.home.R
import com.brirador.home.rowTexts
import com.brirador.testing.Await
import com.brirador.testing.StubServerRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1200dp")
class CitySelectActivityTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun listsTheServersCitiesUnderTheirLettersAndOpensTheirPrecincts() {
        // No sign-in: the city list loads without one.
        val activity = Robolectric.buildActivity(CitySelectActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_home_city_select)
        Await.until { list.childCount == 4 }
        assertEquals(listOf("B|北京市", "G|广州市", "H|杭州市", "S|上海市"), list.rowTexts())

        // Row 3 is 上海市, whose id 310100 goes into the extras.
        list.getChildAt(3).performClick()
        val precincts = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(PrecinctActivity::class.java.name, precincts.component!!.className)
        assertEquals(310100, precincts.getIntExtra("cityId", 0))

        // the search box opens the precinct search over every city
        activity.findViewById<android.view.View>(R.id.tv_search).performClick()
        val search = shadowOf(activity).nextStartedActivityForResult.intent
        // An empty keyword starts the search over every city.
        assertEquals("", search.getStringExtra("keyWord"))
    }
}

/*
 * Builds a LoopTextView from code with five lines at two lines a page, plays it twice and inspects
 * the pages it creates. Each page is a child LinearLayout, and a tap on one of its TextViews
 * reports the line's index in the whole list.
 */
package com.brirador.common.widget

import android.widget.LinearLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LoopTextViewTest {

    @Test
    fun pagesTheLinesAndReportsTheTappedIndex() {
        // Built directly with the application context and an empty attribute set, with no layout
        // inflation.
        val view = LoopTextView<String>(RuntimeEnvironment.getApplication(),
            Robolectric.buildAttributeSet().build())
        // Starts at -1 so that a listener that never fires cannot pass as index 0.
        var tapped = -1
        view.setDataList(listOf("a", "b", "c", "d", "e"))
            .setShowLines(2)
            .setListener(object : LoopTextView.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    tapped = position
                }
            })
        view.play()
        view.play() // playing again rebuilds the pages, it does not add to them

        // 5 lines, 2 a page: a b | c d | e
        assertEquals(3, view.childCount)
        // With 5 lines and 2 a page there are ceil(5 / 2) = 3 pages, and the last page holds only
        // the one line left over.
        val lastPage = view.getChildAt(2) as LinearLayout
        assertEquals(1, lastPage.childCount)
        assertEquals("e", (lastPage.getChildAt(0) as TextView).text.toString())

        val secondPage = view.getChildAt(1) as LinearLayout
        (secondPage.getChildAt(1) as TextView).performClick()
        // Page 1, row 1 gives 1 × 2 + 1 = 3, so the index counts across pages rather than within
        // one.
        assertEquals(3, tapped)
    }
}

/*
 * Each call returns a transformer that sets a page's alpha, translation, scale, rotation and pivot
 * from its position, where 0 is the current page and -1 and 1 are its neighbours. Every frame
 * starts from reset, so properties left by an earlier frame or type do not carry over.
 */
package com.brirador.common.transform

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.max

/**
 * Page transformers by type: 0 depth, 1 zoom out, 2 rotate, 3 accordion, 4 cube, 5 fade,
 * 6 stack; any other type leaves the pages as they slide.
 */
object PageTransformerFactory {

    @JvmStatic
    fun createPageTransformer(type: Int): ViewPager2.PageTransformer {
        return ViewPager2.PageTransformer { page: View, position: Float ->
            reset(page)
            when (type) {
                // Only the page coming in from the right changes. Example: at 0.5 it has alpha 0.5
                // and scale 0.875, and moving it back by half its width keeps it in place.
                0 -> if (position > 0 && position < 1) {
                    page.alpha = 1 - position
                    page.translationX = page.width * -position
                    val scale = 0.75f + 0.25f * (1 - position)
                    page.scaleX = scale
                    page.scaleY = scale
                }
                1 -> {
                    val scale = max(0.85f, 1 - abs(position))
                    page.scaleX = scale
                    page.scaleY = scale
                    // Scale stops at 0.85 once a page is 0.15 off centre, and alpha maps that
                    // range from 1 down to 0.5. Example: position 0.1 gives scale 0.9 and alpha
                    // about 0.67.
                    page.alpha = 0.5f + (scale - 0.85f) / 0.15f * 0.5f
                }
                2 -> {
                    page.pivotX = page.width / 2f
                    page.pivotY = page.height.toFloat()
                    page.rotation = 15f * position
                }
                3 -> {
                    page.pivotX = if (position < 0) 0f else page.width.toFloat()
                    // The page shrinks toward its far edge by its distance from the centre.
                    page.scaleX = if (position < 0) 1 + position else 1 - position
                }
                4 -> {
                    page.pivotX = if (position < 0) page.width.toFloat() else 0f
                    page.pivotY = page.height / 2f
                    page.rotationY = 90f * position
                }
                5 -> page.alpha = 1 - abs(position)
                6 -> if (position > 0) page.translationX = page.width * -position
            }
        }
    }

    private fun reset(page: View) {
        page.alpha = 1f
        page.translationX = 0f
        page.scaleX = 1f
        page.scaleY = 1f
        page.rotation = 0f
        page.rotationY = 0f
    }
}

/*
 * Gives an ImageView rounded corners by clipping it to an outline rather than changing its
 * picture.
 */
package com.brirador.common.utils

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView

object ImageUtils {

    /** Clips the image to rounded corners (8dp). */
    @JvmStatic
    fun setImageRound(imageView: ImageView) {
        // 8dp in pixels, e.g. 24 at density 3.
        val radius = 8 * imageView.resources.displayMetrics.density
        imageView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // Uses the view's size when the outline is asked for, so the corners follow later
                // resizes.
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        imageView.clipToOutline = true
    }
}

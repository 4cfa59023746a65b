/*
 * Picks the next scale on each double tap and zooms around the tapped point, and declines the tap
 * when the view disallows zoom.
 */
package com.brirador.hik.widget.zoomlayout

/**
 * 双击缩放：[threeStep] 时按 原大小、中间、最大 依次放大后回到原大小，否则在原大小和最大之间切换
 */
class ZoomOnDoubleTapListener(private val threeStep: Boolean) : ZoomLayout.OnDoubleTapListener {

    override fun onDoubleTap(view: ZoomLayout, info: ZoomLayout.TapInfo): Boolean {
        if (!view.isAllowZoom) return false
        // With min 1 and max 3 the middle is 2, so three steps take 1.5 to 2, 2 to 3, then 3 back
        // to 1.
        val middle = (view.minScale + view.maxScale) / 2
        val next = when {
            view.scale >= view.maxScale -> view.minScale
            threeStep && view.scale < middle -> middle
            else -> view.maxScale
        }
        view.zoomTo(next, info.x, info.y)
        return true
    }
}

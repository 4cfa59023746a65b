package com.brirador.hik.widget.zoomlayout

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.FrameLayout

/**
 * 可缩放的布局：允许缩放时双指缩放、拖动其子 View，点击和双击交给监听
 */
class ZoomLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface OnTapListener {
        fun onTap(view: ZoomLayout, info: TapInfo): Boolean
    }

    interface OnDoubleTapListener {
        fun onDoubleTap(view: ZoomLayout, info: TapInfo): Boolean
    }

    /**
     * 点击位置 (本布局坐标)
     */
    class TapInfo(val x: Float, val y: Float)

    val minScale = 1f
    val maxScale = 3f

    var scale = 1f
        private set

    var isAllowZoom = false
        private set

    // 子 View 相对本布局的平移
    private var mPanX = 0f
    private var mPanY = 0f

    private val mOnTapListeners = arrayListOf<OnTapListener>()
    private val mOnDoubleTapListeners = arrayListOf<OnDoubleTapListener>()

    private val mScaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoomTo(scale * detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    private val mGestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            var handled = false
            mOnTapListeners.forEach { handled = it.onTap(this@ZoomLayout, TapInfo(e.x, e.y)) || handled }
            return handled
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            var handled = false
            mOnDoubleTapListeners.forEach { handled = it.onDoubleTap(this@ZoomLayout, TapInfo(e.x, e.y)) || handled }
            return handled
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (!isAllowZoom || scale <= minScale || mScaleDetector.isInProgress) return false
            mPanX -= distanceX
            mPanY -= distanceY
            applyZoom()
            return true
        }
    })

    fun addOnTapListener(listener: OnTapListener) {
        mOnTapListeners.add(listener)
    }

    fun addOnDoubleTapListener(listener: OnDoubleTapListener) {
        mOnDoubleTapListeners.add(listener)
    }

    /**
     * 禁止缩放时回到原大小
     */
    fun setAllowZoom(allowZoom: Boolean) {
        isAllowZoom = allowZoom
        if (!allowZoom) {
            scale = minScale
            mPanX = 0f
            mPanY = 0f
            applyZoom()
        }
    }

    /**
     * 缩放到 [newScale]，([focusX], [focusY]) 处的内容保持不动
     */
    fun zoomTo(newScale: Float, focusX: Float, focusY: Float) {
        if (!isAllowZoom) return
        val target = newScale.coerceIn(minScale, maxScale)
        mPanX = focusX - (focusX - mPanX) * target / scale
        mPanY = focusY - (focusY - mPanY) * target / scale
        scale = target
        applyZoom()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (isAllowZoom) mScaleDetector.onTouchEvent(ev)
        mGestureDetector.onTouchEvent(ev)
        super.dispatchTouchEvent(ev)
        return true
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        applyZoom()
    }

    /**
     * 平移限制在内容盖满本布局的范围内，再作用到每个子 View
     */
    private fun applyZoom() {
        mPanX = mPanX.coerceIn(width * (1 - scale), 0f)
        mPanY = mPanY.coerceIn(height * (1 - scale), 0f)
        for (i in 0 until childCount) {
            getChildAt(i).apply {
                pivotX = -left.toFloat()
                pivotY = -top.toFloat()
                scaleX = scale
                scaleY = scale
                translationX = mPanX
                translationY = mPanY
            }
        }
    }
}

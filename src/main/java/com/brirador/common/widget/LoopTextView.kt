/*
 * A ViewFlipper that cycles through pages of text, each page a vertical LinearLayout holding up to
 * mShowLines TextViews. Callers configure it with the chainable setters for interval, lines, data
 * and listener, and then call play. play rebuilds every page from mDataList, starts flipping with
 * the up-in and up-out animations, and attaches click handlers. The setters only store values, so
 * their changes take effect at the next play call.
 */
package com.brirador.common.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper

import com.brirador.common.R

class LoopTextView<T>(context: Context, attrs: AttributeSet) : ViewFlipper(context, attrs) {
    /**
     * startAutoPlay does nothing when this is false, and it is also passed to isAutoStart.
     */
    private var mAutoPlay: Boolean = true//是否自动播放
    private var mInterval: Int = 3000//播放时间间隔，默认3秒
    private var mDataList: MutableList<T> = ArrayList()
    private var mLinearLayoutList: MutableList<LinearLayout> = ArrayList()
    /**
     * Holds every TextView across all pages in creation order, so a view's index equals its item's
     * index in mDataList; click handlers report that index.
     */
    private var mTextViewList: MutableList<TextView> = ArrayList()
    private var mShowLines: Int = 1//播放行数，默认显示一行
    private var mListener: OnItemClickListener? = null


    //设置播放间隔时间
    fun setInterval(interval: Int): LoopTextView<T> {
        // Zero or negative values are ignored, and the previous interval is kept.
        if (interval> 0) mInterval = interval
        return this
    }

    //设置每个视图显示行数
    fun setShowLines(showLines: Int): LoopTextView<T> {
        if (showLines> 0) mShowLines = showLines
        return this
    }

    //设置需要使用的数据列表
    fun setDataList(dataList: List<T>): LoopTextView<T> {
        mDataList.clear()//先清空 之前的数据
        mDataList.addAll(dataList)
        return this
    }

    //点击事件的监听
    fun setListener(listener: OnItemClickListener): LoopTextView<T> {
        mListener = listener
        return this
    }

    //给所有的textView 添加点击事件
    private fun setTextViewListener() {
        val textViewCount: Int = mTextViewList.size
        if (textViewCount >0) {
            for (i in 0 until textViewCount) {
                // The captured i is the view's index in mTextViewList, which is also the clicked
                // item's position in the data list.
                mTextViewList.get(i).setOnClickListener(View.OnClickListener {
                    if (mListener != null) {
                        mListener?.onItemClick(i)
                    }
                })
            }
        }
    }

    //开始播放
    fun play() {
        startAutoPlay()
    }

    //创建TextView对象，
    private fun createTextView(context: Context, text: T): TextView {
        val textView: TextView = TextView(context)
        // A SpannableStringBuilder is set as is to keep its spans; any other item is shown through
        // toString.
        if(text is SpannableStringBuilder){
            textView.setText(text);
        }else{
            textView.text = text.toString()
        }
        textView.textSize = 20f
        var layoutParams: LinearLayout.LayoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        // Weight 1 lets the TextViews of one page share the page's height evenly.
        layoutParams.weight = 1F
        textView.layoutParams = layoutParams
        textView.gravity = Gravity.CENTER_VERTICAL
        return textView
    }

    //创建 LinearLayout
    private fun createLinearLayout(context: Context):LinearLayout{
        var linearLayout:LinearLayout = LinearLayout(context)
        var layoutParams: LinearLayout.LayoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        linearLayout.orientation = LinearLayout.VERTICAL
        linearLayout.layoutParams = layoutParams
        return linearLayout
    }

    //创建LinearLayout ,并将数据列表的数据设置到TextView对象，及添加到LinearLayout里面
    private fun createLinearLayout(context: Context, position: Int): LinearLayout {
        val linearLayout: LinearLayout = createLinearLayout(context)
        if(mShowLines > 0){
            var count = 0
            do {
                val newPosition = position + count
                // The last page can hold fewer items than mShowLines, so positions past the end of
                // the list add no view.
                if (newPosition< mDataList.size) {
                    val textView: TextView = createTextView(context, mDataList.get(newPosition))
                    linearLayout.addView(textView)
                    mTextViewList.add(textView)

                }
                count++
            } while (count< mShowLines)
        }
        return linearLayout
    }

    //创建所有的LinearLayout并添加到视图
    private fun createLinearLayoutList(context: Context) {
        mLinearLayoutList.clear()
        // Example: 7 items with 3 lines gives 2 full pages (items 0 to 5), and the remainder 1
        // adds a third page starting at item 6 with one TextView. An empty list creates no pages.
        val viewCount: Int = mDataList.size / mShowLines
        if (viewCount >0) {
            for (i in 0 until viewCount) {
                val linearLayout: LinearLayout = createLinearLayout(context, i * mShowLines)
                mLinearLayoutList.add(linearLayout)
                this.addView(linearLayout)
            }
        }
        // 如果还有其他的未保存完的文本，单独一个放一个LinearLayout里面
        if (mDataList.size % mShowLines != 0) {
            var count: Int = viewCount * mShowLines;
            val linearLayout: LinearLayout = createLinearLayout(context, count);
            mLinearLayoutList.add(linearLayout);
            this.addView(linearLayout);
        }
    }

    //清空所有存储的TextView控件  和 LinearLayout控件 ,同时清空所有 addView 的View
    private fun clearLinearLayoutList() {
        mTextViewList.clear()
        mLinearLayoutList.clear()
        this.removeAllViews();
    }

    private fun startAutoPlay() {
        if (mAutoPlay) {
            //先清空，否则多次调用时会出现重复数据
            clearLinearLayoutList()
            val context: Context = getContext()
            createLinearLayoutList(context)
            // The interval has to be set before startFlipping so the first flip already uses it.
            this.flipInterval = mInterval
            this.startFlipping()
            this.setInAnimation(getContext(), R.anim.common_anim_up_in);
            this.setOutAnimation(getContext(), R.anim.common_anim_up_out);
            this.isAutoStart = mAutoPlay
            // Must run after createLinearLayoutList, because mTextViewList is only filled while
            // the pages are being created.
            setTextViewListener()
        }
    }

    /**
     * position is the index of the clicked item in the list given to setDataList.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}

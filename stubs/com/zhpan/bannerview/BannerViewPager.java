// Stand-in for the BannerViewPager library (com.zhpan.bannerview), which is not served: only the
// members this app calls, on ViewPager2. With loop on (the default) and more than one page the
// pages go round and play by themselves every interval while the banner is attached, not touched,
// and its lifecycle (if one is given) not paused. A tap on a page calls the page click listener
// with the page's index; page change callbacks get page indexes too. A row of dots shows the page;
// only the round dot style (0) and the normal page style (0) are drawn.
package com.zhpan.bannerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BannerViewPager<T> extends RelativeLayout {

    public interface OnPageClickListener {
        void onPageClick(android.view.View clickedView, int position);
    }

    private final ViewPager2 mViewPager;
    private final List<ViewPager2.OnPageChangeCallback> mCallbacks = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mLoopRunnable = this::playNext;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BaseBannerAdapter<T> mAdapter;
    private OnPageClickListener mOnPageClickListener;
    private boolean mCanLoop = true;
    private int mInterval = 3000;
    private int mScrollDuration = 500;
    private boolean mDisallowParentIntercept;
    private boolean mPlaying;
    private boolean mPaused;
    private int mNormalColor = 0x8C6C6D72;
    private int mCheckedColor = 0x8C18171C;
    private float mNormalRadius;
    private float mCheckedRadius;
    private float mGap;
    private int mGravity;
    private int mSlideMode;
    private final int[] mMargin = new int[4];
    private int mSelected;
    private int mScrolled;
    private float mOffset;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = context.getResources().getDisplayMetrics().density;
        mNormalRadius = mCheckedRadius = 4 * dp;
        mGap = 8 * dp;
        mMargin[3] = Math.round(10 * dp);
        mViewPager = new ViewPager2(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mAdapter == null || mAdapter.getListSize() == 0) return;
                mScrolled = mAdapter.getRealPosition(position);
                mOffset = positionOffset;
                invalidate();
                for (ViewPager2.OnPageChangeCallback c : mCallbacks) c.onPageScrolled(mScrolled, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                if (mAdapter == null || mAdapter.getListSize() == 0) return;
                mSelected = mAdapter.getRealPosition(position);
                invalidate();
                for (ViewPager2.OnPageChangeCallback c : mCallbacks) c.onPageSelected(mSelected);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (ViewPager2.OnPageChangeCallback c : mCallbacks) c.onPageScrollStateChanged(state);
            }
        });
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        mAdapter = adapter;
        return this;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener listener) {
        mOnPageClickListener = listener;
        return this;
    }

    public BannerViewPager<T> setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
        return this;
    }

    public BannerViewPager<T> setInterval(int interval) {
        mInterval = interval;
        return this;
    }

    public BannerViewPager<T> setScrollDuration(int scrollDuration) {
        mScrollDuration = scrollDuration;
        return this;
    }

    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        lifecycle.addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
                mPaused = false;
                startLoop();
            }

            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                mPaused = true;
                stopLoop();
            }
        });
        return this;
    }

    public BannerViewPager<T> disallowParentInterceptDownEvent(boolean disallowParentInterceptDownEvent) {
        mDisallowParentIntercept = disallowParentInterceptDownEvent;
        return this;
    }

    public BannerViewPager<T> setPageTransformer(ViewPager2.PageTransformer transformer) {
        mViewPager.setPageTransformer(transformer);
        return this;
    }

    /** Only the normal style (0) is drawn. */
    public BannerViewPager<T> setPageStyle(int pageStyle) {
        // The argument is ignored in this stub, unlike the library, whose multi-page styles also
        // show part of the neighbouring pages beside the current one.
        return this;
    }

    /** Only the round dots (0) are drawn. */
    public BannerViewPager<T> setIndicatorStyle(int indicatorStyle) {
        // The argument is ignored in this stub, unlike the library, which can also draw dash and
        // round-rectangle sliders in place of dots.
        return this;
    }

    /** 0: the dot jumps to the page chosen; any other mode: it slides along with the page. */
    public BannerViewPager<T> setIndicatorSlideMode(int slideMode) {
        mSlideMode = slideMode;
        return this;
    }

    /** 0: centre, 2: start, 4: end. */
    public BannerViewPager<T> setIndicatorGravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderColor(int normalColor, int checkedColor) {
        mNormalColor = normalColor;
        mCheckedColor = checkedColor;
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderRadius(int radius) {
        return setIndicatorSliderRadius(radius, radius);
    }

    public BannerViewPager<T> setIndicatorSliderRadius(int normalRadius, int checkedRadius) {
        mNormalRadius = normalRadius;
        mCheckedRadius = checkedRadius;
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderGap(int gap) {
        mGap = gap;
        return this;
    }

    public BannerViewPager<T> setIndicatorMargin(int left, int top, int right, int bottom) {
        mMargin[0] = left;
        mMargin[1] = top;
        mMargin[2] = right;
        mMargin[3] = bottom;
        return this;
    }

    public void registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        mCallbacks.add(callback);
    }

    /** Puts the adapter, with the settings made so far, on the pager. */
    public void create() {
        if (mAdapter == null) throw new NullPointerException("You must set adapter for BannerViewPager");
        mAdapter.setCanLoop(mCanLoop);
        mAdapter.setPageClickListener(mOnPageClickListener);
        mViewPager.setAdapter(mAdapter);
    }

    public void refreshData(List<T> list) {
        if (mAdapter == null) return;
        stopLoop();
        mAdapter.setData(list);
        mAdapter.notifyDataSetChanged();
        int size = list.size();
        int half = BaseBannerAdapter.MAX_VALUE / 2;
        mSelected = 0;
        if (mViewPager.isFakeDragging()) mViewPager.endFakeDrag(); // a turn was under way: ViewPager2 refuses to jump during it
        mViewPager.setCurrentItem(mCanLoop && size > 1 ? half - half % size : 0, false);
        invalidate();
        startLoop();
    }

    public List<T> getData() {
        return mAdapter == null ? Collections.emptyList() : mAdapter.getData();
    }

    private void startLoop() {
        if (!mPlaying && !mPaused && mCanLoop && isAttachedToWindow()
                && mAdapter != null && mAdapter.getListSize() > 1) {
            mPlaying = true;
            mHandler.postDelayed(mLoopRunnable, mInterval);
        }
    }

    private void stopLoop() {
        mPlaying = false;
        mHandler.removeCallbacks(mLoopRunnable);
    }

    private void playNext() {
        if (!mPlaying) return;
        int width = mViewPager.getWidth();
        if (width == 0 || mViewPager.isFakeDragging() || !mViewPager.beginFakeDrag()) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, width > 0);
        } else {
            // a drag over one page width in mScrollDuration ms
            ValueAnimator animator = ValueAnimator.ofFloat(0, width);
            float[] dragged = {0};
            animator.addUpdateListener(a -> {
                float value = (float) a.getAnimatedValue();
                mViewPager.fakeDragBy(dragged[0] - value);
                dragged[0] = value;
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mViewPager.endFakeDrag();
                }
            });
            animator.setDuration(mScrollDuration);
            animator.start();
        }
        mHandler.postDelayed(mLoopRunnable, mInterval);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopLoop();
                if (mDisallowParentIntercept) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startLoop();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = mAdapter == null ? 0 : mAdapter.getListSize();
        if (count <= 1) return;
        float radius = Math.max(mNormalRadius, mCheckedRadius);
        float step = 2 * radius + mGap;
        float total = count * step - mGap;
        float left = mGravity == 2 ? mMargin[0]
                : mGravity == 4 ? getWidth() - mMargin[2] - total
                : (getWidth() - total) / 2;
        float cy = getHeight() - mMargin[3] - radius;
        mPaint.setColor(mNormalColor);
        for (int i = 0; i < count; i++) canvas.drawCircle(left + radius + i * step, cy, mNormalRadius, mPaint);
        float checked = mSlideMode != 0 && mScrolled < count - 1 ? mScrolled + mOffset : mSelected;
        mPaint.setColor(mCheckedColor);
        canvas.drawCircle(left + radius + checked * step, cy, mCheckedRadius, mPaint);
    }
}

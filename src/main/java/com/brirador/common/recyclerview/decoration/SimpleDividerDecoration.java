/*
 * getItemOffsets reserves a gap under each item but the last. onDraw fills that gap with a
 * rectangle in the divider colour that spans the list's padded width.
 */
package com.brirador.common.recyclerview.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brirador.common.R;

/**
 * A thin line under every item of a vertical list but the last.
 */
public class SimpleDividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mHeight;

    public SimpleDividerDecoration(Context context) {
        mPaint.setColor(ContextCompat.getColor(context, R.color.common_color_divider));
        // About one density-scaled pixel, rounded and never below 1. Example: density 2.75 gives 3
        // pixels, and density 0.75 gives 1.
        mHeight = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The last adapter position gets no gap, so the lines stop after the second-to-last item.
        outRect.set(0, 0, 0, position < state.getItemCount() - 1 ? mHeight : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Skips the last item, which has no gap to fill.
            if (parent.getChildAdapterPosition(child) >= state.getItemCount() - 1) continue;
            // The line starts at the child's bottom edge, inside the space reserved for it.
            int top = child.getBottom();
            c.drawRect(left, top, right, top + mHeight, mPaint);
        }
    }
}

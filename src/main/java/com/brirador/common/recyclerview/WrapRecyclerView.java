/*
 * setAdapter wraps the given adapter in WrapAdapter. WrapAdapter puts the footer views after the
 * inner rows, forwards the inner adapter's change events unchanged, and gives each footer its own
 * view type. Because footers only follow the rows, an inner position is the same number in the
 * wrapper. Footers can be added before or after an adapter is set.
 */
package com.brirador.common.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView that shows footer views after the rows of the adapter it is given. The adapter is
 * wrapped; its changes are passed on to the wrapper.
 */
public class WrapRecyclerView extends RecyclerView {

    /**
     * Footer types start here, so the inner adapter's view types must stay below it or their rows
     * would be built as footers.
     */
    private static final int TYPE_FOOTER_BASE = Integer.MAX_VALUE / 2;

    private final List<View> mFooterViews = new ArrayList<>();
    private WrapAdapter mWrapAdapter;

    public WrapRecyclerView(@NonNull Context context) {
        super(context);
    }

    public WrapRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setAdapter(@Nullable Adapter adapter) {
        // A null adapter clears the wrapper as well.
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    /** Inflates the layout and adds it below the rows; returns the footer's root view. */
    public View addFooterView(int layoutId) {
        View footer = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        mFooterViews.add(footer);
        if (mWrapAdapter != null) {
            // getItemCount already includes the new footer, so its index is the last one. Example:
            // 5 rows and a first footer give a count of 6, inserted at 5.
            mWrapAdapter.notifyItemInserted(mWrapAdapter.getItemCount() - 1);
        }
        return footer;
    }

    private class WrapAdapter extends Adapter<RecyclerView.ViewHolder> {
        private final Adapter<RecyclerView.ViewHolder> mInner;

        WrapAdapter(Adapter<RecyclerView.ViewHolder> inner) {
            mInner = inner;
            // Inner positions equal wrapper positions, so range events pass through with the same
            // numbers.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start, count);
                }

                @Override
                public void onItemRangeChanged(int start, int count, @Nullable Object payload) {
                    notifyItemRangeChanged(start, count, payload);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start, count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start, count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    // A move is reported as a full refresh.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Footers are counted even when the inner adapter is empty, so they still show.
            return mInner.getItemCount() + mFooterViews.size();
        }

        @Override
        public int getItemViewType(int position) {
            int innerCount = mInner.getItemCount();
            // Example: with 3 rows and 2 footers, position 4 gets TYPE_FOOTER_BASE + 1, which is
            // the second footer.
            return position < innerCount ? mInner.getItemViewType(position)
                    : TYPE_FOOTER_BASE + position - innerCount;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType >= TYPE_FOOTER_BASE) {
                // The footer's own view becomes the holder's itemView; nothing is inflated.
                return new RecyclerView.ViewHolder(mFooterViews.get(viewType - TYPE_FOOTER_BASE)) { };
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Footer holders are never bound; they show whatever the caller set on the view.
            if (position < mInner.getItemCount()) {
                mInner.onBindViewHolder(holder, position);
            }
        }
    }
}

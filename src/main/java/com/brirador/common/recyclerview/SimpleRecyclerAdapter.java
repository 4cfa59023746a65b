/*
 * Wraps the subclass's convert in one delegate that accepts every item, so every row uses the
 * layout passed to the constructor.
 */
package com.brirador.common.recyclerview;

import android.content.Context;

import java.util.List;

/**
 * A list of one row layout: every item is bound by {@link #convert}.
 */
public abstract class SimpleRecyclerAdapter<T> extends MultiRecyclerAdapter<T> {

    public SimpleRecyclerAdapter(Context context, List<T> dataList, final int layoutId) {
        super(context, dataList);
        addItemViewDelegate(new BaseDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Because this accepts everything, a delegate added later is never chosen.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                SimpleRecyclerAdapter.this.convert(holder, t, position);
            }
        });
    }

    public abstract void convert(ViewHolder holder, T data, int position);
}

package com.brirador.common.recyclerview;

import android.content.Context;

/**
 * One kind of row of a {@link MultiRecyclerAdapter}: the adapter shows an item with the first
 * delegate whose isForViewType accepts it.
 */
public abstract class BaseDelegate<T> {

    private Context mContext;

    /** The adapter's context, set when the delegate is added. */
    public Context getContext() {
        return mContext;
    }

    void setContext(Context context) {
        mContext = context;
    }

    public abstract int getItemViewLayoutId();

    public abstract boolean isForViewType(T item, int position);

    public abstract void convert(ViewHolder holder, T t, int position);
}

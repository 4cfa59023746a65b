/*
 * Each position's view type is the index of the first delegate that accepts its item. That index
 * then picks the layout in onCreateViewHolder and the binder in onBindViewHolder. One optional
 * listener receives clicks on whole rows, resolved to the holder's current position.
 */
package com.brirador.common.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter over one list whose rows are drawn by delegates: each item is shown by the first
 * added delegate whose isForViewType accepts it. The list is held, not copied.
 */
public class MultiRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    protected final Context mContext;
    protected final List<T> mDataList;
    /**
     * Order decides which delegate wins when several accept the same item.
     */
    private final List<BaseDelegate<T>> mDelegates = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public MultiRecyclerAdapter(Context context, List<T> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    public MultiRecyclerAdapter<T> addItemViewDelegate(BaseDelegate<T> delegate) {
        // The delegate gets its context before it is used, so getContext is already set in
        // convert.
        delegate.setContext(mContext);
        mDelegates.add(delegate);
        return this;
    }

    public List<T> getDataList() {
        return mDataList;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        T item = mDataList.get(position);
        for (int i = 0; i < mDelegates.size(); i++) {
            // Example: with a header delegate added first and a row delegate second, a header item
            // gets type 0 and every other item gets type 1.
            if (mDelegates.get(i).isForViewType(item, position)) return i;
        }
        // An item that no delegate accepts fails here rather than being shown with a wrong layout.
        throw new IllegalArgumentException("No delegate shows the item at position " + position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Falls back to the parent's context when the adapter was built with a null context.
        Context context = mContext != null ? mContext : parent.getContext();
        final ViewHolder holder = ViewHolder.createViewHolder(context, parent,
                mDelegates.get(viewType).getItemViewLayoutId());
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time because a holder is reused for other rows; a
            // click during an update, which gives NO_POSITION, is ignored.
            int position = holder.getAdapterPosition();
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(v, holder, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The holder's stored type picks the delegate, so isForViewType is not asked again.
        mDelegates.get(holder.getItemViewType()).convert(holder, mDataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}

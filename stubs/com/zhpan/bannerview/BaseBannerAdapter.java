// Stand-in for BannerViewPager's BaseBannerAdapter (com.zhpan.bannerview), which is not served:
// subclasses give the page layout (getLayoutId) and bind a page (bindData). Page layouts must fill
// the pager (match_parent), as ViewPager2 requires. With loop on and more than one page the pages
// repeat, and positions handed out are the page's index in the data.
package com.zhpan.bannerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBannerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    static final int MAX_VALUE = 500;

    protected List<T> mList = new ArrayList<>();
    private boolean isCanLoop;
    private BannerViewPager.OnPageClickListener mPageClickListener;

    public abstract int getLayoutId(int viewType);

    protected abstract void bindData(BaseViewHolder<T> holder, T data, int position, int pageSize);

    public BaseViewHolder<T> createViewHolder(@NonNull ViewGroup parent, View itemView, int viewType) {
        return new BaseViewHolder<>(itemView);
    }

    @NonNull
    @Override
    public final BaseViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        BaseViewHolder<T> holder = createViewHolder(parent, itemView, viewType);
        itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (mPageClickListener != null && position != RecyclerView.NO_POSITION) {
                mPageClickListener.onPageClick(v, getRealPosition(position));
            }
        });
        return holder;
    }

    @Override
    public final void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position) {
        int realPosition = getRealPosition(position);
        bindData(holder, mList.get(realPosition), realPosition, mList.size());
    }

    @Override
    public int getItemCount() {
        return isCanLoop && mList.size() > 1 ? MAX_VALUE : mList.size();
    }

    public List<T> getData() {
        return mList;
    }

    int getListSize() {
        return mList.size();
    }

    int getRealPosition(int position) {
        return mList.isEmpty() ? 0 : position % mList.size();
    }

    void setData(List<T> list) {
        mList = new ArrayList<>(list);
    }

    void setCanLoop(boolean canLoop) {
        isCanLoop = canLoop;
    }

    void setPageClickListener(BannerViewPager.OnPageClickListener listener) {
        mPageClickListener = listener;
    }
}

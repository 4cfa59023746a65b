// Stand-in for BaseRecyclerViewAdapterHelper's OnItemClickListener
// (com.chad.library.adapter.base.listener), which is not served.
package com.chad.library.adapter.base.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface OnItemClickListener {
    void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position);
}

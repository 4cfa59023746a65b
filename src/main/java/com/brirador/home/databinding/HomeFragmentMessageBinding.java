/*
 * Keeps the refresh layout and its list as final public fields, set once when the subclass
 * constructor calls this one.
 */
package com.brirador.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Abstract type for home_fragment_message: one message tab, a refreshable list.
 * DataBinderMapperImpl builds its Impl.
 */
@SuppressWarnings("ALL")
public abstract class HomeFragmentMessageBinding extends ViewDataBinding {
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvMessageView;

  /**
   * _localFieldCount reaches ViewDataBinding as the number of observed fields; the Impl passes 0
   * and keeps the root FrameLayout itself.
   */
  protected HomeFragmentMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout refreshLayout,
      RecyclerView rvMessageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.rvMessageView = rvMessageView;
  }

}

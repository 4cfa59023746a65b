package com.brirador.home.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract type for home_item_grid_view, which has no views with ids.
 * DataBinderMapperImpl builds its Impl.
 */
@SuppressWarnings("ALL")
public abstract class HomeItemGridViewBinding extends ViewDataBinding {
  protected HomeItemGridViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

}

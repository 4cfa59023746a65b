package com.brirador.home.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract type for home_item_mall_view, which has no views with ids.
 * DataBinderMapperImpl builds its Impl.
 */
@SuppressWarnings("ALL")
public abstract class HomeItemMallViewBinding extends ViewDataBinding {
  protected HomeItemMallViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

}

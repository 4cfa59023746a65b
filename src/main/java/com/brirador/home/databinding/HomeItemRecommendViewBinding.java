package com.brirador.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirador.home.R;

/**
 * Abstract type for home_item_recommend_view, which has no views with ids.
 */
@SuppressWarnings("ALL")
public abstract class HomeItemRecommendViewBinding extends ViewDataBinding {
  protected HomeItemRecommendViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static HomeItemRecommendViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeItemRecommendViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeItemRecommendViewBinding>inflateInternal(inflater, R.layout.home_item_recommend_view, root, attachToRoot, component);
  }

  @NonNull
  public static HomeItemRecommendViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeItemRecommendViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HomeItemRecommendViewBinding>inflateInternal(inflater, R.layout.home_item_recommend_view, null, false, component);
  }

  public static HomeItemRecommendViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeItemRecommendViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Goes through the mapper, so the root must carry the tag "layout/home_item_recommend_view_0".
    return (HomeItemRecommendViewBinding)bind(component, view, R.layout.home_item_recommend_view);
  }
}

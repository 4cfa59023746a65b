package com.brirador.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirador.home.R;
import com.zhpan.bannerview.BannerViewPager;

/**
 * Abstract type for home_item_banner_view: the banner component.
 */
@SuppressWarnings("ALL")
public abstract class HomeItemBannerViewBinding extends ViewDataBinding {
  @NonNull
  public final BannerViewPager bvHomeBanner;

  protected HomeItemBannerViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BannerViewPager bvHomeBanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bvHomeBanner = bvHomeBanner;
  }

  @NonNull
  public static HomeItemBannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeItemBannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeItemBannerViewBinding>inflateInternal(inflater, R.layout.home_item_banner_view, root, attachToRoot, component);
  }

  @NonNull
  public static HomeItemBannerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeItemBannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HomeItemBannerViewBinding>inflateInternal(inflater, R.layout.home_item_banner_view, null, false, component);
  }

  public static HomeItemBannerViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeItemBannerViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Goes through the mapper, so the root must carry the tag "layout/home_item_banner_view_0".
    return (HomeItemBannerViewBinding)bind(component, view, R.layout.home_item_banner_view);
  }
}

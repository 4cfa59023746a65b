/*
 * Exposes the banner's BannerViewPager as a final field that the subclass constructor supplies;
 * the root view stays with the subclass.
 */
package com.brirador.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zhpan.bannerview.BannerViewPager;

/**
 * Abstract type for home_item_banner_view: the banner component.
 * DataBinderMapperImpl builds its Impl.
 */
@SuppressWarnings("ALL")
public abstract class HomeItemBannerViewBinding extends ViewDataBinding {
  @NonNull
  public final BannerViewPager bvHomeBanner;

  /**
   * _localFieldCount is forwarded as the count of observed fields, and the Impl passes 0.
   */
  protected HomeItemBannerViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BannerViewPager bvHomeBanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bvHomeBanner = bvHomeBanner;
  }

}

/*
 * Abstract data-binding holder for the home_activity_city_select layout; it exposes nine views as
 * final fields and offers static inflate and bind entry points. The non-deprecated overloads fill
 * in DataBindingUtil.getDefaultComponent() and forward to the deprecated ones, which pass this
 * layout's resource id to ViewDataBinding. For that id the mapper builds
 * HomeActivityCitySelectBindingImpl, which supplies the views to the constructor.
 */
package com.brirador.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.brirador.home.R;

@SuppressWarnings("ALL")
public abstract class HomeActivityCitySelectBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout clContentView;

  @NonNull
  public final LinearLayout llCurrentPosition;

  @NonNull
  public final LinearLayout llRelocation;

  @NonNull
  public final RecyclerView rvHomeCitySelect;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvCityName;

  @NonNull
  public final AppCompatTextView tvRelocation;

  @NonNull
  public final AppCompatTextView tvSearch;

  @NonNull
  public final AppCompatTextView tvTip;

  /**
   * _localFieldCount is the number of observed fields passed to ViewDataBinding. The views are
   * stored as received, so the subclass must pass them in the order of this parameter list.
   */
  protected HomeActivityCitySelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout clContentView, LinearLayout llCurrentPosition, LinearLayout llRelocation,
      RecyclerView rvHomeCitySelect, TitleBar titleBar, AppCompatTextView tvCityName,
      AppCompatTextView tvRelocation, AppCompatTextView tvSearch, AppCompatTextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContentView = clContentView;
    this.llCurrentPosition = llCurrentPosition;
    this.llRelocation = llRelocation;
    this.rvHomeCitySelect = rvHomeCitySelect;
    this.titleBar = titleBar;
    this.tvCityName = tvCityName;
    this.tvRelocation = tvRelocation;
    this.tvSearch = tvSearch;
    this.tvTip = tvTip;
  }

  @NonNull
  public static HomeActivityCitySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeActivityCitySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeActivityCitySelectBinding>inflateInternal(inflater, R.layout.home_activity_city_select, root, attachToRoot, component);
  }

  @NonNull
  public static HomeActivityCitySelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: the overload it calls passes a null root and attachToRoot false,
    // so the caller adds the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeActivityCitySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HomeActivityCitySelectBinding>inflateInternal(inflater, R.layout.home_activity_city_select, null, false, component);
  }

  public static HomeActivityCitySelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeActivityCitySelectBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the ViewDataBinding resolved for this layout id; the view is expected to carry the
    // layout/home_activity_city_select_0 tag that the mapper checks.
    return (HomeActivityCitySelectBinding)bind(component, view, R.layout.home_activity_city_select);
  }
}

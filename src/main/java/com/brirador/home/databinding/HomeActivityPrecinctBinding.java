/*
 * Abstract data-binding holder for home_activity_precinct, with six view fields: the content view,
 * search box, search row, precinct list, title bar and cancel text. Its inflate and bind overloads
 * follow one chain. The non-deprecated ones supply DataBindingUtil.getDefaultComponent(), and the
 * deprecated ones pass this layout's id to ViewDataBinding. The mapper then matches the
 * layout/home_activity_precinct_0 tag and builds HomeActivityPrecinctBindingImpl.
 */
package com.brirador.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.brirador.home.R;

@SuppressWarnings("ALL")
public abstract class HomeActivityPrecinctBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout clContentView;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final LinearLayout llSearchView;

  @NonNull
  public final RecyclerView rvPrecinct;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvCancel;

  /**
   * Stores each view exactly as received; the subclass decides which mapped view goes into which
   * parameter, so any reordering of this list must be matched there.
   */
  protected HomeActivityPrecinctBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout clContentView, AppCompatEditText etSearch, LinearLayout llSearchView,
      RecyclerView rvPrecinct, TitleBar titleBar, AppCompatTextView tvCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContentView = clContentView;
    this.etSearch = etSearch;
    this.llSearchView = llSearchView;
    this.rvPrecinct = rvPrecinct;
    this.titleBar = titleBar;
    this.tvCancel = tvCancel;
  }

  @NonNull
  public static HomeActivityPrecinctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so callers need not pass one; the four-argument overload it
    // calls is deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeActivityPrecinctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeActivityPrecinctBinding>inflateInternal(inflater, R.layout.home_activity_precinct, root, attachToRoot, component);
  }

  @NonNull
  public static HomeActivityPrecinctBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeActivityPrecinctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null root and attachToRoot false.
    return ViewDataBinding.<HomeActivityPrecinctBinding>inflateInternal(inflater, R.layout.home_activity_precinct, null, false, component);
  }

  public static HomeActivityPrecinctBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeActivityPrecinctBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that ViewDataBinding resolves for this layout id.
    return (HomeActivityPrecinctBinding)bind(component, view, R.layout.home_activity_precinct);
  }
}

/*
 * Abstract data binding base for the browser fragment layout, holding the refresh layout and
 * browser view as fields set by a concrete subclass. Each inflate overload funnels into
 * ViewDataBinding.inflateInternal with the same layout id. Each bind overload funnels into
 * ViewDataBinding.bind. Both pass either an explicit binding component or DataBindingUtil's
 * default one.
 */
package com.brirador.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirador.common.R;
import com.brirador.common.widget.BrowserView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class CommonFragmentBrowserBinding extends ViewDataBinding {
  @NonNull
  public final SmartRefreshLayout slBrowserRefresh;

  @NonNull
  public final BrowserView wvBrowserView;

  /**
   * The subclass passes in the views it found; _localFieldCount is the number of observed fields
   * the binding tracks.
   */
  protected CommonFragmentBrowserBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SmartRefreshLayout slBrowserRefresh, BrowserView wvBrowserView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.slBrowserRefresh = slBrowserRefresh;
    this.wvBrowserView = wvBrowserView;
  }

  @NonNull
  public static CommonFragmentBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonFragmentBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is cast to this type, so the layout id must map to a subclass of it.
    return (CommonFragmentBrowserBinding)ViewDataBinding.<CommonFragmentBrowserBinding>inflateInternal(inflater, R.layout.common_fragment_browser, root, attachToRoot, component);
  }

  @NonNull
  public static CommonFragmentBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonFragmentBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and no attach, so the caller must add the returned root itself.
    return (CommonFragmentBrowserBinding)ViewDataBinding.<CommonFragmentBrowserBinding>inflateInternal(inflater, R.layout.common_fragment_browser, null, false, component);
  }

  @NonNull
  public static CommonFragmentBrowserBinding bind(@NonNull View view) {
    // Uses the default component, as the two non-deprecated inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonFragmentBrowserBinding bind(@NonNull View view, @Nullable Object component) {
    return (CommonFragmentBrowserBinding)bind(component, view, R.layout.common_fragment_browser);
  }
}

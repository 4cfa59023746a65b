/*
 * Binds the browser activity layout to typed fields. inflate reads the layout, and bind finds the
 * progress bar, refresh layout, title bar and browser view under the root, failing fast when any
 * of them is absent. The resulting object holds those views for the caller to use directly.
 */
package com.brirador.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hjq.bar.TitleBar;
import com.brirador.common.R;
import com.brirador.common.widget.BrowserView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class CommonActivityBrowserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pbBrowserProgress;

  @NonNull
  public final SmartRefreshLayout slBrowserRefresh;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final BrowserView wvBrowserView;

  private CommonActivityBrowserBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar pbBrowserProgress, @NonNull SmartRefreshLayout slBrowserRefresh,
      @NonNull TitleBar titleBar, @NonNull BrowserView wvBrowserView) {
    this.rootView = rootView;
    this.pbBrowserProgress = pbBrowserProgress;
    this.slBrowserRefresh = slBrowserRefresh;
    this.titleBar = titleBar;
    this.wvBrowserView = wvBrowserView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonActivityBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonActivityBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so layout parameters come from parent while the adding is
    // done by hand below. This way bind always receives the inflated root itself, not the parent.
    View root = inflater.inflate(R.layout.common_activity_browser, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonActivityBrowserBinding bind(@NonNull View rootView) {
    // Look up each required view; id holds the one reported if missing.
    int id;
    // Each failed lookup breaks out of this block with id still set to that view. For example, a
    // missing title bar leaves id equal to R.id.title_bar, so the error names it. The block
    // returns only when all four views are found.
    missingId: {
      id = R.id.pb_browser_progress;
      ProgressBar pbBrowserProgress = rootView.findViewById(id);
      if (pbBrowserProgress == null) {
        break missingId;
      }

      id = R.id.sl_browser_refresh;
      SmartRefreshLayout slBrowserRefresh = rootView.findViewById(id);
      if (slBrowserRefresh == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.wv_browser_view;
      BrowserView wvBrowserView = rootView.findViewById(id);
      if (wvBrowserView == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new CommonActivityBrowserBinding((LinearLayout) rootView, pbBrowserProgress,
          slBrowserRefresh, titleBar, wvBrowserView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the scan activity layout, holding its title bar and the ZXingView scanner view under a
 * LinearLayout root. bind checks for both views and throws a NullPointerException naming the first
 * one it cannot find.
 */
package com.brirador.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.hjq.bar.TitleBar;
import com.brirador.common.R;

public final class CommonActivityScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ZXingView zxingview;

  private CommonActivityScanBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar,
      @NonNull ZXingView zxingview) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.zxingview = zxingview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind works on the new root. Attaching is done by hand and
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.common_activity_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonActivityScanBinding bind(@NonNull View rootView) {
    // Look up each required view; id holds the one reported if missing.
    int id;
    // The title bar is checked before the scanner, so when both are missing the message names
    // title_bar.
    missingId: {
      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.zxingview;
      ZXingView zxingview = rootView.findViewById(id);
      if (zxingview == null) {
        break missingId;
      }

      return new CommonActivityScanBinding((LinearLayout) rootView, titleBar, zxingview);
    }
    // Converts the id left by the failed lookup into its resource name, so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

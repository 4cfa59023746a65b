/*
 * Binds the image selection activity layout to its floating action button, image list RecyclerView
 * and title bar under a LinearLayout root. inflate builds the view tree and passes its root to
 * bind. bind looks the three views up in a fixed order and stops at the first one that is missing.
 */
package com.brirador.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hjq.bar.TitleBar;
import com.brirador.common.R;
import com.brirador.common.widget.FloatActionButton;

public final class CommonActivityImageSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatActionButton fab;

  @NonNull
  public final RecyclerView rvImageSelectList;

  @NonNull
  public final TitleBar titleBar;

  private CommonActivityImageSelectBinding(@NonNull LinearLayout rootView,
      @NonNull FloatActionButton fab, @NonNull RecyclerView rvImageSelectList,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.fab = fab;
    this.rvImageSelectList = rvImageSelectList;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonActivityImageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonActivityImageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. Adding happens below when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.common_activity_image_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonActivityImageSelectBinding bind(@NonNull View rootView) {
    // Look up each required view; id holds the one reported if missing.
    int id;
    // Lookups run fab, then list, then title bar. If both the list and the title bar were absent,
    // id would hold R.id.rv_image_select_list at the break, so only the first missing view is
    // reported.
    missingId: {
      id = R.id.fab;
      FloatActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.rv_image_select_list;
      RecyclerView rvImageSelectList = rootView.findViewById(id);
      if (rvImageSelectList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, otherwise it throws ClassCastException.
      return new CommonActivityImageSelectBinding((LinearLayout) rootView, fab, rvImageSelectList,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

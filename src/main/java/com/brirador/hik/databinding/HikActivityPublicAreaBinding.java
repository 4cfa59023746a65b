/*
 * Holds typed references to the views of the hik_activity_public_area layout: a LinearLayout root
 * containing a SmartRefreshLayout and a RecyclerView. Both inflate overloads lead into bind. bind
 * looks up each child by id and either builds the holder or throws a NullPointerException naming
 * the first id it could not find.
 */
package com.brirador.hik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brirador.hik.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class HikActivityPublicAreaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvContentView;

  private HikActivityPublicAreaBinding(@NonNull LinearLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvContentView) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvContentView = rvContentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HikActivityPublicAreaBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes from the XML are not turned into layout
    // params, so the caller must set them if it needs them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HikActivityPublicAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens in the next step, so
    // attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.hik_activity_public_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HikActivityPublicAreaBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_content_view;
      RecyclerView rvContentView = rootView.findViewById(id);
      if (rvContentView == null) {
        break missingId;
      }

      // The cast assumes the view passed in is a LinearLayout; any other type fails here with a
      // ClassCastException.
      return new HikActivityPublicAreaBinding((LinearLayout) rootView, refreshLayout,
          rvContentView);
    }
    // getResourceName returns the full package:type/entry name, so the message ends in
    // id/rv_content_view when only the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

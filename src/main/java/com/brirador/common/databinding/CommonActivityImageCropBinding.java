/*
 * Wraps the image crop activity layout, exposing only its ConstraintLayout root since no child
 * views are bound.
 */
package com.brirador.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brirador.common.R;

public final class CommonActivityImageCropBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private CommonActivityImageCropBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonActivityImageCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonActivityImageCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, then added to parent by hand only when requested; parent
    // must be non-null in that case.
    View root = inflater.inflate(R.layout.common_activity_image_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonActivityImageCropBinding bind(@NonNull View rootView) {
    // Rejects a null root up front with a message naming the argument. Any root that is not a
    // ConstraintLayout fails the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CommonActivityImageCropBinding((ConstraintLayout) rootView);
  }
}

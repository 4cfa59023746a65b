/*
 * Binds the image selection grid item, whose RatioFrameLayout root holds a check box, the frame
 * around it and a ScaleImageView. inflate builds the views, and bind looks the three children up
 * in order. bind either returns the filled binding or throws a NullPointerException that names the
 * first missing view.
 */
package com.brirador.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.brirador.common.R;
import com.brirador.common.widget.RatioFrameLayout;
import com.brirador.common.widget.ScaleImageView;

public final class CommonItemImageSelectBinding implements ViewBinding {
  @NonNull
  private final RatioFrameLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbImageSelectCheck;

  @NonNull
  public final FrameLayout flImageSelectCheck;

  @NonNull
  public final ScaleImageView ivImageSelectImage;

  private CommonItemImageSelectBinding(@NonNull RatioFrameLayout rootView,
      @NonNull AppCompatCheckBox cbImageSelectCheck, @NonNull FrameLayout flImageSelectCheck,
      @NonNull ScaleImageView ivImageSelectImage) {
    this.rootView = rootView;
    this.cbImageSelectCheck = cbImageSelectCheck;
    this.flImageSelectCheck = flImageSelectCheck;
    this.ivImageSelectImage = ivImageSelectImage;
  }

  @Override
  @NonNull
  public RatioFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonItemImageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonItemImageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so layout parameters come from parent but the returned
    // root is the item itself. Adding to parent happens below only on request, and then parent
    // must be non-null.
    View root = inflater.inflate(R.layout.common_item_image_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonItemImageSelectBinding bind(@NonNull View rootView) {
    // Look up each required view; id holds the one reported if missing.
    int id;
    // The order is check box, check frame, image. With the frame and the image both absent, id
    // stops at R.id.fl_image_select_check and only that view is named.
    missingId: {
      id = R.id.cb_image_select_check;
      AppCompatCheckBox cbImageSelectCheck = rootView.findViewById(id);
      if (cbImageSelectCheck == null) {
        break missingId;
      }

      id = R.id.fl_image_select_check;
      FrameLayout flImageSelectCheck = rootView.findViewById(id);
      if (flImageSelectCheck == null) {
        break missingId;
      }

      id = R.id.iv_image_select_image;
      ScaleImageView ivImageSelectImage = rootView.findViewById(id);
      if (ivImageSelectImage == null) {
        break missingId;
      }

      // The root must be a RatioFrameLayout or this cast throws ClassCastException.
      return new CommonItemImageSelectBinding((RatioFrameLayout) rootView, cbImageSelectCheck,
          flImageSelectCheck, ivImageSelectImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

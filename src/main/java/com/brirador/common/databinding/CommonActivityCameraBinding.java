/*
 * Wraps the camera activity layout, whose ConstraintLayout root has no child views bound, so the
 * binding exposes only that root.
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

public final class CommonActivityCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private CommonActivityCameraBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added by hand when attachToParent is true; a null parent in that
    // case makes addView throw.
    View root = inflater.inflate(R.layout.common_activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonActivityCameraBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException naming rootView at once. The cast below then
    // requires the root to be a ConstraintLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CommonActivityCameraBinding((ConstraintLayout) rootView);
  }
}

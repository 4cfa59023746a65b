/*
 * Binds the image preview activity layout, whose FrameLayout root holds the PhotoViewPager that
 * the caller drives. inflate creates the views and hands the root to bind, which looks up the
 * pager and fails when it is absent.
 */
package com.brirador.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brirador.common.R;
import com.brirador.common.widget.PhotoViewPager;

public final class CommonActivityImagePreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PhotoViewPager vpImagePreviewPager;

  private CommonActivityImagePreviewBinding(@NonNull FrameLayout rootView,
      @NonNull PhotoViewPager vpImagePreviewPager) {
    this.rootView = rootView;
    this.vpImagePreviewPager = vpImagePreviewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false here and done by hand afterwards, so bind receives the inflated root
    // and not the parent. Passing attachToParent true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.common_activity_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonActivityImagePreviewBinding bind(@NonNull View rootView) {
    // Look up the required view; id holds the one reported if missing.
    int id;
    // Leaving this block by break means the pager was not found, and the code after it turns id
    // into a resource name for the error.
    missingId: {
      id = R.id.vp_image_preview_pager;
      PhotoViewPager vpImagePreviewPager = rootView.findViewById(id);
      if (vpImagePreviewPager == null) {
        break missingId;
      }

      // The root must be a FrameLayout or the cast throws.
      return new CommonActivityImagePreviewBinding((FrameLayout) rootView, vpImagePreviewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

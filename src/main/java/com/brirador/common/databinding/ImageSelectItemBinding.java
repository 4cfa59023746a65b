/*
 * Binds the image select item layout, whose root is a LinearLayout and which exposes no child
 * views. Inflation builds the view detached, adds it to the given parent if asked, and passes the
 * root to bind, which only checks for null and casts it.
 */
package com.brirador.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brirador.common.R;

/**
 * A view binding for the layout file {@code image_select_item.xml}.
 * <p>
 * Note: This class is automatically generated and should not be modified.
 */
public final class ImageSelectItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ImageSelectItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes the returned view the layout's root rather than the parent;
    // attaching, if requested, happens in the next step and then needs a non-null parent.
    View root = inflater.inflate(R.layout.image_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageSelectItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ImageSelectItemBinding((LinearLayout) rootView);
  }
}

/*
 * Wraps an inflated tips popup layout whose root is a CardView and gives typed access to its icon
 * and message views. Both inflate overloads build the view tree detached, add it to the parent if
 * asked, and then pass it to bind. bind looks up each required child by ID and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.brirador.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.brirador.common.R;

/**
 * A view binding for the layout file {@code common_tips_popup_view.xml}.
 * <p>
 * Note: This class is automatically generated and should not be modified.
 */
public final class CommonTipsPopupViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The view with the ID {@code iv_tips_icon}.
   */
  @NonNull
  public final AppCompatImageView ivTipsIcon;

  /**
   * The view with the ID {@code tv_tips_message}.
   */
  @NonNull
  public final AppCompatTextView tvTipsMessage;

  private CommonTipsPopupViewBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView ivTipsIcon, @NonNull AppCompatTextView tvTipsMessage) {
    this.rootView = rootView;
    this.ivTipsIcon = ivTipsIcon;
    this.tvTipsMessage = tvTipsMessage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTipsPopupViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTipsPopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false so the returned view is the layout's own root
    // and not the parent, while the parent can still supply layout parameters; attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.common_tips_popup_view, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTipsPopupViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends each failed lookup to one shared error path; id holds the ID tried
    // last, so the message names the view that was missing.
    missingId: {
      id = R.id.iv_tips_icon;
      AppCompatImageView ivTipsIcon = rootView.findViewById(id);
      if (ivTipsIcon == null) {
        break missingId;
      }

      id = R.id.tv_tips_message;
      AppCompatTextView tvTipsMessage = rootView.findViewById(id);
      if (tvTipsMessage == null) {
        break missingId;
      }

      return new CommonTipsPopupViewBinding((CardView) rootView, ivTipsIcon, tvTipsMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

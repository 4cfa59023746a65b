/*
 * Binds the hik_adapter_public_area layout, a CardView root with one image view and two text
 * views, to a holder with typed fields. inflate creates the card and hands it to bind. bind
 * resolves iv_icon, tv_name and tv_status in that order and throws on the first that is absent, so
 * a holder only exists when all three were found.
 */
package com.brirador.hik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.brirador.hik.R;

public final class HikAdapterPublicAreaBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvStatus;

  private HikAdapterPublicAreaBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvStatus) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HikAdapterPublicAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HikAdapterPublicAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build the card's layout params. The card joins parent only when
    // attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.hik_adapter_public_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HikAdapterPublicAreaBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_icon;
      // findViewById searches the card and all its descendants, so these ids may sit at any depth
      // beneath it.
      AppCompatImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_status;
      AppCompatTextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      // The cast requires the view passed in to be a CardView, otherwise a ClassCastException is
      // thrown.
      return new HikAdapterPublicAreaBinding((CardView) rootView, ivIcon, tvName, tvStatus);
    }
    // Example: if iv_icon and tv_name exist but tv_status does not, id is R.id.tv_status here and
    // the message ends with id/tv_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

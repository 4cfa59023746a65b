/*
 * Wraps the item_edit_view layout, a LinearLayout holding a single EditText, so callers reach the
 * field through inputIdEt instead of looking it up. bind does the one lookup and throws a
 * NullPointerException naming input_id_et if it is absent.
 */
package com.brirador.hik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brirador.hik.R;

public final class ItemEditViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText inputIdEt;

  private ItemEditViewBinding(@NonNull LinearLayout rootView, @NonNull EditText inputIdEt) {
    this.rootView = rootView;
    this.inputIdEt = inputIdEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root's layout_ attributes are not applied as layout
    // params; the caller adds and sizes the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_edit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.input_id_et;
      EditText inputIdEt = rootView.findViewById(id);
      if (inputIdEt == null) {
        break missingId;
      }

      // The view passed in must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ItemEditViewBinding((LinearLayout) rootView, inputIdEt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

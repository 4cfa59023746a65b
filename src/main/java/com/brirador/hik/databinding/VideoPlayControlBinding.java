/*
 * Holds the controls of the video_play_control layout: a CheckTextButton, two ImageViews and the
 * LinearLayout that contains them. bind looks up the three buttons by id in order and throws on
 * the first absent one. The container needs no lookup because it is the root itself.
 * HikActivityRealPlayBinding.bind also calls bind here on its play_control_bar view, so these
 * checks run whenever that larger layout is bound.
 */
package com.brirador.hik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brirador.hik.R;
import com.videogo.widget.CheckTextButton;

public final class VideoPlayControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckTextButton fullscreenButton;

  @NonNull
  public final ImageView playSoundBtn;

  @NonNull
  public final ImageView playStopBtn;

  /**
   * Always the same object as rootView, exposed under its own name.
   */
  @NonNull
  public final LinearLayout rlplayControlRl;

  private VideoPlayControlBinding(@NonNull LinearLayout rootView,
      @NonNull CheckTextButton fullscreenButton, @NonNull ImageView playSoundBtn,
      @NonNull ImageView playStopBtn, @NonNull LinearLayout rlplayControlRl) {
    this.rootView = rootView;
    this.fullscreenButton = fullscreenButton;
    this.playSoundBtn = playSoundBtn;
    this.playStopBtn = playStopBtn;
    this.rlplayControlRl = rlplayControlRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view joins parent only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.video_play_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayControlBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fullscreen_button;
      CheckTextButton fullscreenButton = rootView.findViewById(id);
      if (fullscreenButton == null) {
        break missingId;
      }

      id = R.id.play_sound_btn;
      ImageView playSoundBtn = rootView.findViewById(id);
      if (playSoundBtn == null) {
        break missingId;
      }

      id = R.id.play_stop_btn;
      ImageView playStopBtn = rootView.findViewById(id);
      if (playStopBtn == null) {
        break missingId;
      }

      // No lookup here: the container is the root passed in, so it cannot be missing and has no id
      // check. The cast still fails with ClassCastException if the root is not a LinearLayout.
      LinearLayout rlplayControlRl = (LinearLayout) rootView;

      return new VideoPlayControlBinding((LinearLayout) rootView, fullscreenButton, playSoundBtn,
          playStopBtn, rlplayControlRl);
    }
    // id can only be one of the three button ids, since the container is never checked by id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

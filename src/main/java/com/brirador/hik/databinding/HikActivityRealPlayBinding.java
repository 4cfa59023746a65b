/*
 * Gives typed access to the views of the hik_activity_real_play layout. Its LinearLayout root
 * holds a SurfaceView, a ProgressBar, image and text views, a ZoomLayout and a nested control bar.
 * Both inflate overloads end in bind, which checks nine ids in a fixed order and stops at the
 * first absent one. The control bar is not kept as a raw view but wrapped in its own
 * VideoPlayControlBinding, so its buttons are reached through playControlBar.
 */
package com.brirador.hik.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brirador.hik.R;
import com.brirador.hik.widget.zoomlayout.ZoomLayout;

public final class HikActivityRealPlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested holder whose root is the view found under play_control_bar.
   */
  @NonNull
  public final VideoPlayControlBinding playControlBar;

  @NonNull
  public final RelativeLayout playerPlayBtn;

  @NonNull
  public final ProgressBar realplayIdPb;

  @NonNull
  public final SurfaceView realplayIdSurfaceV;

  @NonNull
  public final RelativeLayout realplayPlayerArea;

  @NonNull
  public final ImageView realplayRecordIv;

  @NonNull
  public final LinearLayout realplayRecordLy;

  @NonNull
  public final TextView realplayRecordTv;

  @NonNull
  public final ZoomLayout zoomLayout;

  private HikActivityRealPlayBinding(@NonNull LinearLayout rootView,
      @NonNull VideoPlayControlBinding playControlBar, @NonNull RelativeLayout playerPlayBtn,
      @NonNull ProgressBar realplayIdPb, @NonNull SurfaceView realplayIdSurfaceV,
      @NonNull RelativeLayout realplayPlayerArea, @NonNull ImageView realplayRecordIv,
      @NonNull LinearLayout realplayRecordLy, @NonNull TextView realplayRecordTv,
      @NonNull ZoomLayout zoomLayout) {
    this.rootView = rootView;
    this.playControlBar = playControlBar;
    this.playerPlayBtn = playerPlayBtn;
    this.realplayIdPb = realplayIdPb;
    this.realplayIdSurfaceV = realplayIdSurfaceV;
    this.realplayPlayerArea = realplayPlayerArea;
    this.realplayRecordIv = realplayRecordIv;
    this.realplayRecordLy = realplayRecordLy;
    this.realplayRecordTv = realplayRecordTv;
    this.zoomLayout = zoomLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HikActivityRealPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HikActivityRealPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the view joins parent only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.hik_activity_real_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HikActivityRealPlayBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.play_control_bar;
      // Kept as a plain View because only the nested holder needs the concrete type.
      View playControlBar = rootView.findViewById(id);
      if (playControlBar == null) {
        break missingId;
      }
      // The nested bind runs its own checks. A control bar lacking one of its buttons throws here,
      // naming that button's id, before any of the later ids in this method are looked at; it also
      // casts this view to LinearLayout.
      VideoPlayControlBinding binding_playControlBar = VideoPlayControlBinding.bind(playControlBar);

      id = R.id.player_play_btn;
      // Each lookup assigns to a concrete type, so a view that exists under the id but has another
      // class fails with ClassCastException instead of reaching the missing-id path.
      RelativeLayout playerPlayBtn = rootView.findViewById(id);
      if (playerPlayBtn == null) {
        break missingId;
      }

      id = R.id.realplay_id_pb;
      ProgressBar realplayIdPb = rootView.findViewById(id);
      if (realplayIdPb == null) {
        break missingId;
      }

      id = R.id.realplay_id_surface_v;
      SurfaceView realplayIdSurfaceV = rootView.findViewById(id);
      if (realplayIdSurfaceV == null) {
        break missingId;
      }

      id = R.id.realplay_player_area;
      RelativeLayout realplayPlayerArea = rootView.findViewById(id);
      if (realplayPlayerArea == null) {
        break missingId;
      }

      id = R.id.realplay_record_iv;
      ImageView realplayRecordIv = rootView.findViewById(id);
      if (realplayRecordIv == null) {
        break missingId;
      }

      id = R.id.realplay_record_ly;
      LinearLayout realplayRecordLy = rootView.findViewById(id);
      if (realplayRecordLy == null) {
        break missingId;
      }

      id = R.id.realplay_record_tv;
      TextView realplayRecordTv = rootView.findViewById(id);
      if (realplayRecordTv == null) {
        break missingId;
      }

      id = R.id.zoom_layout;
      ZoomLayout zoomLayout = rootView.findViewById(id);
      if (zoomLayout == null) {
        break missingId;
      }

      // The cast requires the view passed in to be a LinearLayout; the nested holder is stored,
      // not the raw control bar view.
      return new HikActivityRealPlayBinding((LinearLayout) rootView, binding_playControlBar,
          playerPlayBtn, realplayIdPb, realplayIdSurfaceV, realplayPlayerArea, realplayRecordIv,
          realplayRecordLy, realplayRecordTv, zoomLayout);
    }
    // Reached only through a break, so id still holds the id of the lookup that came back null.
    // For example, if the ProgressBar is absent, id is R.id.realplay_id_pb and no later id was
    // ever searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View-binding holder for home_activity_my_house. inflate creates the layout from a
 * LayoutInflater, and bind finds six child views by id and wraps them together with the root
 * LinearLayout. The lookups run in a fixed order and stop at the first missing view, whose
 * resource name is reported in a NullPointerException. A caller therefore gets either a binding
 * whose fields are all non-null or that exception.
 */
package com.brirador.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hjq.bar.TitleBar;
import com.brirador.home.R;

/**
 * 首页 - 我的房屋
 */
public final class HomeActivityMyHouseBinding implements ViewBinding {
  /**
   * The inflated root itself; getRoot returns it, and it is not a public field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llChangePrecinct;

  @NonNull
  public final LinearLayout llMineAddress;

  @NonNull
  public final LinearLayout llMineFamily;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvMyHouse;

  @NonNull
  public final TextView tvPrecinctName;

  private HomeActivityMyHouseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llChangePrecinct, @NonNull LinearLayout llMineAddress,
      @NonNull LinearLayout llMineFamily, @NonNull TitleBar titleBar, @NonNull TextView tvMyHouse,
      @NonNull TextView tvPrecinctName) {
    this.rootView = rootView;
    this.llChangePrecinct = llChangePrecinct;
    this.llMineAddress = llMineAddress;
    this.llMineFamily = llMineFamily;
    this.titleBar = titleBar;
    this.tvMyHouse = tvMyHouse;
    this.tvPrecinctName = tvPrecinctName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeActivityMyHouseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeActivityMyHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to inflate but attachToRoot is false, so attaching depends only on
    // attachToParent; with attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.home_activity_my_house, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeActivityMyHouseBinding bind(@NonNull View rootView) {
    int id;
    // Checks run ll_change_precinct, ll_mine_address, ll_mine_family, title_bar, tv_myHouse,
    // tv_precinct_name. If both the title bar and the precinct name were absent, the error would
    // name title_bar because it is reached first.
    missingId: {
      id = R.id.ll_change_precinct;
      LinearLayout llChangePrecinct = rootView.findViewById(id);
      if (llChangePrecinct == null) {
        break missingId;
      }

      id = R.id.ll_mine_address;
      LinearLayout llMineAddress = rootView.findViewById(id);
      if (llMineAddress == null) {
        break missingId;
      }

      id = R.id.ll_mine_family;
      LinearLayout llMineFamily = rootView.findViewById(id);
      if (llMineFamily == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_myHouse;
      TextView tvMyHouse = rootView.findViewById(id);
      if (tvMyHouse == null) {
        break missingId;
      }

      id = R.id.tv_precinct_name;
      TextView tvPrecinctName = rootView.findViewById(id);
      if (tvPrecinctName == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new HomeActivityMyHouseBinding((LinearLayout) rootView, llChangePrecinct, llMineAddress,
          llMineFamily, titleBar, tvMyHouse, tvPrecinctName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View-binding holder for home_activity_message. inflate creates the layout, and bind finds the
 * tab layout, title bar and view pager by id, throwing a NullPointerException that names the first
 * id not found. The root LinearLayout serves as both rootView and clContentView.
 */
package com.brirador.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.hjq.bar.TitleBar;
import com.brirador.home.R;

public final class HomeActivityMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout clContentView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ViewPager vpHomeContent;

  private HomeActivityMessageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clContentView, @NonNull TabLayout tabLayout,
      @NonNull TitleBar titleBar, @NonNull ViewPager vpHomeContent) {
    this.rootView = rootView;
    this.clContentView = clContentView;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.vpHomeContent = vpHomeContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeActivityMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to inflate but attachToRoot is false; the view is added to the parent
    // below only when asked, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.home_activity_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeActivityMessageBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so after a break it names the missing view; the
    // lookups run in the order tab_layout, title_bar, vp_home_content.
    missingId: {
      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.vp_home_content;
      ViewPager vpHomeContent = rootView.findViewById(id);
      if (vpHomeContent == null) {
        break missingId;
      }

      // the root view itself is the content view
      LinearLayout clContentView = (LinearLayout) rootView;

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new HomeActivityMessageBinding((LinearLayout) rootView, clContentView, tabLayout,
          titleBar, vpHomeContent);
    }
    // getResourceName turns the numeric id into its package-qualified name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Resolves data-binding objects for this module's nine layouts. getDataBinder turns a layout
 * resource id into a private code from 1 to 9, checks the root view's "layout/<name>_0" tag, and
 * builds the matching binding implementation. getLayoutId goes the other way, from that tag string
 * to the resource id. convertBrIdToString names binding-variable ids, and collectDependencies
 * returns the mappers of five other modules and libraries so their layouts can be resolved too.
 * Every lookup table is static and filled once, when its class is initialised.
 */
package com.brirador.home;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brirador.home.databinding.HomeActivityCitySelectBindingImpl;
import com.brirador.home.databinding.HomeActivityPrecinctBindingImpl;
import com.brirador.home.databinding.HomeFragmentMessageBindingImpl;
import com.brirador.home.databinding.HomeItemActivityViewBindingImpl;
import com.brirador.home.databinding.HomeItemBannerViewBindingImpl;
import com.brirador.home.databinding.HomeItemGridViewBindingImpl;
import com.brirador.home.databinding.HomeItemMallViewBindingImpl;
import com.brirador.home.databinding.HomeItemMessageBindingImpl;
import com.brirador.home.databinding.HomeItemRecommendViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private codes 1 to 9, one per layout; the switch in getDataBinder branches on these rather
   * than on R.layout values. Zero stays unused because the lookup table returns it for an unknown
   * key.
   */
  private static final int LAYOUT_HOMEACTIVITYCITYSELECT = 1;

  private static final int LAYOUT_HOMEACTIVITYPRECINCT = 2;

  private static final int LAYOUT_HOMEFRAGMENTMESSAGE = 3;

  private static final int LAYOUT_HOMEITEMACTIVITYVIEW = 4;

  private static final int LAYOUT_HOMEITEMBANNERVIEW = 5;

  private static final int LAYOUT_HOMEITEMGRIDVIEW = 6;

  private static final int LAYOUT_HOMEITEMMALLVIEW = 7;

  private static final int LAYOUT_HOMEITEMMESSAGE = 8;

  private static final int LAYOUT_HOMEITEMRECOMMENDVIEW = 9;

  /**
   * Maps each R.layout id to its private code; the capacity of 9 matches the nine puts below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_activity_city_select, LAYOUT_HOMEACTIVITYCITYSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_activity_precinct, LAYOUT_HOMEACTIVITYPRECINCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_fragment_message, LAYOUT_HOMEFRAGMENTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_item_activity_view, LAYOUT_HOMEITEMACTIVITYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_item_banner_view, LAYOUT_HOMEITEMBANNERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_item_grid_view, LAYOUT_HOMEITEMGRIDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_item_mall_view, LAYOUT_HOMEITEMMALLVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_item_message, LAYOUT_HOMEITEMMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_item_recommend_view, LAYOUT_HOMEITEMRECOMMENDVIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an id not in the table, so layouts from other modules skip
    // the block and reach the null return below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag on the root view names the layout the view was inflated from, and the
      // implementation is chosen from it, so a missing tag is an error rather than a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: layoutId R.layout.home_item_grid_view maps to 6 and reaches the
      // LAYOUT_HOMEITEMGRIDVIEW case; with the tag layout/home_item_grid_view_0 it yields a
      // HomeItemGridViewBindingImpl, and any other tag throws.
      switch(localizedLayoutId) {
        case  LAYOUT_HOMEACTIVITYCITYSELECT: {
          // The string literal's equals is called on the tag, so a tag that is not a String fails
          // the match and reaches the throw.
          if ("layout/home_activity_city_select_0".equals(tag)) {
            return new HomeActivityCitySelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_city_select is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEACTIVITYPRECINCT: {
          if ("layout/home_activity_precinct_0".equals(tag)) {
            return new HomeActivityPrecinctBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_precinct is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEFRAGMENTMESSAGE: {
          if ("layout/home_fragment_message_0".equals(tag)) {
            return new HomeFragmentMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_fragment_message is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEITEMACTIVITYVIEW: {
          if ("layout/home_item_activity_view_0".equals(tag)) {
            return new HomeItemActivityViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_item_activity_view is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEITEMBANNERVIEW: {
          if ("layout/home_item_banner_view_0".equals(tag)) {
            return new HomeItemBannerViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_item_banner_view is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEITEMGRIDVIEW: {
          if ("layout/home_item_grid_view_0".equals(tag)) {
            return new HomeItemGridViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_item_grid_view is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEITEMMALLVIEW: {
          if ("layout/home_item_mall_view_0".equals(tag)) {
            return new HomeItemMallViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_item_mall_view is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEITEMMESSAGE: {
          if ("layout/home_item_message_0".equals(tag)) {
            return new HomeItemMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_item_message is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEITEMRECOMMENDVIEW: {
          if ("layout/home_item_recommend_view_0".equals(tag)) {
            return new HomeItemRecommendViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_item_recommend_view is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the rest of the array is not read here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and a tag missing from the table below both give 0, meaning no layout of this
    // module.
    if (tag == null) {
      return 0;
    }
    // tmpVal stays null for any unknown string, and the null check avoids unboxing it.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Id 0 gives "_all" and 1 gives "message"; SparseArray.get returns null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 5 matches the five mappers added; a new list and new mapper instances are built on
    // each call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.brirador.ability.DataBinderMapperImpl());
    result.add(new com.brirador.base.DataBinderMapperImpl());
    result.add(new com.brirador.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: its table is filled the first time sKeys is read, not when the outer class
   * loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "message");
    }
  }

  /**
   * Reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by the tag string; each key carries the _0 suffix
   * that getDataBinder checks.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/home_activity_city_select_0", R.layout.home_activity_city_select);
      sKeys.put("layout/home_activity_precinct_0", R.layout.home_activity_precinct);
      sKeys.put("layout/home_fragment_message_0", R.layout.home_fragment_message);
      sKeys.put("layout/home_item_activity_view_0", R.layout.home_item_activity_view);
      sKeys.put("layout/home_item_banner_view_0", R.layout.home_item_banner_view);
      sKeys.put("layout/home_item_grid_view_0", R.layout.home_item_grid_view);
      sKeys.put("layout/home_item_mall_view_0", R.layout.home_item_mall_view);
      sKeys.put("layout/home_item_message_0", R.layout.home_item_message);
      sKeys.put("layout/home_item_recommend_view_0", R.layout.home_item_recommend_view);
    }
  }
}

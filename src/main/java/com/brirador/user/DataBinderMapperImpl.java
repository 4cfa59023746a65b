/*
 * Maps the module's two data-bound layouts to their binding classes. A layout resource id becomes
 * a local id through INTERNAL_LAYOUT_ID_LOOKUP, and the view's root tag must then match the
 * expected tag before the binding is created. getLayoutId and convertBrIdToString answer the
 * reverse lookups, from tag to layout id and from variable id to name. collectDependencies lists
 * three further mappers: the library's base adapters and the base and common modules.
 */
package com.brirador.user;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brirador.user.databinding.UserActivityPersonalBindingImpl;
import com.brirador.user.databinding.UserActivityVerifyBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1: SparseIntArray.get gives 0 for a layout that is not listed.
   */
  private static final int LAYOUT_USERACTIVITYPERSONAL = 1;

  private static final int LAYOUT_USERACTIVITYVERIFY = 2;

  /**
   * Capacity 2 matches the two layouts put in below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_activity_personal, LAYOUT_USERACTIVITYPERSONAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_activity_verify, LAYOUT_USERACTIVITYVERIFY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id not listed gives 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A listed layout whose root has no tag cannot be checked, so binding fails with an
      // exception.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_USERACTIVITYPERSONAL: {
          // The personal layout's root must carry exactly this tag; any other tag with the same
          // layout id throws.
          if ("layout/user_activity_personal_0".equals(tag)) {
            return new UserActivityPersonalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_personal is invalid. Received: " + tag);
        }
        case  LAYOUT_USERACTIVITYVERIFY: {
          // Same check for the verify layout with its own tag.
          if ("layout/user_activity_verify_0".equals(tag)) {
            return new UserActivityVerifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_verify is invalid. Received: " + tag);
        }
      }
    }
    // null for a layout this mapper does not list.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a listed layout only the first view's tag is checked; each case that does not throw
    // returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same answer as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/user_activity_verify_0" gives R.layout.user_activity_verify, and any
    // other string gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only ids 0 and 1 have names here; any other id gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 for the three mappers added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.brirador.base.DataBinderMapperImpl());
    result.add(new com.brirador.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Filled when this holder class is first used, which the class loading rules make happen once.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * Tag-to-layout entries, keyed by the same tags that getDataBinder checks.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/user_activity_personal_0", R.layout.user_activity_personal);
      sKeys.put("layout/user_activity_verify_0", R.layout.user_activity_verify);
    }
  }
}

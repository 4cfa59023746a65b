/*
 * Concrete binding for home_activity_city_select. mapBindings walks the root view into a nine-slot
 * array, with index 0 holding the root and indices 1 to 8 the views listed in sViewsWithIds. The
 * private constructor casts those slots into the parent's fields. No variables are bound, so
 * mDirtyFlags only goes from set by invalidateAll to cleared by executeBindings.
 */
package com.brirador.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.brirador.home.R;

public class HomeActivityCitySelectBindingImpl extends HomeActivityCitySelectBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // These slot numbers decide the bindings[] indices read in the constructor; for example,
    // tv_search is slot 2 and ends up in tvSearch.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_bar, 1);
    sViewsWithIds.put(R.id.tv_search, 2);
    sViewsWithIds.put(R.id.ll_current_position, 3);
    sViewsWithIds.put(R.id.tv_city_name, 4);
    sViewsWithIds.put(R.id.tv_tip, 5);
    sViewsWithIds.put(R.id.ll_relocation, 6);
    sViewsWithIds.put(R.id.tv_relocation, 7);
    sViewsWithIds.put(R.id.rv_home_city_select, 8);
  }

  public HomeActivityCitySelectBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private HomeActivityCitySelectBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root, @NonNull Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[0]
        , (LinearLayout) bindings[3]
        , (LinearLayout) bindings[6]
        , (RecyclerView) bindings[8]
        , (TitleBar) bindings[1]
        , (AppCompatTextView) bindings[4]
        , (AppCompatTextView) bindings[7]
        , (AppCompatTextView) bindings[2]
        , (AppCompatTextView) bindings[5]
        );
    // Clears the layout tag the mapper matched on, then setRootTag records this binding on the
    // root view.
    this.clContentView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 marks a full rebind as pending; requestRebind schedules executeBindings, which
        // clears it.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }


  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  /**
   * Starts with all bits set; the constructor's invalidateAll replaces this with 0x1 right after
   * field initialisation.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}

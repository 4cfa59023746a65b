/*
 * Concrete data binding for the browser fragment layout. The constructor maps the view tree into a
 * two-slot array, stores the refresh layout and browser view, and marks everything dirty. With no
 * variables or observed fields, a rebind only clears the dirty flag.
 */
package com.brirador.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brirador.common.R;

public class CommonFragmentBrowserBindingImpl extends CommonFragmentBrowserBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps the browser view id to slot 1 of the bindings array. Slot 0 is the tagged root,
        // cast below to SmartRefreshLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wv_browser_view, 1);
    }

    // dirty flag
    private long mDirtyFlags = -1L;

    public CommonFragmentBrowserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private CommonFragmentBrowserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0]
                , (com.brirador.common.widget.BrowserView) bindings[1]
        );
        // Clears the root's layout tag once it is mapped, before setRootTag marks the root as
        // belonging to this binding.
        this.slBrowserRefresh.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero flag means a rebind is still pending. This includes the -1 start value
            // and the 1 set by invalidateAll, and it lasts until executeBindings resets the flag
            // to 0.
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
}

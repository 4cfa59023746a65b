/*
 * Binds a UserInfoBean view model to the personal-info screen. The constructor has mapBindings
 * collect the layout's views into a twelve-slot array, passes them to the base class, and
 * schedules a first bind. setViewModel and invalidateAll set bits in mDirtyFlags and request a
 * rebind. executeBindings takes a snapshot of those bits, clears them, and writes the avatar URL,
 * nickname, identity label and sex name into the views when bit 0x1 or 0x2 was set. A null view
 * model leaves every read value at its default, so both nickname views show the fallback label and
 * the identity view shows an empty string.
 */
package com.brirador.user.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brirador.user.BR;
import com.brirador.user.R;

/**
 * Fills the abstract binding's view fields from one bindings array and holds the single viewModel
 * variable.
 */
public class UserActivityPersonalBindingImpl extends UserActivityPersonalBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slots 0 to 5 are not listed here
        // and are read by the constructor as the root layout and the five expression-bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 6);
        sViewsWithIds.put(R.id.tv_person_email, 7);
        sViewsWithIds.put(R.id.tv_person_phone, 8);
        sViewsWithIds.put(R.id.tv_person_cancellation, 9);
        sViewsWithIds.put(R.id.tv_person_change_pwd, 10);
        sViewsWithIds.put(R.id.tv_person_log_out, 11);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public UserActivityPersonalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array size, one slot for each index 0 to 11 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private UserActivityPersonalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields means no observable fields are watched, which matches onFieldChange
        // returning false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.hjq.bar.TitleBar) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (com.brirador.common.widget.XTextView) bindings[9]
            , (com.brirador.common.widget.XTextView) bindings[10]
            , (com.brirador.common.widget.XTextView) bindings[7]
            , (com.brirador.common.widget.XTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (com.brirador.common.widget.XTextView) bindings[4]
            , (com.brirador.common.widget.XTextView) bindings[8]
            , (com.brirador.common.widget.XTextView) bindings[5]
            );
        // Clear the tags on the root and on each expression-bound view once they have been picked
        // out of the bindings array.
        this.ivPersonAvatar.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvNickname.setTag(null);
        this.tvPersonIdentity.setTag(null);
        this.tvPersonNickName.setTag(null);
        this.tvPersonSex.setTag(null);
        setRootTag(root);
        // Runs last, so every view field is assigned before any rebind can read them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment of bit 0x2 forces a full rebind, because executeBindings acts
                // whenever either bit of mask 0x3 is set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted, and a value of another type fails the cast; any other
        // id returns false so the caller knows it was ignored.
        if (BR.viewModel == variableId) {
            setViewModel((com.brirador.common.bean.user.UserInfoBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.brirador.common.bean.user.UserInfoBean ViewModel) {
        // The field is written before the flag is raised, so the next executeBindings reads the
        // new bean.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps a pending 0x2 bit from invalidateAll instead of overwriting it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives during binding
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.brirador.common.bean.user.UserInfoBean viewModel = mViewModel;
        java.lang.String viewModelNickNameLength0ViewModelNickNameNoNickname = null;
        boolean viewModelNickNameLength0 = false;
        java.lang.String viewModelSexName = null;
        int viewModelNickNameLength = 0;
        java.lang.String viewModelStatus = null;
        java.lang.String viewModelGetStatusEquals1Authenticated = null;
        java.lang.String viewModelNickName = null;
        java.lang.String viewModelLogoUrl = null;
        boolean viewModelGetStatusEquals1 = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean, all four strings stay null and the derived values take their
                // false or zero defaults.
                if (viewModel != null) {
                    // read viewModel.nickName
                    viewModelNickName = viewModel.getNickName();
                    // read viewModel.sexName
                    viewModelSexName = viewModel.getSexName();
                    // read viewModel.status
                    viewModelStatus = viewModel.getStatus();
                    // read viewModel.logoUrl
                    viewModelLogoUrl = viewModel.getLogoUrl();
                }


                // read viewModel.nickName.length()
                viewModelNickNameLength = viewModelNickName != null ? viewModelNickName.length() : 0;
                // read viewModel.status.equals("1")
                viewModelGetStatusEquals1 = viewModelStatus != null ? viewModelStatus.equals("1") : false;
            // Records which branch the status test took, for example status "1" sets 0x20 and null
            // or any other value sets 0x10.
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelGetStatusEquals1) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read viewModel.nickName.length() > 0
                viewModelNickNameLength0 = (viewModelNickNameLength) > (0);
                // read viewModel.status.equals("1") ? authenticated label : empty
                viewModelGetStatusEquals1Authenticated = ((viewModelGetStatusEquals1) ? ("\u5df2\u8ba4\u8bc1") : (""));
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelNickNameLength0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {

                // read viewModel.nickName.length() > 0 ? viewModel.nickName : no-nickname label
                viewModelNickNameLength0ViewModelNickNameNoNickname = ((viewModelNickNameLength0) ? (viewModelNickName) : ("\u6682\u65e0\u6635\u79f0"));
        }
        // tvNickname and tvPersonNickName both receive the same resolved nickname string.
        if ((dirtyFlags & 0x3L) != 0) {
            com.brirador.common.adapter.CommonBindingAdapters.loadCircleImage(this.ivPersonAvatar, viewModelLogoUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNickname, viewModelNickNameLength0ViewModelNickNameNoNickname);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPersonIdentity, viewModelGetStatusEquals1Authenticated);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPersonNickName, viewModelNickNameLength0ViewModelNickNameNoNickname);
            // The sex name is passed through unchanged, so a null bean or a null getSexName()
            // value is handed to setText as null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPersonSex, viewModelSexName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
        flag 2 (0x4L): viewModel.nickName.length() > 0 is false
        flag 3 (0x8L): viewModel.nickName.length() > 0 is true
        flag 4 (0x10L): viewModel.status.equals("1") is false
        flag 5 (0x20L): viewModel.status.equals("1") is true
    flag mapping end*/
}

/*
 * Holds the typed view references and the UserInfoBean variable of the user_activity_personal
 * layout, with setViewModel left abstract. Every inflate overload ends in inflateInternal with
 * that layout. bind casts the binding found for an already inflated view under the same layout id.
 * The overloads without a component argument pass DataBindingUtil's default component, and the
 * ones taking an untyped component are marked deprecated.
 */
package com.brirador.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirador.common.bean.user.UserInfoBean;
import com.brirador.common.widget.XTextView;
import com.brirador.user.R;
import com.hjq.bar.TitleBar;

@SuppressWarnings("unchecked")
public abstract class UserActivityPersonalBinding extends ViewDataBinding {
    /**
     * Each view field is final and assigned once in the constructor, so a reference stays the same
     * for the life of the binding.
     */
    @NonNull
    public final AppCompatImageView ivPersonAvatar;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final TextView tvNickname;
    @NonNull
    public final XTextView tvPersonCancellation;
    @NonNull
    public final XTextView tvPersonChangePwd;
    @NonNull
    public final XTextView tvPersonEmail;
    @NonNull
    public final XTextView tvPersonIdentity;
    @NonNull
    public final AppCompatTextView tvPersonLogOut;
    @NonNull
    public final XTextView tvPersonNickName;
    @NonNull
    public final XTextView tvPersonPhone;
    @NonNull
    public final XTextView tvPersonSex;

    /**
     * The user the layout shows; set through setViewModel.
     */
    @Nullable
    protected UserInfoBean mViewModel;

    /**
     * The view arguments come in the same order as the fields and are stored as they are.
     */
    protected UserActivityPersonalBinding(Object _bindingComponent, View _root,
        int _localFieldCount, AppCompatImageView ivPersonAvatar, TitleBar titleBar,
        TextView tvNickname, XTextView tvPersonCancellation, XTextView tvPersonChangePwd,
        XTextView tvPersonEmail, XTextView tvPersonIdentity, AppCompatTextView tvPersonLogOut,
        XTextView tvPersonNickName, XTextView tvPersonPhone, XTextView tvPersonSex) {
        // _localFieldCount goes to ViewDataBinding unchanged, before any view field is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivPersonAvatar = ivPersonAvatar;
        this.titleBar = titleBar;
        this.tvNickname = tvNickname;
        this.tvPersonCancellation = tvPersonCancellation;
        this.tvPersonChangePwd = tvPersonChangePwd;
        this.tvPersonEmail = tvPersonEmail;
        this.tvPersonIdentity = tvPersonIdentity;
        this.tvPersonLogOut = tvPersonLogOut;
        this.tvPersonNickName = tvPersonNickName;
        this.tvPersonPhone = tvPersonPhone;
        this.tvPersonSex = tvPersonSex;
    }

    /**
     * Left to a subclass, which decides how the new value reaches mViewModel and the views.
     */
    public abstract void setViewModel(@Nullable UserInfoBean viewModel);

    @Nullable
    public UserInfoBean getViewModel() {
        // Returns mViewModel, which is null until something assigns it.
        return mViewModel;
    }

    @NonNull
    public static UserActivityPersonalBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Adds the default component and forwards to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UserActivityPersonalBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id is fixed here, so every inflate overload produces this layout.
        return ViewDataBinding.<UserActivityPersonalBinding>inflateInternal(inflater, R.layout.user_activity_personal, root, attachToRoot, component);
    }

    @NonNull
    public static UserActivityPersonalBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UserActivityPersonalBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // null root and false for attach, so the new tree is returned unattached.
        return ViewDataBinding.<UserActivityPersonalBinding>inflateInternal(inflater, R.layout.user_activity_personal, null, false, component);
    }

    public static UserActivityPersonalBinding bind(@NonNull View view) {
        // For a view already inflated from this layout, with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UserActivityPersonalBinding bind(@NonNull View view, @Nullable Object component) {
        // The lookup uses this layout's id, and its result is cast to this class.
        return (UserActivityPersonalBinding)bind(component, view, R.layout.user_activity_personal);
    }
}

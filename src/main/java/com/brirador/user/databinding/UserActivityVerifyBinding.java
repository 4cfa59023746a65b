/*
 * Holds typed, final references to the eight views of the verification layout and offers static
 * inflate and bind factories for it. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to the overload that takes one. Those overloads delegate
 * to ViewDataBinding.inflateInternal or bind with R.layout.user_activity_verify, which returns the
 * concrete binding for that layout. No binding variables are declared here, so callers reach the
 * views only through these fields.
 */
package com.brirador.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirador.common.widget.CountdownView;
import com.brirador.user.R;

/**
 * Abstract base whose subclass supplies the view instances and the binding logic.
 */
@SuppressWarnings("unchecked")
public abstract class UserActivityVerifyBinding extends ViewDataBinding {
    @NonNull
    public final Button btnLoginCommit;
    @NonNull
    public final Button btnLoginRegister;
    @NonNull
    public final LinearLayout clUserLoginView;
    @NonNull
    public final EditText etUserUsername;
    @NonNull
    public final EditText etUserVerify;
    @NonNull
    public final AppCompatImageView ivLoginLogo;
    @NonNull
    public final ConstraintLayout llLoginBody;
    @NonNull
    public final CountdownView tvUserVerify;

    /**
     * Each view argument is stored once in a final field; _localFieldCount is passed to
     * ViewDataBinding unchanged.
     */
    protected UserActivityVerifyBinding(Object _bindingComponent, View _root,
        int _localFieldCount, Button btnLoginCommit, Button btnLoginRegister,
        LinearLayout clUserLoginView, EditText etUserUsername, EditText etUserVerify,
        AppCompatImageView ivLoginLogo, ConstraintLayout llLoginBody,
        CountdownView tvUserVerify) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLoginCommit = btnLoginCommit;
        this.btnLoginRegister = btnLoginRegister;
        this.clUserLoginView = clUserLoginView;
        this.etUserUsername = etUserUsername;
        this.etUserVerify = etUserVerify;
        this.ivLoginLogo = ivLoginLogo;
        this.llLoginBody = llLoginBody;
        this.tvUserVerify = tvUserVerify;
    }

    @NonNull
    public static UserActivityVerifyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component, so this overload behaves the same as the
        // deprecated one called with getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UserActivityVerifyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated view is added to root; a null root gives a
        // detached view.
        return ViewDataBinding.<UserActivityVerifyBinding>inflateInternal(inflater, R.layout.user_activity_verify, root, attachToRoot, component);
    }

    @NonNull
    public static UserActivityVerifyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UserActivityVerifyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // The null parent and false attach flag mean the returned root is not added to any view
        // group.
        return ViewDataBinding.<UserActivityVerifyBinding>inflateInternal(inflater, R.layout.user_activity_verify, null, false, component);
    }

    public static UserActivityVerifyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UserActivityVerifyBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from user_activity_verify, so the lookup yields
        // this binding type.
        return (UserActivityVerifyBinding)bind(component, view, R.layout.user_activity_verify);
    }
}

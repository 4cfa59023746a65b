package com.brirador.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hjq.bar.TitleBar;
import com.brirador.user.R;

/**
 * <p>
 * Generated class from view user_activity_server_list.xml.
 *
 * @see UserActivityServerListBinding#bind(android.view.View)
 */
public final class UserActivityServerListBinding implements ViewBinding {

    /**
     * bind casts the passed view to LinearLayout, so the layout's top element must be one.
     */
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final RecyclerView rvContentView;
    @NonNull
    public final TitleBar titleBar;

    private UserActivityServerListBinding(@NonNull android.widget.LinearLayout rootView,
            @NonNull RecyclerView rvContentView, @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.rvContentView = rvContentView;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate a new instance of UserActivityServerListBinding from the given
     * inflater.
     *
     * @param inflater
     *            The LayoutInflater used to inflate the XML. Cannot be null
     */
    @NonNull
    public static com.brirador.user.databinding.UserActivityServerListBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_* attributes are not resolved against any container.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate a new instance of UserActivityServerListBinding from the given
     * inflater.
     *
     * @param inflater
     *            The LayoutInflater used to inflate the XML. Cannot be null
     * @param parent
     *            Optional parent to be used for the generated view. May be null.
     * @param attachToParent
     *            Whether the parent should have the generated view attached
     */
    @NonNull
    public static com.brirador.user.databinding.UserActivityServerListBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only to resolve layout params. Attaching is done by addView below.
        // attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.user_activity_server_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind a view to a newly created instance of
     * UserActivityServerListBinding.
     *
     * @param rootView
     *            The root view of the XML. Cannot be null
     */
    @NonNull
    public static com.brirador.user.databinding.UserActivityServerListBinding bind(
            @NonNull View rootView) {
        int id;
        // id is set before each lookup. On a break, the message names the first view found
        // missing, checked in field order.
        missingId: {
            id = R.id.rv_content_view;
            RecyclerView rvContentView = (RecyclerView) rootView.findViewById(id);
            if (rvContentView == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = (TitleBar) rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new UserActivityServerListBinding((android.widget.LinearLayout) rootView,
                    rvContentView, titleBar);
        }
        // getResourceName gives the full package:type/entry name, which is clearer in the message
        // than the raw int.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

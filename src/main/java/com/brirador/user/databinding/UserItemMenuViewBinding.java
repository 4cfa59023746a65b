package com.brirador.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brirador.common.widget.XTextView;
import com.brirador.user.R;

/**
 * <p>
 * Generated class from view user_item_menu_view.xml.
 *
 * @see UserItemMenuViewBinding#bind(android.view.View)
 */
public final class UserItemMenuViewBinding implements ViewBinding {

    /**
     * The root and tvTitle are the same view object.
     */
    @NonNull
    private final XTextView rootView;
    @NonNull
    public final XTextView tvTitle;

    private UserItemMenuViewBinding(@NonNull XTextView rootView, @NonNull XTextView tvTitle) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public XTextView getRoot() {
        return rootView;
    }

    /**
     * Inflate a new instance of UserItemMenuViewBinding from the given inflater.
     *
     * @param inflater
     *            The LayoutInflater used to inflate the XML. Cannot be null
     */
    @NonNull
    public static com.brirador.user.databinding.UserItemMenuViewBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate a new instance of UserItemMenuViewBinding from the given inflater.
     *
     * @param inflater
     *            The LayoutInflater used to inflate the XML. Cannot be null
     * @param parent
     *            Optional parent to be used for the generated view. May be null.
     * @param attachToParent
     *            Whether the parent should have the generated view attached
     */
    @NonNull
    public static com.brirador.user.databinding.UserItemMenuViewBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.user_item_menu_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind a view to a newly created instance of UserItemMenuViewBinding.
     *
     * @param rootView
     *            The root view of the XML. Cannot be null
     */
    @NonNull
    public static com.brirador.user.databinding.UserItemMenuViewBinding bind(@NonNull View rootView) {
        // There is no findViewById call here that would fail on null, so null is rejected
        // explicitly. The message is only the parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The layout's top element is itself the title view, so no lookup is needed. Any other
        // view type throws ClassCastException.
        XTextView tvTitle = (XTextView) rootView;

        // Passes the same view twice, as root and as tvTitle.
        return new UserItemMenuViewBinding((XTextView) rootView, tvTitle);
    }
}

package com.brirador.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brirador.user.R;

/**
 * <p>
 * Generated class from view user_item_grid_item_view.xml.
 *
 * @see UserItemGridItemViewBinding#bind(android.view.View)
 */
public final class UserItemGridItemViewBinding implements ViewBinding {

    /**
     * bind casts the passed view to ConstraintLayout, so the layout's top element must be one.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView ivBg;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvIconName;

    private UserItemGridItemViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivBg, @NonNull ImageView ivIcon, @NonNull TextView tvIconName) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.ivIcon = ivIcon;
        this.tvIconName = tvIconName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate a new instance of UserItemGridItemViewBinding from the given
     * inflater.
     *
     * @param inflater
     *            The LayoutInflater used to inflate the XML. Cannot be null
     */
    @NonNull
    public static com.brirador.user.databinding.UserItemGridItemViewBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_* attributes are not resolved against a
        // container.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate a new instance of UserItemGridItemViewBinding from the given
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
    public static com.brirador.user.databinding.UserItemGridItemViewBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params. Attaching happens below.
        View root = inflater.inflate(R.layout.user_item_grid_item_view, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind a view to a newly created instance of
     * UserItemGridItemViewBinding.
     *
     * @param rootView
     *            The root view of the XML. Cannot be null
     */
    @NonNull
    public static com.brirador.user.databinding.UserItemGridItemViewBinding bind(
            @NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves the first missing view's id for the
        // message. All three views are required.
        missingId: {
            id = R.id.iv_bg;
            ImageView ivBg = (ImageView) rootView.findViewById(id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = (ImageView) rootView.findViewById(id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_icon_name;
            TextView tvIconName = (TextView) rootView.findViewById(id);
            if (tvIconName == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new UserItemGridItemViewBinding((ConstraintLayout) rootView, ivBg, ivIcon,
                    tvIconName);
        }
        // Reports the full resource name of the missing view instead of the raw int.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

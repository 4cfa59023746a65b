package com.brirador.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hjq.bar.TitleBar;
import com.brirador.user.R;

/**
 * <p>
 * Generated class from view user_activity_server_setting.xml.
 *
 * @see UserActivityServerSettingBinding#bind(android.view.View)
 */
public final class UserActivityServerSettingBinding implements ViewBinding {

    /**
     * bind casts the passed view to LinearLayout, so the layout's top element must be one.
     */
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final Button btnUserServerSave;
    @NonNull
    public final Button btnUserServerScan;
    @NonNull
    public final Button btnUserServerSelector;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final EditText tvUserServerAddress;
    @NonNull
    public final EditText tvUserServerName;

    private UserActivityServerSettingBinding(@NonNull android.widget.LinearLayout rootView,
            @NonNull Button btnUserServerSave, @NonNull Button btnUserServerScan,
            @NonNull Button btnUserServerSelector, @NonNull TitleBar titleBar,
            @NonNull EditText tvUserServerAddress, @NonNull EditText tvUserServerName) {
        this.rootView = rootView;
        this.btnUserServerSave = btnUserServerSave;
        this.btnUserServerScan = btnUserServerScan;
        this.btnUserServerSelector = btnUserServerSelector;
        this.titleBar = titleBar;
        this.tvUserServerAddress = tvUserServerAddress;
        this.tvUserServerName = tvUserServerName;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate a new instance of UserActivityServerSettingBinding from the
     * given inflater.
     *
     * @param inflater
     *            The LayoutInflater used to inflate the XML. Cannot be null
     */
    @NonNull
    public static com.brirador.user.databinding.UserActivityServerSettingBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate a new instance of UserActivityServerSettingBinding from the
     * given inflater.
     *
     * @param inflater
     *            The LayoutInflater used to inflate the XML. Cannot be null
     * @param parent
     *            Optional parent to be used for the generated view. May be null.
     * @param attachToParent
     *            Whether the parent should have the generated view attached
     */
    @NonNull
    public static com.brirador.user.databinding.UserActivityServerSettingBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so the parent only supplies layout params. Attaching
        // happens below with addView.
        View root = inflater.inflate(R.layout.user_activity_server_setting, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind a view to a newly created instance of
     * UserActivityServerSettingBinding.
     *
     * @param rootView
     *            The root view of the XML. Cannot be null
     */
    @NonNull
    public static com.brirador.user.databinding.UserActivityServerSettingBinding bind(
            @NonNull View rootView) {
        int id;
        // All six views are required. The first missing one, in the order below, stops the lookup,
        // and id then holds its resource id for the message.
        missingId: {
            id = R.id.btn_user_server_save;
            Button btnUserServerSave = (Button) rootView.findViewById(id);
            if (btnUserServerSave == null) {
                break missingId;
            }

            id = R.id.btn_user_server_scan;
            Button btnUserServerScan = (Button) rootView.findViewById(id);
            if (btnUserServerScan == null) {
                break missingId;
            }

            id = R.id.btn_user_server_selector;
            Button btnUserServerSelector = (Button) rootView.findViewById(id);
            if (btnUserServerSelector == null) {
                break missingId;
            }

            // findViewById searches only this root's subtree, so an identical id in other layouts
            // does not interfere.
            id = R.id.title_bar;
            TitleBar titleBar = (TitleBar) rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_user_server_address;
            EditText tvUserServerAddress = (EditText) rootView.findViewById(id);
            if (tvUserServerAddress == null) {
                break missingId;
            }

            id = R.id.tv_user_server_name;
            EditText tvUserServerName = (EditText) rootView.findViewById(id);
            if (tvUserServerName == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new UserActivityServerSettingBinding((android.widget.LinearLayout) rootView,
                    btnUserServerSave, btnUserServerScan, btnUserServerSelector, titleBar,
                    tvUserServerAddress, tvUserServerName);
        }
        // Reports the full resource name of the missing view, not the raw int.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

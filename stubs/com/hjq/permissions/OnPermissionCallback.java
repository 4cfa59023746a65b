// Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions), which is not served.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** permissions: those granted; all: every one asked for was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** permissions: those refused; never: the user chose not to be asked again. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}

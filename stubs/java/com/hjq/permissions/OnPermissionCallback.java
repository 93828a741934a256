/*
 * Stand-in for the XXPermissions library (com.hjq.permissions), which no registry serves: the
 * callback of a permission request.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** The permissions that are granted; all is true when every permission asked for is. */
    void onGranted(List<String> permissions, boolean all);

    /** The permissions that are refused; never is true when the system will not ask again. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}

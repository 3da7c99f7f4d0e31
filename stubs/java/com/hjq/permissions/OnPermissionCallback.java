// Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions), written from the app's
// calls: told, when a request ends, which of the permissions are granted and whether all are.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean allGranted);
}

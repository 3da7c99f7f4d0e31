// Stand-in for XXPermissions' IPermissionInterceptor (com.hjq.permissions), written from the app's
// calls: the app's own step around a request; it starts the request (PermissionFragment.launch)
// and hears when it is over.
package com.hjq.permissions;

import android.app.Activity;

import java.util.List;

public interface IPermissionInterceptor {
    void launchPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback);

    void finishPermissionRequest(Activity activity, List<String> allPermissions, boolean skipRequest,
                                 OnPermissionCallback callback);
}

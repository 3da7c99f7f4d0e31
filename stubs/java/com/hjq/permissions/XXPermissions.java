// Stand-in for com.hjq.permissions.XXPermissions, written from the app's calls: asks the platform
// for the permissions not yet granted and calls back with those that are granted.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    private Context context;
    private final List<String> permissions = new ArrayList<>();
    private IPermissionInterceptor interceptor;

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String[] permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public XXPermissions interceptor(IPermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    /**
     * Unlike XXPermissions, which in debug builds checks the permissions against the manifest and
     * throws on one not declared, this stub makes no such check.
     */
    public void request(OnPermissionCallback callback) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        Activity activity = (Activity) context;
        if (PermissionFragment.grantedOf(activity, permissions).size() == permissions.size()) {
            callback.onGranted(permissions, true);
            if (interceptor != null) {
                interceptor.finishPermissionRequest(activity, permissions, true, callback);
            }
        } else if (interceptor != null) {
            interceptor.launchPermissionRequest(activity, permissions, callback);
        } else {
            PermissionFragment.launch(activity, new ArrayList<>(permissions), null, callback);
        }
    }
}

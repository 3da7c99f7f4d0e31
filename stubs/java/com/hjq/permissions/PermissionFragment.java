// Stand-in for XXPermissions' PermissionFragment (com.hjq.permissions), written from the app's
// calls: a fragment without a view that asks the platform for the permissions, then calls the
// callback with those granted and tells the interceptor the request is over. All-files access
// (MANAGE_EXTERNAL_STORAGE, which the app asks for) is given on the system's settings screen
// from Android 11; before that it stands for WRITE_EXTERNAL_STORAGE.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

public final class PermissionFragment extends Fragment {
    private static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
    private static final int REQUEST_CODE = 1025;
    private ArrayList<String> permissions;
    private IPermissionInterceptor interceptor;
    private OnPermissionCallback callback;

    public static void launch(Activity activity, ArrayList<String> permissions,
                              IPermissionInterceptor interceptor, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.interceptor = interceptor;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction()
                .add(fragment, PermissionFragment.class.getName()).commitAllowingStateLoss();
    }

    static List<String> grantedOf(Context context, List<String> permissions) {
        List<String> granted = new ArrayList<>();
        for (String permission : permissions) {
            boolean allowed;
            if (MANAGE_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT >= 30) {
                allowed = Environment.isExternalStorageManager();
            } else {
                String asked = MANAGE_EXTERNAL_STORAGE.equals(permission)
                        ? Manifest.permission.WRITE_EXTERNAL_STORAGE : permission;
                allowed = Build.VERSION.SDK_INT < 23
                        || context.checkSelfPermission(asked) == PackageManager.PERMISSION_GRANTED;
            }
            if (allowed) {
                granted.add(permission);
            }
        }
        return granted;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 30 && permissions.contains(MANAGE_EXTERNAL_STORAGE)
                && !Environment.isExternalStorageManager()) {
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + getActivity().getPackageName())), REQUEST_CODE);
        } else {
            requestRuntimePermissions();
        }
    }

    /**
     * Any activity result, whatever its request code, leads on to the runtime request, where
     * XXPermissions' own fragment first checks that the code is its own.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        requestRuntimePermissions();
    }

    private void requestRuntimePermissions() {
        List<String> granted = grantedOf(getActivity(), permissions);
        ArrayList<String> asked = new ArrayList<>();
        for (String permission : permissions) {
            if (!granted.contains(permission) && !MANAGE_EXTERNAL_STORAGE.equals(permission)) {
                asked.add(permission);
            } else if (!granted.contains(permission) && Build.VERSION.SDK_INT < 30) {
                asked.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
        if (asked.isEmpty() || Build.VERSION.SDK_INT < 23) {
            finish();
        } else {
            requestPermissions(asked.toArray(new String[0]), REQUEST_CODE);
        }
    }

    /**
     * The request code and grantResults are ignored, and the grants are read again through
     * grantedOf, unlike XXPermissions, which checks the code and reads the results.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] asked, int[] grantResults) {
        finish();
    }

    private void finish() {
        Activity activity = getActivity();
        List<String> granted = grantedOf(activity, permissions);
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (callback != null) {
            // Only onGranted is ever called, even with an empty list, whereas XXPermissions
            // reports refused permissions through onDenied.
            callback.onGranted(granted, granted.size() == permissions.size());
        }
        if (interceptor != null) {
            interceptor.finishPermissionRequest(activity, permissions, false, callback);
        }
    }
}

/*
 * Requests the given permissions through XXPermissions, with a PermissionInterceptor that shows
 * requestDesc. It calls onSuccess only when every permission is granted and otherwise shows a
 * short toast.
 */
package com.cydevia.app.pho.ui.utils

import android.content.Context
import android.widget.Toast
import com.hjq.permissions.XXPermissions

/**
 * @description: 申请权限启动
 */
fun requestXXPermission(context: Context, permissions: Array<String>,requestDesc: String, onSuccess: () -> Unit) {
    XXPermissions.with(context)
        .permission(permissions)
        .interceptor(PermissionInterceptor(requestDesc))
        .request { _, allGranted ->
            if (allGranted) {
                onSuccess()
            } else {
                Toast.makeText(context, "部分权限未正常授予，可能会影响功能正常使用", Toast.LENGTH_SHORT).show()
            }
        }
}

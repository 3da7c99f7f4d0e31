/*
 * Shows a popup at the top of the screen with requestDesc while XXPermissions asks for
 * permissions, and removes it when the request finishes. launchPermissionRequest starts the
 * library's PermissionFragment first. It then shows the popup unless the activity is finishing or
 * destroyed. finishPermissionRequest dismisses the popup. One PopupWindow is kept in mPopupWindow
 * and built on the first show.
 */
package com.cydevia.app.pho.ui.utils

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.hjq.permissions.IPermissionInterceptor
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.PermissionFragment
import com.cydevia.app.pho.ui.R

/**
 * @description: 申请权限的拦截器
 */
class PermissionInterceptor(private val requestDesc : String) : IPermissionInterceptor {
    var mPopupWindow: PopupWindow? = null

    /**
     * 显示说明这个权限的用途 （PopupWindow）
     */
    private fun showPopupWindow(activity: Activity, decorView: ViewGroup) {
        // Builds and shows only while mPopupWindow is null; after a dismissal the field stays set,
        // so a later launch on this instance shows nothing.
        if (mPopupWindow == null) {
            // 初始化 PopupWindow 并持久化
            val view = LayoutInflater.from(activity).inflate(R.layout.popup_permission_description, decorView, false)
            mPopupWindow = PopupWindow(activity).apply {
                // 设置布局
                contentView = view
                // 设置 PopupWindow 宽度
                width = ViewGroup.LayoutParams.MATCH_PARENT
                // 设置 PopupWindow 高度
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                // 设置动画样式
                animationStyle = android.R.style.Animation_Dialog
                // 设置背景色
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // 设置触摸可触发事件
                isTouchable = true
                // 设置外部可触发事件
                isOutsideTouchable = true
            }
            // 设置文本内容
            mPopupWindow?.run {
                // The !! throws if the inflated layout has no TextView with this id.
                contentView.findViewById<TextView>(R.id.tv_permission_description_message)!!.text = requestDesc
            }
            // 显示 PopupWindow
            mPopupWindow?.showAtLocation(decorView, Gravity.TOP, 0, 0)
        }
    }

    /**
     * 关闭弹窗
     */
    private fun dismissPopupWindow() {
        // Returns early when no popup was built or it is already hidden, so finishing a request
        // whose popup was skipped does nothing.
        if (mPopupWindow == null || !mPopupWindow!!.isShowing) {
            return
        }
        mPopupWindow?.dismiss()
    }

    override fun launchPermissionRequest(
        activity: Activity,
        allPermissions: MutableList<String>,
        callback: OnPermissionCallback?
    ) {
        // 申请权限（框架自带的）
        PermissionFragment.launch(activity, allPermissions.toCollection(ArrayList()), this, callback)

        // The request is already launched here, so a finishing or destroyed activity still gets
        // the permission fragment but no popup window.
        if (activity.isFinishing) {
            return
        }
        // isDestroyed 需要 API 17 及以上
        if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed) {
            return
        }
        // 显示解释权限用途的弹窗
        showPopupWindow(activity, activity.window.decorView as ViewGroup)
    }

    override fun finishPermissionRequest(
        activity: Activity,
        allPermissions: MutableList<String>,
        skipRequest: Boolean,
        callback: OnPermissionCallback?
    ) {
        // 权限申请完成，移除弹窗
        dismissPopupWindow()
    }

}

/*
 * Base for activities: onCreate sets the subclass layout, colours the status bar, then calls
 * initData, initView and loadData in that order.
 */
package com.cydevia.app.pho.ui.base

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.view.View

import org.zackratos.ultimatebar.UltimateBar

abstract class BaseActivity: AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        UltimateBar(this).setColorBar(ContextCompat.getColor(this, getStatusBarColor()))
        // This sets only the light-status-bar flag, so it replaces any system UI flags set earlier
        // on the decor view.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        initData()
        initView()
        loadData()
    }
    abstract fun getLayoutId(): Int
    abstract fun getStatusBarColor(): Int
    open fun initView() {}
    open fun initData() {}
    open fun loadData() {}
}

/*
 * Shows a screen of two swipeable poetry-list tabs, classical first and modern second, under a
 * title bar whose back button closes the screen. onCreate colours the status bar and sets the
 * light-status-bar flag, then inflates the layout and calls initView to wire the views. Each view
 * lookup is null-safe, so a layout that lacks a view just skips that step.
 */
package com.cydevia.app.pho.ui.activity

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.support.v4.view.ViewPager

import com.cydevia.app.pho.ui.R
import com.cydevia.app.pho.ui.activity.zhongguogushi.ChinaGuShiActivity
import com.cydevia.app.pho.ui.activity.zhongguoxinshi.XinShiActivity
import com.cydevia.app.pho.ui.fragment.vip.HuiRuanFragmentAdapter

import org.zackratos.ultimatebar.UltimateBar

/**
 * 中国诗歌列表
 */
class ChinaShiGeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The status-bar colour and the flag for dark status-bar icons are both applied before the
        // layout is inflated.
        UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.c_ed))
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_china_shi_ge)
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.title_name)?.let {
            //标题
            it.text = getString(R.string.china_shi_ge)
        }
        findViewById<ImageView>(R.id.fanhui_img)?.let {
            //返回按钮
            it.setOnClickListener {
                finish()
            }
        }
        findViewById<ViewPager>(R.id.vp_list)?.let {
            // Fragments and titles are paired by index, so both lists must keep the same order and
            // length.
            val fragmentList = ArrayList<Fragment>()
            fragmentList.add(ChinaGuShiActivity())
            fragmentList.add(XinShiActivity())
            val titleList = ArrayList<String>()
            titleList.add(getString(R.string.chian_gu_shi))
            titleList.add(getString(R.string.chian_xin_shi))
            val vipFragmentAdapter = HuiRuanFragmentAdapter(supportFragmentManager, fragmentList, titleList)
            it.adapter = vipFragmentAdapter
            // setupWithViewPager builds the tabs from the adapter's page titles, so it must run
            // after the adapter is assigned.
            findViewById<TabLayout>(R.id.tl_type)?.let { tab ->
                tab.setupWithViewPager(it)
            }
            // Opens on the first tab, the classical poetry list.
            it.currentItem = 0
        }


    }

}

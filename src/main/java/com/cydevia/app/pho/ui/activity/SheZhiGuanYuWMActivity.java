package com.cydevia.app.pho.ui.activity;

/**
 * 关于我们, opened from the "me" tab: the "about us" pages that RelativeAty shows.
 */
public class SheZhiGuanYuWMActivity extends RelativeAty {
}

package com.cydevia.app.pho.ui.beans;

import android.content.Context;

/**
 * The screen's height in pixels, for sizing the wheel pickers.
 */
public class ScreenInfoBean {
    private int height;

    public ScreenInfoBean(Context context) {
        height = context.getResources().getDisplayMetrics().heightPixels;
    }

    public int getHeight() {
        return height;
    }
}

/*
 * Loads a picture from a URL into an ImageView through Glide, showing ic_new_icon while loading
 * and when loading fails.
 */
package com.im.ui;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.MyApplication;
import com.cydevia.app.pho.ui.R;

/**
 * 功能描述：
 * 加载图片
 **/
public class imLoadImage {

    public static void imLoadPic(String Url, ImageView iv, boolean load) {
        Glide.with(MyApplication.applicationContext).load(Url).placeholder(R.drawable.ic_new_icon).error(R.drawable.ic_new_icon).into(iv);
    }

}

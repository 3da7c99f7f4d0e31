/*
 * Loads a URL into an ImageView as a bitmap through Glide, using the application context rather
 * than an activity. One overload chooses between two placeholder/error drawables; the other sets
 * none.
 */
package com.cydevia.app.pho.ui.network;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.MyApplication;
import com.cydevia.app.pho.ui.R;

public class LoadImage {
    /**
     * When isnormalpic is false, the def_head drawable is shown while loading and when loading
     * fails.
     */
    public static void LoadPic(String url, ImageView img,boolean isnormalpic) {
        if (isnormalpic) {
            Glide.with(MyApplication.applicationContext).load(url).asBitmap()
                    .placeholder(R.drawable.default_img)
                    .error(R.drawable.default_img)
                    .into(img);
        } else {
            Glide.with(MyApplication.applicationContext).load(url).asBitmap()
                    .placeholder(R.drawable.def_head)
                    .error(R.drawable.def_head)
                    .into(img);
        }

    }

    public static void LoadPic(String url, ImageView img) {
        Glide.with(MyApplication.applicationContext).load(url).asBitmap().into(img);
    }

}

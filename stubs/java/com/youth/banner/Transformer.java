// Stand-in for the banner library's Transformer (com.youth.banner), written from the app's calls:
// the page animation the app names.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {
    /** Pages shrink and fade as they slide away from the middle. */
    public static final ViewPager.PageTransformer ZoomOutSlide = new ViewPager.PageTransformer() {
        @Override
        public void transformPage(View page, float position) {
            float scale = Math.max(0.85f, 1 - Math.abs(position) * 0.15f);
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(Math.abs(position) > 1 ? 0 : 0.5f + (scale - 0.85f) / 0.15f * 0.5f);
        }
    };
}

/*
 * Converts dp to px and px to sp with the display metrics of the given context, rounding to the
 * nearest int.
 */
package com.cydevia.app.pho.ui.activity.feihua;

import android.content.Context;

/**
 * dp and sp conversions for the 飞花令 grid views.
 */
public class FeiHuaDensityUtil {
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest int: 10 dp at density
        // 2.75 is 27.5 + 0.5, which gives 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }
}

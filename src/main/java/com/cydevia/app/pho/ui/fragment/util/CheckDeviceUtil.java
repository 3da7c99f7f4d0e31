/*
 * Tells whether night mode is on by masking the night bits of uiMode in the context's current
 * configuration.
 */
package com.cydevia.app.pho.ui.fragment.util;

import android.content.Context;
import android.content.res.Configuration;

public class CheckDeviceUtil {
    //判断是否是夜间模式
    public static boolean getDarkModeStatus(Context context) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}

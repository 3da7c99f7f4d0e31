package com.cydevia.app.pho.ui.activity.Function;

import com.cydevia.app.pho.ui.MyApplication;

/**
 * Small helpers shared by the screens: the empty-text test and the app-wide toast.
 */
public class CommonFunction {

    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    /** Shows message in the application's reusable toast; tag names the calling screen. */
    public static void showToast(String message, String tag) {
        MyApplication.getInstance().showToast(message, tag);
    }
}

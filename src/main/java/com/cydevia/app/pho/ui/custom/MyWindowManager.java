/*
 * Keeps at most one small floating image window, and tracks one big window, in static fields; both
 * are added through the application's WindowManager. createSmallWindow adds an 80dp image at the
 * top end of the screen, and tapping it swaps that image for a FloatWindowBigView at the centre.
 * The remove methods take each window off the screen and clear its field, so a later create can
 * add a fresh one.
 */
package com.cydevia.app.pho.ui.custom;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.cydevia.app.pho.ui.network.LoadImage;

/**
 * The floating picture beside the poem editors: a small window with the picture being written
 * about; tapping it opens the big window (FloatWindowBigView), whose tap goes back to the small one.
 * The editors remove it when they close.
 */
public class MyWindowManager {

    private static View smallWindow;
    private static View bigWindow;

    public static void createSmallWindow(final Context context, final String url, final InputMethodManager input,
                                         final EditText text) {
        // A second call while the small window is showing does nothing, so repeated opens don't
        // stack images.
        if (smallWindow != null) {
            return;
        }
        ImageView image = new ImageView(context);
        LoadImage.LoadPic(url, image, true);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeSmallWindow(context);
                bigWindow = new FloatWindowBigView(context, url, input, text);
                windowManager(context).addView(bigWindow, params(FloatWindowBigView.viewWidth,
                        FloatWindowBigView.viewHeight, Gravity.CENTER));
            }
        });
        // 80dp in pixels: at density 2.0 that is a 160 px square.
        int size = (int) (80 * context.getResources().getDisplayMetrics().density);
        smallWindow = image;
        windowManager(context).addView(image, params(size, size, Gravity.TOP | Gravity.END));
    }

    public static void removeSmallWindow(Context context) {
        if (smallWindow != null) {
            windowManager(context).removeView(smallWindow);
            smallWindow = null;
        }
    }

    public static void removeBigWindow(Context context) {
        if (bigWindow != null) {
            windowManager(context).removeView(bigWindow);
            bigWindow = null;
        }
    }

    private static WindowManager windowManager(Context context) {
        return (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    @SuppressWarnings("deprecation")
    private static WindowManager.LayoutParams params(int width, int height, int gravity) {
        // From Android O the overlay type is TYPE_APPLICATION_OVERLAY, and either type needs the
        // draw-over-other-apps permission. FLAG_NOT_FOCUSABLE keeps key input, and so the editor's
        // keyboard, with the window below.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = gravity;
        return params;
    }
}

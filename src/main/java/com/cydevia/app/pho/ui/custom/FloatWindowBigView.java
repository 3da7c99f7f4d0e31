/*
 * Builds the large floating view: it inflates a layout and shows the image at url. On a tap it
 * removes itself through MyWindowManager, raises the soft keyboard for the given EditText, and
 * creates a small window with the same url, input and text.
 */
package com.cydevia.app.pho.ui.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.network.LoadImage;

public class FloatWindowBigView extends LinearLayout {

    public FloatWindowBigView(final Context context, String url, final InputMethodManager input, final EditText text) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.float_window_big, this);
        View view = findViewById(R.id.big_window_layout);
        // The sizes go into static fields, so every instance shares them and each new view
        // overwrites the values read by earlier ones.
        viewWidth = view.getLayoutParams().width;
        viewHeight = view.getLayoutParams().height;
        ImageView bigImage = (ImageView) findViewById(R.id.imageBig);
        LoadImage.LoadPic(url, bigImage, true);
        bigImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MyWindowManager.removeBigWindow(context);
                input.showSoftInput(text, InputMethodManager.SHOW_FORCED);
                input.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                MyWindowManager.createSmallWindow(context, url, input, text);
            }
        });
    }

    /**
     * window width
     */
    public static int viewWidth;
    /**
     * window height
     */
    public static int viewHeight;

}

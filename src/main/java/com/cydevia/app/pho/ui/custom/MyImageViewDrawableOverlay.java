package com.cydevia.app.pho.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The picture view of the photo screen (PhotoProcessActivity), on which overlays are drawn over
 * the picture. That screen only declares it; the filtered picture shows in its GPUImageView.
 */
public class MyImageViewDrawableOverlay extends ImageView {

    public MyImageViewDrawableOverlay(Context context) {
        super(context);
    }

    public MyImageViewDrawableOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

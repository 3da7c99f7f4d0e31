package com.beldara.image.util;

import android.view.animation.Transformation;

import com.cydevia.app.pho.ui.custom.Rotate3dAnimation;

/**
 * Flips a view over about its centre: reverse type 0 turns it as Rotate3dAnimation does, about
 * the vertical axis (left to right); type 1 about the horizontal axis (upside down), which is the
 * same turn seen a quarter turn round.
 */
public class ReverseAnimation extends Rotate3dAnimation {

    private final float centerX;
    private final float centerY;
    private int reverseType;

    public ReverseAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ,
                            boolean reverse) {
        super(fromDegrees, toDegrees, centerX, centerY, depthZ, reverse);
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public void setReverseType(int reverseType) {
        this.reverseType = reverseType;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (reverseType == 1) {
            t.getMatrix().preRotate(-90, centerX, centerY);
            t.getMatrix().postRotate(90, centerX, centerY);
        }
    }
}

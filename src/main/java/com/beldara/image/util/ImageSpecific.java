/*
 * Builds a ColorMatrix for the chosen effect code, then draws the picture through it onto a new
 * ARGB_8888 bitmap of the same size, so the input bitmap is left as it was. The switch only fills
 * in the matrix. An unknown code keeps the identity matrix, which gives a copy that looks like the
 * original.
 */
package com.beldara.image.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * The photo editor's picture effects, by code: 0 自然 (natural, a little livelier), 1 美白
 * (whitening), 6 阳光 (sunshine, warmer), 2 夜色 (night, dark and blue), 3 梦幻 (dream, soft and
 * rosy). Another code gives the picture unchanged.
 */
public class ImageSpecific {

    public ImageSpecific(Activity activity) {
    }

    public Bitmap imageSpecific(Bitmap bitmap, int flag) {
        ColorMatrix m = new ColorMatrix();
        switch (flag) {
            case 0:
                m.setSaturation(1.2f);
                break;
            case 1:
                // Each channel is multiplied by 1.1 and then raised by 25, so a value of 100
                // becomes 135, while 220 would reach 267 and the filter clamps it to 255.
                m.set(scale(1.1f, 1.1f, 1.1f, 25));
                break;
            case 6:
                m.set(new float[]{1.1f, 0, 0, 0, 15, 0, 1.05f, 0, 0, 5, 0, 0, 0.9f, 0, 0, 0, 0, 0, 1, 0});
                break;
            case 2:
                m.set(new float[]{0.6f, 0, 0, 0, 0, 0, 0.7f, 0, 0, 0, 0, 0, 0.9f, 0, 20, 0, 0, 0, 1, 0});
                break;
            case 3:
                m.setSaturation(0.7f);
                // postConcat applies the rosy matrix after the desaturation, so colours first move
                // 30% toward grey, then each channel is scaled by 0.85 and lifted, red most and
                // green least.
                m.postConcat(new ColorMatrix(new float[]{0.85f, 0, 0, 0, 50, 0, 0.85f, 0, 0, 25, 0, 0, 0.85f, 0, 40, 0, 0, 0, 1, 0}));
                break;
            default:
                break;
        }
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(m));
        new Canvas(out).drawBitmap(bitmap, 0, 0, paint);
        return out;
    }

    /**
     * Builds the matrix form the whitening effect uses: each channel is multiplied by its own
     * factor and then shifted by the same amount, with alpha kept.
     */
    private static float[] scale(float r, float g, float b, float add) {
        return new float[]{r, 0, 0, 0, add, 0, g, 0, 0, add, 0, 0, b, 0, add, 0, 0, 0, 1, 0};
    }
}

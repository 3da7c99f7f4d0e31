package com.beldara.image.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.beldara.image.view.CropImageView;

/** Puts a frame round the photo editor's picture. */
public class ImageFrameAdder {

    private final CropImageView view;

    public ImageFrameAdder(Activity activity, CropImageView view, Bitmap bitmap) {
        this.view = view;
    }

    /** The picture with a white frame, a twentieth of its shorter side wide. */
    public Bitmap combinate(Bitmap bitmap) {
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        float side = Math.min(out.getWidth(), out.getHeight()) / 20f;
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(side);
        paint.setColor(Color.WHITE);
        new Canvas(out).drawRect(side / 2, side / 2, out.getWidth() - side / 2, out.getHeight() - side / 2, paint);
        return out;
    }

    public void cancelCombinate() {
        view.hideHighlightView();
    }
}

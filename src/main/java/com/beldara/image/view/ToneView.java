package com.beldara.image.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

/**
 * The tone panel of the photo editor: three bars, saturation (tag 1), hue (tag 2) and lightness
 * (tag 3), each 0..MAX with MIDDLE meaning "as it is", and the colour work they ask for.
 * handleImage draws the picture through one ColorMatrix made of all three settings.
 */
public class ToneView extends LinearLayout {

    public static final int MAX = 255;
    public static final int MIDDLE = 127;

    private final SeekBar saturationBar;
    private final SeekBar hueBar;
    private final SeekBar lumBar;
    private float saturation = 1f;
    private float hue;
    private float lum = 1f;
    private Bitmap bitmap;

    public ToneView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        saturationBar = addBar(R.string.saturation, 1);
        hueBar = addBar(R.string.hue, 2);
        lumBar = addBar(R.string.lum, 3);
    }

    private SeekBar addBar(int label, int tag) {
        TextView name = new TextView(getContext());
        name.setText(label);
        addView(name);
        SeekBar bar = new SeekBar(getContext());
        bar.setMax(MAX);
        bar.setProgress(MIDDLE);
        bar.setTag(tag);
        addView(bar);
        return bar;
    }

    public SeekBar getSaturationBar() {
        return saturationBar;
    }

    public SeekBar getHueBar() {
        return hueBar;
    }

    public SeekBar getLumBar() {
        return lumBar;
    }

    /** From grey (0) through as it is (MIDDLE) to twice as vivid (MAX). */
    public void setSaturation(int progress) {
        saturation = progress * 1f / MIDDLE;
    }

    /** Turns the colours from -180 to 180 degrees. */
    public void setHue(int progress) {
        hue = (progress - MIDDLE) * 180f / MIDDLE;
    }

    /** From black (0) through as it is (MIDDLE) to twice as bright (MAX). */
    public void setLum(int progress) {
        lum = progress * 1f / MIDDLE;
    }

    /**
     * The picture with the current saturation, hue and lightness; type says which bar moved
     * (0 hue, 1 saturation, 2 lightness), all three settings apply whatever it is.
     */
    public Bitmap handleImage(Bitmap source, int type) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        matrix.postConcat(hueTurn(hue));
        ColorMatrix light = new ColorMatrix();
        light.setScale(lum, lum, lum, 1f);
        matrix.postConcat(light);
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(source, 0, 0, paint);
        bitmap = out;
        return out;
    }

    /** Turns every colour about the grey axis (r = g = b), so greys stay grey. */
    private static ColorMatrix hueTurn(float degrees) {
        double rad = Math.toRadians(degrees);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        float a = cos + (1 - cos) / 3f;
        float b = (1 - cos) / 3f - sin / (float) Math.sqrt(3);
        float c = (1 - cos) / 3f + sin / (float) Math.sqrt(3);
        return new ColorMatrix(new float[]{
                a, b, c, 0, 0,
                c, a, b, 0, 0,
                b, c, a, 0, 0,
                0, 0, 0, 1, 0});
    }

    /** The last picture handleImage made. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}

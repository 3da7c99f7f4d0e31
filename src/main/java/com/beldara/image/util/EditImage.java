package com.beldara.image.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Environment;

import com.beldara.image.view.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The photo editor's crop, rotate, mirror and save work on the picture of a CropImageView. */
public class EditImage {

    private final Activity activity;
    private final CropImageView view;
    /** Set while the picture holds no pending step, cleared when a step starts. */
    public boolean mSaving;

    public EditImage(Activity activity, CropImageView view, Bitmap bitmap) {
        this.activity = activity;
        this.view = view;
    }

    /** Puts a crop frame, three quarters of the picture each way, in the middle of it. */
    public void crop(Bitmap bitmap) {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        view.mHighlightViews.clear();
        view.mHighlightViews.add(new RectF(w / 8, h / 8, w * 7 / 8, h * 7 / 8));
        view.invalidate();
    }

    /** The part of the picture inside the crop frame; the frame goes away. */
    public Bitmap cropAndSave(Bitmap bitmap) {
        if (view.mHighlightViews.isEmpty()) {
            return bitmap;
        }
        RectF r = view.mHighlightViews.get(0);
        int left = Math.max(0, Math.round(r.left));
        int top = Math.max(0, Math.round(r.top));
        int width = Math.min(bitmap.getWidth() - left, Math.round(r.width()));
        int height = Math.min(bitmap.getHeight() - top, Math.round(r.height()));
        cropCancel();
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    public void cropCancel() {
        view.hideHighlightView();
    }

    /** The picture turned by degrees (negative: to the left). */
    public Bitmap rotate(Bitmap bitmap, float degrees) {
        Matrix m = new Matrix();
        m.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    /** The picture mirrored: type 1 upside down, otherwise left to right. */
    public Bitmap reverse(Bitmap bitmap, int type) {
        Matrix m = new Matrix();
        if (type == 1) {
            m.postScale(1, -1);
        } else {
            m.postScale(-1, 1);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    /** Writes the picture as a JPEG in the app's pictures folder; its path, or null when it can't. */
    public String saveToLocal(Bitmap bitmap) {
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "edit_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}

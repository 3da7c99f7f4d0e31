package com.cydevia.app.pho.ui.activity;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The profile editor's file helper: ChangeInfoAty hands it the cropped avatar before the image check
 * and the upload.
 */
public class EditInforAty {

    /** Writes the bitmap as a JPEG (quality 50) to head.jpg in external storage and returns that file. */
    public static File getFile(Bitmap bitmap) {
        File file = new File(Environment.getExternalStorageDirectory(), "head.jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }
}

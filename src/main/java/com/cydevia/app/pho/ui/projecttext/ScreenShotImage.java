/*
 * Saves a bitmap into the device's shared image collection through MediaStore. saveImageToGallery
 * inserts a row with PNG type and the current time as title, description and date taken, writes
 * the bitmap into that row's stream, then asks MediaStore for a mini thumbnail. If the bitmap is
 * null, or any step throws after the insert, the row is deleted so no empty entry remains.
 */
package com.cydevia.app.pho.ui.projecttext;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.OutputStream;

public class ScreenShotImage {

    public static void saveImageToGallery(Activity context, Bitmap bmp) {
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues(4);
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.ORIENTATION, 0);
        values.put(MediaStore.Images.Media.TITLE, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.DESCRIPTION, System.currentTimeMillis());
        Uri uri = null;
        try {
            uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (bmp != null) {
                OutputStream os = cr.openOutputStream(uri);
                try {
                    // PNG is lossless, so the quality value of 100 has no effect.
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
                } finally {
                    // The stream is closed even when compress throws, and the outer catch then
                    // removes the row.
                    os.close();
                }
                // Create the thumbnail for the saved image
                long id = ContentUris.parseId(uri);
                MediaStore.Images.Thumbnails.getThumbnail(cr,
                        id, MediaStore.Images.Thumbnails.MINI_KIND,
                        null);
            } else {
                Log.e("SAVE", "Failed to create thumbnail, removing original");
                cr.delete(uri, null, null);
            }
        } catch (Exception e) {
            Log.e("SAVE", "Failed to insert image", e);
            if (uri != null) {
                cr.delete(uri, null, null);
            }
        }

    }
}

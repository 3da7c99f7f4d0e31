/*
 * Checks the photo-processing screen in Robolectric. The test declares an OpenGL ES 2.0 device,
 * writes a small solid-blue PNG into the cache directory, and opens PhotoProcessActivity on that
 * path. It then checks that the filter strip holds 14 entries and that a click moves the highlight
 * colour from the first entry to the tapped one. The helper name reaches each entry's label
 * through the same view path the test uses.
 */
package com.cydevia.app.pho.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The photo screen: the picture's filters are listed, and a tapped filter becomes the chosen one. */
@RunWith(RobolectricTestRunner.class)
public class PhotoFilterTest {

    @Test
    public void tappedFilterBecomesTheChosenOne() throws Exception {
        // the device's GPU: GPUImageView wants OpenGL ES 2.0
        ConfigurationInfo gles2 = new ConfigurationInfo();
        gles2.reqGlEsVersion = 0x20000;
        // The configuration is set on the ActivityManager shadow before buildActivity, so it is in
        // place when setup() creates the screen.
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gles2);
        // A 60x40 bitmap filled with blue is written as PNG (quality 100, which PNG ignores) to
        // the file whose path goes in the "path" extra. Try-with-resources closes the stream, so
        // the file is complete before the screen reads it.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PhotoProcessActivity screen = Robolectric.buildActivity(PhotoProcessActivity.class,
                new Intent().putExtra("path", picture.getPath())).setup().get();
        assertEquals("编辑图片", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        // The filter entries are the children of the first child of linear_two. The test relies on
        // that nesting, and name() repeats it.
        ViewGroup filters = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.linear_two)).getChildAt(0);
        assertEquals(14, filters.getChildCount());
        // Before any click, entry 0 already carries the highlight colour.
        assertEquals(Color.parseColor("#2E8B57"), name(screen, 0).getCurrentTextColor());

        // After entry 2 is clicked, it must take the highlight, and entry 0 must fall back to
        // grey.
        filters.getChildAt(2).performClick();
        assertEquals("蛋黄", name(screen, 2).getText().toString());
        assertEquals(Color.parseColor("#2E8B57"), name(screen, 2).getCurrentTextColor());
        assertEquals(Color.parseColor("#666666"), name(screen, 0).getCurrentTextColor());
    }

    /**
     * Returns the filter_name label of the entry at position. It walks the view tree afresh on
     * each call, so it reflects the state after clicks.
     */
    private static TextView name(PhotoProcessActivity screen, int position) {
        ViewGroup filters = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.linear_two)).getChildAt(0);
        return filters.getChildAt(position).findViewById(R.id.filter_name);
    }
}

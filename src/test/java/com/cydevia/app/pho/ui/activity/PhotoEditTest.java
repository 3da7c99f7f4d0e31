/*
 * Writes an 80×40 PNG into the cache directory and opens the photo editor, MainActivity, on its
 * path. Menu choices are made by tapping items of the GridView in the latest popup window.
 * save_step applies a step and cancel_step discards the pending one. shown reads the bitmap
 * currently in crop_image, so sizes and object identity of that bitmap are what the tests compare.
 */
package com.cydevia.app.pho.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The photo editor: a crop keeps the framed part, a right turn stands the picture up, an effect makes a new picture. */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditTest {

    @Test
    public void cropThenTurnRightThenEffect() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "edit.png");
        Bitmap bitmap = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
        // A plain grey fill, so the effect has pixels to change.
        bitmap.eraseColor(Color.rgb(100, 100, 100));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity editor = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("path", picture.getPath())).setup().get();

        editor.findViewById(R.id.edit).performClick();
        tapMenuItem(0); // 裁剪: the frame starts at three quarters each way
        assertEquals("裁剪", ((TextView) editor.findViewById(R.id.handle_name)).getText().toString());
        editor.findViewById(R.id.save_step).performClick();
        // Three quarters of 80×40 is 60×30.
        assertEquals(60, shown(editor).getWidth());
        assertEquals(30, shown(editor).getHeight());

        editor.findViewById(R.id.edit).performClick();
        tapMenuItem(1); // 旋转 opens the turn menu
        tapMenuItem(1); // 右转
        editor.findViewById(R.id.save_step).performClick();
        // A right turn swaps the sides, so 60×30 becomes 30×60.
        assertEquals(30, shown(editor).getWidth());
        assertEquals(60, shown(editor).getHeight());

        Bitmap turned = shown(editor);
        editor.findViewById(R.id.frame).performClick();
        tapMenuItem(3); // 夜色, made on a worker thread
        // The effect finishes on another thread, so this polls for up to about 5 s until a
        // different bitmap object is shown.
        for (int i = 0; i < 50 && shown(editor) == turned; i++) {
            Thread.sleep(100);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertNotSame(turned, shown(editor));
        // The effect keeps the turned width of 30.
        assertEquals(30, shown(editor).getWidth());
    }

    /** A flip saved as a step leaves nothing pending: a second save and a cancel keep the flipped picture. */
    @Test
    public void flipSavedTwiceThenCancelled() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "flip.png");
        Bitmap bitmap = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity editor = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("path", picture.getPath())).setup().get();

        editor.findViewById(R.id.edit).performClick();
        tapMenuItem(1); // 旋转 opens the turn menu
        tapMenuItem(2); // 垂直翻转
        editor.findViewById(R.id.save_step).performClick();
        // After the first save nothing is pending, so the later save and the cancel must leave
        // this bitmap shown.
        Bitmap flipped = shown(editor);
        editor.findViewById(R.id.save_step).performClick();
        editor.findViewById(R.id.cancel_step).performClick();
        assertEquals(flipped, shown(editor));
    }

    private static void tapMenuItem(int position) {
        // The popup's content must be a GridView, or the cast throws.
        GridView menu = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Clicks with a row view fresh from the adapter, using the position as both position and
        // id.
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
    }

    private static Bitmap shown(MainActivity editor) {
        // Assumes crop_image holds a BitmapDrawable.
        return ((BitmapDrawable) ((android.widget.ImageView) editor.findViewById(R.id.crop_image)).getDrawable()).getBitmap();
    }
}

/*
 * Checks that ChunAdapter shows a row's photo from a local file path. A small PNG is written to
 * the cache directory, parsed into a ChunBean through Gson and bound to a holder created by hand.
 * The row's image view is then polled until it has a drawable.
 */
package com.cydevia.app.pho.ui.activity.adapter;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.AccountTest;
import com.cydevia.app.pho.ui.activity.vip_photo.Vip_PhotoBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/** A photo list's rows: each row shows its photo. */
@RunWith(RobolectricTestRunner.class)
public class VipPhotoRowsTest {

    @Test
    public void aRowShowsItsPhoto() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "chun1.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8x8 bitmap gives the loader a real, decodable PNG, and try-with-resources closes
            // the file before the adapter reads it.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ChunAdapter adapter = new ChunAdapter(app);
        adapter.setList(Collections.singletonList(new Gson().fromJson(
                "{\"photopath\":\"" + file.getPath() + "\"}", Vip_PhotoBean.DataBean.ChunBean.class)));
        // No RecyclerView is involved, so a plain FrameLayout serves as the parent and the view
        // type is 0.
        ChunAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(row, 0);
        ImageView photo = row.itemView.findViewById(R.id.iv_item_photo);
        // The image arrives after onBindViewHolder returns, so the drawable is awaited rather than
        // checked at once.
        AccountTest.await(() -> photo.getDrawable() != null);
        assertNotNull(photo.getDrawable());
    }
}

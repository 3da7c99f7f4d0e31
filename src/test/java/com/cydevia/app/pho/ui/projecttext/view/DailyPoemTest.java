package com.cydevia.app.pho.ui.projecttext.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Backend;

/** 每日好诗: a card opens the poem's particulars with its title, poet and text from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DailyPoemTest {

    private static String text(MeiRiHaoShiDetails aty, int id) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String s = String.valueOf(((TextView) aty.findViewById(id)).getText());
            if (!s.isEmpty()) {
                return s;
            }
            Thread.sleep(100);
        }
        return "";
    }

    @Test
    public void particularsShowThePoem() throws Exception {
        Backend.ensureStarted();
        MeiRiHaoShiDetails aty = Robolectric.buildActivity(MeiRiHaoShiDetails.class,
                new Intent().putExtra("id", "2")).setup().get();
        assertEquals("山居秋暝", text(aty, R.id.details_title));
        assertEquals("王维", text(aty, R.id.details_auth));
    }
}

/*
 * Opens the 楚辞 form page with type "2", waits for its one model work and checks the introduction.
 * It then clicks that work and builds the work page from the intent the click started.
 */
package com.cydevia.app.pho.ui.activity.zhongguogushi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.zhongguogushi.activity.ChuCiActivity;
import com.cydevia.app.pho.ui.activity.zhongguogushi.activity.LisaoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 中国古诗 by form: a form's introduction and model works, and a work's page. */
@RunWith(RobolectricTestRunner.class)
public class PoetryFormsTest {

    /**
     * Throws if the id is absent or the view is not a TextView.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void formListsItsWorksAndOpensOne() throws Exception {
        standin.Backend.ensureStarted();
        ChuCiActivity chuci = Robolectric.buildActivity(ChuCiActivity.class,
                new Intent().putExtra("type", "2")).setup().get();
        RecyclerView works = chuci.findViewById(R.id.rv_dianfan);
        // Polls at most 200 times at 25 ms, about 5 seconds, idling the main looper each time so
        // posted results are delivered.
        for (int i = 0; i < 200 && works.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, works.getAdapter().getItemCount());
        assertEquals("楚辞", text(chuci, R.id.tv_top_title));
        assertEquals("[ 楚辞·典范作品 ]", text(chuci, R.id.sumotai_uintro));
        assertTrue(text(chuci, R.id.tv_chuci).contains("战国"));

        // The explicit measure and the 1080 by 1920 layout make the RecyclerView create child
        // holders. Without them findViewHolderForAdapterPosition(0) returns null.
        works.measure(0, 0);
        works.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = works.findViewHolderForAdapterPosition(0);
        assertEquals("离骚", ((TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString());
        row.itemView.performClick();
        Intent open = shadowOf(chuci).getNextStartedActivity();

        LisaoActivity lisao = Robolectric.buildActivity(LisaoActivity.class, open).setup().get();
        assertEquals("离骚", text(lisao, R.id.lisao_title));
        assertEquals("屈原", text(lisao, R.id.lisao_auth));
        assertEquals("楚辞", text(lisao, R.id.tv_top_title));
    }
}

/*
 * Opens the rankings screen with type1 = 3, which must be titled 总榜, and checks its three rows.
 * They are ordered first by wins, then, after the score tab is tapped, by score. row() lays the
 * list out before reading a row, and await() polls until rows arrive.
 */
package com.cydevia.app.pho.ui.activity.leitaisai;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 擂台赛 rankings: the all-time list by wins, then by score. */
@RunWith(RobolectricTestRunner.class)
public class ArenaRankingTest {

    /**
     * Measures and lays out at 1080×4000 on every call, so the requested position has a view
     * holder; otherwise findViewHolderForAdapterPosition returns null and the cast line throws.
     */
    private static String row(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Up to 200 rounds of 25 ms, idling the main looper so the response handler can fill the
     * adapter. After about five seconds it returns even if the list is still empty, and the
     * assertions fail.
     */
    private static void await(RecyclerView list) throws InterruptedException {
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void totalRankingByWinsThenByScore() throws Exception {
        standin.Backend.ensureStarted();
        ChallengeListActivity ranking = Robolectric.buildActivity(ChallengeListActivity.class,
                new Intent().putExtra("type1", 3)).setup().get();
        RecyclerView list = ranking.findViewById(R.id.rv_list);
        await(list);
        assertEquals("总榜", ((TextView) ranking.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("林间月", row(list, 0, R.id.tv_name));
        // By wins, row 0 has 2 and row 1 has 1.
        assertEquals("2", row(list, 0, R.id.tv_info));
        assertEquals("1", row(list, 1, R.id.tv_info));

        ranking.findViewById(R.id.tv_type_score).performClick();
        // The row count stays at three after the tab tap, so the reload is detected by row 0
        // changing to 7, not by the count.
        for (int i = 0; i < 200 && !"7".equals(row(list, 0, R.id.tv_info)); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("7", row(list, 0, R.id.tv_info));
        assertEquals("4", row(list, 1, R.id.tv_info));
    }
}

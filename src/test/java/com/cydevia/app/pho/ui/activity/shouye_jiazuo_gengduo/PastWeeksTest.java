/*
 * Checks the past-weeks list and one week's works against the current calendar week, computing the
 * expected labels from Calendar at run time. The first test goes from the week list to the week
 * page through the started intent. The second builds the week page directly from the year, month
 * and week extras, then rebinds one card to another position.
 */
package com.cydevia.app.pho.ui.activity.shouye_jiazuo_gengduo;

import static com.cydevia.app.pho.ui.activity.AccountTest.toast;
import static com.cydevia.app.pho.ui.activity.read.ReadingTest.row;
import static com.cydevia.app.pho.ui.store.StoreOrderTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.store.StoreOrderTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** 每周佳作 更多: the weeks that had works, and one week's works, the most praised first. */
@RunWith(RobolectricTestRunner.class)
public class PastWeeksTest {

    @Test
    public void weekListOpensThatWeeksWorks() throws Exception {
        standin.Backend.ensureStarted();
        JiaZuo_MoreActivity weeks = Robolectric.buildActivity(JiaZuo_MoreActivity.class).setup().get();
        RecyclerView rv = weeks.findViewById(R.id.rv_jia_zuo);
        // Four weeks are expected, and row 0 is the current week. Calendar counts months from
        // zero, so its month label is Calendar.MONTH plus one.
        waitFor(() -> rv.getAdapter().getItemCount() == 4);
        Calendar now = Calendar.getInstance();
        assertEquals(String.valueOf(now.get(Calendar.MONTH) + 1), row(rv, 0, R.id.tv_item_yue));

        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(h, 0);
        h.itemView.findViewById(R.id.rl_item).performClick();
        Jiazuo_XiangActivity works = Robolectric.buildActivity(Jiazuo_XiangActivity.class,
                shadowOf(weeks).getNextStartedActivity()).setup().get();
        // The title joins the year, 年, the month plus one, 月第, WEEK_OF_MONTH and 周. WEEK_OF_MONTH
        // depends on the default locale's first day of the week.
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月第" + now.get(Calendar.WEEK_OF_MONTH) + "周",
                ((TextView) works.findViewById(R.id.a_title_41)).getText().toString());
        RecyclerView grid = works.findViewById(R.id.rv_jia_xiang);
        waitFor(() -> grid.getAdapter().getItemCount() == 5);
        assertEquals("山海客", row(grid, 0, R.id.name_tv));
    }

    /** A work collected, then its card bound to the next work, as the grid does on a scroll: that work shows 收藏. */
    @Test
    public void aReusedCardShowsTheNextWorkNotCollected() throws Exception {
        new StoreOrderTest().logIn();
        Calendar now = Calendar.getInstance();
        // All three extras are put as strings, built with "" +, not as ints.
        Intent week = new Intent(RuntimeEnvironment.getApplication(), Jiazuo_XiangActivity.class).putExtra("nian", "" + now.get(Calendar.YEAR))
                .putExtra("yue", "" + (now.get(Calendar.MONTH) + 1)).putExtra("week", "" + now.get(Calendar.WEEK_OF_MONTH));
        RecyclerView grid = Robolectric.buildActivity(Jiazuo_XiangActivity.class, week).setup().get().findViewById(R.id.rv_jia_xiang);
        waitFor(() -> grid.getAdapter().getItemCount() == 5);
        RecyclerView.ViewHolder h = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(h, 0);
        h.itemView.findViewById(R.id.shouchang_ll).performClick();
        waitFor(() -> "收藏成功".equals(toast()));
        // The same holder, just used to collect position 0, is bound to position 1. The label can
        // read 收藏 only if binding resets it.
        grid.getAdapter().bindViewHolder(h, 1);
        assertEquals("收藏", ((TextView) h.itemView.findViewById(R.id.shouchang_tv)).getText().toString());
    }
}

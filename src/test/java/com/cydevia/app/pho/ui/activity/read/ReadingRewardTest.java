/*
 * Checks who supported reading 3, 青石's reading of 远山. One test rewards the reading with 3 diamonds
 * through PoemUserDetailsActivity's popup and then reads DaShangLiebActivity's list. The other
 * reads DianZhanzpActivity's list of praisers. Both lists sit in PullToRefreshListViews whose
 * adapter wraps the screen's own, and rows() unwraps it. The reward test reads standin.Backend's
 * tables by reflection and puts back the two it changes.
 */
package com.cydevia.app.pho.ui.activity.read;

import static com.cydevia.app.pho.ui.activity.AccountTest.await;
import static com.cydevia.app.pho.ui.activity.AccountTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.PoemUserDetailsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** A reading's supporters: rewarding its reader with diamonds, and who rewarded and who praised it. */
@RunWith(RobolectricTestRunner.class)
public class ReadingRewardTest {

    /**
     * The ListView's adapter is a HeaderViewListAdapter around the screen's adapter; unwrapping it
     * makes getItem(0) the first data row rather than a header.
     */
    private static ListAdapter rows(android.app.Activity a) {
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.list)).getRefreshableView();
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** 林间月 rewards 青石's reading of 远山 with 3 diamonds from the balance; the reward list then shows it. */
    @Test
    public void rewardingAReaderListsTheGiver() throws Exception {
        standin.Backend.ensureStarted();
        logIn("13800000001");
        // db is a private static field, so get(null) reads it. The returned object is the live
        // table set, which lets the awaits below see the changes the screens cause.
        Field db = standin.Backend.class.getDeclaredField("db");
        db.setAccessible(true);
        JsonObject tables = (JsonObject) db.get(null);
        // Deep copies taken before anything changes let the finally block restore both tables even
        // when an assertion fails, so later tests see the original data.
        JsonArray balances = tables.getAsJsonArray("balances").deepCopy();
        JsonArray rewards = tables.getAsJsonArray("readingRewards").deepCopy();
        try {
            // 青石's reading (3) of 远山 (poem 2), as the reading list opens it
            PoemUserDetailsActivity detail = Robolectric.buildActivity(PoemUserDetailsActivity.class, new Intent(RuntimeEnvironment
                    .getApplication(), PoemUserDetailsActivity.class).putExtra("id", 3).putExtra("shiid", 2).putExtra("readuserId", 3)
                    .putExtra("imageAddress", "uploadPath/pho/pic/2.png").putExtra("content", "远山\n\n远山如黛色，").putExtra("title", "远山")
                    .putExtra("titleneir", "\n\n远山如黛色，").putExtra("readuserName", "青石")).setup().get();
            // This tap opens a popup window whose content view holds the amount field and the send
            // button.
            detail.findViewById(R.id.chongzhiimg).performClick();
            android.view.View reward = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            ((TextView) reward.findViewById(R.id.et_popu_number)).setText("3");
            reward.findViewById(R.id.ll_popu_click).performClick();
            // The reward table begins with one entry, so a size of 2 means this reward was stored.
            await(() -> tables.getAsJsonArray("readingRewards").size() == 2);
            // The first balance row must read 27 after the 3-diamond reward, which means 30 before
            // it.
            assertEquals(27, tables.getAsJsonArray("balances").get(0).getAsJsonObject().get("diamond").getAsInt());

            DaShangLiebActivity list = Robolectric.buildActivity(DaShangLiebActivity.class, new Intent().putExtra("id", 3)).setup().get();
            await(() -> rows(list).getCount() > 0);
            ReadDaShangData.DataBean.RewardReadPoemBean first = (ReadDaShangData.DataBean.RewardReadPoemBean) rows(list).getItem(0);
            assertEquals("林间月", first.getUserName());
            assertEquals(3, first.getMoney());
        } finally {
            // JsonObject.add replaces the member of the same name, putting the saved copies back.
            tables.add("balances", balances);
            tables.add("readingRewards", rewards);
        }
    }

    /** Who praised a reading: 山海客 praised 青石's reading of 远山. */
    @Test
    public void whoPraisedAReading() throws Exception {
        standin.Backend.ensureStarted();
        DianZhanzpActivity a = Robolectric.buildActivity(DianZhanzpActivity.class, new Intent().putExtra("id", 3)).setup().get();
        await(() -> rows(a).getCount() > 0);
        DianZhanzpBean.DataBean.ListBean praiser = (DianZhanzpBean.DataBean.ListBean) rows(a).getItem(0);
        assertEquals("山海客", praiser.getUserName());
        // The level is compared as the string "1", the form the bean returns.
        assertEquals("1", praiser.getLevel());
    }
}

/*
 * Covers browsing in the shop: a category grid re-sorted by price, a search by typed text and by a
 * saved history tag, a shop's collect button, and the picture filter on a goods' reviews. @Before
 * logs in through StoreOrderTest.logIn before every test. Each test then builds one activity with
 * its extras and polls with StoreOrderTest.waitFor until a RecyclerView or TextView reaches the
 * expected state.
 */
package com.cydevia.app.pho.ui.store;

import static com.cydevia.app.pho.ui.store.StoreOrderTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Browsing the shop: a category sorted by price, a search, a shop page's collect button, a goods' reviews. */
@RunWith(RobolectricTestRunner.class)
public class StoreBrowseTest {

    @Before
    public void logIn() {
        new StoreOrderTest().logIn();
    }

    /**
     * Reads the title of a laid-out child, so row must be below the grid's getChildCount.
     */
    private static String title(RecyclerView grid, int row) {
        return ((TextView) grid.getChildAt(row).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void categorySortsByPrice() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JingGangQuSPActivity.class);
        intent.putExtra("bookname", "诗集");
        JingGangQuSPActivity category = Robolectric.buildActivity(JingGangQuSPActivity.class, intent).setup().get();
        RecyclerView grid = category.findViewById(R.id.jingping_rl);
        // Before sorting, the first of the two titles is 诗集·春. After the price tab is tapped, the
        // same two goods are shown with 宋词三百首 first.
        waitFor(() -> grid.getChildCount() == 2 && "诗集·春".equals(title(grid, 0)));
        category.findViewById(R.id.jiage_tv).performClick();
        waitFor(() -> grid.getChildCount() == 2 && "宋词三百首".equals(title(grid, 0)));
    }

    @Test
    public void firstSearchShowsTheGoodsFound() throws Exception {
        ShangPingSSActivity search = Robolectric.buildActivity(ShangPingSSActivity.class).setup().get();
        EditText box = search.findViewById(R.id.ev_title);
        // The user taps the box; Robolectric keeps the activity's focus apart.
        box.requestFocus();
        shadowOf(search).setCurrentFocus(box);
        box.setText("毛笔");
        // The typed term 毛笔 is expected to match exactly one goods.
        search.findViewById(R.id.shousuo_tv).performClick();
        RecyclerView found = search.findViewById(R.id.jingping_rl);
        waitFor(() -> found.getChildCount() == 1);
        assertEquals("狼毫毛笔", title(found, 0));
    }

    /** A history tag tapped before the box has had focus searches its term. */
    @Test
    public void historyTagListsItsGoods() throws Exception {
        // Saving a term first gives the history flow layout a tag at index 0 when the screen
        // opens.
        SharedPrefrenceTools.saveSS(RuntimeEnvironment.getApplication(), "毛笔");
        ShangPingSSActivity search = Robolectric.buildActivity(ShangPingSSActivity.class).setup().get();
        ((ViewGroup) search.findViewById(R.id.search_page_flowlayout)).getChildAt(0).performClick();
        RecyclerView found = search.findViewById(R.id.jingping_rl);
        waitFor(() -> found.getChildCount() == 1);
        assertEquals("狼毫毛笔", title(found, 0));
    }

    @Test
    public void shopPageCollectsTheShop() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DianPuXingQinActivity.class);
        // dianpuid is passed as an int extra.
        intent.putExtra("dianpuid", 1);
        DianPuXingQinActivity shop = Robolectric.buildActivity(DianPuXingQinActivity.class, intent).setup().get();
        TextView collect = shop.findViewById(R.id.shouchang_tv);
        waitFor(() -> "墨香书坊".equals(((TextView) shop.findViewById(R.id.dianp_name)).getText().toString()));
        // The button starts uncollected. Two taps toggle it to 已收藏 and back, so the test leaves
        // the shop's collect state as it found it.
        assertEquals("收藏", collect.getText().toString());
        collect.performClick();
        waitFor(() -> "已收藏".equals(collect.getText().toString()));
        collect.performClick();
        waitFor(() -> "收藏".equals(collect.getText().toString()));
    }

    @Test
    public void reviewsWithPicturesLeaveOutPlainOnes() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShangPingPinLunActivity.class);
        intent.putExtra("sid", 1);
        ShangPingPinLunActivity reviews = Robolectric.buildActivity(ShangPingPinLunActivity.class, intent).setup().get();
        RecyclerView list = reviews.findViewById(R.id.pl_list_rv);
        // With every review shown, there is exactly one.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("纸张很好，诗选得也好。", ((TextView) list.getChildAt(0).findViewById(R.id.pl_title)).getText().toString());
        // It has no photos: its grid shows no cell.
        assertEquals(0, ((GridView) list.getChildAt(0).findViewById(R.id.gv_pinglun)).getAdapter().getCount());
        // The with-pictures filter leaves no rows, because the only review has no photos.
        reviews.findViewById(R.id.youtu_tv).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }
}

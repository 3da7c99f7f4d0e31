/*
 * Follows an order the seeded data has as shipped, starting from the store's order tab. The test
 * opens its tracking, confirms receipt, and then reviews goods of a completed order. Pager pages
 * are reached through the orders helper, which waits for a page's fragment to have a view before
 * taking its list. Results are checked on screen and again in the server lists read with post.
 */
package com.cydevia.app.pho.ui.store;

import static com.cydevia.app.pho.ui.activity.AccountTest.toast;
import static com.cydevia.app.pho.ui.store.StoreOrderTest.post;
import static com.cydevia.app.pho.ui.store.StoreOrderTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A shipped order of the seed's: its tracking shows, its receipt is confirmed, and its goods get reviewed. */
@RunWith(RobolectricTestRunner.class)
public class StoreShippedOrderTest {

    @Test
    public void trackConfirmAndReview() throws Exception {
        new StoreOrderTest().logIn();
        FragmentStoreActivity store = Robolectric.buildActivity(FragmentStoreActivity.class).setup().get();
        store.findViewById(R.id.store_tab_dingdan).performClick();
        waitFor(() -> store.findViewById(R.id.dingdan_vp) != null);
        ViewPager pages = store.findViewById(R.id.dingdan_vp);
        // Exactly one order must be listed on page 3.
        pages.setCurrentItem(3);
        RecyclerView toReceive = orders(pages, 3);
        waitFor(() -> toReceive.getChildCount() == 1);
        View order = toReceive.getChildAt(0);

        order.findViewById(R.id.tex_2).performClick();
        // tex_2 starts the tracking page; the test builds it from that intent and waits for its
        // status and its two rows.
        Intent track = shadowOf(store).getNextStartedActivity();
        LogisticsActivity logistics = Robolectric.buildActivity(LogisticsActivity.class, track).setup().get();
        waitFor(() -> "运输中".equals(((TextView) logistics.findViewById(R.id.title_1)).getText().toString()));
        assertEquals(2, ((RecyclerView) logistics.findViewById(R.id.wuliu_rv)).getAdapter().getItemCount());

        assertEquals("确认收货", ((TextView) order.findViewById(R.id.tex_3)).getText().toString());
        // Confirming receipt must empty this page's list and show its toast.
        order.findViewById(R.id.tex_3).performClick();
        waitFor(() -> toReceive.getAdapter().getItemCount() == 0 && "已确认收货".equals(toast()));

        // The seed's completed order waits for a review of its goods.
        pages.setCurrentItem(4);
        RecyclerView toReview = orders(pages, 4);
        waitFor(() -> toReview.getChildCount() > 0);
        assertEquals("诗集·春", ((TextView) toReview.getChildAt(0).findViewById(R.id.title_tv)).getText().toString());
        toReview.getChildAt(0).findViewById(R.id.queren_tv).performClick();
        Intent write = shadowOf(store).getNextStartedActivity();
        // The review page is built from the intent the review button started.
        SPPingLunActivity review = Robolectric.buildActivity(SPPingLunActivity.class, write).setup().get();
        ((EditText) review.findViewById(R.id.et_flockintroduce)).setText("装帧很雅致");
        // Clicking title_tv sends the review; success makes cg_beijing visible and shows 评价成功.
        review.findViewById(R.id.title_tv).performClick();
        waitFor(() -> review.findViewById(R.id.cg_beijing).getVisibility() == View.VISIBLE && "评价成功".equals(toast()));
        // The goods' comment list for sid 1 must now hold the text just sent.
        assertTrue(post("store/storeGoodsCommentsList.do", "sid=1&type=1").contains("装帧很雅致"));
        // Left to review: the goods of the order just received.
        String left = post("store/storGenerateOrdersList.do", "uid=1&type=4");
        // The reply is the assertion message; the type 4 list must hold the first string and not
        // the second.
        assertTrue(left, left.contains("202404020001") && !left.contains("202403010001"));
    }

    private static RecyclerView orders(ViewPager pages, int page) throws Exception {
        // getItem must return the fragment the pager shows; a new instance would never get a view
        // and the wait would fail.
        waitFor(() -> ((FragmentPagerAdapter) pages.getAdapter()).getItem(page).getView() != null);
        return ((FragmentPagerAdapter) pages.getAdapter()).getItem(page).getView().findViewById(R.id.sp_rv);
    }
}

/*
 * Makes an unpaid order through the payment endpoint, then follows it through the store's order
 * tab. The order is listed on the pager's page 1 as awaiting payment and its detail opens. A
 * second payment leaves it unpaid, and cancelling removes it. Each step is checked on screen and
 * again in the server lists read with post under type 1 and type 7.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** An unpaid order under 待付款: its detail, a payment that leaves it unpaid, and its cancelling. */
@RunWith(RobolectricTestRunner.class)
public class StorePendingOrderTest {

    @Test
    public void pendingOrderDetailPayAndCancel() throws Exception {
        // This class has no @Before, so the login is set up here.
        new StoreOrderTest().logIn();
        // The order page's submit: one shop, one book, sent to the payment endpoint, which makes it unpaid.
        String info = "[{\"did\":1,\"dname\":\"墨香书坊\",\"yun\":6,\"yid\":0,\"jian\":0,\"money\":34,\"address\":\"浙江省 杭州市 西湖区龙井路1号\","
                + "\"aid\":1,\"beizhu\":\"请包好\",\"commodityArrays\":[{\"amount\":1,\"photo\":\"uploadPath/pho/goods/2.png\",\"current\":28,"
                + "\"sname\":\"宋词三百首\",\"sid\":2,\"type\":\"素色 平装\",\"gid\":0,\"xid\":4}]}]";
        // money 34 is the book's current price of 28 plus the yun of 6. The info JSON is
        // URL-encoded because it travels in a form field. A reply with out_trade_no shows the
        // order was made.
        assertTrue(post("json/paysGenerateOrders.html", "accessToken=seedtoken1&money=34&type=2&info="
                + URLEncoder.encode(info, StandardCharsets.UTF_8.name())).contains("out_trade_no"));

        FragmentStoreActivity store = Robolectric.buildActivity(FragmentStoreActivity.class).setup().get();
        store.findViewById(R.id.store_tab_dingdan).performClick();
        waitFor(() -> store.findViewById(R.id.dingdan_vp) != null);
        ViewPager pages = store.findViewById(R.id.dingdan_vp);
        pages.setCurrentItem(1);
        // The pager's adapter must hand back the fragment already shown for page 1; a new fragment
        // would have no view and the wait would fail.
        waitFor(() -> ((FragmentPagerAdapter) pages.getAdapter()).getItem(1).getView() != null);
        RecyclerView unpaid = ((FragmentPagerAdapter) pages.getAdapter()).getItem(1).getView().findViewById(R.id.sp_rv);
        waitFor(() -> unpaid.getChildCount() == 1);
        View order = unpaid.getChildAt(0);
        assertEquals("订单待支付", ((TextView) order.findViewById(R.id.zhuangtai_tv)).getText().toString());

        // Each order row holds its own list of goods, which must lay out before a goods line can
        // be clicked.
        RecyclerView items = order.findViewById(R.id.sp_rv);
        waitFor(() -> items.getChildCount() == 1);
        items.getChildAt(0).findViewById(R.id.rl_v).performClick();
        // The detail page is built from the intent the store started; its note shows the beizhu
        // sent with the order.
        Intent open = shadowOf(store).getNextStartedActivity();
        DingDanXQActivity detail = Robolectric.buildActivity(DingDanXQActivity.class, open).setup().get();
        waitFor(() -> "林间月".equals(((TextView) detail.findViewById(R.id.name_tv)).getText().toString())
                && "请包好".equals(((TextView) detail.findViewById(R.id.beizhu_tv)).getText().toString()));

        order.findViewById(R.id.tex_3).performClick();
        PopupWindow[] pay = new PopupWindow[1];
        // The window is stored in the array from inside the lambda, and the wait lasts until one
        // is showing.
        waitFor(() -> (pay[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null && pay[0].isShowing());
        assertEquals("￥34", ((TextView) pay[0].getContentView().findViewById(R.id.jiage_tv)).getText().toString());
        // Counting toasts first lets the wait notice the toast this payment shows.
        int toasts = ShadowToast.shownToastCount();
        pay[0].getContentView().findViewById(R.id.qu_fukuan).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        // The order still lists under type 1 after the payment attempt.
        assertTrue(post("store/storGenerateOrdersList.do", "uid=1&type=1").contains("宋词三百首"));

        order.findViewById(R.id.tex_2).performClick();
        // Cancelling must empty the unpaid list on screen and show its toast before the type 7
        // list is checked.
        waitFor(() -> unpaid.getAdapter().getItemCount() == 0 && "订单已取消".equals(toast()));
        assertTrue(post("store/storGenerateOrdersList.do", "uid=1&type=7").contains("宋词三百首"));
    }
}

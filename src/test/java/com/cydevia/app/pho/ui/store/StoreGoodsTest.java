/*
 * Drives a goods page of the shop under Robolectric. Each test opens the page for spid 1 and dpid
 * 1, opens the size window from either the buy button or the cart button, picks a colour and a
 * binding, and checks what follows. Every test logs in first through the order tests' setup. All
 * waiting goes through their waitFor, which runs the main looper until a condition holds or fails
 * the test. The cart test also reads the server's cart list with post, so it checks both the shown
 * result and the stored one.
 */
package com.cydevia.app.pho.ui.store;

import static com.cydevia.app.pho.ui.store.StoreOrderTest.post;
import static com.cydevia.app.pho.ui.store.StoreOrderTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The shop's goods jobs: a goods page shows the goods, and a chosen size goes into the cart. */
@RunWith(RobolectricTestRunner.class)
public class StoreGoodsTest {

    @Before
    public void logIn() {
        // Runs the order tests' setup on a throwaway instance, so these tests start with the same
        // backend start and stored login.
        new StoreOrderTest().logIn();
    }

    /** As the featured grid opens a goods page. */
    private static ShangPingXQActivity page() throws Exception {
        // Sets spid and dpid to 1 and returns only after the title reads 诗集·春, so callers act on a
        // page whose data has arrived.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShangPingXQActivity.class);
        intent.putExtra("spid", 1);
        intent.putExtra("dpid", 1);
        ShangPingXQActivity page = Robolectric.buildActivity(ShangPingXQActivity.class, intent).setup().get();
        TextView title = page.findViewById(R.id.biaoti_tv);
        waitFor(() -> "诗集·春".equals(title.getText().toString()));
        return page;
    }

    /** Picks 青色 精装 in the size window the button opens, and confirms. */
    private static void pickSize(ShangPingXQActivity page, int button) throws Exception {
        page.findViewById(button).performClick();
        // The size window is a PopupWindow, so it is found as the latest one the application
        // shadow has seen, not through the page's views.
        View sizes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        MyTagFlowLayout colours = sizes.findViewById(R.id.search_page_flowlayout);
        // Both colour tags must be built before the first one can be checked and clicked.
        waitFor(() -> colours.getChildCount() == 2);
        assertEquals("青色", ((TextView) colours.getChildAt(0)).getText().toString());
        colours.getChildAt(0).performClick();
        GridView bindings = sizes.findViewById(R.id.gb_cm);
        // The binding cell is made by calling the grid's adapter directly with no view to reuse.
        // The click on its tv_layout works only if the adapter sets its listener on the view it
        // returns.
        View first = bindings.getAdapter().getView(0, null, bindings);
        assertEquals("精装", ((TextView) first.findViewById(R.id.title_tv)).getText().toString());
        first.findViewById(R.id.tv_layout).performClick();
        TextView stock = sizes.findViewById(R.id.kucun_tv);
        // Stock of 20 for 青色 精装 shows the choice took, so confirming sends a chosen size.
        waitFor(() -> "库存(20)".equals(stock.getText().toString()));
        sizes.findViewById(R.id.queding_img).performClick();
    }

    @Test
    public void buyNowOrdersTheChosenSizeAlone() throws Exception {
        ShangPingXQActivity page = page();
        pickSize(page, R.id.goumai_tv);
        // Buy now starts the order page directly, with xiugaitype 2; the cart checkout in the
        // order tests passes 1 instead.
        Intent order = shadowOf(page).getNextStartedActivity();
        assertEquals(DingDanQrActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(2, order.getIntExtra("xiugaitype", 0));
        // The person extra holds one shop whose single line is the chosen size, at that size's
        // price of 39.
        @SuppressWarnings("unchecked")
        java.util.List<GouwucheBean.DataBean> person = (java.util.List<GouwucheBean.DataBean>) order.getSerializableExtra("person");
        assertEquals("墨香书坊", person.get(0).getDname());
        assertEquals(1, person.get(0).getStcar().get(0).getXid());
        assertEquals(39, person.get(0).getStcar().get(0).getSctinfo().getPrice());
    }

    @Test
    public void anotherColourShowsTheQuantityReset() throws Exception {
        ShangPingXQActivity page = page();
        page.findViewById(R.id.goumai_tv).performClick();
        View sizes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        MyTagFlowLayout colours = sizes.findViewById(R.id.search_page_flowlayout);
        waitFor(() -> colours.getChildCount() == 2);
        colours.getChildAt(0).performClick();
        TextView stock = sizes.findViewById(R.id.kucun_tv);
        waitFor(() -> "库存(20)".equals(stock.getText().toString()));
        // Two taps on jia_tv from the starting count of 1 give 3.
        sizes.findViewById(R.id.jia_tv).performClick();
        sizes.findViewById(R.id.jia_tv).performClick();
        TextView count = sizes.findViewById(R.id.shuliang_tv);
        assertEquals("3", count.getText().toString());
        // The second colour has a stock of 5.
        colours.getChildAt(1).performClick();
        waitFor(() -> "库存(5)".equals(stock.getText().toString()));
        // The count to be ordered is back at 1; the window shows it.
        assertEquals("1", count.getText().toString());
    }

    @Test
    public void chosenSizeGoesIntoTheCart() throws Exception {
        ShangPingXQActivity page = page();
        // The page's price, shop name and a review are checked before any size is picked.
        assertEquals("￥39", ((TextView) page.findViewById(R.id.xianjia_tv)).getText().toString());
        assertEquals("墨香书坊", ((TextView) page.findViewById(R.id.dianpu_name)).getText().toString());
        assertEquals("纸张很好，诗选得也好。", ((TextView) page.findViewById(R.id.pinglun_cont)).getText().toString());
        pickSize(page, R.id.jiaru_gwc);
        // The toast has its own view, so its text is read from tv_toast and not from a toast
        // message.
        waitFor(() -> ShadowToast.getLatestToast() != null && "加入购物车成功".equals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString()));
        // The chosen-size label joins the colour and the binding with two spaces.
        assertEquals("已选择：青色  精装", ((TextView) page.findViewById(R.id.xuanzhe_tv)).getText().toString());
        // The cart is read back from the server for user 1; the line's xid comes back as a string
        // and its amount as 1. The reply is also the assertion message, so a failed request shows
        // its exception text.
        String cart = post("store/storeShoppingCartList.do", "uid=1");
        assertTrue(cart, cart.contains("\"xid\":\"1\",\"amount\":1"));
    }
}

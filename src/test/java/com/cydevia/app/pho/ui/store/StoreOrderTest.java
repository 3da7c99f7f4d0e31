/*
 * Tests the order confirmation page and the address pick, and holds helpers the other shop tests
 * share. Before each test, setup makes sure the backend has started and stores a logged-in user
 * with a token and user data in the shared preferences. checkout builds the intent the cart hands
 * on: one shop with one line of two books. Tests add more shops, or pass an empty list, where they
 * need other data. waitFor drives the main looper until the screen shows what is expected, and
 * post reads server lists over HTTP, so each test checks both the screen and the stored order.
 */
package com.cydevia.app.pho.ui.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The shop's order jobs: confirming goods from the cart makes an order that stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class StoreOrderTest {

    @Before
    public void logIn() {
        // Runs before the login data is stored, and the other shop tests call logIn too, so every
        // test starts with the backend up and user 1 signed in.
        standin.Backend.ensureStarted();
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefrenceTools.saveBolLogin(app, true);
        SharedPrefrenceTools.saveLoginToken(app, "seedtoken1");
        // The stored data gives userId 1, which the tests pass as uid when they read lists back.
        SharedPrefrenceTools.saveLoginData(app, "{\"data\":{\"info\":{\"userId\":1,\"registerPhoneNumber\":\"13800000001\"}}}");
    }

    /** What the cart's checkout hands on: shop 1 with two of goods 1, size 1 (青色 精装). */
    static Intent checkout() {
        // Shop 1 has a yun of 6 and one line priced 39 with amount 2. These make the totals the
        // tests check: 2 × 39 + 6 = 84.
        GouwucheBean.DataBean shop = new GouwucheBean.DataBean();
        shop.setId(1);
        shop.setDname("墨香书坊");
        shop.setYun(6);
        List<GouwucheBean.DataBean.StcarBean> items = new ArrayList<>();
        items.add(new GouwucheBean.DataBean.StcarBean(1, 1, 2,
                new GouwucheBean.DataBean.StcarBean.ScinfoBean("诗集·春", 39, 0),
                new GouwucheBean.DataBean.StcarBean.SctinfoBean("青色", "精装", 39, "uploadPath/pho/goods/1.png", 20)));
        shop.setStcar(items);
        List<GouwucheBean.DataBean> person = new ArrayList<>();
        person.add(shop);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DingDanQrActivity.class);
        // The list is cast to Serializable so it goes in as a single extra, which the page reads
        // back under person.
        intent.putExtra("person", (Serializable) person);
        intent.putExtra("xiugaitype", 1);
        return intent;
    }

    @Test
    public void confirmedOrderStaysUnpaid() throws Exception {
        DingDanQrActivity activity = Robolectric.buildActivity(DingDanQrActivity.class, checkout()).setup().get();
        TextView name = activity.findViewById(R.id.name_tv);
        // Waiting for the name the page loads means its data has arrived before buying.
        waitFor(() -> "林间月".equals(name.getText().toString()));

        activity.findViewById(R.id.goumai_tv).performClick();
        PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // ￥84 is 2 × 39 for the books plus the shop's yun of 6.
        assertEquals("￥84", ((TextView) pay.getContentView().findViewById(R.id.jiage_tv)).getText().toString());
        // The toast count is taken before paying, so the wait below sees a toast from this payment
        // and not an earlier one.
        int toasts = ShadowToast.shownToastCount();
        pay.getContentView().findViewById(R.id.qu_fukuan).performClick();

        String[] orders = new String[1];
        // A lambda can't assign a local, so each reply goes into the one-element array and the
        // last one is at hand for the assertion message. The wait lasts until the new order lists
        // under type 1 and a new toast has been shown.
        waitFor(() -> (orders[0] = post("store/storGenerateOrdersList.do", "uid=1&type=1")).contains("诗集·春")
                && ShadowToast.shownToastCount() > toasts);
        assertTrue(orders[0], orders[0].contains("\"state\":1"));
        // No order lists under type 2 after the payment attempt.
        assertEquals("{\"status\":200,\"msg\":\"Success\",\"flag\":true,\"data\":[]}", post("store/storGenerateOrdersList.do", "uid=1&type=2"));
    }

    @Test
    public void couponPickedIsTheOneTheOrderTakesOff() throws Exception {
        DingDanQrActivity activity = Robolectric.buildActivity(DingDanQrActivity.class, checkout()).setup().get();
        RecyclerView shops = activity.findViewById(R.id.sp_rv);
        // The one row for the one shop must be laid out before its coupon picker can be clicked.
        waitFor(() -> shops.getChildCount() == 1);
        shops.getChildAt(0).findViewById(R.id.xuanzhe_yhj).performClick();
        // The user took two coupons of this shop; only the one of type 1 is offered.
        RecyclerView coupons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_youhuij);
        waitFor(() -> coupons.getAdapter().getItemCount() == 1);
        // The coupon row is made and bound through the adapter by hand, so it can be checked
        // whether or not the list has laid it out.
        RecyclerView.ViewHolder offered = coupons.getAdapter().createViewHolder(coupons, 0);
        coupons.getAdapter().bindViewHolder(offered, 0);
        assertEquals("满60减10", ((TextView) offered.itemView.findViewById(R.id.yhj_tv)).getText().toString());
        offered.itemView.findViewById(R.id.yhj_lingqu).performClick();
        // The shop total is filled in once the coupon is applied; empty text means it hasn't been
        // applied yet.
        waitFor(() -> ((TextView) shops.getChildAt(0).findViewById(R.id.jiage_tv)).getText().length() > 0);
        assertEquals("满60减10优惠", ((TextView) shops.getChildAt(0).findViewById(R.id.xuanzhe_yhj)).getText().toString());
        // ￥74 is the ￥84 total less the coupon's 10. The coupon applies because the goods' 78 is
        // over its 60.
        assertEquals("￥74", ((TextView) shops.getChildAt(0).findViewById(R.id.jiage_tv)).getText().toString());
        // One book less puts the goods (39) under the coupon's 60: the total takes nothing off.
        shops.getChildAt(0).findViewById(R.id.jian_tv).performClick();
        waitFor(() -> "暂无优惠券".equals(((TextView) shops.getChildAt(0).findViewById(R.id.xuanzhe_yhj)).getText().toString()));
        // ￥45 is one book at 39 plus the yun of 6.
        assertEquals("￥45", ((TextView) shops.getChildAt(0).findViewById(R.id.jiage_tv)).getText().toString());
    }

    /** Six shops: a row scrolled out and reused for another shop shows that shop's note, and a note typed there stays with it. */
    @Test
    public void noteStaysWithItsShopWhenRowsAreReused() throws Exception {
        Intent intent = checkout();
        @SuppressWarnings("unchecked")
        List<GouwucheBean.DataBean> shops = (List<GouwucheBean.DataBean>) intent.getSerializableExtra("person");
        // Shops 2 to 6 each get a new list holding shop 1's cart lines, so every shop has goods
        // and the list is long enough to scroll rows out.
        for (int id = 2; id <= 6; id++) {
            GouwucheBean.DataBean shop = new GouwucheBean.DataBean();
            shop.setId(id);
            shop.setDname("店铺" + id);
            shop.setStcar(new ArrayList<>(shops.get(0).getStcar()));
            shops.add(shop);
        }
        DingDanQrActivity activity = Robolectric.buildActivity(DingDanQrActivity.class, intent).setup().get();
        RecyclerView rows = activity.findViewById(R.id.sp_rv);
        // Row 0 must be laid out before its note field can be found by adapter position.
        waitFor(() -> rows.getChildCount() > 0);
        ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_beizhu)).setText("请包好");
        // Rows scrolled out go back to the pool: the first row's views come back for the fifth shop.
        for (int i = 0; i < 14; i++) {
            // Idling after each step lets the list lay out and recycle rows before the next
            // scroll; 14 steps of 100 scroll 1400 pixels in all.
            rows.scrollBy(0, 100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The fifth shop's row must be on screen after scrolling; otherwise
        // findViewHolderForAdapterPosition returns null and this line throws.
        TextView fifth = rows.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.et_beizhu);
        assertEquals("", fifth.getText().toString());
        fifth.setText("周末送");
        // The notes are read from the beans in the list the intent carries, so the check holds
        // only if the page writes each note into its own shop's bean.
        assertEquals("请包好", shops.get(0).getPinglun());
        assertEquals("周末送", shops.get(4).getPinglun());
    }

    @Test
    public void addressChosenFromTheListGoesOnTheOrder() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DingDanQrActivity.class);
        // An empty person list gives a page with no shops, leaving only the address part to check.
        intent.putExtra("person", new ArrayList<GouwucheBean.DataBean>());
        DingDanQrActivity order = Robolectric.buildActivity(DingDanQrActivity.class, intent).setup().get();
        TextView name = order.findViewById(R.id.name_tv);
        waitFor(() -> "林间月".equals(name.getText().toString()));

        order.findViewById(R.id.xuanzhi_dizhi).performClick();
        // Choosing an address starts the address list with dizhitype 1, and the test builds the
        // list from that same intent.
        Intent pick = shadowOf(order).getNextStartedActivity();
        assertEquals(1, pick.getIntExtra("dizhitype", 0));
        StoreAddressActivity list = Robolectric.buildActivity(StoreAddressActivity.class, pick).setup().get();
        RecyclerView rows = list.findViewById(R.id.dizhi_rv);
        // Both the adapter's count and the laid-out rows must reach 2 before the second row is
        // read.
        waitFor(() -> rows.getAdapter().getItemCount() == 2 && rows.getChildCount() == 2);
        View second = rows.getChildAt(1);
        assertEquals("苏小暖", ((TextView) second.findViewById(R.id.name)).getText().toString());
        // The phone number is shown with its middle four digits masked.
        assertEquals("139****0002", ((TextView) second.findViewById(R.id.phone_tv)).getText().toString());

        // The test passes no activity result back, yet the order page's name and address must
        // change.
        second.findViewById(R.id.xuanzhe_ll).performClick();
        assertTrue(list.isFinishing());
        assertEquals("苏小暖", name.getText().toString());
        assertEquals("北京市 北京市 东城区东四十条2号", ((TextView) order.findViewById(R.id.dizhi_tv1)).getText().toString());
    }

    public static void waitFor(BooleanSupplier shown) throws InterruptedException {
        // Checks first, then idles the main looper and sleeps 100 ms, at most 50 times, giving a
        // condition about five seconds of real time for background replies.
        for (int i = 0; i < 50 && !shown.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // One more idle runs work posted during the last check. The assert then fails the test
        // rather than letting it go on with a screen that never showed the value.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown.getAsBoolean());
    }

    public static String post(String path, String form) {
        try {
            // setDoOutput makes the connection send the form as a POST body; no content type is
            // set.
            HttpURLConnection c = (HttpURLConnection) new URL("http://api.example:8090/" + path).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                // The whole reply is read as UTF-8 text.
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            // Any failure returns the exception's text instead of throwing, so a caller's contains
            // check fails with that text as its message.
            return String.valueOf(e);
        }
    }
}

/*
 * Drives FragmentStoreActivity, the shop screen with bottom tabs. One test opens the help tab and
 * reads its single question and answer from an expandable list. The other checks the home list of
 * shops, opens the cart, ticks a shop and checks out. Checkout is verified through the started
 * intent, whose person extra carries the chosen shops and cart rows as serializable beans. Both
 * tests log in through StoreOrderTest.logIn, and the cart test then replaces the stored login data
 * with user 3's.
 */
package com.cydevia.app.pho.ui.store;

import static com.cydevia.app.pho.ui.store.StoreOrderTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The shop from the main screen: its home lists the shops, and the cart checks out what is chosen. */
@RunWith(RobolectricTestRunner.class)
public class StoreCartTest {

    @Test
    public void helpTabShowsQuestionAndAnswer() throws Exception {
        new StoreOrderTest().logIn();
        FragmentStoreActivity store = Robolectric.buildActivity(FragmentStoreActivity.class).setup().get();
        store.findViewById(R.id.store_tab_kefu).performClick();
        // The tab's view may not exist yet, so the lookup is null-checked inside the poll before
        // its group count is read.
        waitFor(() -> store.findViewById(R.id.expand) != null
                && ((ExpandableListView) store.findViewById(R.id.expand)).getExpandableListAdapter().getGroupCount() == 1);
        ExpandableListView help = store.findViewById(R.id.expand);
        // Group and child views are built straight from the adapter with a null convertView, so
        // they need not be on screen.
        assertEquals("多久发货？", ((TextView) help.getExpandableListAdapter().getGroupView(0, false, null, help)
                .findViewById(R.id.textV)).getText().toString());
        assertEquals("付款后两天内发货。", ((TextView) help.getExpandableListAdapter().getChildView(0, 0, true, null, help)
                .findViewById(R.id.textV)).getText().toString());
    }

    @Test
    public void cartChecksOutTheChosenShop() throws Exception {
        new StoreOrderTest().logIn();
        // A user of its own, whose cart the other tests leave alone.
        SharedPrefrenceTools.saveLoginData(RuntimeEnvironment.getApplication(), "{\"data\":{\"info\":{\"userId\":3,\"registerPhoneNumber\":\"13800000003\"}}}");
        // As the main screen's shop entry opens it: no extras.
        FragmentStoreActivity store = Robolectric.buildActivity(FragmentStoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FragmentStoreActivity.class)).setup().get();
        RecyclerView shops = store.findViewById(R.id.rv_changping);
        // The home tab lists two shops.
        waitFor(() -> shops.getChildCount() == 2);
        assertEquals("墨香书坊", ((TextView) shops.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        store.findViewById(R.id.store_tab_gouwuche).performClick();
        waitFor(() -> {
            ExpandableListView list = store.findViewById(R.id.elv_shopping_car);
            return list != null && list.getExpandableListAdapter().getGroupCount() == 1;
        });
        ExpandableListView cart = store.findViewById(R.id.elv_shopping_car);
        View shop = cart.getExpandableListAdapter().getGroupView(0, true, null, cart);
        assertEquals("墨香书坊", ((TextView) shop.findViewById(R.id.name_tv)).getText().toString());
        View item = cart.getExpandableListAdapter().getChildView(0, 0, true, null, cart);
        assertEquals("宋词三百首", ((TextView) item.findViewById(R.id.title_tv)).getText().toString());

        // Ticking the shop's box is enough to bring the total to ¥56.
        shop.findViewById(R.id.xuanzhe_img).performClick();
        TextView money = store.findViewById(R.id.money_tv);
        waitFor(() -> "¥56".equals(money.getText().toString()));
        store.findViewById(R.id.jiesuan_tv).performClick();
        // Robolectric records the checkout intent instead of launching DingDanQrActivity.
        Intent checkout = shadowOf(store).getNextStartedActivity();
        assertEquals(DingDanQrActivity.class.getName(), checkout.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<GouwucheBean.DataBean> person = (List<GouwucheBean.DataBean>) checkout.getSerializableExtra("person");
        assertEquals(1, person.size());
        assertEquals(2, person.get(0).getStcar().get(0).getAmount());
        assertEquals("宋词三百首", person.get(0).getStcar().get(0).getScinfo().getSname());
        // The cart row, which the order takes out of the cart.
        assertEquals(1, person.get(0).getStcar().get(0).getScinfo().getGid());
    }
}

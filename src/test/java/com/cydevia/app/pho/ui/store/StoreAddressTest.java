/*
 * Walks the address book from start to finish. It logs in, waits for two addresses, and opens the
 * add form from the list's title button. It then fills in the form, picks a region four levels
 * deep in a popup, and confirms the save. After that it reloads the list by pausing and resuming
 * it, checks the new third row and the default address reported by the server, and deletes the
 * first row through a confirm dialog. logIn, waitFor and post are reused from StoreOrderTest, and
 * toast from AccountTest.
 */
package com.cydevia.app.pho.ui.store;

import static com.cydevia.app.pho.ui.activity.AccountTest.toast;
import static com.cydevia.app.pho.ui.store.StoreOrderTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Delivery addresses: a new one with its region picked level by level becomes the default; one is deleted. */
@RunWith(RobolectricTestRunner.class)
public class StoreAddressTest {

    @Test
    public void newDefaultAddressThenDelete() throws Exception {
        new StoreOrderTest().logIn();
        ActivityController<StoreAddressActivity> screen = Robolectric.buildActivity(StoreAddressActivity.class).setup();
        StoreAddressActivity list = screen.get();
        RecyclerView rows = list.findViewById(R.id.dizhi_rv);
        waitFor(() -> rows.getChildCount() == 2);
        list.findViewById(R.id.title_tv).performClick();
        // Robolectric records the started intent instead of launching the form, so the form is
        // built from that intent by hand.
        Intent add = shadowOf(list).getNextStartedActivity();
        StoreAddAddressActivity form = Robolectric.buildActivity(StoreAddAddressActivity.class, add).setup().get();
        ((EditText) form.findViewById(R.id.sh_name)).setText("顾长安");
        ((EditText) form.findViewById(R.id.phone_ed)).setText("13700000007");
        ((EditText) form.findViewById(R.id.xiangxi_diz)).setText("文三路7号");
        ((SwitchButton) form.findViewById(R.id.switchBt)).setChecked(true);

        form.findViewById(R.id.diqu_tv).performClick();
        // The region picker is the application's latest popup window. Its single list is refilled
        // at each level.
        RecyclerView regions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_diqu);
        for (String pick : new String[]{"浙江省", "杭州市", "西湖区", "西溪街道"}) {
            // Each level loads only after the previous pick, so the loop waits until the list has
            // rows.
            waitFor(() -> regions.getAdapter().getItemCount() > 0);
            for (int i = 0; i < regions.getAdapter().getItemCount(); i++) {
                // Rows are created and bound through the adapter directly, so every item can be
                // checked, not only those laid out on screen.
                RecyclerView.ViewHolder row = regions.getAdapter().createViewHolder(regions, 0);
                regions.getAdapter().bindViewHolder(row, i);
                if (pick.equals(((TextView) row.itemView.findViewById(R.id.diqu_tv)).getText().toString())) {
                    row.itemView.findViewById(R.id.ll_layout).performClick();
                    break;
                }
            }
            // Without this pause, the next wait could pass on the previous level's rows before the
            // click's new level has replaced them.
            Thread.sleep(300);
        }
        TextView area = form.findViewById(R.id.diqu_tv);
        // The field shows all four picks joined with no separator.
        waitFor(() -> "浙江省杭州市西湖区西溪街道".equals(area.getText().toString()));
        form.findViewById(R.id.title_tv).performClick();
        // Saving asks for confirmation, and the form finishes once the save completes.
        ShadowDialog.getLatestDialog().findViewById(R.id.queding_tv).performClick();
        waitFor(form::isFinishing);

        // Back on the list, which reloads as it comes to the front.
        screen.pause().resume();
        // Two rows before the save, three after it.
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        RecyclerView.ViewHolder holder = rows.getAdapter().createViewHolder(rows, 0);
        // Index 2 is the new last row, bound through the adapter as above.
        rows.getAdapter().bindViewHolder(holder, 2);
        View added = holder.itemView;
        assertEquals("顾长安", ((TextView) added.findViewById(R.id.name)).getText().toString());
        // The region and the street line are shown together as one string.
        assertEquals("浙江省杭州市西湖区西溪街道文三路7号", ((TextView) added.findViewById(R.id.dizhi_tv)).getText().toString());
        // The server is queried directly for uid 1's default address, showing that the switch took
        // effect.
        assertTrue(StoreOrderTest.post("store/shoppingDefaultAddress.do", "uid=1").contains("顾长安"));

        // The first row's delete is confirmed in a dialog. Success shows 删除成功 and the list drops
        // back to two rows.
        rows.getChildAt(0).findViewById(R.id.shanshu_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.queding_tv).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 2 && "删除成功".equals(toast()));
    }
}

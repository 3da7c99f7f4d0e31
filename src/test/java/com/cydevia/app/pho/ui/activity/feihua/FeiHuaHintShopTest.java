/*
 * Buys a 飞花令 hint pack as a user with too few diamonds and follows the refusal to the wallet
 * screen. buy logs the given user in, waits for the two packs, taps the first and confirms. It
 * then waits until a new dialog replaces the confirmation and returns it, or null if none came.
 * The test expects that dialog to be the recharge prompt, and its button to start MymoneyAty with
 * mm set to 3.
 */
package com.cydevia.app.pho.ui.activity.feihua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.MymoneyAty;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 飞花令 hint packs are paid in diamonds: without enough the purchase is refused and the wallet offered. */
@RunWith(RobolectricTestRunner.class)
public class FeiHuaHintShopTest {

    /**
     * One polling round for the loops in buy: sleep 25 ms, then run the main looper's pending
     * tasks.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(25);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog buy(int userId) throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        // Only userId goes into the saved login JSON, so the user id passed in selects whose
        // purchase is made.
        SharedPrefrenceTools.saveLoginData(app, "{\"status\":200,\"data\":{\"info\":{\"userId\":" + userId + "}}}");
        SharedPrefrenceTools.saveBolLogin(app, true);
        FeiHuaGouMaiActivity shop = Robolectric.buildActivity(FeiHuaGouMaiActivity.class,
                new Intent().putExtra("pass", 1).putExtra("background", "bj1.png")).setup().get();
        RecyclerView packs = shop.findViewById(R.id.goumai_rl);
        for (int i = 0; i < 200 && packs.getAdapter().getItemCount() == 0; i++) {
            idle();
        }
        assertEquals(2, packs.getAdapter().getItemCount());
        // Measuring and laying out at 1080 by 4000 px makes the list bind row 0. Without a layout,
        // findViewHolderForAdapterPosition would return null.
        packs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        packs.layout(0, 0, 1080, 4000);
        // The click target inside the row uses the same id, goumai_rl, as the list itself.
        packs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.goumai_rl).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.queding).performClick();
        // Up to 200 rounds of about 25 ms wait for the reply to show another dialog. The identity
        // comparison with confirm tells a new dialog from the old one.
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == confirm; i++) {
            idle();
        }
        // Returns null when the confirmation is still the latest dialog after the wait.
        return ShadowDialog.getLatestDialog() == confirm ? null : ShadowDialog.getLatestDialog();
    }

    @Test
    public void tooFewDiamondsOffersTheWallet() throws Exception {
        standin.Backend.ensureStarted();
        Dialog refused = buy(4);
        assertNotNull("no 'too few diamonds' prompt", refused);
        assertEquals("钻石不足，是否前往充值？", ((TextView) refused.findViewById(R.id.isOrNot)).getText().toString());
        refused.findViewById(R.id.btnSureCollect).performClick();
        // The wallet intent is read from the application's shadow, not the shop activity's,
        // because the dialog's button starts it through the application.
        Intent wallet = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MymoneyAty.class.getName(), wallet.getComponent().getClassName());
        assertEquals(3, wallet.getIntExtra("mm", 0));
    }
}

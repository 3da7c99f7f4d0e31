/*
 * Runs a card recharge from the wealth centre through the change page to the pay dialog, and
 * enters an SMS code there. It then checks the tips dialog's message and that the balance hasn't
 * changed. Login and IM sign-in for user 1 come from other tests' helpers before the centre page
 * is built. Dialogs are found by fragment tag, and await polls each step without asserting itself.
 */
package com.easemob.redpacketui.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.cydevia.app.pho.ui.activity.CaiFuCenterAty;
import com.cydevia.app.pho.ui.activity.chat.ChatCreateGroupTest;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.ui.activity.RPChangeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/** A card recharge's SMS code goes to the wallet server's verify step, which answers as the SDK reads and leaves it unpaid. */
@RunWith(RobolectricTestRunner.class)
public class WalletRechargeVerifyTest {

    /**
     * Polls up to 200 times, idling the main looper and sleeping 50 ms each time, about ten
     * seconds in all. It returns whether the condition finally held and leaves any assertion to
     * the caller.
     */
    private static boolean await(BooleanSupplier shown) throws InterruptedException {
        for (int i = 0; i < 200 && !shown.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return shown.getAsBoolean();
    }

    @Test
    public void theSmsCodeIsCheckedAndTheRechargeStaysUnpaid() throws Exception {
        standin.Backend.ensureStarted();
        ChatCreateGroupTest.logIn(1);
        com.easemob.redpacketui.utils.WalletChangeTest.signedInToIm(1);
        Activity centre = Robolectric.buildActivity(CaiFuCenterAty.class, new Intent().putExtra("userId", 1)).setup().get();
        centre.findViewById(R.id.person_my_money).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The money button starts the change page, which the test builds from that intent.
        Intent started = shadowOf(centre).getNextStartedActivity();
        RPChangeActivity change = Robolectric.buildActivity(RPChangeActivity.class, started).setup().get();
        TextView balance = change.findViewById(R.id.tv_change_balance);
        // The balance should read ￥128.50 before the recharge; the same text is asserted at the
        // end.
        await(() -> "￥128.50".equals(balance.getText().toString()));
        Thread.sleep(600);
        change.findViewById(R.id.tv_change_recharge).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) change.findViewById(R.id.et_recharge_amount)).setText("10");
        Thread.sleep(600);
        // A recharge of 10 must open the dialog tagged pwdPayDialog.
        change.findViewById(R.id.btn_recharge).performClick();
        assertTrue(await(() -> change.getSupportFragmentManager().findFragmentByTag("pwdPayDialog") != null));
        DialogFragment pay = (DialogFragment) change.getSupportFragmentManager().findFragmentByTag("pwdPayDialog");
        Thread.sleep(600);

        // The code field is the first EditText child of et_pay_pwd; if there is none, code stays
        // null and setText below throws.
        android.view.ViewGroup grid = pay.getDialog().findViewById(R.id.et_pay_pwd);
        EditText code = null;
        for (int i = 0; i < grid.getChildCount() && code == null; i++) {
            code = grid.getChildAt(i) instanceof EditText ? (EditText) grid.getChildAt(i) : null;
        }
        // After six digits are entered, the dialog tagged tipsDialog must appear.
        code.setText("123456");
        assertTrue(await(() -> change.getSupportFragmentManager().findFragmentByTag("tipsDialog") != null));
        // The tips dialog carries its text in the message argument. The balance stays at ￥128.50,
        // so nothing was added.
        assertEquals("充值未完成：支付通道未开通", change.getSupportFragmentManager().findFragmentByTag("tipsDialog").getArguments().getString("message"));
        assertEquals("￥128.50", balance.getText().toString());
    }
}

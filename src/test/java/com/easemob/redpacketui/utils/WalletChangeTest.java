package com.easemob.redpacketui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.ui.activity.RPChangeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Supplier;

/** The wealth centre's "my money" entry: the change screen opens and shows the balance the wallet server holds. */
@RunWith(RobolectricTestRunner.class)
public class WalletChangeTest {

    private static String await(Supplier<String> text, String expected) throws InterruptedException {
        for (int i = 0; i < 100 && !expected.equals(text.get()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return text.get();
    }

    @Test
    public void changeScreenShowsTheUsersBalance() throws Exception {
        standin.Backend.ensureStarted();
        Activity wealthCentre = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPrefrenceTools.saveLoginUserid(wealthCentre, 1);
        SharedPrefrenceTools.saveLoginToken(wealthCentre, "seedtoken1");

        RedPacketUtil.startChangeActivity(wealthCentre);
        Intent started = shadowOf(wealthCentre).getNextStartedActivity();
        assertEquals(RPChangeActivity.class.getName(), started.getComponent().getClassName());

        RPChangeActivity change = Robolectric.buildActivity(RPChangeActivity.class, started).setup().get();
        TextView balance = (TextView) change.findViewById(R.id.tv_change_balance);
        assertNotNull(balance);
        assertEquals("￥128.50", await(() -> balance.getText().toString(), "￥128.50"));
    }
}

/*
 * Opens the diamond and rose balance screens for user 1 and checks bought, earned and total
 * counts. The total is their sum: 30 + 5 = 35 diamonds and 99 + 30 = 129 roses.
 */
package com.cydevia.app.pho.ui.activity;

import static com.cydevia.app.pho.ui.activity.LoginTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 我的钻石 and 我的玫瑰, as the wealth centre opens them for the signed-in user: the seed's bought and earned counts. */
@RunWith(RobolectricTestRunner.class)
public class WalletBalanceTest {

    @BeforeClass
    public static void start() {
        standin.Backend.ensureStarted();
    }

    /**
     * Trims the label so padding, such as a leading space, does not enter the comparison.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString().trim();
    }

    @Test
    public void diamondsAndRosesShowTheSeedsBalancesOnceEveryReplyIsIn() throws Exception {
        MeScreensTest.logIn("13800000001");
        GolddiamondAty diamonds = Robolectric.buildActivity(GolddiamondAty.class, new Intent().putExtra("userId", 1)).setup().get();
        // The user name can arrive before the balance replies. So the test sleeps half a second,
        // then calls waitFor with a condition that is already true, letting whatever waitFor does
        // before its check run once more before the counts are read.
        waitFor(() -> text(diamonds, R.id.username).equals("林间月"));
        Thread.sleep(500);
        waitFor(() -> true);
        assertEquals("30", text(diamonds, R.id.goumai_num));
        assertEquals("5", text(diamonds, R.id.shouyi_num));
        assertEquals("35", text(diamonds, R.id.jinzuan));

        RosediamondAty roses = Robolectric.buildActivity(RosediamondAty.class, new Intent().putExtra("userId", 1)).setup().get();
        waitFor(() -> text(roses, R.id.username).equals("林间月"));
        assertEquals("99", text(roses, R.id.goumai_num));
        assertEquals("30", text(roses, R.id.shouyi_num));
        assertEquals("129", text(roses, R.id.jinzuan));
    }
}

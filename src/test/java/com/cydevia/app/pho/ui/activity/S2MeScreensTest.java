package com.cydevia.app.pho.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The "me" tab's screens of part s2, logged in as a seeded user, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class S2MeScreensTest {

    @BeforeClass
    public static void start() {
        standin.Backend.ensureStarted();
    }

    /** Logged in as the seeded user, as a login leaves the preferences. */
    static void logIn(int userId, String token) {
        Context c = RuntimeEnvironment.getApplication();
        SharedPrefrenceTools.saveLoginToken(c, token);
        SharedPrefrenceTools.saveLoginData(c, "{\"status\":200,\"data\":{\"info\":{\"userId\":" + userId
                + ",\"accessToken\":\"" + token + "\"}}}");
        SharedPrefrenceTools.saveBolLogin(c, true);
    }

    @Test
    public void signInCountsTheDayOnceAndGivesRoses() throws Exception {
        logIn(2, "seedtoken2");
        QianDaosmgActivity sign = Robolectric.buildActivity(QianDaosmgActivity.class).setup().get();
        TextView button = sign.findViewById(R.id.buttonqd);
        S2LoginTest.waitFor(() -> "签到".contentEquals(button.getText()));

        button.performClick();
        S2LoginTest.waitFor(() -> "已签到".contentEquals(button.getText()));
        assertEquals("已连续签到1天", ((TextView) sign.findViewById(R.id.qiandaotianshu)).getText().toString());
        assertEquals("5", ((TextView) sign.findViewById(R.id.zg_meigui)).getText().toString().trim());

        QianDaosmgActivity again = Robolectric.buildActivity(QianDaosmgActivity.class).setup().get();
        TextView button2 = again.findViewById(R.id.buttonqd);
        S2LoginTest.waitFor(() -> "已签到".contentEquals(button2.getText()));
    }

    @Test
    public void logOutRestoresTheGuestToken() {
        logIn(3, "seedtoken3");
        SettingAty setting = Robolectric.buildActivity(SettingAty.class).setup().get();
        setting.findViewById(R.id.setting_logout).performClick();
        assertFalse(SharedPrefrenceTools.getBolLogin(setting));
        assertEquals("101010101010", SharedPrefrenceTools.getToken(setting));
        assertTrue(setting.isFinishing());
    }
}

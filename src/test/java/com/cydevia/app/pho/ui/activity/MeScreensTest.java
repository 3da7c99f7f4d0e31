/*
 * Checks the "me" tab screens under Robolectric as a seeded user. logIn posts straight to the
 * password-login URL and saves the reply the way a login does. Then each screen is built and its
 * views checked, with LoginTest.waitFor polling across background replies. post is a plain form
 * POST that parses the reply as JSON, and it also reads the backend's own data to work out
 * expected values. Preferences are written through the application context, so every activity
 * built afterwards sees the logged-in state.
 */
package com.cydevia.app.pho.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** The "me" tab's screens, logged in as a seeded user, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

    @BeforeClass
    public static void start() {
        standin.Backend.ensureStarted();
    }

    /** Logged in as the seeded user, with the reply of the password login saved as a login saves it. */
    static void logIn(String phone) throws Exception {
        // Every seeded phone used here logs in with the password 123456.
        String reply = post(Constant.URL_USERPHONELOGIN, "phoneNumber=" + phone + "&password=123456").toString();
        // The application context is used so the saved login is shared with every activity built
        // later.
        Context context = RuntimeEnvironment.getApplication();
        // The token is taken from the parsed user in the reply, and the raw reply is stored as the
        // login data.
        SharedPrefrenceTools.saveLoginToken(context, JsonTools.user(context, reply).getAccessToken());
        SharedPrefrenceTools.saveLoginData(context, reply);
        SharedPrefrenceTools.saveBolLogin(context, true);
    }

    static JSONObject post(String url, String form) throws Exception {
        // Sends a form-encoded body and reads the whole reply as UTF-8 JSON; an error status makes
        // getInputStream throw, which fails the test.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    @Test
    public void signInCountsTheDayOnceAndGivesRoses() throws Exception {
        logIn("13800000002");
        QianDaosmgActivity sign = Robolectric.buildActivity(QianDaosmgActivity.class).setup().get();
        TextView button = sign.findViewById(R.id.buttonqd);
        // The button first reads 签到, the state before signing in, once the screen's request has
        // been answered.
        LoginTest.waitFor(() -> "签到".contentEquals(button.getText()));

        // Reads the user's info from the backend before the tap, so the expected rose count does
        // not depend on seeded values.
        JSONObject info = post(Constant.URL_OTHER_ONE, "id=2&accessToken=seedtoken2").getJSONObject("data").getJSONObject("info");
        // optInt gives 0 for a missing key, so summing both keys works whichever one the reply
        // uses; for example, rose 10 with no roses expects 15 after the tap.
        int roses = info.optInt("rose") + info.optInt("roses");
        button.performClick();
        LoginTest.waitFor(() -> "已签到".contentEquals(button.getText()));
        assertEquals("已连续签到1天", ((TextView) sign.findViewById(R.id.qiandaotianshu)).getText().toString());
        // Signing in adds 5 roses; trim drops any spaces around the shown count.
        assertEquals(String.valueOf(roses + 5), ((TextView) sign.findViewById(R.id.zg_meigui)).getText().toString().trim());

        // A fresh screen must show 已签到 at once, which proves the day was counted only once.
        QianDaosmgActivity again = Robolectric.buildActivity(QianDaosmgActivity.class).setup().get();
        TextView button2 = again.findViewById(R.id.buttonqd);
        LoginTest.waitFor(() -> "已签到".contentEquals(button2.getText()));
    }

    @Test
    public void logOutRestoresTheGuestToken() throws Exception {
        logIn("13800000003");
        SettingAty setting = Robolectric.buildActivity(SettingAty.class).setup().get();
        setting.findViewById(R.id.setting_logout).performClick();
        assertFalse(SharedPrefrenceTools.getBolLogin(setting));
        // Logging out replaces the saved token with this fixed value and clears the login flag.
        assertEquals("101010101010", SharedPrefrenceTools.getToken(setting));
        assertTrue(setting.isFinishing());
    }

    @Test
    public void invitePosterShowsTheUsersCodeAndRegistrationPlace() throws Exception {
        logIn("13800000001");
        YaoQing_WoDe_Activity invite = Robolectric.buildActivity(YaoQing_WoDe_Activity.class).setup().get();
        invite.findViewById(R.id.rl_yaoqing_share).performClick();
        // The share entry starts the poster screen, which is built from that intent.
        Intent next = shadowOf(invite).getNextStartedActivity();
        WoDe_Share_YaoActivity poster = Robolectric.buildActivity(WoDe_Share_YaoActivity.class, next).setup().get();
        ViewPager pages = poster.findViewById(R.id.vp_img);
        // The condition is a Boolean, so it waits until the pager has an adapter.
        LoginTest.waitFor(() -> pages.getAdapter() != null);
        // A fixed 720×1280 layout with three offscreen pages each side makes the pager create its
        // pages, so their views exist for the lookups below.
        pages.setOffscreenPageLimit(3);
        pages.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 720, 1280);
        assertEquals("A1B2C3", ((TextView) poster.findViewById(R.id.tv_yaoqing_code)).getText().toString());
        // Runs work posted while the pages were created, which sets the number text.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4", ((TextView) poster.findViewById(R.id.tv_yaoqing_num)).getText().toString());
    }

    /** The invite poster shared to QZone frees its capture; the screen is still drawn afterwards. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void invitePosterSharedToQZoneIsStillDrawn() throws Exception {
        logIn("13800000001");
        YaoQing_WoDe_Activity invite = Robolectric.buildActivity(YaoQing_WoDe_Activity.class).setup().get();
        invite.findViewById(R.id.rl_yaoqing_share).performClick();
        WoDe_Share_YaoActivity poster = Robolectric.buildActivity(WoDe_Share_YaoActivity.class,
                shadowOf(invite).getNextStartedActivity()).setup().get();
        View window = poster.getWindow().getDecorView();
        // The whole window is measured and laid out first, so the capture taken for sharing has a
        // size.
        window.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 720, 1280);
        poster.findViewById(R.id.ll_fx_kjian_share).performClick();
        // The share is confirmed only by a ShareSDK log line starting with "shared to QZone".
        assertTrue(ShadowLog.getLogsForTag("ShareSDK").stream().anyMatch(l -> l.msg.startsWith("shared to QZone")));
        // The test asserts nothing after this: drawing the window onto a new bitmap must complete
        // without throwing after the capture was freed.
        window.draw(new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void helpListOpensATopic() throws Exception {
        WoDeBangZhuActivity help = Robolectric.buildActivity(WoDeBangZhuActivity.class).setup().get();
        ListView topics = help.findViewById(R.id.expandableListView);
        // Waits for the backend's two help topics to fill the list.
        LoginTest.waitFor(() -> topics.getAdapter().getCount() == 2);
        // The row is made directly by the adapter with no recycled view, so its click handler is
        // the one the adapter set.
        View row = topics.getAdapter().getView(1, null, topics);
        assertEquals("怎样获得玫瑰", ((TextView) row.findViewById(R.id.tSix)).getText().toString());
        row.findViewById(R.id.rl_tv).performClick();
        Intent topic = shadowOf(help).getNextStartedActivity();
        WoDeChangYongGNActivity page = Robolectric.buildActivity(WoDeChangYongGNActivity.class, topic).setup().get();
        assertTrue(hasText(page.getWindow().getDecorView(), "每天签到可获得玫瑰。"));
    }

    static boolean hasText(View view, String text) {
        // Needs an exact text match and ignores visibility, unlike the substring and isShown test
        // in MainscreenTest.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

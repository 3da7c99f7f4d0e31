/*
 * Exercises the VIP zone as user 3 at viplevel 0. The @Before method writes that user's token,
 * login record and logged-in flag for every test. shows() searches a view tree for text, and
 * waitFor() idles the main looper between sleeps so replies from other threads are applied. The
 * tests cover the tiered member list, a diamond payment that fails for lack of diamonds, and a
 * pull-to-refresh that must pick up a reading added straight into Backend's data.
 */
package com.cydevia.app.pho.ui.fragment.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.Backend;

/** 会员专区: the member list by tier, and buying a membership with diamonds one has too few of. */
@RunWith(RobolectricTestRunner.class)
public class VipZoneTest {

    /**
     * The token, the JSON record (userId 3, viplevel 0) and the flag are written together, so
     * every test starts signed in as the same user.
     */
    @Before
    public void logIn() {
        Backend.ensureStarted();
        Context c = RuntimeEnvironment.getApplication();
        SharedPrefrenceTools.saveLoginToken(c, "seedtoken3");
        SharedPrefrenceTools.saveLoginData(c, "{\"status\":200,\"data\":{\"info\":{\"userId\":3,\"viplevel\":0,\"registerPhoneNumber\":\"13800000003\",\"accessToken\":\"seedtoken3\"}}}");
        SharedPrefrenceTools.saveBolLogin(c, true);
    }

    /**
     * Depth-first search that returns true on the first TextView containing the text. Visibility
     * is not checked, so hidden views also match.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Replies come on other threads: loops until the condition holds, 5 s at most. */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round idles the main looper before testing the condition, so work posted by
        // background replies has run. After 50 rounds of 100 ms it returns false instead of
        // throwing, which is why callers wrap it in assertTrue.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    @Test
    public void memberListShowsEachTier() throws Exception {
        VipHuiRuanActivity aty = Robolectric.buildActivity(VipHuiRuanActivity.class).setup().get();
        ((ViewPager) aty.findViewById(R.id.viewpager)).setCurrentItem(1);
        View root = aty.getWindow().getDecorView();
        assertTrue(waitFor(() -> shows(root, "林间月") && shows(root, "山海客")));
    }

    @Test
    public void diamondPurchaseNeedsEnoughDiamonds() throws Exception {
        VipHuiRuanActivity aty = Robolectric.buildActivity(VipHuiRuanActivity.class).setup().get();
        // Idling lets the screen's initial loads finish before the tier button and buy button are
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        aty.findViewById(R.id.rbtTwo).performClick();
        aty.findViewById(R.id.dredgeVipBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog pay = ShadowDialog.getLatestDialog();
        // Selecting rbtTwo must carry through to the dialog as the price "¥30.00".
        assertEquals("¥30.00", ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());
        // Paying with diamonds as user 3 is expected to fail, so success is the "钻石数量不足够" toast
        // rather than a purchase.
        pay.findViewById(R.id.ll_diamonds).performClick();
        pay.findViewById(R.id.dialog_confirm_pay).performClick();
        assertTrue(waitFor(() -> {
            Toast toast = ShadowToast.getLatestToast();
            return toast != null && shows(toast.getView(), "钻石数量不足够");
        }));
    }

    /** 其他用户诗作: a pull down asks for the list again, so a list that did not load (or changed) comes in. */
    @Test
    public void otherUsersWorksReloadOnAPull() throws Exception {
        // Reflection reads Backend's private static "db" field (hence get(null)). Its "readings"
        // array is changed in place, so the next request sees the change.
        java.lang.reflect.Field field = Backend.class.getDeclaredField("db");
        field.setAccessible(true);
        com.google.gson.JsonArray readings = ((com.google.gson.JsonObject) field.get(null)).getAsJsonArray("readings");
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new QiTaFragment()).commitNow();
        android.support.v7.widget.RecyclerView works = host.findViewById(R.id.rvRongYu);
        assertTrue(waitFor(() -> works.getAdapter() != null && works.getAdapter().getItemCount() > 0));
        // The first load's count is recorded only after it is non-empty, so the added reading can
        // be told apart from it.
        int shown = works.getAdapter().getItemCount();
        com.google.gson.JsonElement reading = com.google.gson.JsonParser.parseString("{\"id\": 99, \"poemId\": 12, \"userId\": 2, "
                + "\"path\": \"uploadPath/pho/read/1.mp3\", \"music\": \"春江花月\", \"date\": \"2026-11-10 20:00:00\", \"listenCount\": 0}");
        // The reading is added after the first load, so only a second request can raise the count
        // to shown + 1.
        readings.add(reading);
        try {
            // A DOWN at y 10 followed by an UP at y 400 forms a 390-pixel downward drag, the pull
            // that asks for the list again.
            works.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
            works.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, 10, 400, 0));
            assertTrue(waitFor(() -> works.getAdapter().getItemCount() == shown + 1));
        } finally {
            // The db is static and shared, so the reading is removed even if the wait fails,
            // leaving later tests with the original data.
            readings.remove(reading);
        }
    }
}

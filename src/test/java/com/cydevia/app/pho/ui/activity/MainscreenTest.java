/*
 * Builds FragmentAty under Robolectric against standin.Backend and checks two things: which
 * fragment, looked up by tag, each tab button shows, and which texts from the backend reach the
 * screen. shown idles the main looper first so that pending fragment transactions commit. shows
 * and waitFor search the decor view tree for a visible TextView containing a text, polling because
 * replies come on other threads. agreed stores the privacy consent with saveYS2 right after setup;
 * the privacy test builds its screens without it.
 */
package com.cydevia.app.pho.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.fragment.HomeFragment;
import com.cydevia.app.pho.ui.fragment.HomeNewFragment;
import com.cydevia.app.pho.ui.fragment.PersonalFragment;
import com.cydevia.app.pho.ui.fragment.vip.ReadCateGoryFragment;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.Backend;

/** The main screen: its four tabs with the stand-in's data, the login start, the privacy dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainscreenTest {

    @Before
    public void backend() {
        // Runs before each test, so every test has the backend whichever runs first.
        Backend.ensureStarted();
    }

    private static Fragment shown(FragmentAty aty, String tag) {
        // Commits pending fragment transactions so the tag lookup sees the result of the last tab
        // tap.
        ShadowLooper.idleMainLooper();
        Fragment f = aty.getSupportFragmentManager().findFragmentByTag(tag);
        // Counts only an added, attached fragment with a view; otherwise it returns null, which
        // lets a test assert that a tab has gone.
        return f != null && f.isAdded() && !f.isDetached() && f.getView() != null ? f : null;
    }

    private static boolean shows(View view, String text) {
        // Matches any TextView whose text contains the given text, and then counts it only if the
        // view and all its ancestors are visible.
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            return view.isShown();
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

    /** Replies come on other threads: loops until the screen shows the text, 5 s at most. */
    private static boolean waitFor(FragmentAty aty, String text) throws InterruptedException {
        // 50 rounds of 100 ms give at most about 5 s.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            if (shows(aty.getWindow().getDecorView(), text)) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    private static FragmentAty agreed(Intent intent) {
        FragmentAty aty = Robolectric.buildActivity(FragmentAty.class, intent).setup().get();
        // The consent is saved after setup, so it applies to screens built later in the test.
        SharedPrefrenceTools.saveYS2(aty, true);
        return aty;
    }

    /** Home shows the honorary poets and the weekly works; each tab button shows its tab and its data. */
    @Test
    public void eachTabOpensWithItsData() throws Exception {
        FragmentAty aty = agreed(new Intent());
        assertTrue(shown(aty, "home") instanceof HomeNewFragment);
        assertTrue(waitFor(aty, "林间月"));
        // the weekly works follow the header, which spans the list's width: once they come, the user scrolls down to them
        RecyclerView list = aty.findViewById(R.id.rvRongYu);
        // Waits up to about 5 s until the list has at least two items, the header plus at least
        // one weekly work.
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        boolean weekly = shows(aty.getWindow().getDecorView(), "桃花一枝开，");
        // Scrolls half a list height at a time, at most 30 times. It stops once the weekly text is
        // visible or the list cannot scroll further down.
        for (int i = 0; i < 30 && !weekly && list.canScrollVertically(1); i++) {
            list.scrollBy(0, list.getHeight() / 2);
            // Advances the looper clock by 100 ms so the scroll and its new rows are laid out
            // before the next search.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            weekly = shows(aty.getWindow().getDecorView(), "桃花一枝开，");
        }
        assertTrue(weekly);
        aty.findViewById(R.id.tab_works).performClick();
        assertTrue(shown(aty, "works") instanceof HomeFragment);
        // After the works tab is chosen, the home fragment is no longer added with a view, so
        // shown gives null.
        assertTrue(shown(aty, "home") == null);
        assertTrue(waitFor(aty, "一枝桃花"));
        aty.findViewById(R.id.tab_read).performClick();
        assertTrue(shown(aty, "read") instanceof ReadCateGoryFragment);
        assertTrue(waitFor(aty, "晚风吹竹院，"));
        aty.findViewById(R.id.tab_personal).performClick();
        assertTrue(shown(aty, "personal") instanceof PersonalFragment);
        aty.findViewById(R.id.tab_home).performClick();
        assertTrue(shown(aty, "home") instanceof HomeNewFragment);
    }

    /** After a login the main screen opens on "me", and the old one closes on "com.yizu". */
    @Test
    public void loginOpensMeAndClosesTheOldMainScreen() {
        FragmentAty old = agreed(new Intent());
        // Idling delivers the com.yizu broadcast, and the old screen must then be finishing.
        old.sendBroadcast(new Intent("com.yizu"));
        ShadowLooper.idleMainLooper();
        assertTrue(old.isFinishing());
        // The start extra of 9 opens the screen on the personal tab.
        FragmentAty aty = agreed(new Intent().putExtra("start", 9));
        assertTrue(shown(aty, "personal") instanceof PersonalFragment);
        assertFalse(aty.isFinishing());
    }

    /** The first-run privacy dialog: agreeing is kept, declining closes the main screen. */
    @Test
    public void privacyDialogAgreeIsKeptAndDeclineCloses() {
        // Built without agreed, so the first-run privacy dialog is the latest dialog.
        FragmentAty aty = Robolectric.buildActivity(FragmentAty.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.qued).performClick();
        // Tapping qued stores the consent that getYS reads.
        assertTrue(SharedPrefrenceTools.getYS(aty));
        Robolectric.buildActivity(FragmentAty.class).setup();
        // With consent stored, a second screen shows no new dialog, so the latest dialog is still
        // the first one.
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
        // Clearing the flag makes the next screen show the dialog again; its quxiao button must
        // finish that screen.
        SharedPrefrenceTools.saveYS2(aty, false);
        FragmentAty declined = Robolectric.buildActivity(FragmentAty.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.quxiao).performClick();
        assertTrue(declined.isFinishing());
    }
}

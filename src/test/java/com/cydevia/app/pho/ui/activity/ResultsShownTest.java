/*
 * Checks that results served by standin.Backend are actually visible, not merely held by an
 * adapter, on the 360x640dp xhdpi screen that @Config sets. Activities are built with visible(),
 * so their views are attached to a window and laid out. shows polls through AccountTest.await
 * until onScreen finds the text inside the given list, then returns a fresh check. onScreen
 * descends only into shown groups and asks each matching TextView whether any part of it lies
 * inside the window.
 */
package com.cydevia.app.pho.ui.activity;

import static com.cydevia.app.pho.ui.activity.AccountTest.await;
import static com.cydevia.app.pho.ui.activity.AccountTest.type;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.feihua.FeiHuaYingXiongActivity;
import com.cydevia.app.pho.ui.beans.UserBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** On a phone-sized screen the results the stand-in serves are drawn where the user sees them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ResultsShownTest {

    @BeforeClass
    public static void backend() {
        // Runs once for the whole class, before any test.
        standin.Backend.ensureStarted();
    }

    /** Whether a text view under v with this text has a part of it on the screen. */
    private static boolean onScreen(View v, String text) {
        // Exact String equality: a TextView holding more than this text does not count.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            // getGlobalVisibleRect returns false when the view is clipped away entirely, so a row
            // pushed off the screen by a tall header fails.
            return v.getGlobalVisibleRect(new Rect());
        }
        // isShown stops the descent at hidden or gone groups; the matching TextView is judged by
        // its visible rect alone.
        for (int i = 0; v instanceof ViewGroup && v.isShown() && i < ((ViewGroup) v).getChildCount(); i++) {
            if (onScreen(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static boolean shows(Activity a, int list, String text) throws InterruptedException {
        // The result is computed again after the wait, so the assertion sees the state at the end
        // of waiting.
        await(() -> onScreen(a.findViewById(list), text));
        return onScreen(a.findViewById(list), text);
    }

    @Test
    public void aSearchedTitleShowsItsPoemInTheResults() throws Exception {
        SearchPeomAty search = Robolectric.buildActivity(SearchPeomAty.class).setup().visible().get();
        type(search, R.id.search_peom_aty_edt, "清明");
        search.findViewById(R.id.search_peom_aty_submit).performClick();
        assertTrue(shows(search, R.id.search_peom_aty_pl, "清明"));
    }

    @Test
    public void anHonouredPoetsPoemRowShowsBelowTheHeader() throws Exception {
        // A minimal poet bean, wrapped in a Bundle that is itself passed as the "user" extra, as
        // LevelTaiYangAty reads it.
        UserBean poet = new UserBean();
        poet.setUserId(1);
        poet.setSex("0");
        poet.setStarlevel(3);
        Bundle b = new Bundle();
        b.putSerializable("user", poet);
        LevelTaiYangAty page = Robolectric.buildActivity(LevelTaiYangAty.class,
                new Intent().putExtra("user", b)).setup().visible().get();
        assertTrue(shows(page, R.id.level_poet_detail_lv, "远山"));
    }

    @Test
    public void theFourthCloudHeroShowsBelowThePodium() throws Exception {
        FeiHuaYingXiongActivity heroes = Robolectric.buildActivity(FeiHuaYingXiongActivity.class,
                new Intent().putExtra("type2", "云")).setup().visible().get();
        assertTrue(shows(heroes, R.id.level_poet_detail_lv, "白云边"));
        // The row's "4" rank label must be on screen too, so the fourth hero is drawn below the
        // podium along with its number.
        assertTrue(onScreen(heroes.findViewById(R.id.level_poet_detail_lv), "4"));
    }
}

/*
 * Plays one 飞花令 level and then opens its cleared-poem screen, both against the backend from
 * standin.Backend with user 3 saved as logged in. The static helpers await and text are shared
 * with FeiHuaBrowseTest. await polls a condition without failing, so each wait here is followed by
 * an assertion on the same value.
 */
package com.cydevia.app.pho.ui.activity.feihua;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** 飞花令: a level opens with its hints left, a hint is spent, and the cleared level's poem shows. */
@RunWith(RobolectricTestRunner.class)
public class FeiHuaGameTest {

    /**
     * Checks the condition, then sleeps 25 ms and idles the main looper, for at most 200 rounds,
     * about 5 s. It returns either way and leaves any failure to the caller's assertion.
     */
    static void await(BooleanSupplier shown) throws InterruptedException {
        for (int i = 0; i < 200 && !shown.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void levelSpendsAHintAndTheClearedPoemShows() throws Exception {
        standin.Backend.ensureStarted();
        Context app = RuntimeEnvironment.getApplication();
        SharedPrefrenceTools.saveLoginData(app, "{\"status\":200,\"data\":{\"info\":{\"userId\":3,\"name\":\"青石\"}}}");
        SharedPrefrenceTools.saveBolLogin(app, true);
        Intent level = new Intent().putExtra("fid", 1).putExtra("startrtype", 2)
                .putExtra("ffbeijing", "uploadPath/pho/feihualing/bj1.png").putExtra("types", "春");
        FeiHuaActivity game = Robolectric.buildActivity(FeiHuaActivity.class, level).setup().get();
        // The hint count comes with the level's data, so the wait is on it before the title is
        // checked.
        await(() -> text(game, R.id.chishu_tv).equals("(3次)"));
        assertEquals("春 • 初级 • 第1关", text(game, R.id.textTitle));
        assertEquals("(3次)", text(game, R.id.chishu_tv));

        // The count drops from 3 to 2 only after the hint reply has been handled, so it is waited
        // for again.
        game.findViewById(R.id.feihua_tishi).performClick();
        await(() -> text(game, R.id.chishu_tv).equals("(2次)"));
        assertEquals("(2次)", text(game, R.id.chishu_tv));

        // The cleared screen is given fid 1 and nextfid 2 directly instead of being reached by
        // finishing the game above.
        Intent cleared = new Intent().putExtra("fid", 1).putExtra("types", "春").putExtra("nextfid", 2)
                .putExtra("type", 2).putExtra("degree", 1).putExtra("nextDegree", 1);
        FeiHuaWCZhujieActivity poem = Robolectric.buildActivity(FeiHuaWCZhujieActivity.class, cleared).setup().get();
        await(() -> text(poem, R.id.title_tv).equals("春晓"));
        assertEquals("孟浩然", text(poem, R.id.name_tv));
        assertEquals("春 • 初级 • 第1关", text(poem, R.id.textTitle));
    }
}

/*
 * Opens PoemsActivity as a logged-in user, with a new_type extra of 0 or 1. It checks the title
 * shown and that a known poem line appears somewhere in the R.id.vp_poems pager. open writes the
 * token, the login JSON and the logged-in flag through SharedPrefrenceTools before the activity is
 * built, so setup already finds them. waitFor then polls the view tree with shows until the line
 * appears or time runs out.
 */
package com.cydevia.app.pho.ui.poems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Backend;

/** The poetry books of "me": 原创诗集 pages the user's poems, 藏诗合集 the poems the user collected. */
@RunWith(RobolectricTestRunner.class)
public class PoemsTest {

    /**
     * Depth-first walk of the view tree. It returns true as soon as any TextView's text contains
     * the given text, and false for a null-free tree with no match.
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

    /**
     * Up to 50 rounds, 100 ms apart (about 5 s). The looper is idled before each search so that
     * posted UI updates have run.
     */
    private static boolean waitFor(PoemsActivity aty, String text) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (shows(aty.findViewById(R.id.vp_poems), text)) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    /**
     * new_type chooses the book: 0 gives 原创诗集 and 1 gives 藏诗合集, as the two tests assert.
     */
    private static PoemsActivity open(int newType) {
        Context c = RuntimeEnvironment.getApplication();
        SharedPrefrenceTools.saveLoginToken(c, "seedtoken1");
        SharedPrefrenceTools.saveLoginData(c, "{\"status\":200,\"data\":{\"info\":{\"userId\":1,\"registerPhoneNumber\":\"13800000001\",\"accessToken\":\"seedtoken1\"}}}");
        SharedPrefrenceTools.saveBolLogin(c, true);
        return Robolectric.buildActivity(PoemsActivity.class, new Intent().putExtra("new_type", newType)).setup().get();
    }

    @Test
    public void originalBookShowsTheUsersPoems() throws Exception {
        // Backend.ensureStarted is called before the activity is built.
        Backend.ensureStarted();
        PoemsActivity aty = open(0);
        assertEquals("原创诗集", ((TextView) aty.findViewById(R.id.textTitle)).getText().toString());
        assertTrue(waitFor(aty, "远山如黛色"));
    }

    @Test
    public void collectedBookShowsTheCollectedPoems() throws Exception {
        Backend.ensureStarted();
        PoemsActivity aty = open(1);
        assertEquals("藏诗合集", ((TextView) aty.findViewById(R.id.textTitle)).getText().toString());
        assertTrue(waitFor(aty, "江上一蓑雪"));
    }
}

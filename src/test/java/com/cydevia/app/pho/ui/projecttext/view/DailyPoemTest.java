/*
 * Exercises the 每日好诗 screens: the main list of cards, the details screen opened with an id extra,
 * and the share screen opened with a solar date extra. Each test calls Backend.ensureStarted,
 * builds one activity with Robolectric, then polls. text waits for a TextView to become non-empty,
 * and card walks the tree for a verse view. Shares are observed only through log lines tagged
 * ShareSDK. The empty-day test installs an RxJava error handler and resets it in finally, so later
 * tests keep the default.
 */
package com.cydevia.app.pho.ui.projecttext.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.projecttext.MeiRiHaoShiShareActivity;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import standin.Backend;

/** 每日好诗: the stand-in's daily cards, each opening its poem's particulars with title and poet. */
@RunWith(RobolectricTestRunner.class)
public class DailyPoemTest {

    /**
     * Polls up to 50 times at 100 ms, idling the looper first each time. It returns the first
     * non-empty text, or "" after about 5 s, so a view that stays empty yields "" rather than
     * failing here.
     */
    private static String text(android.app.Activity aty, int id) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String s = String.valueOf(((TextView) aty.findViewById(id)).getText());
            if (!s.isEmpty()) {
                return s;
            }
            Thread.sleep(100);
        }
        return "";
    }

    /** The verse line of the card that shows this text, or null. */
    private static TextView card(View view, String text) {
        // Matches only a view with the verse id whose text is exactly equal. contentEquals
        // compares by characters, so styled text still matches.
        if (view instanceof TextView && view.getId() == R.id.tv_verse_meiri && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = card(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void latestCardOpensItsParticulars() throws Exception {
        Backend.ensureStarted();
        MeiRiHaoShiMainActivity main = Robolectric.buildActivity(MeiRiHaoShiMainActivity.class).setup().get();
        TextView verse = null;
        // Each round idles the looper, searches, then sleeps. If all 50 rounds pass without a
        // match, verse stays null and the click below throws.
        for (int i = 0; i < 50 && verse == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            verse = card(main.findViewById(R.id.v_content), "空山新雨后");
            Thread.sleep(100);
        }
        ((View) verse.getParent()).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MeiRiHaoShiDetails.class.getName(), next.getComponent().getClassName());
        // The id travels as the String "2", the same form particularsShowThePoem passes in.
        assertEquals("2", next.getStringExtra("id"));
    }

    @Test
    public void particularsShowThePoem() throws Exception {
        Backend.ensureStarted();
        MeiRiHaoShiDetails aty = Robolectric.buildActivity(MeiRiHaoShiDetails.class,
                new Intent().putExtra("id", "2")).setup().get();
        assertEquals("山居秋暝", text(aty, R.id.details_title));
        assertEquals("王维", text(aty, R.id.details_auth));
    }

    @Test
    public void dayCardIsDrawnAndSharedToWechat() throws Exception {
        Backend.ensureStarted();
        MeiRiHaoShiShareActivity aty = Robolectric.buildActivity(MeiRiHaoShiShareActivity.class,
                new Intent().putExtra("solar", "2024年1月2日")).setup().get();
        assertEquals("王维", text(aty, R.id.tv_author_meiri_share));
        // The share is checked only through the log: exactly one ShareSDK line that starts with
        // "shared to Wechat" and mentions a .jpg.
        aty.findViewById(R.id.ll_fx_wx).performClick();
        assertEquals(1, ShadowLog.getLogsForTag("ShareSDK").stream()
                .filter(l -> l.msg.startsWith("shared to Wechat") && l.msg.contains(".jpg")).count());
    }

    /** A day before the first poem: the stand-in answers 201 with no data; no error escapes the reply. */
    @Test
    public void dayWithoutPoemLeavesTheCardEmpty() throws Exception {
        Backend.ensureStarted();
        List<Throwable> errors = new ArrayList<>();
        // Errors that RxJava routes to its global handler are collected in this list. The
        // assertion below expects it empty, which prints as "[]".
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            MeiRiHaoShiShareActivity aty = Robolectric.buildActivity(MeiRiHaoShiShareActivity.class,
                    new Intent().putExtra("solar", "2023-12-31")).setup().get();
            // Because text returns "" only once its polling runs out, this assertion waits about 5
            // s before passing.
            assertEquals("", text(aty, R.id.tv_author_meiri_share));
            assertEquals("[]", errors.toString());
        } finally {
            // Reset in finally so the handler cannot leak into later tests, even when an assertion
            // above fails.
            RxJavaPlugins.reset();
        }
    }

    /** The day card shared to QZone frees its capture; the screen is still drawn afterwards. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dayCardSharedToQZoneIsStillDrawn() throws Exception {
        Backend.ensureStarted();
        MeiRiHaoShiShareActivity aty = Robolectric.buildActivity(MeiRiHaoShiShareActivity.class,
                new Intent().putExtra("solar", "2024年1月2日")).setup().get();
        assertEquals("王维", text(aty, R.id.tv_author_meiri_share));
        View window = aty.getWindow().getDecorView();
        // The decor view is measured and laid out at 720x1280 by hand, so its views have real
        // sizes before the share click captures them.
        window.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 720, 1280);
        aty.findViewById(R.id.ll_fx_kjian).performClick();
        assertEquals(1, ShadowLog.getLogsForTag("ShareSDK").stream().filter(l -> l.msg.startsWith("shared to QZone")).count());
        // A full draw onto a native bitmap after the share. The test passes only if this draw
        // completes without throwing.
        window.draw(new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)));
    }
}

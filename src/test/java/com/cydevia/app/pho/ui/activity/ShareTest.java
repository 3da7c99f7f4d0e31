/*
 * Exercises two share screens. The verse-picture test checks the toast and the ShareSDK log line
 * for the chosen picture, and needs no backend. The group PK test starts standin.Backend itself
 * and reads both group names the reply fills in.
 */
package com.cydevia.app.pho.ui.activity;

import static com.cydevia.app.pho.ui.activity.AccountTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cydevia.app.pho.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The share screens. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /** A verse picture: the style picked on screen is the picture handed to the platform. */
    @Test
    public void shareVersePicture() {
        // Three picture URLs arrive as extras, first, shareone and sharetwo; choosing style two
        // must select the sharetwo picture, whose name ends in 1b.png.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JiaJuFenXiangActivity.class)
                .putExtra("first", "http://images.example/v/1.png")
                .putExtra("shareone", "http://images.example/v/1a.png")
                .putExtra("sharetwo", "http://images.example/v/1b.png")
                .putExtra("sjid", "1");
        JiaJuFenXiangActivity a = Robolectric.buildActivity(JiaJuFenXiangActivity.class, intent).setup().get();
        a.findViewById(R.id.jiaju_fx_style_two).performClick();
        // The moments button shares at once; success shows up both as the toast and as a log line
        // naming WechatMoments and the chosen picture.
        a.findViewById(R.id.jiaju_fx_pyq).performClick();
        assertEquals("分享成功", toast());
        assertTrue(ShadowLog.getLogsForTag("ShareSDK").stream()
                .anyMatch(l -> l.msg.contains("WechatMoments") && l.msg.contains("1b.png")));
    }

    /** A group PK's share card: the red and the blue group's names from the PK. */
    @Test
    public void groupPkShareCard() throws Exception {
        // Started here rather than in a setup method, since only this test in the class calls the
        // backend.
        standin.Backend.ensureStarted();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupFenXiangActivity.class).putExtra("toChatUserIdS", "1");
        GroupFenXiangActivity a = Robolectric.buildActivity(GroupFenXiangActivity.class, intent).setup().get();
        android.widget.TextView red = a.findViewById(R.id.qun_name1);
        // Waits until the red side's name has text; the blue name is then read without its own
        // wait, so both must be set by the same reply.
        AccountTest.await(() -> red.getText().length() > 0);
        assertEquals("春风诗社", red.getText().toString());
        assertEquals("秋水吟社", ((android.widget.TextView) a.findViewById(R.id.qun_name2)).getText().toString());
    }
}

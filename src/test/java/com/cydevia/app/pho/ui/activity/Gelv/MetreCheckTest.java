/*
 * Robolectric test of the metre check. GelvActivity is set to 五绝, given a poem and asked to check
 * it, and the result screen built from the intent it starts must name the wrong character, the
 * polyphonic one, and the line with its rule. check() does the input side and polls for the
 * started intent, and the test starts the backend before calling it.
 */
package com.cydevia.app.pho.ui.activity.Gelv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 格律检测: a 五绝 checked against 首句仄起不入韵式 on the stand-in's tone table. */
@RunWith(RobolectricTestRunner.class)
public class MetreCheckTest {

    private static Intent check(String poem) throws InterruptedException {
        GelvActivity gelv = Robolectric.buildActivity(GelvActivity.class).setup().get();
        // Tapping gelv_tv2 picks the form; the idle runs what the tap queued on the main looper
        // before the label is read.
        gelv.findViewById(R.id.gelv_tv2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("五绝", ((TextView) gelv.findViewById(R.id.tv_qilv)).getText().toString());
        ((EditText) gelv.findViewById(R.id.et_gelv)).setText(poem);
        gelv.findViewById(R.id.iv_jiance_gelv).performClick();
        Intent result = null;
        // Polls up to 200 × 25 ms, five seconds in all, idling the main looper each round; the
        // result intent turns up only once the check has answered.
        for (int i = 0; i < 200 && result == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            result = shadowOf(gelv).getNextStartedActivity();
        }
        assertNotNull("the result page never opened", result);
        return result;
    }

    @Test
    public void marksTheToneAgainstTheFormAndTheCharactersToJudge() throws Exception {
        standin.Backend.ensureStarted();
        // 海 (oblique, 2nd line 4th character, a fixed place) changed to 楼 (level)
        Intent result = check("白日依山尽，黄河入楼流。欲穷千里目，更上一层楼。");
        // The result page is built from the started intent itself, so it reads the same extras the
        // check put in.
        TestIngActivity page = Robolectric.buildActivity(TestIngActivity.class, result).setup().get();
        String desc = ((TextView) page.findViewById(R.id.tv_desc)).getText().toString();
        assertTrue(desc, desc.contains("楼 不符合平仄规则"));
        assertTrue(desc, desc.contains("存在多音字：更"));
        String lines = ((TextView) page.findViewById(R.id.tv_input)).getText().toString();
        assertTrue(lines, lines.contains("黄河入楼流   第2句第4字应为仄"));
    }
}

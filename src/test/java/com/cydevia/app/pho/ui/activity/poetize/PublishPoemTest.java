/*
 * Walks the writing flow as user 1. JiShiCzactivity takes a title and text and refuses to go on
 * until a tag is chosen, then starts XuanQumbActivity. That screen shows the author line, loads
 * one background and, on send, publishes and starts FragmentAty. Each screen is built from the
 * Intent the previous one started. The login flag, token and data are saved first for the screens
 * that read them.
 */
package com.cydevia.app.pho.ui.activity.poetize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.FragmentAty;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 即时创作: a poem is written, tagged and published on the first picture background. */
@RunWith(RobolectricTestRunner.class)
public class PublishPoemTest {

    @Test
    public void publishesOnTheChosenBackgroundAndReturnsToTheMainScreen() throws Exception {
        standin.Backend.ensureStarted();
        Context app = RuntimeEnvironment.getApplication();
        SharedPrefrenceTools.saveBolLogin(app, true);
        SharedPrefrenceTools.saveLoginToken(app, "seedtoken1");
        SharedPrefrenceTools.saveLoginData(app, "{\"status\":200,\"data\":{\"info\":{\"userId\":1,\"name\":\"林间月\","
                + "\"accessToken\":\"seedtoken1\"}}}");
        JiShiCzactivity write = Robolectric.buildActivity(JiShiCzactivity.class).setup().get();
        ((EditText) write.findViewById(R.id.biaoti)).setText("春日");
        ((EditText) write.findViewById(R.id.nair_et)).setText("春风拂柳绿，细雨润花红。");
        write.findViewById(R.id.tv_xiayibu).performClick();
        // With title and text filled but no tag chosen, the next button must start nothing.
        assertNull("no tag chosen yet", shadowOf(write).getNextStartedActivity());
        // Tapping ll_guti chooses a tag, so the second tap on next starts the background chooser.
        write.findViewById(R.id.ll_guti).performClick();
        write.findViewById(R.id.tv_xiayibu).performClick();
        Intent written = shadowOf(write).getNextStartedActivity();
        assertEquals(XuanQumbActivity.class.getName(), written.getComponent().getClassName());
        XuanQumbActivity pick = Robolectric.buildActivity(XuanQumbActivity.class, written).setup().get();
        // The author line takes the name from the saved login data.
        assertEquals("诗 / 林间月", ((TextView) pick.findViewById(R.id.tv_zz)).getText().toString());
        RecyclerView pictures = pick.findViewById(R.id.rv_beijing2);
        // Polls for up to about five seconds, idling the looper so the background list response is
        // handled; exactly one picture is expected.
        for (int i = 0; i < 200 && pictures.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, pictures.getAdapter().getItemCount());

        // Publishing completes asynchronously, so each round idles the looper and then checks for
        // a started activity. next stays null if none starts within 200 rounds.
        pick.findViewById(R.id.txtSend).performClick();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(pick).getNextStartedActivity();
        }
        assertNotNull("publishing never returned to the main screen", next);
        assertEquals(FragmentAty.class.getName(), next.getComponent().getClassName());
    }
}

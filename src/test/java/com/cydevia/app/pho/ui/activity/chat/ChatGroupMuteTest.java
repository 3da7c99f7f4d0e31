package com.cydevia.app.pho.ui.activity.chat;

import static com.cydevia.app.pho.ui.activity.chat.ChatCreateGroupTest.idle;
import static com.cydevia.app.pho.ui.activity.chat.ChatCreateGroupTest.logIn;
import static com.cydevia.app.pho.ui.activity.chat.ChatCreateGroupTest.popup;
import static com.cydevia.app.pho.ui.activity.chat.ChatCreateGroupTest.toast;
import static com.cydevia.app.pho.ui.activity.chat.ChatGroupManageTest.firstRow;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A group's owner mutes a member for 10 minutes from the member management screen. */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupMuteTest {

    @BeforeClass
    public static void start() {
        standin.Backend.ensureStarted();
    }

    @Test
    public void aTenMinuteMuteEndsTenMinutesLater() throws Exception {
        logIn(1);
        GroupQuanLiQunActivity members = Robolectric.buildActivity(GroupQuanLiQunActivity.class, new Intent()
                .putExtra("toChatUserIdS", "1").putExtra("lever", 1).putExtra("crouptype", 1)).setup().get();
        firstRow(members.findViewById(R.id.rv_group_chengyuan)).findViewById(R.id.ll_layout).performClick();
        popup().findViewById(R.id.jingyan_ll).performClick();
        popup().findViewById(R.id.re_seqing).performClick();
        long before = System.currentTimeMillis();
        popup().findViewById(R.id.txtSend).performClick();
        for (int i = 0; i < 50 && !"已禁言".equals(toast()); i++) {
            idle(1);
        }
        long after = System.currentTimeMillis();
        idle(5);
        String shown = ((TextView) firstRow(members.findViewById(R.id.rv_group_chengyuan)).findViewById(R.id.jinyan)).getText().toString();
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.CHINA);
        boolean tenMinutes = false;
        for (long t = before; t <= after + 1000; t += 1000) {
            tenMinutes |= shown.equals(format.format(new Date(t + 600_000)) + "解除禁言");
        }
        assertTrue(shown, tenMinutes);
    }
}

package com.cydevia.app.pho.ui.activity.chat;

import static com.cydevia.app.pho.ui.activity.chat.ChatCreateGroupTest.idle;
import static com.cydevia.app.pho.ui.activity.chat.ChatCreateGroupTest.logIn;
import static com.cydevia.app.pho.ui.activity.chat.ChatGroupPkTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Group announcements against the backend stand-in: the owner publishes one, which a reader opens. */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupNoticeTest {

    @BeforeClass
    public static void start() {
        standin.Backend.ensureStarted();
    }

    @Test
    public void theOwnerPublishesAnAnnouncementThatAReaderOpens() throws Exception {
        logIn(2);
        QunGongGaoFBActivity publish = Robolectric.buildActivity(QunGongGaoFBActivity.class,
                new Intent().putExtra("toChatUserIdS", "3")).setup().get();
        ((EditText) publish.findViewById(R.id.et_neir)).setText("本周诗题：秋");
        publish.findViewById(R.id.txtSend).performClick();
        waitForToast("公告已发布");
        assertTrue(publish.isFinishing());

        QunGongGaoBianjiActivity notice = Robolectric.buildActivity(QunGongGaoBianjiActivity.class,
                new Intent().putExtra("ids", 1)).setup().get();
        TextView readers = notice.findViewById(R.id.tv_yd);
        for (int i = 0; i < 50 && readers.getText().length() == 0; i++) {
            idle(1);
        }
        assertEquals("本周诗题：秋", ((EditText) notice.findViewById(R.id.et_neir)).getText().toString());
        assertEquals("山海客", ((TextView) notice.findViewById(R.id.tv_qunname)).getText().toString());
        // the read mark and the details are asked for together, so the count may or may not hold this reader yet
        assertTrue(readers.getText().toString().matches("[01]人已读"));
    }
}

/*
 * Drives the group announcement screens in Robolectric against the backend that
 * standin.Backend.ensureStarted brings up once per class. The first test calls logIn(2), publishes
 * from QunGongGaoFBActivity, then opens the new announcement by its int id in
 * QunGongGaoBianjiActivity. The second calls logIn(1), opens QunGonggaoListActivity and pins the
 * first row. Both tests depend on the seeded announcements, and each step waits for a toast or a
 * label, because replies arrive after the click returns.
 */
package com.cydevia.app.pho.ui.activity.chat;

import static com.cydevia.app.pho.ui.activity.chat.ChatCreateGroupTest.idle;
import static com.cydevia.app.pho.ui.activity.chat.ChatCreateGroupTest.logIn;
import static com.cydevia.app.pho.ui.activity.chat.ChatGroupManageTest.firstRow;
import static com.cydevia.app.pho.ui.activity.chat.ChatGroupPkTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Group announcements against the backend stand-in: publishing one, reading it, pinning one in the list. */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupNoticeTest {

    @BeforeClass
    public static void start() {
        standin.Backend.ensureStarted();
    }

    @Test
    public void theOwnerPublishesAnAnnouncementThatAReaderOpens() throws Exception {
        logIn(2);
        // The group id travels as the string extra toChatUserIdS. The publish screen is expected
        // to finish itself once the success toast has shown.
        QunGongGaoFBActivity publish = Robolectric.buildActivity(QunGongGaoFBActivity.class,
                new Intent().putExtra("toChatUserIdS", "3")).setup().get();
        ((EditText) publish.findViewById(R.id.et_neir)).setText("本周诗题：秋");
        publish.findViewById(R.id.txtSend).performClick();
        waitForToast("公告已发布");
        assertTrue(publish.isFinishing());

        // the seed holds announcement 1, so this one is 2
        QunGongGaoBianjiActivity notice = Robolectric.buildActivity(QunGongGaoBianjiActivity.class,
                new Intent().putExtra("ids", 2)).setup().get();
        TextView readers = notice.findViewById(R.id.tv_yd);
        // Polls in at most 50 rounds of idle(1) until the read count has any text, since it fills
        // in from a reply after setup. On timeout the loop simply ends, and the assertions below
        // are what fail.
        for (int i = 0; i < 50 && readers.getText().length() == 0; i++) {
            idle(1);
        }
        assertEquals("本周诗题：秋", ((EditText) notice.findViewById(R.id.et_neir)).getText().toString());
        assertEquals("山海客", ((TextView) notice.findViewById(R.id.tv_qunname)).getText().toString());
        // the read mark and the details are asked for together, so the count may or may not hold this reader yet
        assertTrue(readers.getText().toString().matches("[01]人已读"));
    }

    @Test
    public void aManagerPinsAnAnnouncementInTheList() throws Exception {
        logIn(1);
        // The group id goes in as a string and lever as an int, matching the extras the list
        // screen reads.
        QunGonggaoListActivity list = Robolectric.buildActivity(QunGonggaoListActivity.class,
                new Intent().putExtra("toChatUserIdS", "1").putExtra("lever", 1)).setup().get();
        RecyclerView notices = list.findViewById(R.id.rv_gonggao);
        View row = firstRow(notices);
        assertEquals("本月雅集定于十五日", ((TextView) row.findViewById(R.id.tv_gonggao_title)).getText().toString());
        // The seed gives this first announcement two readers before anything is tapped here.
        assertEquals("2人已读", ((TextView) row.findViewById(R.id.tv_gonggaoyidu)).getText().toString());
        row.findViewById(R.id.btn_top).performClick();
        waitForToast("置顶成功");
        // The label changes only after the pin reply is applied and the list rebinds. firstRow is
        // therefore looked up afresh on each round instead of reusing the row view fetched above.
        for (int i = 0; i < 50 && !"取消置顶".equals(((Button) firstRow(notices).findViewById(R.id.btn_top)).getText().toString()); i++) {
            idle(1);
        }
        assertEquals("取消置顶", ((Button) firstRow(notices).findViewById(R.id.btn_top)).getText().toString());
    }
}

/*
 * Tests a ten-minute mute on a group member and lifting it, plus how GroupMishusAdapter rebinds a
 * reused row. The first test, as user 1, picks the mute from a member's popup menu and records the
 * clock before and after. It accepts the shown end time if it equals any whole second in that
 * window plus 600 000 ms. The second test binds one holder to two parsed members in turn and
 * checks that the second bind leaves nothing from the first.
 */
package com.cydevia.app.pho.ui.activity.chat;

import static com.cydevia.app.pho.ui.activity.chat.ChatCreateGroupTest.idle;
import static com.cydevia.app.pho.ui.activity.chat.ChatCreateGroupTest.logIn;
import static com.cydevia.app.pho.ui.activity.chat.ChatCreateGroupTest.popup;
import static com.cydevia.app.pho.ui.activity.chat.ChatCreateGroupTest.toast;
import static com.cydevia.app.pho.ui.activity.chat.ChatGroupManageTest.firstRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** A group's owner mutes a member for 10 minutes from the member management screen, and lifts it. */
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
        // ll_layout opens the member menu, jingyan_ll opens the duration choices and re_seqing is
        // the choice taken as ten minutes.
        firstRow(members.findViewById(R.id.rv_group_chengyuan)).findViewById(R.id.ll_layout).performClick();
        popup().findViewById(R.id.jingyan_ll).performClick();
        popup().findViewById(R.id.re_seqing).performClick();
        // The exact instant the end time is computed from is unknown to the test, so it brackets
        // the click with the clock read before and after.
        long before = System.currentTimeMillis();
        popup().findViewById(R.id.txtSend).performClick();
        for (int i = 0; i < 50 && !"已禁言".equals(toast()); i++) {
            idle(1);
        }
        long after = System.currentTimeMillis();
        idle(5);
        String shown = ((TextView) firstRow(members.findViewById(R.id.rv_group_chengyuan)).findViewById(R.id.jinyan)).getText().toString();
        // The row shows the month, day and time to the second, followed by 解除禁言, so candidates are
        // formatted the same way in the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.CHINA);
        boolean tenMinutes = false;
        // Steps a second at a time from before to one second past after. For example, if before
        // reads 10:00:00.300, the first candidate is 10:10:00.
        for (long t = before; t <= after + 1000; t += 1000) {
            tenMinutes |= shown.equals(format.format(new Date(t + 600_000)) + "解除禁言");
        }
        assertTrue(shown, tenMinutes);

        // lifted: the member's row, as the list reuses it, shows no mute time and its menu offers 禁言 again
        firstRow(members.findViewById(R.id.rv_group_chengyuan)).findViewById(R.id.ll_layout).performClick();
        popup().findViewById(R.id.jc_jingyan_ll).performClick();
        for (int i = 0; i < 50 && !"已解除禁言".equals(toast()); i++) {
            idle(1);
        }
        idle(5);
        // getChildAt(0) is the row the RecyclerView has already laid out, so this checks the
        // reused view lost the old mute time.
        View row = ((RecyclerView) members.findViewById(R.id.rv_group_chengyuan)).getChildAt(0);
        assertEquals("", ((TextView) row.findViewById(R.id.jinyan)).getText().toString());
        row.findViewById(R.id.ll_layout).performClick();
        assertEquals(View.VISIBLE, popup().findViewById(R.id.jingyan_ll).getVisibility());
    }

    /** A secretary's row reused for a member never muted shows no mute time and hands on 1, so the menu offers 禁言. */
    @Test
    public void aReusedRowTakesItsOwnMembersMute() {
        // The first member has a mute time and the second an empty one. Binding one holder to both
        // checks that the second bind clears what the first set.
        List<GroupChengYuanBean.DataBean> secretaries = new Gson().fromJson("[{\"uid\": 2, \"jinyantime\": \"1700000000000\", \"user\": {}},"
                + " {\"uid\": 3, \"jinyantime\": \"\", \"user\": {}}]", new TypeToken<List<GroupChengYuanBean.DataBean>>() { }.getType());
        GroupMishusAdapter adapter = new GroupMishusAdapter(secretaries, RuntimeEnvironment.getApplication());
        // A one-element array lets the lambda keep the value the listener hands on.
        int[] offered = new int[1];
        adapter.setOnItemClickListener((position, anchor, jinyan) -> offered[0] = jinyan);
        // createViewHolder and bindViewHolder are called directly with a bare RecyclerView as
        // parent and view type 0.
        GroupMishusAdapter.ViewHolder row = adapter.createViewHolder(new RecyclerView(RuntimeEnvironment.getApplication()), 0);
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        row.itemView.findViewById(R.id.ll_layout).performClick();
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.jinyan)).getText().toString());
        // The never-muted member must hand on 1, the value the menu treats as offering 禁言.
        assertEquals(1, offered[0]);
    }
}

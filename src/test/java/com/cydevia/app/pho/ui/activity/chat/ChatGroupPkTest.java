/*
 * Exercises the PK group management screen as logIn(1). It opens the member list, mutes the first
 * member from a popup, lifts the mutes and then dissolves the group from GroupPkGuanliActivity.
 * Each step is confirmed by waiting for its toast through waitForToast, which other test classes
 * import as well. All steps run in one test in this order, sharing server state, and dissolving
 * comes last because it finishes the manage screen.
 */
package com.cydevia.app.pho.ui.activity.chat;

import static com.cydevia.app.pho.ui.activity.chat.ChatCreateGroupTest.idle;
import static com.cydevia.app.pho.ui.activity.chat.ChatCreateGroupTest.logIn;
import static com.cydevia.app.pho.ui.activity.chat.ChatCreateGroupTest.popup;
import static com.cydevia.app.pho.ui.activity.chat.ChatCreateGroupTest.toast;
import static com.cydevia.app.pho.ui.activity.chat.ChatGroupManageTest.firstRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Managing a group-vs-group PK against the backend stand-in: mute a member, lift the mutes, dissolve it. */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupPkTest {

    @BeforeClass
    public static void start() {
        standin.Backend.ensureStarted();
    }

    /**
     * Polls toast() in at most 50 rounds of idle(1) until it equals text, then asserts. A timeout
     * therefore fails with the last toast seen instead of passing silently.
     */
    static void waitForToast(String text) throws InterruptedException {
        for (int i = 0; i < 50 && !text.equals(toast()); i++) {
            idle(1);
        }
        assertEquals(text, toast());
    }

    @Test
    public void theManagerMutesAMemberLiftsTheMutesAndDissolvesThePk() throws Exception {
        logIn(1);
        GroupPkGuanliActivity manage = Robolectric.buildActivity(GroupPkGuanliActivity.class,
                new Intent().putExtra("toChatUserIdS", "1")).setup().get();
        manage.findViewById(R.id.rl_guanli_cy).performClick();
        // The members screen is built from the intent the manage screen started, so it receives
        // exactly the extras the app put there.
        GroupPKCYActivity members = Robolectric.buildActivity(GroupPKCYActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();
        View member = firstRow(members.findViewById(R.id.rv_group_qunzhu));
        assertEquals("林间月", ((TextView) member.findViewById(R.id.tv_mishu_name)).getText().toString());
        // Tapping the member's row opens a popup, and jingyan_ll in it sends the mute.
        member.findViewById(R.id.ll_layout).performClick();
        popup().findViewById(R.id.jingyan_ll).performClick();
        waitForToast("已禁言");

        manage.findViewById(R.id.tv_poet_reading).performClick();
        waitForToast("已解除禁言");
        manage.findViewById(R.id.rl_jieshanqun).performClick();
        // Dissolving asks for confirmation in a dialog, and qued in the latest dialog confirms it
        // before the toast and the finish are checked.
        ShadowDialog.getLatestDialog().findViewById(R.id.qued).performClick();
        waitForToast("PK群已解散");
        assertTrue(manage.isFinishing());
    }
}

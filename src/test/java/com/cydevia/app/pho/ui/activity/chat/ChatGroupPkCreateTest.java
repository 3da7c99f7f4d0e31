/*
 * Checks, after logIn(1) against the backend from standin.Backend, that tapping qun_pka in
 * GroupTimeActivity opens a popup whose group list is already filled. No wait loop runs, so the
 * list inside the view returned by popup() must hold its first group by the time the click
 * returns. The first row's friend_name must then read as the seeded group's name.
 */
package com.cydevia.app.pho.ui.activity.chat;

import static com.cydevia.app.pho.ui.activity.chat.ChatCreateGroupTest.logIn;
import static com.cydevia.app.pho.ui.activity.chat.ChatCreateGroupTest.popup;
import static com.cydevia.app.pho.ui.activity.chat.ChatGroupManageTest.firstRow;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Setting up a group-vs-group PK against the backend stand-in: the red side is picked from the groups. */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupPkCreateTest {

    @BeforeClass
    public static void start() {
        standin.Backend.ensureStarted();
    }

    @Test
    public void theRedSideIsChosenAmongTheGroups() throws Exception {
        logIn(1);
        GroupTimeActivity create = Robolectric.buildActivity(GroupTimeActivity.class).setup().get();
        create.findViewById(R.id.qun_pka).performClick();
        // firstRow is applied to the yaoqing_rl list found inside the popup, and friend_name is
        // read from that row.
        TextView group = firstRow(popup().findViewById(R.id.yaoqing_rl)).findViewById(R.id.friend_name);
        assertEquals("春风诗社", group.getText().toString());
    }
}

/*
 * Robolectric test of MyFriendAty as a picker of friends for a group, with friends served by the
 * in-process Backend. Opened with a groupId, it shows no box for a friend already in that group;
 * opened without one, a ticked friend is handed back with RESULT_OK as the String array
 * "newmembers".
 */
package com.im.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.chat.ChatCreateGroupTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Picking friends to add to a group: the friends come from the backend stand-in, the picked ones go back as "newmembers". */
@RunWith(RobolectricTestRunner.class)
public class ChatFriendPickerTest {

    @BeforeClass
    public static void start() {
        // Runs once for the class; later calls from other test classes return at once.
        standin.Backend.ensureStarted();
    }

    /**
     * Polls up to 50 times at 100 ms for the first rows, then demands exactly one friend and
     * builds that row's view from the adapter.
     */
    private static View firstFriend(MyFriendAty picker) throws InterruptedException {
        ListView list = picker.findViewById(android.R.id.list);
        // The list's adapter is wrapped for header or footer views, so the friend rows are read
        // from the wrapped adapter.
        ListAdapter friends = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < 50 && friends.getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals(1, friends.getCount());
        return friends.getView(0, null, list);
    }

    @Test
    public void theCheckedFriendsAreHandedBack() throws Exception {
        // User 1's only friend is user 2.
        ChatCreateGroupTest.logIn(1);
        // user 2 is already in group 1: no box to tick
        MyFriendAty ofGroup = Robolectric.buildActivity(MyFriendAty.class, new Intent().putExtra("groupId", "1")).setup().get();
        assertEquals(View.GONE, firstFriend(ofGroup).findViewById(R.id.addcheckbox).getVisibility());
        MyFriendAty picker = Robolectric.buildActivity(MyFriendAty.class).setup().get();
        View row = firstFriend(picker);
        ((CheckBox) row.findViewById(R.id.addcheckbox)).setChecked(true);
        // Save sets the result from the boxes ticked in the rows.
        picker.findViewById(R.id.savefriend).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertArrayEquals(new String[]{"2"}, shadowOf(picker).getResultIntent().getStringArrayExtra("newmembers"));
    }
}

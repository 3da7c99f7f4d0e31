/*
 * Drives group management screens as the owner under Robolectric with standin.Backend. The tests
 * cover editing the intro, seeing the members by role and inviting a poet, a head-picture upload
 * that fails, and a member's group list after removal. Screens are chained by taking each started
 * intent from the shadow activity and building the next activity from it. Login, looper pumping,
 * popups and toasts come from ChatCreateGroupTest, and firstRow here is also used by
 * ChatCreateGroupTest and ChatGroupMuteTest.
 */
package com.cydevia.app.pho.ui.activity.chat;

import static com.cydevia.app.pho.ui.activity.chat.ChatCreateGroupTest.idle;
import static com.cydevia.app.pho.ui.activity.chat.ChatCreateGroupTest.logIn;
import static com.cydevia.app.pho.ui.activity.chat.ChatCreateGroupTest.popup;
import static com.cydevia.app.pho.ui.activity.chat.ChatCreateGroupTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/** A group's owner manages it against the backend stand-in: the intro, the members by role, an invitation, a head picture. */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupManageTest {

    @BeforeClass
    public static void start() {
        standin.Backend.ensureStarted();
    }

    /** The first row of a list, once the list has one. */
    static View firstRow(RecyclerView list) throws InterruptedException {
        // Waits up to 50 idle passes for items. It then creates and binds a holder outside any
        // layout, so the view it returns is bound to position 0 whether or not the list has drawn.
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() == 0; i++) {
            idle(1);
        }
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        return row.itemView;
    }

    @Test
    public void theOwnerEditsTheIntroSeesTheMembersByRoleAndInvitesAPoet() throws Exception {
        logIn(2);
        GroupGuanLiActivity settings = Robolectric.buildActivity(GroupGuanLiActivity.class,
                new Intent().putExtra("toChatUserIdS", "3").putExtra("qunjianjie", "新诗习作")).setup().get();
        settings.findViewById(R.id.rl_qunjieshao).performClick();
        ((EditText) popup().findViewById(R.id.et_flockintroduce)).setText("新诗习作，每周一题");
        popup().findViewById(R.id.txtSend).performClick();
        for (int i = 0; i < 50 && !"群介绍已修改".equals(toast()); i++) {
            idle(1);
        }
        assertEquals("群介绍已修改", toast());

        // rl_guanli_cy starts the member list. Its intent is taken from the shadow activity and
        // built here.
        settings.findViewById(R.id.rl_guanli_cy).performClick();
        GroupQuanLiQunActivity members = Robolectric.buildActivity(GroupQuanLiQunActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        View owner = firstRow(members.findViewById(R.id.rv_group_qunzhu));
        assertEquals("山海客", ((TextView) owner.findViewById(R.id.tv_mishu_name)).getText().toString());

        members.findViewById(R.id.txtSend).performClick();
        GroupYaoQingActivity invite = Robolectric.buildActivity(GroupYaoQingActivity.class,
                shadowOf(members).getNextStartedActivity()).setup().get();
        View poet = firstRow(invite.findViewById(R.id.rv_yaoqing));
        assertEquals("林间月", ((TextView) poet.findViewById(R.id.friend_name)).getText().toString());
        ((CheckBox) poet.findViewById(R.id.addcheckbox)).performClick();
        // txtSend sends the invitation for the poet whose checkbox was ticked just above by
        // performClick.
        invite.findViewById(R.id.txtSend).performClick();
        // A successful invitation closes the screen, so the loop stops there and the toast is
        // checked after it.
        for (int i = 0; i < 50 && !invite.isFinishing(); i++) {
            idle(1);
        }
        assertEquals("邀请成功", toast());
    }

    @Test
    public void aHeadPictureThatFailsToUploadClosesItsDialog() throws Exception {
        logIn(2);
        GroupXGQunTouXiangActivity head = Robolectric.buildActivity(GroupXGQunTouXiangActivity.class,
                new Intent().putExtra("toChatUserIdS", "3").putExtra("quntx", "x")).setup().get();
        // txtSend starts a picker. receiveResult hands back a Uri for a file that does not exist,
        // so the upload has nothing to read.
        head.findViewById(R.id.txtSend).performClick();
        shadowOf(head).receiveResult(shadowOf(head).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("/nonexistent/head.png"))));
        // The latest dialog is the one shown while handling the picked picture. The test requires
        // it to close after the failure rather than stay showing.
        Dialog uploading = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 50 && uploading.isShowing(); i++) {
            idle(1);
        }
        assertFalse(uploading.isShowing());
    }

    /** 青石, put in 春风诗社 and then taken out of it, finds the group centre's 我加入的群 list empty when it comes back. */
    @Test
    public void aMemberRemovedFromTheLastGroupNoLongerSeesItsRow() throws Exception {
        logIn(3);
        Field db = standin.Backend.class.getDeclaredField("db");
        db.setAccessible(true);
        // The first group's members array is edited in place to add user 3, so the centre screen
        // lists that group for the logged-in user.
        JsonArray members = ((JsonObject) db.get(null)).getAsJsonArray("groups").get(0).getAsJsonObject().getAsJsonArray("members");
        members.add(3);
        ActivityController<ClusterShouyeActivity> centre = Robolectric.buildActivity(ClusterShouyeActivity.class).setup();
        RecyclerView joined = centre.get().findViewById(R.id.lv_qunlist);
        // Advances the main looper 100 ms at a time with a short sleep, until the joined list lays
        // out a row.
        for (int i = 0; i < 50 && joined.getChildCount() == 0; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals(1, joined.getChildCount());
        // Removing the last element undoes the add above and leaves the seed data as it was.
        members.remove(members.size() - 1);
        // Pausing and resuming brings the screen back, and the list must then be reloaded empty.
        centre.pause().resume();
        for (int i = 0; i < 20 && joined.getChildCount() > 0; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals(0, joined.getChildCount());
    }
}

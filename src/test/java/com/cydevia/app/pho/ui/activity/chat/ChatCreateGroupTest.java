/*
 * Covers asking for a new poetry group and an administrator approving it, under Robolectric with
 * standin.Backend. The helpers are shared with ChatGroupManageTest and ChatGroupMuteTest: logIn
 * writes the preferences the login screens would leave, idle pumps the main looper between short
 * sleeps, popup returns the latest popup's content and toast reads ToastUtil's own text view. One
 * test follows the request from the choice screen through the approver's notice to approval. The
 * other adds names to the backend until the grid has a second page, then restores the data it
 * changed.
 */
package com.cydevia.app.pho.ui.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cydevia.app.pho.ui.MyMessageAty;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.ChuangJianSQActivity;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Creating a poetry group without an offline team, and its approval, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatCreateGroupTest {

    @BeforeClass
    public static void start() {
        standin.Backend.ensureStarted();
    }

    /** Logged in as one of the seed's users, as the login screens leave it. */
    public static void logIn(int userId) {
        // Three values mark the session: the logged-in flag, a token of "seedtoken" plus the id
        // (seedtoken3 for user 3), and login JSON whose data.info.userId is the id.
        Context context = RuntimeEnvironment.getApplication();
        SharedPrefrenceTools.saveBolLogin(context, true);
        SharedPrefrenceTools.saveLoginToken(context, "seedtoken" + userId);
        SharedPrefrenceTools.saveLoginData(context, "{\"status\":200,\"data\":{\"info\":{\"userId\":" + userId + "}}}");
    }

    /**
     * Each pass runs the tasks queued on the main looper and then sleeps 100 ms so work on other
     * threads can post back. idle(5) therefore waits at least half a second.
     */
    static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    /**
     * Returns the most recently shown popup's content, so it has to be called after the click that
     * opens the popup.
     */
    static View popup() {
        PopupWindow latest = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return latest.getContentView();
    }

    @Test
    public void aUserWithoutAGroupAsksForOneWhichAnAdministratorApproves() throws Exception {
        logIn(3);
        // yueliang_tv starts the create screen, and the captured intent is then used to build
        // NoHaveTeamActivity directly.
        ChuangJianSQActivity choose = Robolectric.buildActivity(ChuangJianSQActivity.class).setup().get();
        choose.findViewById(R.id.yueliang_tv).performClick();
        Intent next = shadowOf(choose).getNextStartedActivity();
        NoHaveTeamActivity create = Robolectric.buildActivity(NoHaveTeamActivity.class, next).setup().get();
        GridView names = create.findViewById(R.id.grid_have);
        // Polls up to 50 passes, about five seconds, for the name grid to load. The seeded data
        // offers three names.
        for (int i = 0; i < 50 && names.getAdapter().getCount() == 0; i++) {
            idle(1);
        }
        assertEquals(3, names.getAdapter().getCount());
        // the first offered name, 明月诗社
        names.getAdapter().getView(0, null, names).performClick();
        create.findViewById(R.id.xiandai_ll).performClick();

        // Tapping the intro row opens a popup editor. popup() is read again for its send button,
        // which is the same popup because nothing else opened in between.
        create.findViewById(R.id.ll_flockintroduce).performClick();
        ((EditText) popup().findViewById(R.id.et_flockintroduce)).setText("每月一会，以诗会友");
        popup().findViewById(R.id.txtSend).performClick();
        assertEquals("每月一会，以诗会友", ((TextView) create.findViewById(R.id.tv_flockintroduce)).getText().toString());

        create.findViewById(R.id.rl_flocksite).performClick();
        ListView regions = popup().findViewById(R.id.listview_all_city);
        // Position 1 of the region list is chosen through its xuanzhe_rl child, which fills the
        // site field with 北京.
        regions.getAdapter().getView(1, null, regions).findViewById(R.id.xuanzhe_rl).performClick();
        assertEquals("北京", ((TextView) create.findViewById(R.id.tv_flocksite)).getText().toString());

        // iv_read_shi submits the request, and a successful reply closes the screen, so finishing
        // is the wait condition.
        create.findViewById(R.id.iv_read_shi).performClick();
        for (int i = 0; i < 50 && !create.isFinishing(); i++) {
            idle(1);
        }
        assertTrue(create.isFinishing());
        // ToastUtil shows the reply's message in its own view
        assertEquals("申请已提交，请等待审核", toast());

        // the request in the approving account's 通知 list, with the picture that opens it
        logIn(1030244);
        // The login is switched to the approving account before this screen is built, so the
        // screen loads that account's messages.
        MyMessageAty messages = Robolectric.buildActivity(MyMessageAty.class).setup().get();
        ((ViewPager) messages.findViewById(R.id.message_pager)).setCurrentItem(7, false);
        RecyclerView notices = messages.findViewById(R.id.nair_list);
        View notice = ChatGroupManageTest.firstRow(notices);
        assertEquals("青石 申请创建群组“明月诗社”", ((TextView) notice.findViewById(R.id.tv_name1)).getText().toString());
        // gx_img has to be visible, since clicking it is what opens the request below.
        assertEquals(View.VISIBLE, notice.findViewById(R.id.gx_img).getVisibility());

        // the request, as the administrator's message list opens it
        notice.findViewById(R.id.gx_img).performClick();
        Intent opened = shadowOf(messages).getNextStartedActivity();
        // The opened intent carries the requester's id as cjuserid, 3 here, the account that
        // asked.
        assertEquals(3, opened.getIntExtra("cjuserid", 0));
        QunSQXiangqingA request = Robolectric.buildActivity(QunSQXiangqingA.class, opened).setup().get();
        // The detail screen fetches the request itself, so the test polls until the name field is
        // no longer empty.
        for (int i = 0; i < 50 && ((TextView) request.findViewById(R.id.qun_name)).getText().length() == 0; i++) {
            idle(1);
        }
        assertEquals("明月诗社", ((TextView) request.findViewById(R.id.qun_name)).getText().toString());
        assertEquals("每月一会，以诗会友", ((TextView) request.findViewById(R.id.tv_flockintroduce)).getText().toString());
        assertEquals("北京", ((TextView) request.findViewById(R.id.tv_flocksite)).getText().toString());
        // tongyi_tv approves the request. jujue_tv is then pressed on the same, already approved
        // request, which must produce 该群组审核已被通过.
        request.findViewById(R.id.tongyi_tv).performClick();
        for (int i = 0; i < 50 && !"创建群组成功".equals(toast()); i++) {
            idle(1);
        }
        request.findViewById(R.id.jujue_tv).performClick();
        for (int i = 0; i < 50 && !"该群组审核已被通过".equals(toast()); i++) {
            idle(1);
        }
        assertEquals("该群组审核已被通过", toast());
    }

    /** With more names than the grid's nine, a name tapped on the second page is the one asked for. */
    @Test
    public void aNameOnTheSecondPageIsTheOneAskedFor() throws Exception {
        logIn(5);
        // Reflection reaches standin.Backend's static db JsonObject. A deep copy is kept so the
        // finally block can put back the keys this test changes.
        java.lang.reflect.Field field = standin.Backend.class.getDeclaredField("db");
        field.setAccessible(true);
        com.google.gson.JsonObject db = (com.google.gson.JsonObject) field.get(null);
        com.google.gson.JsonObject saved = db.deepCopy();
        try {
            // Adds ten names, 诗社4 to 诗社13, after the three seeded, for thirteen in all: nine on
            // the grid's first page and four on the second.
            for (int i = 4; i <= 13; i++) {
                db.getAsJsonArray("groupNames").add(com.google.gson.JsonParser.parseString(
                        "{\"id\": " + i + ", \"name\": \"诗社" + i + "\", \"head\": \"uploadPath/pho/group/name1.png\"}"));
            }
            NoHaveTeamActivity create = Robolectric.buildActivity(NoHaveTeamActivity.class).setup().get();
            GridView names = create.findViewById(R.id.grid_have);
            for (int i = 0; i < 50 && names.getAdapter().getCount() == 0; i++) {
                idle(1);
            }
            // the second page: names 10 to 13
            create.findViewById(R.id.tv_flockname).performClick();
            // Position 1 on the second page is overall index 9 + 1 = 10. The seeded three take
            // indices 0 to 2 and 诗社4 is index 3, so index 10 is 诗社11.
            names.getAdapter().getView(1, null, names).performClick();
            create.findViewById(R.id.xiandai_ll).performClick();
            ((TextView) create.findViewById(R.id.tv_flockintroduce)).setText("以诗会友");
            ((TextView) create.findViewById(R.id.tv_flocksite)).setText("北京");
            create.findViewById(R.id.iv_read_shi).performClick();
            for (int i = 0; i < 50 && !create.isFinishing(); i++) {
                idle(1);
            }
            // The request is read straight from the backend's groupCreations array, where the last
            // entry is the one just made.
            com.google.gson.JsonArray asked = db.getAsJsonArray("groupCreations");
            assertEquals("诗社11", asked.get(asked.size() - 1).getAsJsonObject().get("groupname").getAsString());
        } finally {
            // Restores only the three arrays the test touches, by replacing them with the saved
            // copies. It runs even when an assertion fails, so later tests see the seed data.
            for (String key : new String[]{"groupNames", "groupCreations", "pushMessages"}) {
                db.add(key, saved.get(key));
            }
        }
    }

    /** ToastUtil shows the text in its own view. */
    static String toast() {
        // Gives null when no toast has been shown since the last reset. Otherwise it reads
        // tv_toast from the toast's custom view.
        Toast latest = ShadowToast.getLatestToast();
        return latest == null ? null : ((TextView) latest.getView().findViewById(R.id.tv_toast)).getText().toString();
    }
}

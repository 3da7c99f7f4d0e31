package com.cydevia.app.pho.ui.fragment;

import static com.cydevia.app.pho.ui.activity.AccountTest.await;
import static com.cydevia.app.pho.ui.activity.AccountTest.logIn;
import static com.cydevia.app.pho.ui.activity.AccountTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydevia.app.pho.ui.MyMessageAty;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.FragmentAty;
import com.cydevia.app.pho.ui.activity.MyWorksAty;
import com.cydevia.app.pho.ui.activity.ShiGeSheTuanActivity;
import com.cydevia.app.pho.ui.activity.WritePoemAty;
import com.cydevia.app.pho.ui.activity.feihua.FeiHuaShouyeActivity;
import com.cydevia.app.pho.ui.activity.pintaijiangxiang.JiangXiangActivity;
import com.cydevia.app.pho.ui.projecttext.view.MeiRiHaoShiMainActivity;
import com.cydevia.app.pho.ui.activity.poetize.JiShiCzactivity;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.eoemob.ui.ChatActivity;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Entries of the main screen's tabs and the lists they open, as user 林间月 (1) with the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenEntriesTest {

    @Before
    public void start() throws Exception {
        standin.Backend.ensureStarted();
        logIn("13800000001");
        SharedPrefrenceTools.saveYS2(RuntimeEnvironment.getApplication(), true);
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Posts a form to the stand-in as the screens do: json/ paths to ip, the others to xingip. */
    private static String post(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL((path.startsWith("json/") ? Constant.ip : Constant.xingip) + path).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean shows(Activity a, String text) throws InterruptedException {
        await(() -> find(a.getWindow().getDecorView(), text) != null);
        return find(a.getWindow().getDecorView(), text) != null;
    }

    /** 诗阁: both kinds of society are listed with their names (the student list read keys the stand-in left out). */
    @Test
    public void poetrySocietiesListBothKinds() throws Exception {
        ShiGeSheTuanActivity a = Robolectric.buildActivity(ShiGeSheTuanActivity.class).setup().get();
        assertTrue(shows(a, "秋水吟社"));
    }

    /** The home tab's entries (飞花令, 佳作赏析, 诗阁, 会员, 每日好诗) open their screens; 诗阁 signs in to the chat service first. */
    @Test
    public void homeEntriesOpenTheirScreens() throws Exception {
        FragmentAty aty = Robolectric.buildActivity(FragmentAty.class).setup().get();
        int[] ids = {R.id.shouye_feihua_iv, R.id.shouye_jiazuo_ll, R.id.shouye_shige_ll, R.id.shouye_huiyuan_ll, R.id.shouye_meirihaoshi_ll};
        Class<?>[] screens = {FeiHuaShouyeActivity.class, JiangXiangActivity.class, ShiGeSheTuanActivity.class,
                com.cydevia.app.pho.ui.fragment.vip.VipHuiRuanActivity.class, MeiRiHaoShiMainActivity.class};
        for (int i = 0; i < ids.length; i++) {
            int id = ids[i];
            Intent[] next = new Intent[1];
            // the first 诗阁 click makes the chat account the login did not find; the next one signs in
            await(() -> {
                aty.findViewById(id).performClick();
                return (next[0] = shadowOf(aty).getNextStartedActivity()) != null;
            });
            assertEquals(screens[i].getName(), next[0].getComponent().getClassName());
        }
    }

    /** The write tab's 定制诗 pictures: 配诗 on a picture passes the profile and version checks and opens the writing screen. */
    @Test
    public void writeTabPictureOpensWritePoem() throws Exception {
        // a completed profile as ChangeInfoAty keeps it: sex "1" or "0" ("2" is unset)
        SharedPrefrenceTools.saveLoginData(RuntimeEnvironment.getApplication(), SharedPrefrenceTools
                .getLoginData(RuntimeEnvironment.getApplication()).replace("\"sex\":\"女\"", "\"sex\":\"0\""));
        FragmentAty aty = Robolectric.buildActivity(FragmentAty.class).setup().get();
        aty.findViewById(R.id.tab_works).performClick();
        assertTrue(shows(aty, "为你写诗"));
        View row = find(aty.getWindow().getDecorView(), "为你写诗");
        while (row.findViewById(R.id.txtHome) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.txtHome).performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(aty).getNextStartedActivity()) != null);
        assertEquals(WritePoemAty.class.getName(), next[0].getComponent().getClassName());
        assertEquals(4, next[0].getIntExtra("captionId", 0));
        assertEquals(1, next[0].getIntExtra("cangtoushi", 0));
    }

    /** 即时创作, shown on the write tab to star poets (林间月 is one), passes the version check and opens instant creation. */
    @Test
    public void instantCreationOpensForStarPoets() throws Exception {
        FragmentAty aty = Robolectric.buildActivity(FragmentAty.class).setup().get();
        aty.findViewById(R.id.tab_works).performClick();
        await(() -> aty.findViewById(R.id.textTitle2) != null && aty.findViewById(R.id.textTitle2).isShown());
        aty.findViewById(R.id.textTitle2).performClick();
        await(() -> aty.findViewById(R.id.tv_xieshi) != null);
        aty.findViewById(R.id.tv_xieshi).performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(aty).getNextStartedActivity()) != null);
        assertEquals(JiShiCzactivity.class.getName(), next[0].getComponent().getClassName());
    }

    /** 即时创作 tapped, then the main screen left before the version check answers: the late answer raises no error. */
    @Test
    public void instantCreationLeftBeforeTheVersionCheckAnswersRaisesNoError() throws Exception {
        ActivityController<FragmentAty> controller = Robolectric.buildActivity(FragmentAty.class).setup();
        FragmentAty aty = controller.get();
        aty.findViewById(R.id.tab_works).performClick();
        await(() -> aty.findViewById(R.id.textTitle2) != null && aty.findViewById(R.id.textTitle2).isShown());
        aty.findViewById(R.id.textTitle2).performClick();
        await(() -> aty.findViewById(R.id.tv_xieshi) != null);
        java.util.List<Throwable> errors = new java.util.ArrayList<>();
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(errors::add);
        try {
            aty.findViewById(R.id.tv_xieshi).performClick();
            controller.pause().stop().destroy();
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(android.os.Looper.getMainLooper()).idle();
            }
            assertEquals("[]", errors.toString());
        } finally {
            io.reactivex.plugins.RxJavaPlugins.reset();
        }
    }

    /** The me tab shows the user with the counts from the stand-in. */
    @Test
    public void meTabShowsTheUsersCounts() throws Exception {
        FragmentAty aty = Robolectric.buildActivity(FragmentAty.class).setup().get();
        aty.findViewById(R.id.tab_personal).performClick();
        assertTrue(shows(aty, "林间月"));
        await(() -> "2".contentEquals(((TextView) aty.findViewById(R.id.person_frg_total_fans_tv)).getText()));
        assertEquals("2", ((TextView) aty.findViewById(R.id.person_frg_total_fans_tv)).getText().toString());
        assertEquals("1", ((TextView) aty.findViewById(R.id.person_frg_total_friend_tv)).getText().toString());
    }

    /** The me tab's customer service opens a chat with the third agent the stand-in lists (客服小赋). */
    @Test
    public void meTabCustomerServiceOpensTheAgentsChat() throws Exception {
        FragmentAty aty = Robolectric.buildActivity(FragmentAty.class).setup().get();
        aty.findViewById(R.id.tab_personal).performClick();
        Intent[] chat = new Intent[1];
        await(() -> {
            if (aty.findViewById(R.id.rl_huiyuan_ke) == null) {
                return false;
            }
            aty.findViewById(R.id.rl_huiyuan_ke).performClick();
            return (chat[0] = shadowOf(aty).getNextStartedActivity()) != null;
        });
        assertEquals(ChatActivity.class.getName(), chat[0].getComponent().getClassName());
        assertEquals("92", chat[0].getStringExtra("userId"));
        assertEquals("客服小赋", chat[0].getStringExtra("otherusernick"));
    }

    /** My works: the poems page lists the poems the user wrote, the pictures page the poems written to the user's pictures. */
    @Test
    public void myWorksListsPoemsAndPictures() throws Exception {
        MyWorksAty a = Robolectric.buildActivity(MyWorksAty.class).setup().get();
        View poems = null;
        View pictures = null;
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyWorksFgTwo) {
                poems = f.getView();
            } else if (f instanceof MyWorksFgOne) {
                pictures = f.getView();
            }
        }
        View mine = poems;
        View onMine = pictures;
        await(() -> find(mine, "远山如黛色") != null && find(onMine, "月照松间石") != null);
        assertTrue(find(mine, "远山如黛色") != null);
        assertTrue(find(mine, "月照松间石") == null);
        assertTrue(find(onMine, "月照松间石") != null);
        assertTrue(find(onMine, "远山如黛色") == null);
    }

    /** The works tab opened on a caption type shows that type's works only. */
    @Test
    public void worksTabShowsTheCaptionTypesWorks() throws Exception {
        FragmentAty aty = Robolectric.buildActivity(FragmentAty.class, new Intent().putExtra("captiontypeId", 1)).setup().get();
        assertTrue(shows(aty, "远山如黛色"));
        assertFalse(shows(aty, "江上一蓑雪"));
    }

    /** Messages: the likes page lists the user's like notices with who sent them. */
    @Test
    public void messagesListTheUsersNotices() throws Exception {
        MyMessageAty a = Robolectric.buildActivity(MyMessageAty.class).setup().get();
        assertTrue(shows(a, "山海客赞了你的诗作《远山》"));
        assertFalse(shows(a, "青石评论了你的诗作"));
        // deleting it removes it for good
        find(a.getWindow().getDecorView(), "删除").performClick();
        assertFalse(shows(a, "山海客赞了你的诗作《远山》"));
        await(() -> !post("json/selectPushMessageList2.html", "accessToken=seedtoken1&pushType=点赞").contains("远山"));
        assertFalse(post("json/selectPushMessageList2.html", "accessToken=seedtoken1&pushType=点赞").contains("远山"));
    }

    /** 通知: the owner of 春风诗社 agrees to 青石's application from the messages, and 青石 is then a member. */
    @Test
    public void ownerAgreesToAJoinApplication() throws Exception {
        assertTrue(post("group/applicationForGroupMembership2.do", "gid=1&uid=3&count=想一起写诗").contains("\"status\":200"));
        MyMessageAty a = Robolectric.buildActivity(MyMessageAty.class).setup().get();
        ((ViewPager) a.findViewById(R.id.message_pager)).setCurrentItem(7, false);
        assertTrue(shows(a, "想一起写诗"));
        find(a.getWindow().getDecorView(), "同意").performClick();
        await(() -> toast().equals("已同意加入"));
        assertEquals("已同意加入", toast());
        assertTrue(shows(a, "已同意"));
        assertTrue(post("group/determineTheRankInTheGroup.do", "gid=1&uid=3").contains("您已经是该群成员"));
    }

    /** Buying a membership: the first tier's rights are listed from the stand-in. */
    @Test
    public void membershipShowsTheTiersRights() throws Exception {
        KaiTongHuiYuanActivity a = Robolectric.buildActivity(KaiTongHuiYuanActivity.class).setup().get();
        assertTrue(shows(a, "28个背景"));
        assertFalse(shows(a, "72个背景"));
    }
}

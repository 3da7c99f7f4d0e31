/*
 * Runs screens whose replies standin.Backend builds from its in-memory tables and from what the
 * screens post. Tests that change a table copy it first with deepCopy and put the copy back under
 * the same key in a finally block, so later tests see the original rows even when an assertion
 * fails. rows unwraps a PullToRefreshListView down to the app's own adapter, so tests can read the
 * beans behind the rows. Screens that post for a logged-in user call AccountTest.logIn first.
 */
package com.cydevia.app.pho.ui.activity;

import static com.cydevia.app.pho.ui.activity.AccountTest.await;
import static com.cydevia.app.pho.ui.activity.AccountTest.logIn;
import static com.cydevia.app.pho.ui.activity.AccountTest.toast;
import static com.cydevia.app.pho.ui.activity.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.ChinesePoetInfo;
import com.cydevia.app.pho.ui.beans.FragmentYpBean;
import com.cydevia.app.pho.ui.beans.ShouCangYiping;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.beans.UserPoemInfo;
import com.cydevia.app.pho.ui.beans.gsonbean.LevelPoetData;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screens whose endpoints the stand-in serves from its tables and what was posted. */
@RunWith(RobolectricTestRunner.class)
public class StandinJobsTest {

    @BeforeClass
    public static void backend() {
        standin.Backend.ensureStarted();
    }

    private static ListAdapter rows(Activity a, int id) {
        // The pull-to-refresh widget holds a plain ListView, which wraps the app's adapter in a
        // HeaderViewListAdapter because of its header views; getWrappedAdapter returns the app's
        // adapter.
        ListView list = ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** Forgotten password: the SMS code proves the number, then the new password logs in. */
    @Test
    public void forgottenPasswordIsSetAfterTheSmsCode() throws Exception {
        // Snapshot of the users table; the finally block's add replaces the key, undoing the
        // password change.
        JsonArray users = AccountTest.db().getAsJsonArray("users").deepCopy();
        try {
            XingWjmimaActivity find = Robolectric.buildActivity(XingWjmimaActivity.class).setup().get();
            type(find, R.id.zhanghao_tv, "13800000003");
            find.findViewById(R.id.tv_yanzm).performClick();
            // The code button opens a captcha screen for a result; answering it with a status of
            // true in "info" lets the SMS request go out.
            Intent captcha = shadowOf(find).getNextStartedActivityForResult().intent;
            shadowOf(find).receiveResult(captcha, Activity.RESULT_OK,
                    new Intent().putExtra("info", "{\"status\":true,\"ticket\":\"t1\",\"randstr\":\"r1\"}"));
            await(() -> find.getString(R.string.yanzhengmasendwait).equals(toast()));
            // AccountTest.smsCode supplies the code the backend issued for this number.
            type(find, R.id.ed_yanzm, AccountTest.smsCode("13800000003"));
            find.findViewById(R.id.tv_tijiao).performClick();
            // the captcha's intent is still among the started ones: wait for the reply's screen
            await(() -> shadowOf(find).peekNextStartedActivity() != null && XingSheZhiMimaActivity.class.getName()
                    .equals(shadowOf(find).peekNextStartedActivity().getComponent().getClassName()));
            Intent next = shadowOf(find).getNextStartedActivity();
            assertEquals(XingSheZhiMimaActivity.class.getName(), next.getComponent().getClassName());
            // The verified number travels to the next screen in the zhanghaophone extra.
            assertEquals("13800000003", next.getStringExtra("zhanghaophone"));

            XingSheZhiMimaActivity set = Robolectric.buildActivity(XingSheZhiMimaActivity.class, next).setup().get();
            type(set, R.id.denglu_mima, "654321");
            type(set, R.id.denglu_mima2, "654321");
            set.findViewById(R.id.tv_tijiao).performClick();
            // The screen finishes once the reset is accepted, so waiting on isFinishing waits for
            // the reply.
            await(set::isFinishing);
            assertEquals("密码重置成功", toast());
            // Logs in with the new password straight against the endpoint; a status of 200 proves
            // the password was stored.
            assertTrue(MeScreensTest.post(com.cydevia.app.pho.ui.constant.Constant.URL_USERPHONELOGIN,
                    "phoneNumber=13800000003&password=654321").toString().contains("\"status\":200"));
        } finally {
            AccountTest.db().add("users", users);
        }
    }

    /** The newcomer board's first request (a blank period: this week) lists only this week's newcomer. */
    @Test
    public void newcomerBoardListsThisWeeksNewcomer() throws Exception {
        // Built without extras, so the first request uses a blank period.
        NewRankingAty a = Robolectric.buildActivity(NewRankingAty.class).setup().get();
        android.widget.GridView champion = a.findViewById(R.id.poem_ranking_champion_mgv);
        await(() -> champion.getAdapter() != null);
        assertEquals("柳风", ((UserBean) champion.getAdapter().getItem(0)).getName());
        // With a single newcomer the runner-up grid never receives an adapter at all, hence null
        // rather than an empty adapter.
        assertNull(((android.widget.GridView) a.findViewById(R.id.poem_ranking_runner_mgv)).getAdapter());
    }

    /** The VIP board (type 1) lists members only: 青石, with the most praised poem now, has none and is left out; two runners-up follow. */
    @Test
    public void vipBoardListsMembersOnly() throws Exception {
        // Snapshot of praises; three praises of target 3, from users 1 to 3, are added so that
        // 青石's poem leads, and the copy is restored in finally.
        JsonArray praises = AccountTest.db().getAsJsonArray("praises").deepCopy();
        try {
            for (int user : new int[]{1, 2, 3}) {
                AccountTest.db().getAsJsonArray("praises").add(com.google.gson.JsonParser.parseString(
                        "{\"userId\": " + user + ", \"targetId\": 3}"));
            }
            VipRankingAty a = Robolectric.buildActivity(VipRankingAty.class).setup().get();
            android.widget.GridView champion = a.findViewById(R.id.poem_ranking_champion_mgv);
            await(() -> champion.getAdapter() != null);
            assertEquals("山海客", ((UserBean) champion.getAdapter().getItem(0)).getName());
            // The runner-up grid holds exactly two members once 青石 is left out.
            assertEquals(2, ((android.widget.GridView) a.findViewById(R.id.poem_ranking_runner_mgv)).getAdapter().getCount());
        } finally {
            AccountTest.db().add("praises", praises);
        }
    }

    /** The ranking page's PK records, and their details newest first with a draw's two sides. */
    @Test
    public void pkRecordsAndDetails() throws Exception {
        ShouYePaiHangActivity home = Robolectric.buildActivity(ShouYePaiHangActivity.class).setup().get();
        RecyclerView records = home.findViewById(R.id.zhanji_bang);
        await(() -> records.getAdapter().getItemCount() == 2);
        assertEquals(2, records.getAdapter().getItemCount());

        QunPkZanjiActivity details = Robolectric.buildActivity(QunPkZanjiActivity.class).setup().get();
        RecyclerView list = details.findViewById(R.id.rl_list);
        await(() -> list.getAdapter().getItemCount() == 2);
        // Measures and lays the RecyclerView out by hand in a 720 by 4000 box so that children
        // exist; child 0 and child 1 are then positions 0 and 1, newest period first.
        list.measure(0, 0);
        list.layout(0, 0, 720, 4000);
        assertEquals("第2期(春风诗社VS松风诗社)", ((TextView) list.getChildAt(0).findViewById(R.id.dijiqi_tv)).getText().toString());
        assertEquals("第1期(春风诗社VS秋水吟社)", ((TextView) list.getChildAt(1).findViewById(R.id.dijiqi_tv)).getText().toString());
    }

    /** Searching poems finds a user's poem by its title, searching poets finds 杜甫. */
    @Test
    public void searchFindsPoemsAndPoets() throws Exception {
        SearchPeomAty a = Robolectric.buildActivity(SearchPeomAty.class).setup().get();
        type(a, R.id.search_peom_aty_edt, "远山");
        a.findViewById(R.id.search_peom_aty_submit).performClick();
        ListAdapter found = rows(a, R.id.search_peom_aty_pl);
        await(() -> found.getCount() > 0);
        assertEquals("远山", ((UserPoemInfo) found.getItem(0)).getTitleStr());

        // Switches the search to poets; the wait checks the row type, because the poem rows from
        // the first search stay in the list until the new reply arrives.
        a.findViewById(R.id.search_peom_name).performClick();
        type(a, R.id.search_peom_aty_edt, "杜甫");
        a.findViewById(R.id.search_peom_aty_submit).performClick();
        // rows is read again on each poll instead of reusing found, so an adapter replaced by the
        // new search is also seen.
        await(() -> rows(a, R.id.search_peom_aty_pl).getItem(0) instanceof ChinesePoetInfo);
        assertEquals("唐", ((ChinesePoetInfo) rows(a, R.id.search_peom_aty_pl).getItem(0)).getDynasty());
    }

    /** An honoured poet's page lists the poet's poems, and a form tab only that form's. */
    @Test
    public void honouredPoetPageListsPoems() throws Exception {
        UserBean poet = new UserBean();
        poet.setUserId(1);
        poet.setName("林间月");
        poet.setSex("0");
        poet.setStarlevel(3);
        poet.setViplevel(3);
        Bundle b = new Bundle();
        b.putSerializable("user", poet);
        LevelTaiYangAty a = Robolectric.buildActivity(LevelTaiYangAty.class, new Intent().putExtra("user", b)).setup().get();
        // The same adapter object is kept and watched through the tab change below.
        ListAdapter poems = rows(a, R.id.level_poet_detail_lv);
        await(() -> poems.getCount() > 0);
        assertTrue(((LevelPoetData.ProductionObject) poems.getItem(0)).getContent().startsWith("远山"));
        // The guti tab reloads that adapter with only this form's poems; this poet has none of
        // that form, so the count must fall to 0.
        a.findViewById(R.id.guti_rl).performClick();
        await(() -> poems.getCount() == 0);
        assertEquals(0, poems.getCount());
    }

    /** My commentaries with their backgrounds, and the ones I collected. */
    @Test
    public void myAndCollectedCommentaries() throws Exception {
        logIn("13800000001");
        // Both lists belong to the logged-in user, which is why the login comes first.
        YiPingFabuActivity mine = Robolectric.buildActivity(YiPingFabuActivity.class).setup().get();
        ListAdapter own = rows(mine, R.id.rv_jiaju);
        await(() -> own.getCount() > 0);
        assertEquals("山行", ((FragmentYpBean.DataBean.PoetryBean) own.getItem(0)).getTitle());

        YiPingShouChangActivity collected = Robolectric.buildActivity(YiPingShouChangActivity.class).setup().get();
        ListAdapter kept = rows(collected, R.id.rv_jiaju);
        await(() -> kept.getCount() > 0);
        assertEquals("春夜", ((ShouCangYiping.DataBean.PoetryCollectBean) kept.getItem(0)).getPoetry().get(0).getTitle());
    }

    /** Editing one's own poem saves the new title and text. */
    @Test
    public void editedPoemIsSaved() throws Exception {
        logIn("13800000001");
        // Snapshot of poems, put back in finally after the edit.
        JsonArray poems = AccountTest.db().getAsJsonArray("poems").deepCopy();
        try {
            // neir holds the title, a blank line, then the body; commenid picks poem 2, which the
            // check below reads as row index 1 of the poems table.
            XiuGaiWritePoemAty a = Robolectric.buildActivity(XiuGaiWritePoemAty.class, new Intent()
                    .putExtra("neir", "远山\n\n远山如黛色，").putExtra("commenid", "2")).setup().get();
            type(a, R.id.biaoti, "青山");
            type(a, R.id.nair_et, "青山如黛色，\n云起是归时。");
            // Chooses the modern form before textTiRg submits the edit.
            a.findViewById(R.id.ll_xiandai).performClick();
            a.findViewById(R.id.textTiRg).performClick();
            await(a::isFinishing);
            assertEquals("修改成功", toast());
            JsonObject saved = AccountTest.db().getAsJsonArray("poems").get(1).getAsJsonObject();
            // The stored content joins the new title and body with a blank line, the same layout
            // as neir.
            assertEquals("青山\n\n青山如黛色，\n云起是归时。", saved.get("content").getAsString());
        } finally {
            AccountTest.db().add("poems", poems);
        }
    }
    /** Merging a picture's poem with diamonds: they go from the merger's balance to the poem's poet. */
    @Test
    public void mergingWithDiamondsRewardsThePoet() throws Exception {
        logIn("13800000001");
        JsonArray balances = AccountTest.db().getAsJsonArray("balances").deepCopy();
        try {
            // The gift bean names the poem, the picture and the pairing by id, with the text and
            // poet name shown on screen.
            com.cydevia.app.pho.ui.beans.TheGifDiamondBean poem = new com.cydevia.app.pho.ui.beans.TheGifDiamondBean();
            poem.setShiid(1);
            poem.setTuid(1);
            poem.setPeshiid(2);
            poem.setContent("桃花\n\n桃花一枝开，");
            poem.setShirenname("山海客");
            // The poem list goes in as an ArrayList, which is Serializable; zuanshinum passes 10
            // alongside it.
            TheGiftDiamondActivity a = Robolectric.buildActivity(TheGiftDiamondActivity.class, new Intent()
                    .putExtra("person", new java.util.ArrayList<>(java.util.Collections.singletonList(poem)))
                    .putExtra("zuanshinum", 10)).setup().get();
            android.widget.GridView grid = a.findViewById(R.id.diamond_gv);
            ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.et_phonename)).setText("10");
            a.findViewById(R.id.btnDetailPoem).performClick();
            await(a::isFinishing);
            // On success the screen finishes and starts FragmentAty.
            assertEquals(FragmentAty.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            // The first balances row's diamond field must end at 20, and the second row's diamonds
            // field at 10; the finally block restores both rows.
            assertEquals(20, AccountTest.db().getAsJsonArray("balances").get(0).getAsJsonObject().get("diamond").getAsInt());
            assertEquals(10, AccountTest.db().getAsJsonArray("balances").get(1).getAsJsonObject().get("diamonds").getAsInt());
        } finally {
            AccountTest.db().add("balances", balances);
        }
    }
}

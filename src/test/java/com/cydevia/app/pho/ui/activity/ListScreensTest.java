/*
 * Robolectric tests of list and tab screens that load their rows from a backend started once for
 * the whole class. Each test builds a screen, waits with AccountTest.await until the rows or text
 * arrive, and then checks rows read from the adapter. Where the list is a PullToRefreshListView,
 * the test often unwraps its HeaderViewListAdapter so that counts leave out header and footer
 * views. Tests that delete rows copy the affected database array and put it back in a finally
 * block. The failing-load test removes one route from the backend's private route map and restores
 * it the same way.
 */
package com.cydevia.app.pho.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.zhongguogushi.ChinaGuShiActivity;
import com.cydevia.app.pho.ui.beans.GongLiuBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The list and tab screens. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    @BeforeClass
    public static void backend() {
        standin.Backend.ensureStarted();
    }

    /** China poetry: two tabs, ancient and modern, the ancient one first. */
    @Test
    public void chinaPoetryTabs() {
        ChinaShiGeActivity a = Robolectric.buildActivity(ChinaShiGeActivity.class).setup().get();
        // Idling runs what the screen posted to the main looper, and only after that are the tabs
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = a.findViewById(R.id.tl_type);
        assertEquals(2, tabs.getTabCount());
        assertEquals("古诗", tabs.getTabAt(0).getText().toString());
        assertEquals("新诗", tabs.getTabAt(1).getText().toString());
        ViewPager pager = a.findViewById(R.id.vp_list);
        // FragmentPagerAdapter.getItem creates the fragment for position 0, so the test compares
        // the class of a new instance, not the page the pager shows.
        assertEquals(ChinaGuShiActivity.class, ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0).getClass());
    }

    /** My caption poems (the Me tab starts it without a tag): the list, then deleting one. */
    @Test
    public void myCaptionPoemsListAndDelete() throws Exception {
        AccountTest.logIn("13800000001");
        CaptionPoemAty a = Robolectric.buildActivity(CaptionPoemAty.class).setup().get();
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.listFans)).getRefreshableView();
        // The wrapped adapter counts only poems, without the pull-to-refresh list's header and
        // footer views.
        ListAdapter poems = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        AccountTest.await(() -> poems.getCount() > 0);
        // getView with a null convertView inflates a new row for the first poem, and the delete
        // button is clicked on that row.
        View row = poems.getView(0, null, list);
        assertTrue(((TextView) row.findViewById(R.id.txtPoemContent)).getText().toString().contains("远山如黛色"));
        JsonObject db = AccountTest.db();
        // Copied before the delete, since the delete changes the poems array; the finally block
        // puts this copy back for later tests.
        JsonArray rows = db.getAsJsonArray("poems").deepCopy();
        try {
            row.findViewById(R.id.txtPoemDelete).performClick();
            // The wait ends on any toast starting with 删除, so another outcome of the delete also
            // stops it, and the exact text is then asserted.
            AccountTest.await(() -> AccountTest.toast().startsWith("删除"));
            assertEquals("删除成功", AccountTest.toast());
            // A count of 0 means the deleted poem was the only one in this user's list.
            assertEquals(0, poems.getCount());
        } finally {
            db.add("poems", rows);
        }
    }

    /** Message board: one's thread with the team, and a new message that the reload keeps. */
    @Test
    public void messageBoardKeepsANewMessage() throws Exception {
        AccountTest.logIn("13800000001");
        GongGaoAndLiuAty a = Robolectric.buildActivity(GongGaoAndLiuAty.class).setup().get();
        ListView list = a.findViewById(R.id.gong_liu_mlv);
        // The thread starts with two messages, the second being the team's answer.
        AccountTest.await(() -> list.getAdapter().getCount() == 2);
        assertEquals("好的，已为你写好，请在作品里查看", ((GongLiuBean) list.getAdapter().getItem(1)).getContent());
        AccountTest.type(a, R.id.gong_liu_edt, "再来一首写秋天的");
        a.findViewById(R.id.gong_liu_send).performClick();
        Thread.sleep(500);
        // onRefresh is called directly to reload the thread after the send.
        a.onRefresh();
        // The wait needs the third row's msgid to be 3 as well as three rows, so it ends on a list
        // that holds the sent message with its id.
        AccountTest.await(() -> list.getAdapter().getCount() == 3 && ((GongLiuBean) list.getAdapter().getItem(2)).getMsgid() == 3);
        assertEquals("再来一首写秋天的", ((GongLiuBean) list.getAdapter().getItem(2)).getContent());
    }

    /** Fans and follows of the logged-in user; a long press on one followed unfollows them. */
    @Test
    public void fansAndFollowsUnfollow() throws Exception {
        AccountTest.logIn("13800000001");
        FansAty fans = Robolectric.buildActivity(FansAty.class).setup().get();
        // Fans and follows each unwrap their list adapter, so their counts are data rows only.
        ListAdapter fanRows = ((HeaderViewListAdapter) ((PullToRefreshListView) fans.findViewById(R.id.listFans)).getRefreshableView().getAdapter()).getWrappedAdapter();
        AccountTest.await(() -> fanRows.getCount() == 2);
        assertEquals(2, fanRows.getCount());
        FollowsAty a = Robolectric.buildActivity(FollowsAty.class, new android.content.Intent().putExtra("tags", 1)).setup().get();
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.listFans)).getRefreshableView();
        ListAdapter follows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        AccountTest.await(() -> follows.getCount() == 1);
        View row = follows.getView(0, null, list);
        assertEquals("山海客", ((TextView) row.findViewById(R.id.txtFansName)).getText().toString());
        // The long press opens a dialog, and its btnSureCollect confirms the unfollow.
        row.findViewById(R.id.relItem).performLongClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnSureCollect).performClick();
        // The row leaving the list and the 成功 toast together show the unfollow went through.
        AccountTest.await(() -> follows.getCount() == 0);
        assertEquals("成功", AccountTest.toast());
        assertEquals(0, follows.getCount());
    }

    /** Award posters: the poet posters first; the good-work posters link to their poem. */
    @Test
    public void awardPostersLinkToTheirPoem() throws Exception {
        AwardWinningPosterActivity a = Robolectric.buildActivity(AwardWinningPosterActivity.class).setup().get();
        // tu_zong reading "/1" marks that the poster data has loaded; the view is null-checked
        // since it may not exist yet.
        AccountTest.await(() -> a.findViewById(R.id.tu_zong) != null && "/1".contentEquals(((TextView) a.findViewById(R.id.tu_zong)).getText()));
        a.findViewById(R.id.shi_tv).performClick();
        // In the first poster set, shi_tv opens the poem with id 2.
        assertEquals("2", shadowOf(a).getNextStartedActivity().getStringExtra("id"));
        a.findViewById(R.id.jiazuo_tv).performClick();
        String[] poem = {null};
        // After jiazuo_tv switches to the good-work posters, each round clicks shi_tv and takes
        // the next started intent; the wait ends once that intent carries id 1.
        AccountTest.await(() -> {
            a.findViewById(R.id.shi_tv).performClick();
            poem[0] = shadowOf(a).getNextStartedActivity().getStringExtra("id");
            return "1".equals(poem[0]);
        });
        assertEquals("1", poem[0]);
    }

    /** Feihualing leaderboard: the players by their cleared levels, the first on the podium. */
    @Test
    public void feihualingLeaderboard() throws Exception {
        FhFengYunBangActivity a = Robolectric.buildActivity(FhFengYunBangActivity.class).setup().get();
        TextView first = a.findViewById(R.id.one_name);
        // one_name filling in marks that the board has loaded; it holds the podium's first player.
        AccountTest.await(() -> first.getText().length() > 0);
        assertEquals("山海客", first.getText().toString());
        assertEquals("40分", ((TextView) a.findViewById(R.id.one_num)).getText().toString());
    }

    /** The poems a user read, with their titles and poets. */
    @Test
    public void poemsAUserRead() throws Exception {
        Duguo_shi_Activity a = Robolectric.buildActivity(Duguo_shi_Activity.class,
                new android.content.Intent().putExtra("tag", 1).putExtra("xname", "林间月")).setup().get();
        android.support.v7.widget.RecyclerView list = a.findViewById(R.id.rvRongYu);
        AccountTest.await(() -> list.getAdapter().getItemCount() > 0);
        // VerseTest.row gives the holder at the last position, and its itemView is read for title
        // and poet.
        View row = VerseTest.row(list, list.getAdapter().getItemCount() - 1).itemView;
        assertEquals("桃花", ((TextView) row.findViewById(R.id.shi_title)).getText().toString());
        assertEquals("作者：山海客", ((TextView) row.findViewById(R.id.num_tv)).getText().toString());
    }

    /** The poems a user read, when the request fails: the wait dialog goes and the failure shows. */
    @Test
    public void poemsAUserReadFailing() throws Exception {
        // ROUTES is a private static map in standin.Backend, reached by reflection; removing the
        // userReadPoems route makes that request fail, and the finally block puts the route back
        // for the other tests.
        java.lang.reflect.Field f = standin.Backend.class.getDeclaredField("ROUTES");
        f.setAccessible(true);
        java.util.Map<String, Object> routes = (java.util.Map<String, Object>) f.get(null);
        Object route = routes.remove("json/userReadPoems.html");
        try {
            // Only setup() is needed; the failure is then read from the toast and the dialog
            // state.
            Robolectric.buildActivity(Duguo_shi_Activity.class, new android.content.Intent().putExtra("tag", 1)).setup();
            AccountTest.await(() -> !AccountTest.toast().isEmpty());
            assertEquals("加载失败", AccountTest.toast());
            // After the failure, the latest dialog must no longer be showing.
            assertTrue(!org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        } finally {
            routes.put("json/userReadPoems.html", route);
        }
    }

    /** My pictures: the list, and the author deletes one from the long-press menu. */
    @Test
    public void myPicturesListAndDelete() throws Exception {
        AccountTest.logIn("13800000001");
        CaptionTuAty a = Robolectric.buildActivity(CaptionTuAty.class).setup().get();
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.listFans)).getRefreshableView();
        ListAdapter pictures = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        AccountTest.await(() -> pictures.getCount() > 0);
        // The count before the delete, compared with the count after it.
        int before = pictures.getCount();
        JsonObject db = AccountTest.db();
        JsonArray rows = db.getAsJsonArray("pictures").deepCopy();
        try {
            // The long-click listener is called directly with a null view; the position is in the
            // ListView's own numbering, which counts header views, unlike the unwrapped pictures
            // adapter.
            list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
            // In this long-press popup, btnCamera carries the delete action.
            shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnCamera).performClick();
            // Exactly one picture fewer once the delete has gone through.
            AccountTest.await(() -> pictures.getCount() == before - 1);
            assertEquals("删除成功", AccountTest.toast());
            assertEquals(before - 1, pictures.getCount());
        } finally {
            db.add("pictures", rows);
        }
    }

    /** My messages and the rankings: each host shows its fragment under its title; back from messages goes to the main screen. */
    @Test
    public void messageAndRankingHosts() {
        com.cydevia.app.pho.ui.MyMessageAty m = Robolectric.buildActivity(com.cydevia.app.pho.ui.MyMessageAty.class).setup().get();
        assertEquals("我的消息", ((TextView) m.findViewById(R.id.textTitle)).getText().toString());
        assertEquals(com.cydevia.app.pho.ui.fragment.MessageFragment.class,
                m.getSupportFragmentManager().findFragmentById(R.id.paihang_fl).getClass());
        // Back from the messages host must start FragmentAty.
        m.onBackPressed();
        assertEquals(FragmentAty.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        com.cydevia.app.pho.ui.PaiHangBangAty p = Robolectric.buildActivity(com.cydevia.app.pho.ui.PaiHangBangAty.class).setup().get();
        // Both hosts put their fragment in the same container id, paihang_fl.
        assertEquals(com.cydevia.app.pho.ui.fragment.FragmentSeven.class,
                p.getSupportFragmentManager().findFragmentById(R.id.paihang_fl).getClass());
    }

    /** Friends' activity: the pictures of the users one follows, newest first. */
    @Test
    public void friendsActivity() throws Exception {
        AccountTest.logIn("13800000003");
        HaoYouDongTaiActivity a = Robolectric.buildActivity(HaoYouDongTaiActivity.class).setup().get();
        ListView list = a.findViewById(R.id.person_frg_new_lv);
        AccountTest.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Three pictures from followed users, with captionId 8 first as the newest.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(8, ((com.cydevia.app.pho.ui.beans.PhotoBean) list.getAdapter().getItem(0)).getCaptionId());
    }

    /** Contribution ranking: the users with works, most works first, the first as champion; a picked week with no works is refused, the list kept. */
    @Test
    public void contributionRanking() throws Exception {
        ContributeRanking a = Robolectric.buildActivity(ContributeRanking.class).setup().get();
        com.cydevia.app.pho.ui.custom.MyGridView champion = a.findViewById(R.id.poem_ranking_champion_mgv);
        com.cydevia.app.pho.ui.custom.MyGridView rest = a.findViewById(R.id.poem_ranking_third_place_mgv);
        AccountTest.await(() -> champion.getAdapter() != null && champion.getAdapter().getCount() > 0);
        assertEquals("白云边", ((com.cydevia.app.pho.ui.beans.UserBean) champion.getAdapter().getItem(0)).getName());
        // The other grid holds the three users after the champion.
        AccountTest.await(() -> rest.getAdapter() != null && rest.getAdapter().getCount() == 3);
        assertEquals(3, rest.getAdapter().getCount());
        // a week of 2017, before any seeded work: the stand-in has nothing for it (10001), the board says so and keeps its list
        a.findViewById(R.id.txtSend).performClick();
        // txtSend opens a popup, and its tv_shijian opens the time picker dialog.
        shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_shijian).performClick();
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((com.cydevia.app.pho.ui.custom.WheelView) picker.findViewById(R.id.year_choose)).setCurrentItem(0);
        // Confirming with the year wheel at index 0 sends the query for that week.
        picker.findViewById(R.id.text_sure).performClick();
        AccountTest.await(() -> AccountTest.toast().equals("查询失败，请核对你查询时间是否正确"));
        assertEquals("查询失败，请核对你查询时间是否正确", AccountTest.toast());
        // The grid keeps its three rows after the refused query.
        assertEquals(3, rest.getAdapter().getCount());
    }

    /** Who shared a short-poem work and who praised it. */
    @Test
    public void shortPoemSharersAndPraisers() throws Exception {
        // zid 1 names the same work on both screens.
        Duanshi_FenxiangAty shares = Robolectric.buildActivity(Duanshi_FenxiangAty.class, new android.content.Intent().putExtra("zid", 1)).setup().get();
        ListAdapter sharers = ((HeaderViewListAdapter) ((PullToRefreshListView) shares.findViewById(R.id.list)).getRefreshableView().getAdapter()).getWrappedAdapter();
        // Two sharers, with 山海客 first.
        AccountTest.await(() -> sharers.getCount() == 2);
        assertEquals("山海客", ((com.cydevia.app.pho.ui.beans.ZuopinDianzanBean) sharers.getItem(0)).getName());
        Duanshi_DianzanAty praises = Robolectric.buildActivity(Duanshi_DianzanAty.class, new android.content.Intent().putExtra("zid", 1)).setup().get();
        ListAdapter praisers = ((HeaderViewListAdapter) ((PullToRefreshListView) praises.findViewById(R.id.list)).getRefreshableView().getAdapter()).getWrappedAdapter();
        AccountTest.await(() -> praisers.getCount() == 1);
        // The single praiser's time string is compared exactly as the adapter holds it.
        assertEquals("2026-12-02 11:00:00", ((com.cydevia.app.pho.ui.beans.ZuopinDianzanBean) praisers.getItem(0)).getTime());
    }
}

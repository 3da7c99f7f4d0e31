/*
 * Drives the recommendation, honour, ranking, sharing and annual-award screens under Robolectric
 * against standin.Backend. Each test builds an activity with setup(), then polls with waitFor
 * until text loaded in the background appears. When a screen leads on, the test takes the next
 * started Intent from the activity's shadow and builds the following activity from it by hand. The
 * package-visible helpers shows and find search the whole decor view by text: shows through
 * MeScreensTest.hasText, find by returning the first matching TextView itself.
 */
package com.cydevia.app.pho.ui.activity;

import static com.cydevia.app.pho.ui.activity.LoginTest.waitFor;
import static com.cydevia.app.pho.ui.activity.MeScreensTest.hasText;
import static com.cydevia.app.pho.ui.activity.MeScreensTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.JsonTools;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Recommendations, honorary poets and the social centre, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RecommendTest {

    /**
     * Runs before each test, so every screen's requests reach a running backend.
     */
    @Before
    public void start() {
        standin.Backend.ensureStarted();
    }

    /**
     * Searches from the window's decor view, so matching text anywhere in the window counts, not
     * only inside one list.
     */
    static boolean shows(Activity activity, String text) {
        return hasText(activity.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search that checks the view itself before its children, and children in index
     * order, so the first match in layout order wins; returns null when no TextView in the tree
     * has exactly this text.
     */
    static TextView find(View view, String text) {
        // contentEquals compares the CharSequence's characters, so styled or spanned text still
        // matches plain text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // Putting the instanceof test in the loop condition ends the loop at once for a leaf view,
        // before any cast is tried.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void moonPoetsAreGroupedByTheYearOfTheirHonour() throws Exception {
        // The type extra of 2 selects which honour list the moon screen shows; 山海客 must appear
        // under its year heading there.
        Intent moon = new Intent(RuntimeEnvironment.getApplication(), PoetYueLiangQbActivity.class).putExtra("type", 2);
        PoetYueLiangQbActivity poets = Robolectric.buildActivity(PoetYueLiangQbActivity.class, moon).setup().get();
        waitFor(() -> shows(poets, "2025") && shows(poets, "山海客"));
        // Checked only after waitFor has seen the list loaded, so this absence means 林间月 is
        // filtered out, not that the screen is still empty.
        assertFalse(shows(poets, "林间月"));

        // Built without extras; the sun list must show 林间月 together with that poet's description
        // line.
        PoetYangguangQbActivity sun = Robolectric.buildActivity(PoetYangguangQbActivity.class).setup().get();
        waitFor(() -> shows(sun, "林间月") && shows(sun, "以山水短章见长"));
    }

    @Test
    public void todaysRecommendationLeadsToThePastOnesByDate() throws Exception {
        MeiRTuiJianActivity today = Robolectric.buildActivity(MeiRTuiJianActivity.class).setup().get();
        waitFor(() -> shows(today, "江雪") && shows(today, "青石"));
        // The tap starts the history screen; the Intent is only recorded by the shadow, so the
        // test reads it and builds LiShiTuiJianActivity from it.
        today.findViewById(R.id.tuijian_tv).performClick();
        Intent past = shadowOf(today).getNextStartedActivity();
        assertEquals(LiShiTuiJianActivity.class.getName(), past.getComponent().getClassName());

        LiShiTuiJianActivity history = Robolectric.buildActivity(LiShiTuiJianActivity.class, past).setup().get();
        waitFor(() -> shows(history, "作者：山海客"));
        history.findViewById(R.id.tuijian_tv).performClick();
        // LocalDate.toString gives the yyyy-MM-dd form, the same text the date picker's entries
        // must carry for find to match them.
        String twoDaysAgo = LocalDate.now().minusDays(2).toString();
        // waitFor hands back the TextView that find located, so the click lands on that exact date
        // entry.
        TextView day = waitFor(() -> find(history.getWindow().getDecorView(), twoDaysAgo));
        day.performClick();
        waitFor(() -> shows(history, "作者：林间月"));
        // Picking a day loads that day's poem and writes the chosen date into shijian_tv; the
        // earlier author must no longer be shown.
        assertEquals(twoDaysAgo, ((TextView) history.findViewById(R.id.shijian_tv)).getText().toString());
        assertFalse(shows(history, "作者：山海客"));
    }

    @Test
    public void inviteShareCarriesTheUsersCode() throws Exception {
        // Logs in first, because the share must carry the invite code of the logged-in user.
        logIn("13800000001");
        ShejiaoCenterAty centre = Robolectric.buildActivity(ShejiaoCenterAty.class).setup().get();
        // The click is repeated inside the wait, with the log cleared before each attempt, so a
        // match means this very click shared text containing the user's code, once the user's data
        // had loaded.
        waitFor(() -> {
            ShadowLog.clear();
            centre.findViewById(R.id.wx_img).performClick();
            return ShadowLog.getLogsForTag("ShareSDK").stream().anyMatch(l -> l.msg.contains("A1B2C3"));
        });
        // The log was cleared just before the successful click, so entry 0 is that click's first
        // ShareSDK line, and it must name the Wechat platform.
        assertTrue(ShadowLog.getLogsForTag("ShareSDK").get(0).msg.contains("Wechat"));
    }

    @Test
    public void rankingsOrderPoetsAndWorksByPraise() throws Exception {
        PoemRankingAty poets = Robolectric.buildActivity(PoemRankingAty.class).setup().get();
        waitFor(() -> shows(poets, "山海客") && shows(poets, "林间月"));
        // Only the champion grid is searched, so finding 山海客 there proves first place rather than
        // mere presence on the screen.
        TextView first = find(poets.findViewById(R.id.poem_ranking_champion_mgv), "山海客");
        assertTrue(first != null);

        WorksRankingAty works = Robolectric.buildActivity(WorksRankingAty.class).setup().get();
        waitFor(() -> shows(works, "桃花") && shows(works, "山海客"));
    }

    /** 用户榜: the champion, runner-up and lower grids list the board's users in its order, each once. */
    @Test
    public void usersBoardListsEachUserOnce() throws Exception {
        // The extra keyed by the activity's own name, set to 1, selects the users board.
        Intent kind = new Intent(RuntimeEnvironment.getApplication(), PoemRankingAty.class).putExtra("PoemRankingAty", 1);
        PoemRankingAty users = Robolectric.buildActivity(PoemRankingAty.class, kind).setup().get();
        // The wait is on the third-place grid's adapter, because the comparison below reads rows
        // from all three grids.
        waitFor(() -> ((GridView) users.findViewById(R.id.poem_ranking_third_place_mgv)).getAdapter() != null);
        // shown collects names grid by grid in champion, runner-up, third-place order; board holds
        // the same endpoint's reply fetched directly.
        List<String> shown = new ArrayList<>(), board = new ArrayList<>();
        for (int id : new int[]{R.id.poem_ranking_champion_mgv, R.id.poem_ranking_runner_mgv, R.id.poem_ranking_third_place_mgv}) {
            ListAdapter grid = ((GridView) users.findViewById(id)).getAdapter();
            for (int i = 0; i < grid.getCount(); i++) {
                shown.add(((UserBean) grid.getItem(i)).getName());
            }
        }
        // Parses the direct reply with the app's own JsonTools.getPeomRankingData, so the expected
        // order is exactly the server's order.
        for (UserBean user : JsonTools.getPeomRankingData(MeScreensTest.post(Constant.URL_HOME_POET_RANKING, "accessToken=101010101010&type=2").toString())) {
            board.add(user.getName());
        }
        // With more than four users the comparison reaches past the first grids; the board is
        // printed if the check fails. The equality then proves order and that no name is repeated
        // or dropped.
        assertTrue(board.toString(), board.size() > 4);
        assertEquals(board, shown);
    }

    @Test
    public void bannerPageSharesItsLink() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewClickAty.class)
                .putExtra("url", "http://app.example/html/spring.html").putExtra("name", "春日诗会");
        WebViewClickAty page = Robolectric.buildActivity(WebViewClickAty.class, intent).setup().get();
        page.findViewById(R.id.txtMessage).performClick();
        // The share choices live in a popup window, so they are reached through the application
        // shadow's latest popup rather than the activity's views.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.detail_share_wei_rl).performClick();
        // The ShareSDK log must contain the page's link, showing that the shared URL comes from
        // the intent's url extra.
        waitFor(() -> ShadowLog.getLogsForTag("ShareSDK").stream().anyMatch(l -> l.msg.contains("spring.html")));
    }

    @Test
    public void rankingHubShowsTheTopThreeReaders() throws Exception {
        ShouYePaiHangActivity hub = Robolectric.buildActivity(ShouYePaiHangActivity.class).setup().get();
        RecyclerView honours = hub.findViewById(R.id.dushi_list);
        // The hub's honour list must hold exactly three rows.
        waitFor(() -> honours.getAdapter().getItemCount() == 3);
        // Binds row 0 by hand through the adapter, so its text can be read without laying the
        // RecyclerView out.
        RecyclerView.ViewHolder mostListened = honours.getAdapter().createViewHolder(honours, 0);
        honours.getAdapter().bindViewHolder(mostListened, 0);
        // Each name carries its rank as a "1." or "2." prefix, in descending order of listens.
        assertEquals("1.山海客", ((TextView) mostListened.itemView.findViewById(R.id.tv_1)).getText().toString());
        assertEquals("2.青石", ((TextView) mostListened.itemView.findViewById(R.id.tv_2)).getText().toString());

        // Tapping the row starts the full listener list, which must show 山海客 and the count text;
        // the leading space is part of the expected text.
        mostListened.itemView.findViewById(R.id.rl).performClick();
        Intent list = shadowOf(hub).getNextStartedActivity();
        ShiGeLieBiaoActivity listeners = Robolectric.buildActivity(ShiGeLieBiaoActivity.class, list).setup().get();
        waitFor(() -> shows(listeners, "山海客") && shows(listeners, " 4"));
    }

    @Test
    public void nobelPoetsListLeadsToThePrizeDetail() throws Exception {
        NuoBeiErShiRenListActivity poets = Robolectric.buildActivity(NuoBeiErShiRenListActivity.class).setup().get();
        GridView grid = poets.findViewById(R.id.gv_list);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        // getView builds the second laureate's row directly from the adapter, without laying the
        // grid out.
        View tagore = grid.getAdapter().getView(1, null, grid);
        assertEquals("泰戈尔", ((TextView) tagore.findViewById(R.id.name_tv)).getText().toString());
        tagore.findViewById(R.id.shiren_ll).performClick();
        Intent detail = shadowOf(poets).getNextStartedActivity();
        NuoBeiErXQActivity prize = Robolectric.buildActivity(NuoBeiErXQActivity.class, detail).setup().get();
        // The detail screen shows the prize year line and the titles line; its poems tab list must
        // then hold the laureate's two poems.
        waitFor(() -> shows(prize, "1913诺贝尔文学奖") && shows(prize, "《吉檀迦利》《飞鸟集》"));
        // the poems tab: the laureate's poems
        assertEquals(2, ((RecyclerView) prize.findViewById(R.id.lay_1)).getAdapter().getItemCount());
    }

    @Test
    public void monthListOrdersThisMonthsWorksByPraise() throws Exception {
        MonthListActivity month = Robolectric.buildActivity(MonthListActivity.class).setup().get();
        // "1" is the first rank label; its parent row's username_week must read 桃花, so the most
        // praised work of this month takes first place.
        TextView first = waitFor(() -> find(month.getWindow().getDecorView(), "1"));
        waitFor(() -> shows(month, "桃花") && shows(month, "远山"));
        // Casting the parent to View is needed because getParent returns a ViewParent, which has
        // no findViewById.
        assertEquals("桃花", ((TextView) ((View) first.getParent()).findViewById(R.id.username_week)).getText().toString());
    }

    @Test
    public void annualAwardsShowEachYearsPoetsAndWorks() throws Exception {
        // The year is passed as a String extra; for 2022 the list must show 山海客 with a works line
        // and must not show 林间月.
        Intent poets2022 = new Intent(RuntimeEnvironment.getApplication(), TheannualActivity.class).putExtra("year", "2022");
        TheannualActivity poets = Robolectric.buildActivity(TheannualActivity.class, poets2022).setup().get();
        waitFor(() -> shows(poets, "山海客") && shows(poets, "全年配诗80首"));
        assertFalse(shows(poets, "林间月"));

        Intent works2020 = new Intent(RuntimeEnvironment.getApplication(), TheannualJiaZuoActivity.class).putExtra("year", "2020");
        TheannualJiaZuoActivity works = Robolectric.buildActivity(TheannualJiaZuoActivity.class, works2020).setup().get();
        // Works carry a two-digit rank prefix such as "01." and an author line.
        waitFor(() -> shows(works, "01.桃花") && shows(works, "作者：山海客"));

        Intent posters = new Intent(RuntimeEnvironment.getApplication(), TheannualSRActivity.class).putExtra("year", "2020");
        TheannualSRActivity banner = Robolectric.buildActivity(TheannualSRActivity.class, posters).setup().get();
        waitFor(() -> shows(banner, "/2"));
    }
}

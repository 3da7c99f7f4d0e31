/*
 * Opens the ranking hub ShouYePaiHangActivity and follows its buttons to the weekly and all-time
 * work lists. firstRow clicks a button, builds the started screen from the captured intent and
 * reads one field of the first data row once the list fills. A third test builds the all-time list
 * directly, takes the network away and checks that a pull ends.
 */
package com.cydevia.app.pho.ui.activity;

import static com.cydevia.app.pho.ui.activity.LoginTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rankings hub's work lists: last week's (as the weekly list asks for it) and the all-time one (pictures of type 8). */
@RunWith(RobolectricTestRunner.class)
public class RankingListsTest {

    @BeforeClass
    public static void start() {
        standin.Backend.ensureStarted();
    }

    /** Opens a list from the hub and answers the named field of its first row. */
    static String firstRow(Activity hub, int button, Class<? extends Activity> screen, int list, int field) throws Exception {
        // The click only records an intent, since Robolectric does not start the next activity.
        // The screen is therefore built from getNextStartedActivity, which keeps the hub's extras.
        hub.findViewById(button).performClick();
        Activity ranking = Robolectric.buildActivity(screen, shadowOf(hub).getNextStartedActivity()).setup().get();
        ListView rows = ((PullToRefreshListView) ranking.findViewById(list)).getRefreshableView();
        // The inner ListView of the PullToRefreshListView counts header and footer rows, so data
        // has arrived only when the count exceeds them. The first data row is at
        // getHeaderViewsCount().
        waitFor(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        return ((TextView) rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).findViewById(field)).getText().toString();
    }

    @Test
    public void theWeeklyListHoldsLastWeeksWorks() throws Exception {
        ShouYePaiHangActivity hub = Robolectric.buildActivity(ShouYePaiHangActivity.class).setup().get();
        // The weekly list's first row must show this author name.
        assertEquals("白云边", firstRow(hub, R.id.zhoubang_img, WeekListActivity.class, R.id.week_listview, R.id.tv_authority_name));
    }

    @Test
    public void theAllTimeListHoldsTheWorksOnPicturesOfTypeEight() throws Exception {
        ShouYePaiHangActivity hub = Robolectric.buildActivity(ShouYePaiHangActivity.class).setup().get();
        assertEquals("晚晴", firstRow(hub, R.id.zhongbang_img, HistoryListActivity.class, R.id.re_listview, R.id.username_week));
    }

    /** A pull down while offline ends, so that the list can be pulled again. */
    @Test
    public void anOfflinePullOnTheAllTimeListEnds() throws Exception {
        HistoryListActivity ranking = Robolectric.buildActivity(HistoryListActivity.class).setup().get();
        PullToRefreshListView pull = ranking.findViewById(R.id.re_listview);
        ListView rows = pull.getRefreshableView();
        // Takes the first child of the view at adapter position 0. The test expects that child to
        // be hidden once the offline pull ends.
        View refreshing = ((ViewGroup) rows.getAdapter().getView(0, null, rows)).getChildAt(0);
        // A null active network reads as offline. It is set after setup, so only the pull below
        // sees it.
        shadowOf((ConnectivityManager) ranking.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The assertion follows with no idle of the main looper, so the view must be GONE by the
        // time setRefreshing returns.
        pull.setRefreshing();
        assertEquals(View.GONE, refreshing.getVisibility());
    }
}

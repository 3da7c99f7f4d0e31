/*
 * Checks that a failed load turns off its loading indicator in two fragments. Each fragment is
 * attached by host() to a bare FragmentActivity, against the Backend started once for the class.
 * The works list is pulled twice: once with the shadow ConnectivityManager reporting no active
 * network, and once with the network restored so the request itself runs. The notice fragment's
 * loading dialog is expected to close on its own.
 */
package com.cydevia.app.pho.ui.fragment;

import static com.cydevia.app.pho.ui.activity.AccountTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cydevia.app.pho.ui.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A load that fails ends what shows it loading: the pull indicator or the loading dialog. */
@RunWith(RobolectricTestRunner.class)
public class FailedLoadEndsTest {

    @BeforeClass
    public static void start() {
        // @BeforeClass requires a static method; it runs once before both tests.
        standin.Backend.ensureStarted();
    }

    private static FragmentActivity host(android.support.v4.app.Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow makes the fragment's views exist by the time host() returns, so findViewById
        // works at once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** 美图合成作品: a pull while offline, and a pull whose request fails, each end the indicator. */
    @Test
    public void aFailedPullOnTheMadeWorksEnds() throws Exception {
        MyShortHeChengZuoFrg works = new MyShortHeChengZuoFrg();
        Bundle arguments = new Bundle();
        arguments.putString("id", "1");
        works.setArguments(arguments);
        FragmentActivity host = host(works);
        PullToRefreshListView pull = host.findViewById(R.id.listViewCategory);
        ListView rows = pull.getRefreshableView();
        // The view watched for visibility is the first child of the adapter's position-0 row.
        View refreshing = ((ViewGroup) rows.getAdapter().getView(0, null, rows)).getChildAt(0);
        ConnectivityManager net = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be put back before the second pull.
        android.net.NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        pull.setRefreshing();
        // Checked with no waiting: with no network, the pull must end synchronously.
        assertEquals(View.GONE, refreshing.getVisibility());
        shadowOf(net).setActiveNetworkInfo(online);
        pull.setRefreshing();
        // With the network back, the request answers on another thread, so await polls until the
        // view is GONE.
        await(() -> refreshing.getVisibility() == View.GONE);
        assertEquals(View.GONE, refreshing.getVisibility());
    }

    /** 通知: a refused load (no one signed in) closes the loading dialog. */
    @Test
    public void aRefusedNoticeLoadClosesTheDialog() throws Exception {
        host(new MsgEightFragment());
        // ShadowDialog.getLatestDialog returns the most recently created dialog, which is expected
        // to be the fragment's loading dialog.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}

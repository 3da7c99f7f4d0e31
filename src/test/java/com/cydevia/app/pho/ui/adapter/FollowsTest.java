/*
 * Opens the follows screen, waits for its one followed user and long-presses that row. It then
 * confirms the dialog and waits for the list to empty with a success toast.
 */
package com.cydevia.app.pho.ui.adapter;

import static com.cydevia.app.pho.ui.activity.AccountTest.toast;
import static com.cydevia.app.pho.ui.store.StoreOrderTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.FollowsAty;
import com.cydevia.app.pho.ui.store.StoreOrderTest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The user's follows: a long press on one, confirmed, unfollows and takes it off the list. */
@RunWith(RobolectricTestRunner.class)
public class FollowsTest {

    @Test
    public void longPressUnfollows() throws Exception {
        new StoreOrderTest().logIn();
        // As "我的关注" on the personal tab opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FollowsAty.class);
        intent.putExtra("tags", 1);
        FollowsAty follows = Robolectric.buildActivity(FollowsAty.class, intent).setup().get();
        ListView list = ((PullToRefreshListView) follows.findViewById(R.id.listFans)).getRefreshableView();
        // The pull-to-refresh list wraps the adapter in a HeaderViewListAdapter; unwrapping it
        // reaches the FansFollowAdp holding the data.
        FansFollowAdp adapter = (FansFollowAdp) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitFor(() -> adapter.getCount() == 1);
        View row = adapter.getView(0, null, list);
        assertEquals("山海客", ((TextView) row.findViewById(R.id.txtFansName)).getText().toString());
        row.findViewById(R.id.relItem).performLongClick();
        // The latest dialog is the one the long press opened, and btnSureCollect is the button
        // clicked to confirm.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSureCollect).performClick();
        // Both conditions are checked together, so the wait ends only once the row is gone and the
        // toast reads 成功.
        waitFor(() -> adapter.getCount() == 0 && "成功".equals(toast()));
    }
}

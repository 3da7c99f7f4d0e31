/*
 * Signs in with 13800000003, opens the detail screen for picture 1, replaces its poem list with
 * one poem, and merges that poem through its button and the confirm dialog. A merge shows the
 * success string and starts FragmentAty. A second merge request for the same poem and caption,
 * posted directly, is then expected to return status 1003.
 */
package com.cydevia.app.pho.ui.adapter;

import static com.cydevia.app.pho.ui.activity.AccountTest.toast;
import static com.cydevia.app.pho.ui.store.StoreOrderTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.FragmentAty;
import com.cydevia.app.pho.ui.activity.PomePicDetailAty;
import com.cydevia.app.pho.ui.activity.AccountTest;
import com.cydevia.app.pho.ui.beans.PhotoBean;
import com.cydevia.app.pho.ui.beans.PhotoPoemBean;
import com.cydevia.app.pho.ui.store.StoreOrderTest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** Merging a picture's poem into a work from the picture's poem list; the picture then counts as merged. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPoemMergeTest {

    @Test
    public void aPoemIsMergedOnceIntoAWork() throws Exception {
        standin.Backend.ensureStarted();
        AccountTest.logIn("13800000003");
        // the main screen, which a merge closes and opens again
        FragmentAty.staActivity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        PhotoBean picture = new PhotoBean();
        picture.setCaptionId(1);
        picture.setImageAddress("uploadPath/pho/pic/1.png");
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", picture);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PomePicDetailAty.class)
                .putExtra("key", bundle).putExtra("captionId", 1).putExtra("userId", 1);
        PomePicDetailAty host = Robolectric.buildActivity(PomePicDetailAty.class, intent).setup().get();
        ListView list = ((PullToRefreshListView) host.findViewById(R.id.listPoem)).getRefreshableView();
        PhotoPoemAdapter poems = (PhotoPoemAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        PhotoPoemBean poem = new PhotoPoemBean();
        poem.setCaptionCommentId(1);
        poem.setUserId(2);
        poem.setName("山海客");
        poem.setContent("桃花\n\n桃花一枝开，");
        poem.setRegisterData("2024-05-10 09:30:00");
        poem.setList(new java.util.ArrayList<>());
        // setData leaves only this poem in the adapter, so getView(0) draws it. Its sub-list is
        // empty rather than null.
        poems.setData(Collections.singletonList(poem));
        View row = poems.getView(0, null, list);

        row.findViewById(R.id.relhecheng).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSureCollect).performClick();
        // The expected toast is read from the string resource, so the test follows any change to
        // its wording.
        String merged = host.getString(R.string.hechengsuccess);
        waitFor(() -> merged.equals(toast()));
        assertEquals(merged, toast());
        assertEquals(FragmentAty.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // The body repeats the merge for id 1 and caption 1 with token seedtoken3. Status 1003 in
        // the response marks the poem as merged already.
        assertTrue(StoreOrderTest.post("json/hccts.html", "id=1&captionid=1&accessToken=seedtoken3").contains("\"status\":1003"));
    }
}

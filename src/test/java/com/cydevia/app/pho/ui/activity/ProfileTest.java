/*
 * Exercises the profile, friends, picture-detail, works-centre and praise or collection screens
 * against standin.Backend, which is started before each test. Tests that need a user log in first
 * through MeScreensTest.logIn. Each test builds its activity and then polls with waitFor until the
 * reply reaches the views, checking them with RecommendTest.shows or by reading views directly.
 * Following is stored in the backend, so the follow test ends in the state it started from.
 */
package com.cydevia.app.pho.ui.activity;

import static com.cydevia.app.pho.ui.activity.LoginTest.waitFor;
import static com.cydevia.app.pho.ui.activity.MeScreensTest.logIn;
import static com.cydevia.app.pho.ui.activity.RecommendTest.shows;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.PhotoBean;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Another user's profile, the friends list and a picture's poems, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void start() {
        standin.Backend.ensureStarted();
    }

    @Test
    public void profileShowsTheUserAndUnfollowsThenFollowsAgain() throws Exception {
        logIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherPersonInforAty.class).putExtra("userId", 2);
        OtherPersonInforAty profile = Robolectric.buildActivity(OtherPersonInforAty.class, intent).setup().get();
        TextView follow = profile.findViewById(R.id.imgFollowsOther);
        TextView fans = profile.findViewById(R.id.txtFans);
        // The fan count is read only after both the user's name and the followed label are shown.
        waitFor(() -> shows(profile, "山海客") && "已关注".contentEquals(follow.getText()));
        assertEquals("1", fans.getText().toString());

        // Clicking on a followed profile unfollows it: the label flips and the fan count drops
        // from 1 to 0. A second click follows again and restores 1, so the backend is left as it
        // was for the other tests.
        follow.performClick();
        waitFor(() -> "关注".contentEquals(follow.getText()));
        assertEquals("0", fans.getText().toString());
        follow.performClick();
        waitFor(() -> "已关注".contentEquals(follow.getText()));
        assertEquals("1", fans.getText().toString());
    }

    @Test
    public void friendsListShowsTheFollowedUsers() throws Exception {
        logIn("13800000001");
        PersonMyFriendAty friends = Robolectric.buildActivity(PersonMyFriendAty.class).setup().get();
        waitFor(() -> shows(friends, "山海客"));
    }

    @Test
    public void pictureDetailListsItsPoemsWithTheirPoets() throws Exception {
        // The bean carries caption id 1, owner id 1 and a registration time. The same caption id
        // also goes in as its own extra.
        PhotoBean picture = new PhotoBean();
        picture.setCaptionId(1);
        picture.setNameId(1);
        picture.setImageAddress("uploadPath/pho/pic/1.png");
        picture.setRegisterData("2024-03-01 08:00:00");
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", picture);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PomePicDetailAty.class)
                .putExtra("key", bundle).putExtra("captionId", 1);
        PomePicDetailAty detail = Robolectric.buildActivity(PomePicDetailAty.class, intent).setup().get();
        ListView poems = ((PullToRefreshListView) detail.findViewById(R.id.listPoem)).getRefreshableView();
        int around = poems.getHeaderViewsCount() + poems.getFooterViewsCount();
        // Caption 1 must list exactly one poem beyond the header and footer rows.
        waitFor(() -> poems.getAdapter().getCount() == around + 1);
        View row = poems.getAdapter().getView(poems.getHeaderViewsCount(), null, poems);
        assertEquals("山海客", ((TextView) row.findViewById(R.id.txtName_item)).getText().toString());
    }

    @Test
    public void pictureDetailOpenedWithSeparateExtrasListsItsPoems() throws Exception {
        // No bean is passed here. The poet name and content arrive as plain extras, and the header
        // must show them as given while the list still loads caption 1's single poem.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PomePicDetailAty.class)
                .putExtra("captionId", 1).putExtra("tetPoemName", "林间月").putExtra("content", "一枝桃花");
        PomePicDetailAty detail = Robolectric.buildActivity(PomePicDetailAty.class, intent).setup().get();
        ListView poems = ((PullToRefreshListView) detail.findViewById(R.id.listPoem)).getRefreshableView();
        int around = poems.getHeaderViewsCount() + poems.getFooterViewsCount();
        waitFor(() -> poems.getAdapter().getCount() == around + 1);
        assertEquals("林间月 一枝桃花", ((TextView) detail.findViewById(R.id.tetPoemName)).getText() + " "
                + ((TextView) detail.findViewById(R.id.textPoem)).getText());
    }

    @Test
    public void worksCentreCountsEachKindOfTheUsersWorks() throws Exception {
        logIn("13800000001");
        WorksCenterAty centre = Robolectric.buildActivity(WorksCenterAty.class).setup().get();
        ListView kinds = centre.findViewById(R.id.list_lb);
        // The adapter is null until the reply arrives, so that is checked first. The works centre
        // lists 8 kinds.
        waitFor(() -> kinds.getAdapter() != null && kinds.getAdapter().getCount() == 8);
        // Row 6 is the readings kind with a count of 2. Row 7 is the collected-verses kind with a
        // count of 1.
        View readings = kinds.getAdapter().getView(6, null, kinds);
        assertEquals("我的朗读", ((TextView) readings.findViewById(R.id.tSix)).getText().toString());
        assertEquals("2", ((TextView) readings.findViewById(R.id.txtWorks)).getText().toString());
        View verses = kinds.getAdapter().getView(7, null, kinds);
        assertEquals("收藏的佳句 1", ((TextView) verses.findViewById(R.id.tSix)).getText() + " " + ((TextView) verses.findViewById(R.id.txtWorks)).getText());
        // Clicking the readings row must start MyReadWorkActivity. The intent is read from the
        // application's shadow.
        readings.findViewById(R.id.relWorks).performClick();
        assertEquals(MyReadWorkActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWorksPraisersAndCollectorsAreListed() throws Exception {
        // Works id 1 must list two praisers. The collectors screen takes its id as the String
        // extra imgid, not an int.
        Intent praised = new Intent(RuntimeEnvironment.getApplication(), Zuopin_DianzanAty.class).putExtra("zid", 1);
        Zuopin_DianzanAty praisers = Robolectric.buildActivity(Zuopin_DianzanAty.class, praised).setup().get();
        waitFor(() -> shows(praisers, "林间月") && shows(praisers, "青石"));

        Intent collected = new Intent(RuntimeEnvironment.getApplication(), Zuopin_ShoucangAty.class).putExtra("imgid", "3");
        Zuopin_ShoucangAty collectors = Robolectric.buildActivity(Zuopin_ShoucangAty.class, collected).setup().get();
        waitFor(() -> shows(collectors, "林间月"));
    }
}

/*
 * Checks that a praise reaches the other account. One user opens a picture's detail screen,
 * praises the first poem listed and waits for the success toast. A second user then logs in, and
 * the messages screen's second page must show a notice naming the praiser and the poem.
 * standin.Backend, started once for the class, keeps the praise across the two logins.
 */
package com.cydevia.app.pho.ui.activity;

import static com.cydevia.app.pho.ui.activity.LoginTest.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.cydevia.app.pho.ui.MyMessageAty;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.PhotoBean;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A poem praised on its picture's page reaches its author's 点赞 messages. */
@RunWith(RobolectricTestRunner.class)
public class PraiseNoticeTest {

    @BeforeClass
    public static void start() {
        standin.Backend.ensureStarted();
    }

    @Test
    public void thePoetSeesWhoPraisedThePoem() throws Exception {
        MeScreensTest.logIn("13800000001");
        PhotoBean picture = new PhotoBean();
        picture.setCaptionId(7);
        picture.setNameId(4);
        picture.setImageAddress("uploadPath/pho/pic/7.png");
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", picture);
        PomePicDetailAty detail = Robolectric.buildActivity(PomePicDetailAty.class,
                new Intent().putExtra("key", bundle).putExtra("captionId", 7)).setup().get();
        ListView poems = ((PullToRefreshListView) detail.findViewById(R.id.listPoem)).getRefreshableView();
        // Waits until at least one poem row exists beyond the list's header and footer rows.
        waitFor(() -> poems.getAdapter().getCount() > poems.getHeaderViewsCount() + poems.getFooterViewsCount());
        // The row is built with getView outside the list. Clicking its relPraise view still sends
        // the praise.
        poems.getAdapter().getView(poems.getHeaderViewsCount(), null, poems).findViewById(R.id.relPraise).performClick();
        // Waiting for the toast ensures the praise reply has arrived before the login switches to
        // the other user.
        waitFor(() -> "点赞成功".equals(LoginTest.toastText()));

        MeScreensTest.logIn("13800000004");
        MyMessageAty messages = Robolectric.buildActivity(MyMessageAty.class).setup().get();
        ((ViewPager) messages.findViewById(R.id.message_pager)).setCurrentItem(1, false);
        // waitFor polls the whole window's view tree until the notice text appears, and its result
        // is asserted.
        assertTrue(waitFor(() -> MeScreensTest.hasText(messages.getWindow().getDecorView(), "林间月赞了你的诗作《晚晴》")));
    }
}

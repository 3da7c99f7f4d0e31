/*
 * Tests a group's post feed and its post detail screen after logIn(2). The first test publishes
 * through the screen that GroupDongTaiActivity starts, then pauses and resumes the feed's
 * controller and polls until the new text heads the feed. The other two open
 * GroupDongTaiXQActivity directly. One taps like and follow for post id 99, which has no detail.
 * The other destroys the screen before the reply and collects RxJava errors through RxJavaPlugins
 * to check that none arrive.
 */
package com.cydevia.app.pho.ui.activity.chat;

import static com.cydevia.app.pho.ui.activity.chat.ChatCreateGroupTest.idle;
import static com.cydevia.app.pho.ui.activity.chat.ChatCreateGroupTest.logIn;
import static com.cydevia.app.pho.ui.activity.chat.ChatGroupManageTest.firstRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A group's posts against the backend stand-in: a member publishes a post, which then heads the group's feed. */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupPostsTest {

    @BeforeClass
    public static void start() {
        standin.Backend.ensureStarted();
    }

    /**
     * Reads tv_dongtainametu1 in the feed's first row, the field compared with the published text.
     */
    static String firstPost(RecyclerView feed) throws InterruptedException {
        return ((TextView) firstRow(feed).findViewById(R.id.tv_dongtainametu1)).getText().toString();
    }

    @Test
    public void aMemberPublishesAPostThatHeadsTheFeed() throws Exception {
        logIn(2);
        ActivityController<GroupDongTaiActivity> controller = Robolectric.buildActivity(GroupDongTaiActivity.class,
                new Intent().putExtra("toChatUserIdS", "3").putExtra("leve", 1)).setup();
        GroupDongTaiActivity feedScreen = controller.get();
        RecyclerView feed = feedScreen.findViewById(R.id.rv_dongtai);

        feedScreen.findViewById(R.id.fabu_dongtai_tv).performClick();
        QunDongTaiFabuActivity publish = Robolectric.buildActivity(QunDongTaiFabuActivity.class,
                shadowOf(feedScreen).getNextStartedActivity()).setup().get();
        ((EditText) publish.findViewById(R.id.et_1)).setText("落霞与孤鹜齐飞");
        publish.findViewById(R.id.txtSend).performClick();
        // The publish screen finishes only once its reply has come, so the test waits up to 50
        // rounds of idle(1) before asserting.
        for (int i = 0; i < 50 && !publish.isFinishing(); i++) {
            idle(1);
        }
        assertTrue(publish.isFinishing());

        // The feed is not told about the new post. Pausing and resuming the same controller is
        // expected to reload it while keeping the feed reference taken above valid.
        controller.pause().resume();
        // The reload arrives later, so the first row is re-read on each round until it holds the
        // new post.
        for (int i = 0; i < 50 && !"落霞与孤鹜齐飞".equals(firstPost(feed)); i++) {
            idle(1);
        }
        assertEquals("落霞与孤鹜齐飞", firstPost(feed));
    }

    /** Like and follow tapped while the post's detail has not come (an unknown post) leave the screen as it is. */
    @Test
    public void likeAndFollowBeforeThePostHasLoadedDoNotCrash() throws Exception {
        logIn(2);
        GroupDongTaiXQActivity post = Robolectric.buildActivity(GroupDongTaiXQActivity.class,
                new Intent().putExtra("did", 99)).setup().get();
        post.findViewById(R.id.dianzan_ll).performClick();
        // There is no assertion here: the test passes as long as neither click throws.
        post.findViewById(R.id.guanzhu_tv).performClick();
    }

    /** The post's screen left before its detail comes: the late reply raises no error. */
    @Test
    public void postLeftBeforeItsDetailComes() throws Exception {
        logIn(2);
        java.util.List<Throwable> errors = new java.util.ArrayList<>();
        // Errors RxJava cannot deliver go into the list instead of the default handler. A failing
        // late reply is therefore recorded rather than thrown elsewhere. reset in finally restores
        // the default for later tests.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(errors::add);
        try {
            // Holding the standin.Backend class lock through setup, pause, stop and destroy blocks
            // any code synchronized on that class until the screen is gone.
            synchronized (standin.Backend.class) { // the stand-in answers once the screen is gone
                Robolectric.buildActivity(GroupDongTaiXQActivity.class, new Intent().putExtra("did", 1))
                        .setup().pause().stop().destroy();
            }
            // idle(20) gives the held-back reply time to arrive and be handled before the errors
            // are read. An empty list prints as [].
            idle(20);
            assertEquals("[]", errors.toString());
        } finally {
            io.reactivex.plugins.RxJavaPlugins.reset();
        }
    }
}

/*
 * Drives user 1 (林间月) from the others' challenge list through accepting a challenge and into play.
 * The confirm dialog starts the wait screen with from_accept set. The test then posts the accept
 * and the challenger's match request itself, and PiPeiActivity must show the opponent once the
 * notice arrives. The shared answerFirstQuestion helper then answers on the play screen, and the
 * review for user 1 must hold the answer.
 */
package com.cydevia.app.pho.ui.activity.leitaisai;

import static com.cydevia.app.pho.ui.activity.leitaisai.ArenaTest.await;
import static com.cydevia.app.pho.ui.activity.leitaisai.ArenaTest.text;
import static com.cydevia.app.pho.ui.store.StoreOrderTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.leitaisai.bean.GameInfoResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** 擂台赛 challenges: accepting 山海客's, waiting, meeting once the challenger confirms from their phone, and playing. */
@RunWith(RobolectricTestRunner.class)
public class AcceptChallengeTest {

    @Test
    public void acceptAChallengeAndMeetTheChallenger() throws Exception {
        standin.Backend.ensureStarted();
        // 林间月 is signed in; the match notices reach the screen through the IM service's listeners
        com.cydevia.app.pho.ui.activity.chat.ChatCreateGroupTest.logIn(1);
        // The callbacks are empty and nothing waits on them; the later awaits poll the screens
        // instead.
        com.hyphenate.chat.EMClient.getInstance().login("1", "123456", new com.hyphenate.EMCallBack() {
            public void onSuccess() { }
            public void onError(int code, String error) { }
            public void onProgress(int progress, String status) { }
        });

        YingZhanActivity list = Robolectric.buildActivity(YingZhanActivity.class).setup().get();
        RecyclerView others = list.findViewById(R.id.rv_zhanshu_other);
        await(() -> others.getAdapter().getItemCount() > 0);
        // Without a measure and layout pass the RecyclerView has no child views, and
        // findViewHolderForAdapterPosition(0) would return null.
        others.measure(0, 0);
        others.layout(0, 0, 720, 1000);
        // The first row's option button only opens a confirmation dialog; its OK button is what
        // starts the wait screen.
        others.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_option).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        await(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent waiting = shadowOf(list).getNextStartedActivity();
        assertTrue(waiting.getBooleanExtra("from_accept", false));
        // The accept request is posted directly, and its reply must say the challenge was
        // accepted.
        assertTrue(post("arena/arenaAcceptChallenge.do", "aid=3&bid=2&wid=1").contains("战书已被应战"));

        PiPeiActivity match = Robolectric.buildActivity(PiPeiActivity.class, waiting).setup().get();
        // Posting the match as user 2 plays the challenger confirming from their phone; the reply
        // names 山海客 as aname, and the wait screen must then show that name.
        assertTrue(post("arena/arenaAcceptChallengeMatch.do", "uid=2&wid=1").contains("\"aname\":\"山海客\""));
        await(() -> "山海客".equals(text(match, R.id.tv_dui_name)));
        assertEquals("匹配成功，准备开始", text(match, R.id.tv_status));

        // 林间月 plays as side B: her right answer is recorded as hers
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Ten seconds of main-looper time run past the ready countdown, by which point the wait
        // screen has started the play screen.
        Intent play = shadowOf(match).getNextStartedActivity();
        ArenaMatchTest.answerFirstQuestion(Robolectric.buildActivity(StartActivity.class, play).setup().get());
        String id = String.valueOf(((GameInfoResponse.GameInfo) play.getSerializableExtra("game_info")).getId());
        // The answer is stored asynchronously, so the review is polled until the chosen line
        // appears, or for about five seconds.
        await(() -> post("arena/arenaAnswerReview.do", "uid=1&iid=" + id).contains("疑是地上霜"));
        assertTrue(post("arena/arenaAnswerReview.do", "uid=1&iid=" + id).contains("疑是地上霜"));
    }
}

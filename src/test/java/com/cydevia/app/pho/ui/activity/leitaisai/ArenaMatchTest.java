/*
 * Plays one random match as user 1 against the waiting 山海客, from PiPeiActivity through
 * StartActivity to EndIngActivity. Each screen is built from the Intent the one before it started.
 * The other player's three misses are posted directly to the backend. answerFirstQuestion is
 * shared with AcceptChallengeTest, which calls it on its own play screen.
 */
package com.cydevia.app.pho.ui.activity.leitaisai;

import static com.cydevia.app.pho.ui.activity.leitaisai.ArenaTest.await;
import static com.cydevia.app.pho.ui.activity.leitaisai.ArenaTest.text;
import static com.cydevia.app.pho.ui.store.StoreOrderTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.leitaisai.bean.GameInfoResponse;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** 擂台赛 random match: meeting the waiting player, the first question, an answer recorded, the result. */
@RunWith(RobolectricTestRunner.class)
public class ArenaMatchTest {

    /** Past the countdown, the player picks 疑是地上霜 from the grid, whose ten characters are all in view, and submits it. */
    static void answerFirstQuestion(StartActivity game) {
        // Sixteen seconds of main-looper time run out the pre-question countdown, so the option
        // grid is filled before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        RecyclerView options = game.findViewById(R.id.rv_answer_option);
        // getChildAt(9) is null, and this throws, if fewer than ten characters are laid out; its
        // bottom within the list's height means all ten are in view.
        assertTrue(options.getChildAt(9).getBottom() <= options.getHeight());
        // The review later looks for 疑是地上霜, so these five positions must hold its characters in
        // this order.
        for (int i : new int[]{0, 2, 4, 6, 8}) {
            options.getChildAt(i).performClick();
        }
        game.findViewById(R.id.iv_start_get).performClick();
    }

    @Test
    public void matchPlayAndResult() throws Exception {
        standin.Backend.ensureStarted();
        Context c = RuntimeEnvironment.getApplication();
        // The saved login gives the screens user 1 and the name 林间月, which the play screen later
        // shows on the left.
        SharedPrefrenceTools.saveLoginData(c, "{\"status\":200,\"data\":{\"info\":{\"userId\":1,\"name\":\"林间月\","
                + "\"registerPhoneNumber\":\"13800000001\"}}}");
        SharedPrefrenceTools.saveBolLogin(c, true);
        EMClient.getInstance().login("1", "123456", new EMCallBack() {
            public void onSuccess() { }
            public void onError(int code, String error) { }
            public void onProgress(int progress, String status) { }
        });

        // Built with no extras, unlike the accept flow's from_accept Intent, so the screen asks
        // for a random match itself.
        PiPeiActivity match = Robolectric.buildActivity(PiPeiActivity.class).setup().get();
        // the screen asks for a match 3 s after going online; 山海客 is waiting
        await(() -> text(match, R.id.tv_dui_name).equals("山海客"));
        assertEquals("山海客", text(match, R.id.tv_dui_name));
        assertEquals("匹配成功，准备开始", text(match, R.id.tv_status));
        // Ten seconds past the match, the screen has started the play screen. The next assertion
        // checks that the opponent's notice did not start a second one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent play = shadowOf(match).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), play.getComponent().getClassName());
        // the opponent's 匹配成功 is not this phone's: one play screen opens
        assertNull(shadowOf(match).getNextStartedActivity());

        StartActivity game = Robolectric.buildActivity(StartActivity.class, play).setup().get();
        assertEquals("静夜思", text(game, R.id.tv_ti_title));
        assertEquals("林间月", text(game, R.id.tv_left_name));
        assertEquals("山海客", text(game, R.id.tv_right_name));
        answerFirstQuestion(game);
        // a second tap on the sent answer sends no second record
        game.findViewById(R.id.iv_start_get).performClick();
        // The game id is read from the GameInfo the play Intent carries, so every review and
        // record below is for this game.
        String id = String.valueOf(((GameInfoResponse.GameInfo) play.getSerializableExtra("game_info")).getId());
        await(() -> post("arena/arenaAnswerReview.do", "uid=1&iid=" + id).contains("疑是地上霜"));
        assertTrue(post("arena/arenaAnswerReview.do", "uid=1&iid=" + id).contains("疑是地上霜"));

        // the other player, on another phone, misses all three
        for (int t = 1; t <= 3; t++) {
            // One record per question t = 1..3 for user 2, each sent as the other phone would send
            // a miss.
            post("arena/arenaRecord.do", "iid=" + id + "&uid=2&tid=" + t + "&yn=2&answer=&miao=19&current=" + t);
        }
        // Sixty seconds of looper time let the remaining question timers run out. The play screen
        // then records the unanswered questions and starts the result screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Intent end = shadowOf(game).getNextStartedActivity();
        // the two unanswered questions were recorded as the time ran out
        await(() -> post("arena/arenaAnswerReview.do", "uid=1&iid=" + id).split("\"answer\"").length == 4);
        assertEquals(4, post("arena/arenaAnswerReview.do", "uid=1&iid=" + id).split("\"answer\"").length);
        EndIngActivity result = Robolectric.buildActivity(EndIngActivity.class, end).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The opponent, with three misses, must score 0, while user 1 scores above 0 and gets the
        // left win marker.
        await(() -> text(result, R.id.tv_right_score).equals("0"));
        assertEquals("0", text(result, R.id.tv_right_score));
        assertTrue(Integer.parseInt(text(result, R.id.tv_left_score)) > 0);
        assertEquals(View.VISIBLE, result.findViewById(R.id.iv_left_win).getVisibility());
    }
}

/*
 * Covers the arena home record, posting a challenge, the two challenge lists, a spectator screen
 * and the two share actions, always as user 1, saved by logIn before each test. await and text are
 * also imported by AcceptChallengeTest and ArenaMatchTest. The spectator test builds its GameInfo
 * locally with Gson, while the other tests read data from the backend.
 */
package com.cydevia.app.pho.ui.activity.leitaisai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static com.cydevia.app.pho.ui.activity.AccountTest.toast;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.leitaisai.bean.GameInfoResponse;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

/** 擂台赛: the player's record on the arena home, posting a challenge that stakes diamonds, the challenge lists, sharing. */
@RunWith(RobolectricTestRunner.class)
public class ArenaTest {

    /**
     * Runs before every test. It saves user 1 with an access token as logged in, so every screen
     * built afterwards acts as 林间月.
     */
    @Before
    public void logIn() {
        standin.Backend.ensureStarted();
        Context c = RuntimeEnvironment.getApplication();
        SharedPrefrenceTools.saveLoginData(c, "{\"status\":200,\"data\":{\"info\":{\"userId\":1,\"name\":\"林间月\","
                + "\"accessToken\":\"seedtoken1\"}}}");
        SharedPrefrenceTools.saveBolLogin(c, true);
    }

    /**
     * Idling the main looper each round is what lets posted responses reach the views; sleeping
     * alone would not. After 200 rounds of 25 ms it gives up silently, so each call is followed by
     * an assertion that fails if the condition never held.
     */
    static void await(BooleanSupplier shown) throws InterruptedException {
        for (int i = 0; i < 200 && !shown.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Throws if the id is missing from the layout or is not a TextView.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheRecordAndAPostedChallengeJoinsTheList() throws Exception {
        LeiTaiSaiActivity home = Robolectric.buildActivity(LeiTaiSaiActivity.class).setup().get();
        // The home record arrives from the backend, so the total of 3 is awaited before the wins
        // of 2 are checked.
        await(() -> text(home, R.id.tv_zongju).equals("3"));
        assertEquals("3", text(home, R.id.tv_zongju));
        assertEquals("2", text(home, R.id.tv_shengju));

        XiaZhanActivity post = Robolectric.buildActivity(XiaZhanActivity.class).setup().get();
        ((RadioGroup) post.findViewById(R.id.rg_buttn)).check(R.id.rb_six);
        // The stake chosen by checking rb_six is sent with this tap. The reply appears in a dialog
        // whose message must be 战书已发出.
        post.findViewById(R.id.iv_tiaozhan).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals("战书已发出", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        YingZhanActivity lists = Robolectric.buildActivity(YingZhanActivity.class).setup().get();
        RecyclerView mine = lists.findViewById(R.id.rv_zhanshu_me);
        RecyclerView others = lists.findViewById(R.id.rv_zhanshu_other);
        // The newly posted challenge must be the single entry in the user's own list, while the
        // others' list still holds one.
        await(() -> mine.getAdapter().getItemCount() == 1);
        assertEquals(1, mine.getAdapter().getItemCount());
        assertEquals(1, others.getAdapter().getItemCount());
    }

    /** A spectator opening a game whose two questions' time ran out a minute ago sees the last question. */
    @Test
    public void watchingAfterTheLastQuestionShowsIt() {
        // Both questions have the same verses and ju of 2; only the topic differs, so the title
        // alone shows which question the screen chose.
        JsonArray ti = new JsonArray();
        for (String topic : new String[]{"静夜思", "春晓"}) {
            JsonObject q = new JsonObject();
            q.addProperty("topic", topic);
            q.addProperty("verse1", "床前明月光");
            q.addProperty("verse2", "疑是地上霜");
            q.addProperty("ju", 2);
            ti.add(q);
        }
        JsonObject game = new JsonObject();
        game.addProperty("groupid", "g5");
        // The start is set 100 s before now, formatted as yyyy-MM-dd HH:mm:ss in the default time
        // zone, which puts the screen's elapsed time past both questions.
        game.addProperty("startTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 100_000)));
        // ti is stored as a JSON string inside the game object, not as a nested array.
        game.addProperty("ti", ti.toString());
        Intent watch = new Intent(RuntimeEnvironment.getApplication(), WatchGameActivity.class)
                .putExtra("game_info", new Gson().fromJson(game, GameInfoResponse.GameInfo.class));
        WatchGameActivity screen = Robolectric.buildActivity(WatchGameActivity.class, watch).setup().get();
        // The second topic, wrapped in 《》, shows that the screen landed on the last question.
        assertEquals("《春晓》", text(screen, R.id.tv_ti_title));
    }

    @Test
    public void arenaCardSharesToWeChat() throws Exception {
        // The storage permission is granted up front, so the share does not stop to ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        Lei_ShareActivity share = Robolectric.buildActivity(Lei_ShareActivity.class).setup().get();
        share.findViewById(R.id.ll_fx_wx_leitai).performClick();
        // toast() is AccountTest's reader of the latest toast text; success is judged only by that
        // text.
        await(() -> "分享成功！".equals(toast()));
        assertEquals("分享成功！", toast());
    }

    @Test
    public void arenaCardSharedToQZoneLeavesNoRecycledPreview() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        Lei_ShareActivity share = Robolectric.buildActivity(Lei_ShareActivity.class).setup().get();
        share.findViewById(R.id.ll_fx_kjian_leitai).performClick();
        await(() -> "分享成功！".equals(toast()));
        assertEquals("分享成功！", toast());
        // The preview is drawn again when the user comes back from the share; a recycled bitmap
        // there throws on that draw.
        Drawable preview = ((ImageView) share.findViewById(R.id.jietu_img_lei)).getDrawable();
        // Passes when the preview is not a BitmapDrawable, or is one whose bitmap has not been
        // recycled.
        assertFalse(preview instanceof BitmapDrawable && ((BitmapDrawable) preview).getBitmap().isRecycled());
    }
}

/*
 * Covers the recitation screens, mostly against standin.Backend, which is started before each
 * test: reading a poem, listing readings, recording a take and praising a reading. List checks go
 * through firstRow, which waits for an adapter to fill. Recorder tests swap in the PhoneRecorder
 * shadow, which creates the output file on prepare and refuses a stop when the clock has not moved
 * since start. Some tests check server state afterwards by posting to the same endpoints through
 * MeScreensTest.post. One test edits the seeded data from AccountTest.db() and puts it back.
 */
package com.cydevia.app.pho.ui.activity;

import static com.cydevia.app.pho.ui.activity.LoginTest.waitFor;
import static com.cydevia.app.pho.ui.activity.MeScreensTest.logIn;
import static com.cydevia.app.pho.ui.activity.MeScreensTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.SoundtrackInfo;
import com.cydevia.app.pho.ui.constant.Constant;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;

/** The recitation screens against the backend stand-in's seeded readings. */
@RunWith(RobolectricTestRunner.class)
public class ReadAloudTest {

    /** Started in the test's environment (not @BeforeClass), where its HTTPS listener answers the app's OkHttp. */
    @Before
    public void start() {
        standin.Backend.ensureStarted();
    }

    /** The first row's text in view id of a list whose adapter has filled. */
    static String firstRow(ListView list, int id) throws InterruptedException {
        // Reads adapter position 0 with no header offset, so it suits lists without header rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void readShiShowsThePoetsReadingAndCountsAListenOfAnother() throws Exception {
        logIn("13800000003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadShiActivity.class)
                .putExtra("id", "1").putExtra("user_id_one", "2")
                .putExtra("imageAddress", "http://app.example/uploadPath/pho/pic/1.png")
                .putExtra("imggao", 400).putExtra("imgkuan", 300);
        ReadShiActivity read = Robolectric.buildActivity(ReadShiActivity.class, intent).setup().get();
        TextView poet = read.findViewById(R.id.tv_music_name);
        waitFor(() -> "山海客".contentEquals(poet.getText()));
        // The listener count is compared as displayed, including its unit suffix.
        assertEquals("4人", ((TextView) read.findViewById(R.id.tv_read_shi_number)).getText().toString());

        RecyclerView others = read.findViewById(R.id.lv_read_shi);
        // View holders exist only after a layout pass, so the RecyclerView is measured and laid
        // out by hand at 600x2000. Without this, findViewHolderForAdapterPosition would return
        // null.
        others.measure(0, 0);
        others.layout(0, 0, 600, 2000);
        others.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The click must start PoemUserDetailsActivity, passing the other reader's name and the
        // poem title as extras.
        Intent detail = shadowOf(read).getNextStartedActivity();
        assertEquals(PoemUserDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("林间月", detail.getStringExtra("readuserName"));
        assertEquals("桃花", detail.getStringExtra("title"));
        // Polls the reading endpoint directly until the first reading's listenCount is 2, so the
        // listen is shown to be stored on the server. Any parse or request error is rethrown
        // wrapped in an AssertionError.
        waitFor(() -> {
            try {
                return post(Constant.READING_DUSHI_JK, "id=1").getJSONObject("data").getJSONObject("readProductModel")
                        .getJSONArray("readPoem").getJSONObject(0).getInt("listenCount") == 2;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** A one-line poem's reading opens with that line as its title and no body. */
    @Test
    public void aOneLinePoemsReadingOpensWithTheLineAsTitle() throws Exception {
        com.google.gson.JsonObject poem = null;
        for (com.google.gson.JsonElement p : AccountTest.db().getAsJsonArray("poems")) {
            if (p.getAsJsonObject().get("id").getAsInt() == 1) {
                poem = p.getAsJsonObject();
            }
        }
        String content = poem.get("content").getAsString();
        // Sets the content to a single line with no blank-line break. The finally block restores
        // the saved content so later tests see the seeded text.
        poem.addProperty("content", "桃花一枝开");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadShiActivity.class)
                    .putExtra("id", "1").putExtra("user_id_one", "2")
                    .putExtra("imageAddress", "http://app.example/uploadPath/pho/pic/1.png");
            ReadShiActivity read = Robolectric.buildActivity(ReadShiActivity.class, intent).setup().get();
            RecyclerView others = read.findViewById(R.id.lv_read_shi);
            // Waits until the other readers' adapter has an item, because laying out an empty list
            // would leave no holder to click.
            waitFor(() -> others.getAdapter() != null && others.getAdapter().getItemCount() > 0);
            others.measure(0, 0);
            others.layout(0, 0, 600, 2000);
            others.findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent detail = shadowOf(read).getNextStartedActivity();
            // The single line becomes the title, and the body extra titleneir is an empty string.
            assertEquals("桃花一枝开", detail.getStringExtra("title"));
            assertEquals("", detail.getStringExtra("titleneir"));
        } finally {
            poem.addProperty("content", content);
        }
    }

    @Test
    public void myReadPoemListsTheWorksMostRead() throws Exception {
        MyReadPoemActivity mine = Robolectric.buildActivity(MyReadPoemActivity.class).setup().get();
        // waitFor polls findViewById until the list is in the view tree, then yields it.
        ListView others = waitFor(() -> (ListView) mine.findViewById(R.id.other_poem_list));
        // Both values come from the first row: the poet name and a read count of 2.
        assertEquals("山海客", firstRow(others, R.id.read_poem_poet));
        assertEquals("2", firstRow(others, R.id.read_poem_count));
    }

    @Test
    public void myReadPoemsOwnTabListsTheSignedInUsersReadings() throws Exception {
        // The own-readings tab lists the signed-in user's readings, and the first row's title is
        // checked.
        logIn("13800000002");
        MyReadPoemActivity mine = Robolectric.buildActivity(MyReadPoemActivity.class).setup().get();
        ListView own = waitFor(() -> (ListView) mine.findViewById(R.id.listview_my_other));
        assertEquals("桃花", firstRow(own, R.id.read_poem_title));
    }

    @Test
    public void anotherUsersRecitationsAreListed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaRenShiZuoActivity.class)
                .putExtra("name", "林间月").putExtra("id", "1");
        TaRenShiZuoActivity other = Robolectric.buildActivity(TaRenShiZuoActivity.class, intent).setup().get();
        ListView list = other.findViewById(R.id.tarenshizuolist);
        assertEquals("青石", firstRow(list, R.id.read_poem_poet));
        // The other user's list holds exactly two recitations. It is a plain ListView, so the
        // count includes no header rows.
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void nobelReadingGoesToTheMusicChoiceWithTheWork() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadShouyeNuobeierActivity.class)
                .putExtra("readid", "1").putExtra("content", "桃花\n\n桃花一枝开，").putExtra("userTwoName", "山海客");
        // Storage and recording permissions are granted before the activity is built, so its
        // permission check finds them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        ReadShouyeNuobeierActivity reading = Robolectric.buildActivity(ReadShouyeNuobeierActivity.class, intent).setup().get();
        reading.findViewById(R.id.ll_xuanyy).performClick();
        // Idling the main looper lets posted work run before the started intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent choose = shadowOf(reading).getNextStartedActivity();
        assertEquals(ChooseMusicActivity.class.getName(), choose.getComponent().getClassName());
        // The music-choice screen receives the reading id and the second user's name unchanged
        // from this screen's extras.
        assertEquals("1", choose.getStringExtra("readid"));
        assertEquals("山海客", choose.getStringExtra("userTwoName"));
    }

    @Test
    public void tapeAsksForMusicBeforeRecording() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TapeDefaultActivity.class)
                .putExtra("content", "江上一蓑雪").putExtra("userOneName", "林间月");
        TapeDefaultActivity tape = Robolectric.buildActivity(TapeDefaultActivity.class, intent).setup().get();
        // The picture credit joins a fixed prefix with the userOneName extra.
        assertEquals("图：林间月", ((TextView) tape.findViewById(R.id.item_pic_name)).getText().toString());
        // With no music picked, the record button shows a dialog that holds a qued button.
        tape.findViewById(R.id.luyin_img).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull(prompt.findViewById(R.id.qued));
    }

    /** As a phone's recorder: prepare opens the output file, and stop is refused unless it records audio. */
    @Implements(MediaRecorder.class)
    public static class PhoneRecorder extends ShadowMediaRecorder {
        /**
         * Uptime in milliseconds at start(). stop() compares against it to tell whether any time
         * has passed.
         */
        private long started;

        @Implementation
        protected void start() {
            super.start();
            started = SystemClock.uptimeMillis();
        }

        @Implementation
        protected void prepare() {
            try {
                // Opening the output path read-write creates the file. If the parent path cannot
                // hold files, this throws the IOException that prepare then passes on.
                new RandomAccessFile(getOutputPath(), "rw").close();
            } catch (IOException e) {
                throw PhoneRecorder.<RuntimeException>asThrown(e); // the IOException that MediaRecorder.prepare declares
            }
            super.prepare();
        }

        /**
         * Throws e as T. Because of erasure, the cast does nothing at run time, so the checked
         * IOException leaves prepare() without being wrapped or declared.
         */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> T asThrown(Throwable e) throws T {
            throw (T) e;
        }

        @Implementation
        protected void stop() {
            // A stop in any state other than recording throws IllegalStateException.
            if (getState() != STATE_RECORDING) {
                throw new IllegalStateException();
            }
            // Robolectric's uptime moves only when the test clock is advanced. Two clicks with no
            // idle in between therefore see the same value here, and stop fails.
            if (SystemClock.uptimeMillis() == started) {
                throw new RuntimeException("stop failed."); // no audio came in yet
            }
            super.stop();
        }
    }

    /** A recording that can't start (no storage to write to) leaves the record button to start one again. */
    @Test
    @Config(shadows = PhoneRecorder.class)
    public void aRecordingThatCannotStartCanBeStartedAgain() throws Exception {
        // The storage root is placed beneath a regular file, so no directory can be created under
        // it and prepare fails.
        Path storage = Files.createTempDirectory("storage");
        ShadowEnvironment.setExternalStorageDirectory(Files.createTempFile("unmounted", null).resolve("emulated"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TapeDefaultActivity.class)
                .putExtra("yyposition", new SoundtrackInfo(1, "山海", "山海", "http://app-assets.example/music/1.mp3"));
        TapeDefaultActivity tape = Robolectric.buildActivity(TapeDefaultActivity.class, intent).setup().get();
        // Both clicks run against the unusable storage.
        tape.findViewById(R.id.luyin_img).performClick();
        tape.findViewById(R.id.luyin_img).performClick();

        ShadowEnvironment.setExternalStorageDirectory(storage);
        // With writable storage restored, a third click must start a recording. Exactly one file
        // under sounds shows that the failed attempts left nothing behind.
        tape.findViewById(R.id.luyin_img).performClick();
        assertEquals(1, storage.resolve("sounds").toFile().list().length);
    }

    /** Record tapped twice at once: stopping a recorder that has no audio yet leaves the take to listen to. */
    @Test
    @Config(shadows = PhoneRecorder.class)
    public void aRecordingStoppedAtOnceLeavesTheScreenUsable() throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(Files.createTempDirectory("storage"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TapeDefaultActivity.class)
                .putExtra("yyposition", new SoundtrackInfo(1, "山海", "山海", "http://app-assets.example/music/1.mp3"));
        TapeDefaultActivity tape = Robolectric.buildActivity(TapeDefaultActivity.class, intent).setup().get();
        // The two clicks come with no clock advance, so PhoneRecorder's stop throws. The listen
        // button shiting must still become visible.
        tape.findViewById(R.id.luyin_img).performClick();
        tape.findViewById(R.id.luyin_img).performClick();
        assertEquals(View.VISIBLE, tape.findViewById(R.id.shiting).getVisibility());
    }

    /** The picked music plays while a take records and stops with it. */
    @Test
    @Config(shadows = PhoneRecorder.class)
    public void thePickedMusicPlaysWhileRecording() throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(Files.createTempDirectory("storage"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TapeDefaultActivity.class)
                .putExtra("yyposition", new SoundtrackInfo(1, "山海", "山海", "http://app-assets.example/music/1.mp3"));
        TapeDefaultActivity tape = Robolectric.buildActivity(TapeDefaultActivity.class, intent).setup().get();
        // Reads the screen's own MediaPlayer from its mMediaPlayer field by reflection, so the
        // test checks the instance the screen drives.
        MediaPlayer music = ReflectionHelpers.getField(tape, "mMediaPlayer");
        tape.findViewById(R.id.luyin_img).performClick();
        // The player is playing once the first click starts a take, and stops when the second
        // click ends it.
        assertTrue(music.isPlaying());
        tape.findViewById(R.id.luyin_img).performClick();
        assertFalse(music.isPlaying());
    }

    @Test
    public void goodSentenceCommentsNeedALogin() throws Exception {
        // With no login, the comment button shows a dialog whose isOrNot text asks the user to log
        // in.
        ReadPoemUserActivity guest = Robolectric.buildActivity(ReadPoemUserActivity.class).setup().get();
        guest.findViewById(R.id.ll_user_pinglun).performClick();
        assertEquals("您还没有登录，请登录",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.isOrNot)).getText().toString());

        logIn("13800000002");
        ReadPoemUserActivity user = Robolectric.buildActivity(ReadPoemUserActivity.class).setup().get();
        user.findViewById(R.id.ll_user_pinglun).performClick();
        // After logging in, the same click starts CommentAty, read from the application shadow.
        Intent comments = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommentAty.class.getName(), comments.getComponent().getClassName());
    }

    @Test
    public void myRecitationIsListedAndDeleted() throws Exception {
        logIn("13800000003");
        MyReadWorkActivity mine = Robolectric.buildActivity(MyReadWorkActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) mine.findViewById(R.id.lv_my_read_works)).getRefreshableView();
        // Header and footer rows are counted so that exactly one recitation row can be expected.
        // Its date label shows only year and month.
        int rows = list.getHeaderViewsCount() + list.getFooterViewsCount();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows + 1);
        View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("2026-11", ((TextView) first.findViewById(R.id.tv_lv_my_read_work_date)).getText().toString());
        // Deleting removes the row from the list. The reading endpoint for userid=3 must then
        // return an empty list, so the delete reached the server.
        first.findViewById(R.id.tv_read_work_delete).performClick();
        waitFor(() -> list.getAdapter().getCount() == rows);
        assertEquals(0, post(Constant.READ_SONGDU_JK, "userid=3").getJSONObject("data").getJSONArray("list").length());
    }

    @Test
    public void aReadingsPraiseIsKept() throws Exception {
        logIn("13800000003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoemUserDetailsActivity.class)
                .putExtra("imageAddress", "uploadPath/pho/pic/1.png").putExtra("imggao", 400).putExtra("imgkuan", 300)
                .putExtra("content", "桃花\n\n桃花一枝开，").putExtra("title", "桃花").putExtra("titleneir", "\n\n桃花一枝开，")
                .putExtra("id", 1).putExtra("shiid", 1).putExtra("readuserId", 2).putExtra("readuserName", "山海客")
                .putExtra("zpid", "1").putExtra("user_id_one", "1");
        PoemUserDetailsActivity detail = Robolectric.buildActivity(PoemUserDetailsActivity.class, intent).setup().get();
        TextView praises = detail.findViewById(R.id.ll_zan);
        // The praise count starts at 0, and one click on the praise image brings it to 1.
        waitFor(() -> "0".contentEquals(praises.getText()));
        detail.findViewById(R.id.dianzhanimg).performClick();
        waitFor(() -> "1".contentEquals(praises.getText()));

        // A new screen built from the same intent must load 1 from the backend, so the praise was
        // stored, not only shown.
        PoemUserDetailsActivity again = Robolectric.buildActivity(PoemUserDetailsActivity.class, intent).setup().get();
        TextView praisesAgain = again.findViewById(R.id.ll_zan);
        waitFor(() -> "1".contentEquals(praisesAgain.getText()));
    }
}

/*
 * Drives the reading screens under Robolectric, signed in as user 1 by the @Before method. Each
 * test builds an activity, waits for its asynchronous lists to fill, and reads rows through row.
 * The recording test crosses four screens. The recorder is built from the extras a music list
 * would hand back. Its preview intent builds the preview screen, which publishes. The published
 * reading is then checked twice: through a direct post and on the 我的朗读 list.
 */
package com.cydevia.app.pho.ui.activity.read;

import static com.cydevia.app.pho.ui.store.StoreOrderTest.post;
import static com.cydevia.app.pho.ui.store.StoreOrderTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.MyReadWorkActivity;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** 一起读诗: the square of works with recorded readings, its categories, and the record button that opens the recording screen. */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

    @Before
    public void logIn() {
        // Called first, so it has run before any login data is stored or any activity below starts
        // loading on setup.
        standin.Backend.ensureStarted();
        Context c = RuntimeEnvironment.getApplication();
        // The login JSON, the boolean flag and the token are all saved for user 1. The token
        // seedtoken1 matches the accessToken the tests send in their direct posts, so those
        // requests act for the same account.
        SharedPrefrenceTools.saveLoginData(c, "{\"status\":200,\"data\":{\"info\":{\"userId\":1,\"name\":\"林间月\",\"sex\":\"0\","
                + "\"head\":\"uploadPath/pho/head/1.png\",\"thirdHead\":\"\",\"registerPhoneNumber\":\"13800000001\",\"accessToken\":\"seedtoken1\"}}}");
        SharedPrefrenceTools.saveBolLogin(c, true);
        SharedPrefrenceTools.saveLoginToken(c, "seedtoken1");
    }

    /**
     * Builds a throwaway holder of the view type at that position, binds it and returns the text
     * of the TextView with the given id. A row can therefore be read even when the RecyclerView
     * has laid out no children. It throws if the id is missing or is not a TextView.
     */
    public static String row(RecyclerView rv, int position, int id) {
        RecyclerView.Adapter a = rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(position));
        a.bindViewHolder(h, position);
        return ((TextView) h.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void squareListsReadingsAndRecordOpensTheRecorder() throws Exception {
        ReadShiGeSYActivity a = Robolectric.buildActivity(ReadShiGeSYActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rvRongYu);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        // the newest first: 江雪, its picture by 林间月, the poem by 青石
        assertEquals("林间月", row(rv, 0, R.id.tv_honor_shizuo));
        assertEquals("青石", row(rv, 0, R.id.tv_honor_shirenname));
        assertEquals("江雪", row(rv, 0, R.id.tv_honor_name));
        // the most read first: 桃花, read twice
        a.findViewById(R.id.du_ci).performClick();
        // The wait is on the first title, because a count check would pass at once while the old
        // order is still shown.
        waitFor(() -> row(rv, 0, R.id.tv_honor_name).equals("桃花"));
        // The expected label ends in a space after 已读, so the row's text keeps a trailing space.
        assertEquals("2人已读 ", row(rv, 0, R.id.tv_honor_number));
        // the 诺贝尔 tab loads its own list when chosen
        a.findViewById(R.id.nuobeier_ll).performClick();
        RecyclerView nobel = a.findViewById(R.id.rvNuoBerR);
        waitFor(() -> nobel.getAdapter().getItemCount() == 3);

        a.findViewById(R.id.iv_honor_read).performClick();
        // Only the target class of the intent the record button fired is checked; the recorder
        // itself is exercised in the recording test.
        assertEquals(ReadShouyeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** The square's two-column grid: each picture is as wide as its column, not the screen. */
    @Test
    public void squarePictureFitsItsColumn() throws Exception {
        ReadShiGeSYActivity a = Robolectric.buildActivity(ReadShiGeSYActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rvRongYu);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(0));
        rv.getAdapter().bindViewHolder(h, 0);
        // Integer division rounds down before 15 is taken off. A 320-pixel screen gives 320 / 2 -
        // 15 = 145, and a 321-pixel screen also gives 160 - 15 = 145.
        int column = a.getResources().getDisplayMetrics().widthPixels / 2 - 15;
        assertEquals(column, h.itemView.findViewById(R.id.img_honor).getLayoutParams().width);
    }

    @Test
    public void recordingOverTheChosenMusicIsPublished() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                "android.permission.MANAGE_EXTERNAL_STORAGE");
        String music = Environment.getExternalStorageDirectory() + "/pho/music/gaoshan.mp3";
        // ShadowMediaPlayer only plays data sources it has media info for. The track is given
        // 60000 ms here and the cut file 2000 ms below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(music)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        // the chosen track, downloaded: 100 frames of MPEG-1 layer III, 128 kbit/s, 44.1 kHz
        byte[] mp3 = new byte[417 * 100];
        // Each frame takes 417 bytes, and only its 4-byte header is filled while the rest stays
        // zero. Frame f starts at f * 417, e.g. frame 2 at 834, so the file is 41700 bytes.
        for (int f = 0; f < 100; f++) {
            System.arraycopy(new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0x64}, 0, mp3, f * 417, 4);
        }
        new File(music).getParentFile().mkdirs();
        java.nio.file.Files.write(new File(music).toPath(), mp3);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Environment.getExternalStorageDirectory() + "/cut/cut_audio.mp3"),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        // as the music list hands back the poem and the chosen track
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ReadShouyeActivity.class)
                .putExtra("yypath", "pho/music/gaoshan.mp3").putExtra("startpath", music).putExtra("yyposition", "1")
                .putExtra("readid2", "2").putExtra("yyimageAddress", "uploadPath/pho/pic/2.png")
                .putExtra("yyuserOneName", "山海客").putExtra("yyuserTwoName", "林间月").putExtra("yycontent", "远山\n\n远山如黛色，");
        ReadShouyeActivity rec = Robolectric.buildActivity(ReadShouyeActivity.class, in).setup().get();
        assertEquals("远山\n\n远山如黛色，", ((TextView) rec.findViewById(R.id.poem_baishou_item_poemtv)).getText().toString());

        // The first click on img_luying starts recording; the second, after the waits, stops it.
        rec.findViewById(R.id.img_luying).performClick();
        // The pcm file gaining bytes shows recording has begun, so the 1200 ms sleep that follows
        // counts recorded time rather than start-up.
        waitFor(() -> new File(Environment.getExternalStorageDirectory(), "weinixieshi/tempVoice.pcm").length() > 0);
        Thread.sleep(1200);
        rec.findViewById(R.id.img_luying).performClick();
        // String.valueOf turns a null toast, before any is shown, into "null" instead of throwing,
        // so the wait can poll safely.
        waitFor(() -> "完成录音".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("完成录音", ShadowToast.getTextOfLatestToast());

        rec.findViewById(R.id.img_shiting).performClick();
        // The intent the recorder started is used as is to build ReadShitingActivity, so the
        // preview sees exactly the recorder's extras, including yyuserTwoName shown as the poet's
        // name.
        Intent preview = shadowOf(rec).getNextStartedActivity();
        assertEquals(ReadShitingActivity.class.getName(), preview.getComponent().getClassName());
        ReadShitingActivity p = Robolectric.buildActivity(ReadShitingActivity.class, preview).setup().get();
        assertEquals("林间月", ((TextView) p.findViewById(R.id.tv_namesr)).getText().toString());
        assertEquals("发送", ((TextView) p.findViewById(R.id.txtSend)).getText().toString());

        // sent: the voice mixed over the decoded music is published as 林间月's reading of 远山
        p.findViewById(R.id.txtSend).performClick();
        waitFor(() -> "发送成功！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The first entry of data is expected to be the reading just sent. The full response is
        // the assertion message.
        String read = post("json/userReadPoems.html", "accessToken=seedtoken1&userid=1&pageNum=1&pageSize=15");
        assertTrue(read, new JSONObject(read).getJSONArray("data").getJSONObject(0).getString("content").startsWith("远山"));
        // 作品中心 > 我的朗读 lists it first, under this month
        MyReadWorkActivity mine = Robolectric.buildActivity(MyReadWorkActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) mine.findViewById(R.id.lv_my_read_works)).getRefreshableView();
        // The pull-to-refresh list adds header and footer rows, so a count above their sum means
        // at least one reading row has arrived. Position getHeaderViewsCount is then the first of
        // them.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("远山", ((TextView) first.findViewById(R.id.tv_read_work_name)).getText().toString());
        // The date label is formatted yyyy-MM from the current clock, so a reading published now
        // falls in this month.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date()),
                ((TextView) first.findViewById(R.id.tv_lv_my_read_work_date)).getText().toString());
    }

    @Test
    public void worksLibraryOffersTheRecommendedAndOwnWorksToRead() throws Exception {
        ZuopingkuActivity lib = Robolectric.buildActivity(ZuopingkuActivity.class).setup().get();
        // Idling the main looper runs the fragment transactions from setup, so getFragments
        // returns the attached tabs.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView recommended = null, own = null;
        for (android.support.v4.app.Fragment f : lib.getSupportFragmentManager().getFragments()) {
            // Both fragments use the view id level_poet_detail_lv, so the fragment's class decides
            // which list is which.
            if (f instanceof TuijiansrFragment) recommended = f.getView().findViewById(R.id.level_poet_detail_lv);
            if (f instanceof ShirenzdFragment) own = f.getView().findViewById(R.id.level_poet_detail_lv);
        }
        RecyclerView rec = recommended, mine = own;
        waitFor(() -> rec.getAdapter().getItemCount() == 10 && mine.getAdapter().getItemCount() == 1);
        // the most praised first; 林间月's own work
        assertEquals("山海客", row(rec, 0, R.id.srname));
        assertEquals("远山", row(mine, 0, R.id.titlename));
        // 林间月 has one collected work: the collection opens
        waitFor(() -> {
            lib.findViewById(R.id.shouchang_rl).performClick();
            return shadowOf(lib).getNextStartedActivity() != null;
        });
    }

    /** 推荐诗作 pulled down loads the list again: a work praised since shows in its new place. */
    @Test
    public void recommendedWorksPulledDownAreLoadedAgain() throws Exception {
        ZuopingkuActivity lib = Robolectric.buildActivity(ZuopingkuActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView rec = null;
        for (android.support.v4.app.Fragment f : lib.getSupportFragmentManager().getFragments()) {
            if (f instanceof TuijiansrFragment) rec = f.getView().findViewById(R.id.level_poet_detail_lv);
        }
        RecyclerView list = rec;
        waitFor(() -> list.getAdapter().getItemCount() == 10 && "江雪".equals(row(list, 2, R.id.titlename)));
        // The praise for work 12 is posted directly, bypassing the UI, so only the list's reload
        // can show the new order.
        post("json/productionPraiseCount2.html", "accessToken=seedtoken1&id=12");
        // A down at y 10 and an up at y 400, 100 ms apart at x 100, make a 390-pixel downward drag
        // with no move events between. The test expects this drag to reload the list.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 100, android.view.MotionEvent.ACTION_UP, 100, 400, 0));
        waitFor(() -> "纳凉".equals(row(list, 2, R.id.titlename)));
    }
}

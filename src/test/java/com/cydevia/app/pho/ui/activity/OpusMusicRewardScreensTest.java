package com.cydevia.app.pho.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The composed-works backgrounds, the music chooser and the reward ranking. */
@RunWith(RobolectricTestRunner.class)
public class OpusMusicRewardScreensTest {

    /** The VIP rights list opens the composed-works backgrounds with its level as text: level 1 shows 4 rows, the last of 4 images. */
    @Test
    public void opusBackgroundsForLevel() {
        Intent in = new Intent().putExtra("type", "1");
        OpusActivity a = Robolectric.buildActivity(OpusActivity.class, in).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView lv = a.findViewById(R.id.opus_lv);
        assertEquals(4, lv.getAdapter().getCount());
        assertEquals(4, ((LinearLayout) lv.getAdapter().getView(3, null, lv)).getChildCount());
        assertEquals("合成作品背景", ((TextView) a.findViewById(R.id.textTitle)).getText().toString());
    }

    /** The reading screen opens the music chooser with its poem: the tracks list, a choice goes back with the track and the poem. */
    @Test
    public void chooseMusicListsTracksAndHandsBackChoice() throws Exception {
        standin.Backend.ensureStarted();
        Intent in = new Intent().putExtra("readid", "7").putExtra("content", "静夜思\n床前明月光");
        ChooseMusicActivity a = Robolectric.buildActivity(ChooseMusicActivity.class, in).setup().get();
        ListView lv = a.findViewById(R.id.choose_music_lv);
        for (int i = 0; i < 50 && lv.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("春江花月", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_song_name)).getText().toString());
        a.onClick(1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("com.cydevia.app.pho.ui.activity.read.ReadShouyeActivity", next.getComponent().getClassName());
        assertEquals("pho/music/gaoshan.mp3", next.getStringExtra("yypath"));
        assertEquals("高山流水", next.getStringExtra("yyposition"));
        assertEquals("7", next.getStringExtra("readid2"));
        assertEquals("静夜思\n床前明月光", next.getStringExtra("yycontent"));
    }

    /** The reward ranking shows its title and an empty list. */
    @Test
    public void rewardListTitle() {
        RewardListActivity a = Robolectric.buildActivity(RewardListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("打赏榜", ((TextView) a.findViewById(R.id.textTitle)).getText().toString());
        assertEquals(0, ((ListView) a.findViewById(R.id.list_reward)).getAdapter().getCount());
    }
}

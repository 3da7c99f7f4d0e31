/*
 * Requests the track list from the server on create and shows it through SongAdapter, which calls
 * onClick for a choice and onClick2 for a preview tap. One MediaPlayer field holds the preview: a
 * tap while it exists stops it, otherwise a new player streams the track's path and starts once
 * prepared. A choice stops the preview, starts ReadShouyeActivity with the track's file path and
 * name plus the poem extras copied from the incoming intent, and then closes this screen.
 * onDestroy also releases the player.
 */
package com.cydevia.app.pho.ui.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.read.ReadShouyeActivity;
import com.cydevia.app.pho.ui.activity.music.DownloadUtil;
import com.cydevia.app.pho.ui.adapter.SongAdapter;
import com.cydevia.app.pho.ui.beans.BackgroundMusic;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.util.HashMap;
import java.util.List;

/**
 * The background music chooser of the reading screens: lists the tracks, plays a preview, and on a
 * choice fetches the track and goes back to the reading screen with it (yypath, yyposition) and
 * the poem it was given (readid, imageAddress, names, content, picture size) as the yy* extras.
 */
public class ChooseMusicActivity extends BaseAty implements SongAdapter.OnItemClickListener {
    private List<BackgroundMusic.DataBean.ListBean> list;
    private MediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_music);
        ((TextView) findViewById(R.id.textTitle)).setText(R.string.choose_music_title);
        findViewById(R.id.imgReturn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        HashMap<String, Object> map = new HashMap<>();
        // A logged-in user sends the stored token; anyone else sends a fixed token.
        map.put("accessToken", SharedPrefrenceTools.getBolLogin(this) ? SharedPrefrenceTools.getToken(this) : "101010101010");
        RetrofitHelper.getInstance().postReturnString(Constant.READING_YINGYUE_JK, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String json) {
                // list is set only when this reply arrives, and the adapter that fires the clicks
                // is built from it, so the click handlers never run before list exists. A failed
                // request leaves the screen empty, since OnFailure does nothing.
                list = GsonUtil.getBeanFromJson(json, BackgroundMusic.class).getData().getList();
                SongAdapter adapter = new SongAdapter(list, ChooseMusicActivity.this);
                adapter.setOnItemClickListener(ChooseMusicActivity.this);
                ((ListView) findViewById(R.id.choose_music_lv)).setAdapter(adapter);
            }

            @Override
            public void OnFailure(String error) {
            }
        });
    }

    @Override
    public void onClick(int i) {
        stopPreview();
        Intent in = getIntent();
        Intent intent = new Intent(this, ReadShouyeActivity.class);
        // yypath is the track's file under pho/music as DownloadUtil names it from the URL;
        // startpath is that same relative path joined to the root of external storage.
        intent.putExtra("yypath", DownloadUtil.getNetMusicFileByUrl("pho/music", list.get(i).getPath()));
        intent.putExtra("startpath", Environment.getExternalStorageDirectory() + "/" + DownloadUtil.getNetMusicFileByUrl("pho/music", list.get(i).getPath()));
        intent.putExtra("yyposition", list.get(i).getName());
        // The incoming readid goes out as readid2, and imageAddress goes out under both
        // yyimageAddress and imageAddress. imggao and imgkuan become 0 when they are absent.
        intent.putExtra("readid2", in.getStringExtra("readid"));
        intent.putExtra("yyimageAddress", in.getStringExtra("imageAddress"));
        intent.putExtra("yyuserOneName", in.getStringExtra("userOneName"));
        intent.putExtra("yyuserTwoName", in.getStringExtra("userTwoName"));
        intent.putExtra("yycontent", in.getStringExtra("content"));
        intent.putExtra("imageAddress", in.getStringExtra("imageAddress"));
        intent.putExtra("imggao", in.getIntExtra("imggao", 0));
        intent.putExtra("imgkuan", in.getIntExtra("imgkuan", 0));
        startActivity(intent);
        // finish removes the chooser, so going back from the reading screen does not return here.
        finish();
    }

    @Override
    public void onClick2(int i, TextView songtext, ImageView type, SeekBar seek_bar) {
        // Any tap while a preview exists only stops it, even a tap on another row, so a second tap
        // is needed to play the new track.
        if (player != null) {
            stopPreview();
            return;
        }
        try {
            player = new MediaPlayer();
            player.setDataSource(list.get(i).getPath());
            // prepareAsync loads the stream without blocking the UI thread; playback starts in the
            // prepared callback.
            player.prepareAsync();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
        } catch (Exception e) {
            // If the path or the setup fails, the half-made player is released, so the next tap
            // starts fresh.
            stopPreview();
        }
    }

    private void stopPreview() {
        if (player != null) {
            // Releasing frees the player, and nulling the field marks that no preview is running,
            // which onClick2 checks.
            player.release();
            player = null;
        }
    }

    @Override
    protected void onDestroy() {
        stopPreview();
        super.onDestroy();
    }

    @Override
    public void handleMsg(Message msg) {
    }
}

/*
 * Plays a video from the "urlstring" intent extra in a VideoView, titled by the "title" extra,
 * with a cover image from "img_iv" shown until playback. Playback starts at once from onCreate;
 * when the player is prepared, the seek bar's maximum is set to the duration in milliseconds and a
 * Runnable on the main-thread handler starts polling every 500 ms, copying the position into the
 * bar and the elapsed-time text. Two image controls, anniu_img over the video and zhanting_img,
 * each toggle between pause and start and swap their images, and dragging the bar seeks. onDestroy
 * removes the polling Runnable from the handler.
 */
package com.cydevia.app.pho.ui.store;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.zackratos.ultimatebar.UltimateBar;

public class PlayActivity extends AppCompatActivity implements View.OnClickListener {
    private VideoView video_net;
    private ImageView anniu_img,video_img,zhanting_img;
    private Handler handler = new Handler();
    private SeekBar seekBar;
    private TextView textViewTime,textViewCurrentPosition;
    private String url,img_iv;
    private Bitmap firstFrame;
    /**
     * Reposts itself every 500 ms whatever the playback state, so polling stops only when
     * onDestroy removes it; while the video plays it also hides the cover image.
     */
    private Runnable runnable = new Runnable() {
        int buffer;
        @Override
        public void run() {
            if (video_net.isPlaying()) {
                video_img.setVisibility(View.GONE);
                int progress = video_net.getCurrentPosition();
                seekBar.setProgress(progress);
                // getBufferPercentage returns a value from 0 to 100, written as-is into the
                // secondary progress.
                buffer = video_net.getBufferPercentage();
                seekBar.setSecondaryProgress(buffer);
                textViewCurrentPosition.setText(time(video_net.getCurrentPosition()));
            }
            handler.postDelayed(runnable, 500);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        // Sets the status bar colour for this screen before the views are set up.
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(
                ContextCompat.getColor(this, R.color.color_word_black));
        initView();
        initNetVideo();
    }
    private void initView() {
        String title= getIntent().getStringExtra("title");
        String urlstring= getIntent().getStringExtra("urlstring");
        // The three extras are read with getStringExtra, so any extra that is absent comes back as
        // null.
        img_iv= getIntent().getStringExtra("img_iv");
        TextView name_tv=findViewById(R.id.title_name);
        name_tv.setText(title);
        ImageView fanhui_img=findViewById(R.id.fanhui_img);
        fanhui_img.setOnClickListener(this);
        url=urlstring;
        video_net = (VideoView) findViewById(R.id.video_net);
        anniu_img= (ImageView) findViewById(R.id.anniu_img);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        textViewTime = (TextView) findViewById(R.id.textViewTime);
        textViewCurrentPosition = (TextView) findViewById(R.id.textViewCurrentPosition);
        video_img= (ImageView) findViewById(R.id.video_img);
        // The cover image stays visible until the polling Runnable or a play or pause tap hides
        // it.
        Glide.with(PlayActivity.this).load(img_iv).asBitmap().into(video_img);
        zhanting_img= (ImageView) findViewById(R.id.zhanting_img);
        zhanting_img.setOnClickListener(this);
        Glide.with(PlayActivity.this).load("http://media.example/uploadPath/pho/shangcheng/80.png").asBitmap().into(zhanting_img);
    }

    /**
     * Grabs a frame on a worker thread, since reading the network source can block, then hands it
     * to mHandler to display on the main thread.
     */
    private void setFirstFrameDrawable(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                Map<String, String> headers = new HashMap();
                mmr.setDataSource(url, headers);//url是视频的网络地址。
                firstFrame = mmr.getFrameAtTime();//获取第一帧
                mHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Created from a field initializer, so it is bound to the main looper and its handleMessage
     * can touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            video_img.setVisibility(View.VISIBLE);
            video_img.setImageBitmap(firstFrame);
        }
    };
    /**播放网络视频*/
    private void initNetVideo() {
        // initView must run first, because it sets url and looks up every view used here.
        video_net.setVideoPath(url);
        anniu_img.setOnClickListener(this);
        video_net.setOnClickListener(this);
        video_net.start();
        anniu_img.setVisibility(View.GONE);
        video_net.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                Glide.with(PlayActivity.this).load("http://media.example/uploadPath/pho/shangcheng/95.png").asBitmap().into(anniu_img);
                anniu_img.setVisibility(View.VISIBLE);
                Glide.with(PlayActivity.this).load("http://media.example/uploadPath/pho/shangcheng/81.png").asBitmap().into(zhanting_img);
            }
        });
        // The duration is known only after preparation, so the bar's range, the total-time text
        // and the first polling run all wait for this callback.
        video_net.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                handler.postDelayed(runnable, 0);//发送消息
                // With the maximum in milliseconds, a progress value is a playback position; for a
                // 90,000 ms video, halfway on the bar is 45,000.
                seekBar.setMax(video_net.getDuration());
                textViewTime.setText(time(video_net.getDuration()));
            }
        });
        // The loop checks isPlaying before each pass and ends the first time it is false,
        // including on the very first check.
        new Thread(){
            @Override
            public void run() {
                try {
                    while (true&&video_net.isPlaying()) {
                        int msg = video_net.getCurrentPosition();
                        int progress1 = msg;
                        seekBar.setProgress(progress1);
                        sleep(500);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Progress is in milliseconds because onPrepared set the maximum to the duration, so
            // it can go straight to seekTo.
            int progress = seekBar.getProgress();

            // Playing or paused, the video goes to where the bar was left.
            video_net.seekTo(progress);
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fanhui_img:
                finish();
                break;
            // A tap on the video while it plays shows anniu_img and hides it again after 3 s if
            // playback is still going; a tap while not playing just shows it.
            case R.id.video_net://显示隐藏按钮
                if (video_net.isPlaying()){
                    if (anniu_img.getVisibility()==View.VISIBLE ){

                    }else {
                        anniu_img.setVisibility(View.VISIBLE);
                        Glide.with(PlayActivity.this).load("http://media.example/uploadPath/pho/shangcheng/78.png").asBitmap().into(anniu_img);
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (video_net.isPlaying()){
                                    anniu_img.setVisibility(View.GONE);
                                }
                            }
                        }, 3000);
                    }
                }else {
                    anniu_img.setVisibility(View.VISIBLE);
                }
                break;
            // Toggles playback. Pausing leaves anniu_img visible with a new image, and starting
            // hides it, reposts the polling Runnable and sets the bar's maximum again.
            case R.id.anniu_img://开始播放暂停按钮图片切换
                video_img.setVisibility(View.GONE);
                    if (video_net.isPlaying()){
                        anniu_img.setVisibility(View.VISIBLE);
                        video_net.pause();
                        Glide.with(PlayActivity.this).load("http://media.example/uploadPath/pho/shangcheng/81.png").asBitmap().into(zhanting_img);
                        Glide.with(PlayActivity.this).load("http://media.example/uploadPath/pho/shangcheng/79.png").asBitmap().into(anniu_img);
                    }else {
                        Glide.with(PlayActivity.this).load("http://media.example/uploadPath/pho/shangcheng/80.png").asBitmap().into(zhanting_img);
                        handler.postDelayed(runnable, 0);//发送消息
                        seekBar.setMax(video_net.getDuration());
                        video_net.start();
                        anniu_img.setVisibility(View.GONE);
                    }
                    break;
            // Same toggle as anniu_img, except that pausing here loads a new image into anniu_img
            // but leaves its visibility as it was.
            case R.id.zhanting_img://开始播放暂停按钮图片切换
                video_img.setVisibility(View.GONE);
                if (video_net.isPlaying()){
                    video_net.pause();
                    Glide.with(PlayActivity.this).load("http://media.example/uploadPath/pho/shangcheng/81.png").asBitmap().into(zhanting_img);
                    Glide.with(PlayActivity.this).load("http://media.example/uploadPath/pho/shangcheng/79.png").asBitmap().into(anniu_img);
                }else {
                    handler.postDelayed(runnable, 0);//发送消息
                    seekBar.setMax(video_net.getDuration());
                    video_net.start();
                    anniu_img.setVisibility(View.GONE);
                    Glide.with(PlayActivity.this).load("http://media.example/uploadPath/pho/shangcheng/80.png").asBitmap().into(zhanting_img);
                }
                break;
            default:break;
        }
    }
    /**格式化时间*/
    protected String time(long time) {
        // Treats the value as epoch milliseconds and prints minutes and seconds only, so hours are
        // dropped; with a default time zone on a whole-hour offset, 125,000 ms gives "02:05".
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return format.format(calendar.getTime());
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the self-reposting Runnable would keep running after the activity is gone
        // and keep reading its VideoView.
        handler.removeCallbacks(runnable);
    }
}

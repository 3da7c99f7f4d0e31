/*
 * Records a voice take over optional background music for a poem card whose text, pictures and
 * picture credit arrive as intent extras. initData prepares the picked soundtrack in mMediaPlayer,
 * or shows a prompt text when none was picked. The record button checks that text to choose
 * between a warning dialog and initRecording. initRecording toggles between startRecord and
 * stopRecord, which share mediaRecorder and write each take to a new AMR file held in soundFile,
 * and shiting plays that file back through a second player. onDestroy releases the music player.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.SoundtrackInfo;

import java.io.File;
import java.io.IOException;

public class TapeDefaultActivity extends BaseAty implements View.OnClickListener {

    private ImageView iv_tape_fan;
    private ImageView iv_tape_photo;
    private ImageView item_logo;
    private TextView item_pic_name;
    private TextView tapedefault_content;
    private boolean isBiggest = false;
    private int currentStatus = 0;
    private SeekBar tapedefault_seekbar;
    private ImageView luyin_img;
    private LinearLayout all;
    private TextView mTextYYname;
    /**
     * Background music for the take. It is null when none was picked, when loading failed, or once
     * the track has played to its end.
     */
    private MediaPlayer mMediaPlayer;
    private TextView tv_xuanzhe_music;
    private LinearLayout xuanzemusic_linear;
    private MediaRecorder recorder;
    private int recBufSize;
    private String mFileName;
    private long mStartingTimeMillis;
    private long mElapsedMillis;
    private int mTimeCounter = -1;
    /**
     * File of the latest take, replaced by each successful startRecord call; shiting plays
     * whatever it points to.
     */
    private File soundFile;
    /**
     * A separate player for listening back, so playback never changes the state of the music in
     * mMediaPlayer.
     */
    private MediaPlayer player;
    private ImageView mConglu;
    private ImageView shiting;
    /**
     * True between a successful start and the next stop tap; initRecording uses it to pick start
     * or stop.
     */
    private boolean isStart = false;
    private MediaRecorder mRecorder;
    private String mFilePath;
    /**
     * Non-null only while a take is recording: startRecord sets it, and stopRecord or a failed
     * start clears it.
     */
    private MediaRecorder mediaRecorder;
    private AudioRecord mAudioRecord;
    public final static int AUDIO_SOURCE = 0x1;
    private static final int FREQUENCY = 16000;
    private static final int CHANNELCONGIFIGURATION = AudioFormat.CHANNEL_IN_MONO;
    private static final int AUDIOENCODING = AudioFormat.ENCODING_PCM_16BIT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tape_default);
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // The soundtrack picked earlier; when the extra is absent this is null and the prompt
        // branch runs.
        SoundtrackInfo yyposition = (SoundtrackInfo) intent.getSerializableExtra("yyposition");

        if (yyposition!=null){
            mTextYYname.setText(yyposition.getName());
            String path = yyposition.getPath();

            mMediaPlayer = new MediaPlayer();
            try {
                mMediaPlayer.setDataSource(path);
                // prepare blocks until the track is ready, so start() can begin the music at the
                // same moment as the recording.
                mMediaPlayer.prepare();
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // After the track ends it is released and cleared, so later takes record
                        // without music and onDestroy skips it.
                        mMediaPlayer.stop();
                        mMediaPlayer.release();
                        mMediaPlayer = null;
                    }
                });

            } catch (IOException e) {
                // Music that can't be read leaves the take without it, as start() can't run.
                mMediaPlayer.release();
                mMediaPlayer = null;
            }

        }else {
            // onClick compares the label against this exact text to tell that no music was picked,
            // so the two must change together.
            mTextYYname.setText("选择背景音乐");
        }


        //content
       String  content=intent.getStringExtra("content");
        tapedefault_content.setText(content);
        //imageAddress
        String imageAddress=intent.getStringExtra("imageAddress");
        Glide.with(this).load(imageAddress).into(iv_tape_photo);
        //poemImage
        String poemImage = getIntent().getStringExtra("poemImage");
        Glide.with(this).load(poemImage).into(item_logo);
        //userOneName
        String userOneName = getIntent().getStringExtra("userOneName");
        // String concatenation turns a missing extra into the text "null" after the prefix.
        item_pic_name.setText("图："+userOneName);



    }

    private void initView() {
        mTextYYname = (TextView) findViewById(R.id.textYYname);
        mConglu = (ImageView) findViewById(R.id.conglu);
        shiting = (ImageView) findViewById(R.id.shiting);

        iv_tape_fan = (ImageView) findViewById(R.id.iv_tape_fan);
        iv_tape_fan.setOnClickListener(this);

        iv_tape_photo = (ImageView) findViewById(R.id.iv_tape_photo);
        iv_tape_photo.setOnClickListener(this);

        item_logo = (ImageView) findViewById(R.id.item_logo);
        item_logo.setOnClickListener(this);

        item_pic_name = (TextView) findViewById(R.id.item_pic_name);
        item_pic_name.setOnClickListener(this);
        tapedefault_content = (TextView) findViewById(R.id.tapedefault_content);
        tapedefault_content.setOnClickListener(this);

        xuanzemusic_linear = (LinearLayout) findViewById(R.id.xuanzemusic_linear);
        xuanzemusic_linear.setOnClickListener(this);


        tapedefault_seekbar = (SeekBar) findViewById(R.id.tapedefault_seekbar);
        tapedefault_seekbar.setOnClickListener(this);
        luyin_img = (ImageView) findViewById(R.id.luyin_img);
        luyin_img.setOnClickListener(this);
        all = (LinearLayout) findViewById(R.id.all);
        all.setOnClickListener(this);

        // Created once and reused; shiting resets it before each playback.
        player = new MediaPlayer();



    }


    @Override
    public void handleMsg(Message msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tape_fan:
                finish();
                break;

            case R.id.luyin_img:
                // While the label still shows the prompt, a tap only opens the dialog and no
                // recording starts.
                if (mTextYYname.getText().equals("选择背景音乐")){
                    initDialog();
                }else {
                    initRecording();
                }


                break;
            case R.id.xuanzemusic_linear:
                startActivity(new Intent(getApplicationContext(), ChooseMusicActivity.class));
                break;
        }

    }

    /**
     * Toggles recording. The first tap starts it with the picked music; the next tap stops both and
     * shows the conglu and shiting buttons.
     */
    private void initRecording() {
        if (!isStart) {
            startRecord();
            // startRecord leaves mediaRecorder null when prepare or start fails. isStart then
            // stays false, so the next tap tries to start again instead of stopping.
            isStart = mediaRecorder != null;
            // The picked music plays under the take from its start.
            if (isStart && mMediaPlayer != null) {
                mMediaPlayer.start();
            }
        } else {
            mConglu.setVisibility(View.VISIBLE);
            shiting.setVisibility(View.VISIBLE);
            stopRecord();
            isStart = false;
            if (mMediaPlayer != null) {
                // Rewinding to 0 lets the next take start the music from its beginning.
                mMediaPlayer.pause();
                mMediaPlayer.seekTo(0);
            }
        }
        // Each toggle sets the listener again and replaces the previous one. shiting only becomes
        // visible after the first stop.
        shiting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (player != null) {
                    // reset returns the player to the idle state that setDataSource requires, so
                    // the same player can load each new take.
                    player.reset();
                    try {
                        // File.toString gives the file's path, that is, the sounds directory plus
                        // the millisecond-based name.
                        player.setDataSource(String.valueOf(soundFile));
                        player.prepare();
                        player.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }



            }
        });


    }

    /**
     * MediaRecorder.stop() throws a RuntimeException when no audio was captured after start; the
     * recorder is released all the same. Setting the field to null lets startRecord build a new
     * recorder.
     */
    private void stopRecord() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    private void startRecord() {
        // A second call while a take is running does nothing, because the recorder already exists.
        if (mediaRecorder == null) {
            File dir = new File(Environment.getExternalStorageDirectory(), "sounds");
            if (!dir.exists()) {
                dir.mkdirs();//创建此抽象路径名指定的目录，包括所有必需但不存在的父目录。注意，如果此操作失败，它可能已成功创建了一些必需的父目录。
            }

            //文件创建的过程
            soundFile = new File(dir, System.currentTimeMillis() + ".amr");
            if (!soundFile.exists()) {
                try {
                    soundFile.createNewFile();//如果此抽象路径名指定的文件不存在，则原子该命名文件并返回true 。
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            //实例化录音MediaRecorder对象
            mediaRecorder = new MediaRecorder();
            //下面两个方法的调用顺序是固定的不能变
            //第一步调用这个方法
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);//从麦克风采集声音数据
            //第二步调用这个方法
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_WB);//设置为AMR_WB格式
            // MediaRecorder needs the encoder set after setOutputFormat and before prepare.
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB);//设置音频编码
            //第3步调用这个方法,设置录音保存的文件
            mediaRecorder.setOutputFile(soundFile.getAbsolutePath());
            //准备工作
            try {
                mediaRecorder.prepare();//准备录制
                mediaRecorder.start();
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                mediaRecorder.release();
                mediaRecorder = null;
            }
        }
    }

    private void initDialog() {
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.layoutaler, null);
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        // The dialog can't be cancelled, so back presses and outside taps are ignored and only the
        // qued view closes it.
        dialog.setCancelable(false);
        TextView qued = (TextView) dialogView.findViewById(R.id.qued);
        qued.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void setFileNameAndPath(){
    }

    public void startRecording(){
        setFileNameAndPath();
        // Records AAC in an MPEG-4 container, with one channel at 44100 Hz and 192000 bit/s, to
        // mFilePath. It stamps the start time for stopRecording.
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mRecorder.setOutputFile(mFilePath);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mRecorder.setAudioChannels(1);
        mRecorder.setAudioSamplingRate(44100);
        mRecorder.setAudioEncodingBitRate(192000);

        try {
            mRecorder.prepare();
            mRecorder.start();
            mStartingTimeMillis = System.currentTimeMillis();
        }catch (IOException e) {
            Log.e("ImageViewTouchBase", "prepare() failed");
        }
    }

    public void stopRecording(){
        mRecorder.stop();
        // The length is wall-clock time between start and stop; for example, a start at 1000 ms
        // and a stop at 6500 ms stores 5500.
        mElapsedMillis = System.currentTimeMillis() - mStartingTimeMillis;
        mRecorder.release();
        // The path and length go into the private "sp_name_audio" preferences, and apply writes
        // them in the background.
        getSharedPreferences("sp_name_audio", MODE_PRIVATE)
                .edit()
                .putString("audio_path", mFilePath)
                .putLong("elpased", mElapsedMillis)
                .apply();
        mRecorder = null;
    }
}

/*
 * Previews a recording against its accompaniment track, then mixes and uploads the pair. onCreate
 * reads the recording path, the accompaniment path, output paths and the recording length from the
 * Intent. It cuts the accompaniment MP3 to that length for a quiet MediaPlayer, and loads the raw
 * recording bytes off the main thread for a 44100 Hz mono 16-bit AudioTrack. The play button
 * starts both players together while a main-thread loop moves the seek bar. Sending runs a fixed
 * chain: DecodeMusicFile, then decodeSuccess starts BeginComposeAudio, then composeSuccess uploads
 * the mixed file and opens ReadShiGeSYActivity on a 200 status.
 */
package com.cydevia.app.pho.ui.activity.read;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.AppManager;
import com.cydevia.app.pho.ui.activity.BaseAty;
import com.cydevia.app.pho.ui.activity.Function.AudioFunction;
import com.cydevia.app.pho.ui.activity.Function.CommonFunction;
import com.cydevia.app.pho.ui.activity.Function.Constants;
import com.cydevia.app.pho.ui.activity.Function.FileFunction;
import com.cydevia.app.pho.ui.activity.Function.Interface.ComposeAudioInterface;
import com.cydevia.app.pho.ui.activity.Function.Interface.DecodeOperateInterface;
import com.cydevia.app.pho.ui.activity.Function.Interface.VoicePlayerInterface;
import com.cydevia.app.pho.ui.activity.Function.Mp3Utils;
import com.cydevia.app.pho.ui.activity.music.AudioMsg;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.fragment.RongYuFragment;
import com.cydevia.app.pho.ui.network.AsyncUploadMp3Task;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.zackratos.ultimatebar.UltimateBar;

/**
 * Implements the decode, voice-player and compose callback interfaces itself, so it passes this to
 * AudioFunction and receives each stage's result in the methods below.
 */
public class ReadShitingActivity extends BaseAty implements View.OnClickListener, DecodeOperateInterface, VoicePlayerInterface, ComposeAudioInterface {
    private Integer userId;
    MediaPlayer mediaPlayer;
    private ImageView mImg_start;
    private SeekBar mSeekbar_shiting, mSeekbar_yuanying, mSeekbar_banzhou;
    private TextView tv_data;
    private String tv_kaisdata;
    /**
     * Acts only on UPDATE_PROGRESS messages; each one runs updateProgress, which sends the next
     * one, so a single message keeps the loop running.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //更新进度
            if (msg.what == UPDATE_PROGRESS) {
                updateProgress();
            }
        }
    };
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, "android.Permission.MANAGE_EXTERNAL_STORAGE"};
    //Request code for read and write sdcard
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    public static float VoiceBackgroundWeight = 0.1f;
    public static float VoiceWeight = 1f;
    /**
     * Added to recordtime for the decode end point on send, so for recordtime 30 the accompaniment
     * is decoded from 0 to 32.
     */
    public static final int MusicCutEndOffset = 2;

    private static final int UPDATE_PROGRESS = 0;
    private String readyy, readshiting, decode_path, compose_path, test_path;
    private int recordtime;
    private Dialog dialog;
    byte[] recordData;
    private String token, readid, yyshigetitle;
    private File file;
    private LinearLayout ll_yy1;
    /**
     * True while the user drags the playback seek bar; the progress loop skips setProgress during
     * that time so the thumb is not pulled away from the finger.
     */
    private boolean isStartTrackingTouch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_shiting);
        AppManager appManager = new AppManager();
        appManager.addActivity(this);
        new UltimateBar(this)
                .setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // Any of these extras is null if the caller omits it, and recordtime falls back to 0.
        readshiting = intent.getStringExtra("readshiting");
        readyy = intent.getStringExtra("readyy");
        decode_path = getIntent().getStringExtra("decode_path");
        compose_path = getIntent().getStringExtra("compose_path");
        recordtime = getIntent().getIntExtra("recordtime", 0);
        readid = getIntent().getStringExtra("readid");
        yyshigetitle = getIntent().getStringExtra("yyshigetitle");
        tv_kaisdata = getIntent().getStringExtra("tv_kaisdata");
        mSeekbar_shiting = (SeekBar) findViewById(R.id.seekbar_shiting);
        mSeekbar_yuanying = (SeekBar) findViewById(R.id.seekbar_yuanying);
        mSeekbar_banzhou = (SeekBar) findViewById(R.id.seekbar_banzhou);
        //截取伴奏音频
        String s = Mp3Utils.splitData(readyy);
        List<Integer> mp3_frame_index = Mp3Utils.initMP3Frame(s);
        // When initMP3Frame returns null no cut is made and test_path stays null, which is what
        // initData then hands to the MediaPlayer.
        if (mp3_frame_index != null) {
            // The cut end is 85 once recordtime reaches 89, otherwise recordtime itself: 100 gives
            // 85, 88 gives 88 and 60 gives 60.
            if (recordtime >= 89) {
                test_path = Mp3Utils.CutingMp3(s, "cut_audio", mp3_frame_index, 0, 85);
            } else {
                test_path = Mp3Utils.CutingMp3(s, "cut_audio", mp3_frame_index, 0, recordtime);
            }
        }
        mShitingfile = new File(readshiting);
        mSeekbar_banzhou.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Log.e("onStartTrackingTouch", "kaishi");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.e("onStopTrackingTouch", "tingzhi");
            }

        });
        mSeekbar_yuanying.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mSeekbar_shiting.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            //开始拖动滑块，暂停进度刷新
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isStartTrackingTouch = true;
            }

            //停止拖动滑块，恢复进度刷新
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isStartTrackingTouch = false;
            }
        });
        initView();
        initRecordData();
        // initData depends on test_path computed above, so it must stay after the cut.
        initData();
    }

    AudioTrack audioTrack;

    /**
     * EventBus delivers this on the main thread between register in onCreate and unregister in
     * onDestroy. Messages with an empty msg field are dropped, and only the audio_action_mix type
     * is handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveAudioMsg(AudioMsg msg) {
        if (msg == null || TextUtils.isEmpty(msg.msg))
            return;
        switch (msg.type) {
            case "audio_action_mix":
                mCurPath = msg.path;
                playAudio(mCurPath);
                break;
        }

    }

    private String mCurPath;

    private void playAudio(String path) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + path), "audio/*");
            startActivity(intent);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    private File mShitingfile;

    /**
     * Wires the title bar and player controls to onClick and shows the logged-in user's avatar and
     * name.
     */
    private void initView() {
        ((TextView) findViewById(R.id.hec))
                .setOnClickListener(this);
        ((TextView) findViewById(R.id.textTitle))
                .setText("试听");
        ((ImageView) findViewById(R.id.imgReturn))
                .setOnClickListener(this);
        TextView txtSend = (TextView) this.findViewById(R.id.txtSend);
        txtSend.setVisibility(View.VISIBLE);
        txtSend.setText("发送");
        txtSend.setOnClickListener(this);
        Button buttonn = (Button) findViewById(R.id.buttonbof);
        RoundImageView img_toux = (RoundImageView) findViewById(R.id.img_toux);
        TextView tv_namesr = (TextView) findViewById(R.id.tv_namesr);
        tv_data = (TextView) findViewById(R.id.tv_data);
        mImg_start = (ImageView) findViewById(R.id.img_start);
        mImg_start.setOnClickListener(this);
        TextView hec_bf = (TextView) findViewById(R.id.hec_bf);
        hec_bf.setOnClickListener(this);
        ll_yy1 = (LinearLayout) findViewById(R.id.ll_yy);
        //头像昵称
        userId = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getUserId();
        String headbongi = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getHead();
        String headthird = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getThirdHead();
        String name = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getName();
        // The avatar prefers the app's own head path joined to Constant.URL_BASE. It falls back to
        // the third-party head URL when that path is empty or just "/", and then to the default
        // drawable.
        if (TextUtils.isEmpty(headbongi) || headbongi.equals("/")) {
            if (!TextUtils.isEmpty(headthird)) {
                LoadImage.LoadPic(headthird, img_toux, false);
            } else {
                img_toux.setImageResource(R.drawable.def_head);
            }
        } else {
            LoadImage.LoadPic(Constant.URL_BASE + headbongi, img_toux, false);
        }
        tv_namesr.setText(name);
        if (!TextUtils.isEmpty(tv_kaisdata)) {
            tv_data.setText(tv_kaisdata);
        }
    }

    /**
     * Prepares the cut accompaniment synchronously at 0.1 volume on both channels, quieter than
     * the AudioTrack, which is set to full volume. The error listener returns true, marking errors
     * as handled so the completion listener is not called after one. An IOException from
     * setDataSource or prepare is only printed and leaves the player unprepared.
     */
    private void initData() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setVolume(0.1f, 0.1f);
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(test_path);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.i("mediaplay:", mp.toString());

                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    return true;
                }
            });
            mediaPlayer.prepare();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * If the recording file is missing it only shows a toast, leaving recordData and audioTrack
     * null, so the play button then does nothing. Otherwise the whole file is read into memory on
     * a background thread and the AudioTrack is built afterwards on the main thread.
     */
    private void initRecordData() {
        File fileShit = new File(readshiting);
        if (!fileShit.exists()) {
            Toast.makeText(this, "录音文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        AsyncTask<Void, Void, Void> ayn = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                InputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(new File(readshiting));
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    byte[] buffer = new byte[2048];
                    // Reads 2048 bytes at a time until read returns -1, so a 1 MB file ends up as
                    // one 1 MB array.
                    for (int len; (len = inputStream.read(buffer)) != -1; ) {
                        outputStream.write(buffer, 0, len);
                    }
                    recordData = outputStream.toByteArray();
                    outputStream.close();
                    inputStream.close();
                } catch (IOException e) {
                    // On a read error recordData stays null while onPostExecute still builds the
                    // track; the null check in onClick keeps play from starting.
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Releases a track left from an earlier load before replacing the field, so only
                // one native AudioTrack is held.
                if (audioTrack != null) {
                    audioTrack.release();
                    audioTrack = null;
                }
                int steamType = AudioManager.STREAM_MUSIC;
                int saiRateInHz = 44100;
                int channelConfig = AudioFormat.CHANNEL_OUT_MONO;
                int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
                // The bytes are played as raw 16-bit mono PCM at 44100 Hz with the smallest buffer
                // the device allows. MODE_STREAM means data is pushed with write at play time
                // rather than loaded up front.
                int bufferSizeInBytes = AudioTrack.getMinBufferSize(saiRateInHz,
                        channelConfig, audioFormat);
                audioTrack = new AudioTrack(steamType, saiRateInHz, channelConfig,
                        audioFormat, bufferSizeInBytes, AudioTrack.MODE_STREAM);
                audioTrack.setStereoVolume(1.0f, 1.0f);
            }
        };
        ayn.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgReturn:
                mImg_start.setImageResource(R.drawable.shitingkais);
                if (mediaPlayer.isPlaying()) {
                    //停止
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                    }
                }
                // The state check is needed because AudioTrack.stop throws IllegalStateException
                // on a track that was not initialized.
                if (audioTrack != null && audioTrack.getState() == audioTrack.STATE_INITIALIZED) {
                    audioTrack.stop();
                }
                finish();
                break;
            case R.id.img_start:
                // Waits until initRecordData has both read the recording and created the track.
                if (audioTrack == null || recordData == null) {
                    break;
                }
                mImg_start.setImageResource(R.drawable.shitingzping);
                Boolean bool = false;
                // Runs off the main thread because write in stream mode blocks until all bytes are
                // queued, so the progress loop below is posted only after that write returns.
                new Thread() {
                    @Override
                    public void run() {
                        mImg_start.setClickable(bool);
                        // The two players are started back to back so the accompaniment and the
                        // recording begin together.
                        mediaPlayer.start();
                        audioTrack.play();
                        audioTrack.write(recordData, 0, recordData.length);
                        // The runnable re-posts itself every 1000 ms until the activity is
                        // destroyed; an earlier loop is removed before a new one starts. It reads
                        // the player on the main thread, where onDestroy releases it.
                        handler.removeCallbacksAndMessages(null);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isDestroyed()) {
                                    return;
                                }
                                mSeekbar_shiting.setMax(mediaPlayer.getDuration());
                                //拖动时不刷新进度条
                                if (!isStartTrackingTouch) {
                                    mSeekbar_shiting.setProgress(mediaPlayer.getCurrentPosition());
                                }
                                handler.postDelayed(this, 1000);
                            }
                        });
                    }
                }.start();
                // This local Handler shadows the field, so onDestroy does not cancel what it
                // posts. After recordtime seconds, 30000 ms for 30, it makes the button clickable
                // again, since bool is false and !bool is true, and restores the play icon.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mImg_start.setClickable(!bool);
                        mImg_start.setImageResource(R.drawable.shitingkais);
                    }
                }, recordtime * 1000);
                break;
            // Stops playback and shows a non-cancelable progress dialog, then starts the decode
            // stage; the dialog is closed in composeSuccess or composeFail.
            case R.id.txtSend:
                mImg_start.setImageResource(R.drawable.shitingkais);
                if (mediaPlayer.isPlaying()) {
                    //停止
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                    }
                }
                if (audioTrack != null && audioTrack.getState() == audioTrack.STATE_INITIALIZED) {
                    audioTrack.stop();
                }
                View dlgview = LayoutInflater.from(this)
                        .inflate(R.layout.dlgheclayout, null);
                dialog = new Dialog(this, R.style.dialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(dlgview);
                dialog.setCancelable(false);
                TextView tv_name = (TextView) dlgview.findViewById(R.id.tv_name_dl);
                tv_name.setText("发送中，请稍后...");
                dialog.show();
                Log.e("decode_path", decode_path);
                // Decodes the accompaniment at external storage root plus "/" plus readyy into
                // decode_path, from 0 to recordtime plus MusicCutEndOffset.
                AudioFunction.DecodeMusicFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + readyy, decode_path, 0, recordtime + MusicCutEndOffset,
                        this);
                break;
        }
    }

    /**
     * Uses the same stop sequence as the return button, then lets default back handling finish the
     * activity.
     */
    @Override
    public void onBackPressed() {
        mImg_start.setImageResource(R.drawable.shitingkais);
        if (mediaPlayer.isPlaying()) {
            //停止
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
        }
        if (audioTrack != null && audioTrack.getState() == audioTrack.STATE_INITIALIZED) {
            audioTrack.stop();
        }
        super.onBackPressed();
    }

    /**
     * Clears the field handler before releasing the players. EventBus unregister pairs with
     * register in onCreate, and after the releases neither player field may be used.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (audioTrack != null) {
            audioTrack.release();
        }
        super.onDestroy();
    }

    @Override
    public void updateDecodeProgress(int progress) {

    }

    /**
     * Second stage of the send chain: mixes the recording with the decoded accompaniment into
     * compose_path and reports through composeSuccess or composeFail. The weights come from
     * Constants, not from this class's static fields of the same names.
     */
    @Override
    public void decodeSuccess() {
        AudioFunction.BeginComposeAudio(readshiting, decode_path, compose_path, false, Constants.VoiceWeight, Constants.VoiceBackgroundWeight,
                -88200, this);
    }

    @Override
    public void decodeFail() {

    }

    @Override
    public void playVoiceBegin() {

    }

    @Override
    public void handleMsg(Message msg) {

    }

    @Override
    public void playVoiceFinish() {

    }

    @Override
    public void playVoiceFail() {

    }

    private MediaPlayer player, player2;
    private String pathyy;

    /**
     * Moves the seek bar to the service player's position and schedules the next UPDATE_PROGRESS
     * message 500 ms later, until onDestroy clears the handler. musicControl has to be set before
     * the first message arrives.
     */
    private void updateProgress() {
        int currenPostion = musicControl.getCurrenPostion();
        mSeekbar_shiting.setProgress(currenPostion);
        handler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 500);
    }

    private ReadsMyService.MyBinder musicControl;

    @Override
    public void updateComposeProgress(int progress) {

    }

    /**
     * Closes the dialog, then uploads only if the mixed file exists. The title sent is
     * yyshigetitle and tv_kaisdata joined by a slash, so "A" and "B" give "A/B". A non-200 status
     * shows a failure toast and an empty reply does nothing. Inside the callback, this is the
     * anonymous callback, so the toast tag is its class name.
     */
    @Override
    public void composeSuccess() {
        dialog.dismiss();
        if (FileFunction.IsFileExists(compose_path)) {
            new AsyncUploadMp3Task(new AsyncUploadMp3Task.CallbackUploadMP3() {
                @Override
                public void success(String jsonz) {
                    Log.e("jsonzz", jsonz);
                    if (!TextUtils.isEmpty(jsonz)) {
                        if (JsonTools.getStatus(getApplicationContext(), jsonz).getStatus() == 200) {
                            CommonFunction.showToast("发送成功！", this.getClass().getSimpleName());
                            Intent intent = new Intent(ReadShitingActivity.this, ReadShiGeSYActivity.class);
                            startActivity(intent);
                        } else {
                            CommonFunction.showToast("发送失败！", this.getClass().getSimpleName());
                        }

                    }

                }
            }, showtoken(), "" + readid, yyshigetitle + "/" + tv_kaisdata, compose_path, Constant.READ_FABU_JK).execute("");
        }
    }

    private void fabu() {
        startActivity(new Intent(this, RongYuFragment.class));
    }

    /**
     * Returns the saved token when logged in, otherwise a fixed literal string.
     */
    private String showtoken() {
        if (SharedPrefrenceTools.getBolLogin(this)) {
            String token = SharedPrefrenceTools.getToken(this);
            return token;
        } else {
            String token = "101010101010";
            return token;
        }
    }

    /**
     * Closes the send dialog that onClick opened and reports the failure.
     */
    @Override
    public void composeFail() {
        dialog.dismiss();
        CommonFunction.showToast("合成失败", this.getClass().getSimpleName());
    }

}

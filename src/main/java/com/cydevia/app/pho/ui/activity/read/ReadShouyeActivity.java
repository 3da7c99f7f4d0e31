/*
 * Runs a read-aloud recording screen: it shows a work passed in through the intent (an image, two
 * credited names and text), plays a chosen background track and records the user's voice to a PCM
 * file, then offers a re-record or a move to a preview screen. onCreate shows a headset hint
 * dialog, binds views in initView, then initData reads the extras, lays out the work card and
 * fixes the working file paths. A tap on the record button passes a permission request into
 * csRecording, which starts the track, a once-per-second progress loop and VoiceFunction
 * recording. The recorder callbacks keep recordVoiceBegin, recordTime and actualRecordTime in
 * step, and handleMsg turns a work-detail reply tagged 258 into a one-item list.
 */
package com.cydevia.app.pho.ui.activity.read;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.AppManager;
import com.cydevia.app.pho.ui.activity.BaseAty;
import com.cydevia.app.pho.ui.activity.ChooseMusicActivity;
import com.cydevia.app.pho.ui.activity.Function.CommonFunction;
import com.cydevia.app.pho.ui.activity.Function.FileFunction;
import com.cydevia.app.pho.ui.activity.Function.Interface.DecodeOperateInterface;
import com.cydevia.app.pho.ui.activity.Function.Interface.VoicePlayerInterface;
import com.cydevia.app.pho.ui.activity.Function.Interface.VoiceRecorderOperateInterface;
import com.cydevia.app.pho.ui.activity.Function.Variable;
import com.cydevia.app.pho.ui.activity.Function.VoiceFunction;
import com.cydevia.app.pho.ui.activity.HeadsetDetectReceiver;
import com.cydevia.app.pho.ui.beans.BooleanBean;
import com.cydevia.app.pho.ui.beans.NewWorksBean;
import com.cydevia.app.pho.ui.beans.SoundtrackInfo;
import com.cydevia.app.pho.ui.beans.gsonbean.ProductionData;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ShowDialogTools;
import com.cydevia.app.pho.ui.tools.SystemTools;
import com.cydevia.app.pho.ui.tools.ToastTools;
import com.cydevia.app.pho.ui.utils.RequestPermissionUtilKt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * The three interfaces make this activity the callback target for the voice recorder, voice
 * playback and decoding; only the recorder callbacks do any work here.
 */
public class ReadShouyeActivity extends BaseAty implements View.OnClickListener, VoiceRecorderOperateInterface, VoicePlayerInterface, DecodeOperateInterface {

    /**
     * Static so the seek bar can be reached without an instance; the progress loop in csRecording
     * writes the player position into it.
     */
    private static SeekBar mMusic_progress;
    /**
     * Set at the end of initData and handed to VoiceFunction.StartRecordVoice as the object that
     * receives the recorder callbacks, so recording must not start before initData has run.
     */
    private static ReadShouyeActivity instance;
    private LinearLayout mLl_dianji, mLl_xuanyy, mLl_scoll;
    private RelativeLayout relHa;
    private TextView mTv_yyname, mTv_title_sg, mTv_zz, mTv_neir, mTv_chonglu, mTv_shiting;
    private ImageView mImg_luying, mImg_beij, mImg_chonglu, mImg_shiting;
    /**
     * Three alternative work ids from the intent; if any one is non-null the record and track
     * buttons work, and with none they only show an alert.
     */
    private String readid, readid2, readid3;
    private RelativeLayout mRl_mengcheng1, mRl_mengcheng2, mRl_mengcheng3;
    /**
     * True while the user's finger is on the seek bar, so the update loop skips writing the
     * position and the thumb does not jump under the finger.
     */
    private boolean isStartTrackingTouch;
    /**
     * Elapsed-time display for the current take; its text goes to the preview screen, and
     * initChonglu resets it to 00:00.
     */
    private Chronometer tv_kaisdata;
    private TextView tv_jiesdata;
    private boolean isStart = false;
    private long baseTimer;
    private String local_dir = "audiobg";
    private MediaPlayer player;
    private Dialog dialog;
    private HeadsetDetectReceiver receiver;
    private File soundFile;
    private MediaRecorder mediaRecorder;
    private String startpath;
    private String yypath;
    /**
     * mediaPlayer2 plays the background track during recording; it stays null until the first take
     * starts, which the null checks in the back handlers rely on.
     */
    private MediaPlayer mMediaPlayer, mediaPlayer2;
    private String substring;
    private String yyshigecontent;
    private String yyshigetitle;
    private String yyshigename;
    private String calendaricity;
    /**
     * Created on the main thread, so the progress runnable runs there; every path that leaves the
     * screen clears its queue so the loop does not outlive the activity.
     */
    private Handler handler = new Handler();
    private RelativeLayout bg_line;
    private ImageView bottom_bg;
    private TextView tishi_tv;
    /**
     * When xb is 1, yypath holds a raw resource id as text and is parsed in csRecording; any other
     * value makes the track load from the startpath URI.
     */
    private int xb;
    private List<BooleanBean> listIsPraise, listIsCollect;
    private String userTwoName;
    private String userOneName;
    private String content;
    private int imgkuan;
    private int imggao;
    private SoundtrackInfo soundtrackInfo;
    private ImageView mGifimg_yy;
    private String sid;
    private String yyuserOneName;
    private String yyuserTwoName;
    private String yycontent;
    private String yyimageAddress;
    private String tempVoicePcmUrl;
    private String musicFileUrl;
    private String decodeFileUrl;
    private String id;
    private int shiType;
    private String audio_url;
    /**
     * True from the recordVoiceBegin callback until the take finishes or fails; csRecording reads
     * it to decide whether a tap starts or stops recording.
     */
    private boolean recordVoiceBegin;
    /**
     * Length in whole seconds of the take in progress, refreshed by recordVoiceStateChanged;
     * actualRecordTime keeps the length of the last finished take and goes to the preview as
     * recordtime.
     */
    private int recordTime;
    private int actualRecordTime;
    private String contenttitle;
    private int tag;
    private String imageAddress;
    private LayoutInflater inflater;
    private NewWorksBean bean;
    private int userId;
    private ScrollView scrollview2;
    private ListView lv;
    private ArrayList<NewWorksBean> list;
    private int collectCount;
    private int poemCount;
    private String composeVoiceUrl;
    private ShouyeShigeAdp adapter;
    private Resources resources;
    private ImageView poem_baishou_item_img;
    private TextView poem_baishou_item_pic_name, poem_baishou_item_pic_name1;
    private TextView item_poem_name;
    private TextView poem_baishou_item_poemtv;
    private String ss = "http://media.example/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AppManager().addActivity(this);
        // On API 23 and above the status bar icons are switched to dark; older versions have the
        // bar tinted through UltimateBar instead.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            UltimateBar ultimateBar = new UltimateBar(this);
            int color = ContextCompat.getColor(this, R.color.grayc3);
            ultimateBar.setColorBar(color);
        }

        setContentView(R.layout.activity_read_shouye);
        // Runs on every API level after the layout is set, so the title colour is applied to the
        // bar in both branches above.
        UltimateBar ultimateBar = new UltimateBar(this);
        int color = ContextCompat.getColor(this, R.color.biaotilv);
        ultimateBar.setColorBar(color);
        resources = getResources();
        // A user who is not logged in is shown the login dialog, but the screen still loads;
        // requests then send a fixed token instead (see askData).
        if (!SharedPrefrenceTools.getBolLogin(this)) {
            ShowDialogTools.showDengLu(this);
        }
        // initView has to run before initData, because initData writes into and hides the views
        // that initView looks up.
        initTS(this);
        initView();
        initData();
        SharedPreferences preferences = getSharedPreferences("share", MODE_PRIVATE);
        boolean isFirstRun = preferences.getBoolean("isFirstRun", true);
        SharedPreferences.Editor editor = preferences.edit();
        
    }

    /**
     * Builds and shows a non-cancelable headset hint; both buttons only dismiss it, so it carries
     * no choice.
     */
    public static void initTS(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.erji_layout, null);
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        Button btnSureCollect = (Button) view.findViewById(R.id.btnSureCollect);
        Button btnExitDialog = (Button) view.findViewById(R.id.btnExitCollect);
        TextView tv = (TextView) view.findViewById(R.id.isOrNot);
        tv.setText("请佩戴耳机录音，效果会更佳");
        btnSureCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnExitDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The context is cast to Activity, so a non-activity context would throw here; a finishing
        // activity is skipped because showing a dialog on a window that is going away fails.
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Removes the progress loop first so it stops touching mediaPlayer2, then stops and releases
     * the track only while it is still playing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer2 != null) {
            if (mediaPlayer2.isPlaying()) {
                mediaPlayer2.stop();
                mediaPlayer2.release();
                System.gc();
            }
        }
        finish();
    }

    /**
     * Reads every extra, then fills the work card from whichever of readid3, readid2 and readid is
     * present; they run in that order, so if several are set the last branch's texts stay on
     * screen.
     */
    private void initData() {

        Intent intent = getIntent();
        String yyposition = intent.getStringExtra("yyposition");
        yypath = intent.getStringExtra("yypath");
        xb = intent.getIntExtra("xb", 0);
        startpath = intent.getStringExtra("startpath");
        imageAddress = intent.getStringExtra("imageAddress");
        imggao = intent.getIntExtra("imggao", 0);
        imgkuan = intent.getIntExtra("imgkuan", 0);
        userOneName = intent.getStringExtra("userOneName");
        userTwoName = intent.getStringExtra("userTwoName");
        content = intent.getStringExtra("content");

        if (yypath != null) {
            mGifimg_yy.setImageResource(R.drawable.yydx);
        }
        readid3 = intent.getStringExtra("readid3");
        if (readid3!=null){
            scrollview2.setVisibility(View.VISIBLE);
            mImg_beij.setVisibility(View.GONE);
            mLl_dianji.setVisibility(View.GONE);
            // The text after the last dot decides sizing: a "heng" suffix keeps the layout's own
            // size, any other suffix resizes the view; with no dot, lastIndexOf gives -1 and the
            // whole address is compared.
            String s2 = imageAddress.substring(imageAddress.lastIndexOf(".") + 1);
            if (!s2.equals("heng")) {
                ViewGroup.LayoutParams layoutParams = poem_baishou_item_img.getLayoutParams();
                float w = SystemTools.screenWidth(this) / 3.0F;
                float v = w * 2;
                Log.e("图片宽b",v+"");
                // The height keeps the source aspect ratio at a width of two thirds of screenWidth.
                // For example, with a value of 1800 the width is 1200, and an image of 600x900
                // gets a height of 900 / 600 * 1200 = 1800. If imgkuan is 0 the float division
                // gives infinity or NaN, and the cast to int then clamps.
                int i = (int) (((float) imggao) / ((float) imgkuan) * v);
                layoutParams.height = i;
                layoutParams.width = SystemTools.screenWidth(this) / 3 * 2;
                poem_baishou_item_img.setLayoutParams(layoutParams);
                // The address from the intent is relative, so the fixed media host prefix is put
                // in front before Glide loads it as a bitmap.
                Glide.with(this).load("http://media.example/"+imageAddress).asBitmap().into(poem_baishou_item_img);
            } else {
                Glide.with(this).load("http://media.example/"+imageAddress).asBitmap().into(poem_baishou_item_img);
            }
            poem_baishou_item_pic_name1.setText("图：" + userOneName);
            item_poem_name.setText("诗：" + userTwoName);
            poem_baishou_item_poemtv.setText(content);
        }
        yyimageAddress = intent.getStringExtra("yyimageAddress");
        yyuserOneName = intent.getStringExtra("yyuserOneName");
        yyuserTwoName = intent.getStringExtra("yyuserTwoName");
        yycontent = intent.getStringExtra("yycontent");
        readid2 = intent.getStringExtra("readid2");
        // Same layout as the readid3 branch, but it takes the image, names and text from the
        // yy-prefixed extras, while still sizing the view from imggao and imgkuan.
        if (readid2 != null) {
            scrollview2.setVisibility(View.VISIBLE);
            mImg_beij.setVisibility(View.GONE);
            mLl_dianji.setVisibility(View.GONE);
            String s2 = (yyimageAddress).substring(yyimageAddress.lastIndexOf(".") + 1);
            if (!s2.equals("heng")) {
                ViewGroup.LayoutParams layoutParams = poem_baishou_item_img.getLayoutParams();
                float w = SystemTools.screenWidth(this) / 3.0F;
                float v = w * 2;
                Log.e("图片宽b",v+"");
                int i = (int) (((float) imggao) / ((float) imgkuan) * v);
                layoutParams.height = i;
                layoutParams.width = SystemTools.screenWidth(this) / 3 * 2;
                poem_baishou_item_img.setLayoutParams(layoutParams);
                Glide.with(this).load("http://media.example/" + yyimageAddress).asBitmap().into(poem_baishou_item_img);
            } else {
                Glide.with(this).load("http://media.example/" + yyimageAddress).asBitmap().into(poem_baishou_item_img);
            }
            poem_baishou_item_pic_name1.setText("图：" + yyuserOneName);
            item_poem_name.setText("诗：" + yyuserTwoName);
            poem_baishou_item_poemtv.setText(yycontent);
        }
        readid = intent.getStringExtra("readid");
        // In this branch both sides of the suffix test load the image the same way, so the view
        // keeps its layout size here.
        if (readid != null) {
            scrollview2.setVisibility(View.VISIBLE);
            mImg_beij.setVisibility(View.GONE);
            mLl_dianji.setVisibility(View.GONE);
            String s2 = imageAddress.substring(imageAddress.lastIndexOf(".") + 1);
            if (!s2.equals("heng")) {
                Glide.with(this).load("http://media.example/"+imageAddress).asBitmap().into(poem_baishou_item_img);
            } else {
                Glide.with(this).load("http://media.example/"+imageAddress).asBitmap().into(poem_baishou_item_img);
            }
            poem_baishou_item_pic_name1.setText("图：" + userOneName);
            item_poem_name.setText("诗：" + userTwoName);
            poem_baishou_item_poemtv.setText(content);
        }
        // Content alone is enough to hide the placeholder image and the link to the works list,
        // even when no id came with it.
        if (content != null) {
            mImg_beij.setVisibility(View.GONE);
            mLl_dianji.setVisibility(View.GONE);
        }

        // yyposition names the chosen track; when it is present the tip text is shown, and
        // otherwise the label falls back to the choose-a-track string.
        if (yyposition != null) {
            mTv_yyname.setText(yyposition);
            tishi_tv.setVisibility(View.VISIBLE);
        } else {
            mTv_yyname.setText(R.string.xuanzhe_yy);
        }

        if (yyshigecontent != null) {
            mImg_beij.setVisibility(View.GONE);
            mLl_dianji.setVisibility(View.GONE);
            mLl_scoll.setVisibility(View.VISIBLE);
            mTv_neir.setText(yyshigecontent);
        }
        // The take length starts at zero for each launch of the screen, so a stale value cannot
        // leak into the preview extras.
        recordTime = 0;
        // These four working files share one storage directory with fixed names, so each recording
        // overwrites the previous one: the app's folder on shared storage, which nothing else sets.
        Variable.StorageDirectoryPath = android.os.Environment.getExternalStorageDirectory() + "/weinixieshi/";
        tempVoicePcmUrl = Variable.StorageDirectoryPath + "tempVoice.pcm";
        musicFileUrl = Variable.StorageDirectoryPath + "musicFile.mp3";
        decodeFileUrl = Variable.StorageDirectoryPath + "decodeFile.pcm";
        composeVoiceUrl = Variable.StorageDirectoryPath + "composeVoice.mp3";
        instance = this;

    }

    /**
     * Looks up and wires every view; listeners go to this activity's onClick, and the three guide
     * overlays are clickable so that onClick can step through them.
     */
    private void initView() {
        scrollview2 = (ScrollView) findViewById(R.id.scrollview2);
        lv = (ListView) findViewById(R.id.list);
        list = new ArrayList<>();
        listIsPraise = new ArrayList<>();
        listIsCollect = new ArrayList<>();

        TextView title = (TextView) findViewById(R.id.read_shouye_title);
        title.setText(R.string.dushi_text);
        findViewById(R.id.back_iv).setOnClickListener(this);

        TextView tv = (TextView) findViewById(R.id.title_tv);
        tv.setVisibility(View.VISIBLE);
        tv.setText(R.string.bangzhu_text);
        tv.setOnClickListener(this);
        mLl_dianji = (LinearLayout) findViewById(R.id.ll_dianji);
        mLl_dianji.setOnClickListener(this);

        mImg_luying = (ImageView) findViewById(R.id.img_luying);
        mImg_luying.setOnClickListener(this);

        mLl_xuanyy = (LinearLayout) findViewById(R.id.ll_xuanyy);
        mLl_xuanyy.setOnClickListener(this);
        mTv_yyname = (TextView) findViewById(R.id.tv_yyname);
        mImg_beij = (ImageView) findViewById(R.id.img_beij);

        mTv_title_sg = (TextView) findViewById(R.id.tv_title_sg);
        mLl_scoll = (LinearLayout) findViewById(R.id.ll_scoll);
        mTv_zz = (TextView) findViewById(R.id.tv_zz);
        mTv_neir = (TextView) findViewById(R.id.tv_neir);

        mImg_chonglu = (ImageView) findViewById(R.id.img_chonglu);
        mImg_shiting = (ImageView) findViewById(R.id.img_shiting);
        mTv_shiting = (TextView) findViewById(R.id.tv_shiting);
        mTv_chonglu = (TextView) findViewById(R.id.tv_chonglu);
        mTv_shiting.setOnClickListener(this);
        mImg_shiting.setOnClickListener(this);
        mImg_chonglu.setOnClickListener(this);
        mTv_chonglu.setOnClickListener(this);

        mMusic_progress = (SeekBar) findViewById(R.id.music_progress);
        tv_kaisdata = (Chronometer) findViewById(R.id.tv_kaisdata);
        tv_jiesdata = (TextView) findViewById(R.id.tv_jiesdata);

        mRl_mengcheng1 = (RelativeLayout) findViewById(R.id.rl_mengcheng1);
        mRl_mengcheng2 = (RelativeLayout) findViewById(R.id.rl_mengcheng2);
        mRl_mengcheng3 = (RelativeLayout) findViewById(R.id.rl_mengcheng3);
        mRl_mengcheng1.setOnClickListener(this);
        mRl_mengcheng2.setOnClickListener(this);
        mRl_mengcheng3.setOnClickListener(this);
        mGifimg_yy = (ImageView) findViewById(R.id.gifimg_yy);
        tishi_tv = (TextView) findViewById(R.id.tishi_tv);

        poem_baishou_item_img = (ImageView) findViewById(R.id.poem_baishou_item_img);
        poem_baishou_item_pic_name1 = (TextView) findViewById(R.id.poem_baishou_item_pic_name);
        item_poem_name = (TextView) findViewById(R.id.item_poem_name);
        poem_baishou_item_poemtv = (TextView) findViewById(R.id.poem_baishou_item_poemtv);
        mMediaPlayer=new MediaPlayer();

        // Only the touch state is recorded; onProgressChanged does nothing, so dragging moves the
        // thumb without seeking the player, and the loop overwrites it again once the finger
        // lifts.
        mMusic_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            public void onStartTrackingTouch(SeekBar seekBar) {

                isStartTrackingTouch = true;


            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                isStartTrackingTouch = false;

            }

        });

    }

    /**
     * Builds the work-detail POST form for readid with the stored token, or a fixed token when
     * logged out; the reply comes back to handleMsg under the code 258.
     */
    public void askData() {
        Map<String, String> map = new HashMap<>();
        map.put("userid ", userId + "");
        map.put("id", readid);
        if (SharedPrefrenceTools.getBolLogin(this)) {
            map.put("accessToken", SharedPrefrenceTools.getToken(this));
        } else {
            map.put("accessToken", "101010101010");
        }
        getData("POST", 258, Constant.URL_DANWORKSDETAIL, map);

    }

    /**
     * Same request as askData, but for readid2; the reply arrives under the same code, so
     * handleMsg cannot tell which id it was for.
     */
    public void askData2() {
        Map<String, String> map = new HashMap<>();
        map.put("userid ", userId + "");
        map.put("id", readid2);
        if (SharedPrefrenceTools.getBolLogin(this)) {
            map.put("accessToken", SharedPrefrenceTools.getToken(this));
        } else {
            map.put("accessToken", "101010101010");
        }
        getData("POST", 258, Constant.URL_DANWORKSDETAIL, map);

    }

    /**
     * Same request for readid3, handled by the same 258 branch in handleMsg.
     */
    public void askData3() {
        Map<String, String> map = new HashMap<>();
        map.put("userid ", userId + "");
        map.put("id", readid3);
        if (SharedPrefrenceTools.getBolLogin(this)) {
            map.put("accessToken", SharedPrefrenceTools.getToken(this));
        } else {
            map.put("accessToken", "101010101010");
        }
        getData("POST", 258, Constant.URL_DANWORKSDETAIL, map);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Storage and microphone permissions are requested before any recording; in the
            // callback, a work id and a chosen track lead to csRecording, an id without a track
            // shows the pick-a-track alert, and no id shows the generic alert.
            case R.id.img_luying:
                RequestPermissionUtilKt.requestXXPermission(this, new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE","android.permission.RECORD_AUDIO"}, "录音功能需要使用文件读取和麦克风权限", () -> {
                    if (readid != null ||readid2!=null || readid3!=null) {
                        if (yypath != null) {
                            csRecording();
                        } else {
                            initDialog2();
                        }
                    } else {
                        initDialog();

                    }
                    return null;
                });


                break;

            // Choosing a track needs a work id; with one, the storage and microphone request gates
            // ChooseMusicActivity, otherwise only the alert appears.
            case R.id.ll_xuanyy:
                if (readid != null || readid2!=null || readid3!=null) {
                    RequestPermissionUtilKt.requestXXPermission(this, new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE","android.permission.RECORD_AUDIO"}, "录音功能需要使用文件读取权限", () -> {
                        initXuanyy();
                        return null;
                    });
                } else {
                    initDialog();
                }
                break;

            case R.id.img_chonglu:
                initChonglu();
                break;
            // The preview screen gets every path it needs: the raw PCM take, the track, the decode
            // and compose targets and the last finished take length; its readid extra is always
            // readid2.
            case R.id.img_shiting:
                Intent intent1 = new Intent(this, ReadShitingActivity.class);
                intent1.putExtra("yyshigetitle", yyshigetitle);
                intent1.putExtra("tv_kaisdata", tv_kaisdata.getText().toString());
                intent1.putExtra("readid", readid2);
                intent1.putExtra("readshiting", tempVoicePcmUrl);
                intent1.putExtra("readyy", yypath);
                intent1.putExtra("decode_path", decodeFileUrl);
                intent1.putExtra("compose_path", composeVoiceUrl);
                intent1.putExtra("recordtime", actualRecordTime);
                startActivity(intent1);
                break;
            // The guide overlays advance one at a time: tapping the first shows the second, the
            // second shows the third, and the third hides them all.
            case R.id.rl_mengcheng1:
                mRl_mengcheng1.setVisibility(View.GONE);
                mRl_mengcheng2.setVisibility(View.VISIBLE);
                mRl_mengcheng3.setVisibility(View.GONE);
                break;
            case R.id.rl_mengcheng2:
                mRl_mengcheng1.setVisibility(View.GONE);
                mRl_mengcheng2.setVisibility(View.GONE);
                mRl_mengcheng3.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_mengcheng3:
                mRl_mengcheng1.setVisibility(View.GONE);
                mRl_mengcheng2.setVisibility(View.GONE);
                mRl_mengcheng3.setVisibility(View.GONE);
                break;
            case R.id.tv_chonglu:
                initChonglu();
                break;
            case R.id.txtSend:
                Intent intent = new Intent(this, BangzhuImgActivity.class);
                startActivity(intent);
                break;
            // The track is stopped only if it is playing, then AppManager finishes every activity
            // it has recorded, including this one.
            case R.id.back_iv:
                if (mediaPlayer2!=null){
                    if (mediaPlayer2.isPlaying()){
                        mediaPlayer2.stop();
                    }
                }
                new AppManager().finishAllActivity();
                break;
            case R.id.ll_dianji:
                startActivity(new Intent(this, ZuopingkuActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the progress loop, which holds a reference to this activity and to mediaPlayer2,
        // before the activity is torn down.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * One tap toggles a take: when nothing plays and no take is running, it builds the track
     * player, resets the chronometer, starts the loop and playback, then starts recording; when a
     * take is running, it pauses the track, stops the chronometer and stops recording.
     */
    private void csRecording() {
        if (!isStart) {
            // The stop branch: pausing the track and the chronometer, and enabling track selection
            // again, so the user can change the track between takes.
            if ((mediaPlayer2 != null && mediaPlayer2.isPlaying()) || recordVoiceBegin) {
                mLl_xuanyy.setEnabled(true);
                tv_kaisdata.stop();
                mediaPlayer2.pause();
                tishi_tv.setVisibility(View.INVISIBLE);
            } else {
                tishi_tv.setVisibility(View.INVISIBLE);
                // Track selection is locked while a take runs, so the player cannot be replaced
                // mid-recording.
                mLl_xuanyy.setEnabled(false);
                if (xb == 1) {
                    // Integer.valueOf throws NumberFormatException if yypath is not numeric, so xb
                    // has to be 1 only when yypath holds a resource id.
                    mediaPlayer2 = MediaPlayer.create(this, Integer.valueOf(yypath));
                } else {
                    mediaPlayer2 = MediaPlayer.create(this, Uri.parse(startpath));
                }
                SimpleDateFormat format = new SimpleDateFormat("mm:ss");
                // The duration is in milliseconds and is shown with a minutes:seconds pattern as
                // the end time.
                tv_jiesdata.setText(format.format(new Date(mediaPlayer2.getDuration())));

                tv_kaisdata.setBase(SystemClock.elapsedRealtime());

                tv_kaisdata.start();

                // The seek bar uses the same millisecond scale as getCurrentPosition, so the loop
                // can write the position straight in as progress.
                mMusic_progress.setMax(mediaPlayer2.getDuration());


                // This updater reposts itself every second. Any earlier loop is removed before a
                // new one starts, and the loop is removed when the screen closes.
                handler.removeCallbacksAndMessages(null);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isStartTrackingTouch) {
                            mMusic_progress.setProgress(mediaPlayer2.getCurrentPosition());
                        }
                        handler.postDelayed(this, 1000);
                    }
                });
                mediaPlayer2.start();



            }
        }
        // recordVoiceBegin is set by the recorder callback, not here, so this test sees whether a
        // take is already running and picks stop or start.
        if (recordVoiceBegin) {
            mImg_chonglu.setVisibility(View.VISIBLE);
            mImg_shiting.setVisibility(View.VISIBLE);
            mTv_chonglu.setVisibility(View.VISIBLE);
            mTv_shiting.setVisibility(View.VISIBLE);
            mImg_luying.setImageResource(R.drawable.sy_ly_img);
            // After a stop the record button is disabled until initChonglu re-enables it, which
            // keeps a finished take from being overwritten by accident.
            mImg_luying.setEnabled(false);
            VoiceFunction.StopRecordVoice();
        } else {
            mImg_luying.setImageResource(R.drawable.lydongx2);
            // Each take writes to the same tempVoicePcmUrl, so a new take replaces the previous
            // one on disk.
            VoiceFunction.StartRecordVoice(tempVoicePcmUrl, instance);
        }
    }


    /**
     * Resets the screen for a new take: the record button works again, the re-record and preview
     * controls hide and the timer shows 00:00. The paused player is not reused; with
     * recordVoiceBegin false and nothing playing, the next csRecording tap builds a new player and
     * starts the track from the beginning.
     */
    private void initChonglu() {
        tishi_tv.setVisibility(View.VISIBLE);
        mImg_luying.setEnabled(true);
        mImg_chonglu.setVisibility(View.INVISIBLE);
        mImg_shiting.setVisibility(View.INVISIBLE);
        mTv_chonglu.setVisibility(View.INVISIBLE);
        mTv_shiting.setVisibility(View.INVISIBLE);
        mImg_luying.setImageResource(R.drawable.sy_ly_img);
        tv_kaisdata.setText("00:00");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes every activity through AppManager and then this one, before the
        // normal key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new AppManager().finishAllActivity();
            ReadShouyeActivity.this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops the track and passes the image size and work details on to ChooseMusicActivity;
     * readid2 wins over readid, which wins over readid3, and only readid2 brings the yy-prefixed
     * fields.
     */
    private void initXuanyy() {
        Intent intent = new Intent(this, ChooseMusicActivity.class);
        intent.putExtra("imggao", imggao);
        intent.putExtra("imgkuan", imgkuan);
        if (mediaPlayer2 != null) {
            if (mediaPlayer2.isPlaying()) {
                mediaPlayer2.stop();
            }
        }
        if (readid2 != null) {
            intent.putExtra("readid", readid2);
            intent.putExtra("imageAddress", yyimageAddress);
            intent.putExtra("userOneName", yyuserOneName);
            intent.putExtra("userTwoName", yyuserTwoName);
            intent.putExtra("content", yycontent);
        } else {
            if (readid != null) {
                intent.putExtra("readid", readid);
                intent.putExtra("imageAddress", imageAddress);
                intent.putExtra("userOneName", userOneName);
                intent.putExtra("userTwoName", userTwoName);
                intent.putExtra("content", content);
            } else {
                intent.putExtra("readid", readid3);
                intent.putExtra("imageAddress", imageAddress);
                intent.putExtra("userOneName", userOneName);
                intent.putExtra("userTwoName", userTwoName);
                intent.putExtra("content", content);
            }
        }

        ReadShouyeActivity.this.startActivity(intent);
    }

    /**
     * A non-cancelable alert with one confirm button that only dismisses it; it shows the layout's
     * own message text.
     */
    private void initDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.layoutaler, null);
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        TextView qd_tv = (TextView) view.findViewById(R.id.qued);

        qd_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    private void initMusicFile() {
        byte buffer[] = new byte[1024];
        InputStream inputStream = null;
        FileOutputStream outputStream = FileFunction.GetFileOutputStreamFromFile(musicFileUrl);
        try {
            while (inputStream.read(buffer) > -1) {
                if (outputStream != null) {
                    outputStream.write(buffer);
                }
            }
        } catch (Exception ignored) {
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * The same alert layout as initDialog, with its message replaced by the text asking the user
     * to pick a background track first.
     */
    private void initDialog2() {
        View view = LayoutInflater.from(this).inflate(R.layout.layoutaler, null);
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        TextView qd_tv = (TextView) view.findViewById(R.id.qued);
        TextView qx_tv = (TextView) view.findViewById(R.id.tv_name_dl);
        qx_tv.setText("请先选择背景音乐");

        qd_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    @Override
    public void handleMsg(Message msg) {

        // Both the error and the json text come from the message bundle; only json is used below,
        // for the 258 reply.
        final String error = msg.getData().getString("error");

        final String json = msg.getData().getString("json");

        switch (msg.what) {
            // 200 here is the message code for a failed request, not an HTTP status, and it only
            // shows a network error toast.
            case 200:
                ToastTools.showToast(this, "网络出错");
                break;
            case 258:
                // A reply hides the placeholder and clears any progress dialog held in the dialog
                // field before the body is checked.
                mImg_beij.setVisibility(View.INVISIBLE);
                mLl_dianji.setVisibility(View.INVISIBLE);
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                int status = JsonTools.intStatus(this, json);
                // Only a reply whose JSON status is 200 is parsed; any other status leaves the
                // list unchanged.
                if (status == 200) {
                    ProductionData productionData = GsonUtil.getBeanFromJson(json, ProductionData.class);
                    // Only the first production and the first praise and collect entries are used;
                    // Integer.parseInt throws on any count or id field that is not a whole number.
                    ProductionData.ProductionObject bean = productionData.getData().getProduction().get(0);
                    NewWorksBean newWorksBean = new NewWorksBean(bean.getUserTwoName(),bean.getHead(),bean.getContent(),bean.getCreateDateTime(),bean.getUserOneName()
                            ,bean.getImageAddress(),null,bean.getContenttcht(),Integer.parseInt(bean.getId()),Integer.parseInt(bean.getPraiseCount()),
                            Integer.parseInt(bean.getShareCount()), Integer.parseInt(bean.getWorksCount()),Integer.parseInt(bean.getCommentCount()),
                            Integer.parseInt(bean.getUseridone()), Integer.parseInt(bean.getUseridtwo()),Integer.parseInt(bean.getDingzhishi())
                            ,Integer.parseInt(bean.getFestival()),Integer.parseInt(bean.getCaptiontypeId()),Integer.parseInt(bean.getBackgroundImage()),bean.getBackgroundPicture(),productionData.getData().getDianZan().get(0),productionData.getData().getShouCang().get(0));
                    list.add(newWorksBean);
                    // The praise and collect flag lists grow in step with list, so index i of each
                    // list belongs to the same work.
                    listIsPraise.add(new BooleanBean(false));
                    listIsCollect.add(new BooleanBean(false));
                    // A new adapter is built for each reply rather than notifying the old one; a
                    // second reply appends, giving a two-item list.
                    adapter = new ShouyeShigeAdp(list, ReadShouyeActivity.this, 4, listIsPraise, listIsCollect,id);
                    lv.setAdapter(adapter);
                }
                break;

            default:
                break;

        }


    }

    @Override
    public void recordVoiceBegin() {
        // Any voice playback is stopped so it is not captured in the take; the flag and recordTime
        // are only reset when a take was not already running.
        VoiceFunction.StopVoice();
        if (!recordVoiceBegin) {
            recordVoiceBegin = true;
            recordTime = 0;
        }
    }

    @Override
    public void recordVoiceStateChanged(int duration, long AudioDuration) {
        // AudioDuration arrives in milliseconds and is truncated to whole seconds, for example
        // 12750 becomes 12; values of zero or below leave recordTime as it was.
        if (AudioDuration > 0) {
            this.recordTime = (int) (AudioDuration / 1000);
        }
    }

    @Override
    public void recordVoiceFail() {
        // A failure while a take runs still counts as success if actualRecordTime is non-zero, and
        // that value is the length of the last finished take, not this one; either way the flag is
        // cleared.
        if (recordVoiceBegin) {
            if (actualRecordTime != 0) {
                goRecordSuccessState();
            } else {
                goRecordFailState();
            }
        }
    }

    /**
     * Clears the running flag and shows a completion toast; the take length has already been
     * copied by recordVoiceFinish when it comes through that path.
     */
    private void goRecordSuccessState() {
        recordVoiceBegin = false;
        CommonFunction.showToast("完成录音", getClass().getSimpleName());
    }

    private void goRecordFailState() {
        recordVoiceBegin = false;
    }

    @Override
    public void recordVoiceFinish() {
        // Copies the take length only for a running take, so a stray finish callback cannot change
        // the length sent to the preview.
        if (recordVoiceBegin) {
            actualRecordTime = recordTime;
            goRecordSuccessState();
        }
    }

    /**
     * The give-up, prepare and recover callbacks have empty bodies, so those recorder events
     * change no state on this screen.
     */
    @Override
    public void giveUpRecordVoice() {

    }

    @Override
    public void prepareGiveUpRecordVoice() {

    }

    @Override
    public void recoverRecordVoice() {

    }

    /**
     * The playback callbacks from VoicePlayerInterface have empty bodies; this screen plays its
     * track through mediaPlayer2 instead.
     */
    @Override
    public void playVoiceBegin() {

    }

    @Override
    public void playVoiceFail() {

    }

    @Override
    public void playVoiceFinish() {

    }

    /**
     * The decode callbacks have empty bodies, so decode success, failure and progress leave the
     * screen unchanged.
     */
    @Override
    public void decodeSuccess() {

    }

    @Override
    public void decodeFail() {

    }

    @Override
    public void updateDecodeProgress(int progress) {

    }


}

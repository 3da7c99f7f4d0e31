/*
 * Shows one poem work and lets the user pick background music, play it while recording their
 * voice, then re-record or open a preview screen. onCreate runs initView before initData because
 * initData writes into the views that initView looks up. Intent extras decide which of three id
 * sets (readid, readid2, readid3) fills the poem card, and onClick checks the same ids to allow or
 * refuse music choice and recording. The record button goes through csRecording, which starts or
 * pauses the background player mediaPlayer2, updates the seek bar from a one-second Handler task,
 * and starts or stops VoiceFunction recording. The recorder callbacks then update
 * recordVoiceBegin, recordTime and actualRecordTime, and handleMsg turns replies to request code
 * 258 into list items.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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
import com.cydevia.app.pho.ui.activity.Function.CommonFunction;
import com.cydevia.app.pho.ui.activity.Function.FileFunction;
import com.cydevia.app.pho.ui.activity.Function.Interface.DecodeOperateInterface;
import com.cydevia.app.pho.ui.activity.Function.Interface.VoicePlayerInterface;
import com.cydevia.app.pho.ui.activity.Function.Interface.VoiceRecorderOperateInterface;
import com.cydevia.app.pho.ui.activity.Function.Variable;
import com.cydevia.app.pho.ui.activity.Function.VoiceFunction;
import com.cydevia.app.pho.ui.activity.music.DownloadUtil;
import com.cydevia.app.pho.ui.activity.read.BangzhuImgActivity;
import com.cydevia.app.pho.ui.activity.read.ReadShitingActivity;
import com.cydevia.app.pho.ui.activity.read.ShouyeShigeAdp;
import com.cydevia.app.pho.ui.activity.read.ZuopingkuActivity;
import com.cydevia.app.pho.ui.beans.BooleanBean;
import com.cydevia.app.pho.ui.beans.NewWorksBean;
import com.cydevia.app.pho.ui.beans.SoundtrackInfo;
import com.cydevia.app.pho.ui.beans.gsonbean.ProductionData;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ShowDialogTools;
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
 * Implements recorder, player and decode callbacks; only the recorder callbacks hold logic here,
 * and the player and decode ones are empty.
 */
public class ReadShouyeNuobeierActivity extends BaseAty implements View.OnClickListener,VoiceRecorderOperateInterface,VoicePlayerInterface,DecodeOperateInterface {
	private Resources  resources;
	private  int xb;
	private  ImageView bottom_bg;
	private  TextView tishi_tv;
	private String  yyimageAddress;
	private String  yyuserOneName;
	private String  yyuserTwoName;
	private String  yycontent;
	private  String imageAddress;
	private String userOneName,userTwoName,content;
	/**
	 * Set at the end of initData and passed to VoiceFunction.StartRecordVoice as the callback
	 * target for recording events.
	 */
	private static  ReadShouyeNuobeierActivity  instance;	
	private String yyshigecontent;
	private String yyshigename;
	private String yypath;
	private String yyshigetitle;
	private long baseTimer;
	private int userId,poemCount,shiType;
	private int collectCount;
	private String calendaricity;
	private LayoutInflater inflater;
	private ShouyeShigeAdp adapter;
	private List<BooleanBean> listIsPraise;
	private List<BooleanBean> listIsCollect;
	private ArrayList<NewWorksBean> list;
	private ListView lv;
	private ImageView mImg_luying,mImg_chonglu,mImg_shiting;
	private ImageView mImg_beij;
	private TextView mTv_chonglu,mTv_shiting;
	private TextView mTv_yyname,mTv_title_sg,mTv_zz,mTv_neir;
	private  LinearLayout mLl_dianji,mLl_scoll;
	private  String startpath;
	private Chronometer tv_kaisdata;
	private TextView tv_jiesdata;
	private Dialog dialog;
	private  int tag;
	private  NewWorksBean bean;
	private String sid,id;
	private RelativeLayout bg_line;
	private  String audio_url,readid,readid2,readid3;
	private ScrollView scrollview2;
	private  RelativeLayout mRl_mengcheng1,mRl_mengcheng2,mRl_mengcheng3;
	/**
	 * These four file paths are built in initData under Variable.StorageDirectoryPath with fixed
	 * names; the recording, decode and compose paths are handed to the preview screen.
	 */
	private String decodeFileUrl;
	private String composeVoiceUrl;
	private String musicFileUrl;
	private String tempVoicePcmUrl;
	/**
	 * Recording length in whole seconds, copied from recordTime when a take finishes; it goes to
	 * the preview screen, and when nonzero it turns a failure callback into success.
	 */
	private int actualRecordTime;private RelativeLayout relHa;
	private ImageView poem_baishou_item_img;
	private TextView poem_baishou_item_pic_name;
	private TextView poem_baishou_item_pic_name1,item_poem_name;
	private TextView poem_baishou_item_poemtv;
	private String substring;
	/**
	 * Prefix joined to the image address extras to build what Glide loads into the poem card.
	 */
	private String ss="http://media.example/";
	private MediaRecorder mediaRecorder;
	/**
	 * True from the recorder's begin callback until finish or failure; csRecording reads it to
	 * choose between stopping and starting the recorder.
	 */
	private boolean recordVoiceBegin;
	/**
	 * csRecording handles the background player only while this is false.
	 */
	private  boolean isStart=false;
	/**
	 * Directory name passed with yypath to DownloadUtil.getNetMusicFileByUrl to locate the music
	 * file handed to the preview screen.
	 */
	private   String local_dir="audiobg";
	private  MediaPlayer player;
	private  String  contenttitle;
	private  MediaPlayer mMediaPlayer;
	private static SeekBar mMusic_progress;
	/**
	 * Elapsed recording time in whole seconds, refreshed by recordVoiceStateChanged.
	 */
	private  int recordTime;
	private MediaPlayer mediaPlayer2;
	private ImageView mGifimg_yy;
	private HeadsetDetectReceiver receiver;

	/**
	 * True while the user drags the seek bar, so the one-second update task does not overwrite the
	 * thumb during a drag.
	 */
	private boolean isStartTrackingTouch;
	private  File soundFile;
	/**
	 * Runs the progress update loop; onBackPressed and onDestroy remove all its callbacks to end
	 * that loop.
	 */
	private  Handler handler=new Handler();
	private  SoundtrackInfo soundtrackInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this screen with AppManager so that finishAllActivity, called from the back
		// key or the return icon, closes it along with the others.
		AppManager appManager=new AppManager();
		appManager.addActivity(this);
		setContentView(R.layout.read_shouye_nuobeier_layout);
		new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
		resources = this.getResources();
		/** 判断登录与否 */
		if (SharedPrefrenceTools.getBolLogin(this)==false) {
			// Shows the login prompt, but the screen is still built below.
			ShowDialogTools.showDengLu(this);
		}
		// Order matters: initData sets images, text and visibility on views found here, and would
		// hit null fields if run first.
		initView();
		initData();
		SharedPreferences  sh=this.getSharedPreferences("share", 0);
		boolean  first=sh.getBoolean("isFirstRun", true);
		SharedPreferences.Editor editor = sh.edit();

	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Stops the self-reposting progress task so it does not keep reading the player after it
		// is released.
		handler.removeCallbacksAndMessages(null);
		if (mediaPlayer2!=null) {
			// Only a playing player is stopped and released here; a paused one is left for
			// onDestroy to release.
			if (mediaPlayer2.isPlaying()) {
				mediaPlayer2.stop();
				mediaPlayer2.release();
				System.gc();
			}
		}
		finish();
	}

	/**
	 * Reads the launch extras and sets up the poem card. The id checks run in the order readid3,
	 * readid2, readid, so when several are present the last matching block writes the card text
	 * last.
	 */
	private void initData() {
		Intent  intent=getIntent();
		String yyposition = intent.getStringExtra("yyposition");
		yypath = intent.getStringExtra("yypath");
		// xb selects how csRecording builds the player: 1 means yypath is a raw resource id,
		// otherwise startpath is parsed as a Uri.
		xb = intent.getIntExtra("xb", 0);
		startpath = intent.getStringExtra("startpath");
		imageAddress = intent.getStringExtra("imageAddress");
		userOneName = intent.getStringExtra("userOneName");
		userTwoName = intent.getStringExtra("userTwoName");
		content = intent.getStringExtra("content");
		// Any chosen music path switches the music icon to its alternate drawable.
		if (yypath!=null) {
			mGifimg_yy.setImageResource(R.drawable.yydx);
		}
		readid3 = intent.getStringExtra("readid3");//如果这里有值，表示点击的这个页面
		if (readid3!=null) {
			// Reveals the poem card and hides the placeholder image and the tap area that opens
			// the works library.
			scrollview2.setVisibility(View.VISIBLE);
			mImg_beij.setVisibility(View.GONE);
			mLl_dianji.setVisibility(View.GONE);
			Glide.with(this).load(ss
					+imageAddress).asBitmap().into(poem_baishou_item_img);
			poem_baishou_item_pic_name1.setText("图："+userOneName);
			item_poem_name.setText("诗："+userTwoName);
			poem_baishou_item_poemtv.setText(content);
		}

		yyimageAddress = intent.getStringExtra("yyimageAddress");
		yyuserOneName = intent.getStringExtra("yyuserOneName");
		yyuserTwoName = intent.getStringExtra("yyuserTwoName");
		yycontent = intent.getStringExtra("yycontent");
		readid2 = intent.getStringExtra("readid2");
		if (readid2!=null) {
			scrollview2.setVisibility(View.VISIBLE);
			mImg_beij.setVisibility(View.GONE);
			mLl_dianji.setVisibility(View.GONE);
			Glide.with(this).load(ss
					+yyimageAddress).asBitmap().into(poem_baishou_item_img);
			poem_baishou_item_pic_name1.setText("图："+yyuserOneName);
			item_poem_name.setText("诗："+yyuserTwoName);
			poem_baishou_item_poemtv.setText(yycontent);
		}
		readid = intent.getStringExtra("readid");
		if (readid!=null) {
			scrollview2.setVisibility(View.VISIBLE);
			mImg_beij.setVisibility(View.GONE);
			mLl_dianji.setVisibility(View.GONE);
			Glide.with(this).load(ss
					+imageAddress).asBitmap().into(poem_baishou_item_img);
			poem_baishou_item_pic_name1.setText("图："+userOneName);
			item_poem_name.setText("诗："+userTwoName);
			poem_baishou_item_poemtv.setText(content);
		}
		// Content alone also hides the placeholder and the library tap area, even when no id was
		// passed.
		if (content!=null) {
			mImg_beij.setVisibility(View.GONE);
			mLl_dianji.setVisibility(View.GONE);
		}
		//读完诗
		if (yyposition!=null) {
			// A chosen music name is shown together with the hint text; otherwise the default
			// prompt string is used.
			mTv_yyname.setText(yyposition);
			tishi_tv.setVisibility(View.VISIBLE);
		}else {
			mTv_yyname.setText(R.string.xuanzhe_yy);
		}
		if (yyshigecontent!=null) {
			mImg_beij.setVisibility(View.GONE);
			mLl_dianji.setVisibility(View.GONE);
			mLl_scoll.setVisibility(View.VISIBLE);
			mTv_neir.setText(yyshigecontent);
		}
		// Starts the recording time at zero before any recorder callback arrives.
		recordTime=0;
		tempVoicePcmUrl = Variable.StorageDirectoryPath + "tempVoice.pcm";
		musicFileUrl = Variable.StorageDirectoryPath + "musicFile.mp3";
		decodeFileUrl = Variable.StorageDirectoryPath + "decodeFile.pcm";
		composeVoiceUrl = Variable.StorageDirectoryPath + "composeVoice.mp3";


		// Set last, after the paths exist, because csRecording passes it to the recorder as its
		// callback.
		instance = this;
	}

	/**
	 * Looks up every view and makes this activity the click listener; the three overlay layouts,
	 * both re-record controls and both preview controls all go through onClick.
	 */
	private void initView() {

		scrollview2 =(ScrollView) this.findViewById(R.id.scrollview2);
		lv = (ListView) this.findViewById(R.id.list);
		list = new ArrayList<NewWorksBean>();
		listIsPraise = new ArrayList<BooleanBean>();
		listIsCollect = new ArrayList<BooleanBean>();

		TextView tv_nextStep = (TextView) findViewById(R.id.textTitle);
		tv_nextStep.setText(R.string.dushi_text);

		ImageView imgReturn = (ImageView) findViewById(R.id.imgReturn);
		imgReturn.setOnClickListener(this);
		TextView txtSend=(TextView) this.findViewById(R.id.txtSend);
		txtSend.setVisibility(View.VISIBLE);
		txtSend.setText(R.string.bangzhu_text);
		txtSend.setOnClickListener(this);
		mLl_dianji=(LinearLayout) this.findViewById(R.id.ll_dianji);
		mLl_dianji.setOnClickListener(this);
		mImg_luying=(ImageView) this.findViewById(R.id.img_luying);
		mImg_luying.setOnClickListener(this);
		mLl_xuanyy=(LinearLayout) this.findViewById(R.id.ll_xuanyy);
		mLl_xuanyy.setOnClickListener(this);
		mTv_yyname=(TextView) this.findViewById(R.id.tv_yyname);
		mImg_beij=(ImageView) this.findViewById(R.id.img_beij);
		mTv_title_sg=(TextView) this.findViewById(R.id.tv_title_sg);
		mLl_scoll=(LinearLayout) this.findViewById(R.id.ll_scoll);
		mTv_zz=(TextView) this.findViewById(R.id.tv_zz);
		mTv_neir=(TextView) this.findViewById(R.id.tv_neir);
		mImg_chonglu=(ImageView) this.findViewById(R.id.img_chonglu);
		mImg_shiting=(ImageView) this.findViewById(R.id.img_shiting);
		mTv_shiting=(TextView) this.findViewById(R.id.tv_shiting);
		mTv_chonglu=(TextView) this.findViewById(R.id.tv_chonglu);
		mTv_shiting.setOnClickListener(this);
		mImg_shiting.setOnClickListener(this);
		mImg_chonglu.setOnClickListener(this);
		mTv_chonglu.setOnClickListener(this);
		mMusic_progress=(SeekBar) this.findViewById(R.id.music_progress);
		tv_kaisdata=(Chronometer) this.findViewById(R.id.tv_kaisdata);
		tv_jiesdata=(TextView) this.findViewById(R.id.tv_jiesdata);

		mRl_mengcheng1=(RelativeLayout) this.findViewById(R.id.rl_mengcheng1);
		mRl_mengcheng2=(RelativeLayout) this.findViewById(R.id.rl_mengcheng2);
		mRl_mengcheng3=(RelativeLayout) this.findViewById(R.id.rl_mengcheng3);
		mRl_mengcheng1.setOnClickListener(this);
		mRl_mengcheng2.setOnClickListener(this);
		mRl_mengcheng3.setOnClickListener(this);
		mGifimg_yy=(ImageView) this.findViewById(R.id.gifimg_yy);
		tishi_tv=(TextView) this.findViewById(R.id.tishi_tv);
		poem_baishou_item_img=(ImageView) this.findViewById(R.id.poem_baishou_item_img);
		poem_baishou_item_pic_name1=(TextView) this.findViewById(R.id.poem_baishou_item_pic_name);
		item_poem_name=(TextView) this.findViewById(R.id.item_poem_name);
		poem_baishou_item_poemtv=(TextView) this.findViewById(R.id.poem_baishou_item_poemtv);
		mMediaPlayer = new MediaPlayer();
		// Only the drag state is tracked; onProgressChanged does nothing, so dragging the bar does
		// not move playback.
		mMusic_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				isStartTrackingTouch = false;
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				isStartTrackingTouch = true;
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}
		});
	}
	private LinearLayout mLl_xuanyy;

	/**
	 * Builds a POST for one work's details by readid; askData2 and askData3 differ only in sending
	 * readid2 or readid3. All three use request code 258, so handleMsg treats their replies the
	 * same way.
	 */
	public void askData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid ",userId + "");
		map.put("id", readid);
		// Logged-in users send their stored token; everyone else sends a fixed token string.
		if (SharedPrefrenceTools.getBolLogin(this) == true) {
			map.put("accessToken", SharedPrefrenceTools.getToken(this));
		} else {
			map.put("accessToken", "101010101010");
		}
		getData("POST", 258, Constant.URL_DANWORKSDETAIL, map);
	}
	public void askData2() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid ",userId + "");
		map.put("id", readid2);
		if (SharedPrefrenceTools.getBolLogin(this) == true) {
			map.put("accessToken", SharedPrefrenceTools.getToken(this));
		} else {
			map.put("accessToken", "101010101010");
		}
		getData("POST", 258, Constant.URL_DANWORKSDETAIL, map);
	}
	public void askData3() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid ",userId + "");
		map.put("id", readid3);
		if (SharedPrefrenceTools.getBolLogin(this) == true) {
			map.put("accessToken", SharedPrefrenceTools.getToken(this));
		} else {
			map.put("accessToken", "101010101010");
		}
		getData("POST", 258, Constant.URL_DANWORKSDETAIL, map);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// Choosing music needs a work. With no id at all, only the notice dialog appears;
			// otherwise permissions are requested first and ChooseMusicActivity opens once they
			// are granted.
			case R.id.ll_xuanyy:
				//没有作品时只弹出提示
				if (readid==null&&readid2==null&&readid3==null) {
					initDialog();
				}else {
					RequestPermissionUtilKt.requestXXPermission(this,
							new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"},
							"该功能需要使用文件读取和麦克风权限",
							() -> {
								//申请权限成功，业务代码
								initXuanyy();
								return null;
							});
				}
				break;
			// The three overlays form a tap-through sequence: tapping the first shows the second,
			// tapping the second shows the third, and tapping the third hides all of them.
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
			// Recording needs both a work and a chosen music path. The checks run in that order,
			// so with no work the generic dialog appears instead of the music prompt.
			case R.id.img_luying:
				RequestPermissionUtilKt.requestXXPermission(this,
						new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"},
						"录音功能需要使用文件读取和麦克风权限",
						() -> {
							//申请权限成功，业务代码
							//没有作品时只弹出提示，未选背景音乐时提示先选择
							if (readid==null&&readid2==null&&readid3==null) {
								initDialog();
							}else if (yypath!=null) {
								csRecording();
							}else {
								initDialog2();
							}
							return null;
						});
				break;
			// The icon and the text both reset the recording controls through the same method.
			case R.id.img_chonglu:
				initChonglu();
				break;
			case R.id.tv_chonglu:
				initChonglu();
				break;
			case R.id.img_shiting:
				// Hands the preview screen the recorded file, the local copy of the chosen music,
				// the decode and compose paths, the chronometer text and the length in seconds;
				// its readid extra carries readid2.
				Intent intent=new Intent(this,ReadShitingActivity.class);
				intent.putExtra("yyshigetitle", yyshigetitle);
				intent.putExtra("tv_kaisdata", tv_kaisdata.getText().toString());
				intent.putExtra("readid", readid2);
				intent.putExtra("readshiting", tempVoicePcmUrl);
				intent.putExtra("readyy", DownloadUtil.getNetMusicFileByUrl(local_dir, yypath));
				intent.putExtra("decode_path", decodeFileUrl);
				intent.putExtra("compose_path", composeVoiceUrl);
				intent.putExtra("recordtime",actualRecordTime);
				startActivity(intent);
				break;
			case R.id.imgReturn:
				// Stops background playback without releasing it, then closes every registered
				// activity.
				if (mediaPlayer2!=null) {
					if (mediaPlayer2.isPlaying()) {
						mediaPlayer2.stop();
					}
				}
				AppManager appManager=new AppManager();
				appManager.finishAllActivity();
				break;
			case R.id.txtSend:
				startActivity(new Intent(this,BangzhuImgActivity.class));
				break;
			case R.id.ll_dianji:
				startActivity(new Intent(this,ZuopingkuActivity.class));
				break;
			default:
				break;
		}

	}

	@Override
	protected void onDestroy() {
		// Removing the progress task is needed here; otherwise the loop would keep reading a
		// released player every second.
		handler.removeCallbacksAndMessages(null);
		if (mediaPlayer2!=null) {
			mediaPlayer2.release();
			mediaPlayer2 = null;
		}
		if (mMediaPlayer!=null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		super.onDestroy();
	}

	/**
	 * Each tap toggles two things at once: background playback (start or pause) and voice
	 * recording (start or stop). On the first tap, music starts and recording begins; on the
	 * second tap, music pauses and recording stops.
	 */
	private void csRecording() {
		if (isStart==false){
			// A playing player means this is the stopping tap: the music pauses, the chronometer
			// freezes and music choice is enabled again.
			if (mediaPlayer2!=null&&mediaPlayer2.isPlaying()) {
				mLl_xuanyy.setEnabled(true);
				tv_kaisdata.stop();
				mediaPlayer2.pause();//暂停播放
				tishi_tv.setVisibility(View.INVISIBLE);
			}else {
				tishi_tv.setVisibility(View.INVISIBLE);
				// Music choice is disabled while music and recording run, so the track cannot
				// change during a take.
				mLl_xuanyy.setEnabled(false);
				if (xb==1) {

					// With xb equal to 1, yypath is parsed as an int resource id; a non-numeric
					// value throws NumberFormatException.
					mediaPlayer2 = MediaPlayer.create(this, Integer.valueOf(yypath).intValue());//重新设置要播放的音频
				}else {
					mediaPlayer2 = MediaPlayer.create(this, Uri.parse(startpath));//重新设置要播放的音频
				}


				// Treats the duration in milliseconds as a date and keeps only minutes and
				// seconds; for 95000 ms in a time zone with a whole-hour offset, this shows 01:35.
				SimpleDateFormat simple=new SimpleDateFormat("mm:ss");
				tv_jiesdata.setText(simple.format(new Date(mediaPlayer2.getDuration())));
				// The chronometer counts from now, so it shows the time elapsed since playback
				// started.
				tv_kaisdata.setBase(SystemClock.elapsedRealtime());
				tv_kaisdata.start();

				// The seek bar maximum is the duration in milliseconds, the same unit as
				// getCurrentPosition in the update task.
				mMusic_progress.setMax(mediaPlayer2.getDuration());
				// This task reposts itself once a second and keeps running after playback ends,
				// until the handler's callbacks are removed.
				handler.post(new Runnable() {

					@Override
					public void run() {
						if(!ReadShouyeNuobeierActivity.this.isStartTrackingTouch){
							mMusic_progress.setProgress(mediaPlayer2.getCurrentPosition());
						}
						handler.postDelayed(this, 1000);

					}
				});
				mediaPlayer2.start();
			}

		}

		// recordVoiceBegin is set by the recorder's begin callback, so a tap after recording has
		// started stops it and reveals re-record and preview; otherwise the tap starts recording
		// into tempVoicePcmUrl.
		if (recordVoiceBegin) {
			mImg_chonglu.setVisibility(View.VISIBLE);mImg_shiting.setVisibility(View.VISIBLE);
			mTv_chonglu.setVisibility(View.VISIBLE);mTv_shiting.setVisibility(View.VISIBLE);
			mImg_luying.setImageResource(R.drawable.sy_ly_img);
			mImg_luying.setEnabled(false);//防止录音时重复点击录音
			VoiceFunction.StopRecordVoice();
		}else {
			mImg_luying.setImageResource(R.drawable.lydongx2);
			VoiceFunction.StartRecordVoice(tempVoicePcmUrl, instance);

		}
	}


	/**
	 * Returns the screen to its pre-recording state: the record button is enabled with its idle
	 * image, re-record and preview are hidden, and the chronometer text is reset. The player and
	 * the recorded file are left as they are.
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
		// The back key closes every registered activity and this one, then still passes the event
		// to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 把所有的Activity都结束
			AppManager appManager=new AppManager();
			appManager.finishAllActivity();
			finish();
		}
		return super.onKeyDown(keyCode, event);

	}
	/**
	 * Stops background music, then opens music selection with the current work's fields. readid2
	 * takes priority over readid, and readid3 is the fallback, paired with the same fields as
	 * readid.
	 */
	private void initXuanyy() {
		Intent intent=new Intent(this,ChooseMusicActivity.class);
		if (mediaPlayer2!=null) {
			if (mediaPlayer2.isPlaying()) {
				mediaPlayer2.stop();
			}
		}
		if (readid2!=null) {
			intent.putExtra("readid", readid2);
			intent.putExtra("imageAddress", yyimageAddress);
			intent.putExtra("userOneName", yyuserOneName);
			intent.putExtra("userTwoName",yyuserTwoName );
			intent.putExtra("content",yycontent );
		}else if (readid!=null) {
			intent.putExtra("readid", readid);
			intent.putExtra("imageAddress", imageAddress);
			intent.putExtra("userOneName", userOneName);
			intent.putExtra("userTwoName", userTwoName);
			intent.putExtra("content", content);
		}else {
			//首页进过来的
			intent.putExtra("readid", readid3);
			intent.putExtra("imageAddress", imageAddress);
			intent.putExtra("userOneName", userOneName);
			intent.putExtra("userTwoName", userTwoName);
			intent.putExtra("content", content);
		}
		startActivity(intent);
	}

	/**
	 * A non-cancelable notice built from the shared alert layout; only its confirm button closes
	 * it.
	 */
	private void initDialog() {
		// 要展示的视图
		View view = LayoutInflater.from(this).inflate(R.layout.layoutaler,
				null);
		// 初始化Dialog
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.setCancelable(false);
		TextView qued = (TextView) view.findViewById(R.id.qued);
		// 确定
		qued.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	private void initMusicFile() {
		InputStream inputStream = null;
		FileOutputStream outputStream = null;
		outputStream = FileFunction.GetFileOutputStreamFromFile(musicFileUrl);
		if (outputStream != null)
		{
			try {
				byte buffer[] = new byte[1024];
				while (inputStream.read(buffer) > -1)
				{
					outputStream.write(buffer);
				}
			}
			catch (Exception e)
			{
			}
			finally
			{
				if (outputStream != null)
				{
					try {
						outputStream.close();
					} catch (IOException e) {
					}
				}
			}
		}
	}

	/**
	 * The same dialog as initDialog, with its message replaced by a prompt to choose background
	 * music first.
	 */
	private void initDialog2() {
		// 要展示的视图
		View view = LayoutInflater.from(this).inflate(R.layout.layoutaler,
				null);
		// 初始化Dialog
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.setCancelable(false);
		TextView qued = (TextView) view.findViewById(R.id.qued);
		TextView text= (TextView) view.findViewById(R.id.tv_name_dl);
		text.setText("请先选择背景音乐");
		// 确定
		qued.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}
	@Override
	public void handleMsg(Message msg) {
		String error = msg.getData().getString("error");
		String json = msg.getData().getString("json");
		switch (msg.what) {
			case 200:
				ToastTools.showToast(this, "网络出错");
				break;
			/**
			 * 请求列表数据
			 */
			case 258:
				// Hides the placeholder and the library tap area as soon as a detail reply
				// arrives, before the status is checked.
				this.mImg_beij.setVisibility(View.INVISIBLE);
				this.mLl_dianji.setVisibility(View.INVISIBLE);
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				// Only status 200 builds an item; any other status leaves the list unchanged.
				int status = JsonTools.intStatus(this, json);
				if (status == 200) {
					ProductionData productionData = GsonUtil.getBeanFromJson(json,
							ProductionData.class);
					// 请求成功
					ProductionData.ProductionObject productionObject = productionData.getData()
							.getProduction().get(0);
					String userTwoName = productionObject.getUserTwoName();
					String head = productionObject.getHead();
					String content = productionObject.getContent();
					String createDateTime = productionObject.getCreateDateTime();
					String userOneName = productionObject.getUserOneName();
					String imageAddress = productionObject.getImageAddress();
					String contenttcht = productionObject.getContenttcht();
					String id = productionObject.getId();
					String praiseCount = productionObject.getPraiseCount();
					String shareCount = productionObject.getShareCount();
					String workCount = productionObject.getWorksCount();
					String commentCount = productionObject.getCommentCount();
					String useridone = productionObject.getUseridone();
					String useridtwo = productionObject.getUseridtwo();
					String dingzhiShi = productionObject.getDingzhishi();
					String festival = productionObject.getFestival();
					String captiontypeId = productionObject.getCaptiontypeId();
					String backgroundImage = productionObject.getBackgroundImage();
					String backgroundPicture = productionObject.getBackgroundPicture();
					boolean dianZan = productionData.getData().getDianZan().get(0);
					boolean shoucang = productionData.getData().getShouCang().get(0);
					// Numeric fields arrive as strings and are parsed here; any non-numeric value
					// throws NumberFormatException.
					list.add(new NewWorksBean(userTwoName, head, content,
					createDateTime, userOneName, imageAddress, null, contenttcht,
								Integer.parseInt(id), Integer.parseInt(praiseCount),
								Integer.parseInt(shareCount),Integer.parseInt(workCount),
								Integer.parseInt(commentCount),
								Integer.parseInt(useridone), Integer.parseInt(useridtwo),
								Integer.parseInt(dingzhiShi),Integer.parseInt( festival),
								Integer.parseInt(captiontypeId),Integer.parseInt(backgroundImage),
								backgroundPicture,dianZan,shoucang));
					// The praise and collect lists each get one false entry per added work, so
					// their indexes line up with the work list.
					listIsPraise.add(new BooleanBean(false));
					listIsCollect.add(new BooleanBean(false));
					// A new adapter is built over the growing list on each reply; this.id is the
					// field, not the local id read above.
					adapter = new ShouyeShigeAdp(list, this, 4,
							listIsPraise, listIsCollect,this.id);
					lv.setAdapter(adapter);
				}
				break;

		}
	}
	@Override
	public void recordVoiceBegin() {
		// Stops any voice playback. On the first begin callback, it marks recording as active and
		// zeroes the time; repeated begin callbacks leave both as they are.
		VoiceFunction.StopVoice();
		if(!recordVoiceBegin){
			recordVoiceBegin = true;
			recordTime = 0;
		}
	}
	@Override
	public void recordVoiceStateChanged(int state, long recordTime) {
		// Converts milliseconds to whole seconds, so 12500 ms gives 12; a time of zero or less
		// leaves the previous value.
		if(recordTime > 0) {
			this.recordTime = (int) (recordTime/1000);
		}
	}
	@Override
	public void recordVoiceFail() {
		// A failure after a completed take, meaning actualRecordTime is nonzero, is treated as
		// success; otherwise recording just ends.
		if(recordVoiceBegin) {
			if(actualRecordTime != 0) {
				goRecordSuccessState();
			}
			else {
				goRecordFailState();
			}
		}
	}
	private void goRecordSuccessState() {
		// Clearing the flag makes the next csRecording tap start a new recording instead of
		// stopping one.
		recordVoiceBegin = false;
		CommonFunction.showToast("完成录音", getClass().getSimpleName());
	}
	@Override
	public void recordVoiceFinish() {
		// Only a recording in progress copies its time into actualRecordTime, which the preview
		// screen later receives.
		if(recordVoiceBegin)
		{
			actualRecordTime = recordTime;
			goRecordSuccessState();
		}
	}
	private void goRecordFailState() {
		// Ends the recording state without a toast.
		recordVoiceBegin = false;
	}
	/**
	 * The give-up, recover, playback and decode callbacks are all no-ops on this screen.
	 */
	@Override
	public void prepareGiveUpRecordVoice() {
	}
	@Override
	public void giveUpRecordVoice() {

	}
	@Override
	public void recoverRecordVoice() {
	}
	@Override
	public void playVoiceBegin() {

	}
	@Override
	public void playVoiceFinish() {

	}
	@Override
	public void playVoiceFail() {
	}
	@Override
	public void updateDecodeProgress(int progress) {}
	@Override
	public void decodeSuccess() {}
	@Override
	public void decodeFail() {}
}

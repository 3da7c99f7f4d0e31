/*
 * Shows one reading work: the image, poem text and names passed in the launching Intent, an
 * optional audio track with a seek bar, and actions for following the reading user, liking,
 * sending diamonds and sharing. onCreate runs initView first to bind views and listeners, then
 * initData, isFriend and initReadXiangqing, each relying on fields an earlier step set, such as
 * readuserId, shiid and id from the Intent. Network replies come back either through
 * RetrofitHelper or xUtils callbacks, or as messages to handleMsg keyed by the request code passed
 * to getData. The mediaPlayer field is shared by the background loader in initViewYY, the play,
 * restart, share and exit handlers, and a handler loop that copies its position into the seek bar
 * each second.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.BuyGolddianmondActivity;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.WebPopUptools2;
import com.cydevia.app.pho.ui.activity.read.DaShangLiebActivity;
import com.cydevia.app.pho.ui.activity.read.DianZhanzpActivity;
import com.cydevia.app.pho.ui.activity.read.ReadXiangqingData;
import com.cydevia.app.pho.ui.activity.read.ShouYeShigeXQAdp;
import com.cydevia.app.pho.ui.beans.BooleanBean;
import com.cydevia.app.pho.ui.beans.NewWorksBean;
import com.cydevia.app.pho.ui.beans.gsonbean.ProductionData;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ShowDialogTools;
import com.cydevia.app.pho.ui.tools.SystemTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;
import org.zackratos.ultimatebar.UltimateBar;

/**
 * 阅读详情
 */

public class PoemUserDetailsActivity extends BaseAty implements View.OnClickListener {
    /**
     * Relative path of the audio file from the Intent. When it is null, initData starts no loader
     * and initViewYY does nothing; otherwise every player is created from the fixed http base
     * prefix plus this path.
     */
    private String startPath;

    private Intent intent;
    private Resources res;
    /**
     * Image height and width from the Intent, each defaulting to 0; their ratio sets the displayed
     * height of the first image in initData.
     */
    private int imggao, imgkuan;
    private ImageView iv_user_details_start, iv_user_details_up, iv_user_details_bellow, iv_user_details_share1, iv_user_details_share;
    private ImageView poem_baishou_item_img, poem_baishou_item_img2;
    private ImageView poem_baishou_item_imglogo;
    private String content, poemImage, user_id_one;
    private String title, userOneName, userTwoName;
    private RelativeLayout poem_baishou_item_img_rl, relHa, relHa2;
    private TextView userdetails_shirenname, mTv_title, mTv_title2;
    private LinearLayout all;

    private String imageAddress;
    private SeekBar sb_user_details_jingdu;
    //是否正在拖动进度条
    private boolean isStartTrackingTouch;
    //充值数量及其上限
    private int count = 1;
    /**
     * Upper bound for count in the deposit popup: the plus button stops at 100000 and the minus
     * button stops at 0, so button presses keep count within 0 to 100000.
     */
    private int max = 100000;
    private Map<String, Object> map2;
    /**
     * Request body for the deposit call. It is built when the popup opens, updated with the typed
     * amount when the confirm area is tapped, and then sent by getDATA2.
     */
    private Map<String, Object> map3;
    private RelativeLayout userdetails_linear;
    private TextView tv_user_details_biaoti, item_poem_name, item_poem_name2;
    private TextView poem_baishou_item_pic_name;
    private TextView poem_baishou_item_pic_name2;
    private ImageView img_beij, img_guanzhu;
    private TextView poem_baishou_item_poemtv;
    private TextView poem_baishou_item_poemtv2;
    private RoundImageView riv_user_details_tou;

    /**
     * ids holds the logged-in user's id read in isFriend; diamondsCount holds the praise count
     * from the detail reply and is the base for the number shown after a successful like.
     */
    private int ids, diamondsCount;
    /**
     * Id from the stored login data, read in onCreate; it goes into the share link and is sent as
     * the liker's id in initDianzhan.
     */
    private Integer userId;
    private String token;
    private ListView lv;
    private List<NewWorksBean> list;
    private List<BooleanBean> listIsPraise;
    private List<BooleanBean> listIsCollect;
    private ShouYeShigeXQAdp shouYeShigeXQAdp;

    private ProductionData.ProductionObject obj;
    private static Resources resources;
    /**
     * Token read from preferences in initView; isFriend replaces it with the fixed token string
     * when not logged in, and the follow request sends whatever it holds at that moment.
     */
    private String accessTokens;
    private TextView ll_zan, ll_dashang;
    /**
     * Share link built at the end of initData and handed to the share popup.
     */
    private String urlyy;
    /**
     * All four come from the Intent in initData. id identifies the work for the like call and for
     * the praise and reward list screens; shiid is sent as id to the detail, work and deposit
     * calls; readuserId is the user whose follow state is checked and whose profile the avatar
     * opens.
     */
    private int id;
    private int shiid;
    private String zpid;
    private int readuserId;
    private ImageView mDianzhanImg, mChongzhiimg;
    private PopupWindow popupWindow;
    private PopupWindow popupWindow1;
    private WebPopUptools2 popUptool;
    private Integer userId2;
    private int i = 0;
    private ScrollView mScrollview1, mScrollview2;
    /**
     * The single shared player. It is set on the UI thread by initViewYY or directly by the play
     * button, and replaced by the restart buttons; the seek bar loops read this field on every
     * tick, so they follow whichever player is current.
     */
    private MediaPlayer mediaPlayer;
    private View view1;
    private TextView zuanshipopupwindow_quxiao;
    /**
     * True when the reading user is the logged-in user; the follow button then stays hidden even
     * if the server reports not followed.
     */
    private boolean isMe = false;
    /**
     * Set true wherever playback is paused and false wherever a tap starts or restarts it; the
     * automatic start in initViewYY leaves it unchanged.
     */
    boolean isRelese = true;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23 and above asks for dark status bar icons; below that UltimateBar colors the
        // bar gray.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.grayc3));
        }

        /**
         * 判断Android版本是否大于21，5.0系统
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setSystemUiVisibility replaces the whole flag set, so on API 21 and above these
            // layout flags are what remains, letting content draw under the transparent status
            // bar.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.activity_user_details);

        res = this.getResources();
        // The current user's id is read before views are bound; initReadXiangqing reads the same
        // value again into userId2.
        userId = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getUserId();

        // initView must run first because initData fills the views it binds; isFriend needs
        // readuserId from initData and initReadXiangqing needs shiid and id. An exception in any
        // of the three calls below is swallowed and skips the steps after it.
        initView();
        try {
            initData();
            isFriend();
            initReadXiangqing();
        } catch (Exception e) {

        }
    }

    //分享
    private void initFX() {
        // Logged-in users send their stored token; others send the fixed token string.
        if (SharedPrefrenceTools.getBolLogin(this)) {
            token = SharedPrefrenceTools.getToken(this);
        } else {
            token = "101010101010";
        }


        // Asks for the first page of 8 items for work zpid by user user_id_one, with show set to
        // id; the token is masked as *** in the log.
        HashMap<String, Object> map = new HashMap<>();
        map.put("accessToken", token);
        map.put("userid", user_id_one);
        map.put("id", zpid);
        map.put("pageNum", "1");
        map.put("pageSize", "8");
        map.put("show", id + "");
        Log.e("accessToken", "accessToken____" + "***" + "" + " ____userid___" + user_id_one + "___id___" + zpid);
        getDATAFX(PoemUserDetailsActivity.this, map, Constant.READING_DUSHI_CS);

    }

    /**
     * Posts the share request. On a reply only the status is read and no view changes; failures
     * are ignored.
     */
    private void getDATAFX(PoemUserDetailsActivity poemUserDetailsActivity, HashMap<String, Object> map, String readingDushiCs) {
        RetrofitHelper.getInstance()
                .postReturnString(readingDushiCs, map, new ICallBack<String>() {
                    @Override
                    public void OnSuccess(String response) {


                        String status = GsonUtil.getJsonFromKey(response, "status");
                        if (status.equals("200")) {
                        }
                    }

                    @Override
                    public void OnFailure(String e) {
                    }
                });
    }

    /**
     * Builds the single work detail request and sends it through getData with code 258, whose
     * reply handleMsg turns into the list row.
     */
    private void askData() {
        Map<String, Object> map = new HashMap<>();
        map.put("userid ", readuserId + "");
        map.put("id", shiid + "");

        if (SharedPrefrenceTools.getBolLogin(this)) {

            map.put("accessToken", SharedPrefrenceTools.getToken(this));
        } else {

            map.put("accessToken", "101010101010");
        }
        getData("POST", 258, Constant.URL_DANWORKSDETAIL, map);


    }

    /**
     * Stops any audio before finishing so playback does not continue after the screen closes.
     */
    @Override
    public void onBackPressed() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            System.gc();
        }

        finish();


    }

    /**
     * 请求http，查看是否已经关注
     */
    private void isFriend() {
        // Only a logged-in viewer is compared with readuserId; a match sets isMe and hides the
        // follow button at once, before the server replies.
        if (SharedPrefrenceTools.getBolLogin(this)) {
            ids = JsonTools.user(this, SharedPrefrenceTools.getLoginData(this)).getUserId();
            if (readuserId == ids) {
                isMe = true;

                img_guanzhu.setVisibility(View.GONE);
            }

        } else {
            accessTokens = "101010101010";
        }
        // Follow-state query built as a GET string with typeid 0; accessTokens holds either the
        // stored token or the fixed string.
        String isFriendUrl = Constant.IS_FRIEND + "userid=" + readuserId + "&typeid=" + 0 + "&accessToken=" + accessTokens;
        RequestParams params = new RequestParams(isFriendUrl);
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                try {
                    // Expects data.isguanzhu as a boolean. A missing key or malformed JSON throws
                    // JSONException, which is only printed, so the button keeps its layout state.
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject data = jsonObject.getJSONObject("data");
                    final Boolean isguanzhu = data.getBoolean("isguanzhu");
                    // View changes are posted to the UI thread: followed hides the button, not
                    // followed shows it unless isMe is set.
                    PoemUserDetailsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isguanzhu) {

                                img_guanzhu.setVisibility(View.GONE);
                            } else {
                                if (!isMe) {


                                    img_guanzhu.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network errors, cancellation and completion are not handled, so the button keeps
            // whatever state it already had.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //初始化音频
    private void initViewYY() {
        // Runs on the background thread started in initData, because MediaPlayer.create prepares
        // the stream synchronously. A null result means the stream could not be prepared, and
        // nothing further happens.
        if (startPath != null) {
            final MediaPlayer created = MediaPlayer.create(this, Uri.parse("http://app.example/" + startPath));
            if (created == null) {
                return;
            }
            // The player is taken on the UI thread. If a tap on start already created one, this
            // copy is released instead.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mediaPlayer != null) {
                        created.release();
                        return;
                    }
                    mediaPlayer = created;
                    mediaPlayer.start();
                    // The seek bar range is the track length in milliseconds, so progress maps one
                    // to one to getCurrentPosition.
                    sb_user_details_jingdu.setMax(mediaPlayer.getDuration());
                    // Copies the position into the seek bar now and then every 1000 ms by
                    // reposting itself; unlike the loop in the play button it does not check
                    // isStartTrackingTouch.
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            sb_user_details_jingdu.setProgress(mediaPlayer.getCurrentPosition());
                            handler.postDelayed(this, 1000);
                        }

                    });

                    // When the track ends the start button shows the paused icon again.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            Glide.with(PoemUserDetailsActivity.this).load(R.drawable.xiangqingzt).asBitmap().into(iv_user_details_start);
                        }

                    });
                }
            });
        }
    }

    /**
     * Requests the reading work's detail to get the viewer's like state and the praise count; the
     * token is masked in the logs.
     */
    private void initReadXiangqing() {
        //阅读详情接口
        HashMap<String, Object> map = new HashMap<>();
        if (SharedPrefrenceTools.getBolLogin(this)) {
            map.put("accessToken", SharedPrefrenceTools.getToken(this));
            Log.e("dsf", "http://app.example/uploadPath/pho/web/web.html?accessToken=" + "***" + "&id=" + zpid + "&userid=" + userId + "&pageNum=1&pageSize=8&show" + id);
        } else {
            map.put("accessToken", "101010101010");
            Log.e("dsf", "http://app.example/uploadPath/pho/web/web.html?accessToken=101010101010" + "&id=" + zpid + "&userid=" + userId + "&pageNum=1&pageSize=8&show" + id);
        }
        // userId2 is the viewer's own id, sent as userselfid beside the owner's readuserId.
        userId2 = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getUserId();
        map.put("id", shiid + "");
        map.put("readpoemId", id + "");
        map.put("userid", readuserId + "");
        map.put("userselfid", userId2 + "");
        getXiangqin(PoemUserDetailsActivity.this, map, Constant.SHIXIANGQING_JK);
    }

    /**
     * On status 200 parses ReadXiangqingData: flag 1 shows the liked icon and any other value the
     * unliked one, then the praise count is stored in diamondsCount and shown in ll_zan. Other
     * statuses and failures leave the views untouched.
     */
    private void getXiangqin(Context context, HashMap<String, Object> map, String shixiangqingJk) {
        RetrofitHelper.getInstance()
                .postReturnString(shixiangqingJk, map, new ICallBack<String>() {
                    @Override
                    public void OnSuccess(String response) {


                        String status = GsonUtil.getJsonFromKey(response, "status");
                        if (status.equals("200")) {

                            ReadXiangqingData readXiangqingData = GsonUtil.getBeanFromJson(response, ReadXiangqingData.class);
                            int flag = readXiangqingData.getData().getReadProductModel().getFlag();
                            if (TextUtils.isEmpty(flag + "")) {
                                return;
                            } else {

                                if (flag == 1) {
                                    mDianzhanImg.setImageResource(R.drawable.dianzhancg);

                                } else {

                                    mDianzhanImg.setImageResource(R.drawable.dianzhan1);
                                }

                            }


                            // For example, a praise count of 12 shows 12 here, and a later
                            // successful like in getDATA shows 13.
                            diamondsCount = readXiangqingData.getData().getReadProductModel().getPraiseCount();
                            ll_zan.setText(diamondsCount + "");
                        }
                    }

                    @Override
                    public void OnFailure(String e) {
                    }
                });
    }

    /**
     * Restores full window alpha in case the deposit popup dimmed it, and stops the player if one
     * exists.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        bgAlpha(1f);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            System.gc();
        }
        finish();
    }

    /**
     * Reads the Intent extras into fields and views, starts the audio loader when startPath is
     * set, and builds the share link.
     */
    private void initData() {
        Intent intent = getIntent();
        zpid = intent.getStringExtra("zpid");
        imageAddress = intent.getStringExtra("imageAddress");
        imggao = intent.getIntExtra("imggao", 0);
        imgkuan = intent.getIntExtra("imgkuan", 0);

        // Takes the text after the last dot; with no dot, lastIndexOf gives -1 and the whole
        // string is compared. An address ending in .heng is loaded at its layout size; any other
        // is resized first.
        String imageAddressType = imageAddress.substring(imageAddress.lastIndexOf(".") + 1);
        if (!imageAddressType.equals("heng")) {
            ViewGroup.LayoutParams layoutParams = poem_baishou_item_img.getLayoutParams();

            // Target width is two thirds of the screen width, as a float. For example, a 1800 px
            // screen gives 1200.
            float screenWidth = SystemTools.screenWidth(this) / 3f * 2f;
            Log.e("图片宽b", screenWidth + "");
            // Height over width ratio. For example, imggao 800 and imgkuan 600 on a 1080 px screen
            // give 1.333 × 720 = 960 px height.
            float image1w = (float) imggao / imgkuan;

            int i1 = (int) (image1w * screenWidth);
            layoutParams.height = i1;
            // Width uses integer division, so it can be a pixel below the float target used for
            // the height: a 1000 px screen gives 333 × 2 = 666 against 666.67.
            layoutParams.width = SystemTools.screenWidth(this) / 3 * 2;
            poem_baishou_item_img.setLayoutParams(layoutParams);
            Glide.with(this).load("http://app.example/" + imageAddress).into(poem_baishou_item_img);


        } else {

            Glide.with(this).load("http://app.example/" + imageAddress).into(poem_baishou_item_img);
        }
        // The second image view always gets the same picture without resizing.
        Glide.with(this).load("http://app.example/" + imageAddress).into(poem_baishou_item_img2);
        content = intent.getStringExtra("content");
        // Missing int extras default to 0.
        id = intent.getIntExtra("id", 0);
        shiid = intent.getIntExtra("shiid", 0);

        readuserId = intent.getIntExtra("readuserId", 0);
        userOneName = getIntent().getStringExtra("userOneName");
        user_id_one = intent.getStringExtra("user_id_one");
        poem_baishou_item_pic_name.setText("图：" + userOneName);
        poem_baishou_item_pic_name2.setText("图：" + userOneName);
        userTwoName = getIntent().getStringExtra("userTwoName");
        item_poem_name.setText("诗：" + userTwoName);
        item_poem_name2.setText("诗：" + userTwoName);
//图片url头像
        String imagetoux = intent.getStringExtra("imagetoux");
        String imagetoux2 = intent.getStringExtra("imagetoux2");
        //阅读用户
        String readuserName = intent.getStringExtra("readuserName");
        startPath = intent.getStringExtra("startPath");

        // Audio preparation runs off the UI thread; initViewYY hands the ready player back to the
        // UI thread.
        if (startPath != null) {
            //不为空
            new Thread() {
                @Override
                public void run() {
                    initViewYY();
                }
            }.start();
        }


        title = intent.getStringExtra("title");
        mTv_title.setText(title);
        mTv_title2.setText(title);
        String titleneir = intent.getStringExtra("titleneir");
        poem_baishou_item_poemtv.setText(titleneir);
        poem_baishou_item_poemtv2.setText(titleneir);

        // Avatar source: a non-empty path other than "/" is appended to Constant.URL_BASE; a path
        // of exactly "/" switches to imagetoux2, passed as given; a null or empty path shows the
        // default head.
        if (!TextUtils.isEmpty(imagetoux) && !imagetoux.equals("/")) {
            LoadImage.LoadPic(Constant.URL_BASE + imagetoux, riv_user_details_tou, true
            );
        } else if (!TextUtils.isEmpty(imagetoux)) {
            LoadImage.LoadPic(imagetoux2, riv_user_details_tou, true
            );
        } else {
            riv_user_details_tou.setImageResource(R.drawable.def_head);
        }

        // This listener replaces the one set in initView, so avatar taps open the reading user's
        // profile instead of reaching onClick, and pause the audio if it is playing.
        riv_user_details_tou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent ToSelf = new Intent(PoemUserDetailsActivity.this, OtherPersonInforAty.class);
                ToSelf.putExtra("userId", readuserId);
                startActivity(ToSelf);
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    Glide.with(getApplication()).load(R.drawable.xiangqingzt).asBitmap().into(iv_user_details_start);
                    mediaPlayer.pause();
                    isRelese = true;
                }

            }
        });

        userdetails_shirenname.setText(readuserName);
        // Only tracks whether the user is dragging: the drag never seeks the player, and the
        // play-button loop skips its updates while the flag is true.
        sb_user_details_jingdu.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isStartTrackingTouch = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isStartTrackingTouch = false;
            }
        });


        // The share link always carries the fixed token string, the work zpid, the viewer userId,
        // the first page of 8 and show id.
        urlyy = "http://app.example/uploadPath/pho/web/web.html?accessToken=" + "101010101010" + "&id=" + zpid + "&userid=" + userId + "&pageNum=1&pageSize=8&show=" + id;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Reads the stored token before the views are bound; isFriend may overwrite it.
        accessTokens = SharedPrefrenceTools.getToken(this);
        ll_zan = (TextView) findViewById(R.id.ll_zan);
        ll_dashang = (TextView) findViewById(R.id.ll_dashang);
        img_guanzhu = (ImageView) findViewById(R.id.img_guanzhu);
        relHa = (RelativeLayout) findViewById(R.id.relHa);
        relHa2 = (RelativeLayout) findViewById(R.id.relHa2);
        ImageView img_fenx = (ImageView) findViewById(R.id.iv_user_details_share);
        img_fenx.setImageResource(R.drawable.dushi_fenx_bai);
        img_beij = (ImageView) findViewById(R.id.img_beij);
        item_poem_name = (TextView) findViewById(R.id.item_poem_name);
        item_poem_name2 = (TextView) findViewById(R.id.item_poem_name2);
        ll_zan.setOnClickListener(this);
        ll_dashang.setOnClickListener(this);

        final View back = findViewById(R.id.ll_back);
        back.setOnClickListener(this);

        img_fenx.setOnClickListener(this);
        tv_user_details_biaoti = (TextView) findViewById(R.id.tv_user_details_biaoti);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mTv_title2 = (TextView) findViewById(R.id.tv_title2);
        iv_user_details_start = (ImageView) findViewById(R.id.iv_user_details_start);
        iv_user_details_start.setOnClickListener(this);
        iv_user_details_up = (ImageView) findViewById(R.id.iv_user_details_up);
        iv_user_details_up.setOnClickListener(this);
        iv_user_details_bellow = (ImageView) findViewById(R.id.iv_user_details_bellow);
        iv_user_details_bellow.setOnClickListener(this);
        poem_baishou_item_img = (ImageView) findViewById(R.id.poem_baishou_item_img);
        poem_baishou_item_img2 = (ImageView) findViewById(R.id.poem_baishou_item_img2);
        poem_baishou_item_img.setOnClickListener(this);
        poem_baishou_item_img_rl = (RelativeLayout) findViewById(R.id.poem_baishou_item_img_rl);
        poem_baishou_item_img_rl.setOnClickListener(this);
        poem_baishou_item_pic_name = (TextView) findViewById(R.id.poem_baishou_item_pic_name);
        poem_baishou_item_pic_name2 = (TextView) findViewById(R.id.poem_baishou_item_pic_name2);
        poem_baishou_item_pic_name.setOnClickListener(this);
        poem_baishou_item_poemtv = (TextView) findViewById(R.id.poem_baishou_item_poemtv);
        poem_baishou_item_poemtv2 = (TextView) findViewById(R.id.poem_baishou_item_poemtv2);
        poem_baishou_item_poemtv.setOnClickListener(this);
        riv_user_details_tou = (RoundImageView) findViewById(R.id.riv_user_details_tou);
        riv_user_details_tou.setOnClickListener(this);
        userdetails_shirenname = (TextView) findViewById(R.id.userdetails_shirenname);
        userdetails_shirenname.setOnClickListener(this);
        sb_user_details_jingdu = (SeekBar) findViewById(R.id.sb_user_details_jingdu);
        all = (LinearLayout) findViewById(R.id.all);
        all.setOnClickListener(this);
        userdetails_linear = (RelativeLayout) findViewById(R.id.userdetails_linear);
        userdetails_linear.setOnClickListener(this);
        mDianzhanImg = (ImageView) findViewById(R.id.dianzhanimg);
        mDianzhanImg.setOnClickListener(this);
        mChongzhiimg = (ImageView) findViewById(R.id.chongzhiimg);
        mChongzhiimg.setOnClickListener(this);
        img_guanzhu.setOnClickListener(this);
        lv = (ListView) findViewById(R.id.list);
        // The three lists start empty here and each gains one entry per case 258 reply in
        // handleMsg, so their indexes line up for the adapter.
        list = new ArrayList<>();
        listIsPraise = new ArrayList<>();
        listIsCollect = new ArrayList<>();
    }

    @Override
    public void handleMsg(Message msg) {
        // json is the reply body carried in the message data; what is the request code that was
        // passed to getData.
        String json = msg.getData().getString("json");
        msg.getData().getString("error");
        switch (msg.what) {

            // Follow reply: 200 hides the button and shows the success toast, 1703 is ignored
            // silently, and any other status is logged and shows the failure toast.
            case 225:
                //关注
                int status = JsonTools.intStatus(this, json);
                if (status == 200) {

                    img_guanzhu.setVisibility(View.GONE);
                    ToastTools.showToast(this, res.getString(R.string.guansuccess));

                } else if (status == 1703) {
                } else {

                    Log.e("status1", status + "");

                    ToastTools.showToast(this, res.getString(R.string.guanfailed));


                }
                break;
            case 258:

                if (JsonTools.intStatus(this, json) == 200) {

                    // Only the first production and the first like and collect entries are used;
                    // the numeric fields arrive as strings and go through Integer.parseInt, which
                    // throws on a non-numeric value.
                    ProductionData data = GsonUtil.getBeanFromJson(json, ProductionData.class);
                    obj = data.getData().getProduction().get(0);
                    list.add(new NewWorksBean(
                            obj.getUserTwoName(),
                            obj.getHead(),
                            obj.getContent(),
                            obj.getCreateDateTime(),
                            obj.getUserOneName(),
                            obj.getImageAddress(),
                            null,
                            obj.getContenttcht(),
                            Integer.parseInt(obj.getId()),
                            Integer.parseInt(obj.getPraiseCount()),
                            Integer.parseInt(obj.getShareCount()),
                            Integer.parseInt(obj.getWorksCount()),
                            Integer.parseInt(obj.getCommentCount()),
                            Integer.parseInt(obj.getUseridone()),
                            Integer.parseInt(obj.getUseridtwo()),
                            Integer.parseInt(obj.getDingzhishi()),
                            Integer.parseInt(obj.getFestival()),
                            Integer.parseInt(obj.getCaptiontypeId()),
                            Integer.parseInt(obj.getBackgroundImage()),
                            obj.getBackgroundPicture(),
                            data.getData().getDianZan().get(0),
                            data.getData().getShouCang().get(0)

                    ));

                    listIsPraise.add(new BooleanBean(false));
                    listIsCollect.add(new BooleanBean(false));
                    // A new adapter is built on every 258 reply over the lists, with praise and
                    // collect flags starting false.
                    shouYeShigeXQAdp = new ShouYeShigeXQAdp(list, PoemUserDetailsActivity.this, 4, listIsPraise, listIsCollect, shiid + "");
                    lv.setAdapter(shouYeShigeXQAdp);
                }


                break;

        }
    }

    @Override
    public void onClick(View v) {
        // Routes taps for the views registered in initView.
        switch (v.getId()) {
            case R.id.ll_back:
                // Back button: restore window alpha, stop audio, then close.
                bgAlpha(1f);


                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    System.gc();
                }
                finish();


                break;
            case R.id.iv_user_details_share:
                //分享

                if (imageAddress != null) {
                    // The share popup opens only when an image address exists; playback is paused
                    // whether or not it opens.
                    popUptool = new WebPopUptools2(this, relHa, title, urlyy, "http://app.example/" + imageAddress);
                    popUptool.showPopUpWindow();
                }


                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    Glide.with(this).load(R.drawable.xiangqingzt).asBitmap().into(iv_user_details_start);
                    mediaPlayer.pause();
                    isRelese = true;
                }


                break;

            case R.id.iv_user_details_start:

            /*点击音频暂停按钮，让音频播放，再次点击，让音频暂停*/


                if (mediaPlayer != null) {
                    // Toggle: while playing, a tap pauses and shows the paused icon; while paused,
                    // it resumes and shows the playing icon.
                    if (mediaPlayer.isPlaying()) {
                        Glide.with(this).load(R.drawable.xiangqingzt).asBitmap().into(iv_user_details_start);
                        mediaPlayer.pause();
                        isRelese = true;
                    } else {
                        Glide.with(this).load(R.drawable.zanting01).asBitmap().into(iv_user_details_start);
                        mediaPlayer.start();
                        isRelese = false;
                    }


                } else {


                    // No player yet, for example while the background load is still running: one
                    // is created here on the UI thread, and initViewYY later releases its own copy
                    // when it finds this one. If creation returns null the case ends without
                    // starting.
                    Glide.with(this).load(R.drawable.zanting01).asBitmap().into(iv_user_details_start);
                    mediaPlayer = MediaPlayer.create(this, Uri.parse("http://app.example/" + startPath));
                    if (mediaPlayer == null) {
                        break;
                    }
                    mediaPlayer.start();
                    sb_user_details_jingdu.setMax(mediaPlayer.getDuration());
                    // Same one-second loop as in initViewYY, but it leaves the bar alone while the
                    // user is dragging it.
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            if (!isStartTrackingTouch) {



                                sb_user_details_jingdu.setProgress(mediaPlayer.getCurrentPosition());
                            }
                            handler.postDelayed(this, 1000);

                        }

                    });
                    isRelese = false;
                }


                break;
            case R.id.img_guanzhu:
                // Following needs a network connection and a login; the request goes out with code
                // 225 and is answered in handleMsg.
                if (!HttpTools.isHasNet(this)) {
                    ToastTools.showToast(this, R.string.app_request_nonet);
                    return;
                }

                if (SharedPrefrenceTools.getBolLogin(this)) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("id", readuserId + "");
                    map.put("accessToken", accessTokens);
                    getData("POST", 225, Constant.URL_ATTENTION_OTHER, map);
                } else {
                    ShowDialogTools.showDengLu(this);
                }

                break;
            case R.id.iv_user_details_up:

                // The up and down buttons act only while playing: each stops the current player
                // and starts a fresh one on the same path, so playback restarts from the
                // beginning.
                if (mediaPlayer != null) {

                    if (mediaPlayer.isPlaying()) {

                        mediaPlayer.stop();
                        mediaPlayer = MediaPlayer.create(this, Uri.parse("http://app.example/" + startPath));

                        Glide.with(this).load(R.drawable.zanting01).asBitmap().into(iv_user_details_start);
                        mediaPlayer.start();
                        isRelese = false;

                    }
                }
                break;
            case R.id.iv_user_details_bellow:
                if (mediaPlayer != null) {

                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mediaPlayer = MediaPlayer.create(this, Uri.parse("http://app.example/" + startPath));
                        Glide.with(this).load(R.drawable.zanting01).asBitmap().into(iv_user_details_start);
                        mediaPlayer.start();
                        isRelese = false;
                    }
                }

                break;
            case R.id.ll_zan:
                // Opens the praise list screen for work id; the next case opens the reward list
                // for the same id.
                intent = new Intent(getApplicationContext(), DianZhanzpActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);

                break;
            case R.id.ll_dashang:

                intent = new Intent(getApplicationContext(), DaShangLiebActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                break;
            case R.id.dianzhanimg:


                // Liking requires login; otherwise the local login dialog is shown, whose confirm
                // button also pauses audio.
                if (SharedPrefrenceTools.getBolLogin(this)) {
                    initDianzhan();

                } else {
                    showDengLu(this);
                }


                break;

            case R.id.chongzhiimg:
                //充值



                View view = LayoutInflater.from(this).inflate(R.layout.deposit_popupwindow, null);
                // Builds the deposit popup from deposit_popupwindow each time it is opened.
                ImageView mImg_guan = (ImageView) view.findViewById(R.id.iv_popuwindow_guan);

                LinearLayout mLinearLayout = (LinearLayout) view.findViewById(R.id.ll_popu_click);

                TextView mTv_chong = (TextView) view.findViewById(R.id.tv_popuwindow_chong);
                ImageButton mButton_zuo = (ImageButton) view.findViewById(R.id.button_zuo);

                ImageButton mButton_you = (ImageButton) view.findViewById(R.id.button_you);
                final EditText et_popu_number = (EditText) view.findViewById(R.id.et_popu_number);

                //右边按钮
                mButton_you.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Plus stops at max; the minus button below stops at 0. An amount typed
                        // directly into the field is not held to these bounds.
                        if (count < max) {
                            count++;
                            et_popu_number.setText(count + "");


                        }
                    }
                });
                //左边按钮
                mButton_zuo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (count > 0) {
                            count--;
                            et_popu_number.setText(count + "");
                        }

                    }
                });


                // The body is rebuilt on each opening with the reading user, shiid and the amount
                // currently in the field; the confirm tap refreshes the amount before sending.
                map3 = new HashMap<>();

                if (SharedPrefrenceTools.getBolLogin(this)) {
                    map3.put("accessToken", SharedPrefrenceTools.getToken(this));
                } else {
                    map3.put("accessToken", "101010101010");
                }
                map3.put("userid ", readuserId + "");
                map3.put("money ", et_popu_number.getText().toString());
                map3.put("id ", shiid + "");

                //点击确定,给服务器发送请求  让服务器解析数据  将用户id和支付数量告诉服务器
                mLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        map3.put("money ", et_popu_number.getText().toString());
                        getDATA2(PoemUserDetailsActivity.this, map3, Constant.ZUANSHI_JK);
                    }
                });

                // A focusable popup with a background drawable, so outside taps and back dismiss
                // it; the window behind is dimmed to half alpha.
                popupWindow1 = new PopupWindow(PoemUserDetailsActivity.this);
                popupWindow1.setContentView(view);
                popupWindow1.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow1.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow1.setAnimationStyle(R.style.mypopupstyle);
                popupWindow1.setBackgroundDrawable(new BitmapDrawable());
                popupWindow1.setFocusable(true);  //设为可点击。
                popupWindow1.setOutsideTouchable(true);
                popupWindow1.showAtLocation(userdetails_linear, Gravity.CENTER, 0, 0);
                bgAlpha(0.5f); //0.0-1.0
                mTv_chong.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        Intent intent = new Intent(PoemUserDetailsActivity.this, BuyGolddianmondActivity.class);
                        startActivity(intent);
                    }


                });

                // Close restores alpha and resets the field text to 1; count keeps its value, so
                // the next plus or minus continues from it.
                mImg_guan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow1.dismiss();
                        bgAlpha(1f);
                        et_popu_number.setText("1");


                    }
                });
                break;


            default:
                break;
        }
    }

    /**
     * Modal login prompt that cannot be cancelled, so only its two buttons close it. Confirm
     * pauses audio, opens the login screen and dismisses; exit only dismisses.
     */
    private void showDengLu(final Context context) {

        // Stores the resources in the static field before reading the prompt text.
        resources = context.getResources();


        View view = LayoutInflater.from(context).inflate(R.layout.isorno_collect, null);
        final Dialog dialog = new Dialog(context, R.style.dialog);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        Button btnSure = (Button) view.findViewById(R.id.btnSureCollect);
        Button btnExit = (Button) view.findViewById(R.id.btnExitCollect);
        TextView tv = (TextView) view.findViewById(R.id.isOrNot);
        tv.setText(resources.getString(R.string.app_user_status));
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Audio is paused before moving to login so it does not keep playing behind that
                // screen.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    System.gc();
                }

                Intent intent = new Intent(context, Login_And_RegAty.class);
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();


    }

    /**
     * Posts the deposit request; the status is read, but on every outcome the popup stays open and
     * no view changes.
     */
    private void getDATA2(final Context context, Map<String, Object> map, String zanshiJk) {
        RetrofitHelper.getInstance()
                .postReturnString(zanshiJk, map, new ICallBack<String>() {
                    @Override
                    public void OnSuccess(String response) {


                        String status = GsonUtil.getJsonFromKey(response, "status");
                        if (status.equals("200")) {


                        }
                    }

                    @Override
                    public void OnFailure(String e) {
                    }
                });
    }

    //设置窗口背景透明度
    private void bgAlpha(float alpha) {

        // Alpha applies to the whole window: 0.5 dims it behind the deposit popup and 1 restores
        // it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    //点赞增添
    private void initDianzhan() {
        //点赞接口
        HashMap<String, Object> map = new HashMap<>();
        // Like request carrying the viewer's userId and the work id; getDATA handles the reply.
        if (SharedPrefrenceTools.getBolLogin(this)) {
            map.put("accessToken", SharedPrefrenceTools.getToken(this));
        } else {
            map.put("accessToken", "101010101010");
        }
        map.put("userid ", userId + "");
        map.put("id ", id + "");

        getDATA(PoemUserDetailsActivity.this, map, Constant.DIANZHANS_JK);
    }

    //点赞增添
    private void getDATA(Context context, HashMap<String, Object> map, String dianzhansJk) {

        // On status 200 swaps in the liked icon and shows diamondsCount plus one. diamondsCount
        // itself is not changed, so repeated successes keep showing the same number; failures
        // change nothing.
        RetrofitHelper.getInstance()
                .postReturnString(dianzhansJk, map, new ICallBack<String>() {
                    @Override
                    public void OnSuccess(String response) {


                        String status = GsonUtil.getJsonFromKey(response, "status");
                        if (status.equals("200")) {
                            Glide.with(PoemUserDetailsActivity.this).load(R.drawable.dianzhancg).asBitmap().into(mDianzhanImg);
                            ll_zan.setText((diamondsCount + 1) + "");

                        }
                    }

                    @Override
                    public void OnFailure(String e) {
                    }
                });
    }
}

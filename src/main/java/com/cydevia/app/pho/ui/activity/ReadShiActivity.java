/*
 * Shows one work, a picture with a poem, together with its recitations. The launching Intent
 * supplies the image, the names, the text and the image size, and initData lays these out at once.
 * findData then posts the work id, and getDATA fills the featured recitation row and the list of
 * user recitations from the reply, storing work fields that the click handlers later forward.
 * Tapping the featured row or a list entry opens PoemUserDetailsActivity with the work's fields
 * plus that recitation's fields. The read button opens ReadShouyeActivity, and one MediaPlayer,
 * toggled by startYY, plays the featured recitation and is paused or stopped whenever the screen
 * is left. onRestart clears the list and repeats findData, so returning to the screen reloads the
 * data.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.UtilsKt;
import com.cydevia.app.pho.ui.activity.read.ReadShouyeActivity;
import com.cydevia.app.pho.ui.activity.read.ShouyeShigeAdp;
import com.cydevia.app.pho.ui.activity.readBean.PoetryDetailsBean;
import com.cydevia.app.pho.ui.adapter.RankingAdapter;
import com.cydevia.app.pho.ui.beans.BooleanBean;
import com.cydevia.app.pho.ui.beans.NewWorksBean;
import com.cydevia.app.pho.ui.beans.gsonbean.ProductionData;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ShowDialogTools;
import com.cydevia.app.pho.ui.tools.SystemTools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * 诵读诗
 */
public class ReadShiActivity extends BaseAty implements View.OnClickListener {
    /**
     * Set only from the server reply in getDATA. initData uses a local variable of the same name
     * read from the Intent, so this field stays null until the reply arrives.
     */
    private String imageAddress;
    private String userOneName;
    private String userTwoName;
    /**
     * Poem text from the server reply. The click handlers call indexOf on it to split out a title,
     * so it must be non-null before a list entry or the featured row is tapped.
     */
    private String content;
    /**
     * Id of the read product model in the reply, forwarded as the "shiid" extra.
     */
    private int shiid;
    /**
     * Null until the first reply with status 200. The read button checks it before reading the
     * content.
     */
    private PoetryDetailsBean beanFromJson;
    /**
     * User recitations from the latest reply. onRestart treats non-null as a sign that listbean
     * was filled and must be cleared.
     */
    private List<PoetryDetailsBean.DataBean.ReadProductModelBean.ReadPoemBean> readPoem;
    /**
     * Featured recitation from the reply. When it is null, getDATA hides the featured row and its
     * heading.
     */
    private PoetryDetailsBean.DataBean.ReadProductModelBean.ReadPoemObjectBean readPoemObject1;
    private ImageView iv_read_shi;
    /**
     * Created in initView and configured only by record.
     */
    private MediaRecorder mediaRecorder;
    /**
     * Work id taken from the "id" extra. findData and askData send it as "id", and every
     * navigation passes it on as "zpid" or "readid3".
     */
    private String zpid;
    private ScrollView scrollview1;
    private ScrollView scrollview2;
    private ImageView poem_baishou_item_img;
    private TextView poem_baishou_item_pic_name;
    private TextView poem_baishou_item_poemname;
    private TextView poem_baishou_item_title;
    private RecyclerView lv_read_shi;
    /**
     * Set by findData. initNum reuses it, so findData must have run before any count request is
     * sent.
     */
    private String token;
    /**
     * Backs the RankingAdapter. getDATA appends to it and onRestart clears it, and the adapter's
     * click positions index into it.
     */
    private List<PoetryDetailsBean.DataBean.ReadProductModelBean.ReadPoemBean> listbean = new ArrayList<>();
    private RankingAdapter adapter;
    /**
     * Written only by startYY: false after it starts or resumes playback, true after it pauses.
     */
    boolean isRelese = true;
    private String poemImage;

    private ImageView poem_baishou_item_imglogo;
    private RelativeLayout poem_baishou_item_img_rl;
    private TextView read_shi_shi;
    private TextView read_shi_tu;
    private TextView poem_baishou_item_poemtv;
    private TextView mTv_shiren;
    private TextView mTv_yonghu;
    private View view_shiren;
    private View view_yonghu;
    private RoundImageView iv_music_photo;
    private TextView tv_music_name;
    private TextView tv_read_shi_number;
    private ImageView iv_shiting;
    /**
     * The fields from readuserId through path hold the featured recitation's data, copied in
     * getDATA and forwarded when rl_shi_read is tapped.
     */
    private int readuserId;
    private String user_id_one;
    /**
     * id2 is the featured recitation's id, used as the "id" extra and for the count request from
     * rl_shi_read.
     */
    private int id1,id2;
    private String imagetoux;
    private String imagetoux2;
    private String readuserName;
    /**
     * Audio path of the featured recitation. The play button does nothing while it is null.
     */
    private String path;
    /**
     * Created on the first play tap in startYY. Navigation away pauses it, and the back arrow and
     * the back key stop it.
     */
    private MediaPlayer mediaPlayer;
    /**
     * imggao and imgkuan are the image height and width from the Intent, defaulting to 0, and are
     * used as an aspect ratio.
     */
    private int imggao;
    private int imgkuan;
    private ListView lv;
    /**
     * list, listIsPraise and listIsCollect are parallel lists. handleMsg appends one entry to
     * each, so their lengths stay equal.
     */
    private List<NewWorksBean> list;
    private List<BooleanBean> listIsPraise;
    private List<BooleanBean> listIsCollect;
    private ShouyeShigeAdp shouYeShigeXQAdp;
    private ImageView iv_read_shi_bofang;
    private RelativeLayout rl_shi_read;
    /**
     * Loading dialog shown in initData. Whichever of getDATA or handleMsg runs first dismisses it
     * and sets it to null, so the other skips the dismissal.
     */
    private Dialog dialog;
    private LinearLayout all,peom_baishou_item_bg_ll;
    private LinearLayout picture_bac;
    /**
     * User id sent by initNum. A fixed id stands in when no user is logged in.
     */
    private Integer userIdZJ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initView finds the views that initData resizes and fills, and
        // initData sets zpid and user_id_one before findData puts them in the request.
        super.onCreate(savedInstanceState);
        // From API 23 the status bar gets dark icons; older versions get a gray bar from
        // UltimateBar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            new UltimateBar(this)
                    .setColorBar(ContextCompat.getColor(this, R.color.grayc3));
        }
        setContentView(R.layout.activity_read_shi);
        new AppManager().addActivity(this);
        // This runs on every API level after the branch above, so this colour is the last one
        // applied.
        UltimateBar ub1 = new UltimateBar(this);
        ub1.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        initView();
        initData();
        findData();
    }

    /**
     * Posts the detail request for zpid, asking for page 1 with a page size of 100. It runs from
     * onCreate and again from every onRestart.
     */
    public void findData()
    {
        // A logged-in user sends the saved token; otherwise a fixed placeholder token is sent, the
        // same one askData uses.
        if(SharedPrefrenceTools.getBolLogin(this)) {
            token = SharedPrefrenceTools.getToken(this);
        }
        else
        {
            token="101010101010";
        }
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("accessToken", token);
        stringObjectHashMap.put("userid", user_id_one);
        stringObjectHashMap.put("id", zpid);
        //分页参数
        stringObjectHashMap.put("pageNum", "1");
        stringObjectHashMap.put("pageSize", "100");
        // Logs the user id and work id under the tag "accessToken"; the token value itself is not
        // logged.
        Log.e("accessToken"," ____userid___"+user_id_one+"___id___"+zpid);
        getDATA(stringObjectHashMap, Constant.READING_DUSHI_JK);
    }

    /**
     * Reads the launch extras and lays out the picture and text right away, without waiting for
     * the server. The "imageAddress" extra must be present, because substring is called on it.
     */
    private void initData() {
        dialog = DialogFactoryTools.createProDialog(this, "正在加载...");
        dialog.show();
        Intent intent = getIntent();
        zpid = intent.getStringExtra("id");
        user_id_one = intent.getStringExtra("user_id_one");
        imggao = intent.getIntExtra("imggao", 0);
        imgkuan = intent.getIntExtra("imgkuan", 0);

        String imageAddress = intent.getStringExtra("imageAddress");

        // Takes the text after the last dot, or the whole address when there is no dot, since
        // lastIndexOf then returns -1. For example, "x/y.heng" gives "heng".
        String substring = imageAddress.substring(imageAddress.lastIndexOf(".") + 1);

        // For any other ending, the image width is set to two thirds of the screen and the height
        // keeps the ratio imggao/imgkuan. With a 1080-pixel screen, v1 is 720.0; an image of 600
        // by 400 then gives a height of 1.5 × 720 = 1080.
        if (!substring.equals("heng")) {
            ViewGroup.LayoutParams poemLayoutParams = poem_baishou_item_img.getLayoutParams();
            float v1 = (float) SystemTools.screenWidth(ReadShiActivity.this) / 3*2;
            Log.e("图片宽b", "" + v1);

            int newHeigh= (int) (( (float) imggao/ (float) imgkuan)*v1);
            poemLayoutParams.height =newHeigh;
            // The width uses integer division, unlike v1. On a 1000-pixel screen the width is
            // 1000/3*2 = 666 while v1 is about 666.67.
            poemLayoutParams.width = SystemTools.screenWidth(ReadShiActivity.this) / 3 * 2;

            poem_baishou_item_img.setLayoutParams(poemLayoutParams);
            Glide.with(this).load(imageAddress).asBitmap().into(poem_baishou_item_img);
        }
        else
        {
            // For the "heng" ending, the layout parameters from the XML layout are kept and only
            // the image is loaded.
            Glide.with(this).load(imageAddress).asBitmap().into(poem_baishou_item_img);
        }

        String userOneName = intent.getStringExtra("userOneName");
        String userTwoName = intent.getStringExtra("userTwoName");
        String content1 = intent.getStringExtra("content");
        String contentcht = intent.getStringExtra("contentcht");
        // 语言判断
        if (UtilsKt.languageIsTW(this)) {
            if (!TextUtils.isEmpty(contentcht)) {
                content1 = contentcht;
            }
        }
        // Only the local values from the Intent are shown here; the same-named fields are filled
        // later by getDATA.
        poem_baishou_item_pic_name.setText("图：" + userOneName);
        poem_baishou_item_poemname.setText("诗：" + userTwoName);
        poem_baishou_item_poemtv.setText(content1);
    }

    /**
     * Posts to URL_DANWORKSDETAIL with what-code 258, the code handleMsg checks for. The
     * logged-out branch sends the same placeholder token as findData.
     */
    public void askData() {
        Map<String, String> map = new HashMap<>();
        map.put("userid ", "" + user_id_one);
        map.put("id", zpid);
        if (SharedPrefrenceTools.getBolLogin(this)) {
            map.put("accessToken", SharedPrefrenceTools.getToken(this));
        } else {
            map.put("accessToken", "101010101010");
        }
        getData("POST", 258, Constant.URL_DANWORKSDETAIL, map);
    }

    /**
     * Binds every view and click listener. It must run before initData, which uses
     * poem_baishou_item_img and the text views found here.
     */
    private void initView() {
        //诵读列表
        lv_read_shi = (RecyclerView) findViewById(R.id.lv_read_shi);

        // The adapter holds the listbean reference, so getDATA only appends to the list and calls
        // notifyDataSetChanged.
        adapter = new RankingAdapter(listbean,this);
        //设置布局管理器，没有RecyclerView这个是不行的
        final LinearLayoutManager manager = new LinearLayoutManager(getApplication(), LinearLayoutManager.VERTICAL,false) {
            @Override
            public boolean canScrollVertically() {
                //列表本身不滚动，由外层ScrollView滚动
                return false;
            }
        };
        lv_read_shi.setLayoutManager(manager);
        lv_read_shi.setAdapter(adapter);
        //点击诵读条目
        adapter.setOnItemClickListener(new RankingAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Builds the extras from the work fields that getDATA set and from the tapped
                // recitation in listbean, then sends a count request for it through initNum once
                // the activity is started.
                Intent intent = new Intent(ReadShiActivity.this, PoemUserDetailsActivity.class);
                intent.putExtra("imageAddress", imageAddress);
                intent.putExtra("userOneName", userOneName);
                intent.putExtra("userTwoName", userTwoName);
                intent.putExtra("content", content);
                // The title is everything before the first newline, or the whole content when
                // there is none, and titleneir keeps that newline as its first character.
                String title=content.indexOf("\n")<0?content:content.substring(0,content.indexOf("\n"));
                String titleneir=content.indexOf("\n")<0?"":content.substring(content.indexOf("\n"));
                intent.putExtra("titleneir", titleneir);
                intent.putExtra("title", title);
                intent.putExtra("imggao", imggao);
                intent.putExtra("imgkuan", imgkuan);
                PoetryDetailsBean.DataBean.ReadProductModelBean.ReadPoemBean bean = listbean.get(position);
                String image1 = bean.getImage();
                String readuserName = bean.getReaduserName();

                intent.putExtra("imagetoux", image1);
                intent.putExtra("imagetoux2", bean.getImage2());
                intent.putExtra("readuserName",readuserName);
                intent.putExtra("startPath", bean.getPath());
                intent.putExtra("shiid", shiid);
                intent.putExtra("id", bean.getId());
                intent.putExtra("readuserId",bean.getReaduserId());
                intent.putExtra("zpid",zpid);
                intent.putExtra("user_id_one",user_id_one);
                // Playback is paused before leaving this screen so the next screen does not play
                // over it; startYY starts the same player again on the next tap.
                if(mediaPlayer!=null)
                {
                if(mediaPlayer.isPlaying()){//如果在播放
                    mediaPlayer.pause();//暂停播放
                    System.gc();
                }
                }
                startActivity(intent);
                initNum(bean.getId());

            }
            @Override
            public void onClick2(int position, ImageView iv_shiting) {

                Intent intent = new Intent(ReadShiActivity.this, PoemUserDetailsActivity.class);
                intent.putExtra("imageAddress", imageAddress);
                intent.putExtra("userOneName", userOneName);
                intent.putExtra("userTwoName", userTwoName);
                intent.putExtra("content", content);

                intent.putExtra("imggao", imggao);
                intent.putExtra("imgkuan", imgkuan);
                // For example, content "春晓\n春眠不觉晓" gives title "春晓" and titleneir "\n春眠不觉晓";
                // content "春晓" gives title "春晓" and titleneir "".
                String title=content.indexOf("\n")<0?content:content.substring(0,content.indexOf("\n"));
                String titleneir=content.indexOf("\n")<0?"":content.substring(content.indexOf("\n"));
                intent.putExtra("titleneir", titleneir);
                intent.putExtra("title", title);
                intent.putExtra("imggao", imggao);
                intent.putExtra("imgkuan", imgkuan);
                PoetryDetailsBean.DataBean.ReadProductModelBean.ReadPoemBean bean = listbean.get(position);
                String image1 = bean.getImage();
                String readuserName = bean.getReaduserName();

                intent.putExtra("imagetoux", image1);
                intent.putExtra("imagetoux2", bean.getImage2());
                intent.putExtra("readuserName",readuserName);
                intent.putExtra("startPath", bean.getPath());
                intent.putExtra("shiid", shiid);
                intent.putExtra("id", bean.getId());
                intent.putExtra("readuserId",bean.getReaduserId());
                intent.putExtra("zpid",zpid);
                intent.putExtra("user_id_one",user_id_one);

                if(mediaPlayer!=null)
                {
                if(mediaPlayer.isPlaying()){//如果在播放
                    mediaPlayer.pause();//暂停播放
                    System.gc();
                }
                }

                startActivity(intent);
            }
        });

        // The featured recitation row; onClick's rl_shi_read case opens its detail screen.
        rl_shi_read = (RelativeLayout) findViewById(R.id.rl_shi_read);
        rl_shi_read.setOnClickListener(this);
        TextView caption_header_biaoti = (TextView) findViewById(R.id.caption_header_biaoti);
        caption_header_biaoti.setText(R.string.dushi_xq);
        findViewById(R.id.caption_fanhui).setOnClickListener(this);
        iv_read_shi = findViewById(R.id.iv_read_shi);
        iv_read_shi.setOnClickListener(this);
        // The read button icon depends on the saved "language" value: "fz" loads one image and any
        // other value loads the other.
        String language = SharedPrefrenceTools.getStringSP(this, "language");
        if(language.equals("fz")) {
            Glide.with(this).load("http://app-assets.example/uploadPath/pho/tubiao/bbb2.png").asBitmap().into(iv_read_shi);
        }else
        {                                   Glide.with(this).load("http://app-assets.example/uploadPath/pho/tubiao/bbb.png").asBitmap().into(iv_read_shi);
        }

        // Created here but only configured and started in record.
        mediaRecorder = new MediaRecorder();

        scrollview1 = (ScrollView) findViewById(R.id.scrollview1);
        scrollview2 = (ScrollView) findViewById(R.id.scrollview2);

        // The inner scroll view is fixed at two thirds of the screen height, using integer
        // division. For example, 1920 gives 1920/3*2 = 1280.
        scrollview2.getLayoutParams().height = SystemTools.screeHeit(ReadShiActivity.this) / 3 * 2;

        //处理两个ScrollView的滑动冲突
        setScrolllistener();

        // Found after scrollview setup but still before initData runs, which resizes this view.
        poem_baishou_item_img = (ImageView) findViewById(R.id.poem_baishou_item_img);
        poem_baishou_item_img.setOnClickListener(this);
        poem_baishou_item_img_rl= (RelativeLayout) findViewById(R.id.poem_baishou_item_img_rl);
        poem_baishou_item_img_rl.setOnClickListener(this);
        poem_baishou_item_imglogo = (ImageView) findViewById(R.id.poem_baishou_item_imglogo);
        poem_baishou_item_imglogo.setOnClickListener(this);

        read_shi_tu= (TextView) findViewById(R.id.read_shi_tu);
        read_shi_tu.setOnClickListener(this);

        poem_baishou_item_pic_name = (TextView) findViewById(R.id.poem_baishou_item_pic_name);
        poem_baishou_item_pic_name.setOnClickListener(this);

        poem_baishou_item_title = (TextView) findViewById(R.id.poem_baishou_item_title);


        poem_baishou_item_poemtv = (TextView) findViewById(R.id.poem_baishou_item_poemtv);
        poem_baishou_item_poemtv.setOnClickListener(this);
        read_shi_shi= (TextView) findViewById(R.id.read_shi_shi);
        read_shi_shi.setOnClickListener(this);

        poem_baishou_item_poemname = (TextView) findViewById(R.id.poem_baishou_item_poemname);
        poem_baishou_item_poemname.setOnClickListener(this);

        picture_bac= (LinearLayout) findViewById(R.id.picture_bac);
        picture_bac.setOnClickListener(this);

        iv_music_photo= (RoundImageView) findViewById(R.id.iv_music_photo);
        iv_music_photo.setOnClickListener(this);

        tv_music_name= (TextView) findViewById(R.id.tv_music_name);
        tv_music_name.setOnClickListener(this);
        iv_shiting= (ImageView) findViewById(R.id.iv_shiting);
        iv_shiting.setOnClickListener(this);
        tv_read_shi_number= (TextView) findViewById(R.id.tv_read_shi_number);
        tv_read_shi_number.setOnClickListener(this);
        iv_read_shi_bofang= (ImageView) findViewById(R.id.iv_read_shi_bofang);
        iv_read_shi_bofang.setOnClickListener(this);
        all= (LinearLayout) findViewById(R.id.all);
        all.setOnClickListener(this);
        mTv_shiren = (TextView) findViewById(R.id.tv_shiren);
        mTv_yonghu = (TextView) findViewById(R.id.tv_yonghu);

        view_shiren = findViewById(R.id.view_shiren);
        view_yonghu = findViewById(R.id.view_yonghu);

        // The three parallel lists start empty here, and handleMsg appends to them.
        list = new ArrayList<NewWorksBean>();
        listIsPraise = new ArrayList<BooleanBean>();
        listIsCollect = new ArrayList<BooleanBean>();

        lv = (ListView) findViewById(R.id.list);
        // While a finger is down on the ListView, the outer scrollview1 is told not to intercept,
        // so the list gets the gesture. On ACTION_UP interception is allowed again. Returning
        // false leaves normal ListView handling in place.
        lv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //允许ScrollView截断点击事件，ScrollView可滑动
                    scrollview1.requestDisallowInterceptTouchEvent(false);
                } else {
                    //不允许ScrollView截断点击事件，点击事件由子View处理
                    scrollview1.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });

    }

    /**
     * Lets the inner scrollview2 keep vertical drags: a touch on it stops its parent from
     * intercepting. A touch on scrollview1 lifts that block on scrollview2's parent again. Both
     * listeners return false, so each ScrollView still scrolls normally.
     */
    private void setScrolllistener() {
        scrollview1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                scrollview2.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });
        scrollview2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

/**
 * Posts a count request to DUSHI_NUM for recitation id. It sends the logged-in user's id, or a
 * fixed id when logged out, together with the token field set by findData.
 */
private void initNum(int id) {
    if(SharedPrefrenceTools.getBolLogin(this)) {
        String loginData = SharedPrefrenceTools.getLoginData(this);
        userIdZJ = JsonTools.otherUserInfor(this, loginData).getUserId();
    }else
    {
        userIdZJ=27129;
    }
    HashMap<String, Object> stringObjectHashMap = new HashMap<>();
    stringObjectHashMap.put("accessToken", token);
    stringObjectHashMap.put("userid", ""+userIdZJ);
    stringObjectHashMap.put("id", ""+id);

    getDATABUM(stringObjectHashMap,Constant.DUSHI_NUM);
}

    /**
     * Posts through RetrofitHelper. Neither the success nor the failure callback changes this
     * screen's state.
     */
    private void getDATABUM(HashMap<String, Object> stringObjectHashMap, String url) {

        RetrofitHelper.getInstance().postReturnString(url, stringObjectHashMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                String status = GsonUtil.getJsonFromKey(s, "status");
                if (status.equals("200")) {

                }
            }

            @Override
            public void OnFailure(String s) {

            }
        });

    }

    //录音
    private void record() {
        // 第一步：配置音频源
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // 第二步：配置输出格式
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        // 第三步：配置音频编码
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
        // 第四步：设置文件的录音存储路径
        String savaPath = "";
        mediaRecorder.setOutputFile(savaPath);
        // 第五步：准备
        try {
            // prepare must come after every setter above and before start. If it throws
            // IOException, start is skipped and the stack trace is only printed.
            mediaRecorder.prepare();
            // 第六步：开始录制，需要录音权限
            mediaRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The loading dialog is dismissed as the request is sent, not when the reply comes. On status
     * 200 the reply fills the work fields, the featured row, the recitation list and the
     * background.
     */
    private void getDATA(HashMap<String, Object> stringObjectHashMap, String url) {

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        RetrofitHelper.getInstance().postReturnString(url, stringObjectHashMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                String status = GsonUtil.getJsonFromKey(s, "status");
                // The status is read as a string and compared with "200"; any other status, or a
                // failure callback, leaves the screen unchanged.
                if (status.equals("200")) {

                    beanFromJson = GsonUtil.getBeanFromJson(s, PoetryDetailsBean.class);
                    // These fields are what the list and featured-row clicks forward, so those
                    // taps depend on this reply having arrived.
                    ReadShiActivity.this.imageAddress = ReadShiActivity.this.beanFromJson.getData().getReadProductModel().getImageAddress();
                    ReadShiActivity.this.userOneName = ReadShiActivity.this.beanFromJson.getData().getReadProductModel().getUserOneName();
                    ReadShiActivity.this.userTwoName = ReadShiActivity.this.beanFromJson.getData().getReadProductModel().getUserTwoName();
                    ReadShiActivity.this.content = ReadShiActivity.this.beanFromJson.getData().getReadProductModel().getContent();
                    ReadShiActivity.this.shiid = ReadShiActivity.this.beanFromJson.getData().getReadProductModel().getId();

                    readPoemObject1 = ReadShiActivity.this.beanFromJson.getData().getReadProductModel().getReadPoemObject();
                    // The featured row, its heading and its divider are shown or hidden together,
                    // depending on whether the reply has a readPoemObject.
                    if (readPoemObject1 != null) {
                        id2 = readPoemObject1.getId();
                        //设置诗人界面的可见
                        rl_shi_read.setVisibility(View.VISIBLE);
                        mTv_shiren.setVisibility(View.VISIBLE);
                        view_shiren.setVisibility(View.VISIBLE);
                        //图
                        imagetoux = readPoemObject1.getImage();
                        imagetoux2 = readPoemObject1.getImage2();
                        readuserName = readPoemObject1.getReaduserName();
                        path = readPoemObject1.getPath();
                        readuserId = readPoemObject1.getReaduserId();

                        // Avatar choice: a non-empty value other than "/" loads URL_BASE plus
                        // imagetoux. Exactly "/" loads imagetoux2 as given. Null or empty shows
                        // def_head.
                        if (TextUtils.isEmpty(imagetoux)||imagetoux.equals("/")) {
                            // 头像为"/"时使用第二个头像地址
                            if(!TextUtils.isEmpty(imagetoux)) {
                                LoadImage.LoadPic(imagetoux2, iv_music_photo, true);
                            }
                            else {
                                iv_music_photo.setImageResource(R.drawable.def_head);
                            }
                        } else {
                            LoadImage.LoadPic(Constant.URL_BASE + imagetoux, iv_music_photo, true);

                        }

                        tv_music_name.setText(readPoemObject1.getReaduserName());
                        // The listen count is shown with a "人" suffix, for example "12人".
                        tv_read_shi_number.setText(readPoemObject1.getListenCount() + "人");
                    } else {
                        view_shiren.setVisibility(View.GONE);
                        rl_shi_read.setVisibility(View.GONE);
                        mTv_shiren.setVisibility(View.GONE);
                    }


                    readPoem = ReadShiActivity.this.beanFromJson.getData().getReadProductModel().getReadPoem();
                    if (readPoem != null) {
                        view_yonghu.setVisibility(View.VISIBLE);
                        lv_read_shi.setVisibility(View.VISIBLE);
                        mTv_yonghu.setVisibility(View.VISIBLE);
                        // Appends rather than replaces. onRestart clears listbean before
                        // reloading, so a repeat request does not duplicate entries.
                        listbean.addAll(readPoem);
                        adapter.notifyDataSetChanged();

                    } else {
                        view_yonghu.setVisibility(View.GONE);
                        lv_read_shi.setVisibility(View.GONE);
                        mTv_yonghu.setVisibility(View.GONE);

                    }

                    //设置背景图片
                    int type = ReadShiActivity.this.beanFromJson.getData().getReadProductModel().getType();
                    if(type==1){
                        picture_bac.setBackgroundResource(R.drawable.jwsbj);
                    }
                    else if(type==2){
                        picture_bac.setBackgroundResource(R.drawable.mlsbj);
                    }
                    else if(type==3){
                        picture_bac.setBackgroundResource(R.drawable.mlsbj);
                    }
                    else if(type==7) {
                        picture_bac.setBackgroundResource(R.drawable.dzsbj);
                    }


                }
            }

            @Override
            public void OnFailure(String s) {

            }
        });

    }

    /**
     * 播放音乐
     * @param path 路径
     */
    private void startYY(String path) {
        // Three cases: a playing player is paused and shows bofang1; an existing idle player is
        // started and shows zanting11; with no player, one is created from the path and started.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {

                Glide.with(this).load(R.drawable.bofang1).asBitmap().into(iv_read_shi_bofang);
                mediaPlayer.pause();
                isRelese=true;
            } else {

                Glide.with(this).load(R.drawable.zanting11).asBitmap().into(iv_read_shi_bofang);
                mediaPlayer.start();
                isRelese=false;
            }
        } else {
            Glide.with(this).load(R.drawable.zanting11).asBitmap().into(iv_read_shi_bofang);
            // MediaPlayer.create prepares synchronously and returns null on failure. In that case
            // the icon goes back to bofang1 and mediaPlayer stays null, so the next tap tries to
            // create it again.
            mediaPlayer = MediaPlayer.create(this, Uri.parse("http://app-assets.example/"+path));
            if (mediaPlayer == null) {
                Glide.with(this).load(R.drawable.bofang1).asBitmap().into(iv_read_shi_bofang);
                return;
            }
            mediaPlayer.start();
            isRelese=false;
        }


        // The listener is set again on every call. It only resets the icon to bofang1 when
        // playback reaches the end.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                Glide.with(ReadShiActivity.this).load(R.drawable.bofang1).asBitmap().into(iv_read_shi_bofang);
            }
        });
    }

    /**
     * Handles only what-code 258, the reply to askData: it builds one NewWorksBean from the first
     * production entry and shows it through a new ShouyeShigeAdp.
     */
    @Override
    public void handleMsg(Message msg) {
        String error = msg.getData().getString("error");
        String json = msg.getData().getString("json");
        if (msg.what == 258) {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;

            }
            // JsonTools reads the status as an int here, while getDATA compares it as a string.
            int status = JsonTools.intStatus(this, json);
            if (status == 200) {

                ProductionData productionData = GsonUtil.getBeanFromJson(json, ProductionData.class);
                // Index 0 needs at least one production entry, and the same holds for dianZan and
                // shouCang below.
                ProductionData.ProductionObject productionObject = productionData.getData().getProduction().get(0);

                // Each Integer.parseInt needs a decimal string, so a missing or non-numeric field
                // throws NumberFormatException.
                NewWorksBean workbean = new NewWorksBean(
                        productionObject.getUserTwoName(),
                        productionObject.getHead(),
                        productionObject.getContent(),

                        productionObject.getCreateDateTime(),

                        productionObject.getUserOneName(),
                        productionObject.getImageAddress(),
                        null,
                        productionObject.getContenttcht(),
                        Integer.parseInt(productionObject.getId()),
                        Integer.parseInt(productionObject.getPraiseCount()),
                        Integer.parseInt(productionObject.getShareCount()),
                        Integer.parseInt(productionObject.getWorksCount()),
                        Integer.parseInt(productionObject.getCommentCount()),
                        Integer.parseInt(productionObject.getUseridone()),
                        Integer.parseInt(productionObject.getUseridtwo()),
                        Integer.parseInt(productionObject.getDingzhishi()),
                        Integer.parseInt(productionObject.getFestival()),
                        Integer.parseInt(productionObject.getCaptiontypeId()),
                        Integer.parseInt(productionObject.getBackgroundImage()),
                        productionObject.getBackgroundPicture(),
                        productionData.getData().getDianZan().get(0), productionData.getData().getShouCang().get(0));
                // All three lists grow together on each call, and a new adapter wraps them every
                // time.
                list.add(workbean);
                BooleanBean booleanBeanNew = new BooleanBean(false);
                listIsPraise.add(booleanBeanNew);
                listIsCollect.add(new BooleanBean(false));
                //设置好各个参数，可以传到shouYeShigeXQAdp里去
                shouYeShigeXQAdp = new ShouyeShigeAdp(list, this, 4, listIsPraise, listIsCollect, zpid);

                lv.setAdapter(shouYeShigeXQAdp);
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_read_shi:
                // Read button: a logged-out user gets the login dialog. A logged-in user with no
                // phone in either the login data or the saved "phone" value gets the bind-phone
                // dialog. Otherwise ReadShouyeActivity opens.
                if(SharedPrefrenceTools.getBolLogin(this)) {
                    String registerPhoneNumber = JsonTools.user(this, SharedPrefrenceTools.getLoginData(this)).getRegisterPhoneNumber();
                    String phone = SharedPrefrenceTools.getStringSP(this, "phone");

                    // Either phone source being non-empty is enough to skip the bind-phone dialog.
                    if (TextUtils.isEmpty(registerPhoneNumber) && TextUtils.isEmpty(phone)) {

                        ShowDialogTools.showBindPhone(ReadShiActivity.this, getString(R.string.app_bindphone_writepoem_dushi));
                    } else {
                        // Nothing happens until the detail has loaded and has non-empty content.
                        // Content without a newline is taken whole as the title.
                        if (beanFromJson != null) {
                            if (!TextUtils.isEmpty(beanFromJson.getData().getReadProductModel().getContent())) {

                                String content = beanFromJson.getData().getReadProductModel().getContent();
                                String userTwoName = beanFromJson.getData().getReadProductModel().getUserTwoName();
                                String title = content.indexOf("\n") < 0 ? content : content.substring(0, content.indexOf("\n"));
                                String titleneir = content.indexOf("\n") < 0 ? "" : content.substring(content.indexOf("\n"));

                                // The extras come straight from beanFromJson rather than the
                                // copied fields, and the work id goes as "readid3".
                                Intent intent = new Intent(ReadShiActivity.this, ReadShouyeActivity.class);
                                intent.putExtra("imageAddress", beanFromJson.getData().getReadProductModel().getImageAddress());
                                intent.putExtra("userOneName", beanFromJson.getData().getReadProductModel().getUserOneName());
                                intent.putExtra("userTwoName", beanFromJson.getData().getReadProductModel().getUserTwoName());
                                intent.putExtra("content", beanFromJson.getData().getReadProductModel().getContent());
                                intent.putExtra("readid3", zpid);
                                intent.putExtra("imggao", imggao);
                                intent.putExtra("imgkuan", imgkuan);
                                if(mediaPlayer!=null) {
                                    if (mediaPlayer.isPlaying()) {//如果在播放
                                        mediaPlayer.pause();//暂停播放
                                        System.gc();
                                    }
                                }
                                startActivity(intent);
                            }
                        }
                    }
                }else
                {
                    ShowDialogTools.showDengLu(ReadShiActivity.this);
                }
                break;
            // The play button is ignored until getDATA has stored a featured recitation path.
            case R.id.iv_read_shi_bofang:
                if(path!=null){
                    startYY(path);
                }
                break;
            case R.id.abc:
                startActivity(new Intent(this, RewardListActivity.class));
                break;
            case R.id.rl_shi_read:
                //跳转到诗人的界面
                Intent intent = new Intent(getApplicationContext(), PoemUserDetailsActivity.class);

                // Unlike the list taps, this forwards the featured recitation's fields stored by
                // getDATA, and it posts a count request for id2.
                intent.putExtra("imageAddress", imageAddress);
                intent.putExtra("userOneName", userOneName);
                intent.putExtra("userTwoName", userTwoName);
                intent.putExtra("content", content);
                intent.putExtra("imggao", imggao);
                intent.putExtra("imgkuan", imgkuan);
                String title=content.indexOf("\n")<0?content:content.substring(0,content.indexOf("\n"));
                String titleneir=content.indexOf("\n")<0?"":content.substring(content.indexOf("\n"));
                intent.putExtra("titleneir", titleneir);
                intent.putExtra("title", title);
                intent.putExtra("imagetoux", imagetoux);
                intent.putExtra("imagetoux2", imagetoux2);
                intent.putExtra("readuserName",readuserName);
                intent.putExtra("startPath", path);
                intent.putExtra("shiid", shiid);
                intent.putExtra("id", id2);
                intent.putExtra("readuserId",readuserId);
                intent.putExtra("zpid",zpid);
                intent.putExtra("user_id_one",user_id_one);
                if(mediaPlayer!=null) {
                    if (mediaPlayer.isPlaying()) {//如果在播放
                        mediaPlayer.pause();//暂停播放
                        System.gc();
                    }
                }
                startActivity(intent);
                initNum(id2);
                break;
            // The back arrow stops playback instead of pausing it, because finish follows right
            // after.
            case R.id.caption_fanhui:
                if(mediaPlayer!=null) {
                    if (mediaPlayer.isPlaying() && mediaPlayer != null) {//如果在播放
                        mediaPlayer.stop();//停止播放
                        System.gc();
                    }
                }
                finish();
                break;

        }
    }


    /**
     * Reloads the detail when the user returns. listbean is cleared first, only if a list was
     * loaded before, so that getDATA's addAll starts from empty.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if(readPoem!=null) {
            listbean.clear();
        }
        findData();
    }

    /**
     * The back key stops a playing recitation before the default back handling finishes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        if(mediaPlayer!=null) {
            if (mediaPlayer.isPlaying() && mediaPlayer != null) {//如果在播放
                mediaPlayer.stop();//停止播放
                System.gc();
            }
        }
        super.onBackPressed();
    }
}

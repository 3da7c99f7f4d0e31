/*
 * Shows one posted picture with its poster's details in a list header, and below it the poems
 * other users wrote for that picture, fetched a page at a time. initView reads the post from the
 * launching intent, builds the header and the PhotoPoemAdapter, and calls askData; replies come
 * back through handleMsg, which fills the adapter and advances pageNum. The compose path is
 * btnDetailPoem or wo_peishi_img → profile check → initGX (server version check) → phone-binding
 * check → initPD → initDATA → initDs, which opens WritePoemAty for a result; a result code of 1
 * reloads page one. token, captionId and pageNum are shared by all of these steps.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.cydevia.app.pho.ui.MyApplication;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.PhotoPoemAdapter;
import com.cydevia.app.pho.ui.beans.BanBenGxBean;
import com.cydevia.app.pho.ui.beans.PhotoBean;
import com.cydevia.app.pho.ui.beans.PhotoPoemBean;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.FomatTimeTools;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ShowDialogTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * 配诗图片状态页
 */
public class PomePicDetailAty extends BaseAty implements PhotoPoemAdapter.onDetaitilRefresh, PhotoPoemAdapter.onHechengRefresh, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Request code for WritePoemAty; onActivityResult reloads the poem list only when the
     * returning request matches it.
     */
    private static final int REQUEST_CODE = 1;

    private PhotoPoemAdapter adapter;

    /**
     * Created afresh on each tap of the sound icon, released when playback completes, and released
     * again in onDestroy if one exists.
     */
    private MediaPlayer media;
    /**
     * Id of the shown picture post; sent as "id" in every list request, and passed to the report
     * screen and to WritePoemAty.
     */
    private int captionId;
    private TextView tetPoemName;
    private TextView tetPoemTime;
    private ImageView imgPoemPicture;
    private Button btnDetailPoem;
    private TextView textPoem;
    private TextView textTitle;
    private TextView textPoemTs;
    private RoundImageView imgPoemCircular;
    private ImageView imgSoundPoem;
    private ImageView imgSoundView;
    private PullToRefreshListView listView;
    /**
     * Poster's user id, opened by OtherPersonInforAty when the avatar is tapped.
     */
    private int userId;
    private String token;
    private String soundAdress;
    private String imageAddress;
    /**
     * Reward diamonds; added to diamondCount to form the reward total shown in the header and
     * passed to the adapter.
     */
    private int diamond;
    /**
     * Post type code; it picks which reward label the header shows and is forwarded to the adapter
     * and to WritePoemAty.
     */
    private int cangtoushi;
    private int captiontypeId;
    private int viplevel;
    /**
     * Star level from the intent; initView overwrites it with 4 when the registration date is
     * under 30 days old.
     */
    private int starlevel;
    /**
     * Star level of the logged-in user, read in getDATAGX for the phone-binding check; it is
     * unboxed there, so it must not be null.
     */
    private Integer starlevel2;
    private ImageView starLevel;
    private TextView tv_dingzhi;
    private TextView tv_dijing;
    private TextView tv_xuanshang;
    private TextView tv_text;
    private RelativeLayout re_text;
    private String registerDateTime;
    private RelativeLayout rlYaoyincang;
    private ImageView xuanFu;
    private Resources resources;
    private int diamondCount;
    private int length;
    private Animation Anim_Alpha;
    private String headAddress;
    /**
     * 0 or 1 as read by initView: 1 hides the compose bar, and a non-zero value hides the reward
     * row and shows tv_text instead.
     */
    private int synthesis;
    private TextView tv_textTiRg;
    private String thirdHead;
    private String content;
    private ViewGroup.LayoutParams layout;
    private ProgressBar playerBar;
    private MyApplication applicition;
    /**
     * Passed through unchanged to the adapter and to WritePoemAty.
     */
    private int dzs;
    /**
     * Next page to request; reset to 1 before each full reload, and raised by one after each
     * non-empty page.
     */
    private int pageNum = 1;
    /**
     * User id passed to WritePoemAty; from the bean it is the name id, and from extras it is the
     * same "userId" extra as userId.
     */
    private Integer iduserid;
    /**
     * Holds the most recently parsed page; handleMsg replaces this reference with each reply.
     */
    private List<PhotoPoemBean> list;
    private String ac;


    private ImageView peishi_fenjie_img;
    private TextView wo_peishi_tv;
    private TextView wo_hecheng_tv;
    /**
     * Selects the header tag: 1, 2 and 3 each set a different label on shi_leixing, and any other
     * value leaves it unset.
     */
    private int pytype;
    private LinearLayout xing_hecheng_ll;
    /**
     * Package name looked up in appUpdate2 and opened in the app market when installed.
     */
    private String appPackageName = "com.cydevia.app.pho.ui";
    private int sizenum;
    /**
     * Header view inflated in initView; it is added to the list and animated in initDs.
     */
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 23 and above the status bar gets dark icons; below that, UltimateBar colours it
        // instead.
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            new UltimateBar(this)
                    .setColorBar(ContextCompat.getColor(this, R.color.grayc3));
        }
        setContentView(R.layout.poem_picture);
        // Runs on every API level after setContentView, so this colour is the one the bar ends
        // with.
        new UltimateBar(this)
                .setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        // initView must run first, because initListener attaches listeners to views that initView
        // looks up.
        initView();
        initListener();
    }

    /**
     * Every listener here goes to onClick; wo_peishi_img gets its listener inside initView.
     */
    private void initListener() {
        imgSoundPoem.setOnClickListener(this);
        btnDetailPoem.setOnClickListener(this);
        imgPoemCircular.setOnClickListener(this);
        tv_textTiRg.setOnClickListener(this);
    }

    /**
     * Sets up the whole screen in one pass: reads the post, fills the header and its badges,
     * configures the list and adapter, then requests the first page.
     */
    private void initView() {
        resources = getResources();
        Intent it = getIntent();
        Bundle bundle = it.getBundleExtra("key");
        dzs = it.getIntExtra("dzs", 0);
        pytype = it.getIntExtra("pytype", 0);
        PhotoBean photoBean = new PhotoBean();
        // Data comes from one of two sources. One is a serialized PhotoBean under "key"/"bean".
        // The other is separate intent extras, which also fill the bean's caption id, image,
        // content, name, time, length and levels. In the extras path userId and iduserid both
        // fall back to 1, the caption id and length to 0, and the other numeric fields to -1.
        if (bundle != null) {
            photoBean = (PhotoBean) bundle.getSerializable("bean");
            userId = photoBean.getUserId();
            soundAdress = photoBean.getSoundAddress();
            headAddress = photoBean.getHead();
            diamond = photoBean.getDiamonds();
            diamondCount = photoBean.getDiamondCount();
            cangtoushi = photoBean.getCangtoushi();
            captiontypeId = photoBean.getCaptiontypeId();
            synthesis = photoBean.getSynthesis();
            thirdHead = photoBean.getThirdHead();
            viplevel = photoBean.getViplevel();
            starlevel = photoBean.getStarlevel();
            registerDateTime = photoBean.getRegisterData();
            iduserid = photoBean.getNameId();
        } else {
            userId = it.getIntExtra("userId", 1);
            iduserid = it.getIntExtra("userId", 1);
            soundAdress = it.getStringExtra("soundAdress");
            headAddress = it.getStringExtra("imgPoemCircular");
            diamond = it.getIntExtra("diamond", -1);
            diamondCount = it.getIntExtra("diamondCount", -1);
            cangtoushi = it.getIntExtra("cangtoushi", -1);
            captiontypeId = it.getIntExtra("captiontypeId", -1);
            synthesis = it.getIntExtra("synthesis", -1);
            thirdHead = it.getStringExtra("thirdHead");
            viplevel = it.getIntExtra("viplevel", -1);
            starlevel = it.getIntExtra("starlevel", -1);
            registerDateTime = it.getStringExtra("registerDateTime");
            photoBean.setCaptionId(it.getIntExtra("captionId", 0));
            photoBean.setImageAddress(it.getStringExtra("imageAddress"));
            photoBean.setContent(it.getStringExtra("content"));
            photoBean.setName(it.getStringExtra("tetPoemName"));
            photoBean.setCreateDateTime(it.getStringExtra("tetPoemTime"));
            photoBean.setLength(it.getIntExtra("length", 0));
            photoBean.setStarlevel(starlevel);
            photoBean.setViplevel(viplevel);
        }
        Anim_Alpha = AnimationUtils.loadAnimation(this, R.anim.alpha_action);
        applicition = (MyApplication) getApplication();
        view = LayoutInflater.from(this).inflate(R.layout.detaile_head, null);
        // pytype tags: 1 self-matched, 2 merges into one poem only, 3 can merge into several
        // poems.
        TextView shi_leixing = (TextView) view.findViewById(R.id.shi_leixing);
        if (pytype == 1) {
            shi_leixing.setText("#自配自合");
        } else if (pytype == 2) {
            shi_leixing.setText("#只合成一首");
        } else if (pytype == 3) {
            shi_leixing.setText("#可合成多首");
        }
        starLevel = (ImageView) view.findViewById(R.id.poem_detail_head_img);
        ImageView iv_vip_level = (ImageView) view.findViewById(R.id.iv_vip_level);

        // Parses registerDateTime in the "yyyy-MM-dd HH:mm:ss" form; a value that fails to parse,
        // or a null one, throws and is swallowed by the empty catch below, leaving the badge as
        // the first pass set it.
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long currentTime = System.currentTimeMillis();
        Date end = new Date(currentTime);
        String time1 = registerDateTime;
        // The local copy keeps the level as received, so this first pass is not affected by the
        // field being overwritten with 4 below.
        int starlevel = this.starlevel;
        Date begin;
        if (starlevel == 1) {
            starLevel.setVisibility(View.VISIBLE);
            starLevel.setImageResource(R.drawable.tou_star);
        } else if (starlevel == 2) {
            starLevel.setVisibility(View.VISIBLE);
            starLevel.setImageResource(R.drawable.tou_moon);
        } else if (starlevel == 3) {
            starLevel.setVisibility(View.VISIBLE);
            starLevel.setImageResource(R.drawable.tou_sun);
        }
        try {
            begin = dfs.parse(time1.toString());
            // Whole days since registration, truncated by integer division; for example 29 days
            // and 23 hours gives 29.
            long between = (end.getTime() - begin.getTime()) / (24 * 60 * 60 * 1000);
            // Example: registered 10 days ago → between = 10 → the field becomes 4 and the
            // new-user badge is shown, unless the bean pass below sets levels 1 to 3 again.
            if (between < 30) {
                this.starlevel = 4;
            }
            if (this.starlevel == 1) {
                starLevel.setVisibility(View.VISIBLE);
                starLevel.setImageResource(R.drawable.tou_star);
            } else if (this.starlevel == 2) {
                starLevel.setVisibility(View.VISIBLE);
                starLevel.setImageResource(R.drawable.tou_moon);
            } else if (this.starlevel == 3) {
                starLevel.setVisibility(View.VISIBLE);
                starLevel.setImageResource(R.drawable.tou_sun);
            } else if (this.starlevel == 4) {
                starLevel.setVisibility(View.VISIBLE);
                starLevel.setImageResource(R.drawable.tou_new_two);
            } else {
                starLevel.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
        // This pass reads the bean directly and runs after the date logic, so levels 1 to 3 always
        // win over the new-user badge.
        int starLevel1 = photoBean.getStarlevel();
        if (starLevel1 == 1) {
            starLevel.setVisibility(View.VISIBLE);
            starLevel.setImageResource(R.drawable.tou_star);
        } else if (starLevel1 == 2) {
            starLevel.setVisibility(View.VISIBLE);
            starLevel.setImageResource(R.drawable.tou_moon);
        } else if (starLevel1 == 3) {
            starLevel.setVisibility(View.VISIBLE);
            starLevel.setImageResource(R.drawable.tou_sun);
        }
        // The VIP badge also comes from photoBean, which holds the viplevel extra in the
        // intent-extras path.
        int viplevel1 = photoBean.getViplevel();
        // 1, 2 and 3 select the three VIP badges; every other value, including -1, hides it.
        if (viplevel1 == 1) {
            iv_vip_level.setVisibility(View.VISIBLE);
            iv_vip_level.setImageResource(R.drawable.primary);
        } else if (viplevel1 == 2) {
            iv_vip_level.setVisibility(View.VISIBLE);
            iv_vip_level.setImageResource(R.drawable.highgrade);
        } else if (viplevel1 == 3) {
            iv_vip_level.setVisibility(View.VISIBLE);
            iv_vip_level.setImageResource(R.drawable.vip);
        } else {
            iv_vip_level.setVisibility(View.GONE);
        }

        tv_dingzhi = (TextView) view.findViewById(R.id.tv_dingzhi);
        tv_dijing = (TextView) view.findViewById(R.id.tv_dijing);
        tv_xuanshang = (TextView) view.findViewById(R.id.tv_xuanshang);
        tv_text = (TextView) view.findViewById(R.id.tv_text);
        re_text = (RelativeLayout) view.findViewById(R.id.re_text);
        rlYaoyincang = (RelativeLayout) view.findViewById(R.id.rl_yaoyincang);
        // Logged-out users send a fixed token string in its place.
        if (SharedPrefrenceTools.getBolLogin(PomePicDetailAty.this)) {
            token = SharedPrefrenceTools.getToken(PomePicDetailAty.this);
        } else {
            token = "101010101010";
        }
        // Example: diamondCount 5 and diamond 10 give a shown reward of 15.
        int totalDiamond = diamondCount + diamond;

        // Types 1 to 4, 6 to 9 and 11 to 14 share one layout: with synthesis 0 the reward row
        // shows a type label; otherwise the row is hidden and tv_text shown.
        if (cangtoushi == 1 || cangtoushi == 2 || cangtoushi == 3 || cangtoushi == 4 || cangtoushi == 6 || cangtoushi == 7 || cangtoushi == 8 || cangtoushi == 9 || cangtoushi == 11 || cangtoushi == 12 || cangtoushi == 13 || cangtoushi == 14) {
            if (synthesis == 0) {
                re_text.setVisibility(View.VISIBLE);
                rlYaoyincang.setVisibility(View.VISIBLE);
                // Types 1, 4 and 11 to 14 put the post's acrostic class before their label; the
                // other types show only the label.
                if (cangtoushi == 1) {
                    tv_dijing.setText(photoBean.getAcrostClass() + "   " + resources.getString(R.string.poem_acrostic));
                }
                if (cangtoushi == 2) {
                    tv_dijing.setText(resources.getString(R.string.poem_progressive));
                }
                if (cangtoushi == 3) {
                    tv_dijing.setText(resources.getString(R.string.poem_hidetail));
                }
                if (cangtoushi == 4) {
                    tv_dijing.setText(photoBean.getAcrostClass() + "   " + resources.getString(R.string.poem_freebody));
                }
                if (cangtoushi == 6) {
                    tv_dijing.setText(resources.getString(R.string.poem_love));
                }
                if (cangtoushi == 7) {
                    tv_dijing.setText(resources.getString(R.string.poem_wedding));
                }
                if (cangtoushi == 8) {
                    tv_dijing.setText(resources.getString(R.string.poem_birthday));
                }
                if (cangtoushi == 9) {
                    tv_dijing.setText(resources.getString(R.string.poem_brand));
                }
                if (cangtoushi == 11) {
                    tv_dijing.setText(photoBean.getAcrostClass() + "   " + resources.getString(R.string.xds));
                }
                if (cangtoushi == 12) {
                    tv_dijing.setText(photoBean.getAcrostClass() + "   " + resources.getString(R.string.gts));
                }
                if (cangtoushi == 13) {
                    tv_dijing.setText(photoBean.getAcrostClass() + "   " + resources.getString(R.string.cf));
                }
                if (cangtoushi == 14) {
                    tv_dijing.setText(photoBean.getAcrostClass() + "   " + resources.getString(R.string.tcbx));
                }
                tv_dingzhi.setText(resources.getString(R.string.fragment_sex));
                // The appended tab only occurs on this branch; type 5 below shows the same reward
                // text without it.
                tv_xuanshang.setText(resources.getString(R.string.poem_list_reward) + totalDiamond + "\t");
            } else {
                re_text.setVisibility(View.INVISIBLE);
                rlYaoyincang.setVisibility(View.GONE);
                tv_text.setVisibility(View.VISIBLE);
            }
        } else if (cangtoushi == 5) {
            re_text.setVisibility(View.VISIBLE);
            rlYaoyincang.setVisibility(View.VISIBLE);
            if (synthesis == 0) {
                tv_dijing.setText("");
                tv_dingzhi.setText("");
                tv_xuanshang.setText(resources.getString(R.string.poem_list_reward) + totalDiamond);
            } else {
                re_text.setVisibility(View.INVISIBLE);
                rlYaoyincang.setVisibility(View.GONE);
                tv_text.setVisibility(View.VISIBLE);
            }
        } else {
            re_text.setVisibility(View.INVISIBLE);
            rlYaoyincang.setVisibility(View.GONE);
            tv_text.setVisibility(View.INVISIBLE);
        }

        imgSoundPoem = (ImageView) view.findViewById(R.id.imgSoundPoem);
        imgSoundView = (ImageView) view.findViewById(R.id.imgSoundView);
        length = photoBean.getLength();
        // Both branches hide the sound icon and its indicator, so no path in this class makes
        // imgSoundPoem visible.
        if (TextUtils.isEmpty(soundAdress)) {
            imgSoundPoem.setVisibility(View.GONE);
            imgSoundView.setVisibility(View.GONE);
        } else {
            imgSoundPoem.setVisibility(View.GONE);
            imgSoundView.setVisibility(View.GONE);
        }
        playerBar = (ProgressBar) view.findViewById(R.id.imgSoundProBar);
        findViewById(R.id.ibtnCommonHeadBack).setOnClickListener(this);
        tv_textTiRg = (TextView) findViewById(R.id.title_tv);
        tv_textTiRg.setVisibility(View.VISIBLE);
        tv_textTiRg.setText(R.string.jubao);
        textTitle = (TextView) findViewById(R.id.textTitle);
        btnDetailPoem = (Button) findViewById(R.id.btnDetailPoem);
        listView = (PullToRefreshListView) findViewById(R.id.listPoem);
        // Pulling is disabled, and the three loading labels are emptied so nothing shows during
        // refresh.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.getLoadingLayoutProxy(true, true).setPullLabel("");
        listView.getLoadingLayoutProxy(true, true).setRefreshingLabel("");
        listView.getLoadingLayoutProxy(true, true).setReleaseLabel("");
        ImageView wo_peishi_img = (ImageView) findViewById(R.id.wo_peishi_img);
        wo_peishi_img.setOnClickListener(this);
        ImageView wo_hecheng_img = (ImageView) findViewById(R.id.wo_hecheng_img);
        peishi_fenjie_img = (ImageView) findViewById(R.id._peishi_fenjie_img);

        // Fixed remote images for the three bottom-bar buttons; the adapter receives the same
        // views.
        Glide.with(PomePicDetailAty.this).load("http://images.example/uploadPath/pho/photo/a/5.png").asBitmap().into(wo_peishi_img);
        Glide.with(PomePicDetailAty.this).load("http://images.example/uploadPath/pho/photo/a/7.png").asBitmap().into(wo_hecheng_img);
        Glide.with(PomePicDetailAty.this).load("http://images.example/uploadPath/pho/photo/a/9.png").asBitmap().into(peishi_fenjie_img);

        wo_peishi_tv = (TextView) findViewById(R.id.wo_peishi_tv);
        wo_hecheng_tv = (TextView) findViewById(R.id.wo_hecheng_tv);
        xing_hecheng_ll = (LinearLayout) findViewById(R.id.xing_hecheng_ll);

        RelativeLayout pei_hac_rl = (RelativeLayout) findViewById(R.id.peishianniu);
        // Posts with synthesis 1 have no compose bar.
        if (synthesis == 1) {
            pei_hac_rl.setVisibility(View.GONE);
        } else {
            pei_hac_rl.setVisibility(View.VISIBLE);
        }
        textPoem = (TextView) view.findViewById(R.id.textPoem);
        textPoemTs = (TextView) view.findViewById(R.id.txtPoemTs);
        textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.setText(R.string.wriet_detail);
        imgPoemCircular = (RoundImageView) view.findViewById(R.id.imgPoemCircular);
        tetPoemName = (TextView) view.findViewById(R.id.tetPoemName);
        tetPoemTime = (TextView) view.findViewById(R.id.tetPoemTime);
        imgPoemPicture = (ImageView) view.findViewById(R.id.imgPoemPicture);

        tetPoemName.setText(photoBean.getName());
        // The creation time is formatted by FomatTimeTools for display.
        tetPoemTime.setText(FomatTimeTools.getCreatedatetimeWhat2(PomePicDetailAty.this, photoBean.getCreateDateTime()));
        captionId = photoBean.getCaptionId();
        imageAddress = photoBean.getImageAddress();
        content = photoBean.getContent();
        // Avatar choice: a server path that is neither empty nor "/" is joined to
        // Constant.URL_BASE; otherwise thirdHead is loaded as a full URL; otherwise the default
        // icon is used.
        if (!TextUtils.isEmpty(headAddress) && !headAddress.equals("/")) {
            LoadImage.LoadPic(Constant.URL_BASE + headAddress, imgPoemCircular, false);
        } else if (!TextUtils.isEmpty(thirdHead)) {
            LoadImage.LoadPic(thirdHead, imgPoemCircular, false);
        } else {
            imgPoemCircular.setImageResource(R.drawable.userhead_icon);
        }
        if (TextUtils.isEmpty(content)) {
            textPoem.setVisibility(View.GONE);
        } else {
            textPoem.setVisibility(View.VISIBLE);
            // With the "fz" language setting the alternate content is preferred, falling back to
            // content when it is empty.
            if (SharedPrefrenceTools.getStringSP(PomePicDetailAty.this, "language").equals("fz")) {
                if (TextUtils.isEmpty(photoBean.getContentcht())) {
                    textPoem.setText(content);
                } else {
                    textPoem.setText(photoBean.getContentcht());
                }
            } else {
                textPoem.setText(content);
            }
        }
        // The header is added before setAdapter, which older ListView versions require.
        listView.getRefreshableView().addHeaderView(view);
        list = new ArrayList<>();
        // The adapter receives the bottom-bar views, btnDetailPoem, the reward total and pytype,
        // plus the list it starts with.
        adapter = new PhotoPoemAdapter(list, PomePicDetailAty.this, captionId, imageAddress, photoBean.getViplevel(), dzs, wo_peishi_img, wo_hecheng_img, peishi_fenjie_img, wo_peishi_tv, wo_hecheng_tv, xing_hecheng_ll, btnDetailPoem, (diamond + diamondCount), pytype);
        adapter.sendData(photoBean.getName(), cangtoushi);
        // Registers this activity for the adapter's reload callback (onDetailRefresh) and its
        // merge callback (onHecheng).
        adapter.setOnDetatilRefresh(PomePicDetailAty.this);
        adapter.setOnHeChengRefresh(PomePicDetailAty.this);
        listView.setAdapter(adapter);
        initList();
        // Requests page one; handleMsg ends the refresh state that setRefreshing starts.
        askData();
        listView.setRefreshing(true);

    }

    /**
     * The pull callbacks check for a network connection first and show a toast when there is none.
     */
    private void initList() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                                          @Override
                                          public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                                              if (!HttpTools.isHasNet(PomePicDetailAty.this)) {
                                                  ToastTools.showToast(PomePicDetailAty.this, "无网络连接,请检查网络!");
                                                  return;
                                              }
                                              // Only resets paging here; no request is made in
                                              // this callback.
                                              pageNum = 1;

                                          }

                                          @Override
                                          public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                                              if (!HttpTools.isHasNet(PomePicDetailAty.this)) {
                                                  ToastTools.showToast(PomePicDetailAty.this, "无网络连接,请检查网络!");
                                                  return;
                                              }
                                              // Loads whatever page pageNum points at, which
                                              // handleMsg has already advanced past the last
                                              // non-empty page.
                                              askData();
                                          }
                                      }
        );
    }

    /**
     * Runs a two-stage float effect on tv_xuanfu_poem: the view is shifted 600 px right and down,
     * then drifts for 5 s, is re-laid-out, and shrinks to 10% around its centre over 2 s before
     * being hidden.
     */
    private void animation() {
        xuanFu = (ImageView) findViewById(R.id.tv_xuanfu_poem);
        xuanFu.setVisibility(View.VISIBLE);
        // This four-argument constructor takes pixel deltas (fromX, toX, fromY, toY), so it moves
        // from (1, 1) to (-600, 600); setFillAfter keeps the end position on screen.
        TranslateAnimation translateAnim = new TranslateAnimation(1, -600, 1, 600);
        translateAnim.setDuration(5000);
        translateAnim.setFillAfter(true);
        xuanFu.offsetLeftAndRight(600);
        xuanFu.offsetTopAndBottom(600);

        Log.i("II", "left1-" + xuanFu.getLeft());
        translateAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(xuanFu.getWidth(), xuanFu.getHeight());
                // New margins are worked out from the current edges with the same 600 px shift, so
                // the second stage starts from the moved position.
                layoutParams.setMargins(xuanFu.getLeft() - 600, xuanFu.getTop() + 600, xuanFu.getRight() + 600, xuanFu.getBottom() - 600);
                xuanFu.setLayoutParams(layoutParams);
                TranslateAnimation translateAnim = new TranslateAnimation(1, 300, 1, 400);
                translateAnim.setDuration(2000);
                ScaleAnimation startAnimation = new ScaleAnimation(1f, .1f, 1f, .1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, .5f);
                startAnimation.setDuration(2000);

                // The set shares its interpolator, and its 2000 ms duration is applied to both
                // children.
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(translateAnim);
                animationSet.addAnimation(startAnimation);
                animationSet.setDuration(2000);
                animationSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Hiding at the end of the set takes the view out of the layout once the
                        // effect finishes.
                        xuanFu.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                xuanFu.startAnimation(animationSet);

            }
        });
        xuanFu.startAnimation(translateAnim);
    }

    /**
     * Posts the token, captionId and pageNum, tagged with 202, the code handleMsg switches on for
     * poem-list replies.
     */
    public void askData() {
        Map map = new HashMap<>();
        map.put("accessToken", token);
        map.put("id", "" + captionId);
        map.put("pageNum", "" + pageNum);
        Log.i("II", "得配饰-" + Constant.URL_PICTURE_POEM + "id=" + captionId);
        getData("POST", 202, Constant.URL_PICTURE_POEM, map);
    }

    /**
     * Returning to this activity always reloads from page one.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        pageNum = 1;
        askData();
    }

    @Override
    public void handleMsg(Message msg) {
        String json = msg.getData().getString("json");
        Log.i("II", "peishi--" + json);
        listView.onRefreshComplete();
        switch (msg.what) {
            case 200:
                textPoemTs.setText("");
                msg.getData().getString("erro");
                ToastTools.showToast(PomePicDetailAty.this, "请求失败");
                break;
            case 202:
                // The field is cleared before the reply is checked, so an empty reply leaves it
                // empty and the adapter untouched.
                list.clear();
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                // A status of 200 means success and 1503 means the login has expired; any other
                // status shows the server's message as a toast.
                int status = JsonTools.intStatus(PomePicDetailAty.this, json);
                if (status == 200) {
                    list = JsonTools.getPhoPoem(PomePicDetailAty.this, json);
                    // Page one replaces the adapter's data and shows the no-poem hint when it is
                    // empty; example: 8 items on page one → setData, hint hidden, pageNum becomes
                    // 2.
                    if (pageNum == 1) {
                        adapter.setData(list);
                        if (list.size() == 0) {
                            textPoemTs.setVisibility(View.VISIBLE);
                            textPoemTs.setText(resources.getString(R.string.poem_list_nopoem));
                        } else {
                            textPoemTs.setVisibility(View.GONE);
                            pageNum++;
                        }
                    } else {
                        // On later pages an empty reply only shows a no-more text, and pageNum
                        // stays where it is.
                        if (list.size() == 0) {
                            textPoemTs.setText("没有更多的配诗了");
                        } else {
                            list = JsonTools.getPhoPoem(PomePicDetailAty.this, json);
                            adapter.addData(list);
                            pageNum++;
                        }
                    }
                } else if (status == 1503) {
                    textPoemTs.setText("登录过期，请重新登录");
                } else {
                    textPoemTs.setText("");
                    ToastTools.showToast(PomePicDetailAty.this, JsonTools.getMsg(PomePicDetailAty.this, json));
                }
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!TextUtils.isEmpty(imageAddress)) {
            LoadImage.LoadPic(Constant.URL_BASE + imageAddress, imgPoemPicture, true);
        }


    }

    /**
     * Handles back, compose, sound, avatar, report and the bottom compose button; ids not listed
     * are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtnCommonHeadBack:
                finish();
                break;
            case R.id.btnDetailPoem:
                // Gate before composing: logged out → login dialog; sex code 2, empty name, or
                // both avatar fields empty → profile dialog; otherwise initGX. sex must be numeric
                // text, as Integer.valueOf throws otherwise.
                if (SharedPrefrenceTools.getBolLogin(PomePicDetailAty.this)) {
                    String jsonLogin = SharedPrefrenceTools.getLoginData(PomePicDetailAty.this);
                    UserBean other = JsonTools.otherUserInfor(PomePicDetailAty.this, jsonLogin);
                    String sex = other.getSex();
                    if (Integer.valueOf(sex) == 2 || TextUtils.isEmpty(other.getName())) {
                        initJianjie2();
                    } else {
                        if ((other.getHead()).equals("") && other.getThirdHead().equals("")) {
                            initJianjie2();
                        } else {
                            initGX();
                        }
                    }
                } else {
                    ShowDialogTools.showDengLu(PomePicDetailAty.this);
                }
                break;
            case R.id.imgSoundPoem:
                // The fade runs even when there is no sound address to play.
                if (Anim_Alpha != null) {
                    v.startAnimation(Anim_Alpha);
                }

                try {
                    if (TextUtils.isEmpty(soundAdress)) {
                        return;
                    }
                    // prepare() is synchronous, so the remote file is fetched on this thread
                    // before start(); any failure is printed and the progress bar stays hidden.
                    media = new MediaPlayer();
                    media.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    Uri uri = Uri.parse(Constant.URL_BASE + soundAdress);
                    media.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            try {
                                // Releasing on completion frees the player after each play; a
                                // later tap builds a new one.
                                media.release();
                            } catch (Exception e) {
                            }
                            playerBar.setVisibility(View.GONE);
                            imgSoundView.setVisibility(View.VISIBLE);
                        }
                    });
                    media.setDataSource(PomePicDetailAty.this, uri);
                    media.prepare();
                    media.start();
                    playerBar.setVisibility(View.VISIBLE);
                    imgSoundView.setVisibility(View.GONE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.imgPoemCircular:
                if (Anim_Alpha != null) {
                    v.startAnimation(Anim_Alpha);
                }

                Intent intent = new Intent(PomePicDetailAty.this, OtherPersonInforAty.class);
                intent.putExtra("userId", userId);

                startActivity(intent);
                break;
            case R.id.title_tv:
                Intent it = new Intent(PomePicDetailAty.this, ReportAty.class);
                it.putExtra("captionId", captionId);
                startActivity(it);
                break;
            case R.id.wo_peishi_img:
                // The label text decides the action: while it reads the compose label this runs
                // the same gate as btnDetailPoem, otherwise the tap is passed to
                // adapter.sendImg(0).
                if (wo_peishi_tv.getText().toString().equals("我要配诗")) {
                    if (SharedPrefrenceTools.getBolLogin(PomePicDetailAty.this)) {
                        String jsonLogin = SharedPrefrenceTools.getLoginData(PomePicDetailAty.this);
                        UserBean other = JsonTools.otherUserInfor(PomePicDetailAty.this, jsonLogin);
                        String sex = other.getSex();
                        if (Integer.valueOf(sex) == 2 || TextUtils.isEmpty(other.getName())) {
                            initJianjie2();
                        } else {
                            if ((other.getHead()).equals("") && other.getThirdHead().equals("")) {
                                initJianjie2();
                            } else {
                                initGX();
                            }
                        }
                    } else {
                        ShowDialogTools.showDengLu(PomePicDetailAty.this);
                    }
                } else {
                    adapter.sendImg(0);
                }
                break;
        }
    }

    /**
     * Non-cancellable dialog asking the user to complete their profile; confirm opens
     * ChangeInfoAty, cancel only closes it.
     */
    private void initJianjie2() {
        View viewDialog = LayoutInflater.from(PomePicDetailAty.this).inflate(R.layout.geren_xx, null);
        final Dialog dialog = new Dialog(PomePicDetailAty.this, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(viewDialog);
        dialog.setCancelable(false);
        TextView txtQued = (TextView) viewDialog.findViewById(R.id.qued);
        TextView txtCannle = (TextView) viewDialog.findViewById(R.id.quxiao);
        txtCannle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        txtQued.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(PomePicDetailAty.this, ChangeInfoAty.class);
                startActivity(it);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Starts the compose flow's server step; the version and phone checks run in getDATAGX's
     * callback.
     */
    private void initGX() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("accessToken", token);
        getDATAGX(PomePicDetailAty.this, map, Constant.GENGXING_JK);
    }

    /**
     * Posts the token to the update endpoint and reads the first entry's minimum Android version;
     * the list must have at least one entry or get(0) throws. Failures are ignored, so nothing
     * happens then.
     */
    private void getDATAGX(final PomePicDetailAty activity, HashMap<String, Object> map, String genxing_jk) {
        RetrofitHelper.getInstance().postReturnString(genxing_jk, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String data) {
                String status = GsonUtil.getJsonFromKey(data, "status");
                if (status.equals("200")) {
                    BanBenGxBean zcbean = GsonUtil.getBeanFromJson(data, BanBenGxBean.class);
                    List<BanBenGxBean.DataBeanX.DataBean> list = zcbean.getData().getData();
                    String androidmin = list.get(0).getAndroidmin();
                    // An installed version lower than the minimum stops composing and shows the
                    // forced-update dialog.
                    if (PomePicDetailAty.compareVersion(FragmentAty.versionName.trim(), androidmin.trim()) == -1) {
                        appUpdate();
                    } else {
                        String jsonLogin = SharedPrefrenceTools.getLoginData(PomePicDetailAty.this);
                        if (TextUtils.isEmpty((JsonTools.user(PomePicDetailAty.this, jsonLogin)).getName())) {
                            ToastTools.showToast(PomePicDetailAty.this, "请先完善个人资料");
                        } else {
                            // JsonTools.user re-parses the stored login JSON on each call here.
                            starlevel2 = JsonTools.user(PomePicDetailAty.this, jsonLogin).getStarlevel();
                            String registerPhoneNumber1 = (JsonTools.user(PomePicDetailAty.this, jsonLogin)).getRegisterPhoneNumber();
                            String numberphone = SharedPrefrenceTools.getStringSP(PomePicDetailAty.this, "phone");
                            // Only a user with no registered phone, star level 0 and no locally
                            // stored phone is sent to bind one. Example: empty registered phone,
                            // level 0, stored phone present → initPD.
                            if (TextUtils.isEmpty(registerPhoneNumber1) && starlevel2 == 0) {
                                if (TextUtils.isEmpty(registerPhoneNumber1)) {
                                    if (TextUtils.isEmpty(numberphone)) {
                                        ShowDialogTools.showBindPhone(PomePicDetailAty.this, getString(R.string.app_bindphone_writepoem));
                                    } else {
                                        initPD();
                                    }
                                } else {
                                    initPD();
                                }
                            } else {
                                initPD();
                            }
                        }
                    }
                }
            }

            @Override
            public void OnFailure(String msg) {

            }
        });

    }

    /**
     * Compares dotted numeric versions part by part and returns 1, 0 or -1. Example: "1.10" vs
     * "1.9" → parts 1 equal, then 10 - 9 = 1 → returns 1.
     */
    public static int compareVersion(String version1, String version2) {
        if (version1.equals(version2)) {
            return 0;
        }
        // split takes a regex, so the dot is escaped; a part that is not a number makes parseInt
        // throw NumberFormatException.
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        Log.d("HomePageActivity", "version1Array==" + version1Array.length);
        Log.d("HomePageActivity", "version2Array==" + version2Array.length);
        int index = 0;
        // 获取最小长度值
        int minLen = Math.min(version1Array.length, version2Array.length);
        int diff = 0;
        Log.d("HomePageActivity", "verTag2=2222=" + version1Array[0]);
        // 循环判断每位的大小
        while (index < minLen
                && (diff = Integer.parseInt(version1Array[index])
                - Integer.parseInt(version2Array[index])) == 0) {
            index++;
        }
        // Equal shared parts: any non-zero extra part decides the result. Example: "1.2" vs
        // "1.2.0" → the extra 0 is not > 0 → returns 0; "1.2" vs "1.2.1" → -1.
        if (diff == 0) {
            for (int i = index; i < version1Array.length; i++) {
                if (Integer.parseInt(version1Array[i]) > 0) {
                    return 1;
                }
            }
            for (int i = index; i < version2Array.length; i++) {
                if (Integer.parseInt(version2Array[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            return diff > 0 ? 1 : -1;
        }
    }

    /**
     * Non-cancellable dialog with a single confirm button, so the only way on is the update step
     * in appUpdate2.
     */
    private void appUpdate() {
        View viewDialogFoot = LayoutInflater.from(PomePicDetailAty.this).inflate(R.layout.tupian_chichun_img_layout, null);
        final Dialog dialogFoot = new Dialog(PomePicDetailAty.this, R.style.dialog);
        dialogFoot.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogFoot.setContentView(viewDialogFoot);
        dialogFoot.setCancelable(false);
        TextView txtQuedFoot = (TextView) viewDialogFoot.findViewById(R.id.qued);
        TextView txtjj = (TextView) viewDialogFoot.findViewById(R.id.titlejj);
        txtjj.setText("您需要升级应用才能继续使用");
        txtQuedFoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFoot.dismiss();
                appUpdate2();
            }
        });
        dialogFoot.show();
    }

    /**
     * Reads the list of all installed packages and checks whether the given name is in it; a null
     * list gives false.
     */
    public static boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<>();
        //从packageInfos中将包名逐一取出，存入packageNames中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }

    /**
     * Opens the market page only when the package is installed; the toast is shown either way.
     */
    private void appUpdate2() {
        boolean weixinAvilible = isAvilible(PomePicDetailAty.this, appPackageName);
        if (weixinAvilible) {
            launchAppDetail(PomePicDetailAty.this, appPackageName, "");
        }
        Toast.makeText(PomePicDetailAty.this, "立即更新", Toast.LENGTH_LONG).show();
    }

    /**
     * Opens the market details page for appPkg; an empty appPkg does nothing, and an empty
     * marketPkg leaves the choice of app to the system.
     */
    public static void launchAppDetail(Context ctx, String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg))
                return;
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);
            // NEW_TASK allows starting from a non-activity context; a missing market handler
            // throws, which the catch prints.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs an analytics event for the compose tap, then continues with initDATA.
     */
    private void initPD() {
        MobclickAgent.onEvent(PomePicDetailAty.this, "android_weinixieshi_peishi_click");
        initDATA();
    }

    /**
     * Whole days since the logged-in user registered, set by initDATA; it keeps its old value when
     * the date fails to parse.
     */
    private long days2;

    /**
     * Reads the logged-in user's registration date from the stored login JSON, refreshes token the
     * same way initView does, then opens the editor.
     */
    private void initDATA() {
        String jsonLogin = SharedPrefrenceTools.getLoginData(PomePicDetailAty.this);
        String registerDateTime = JsonTools.user(PomePicDetailAty.this, jsonLogin).getRegisterData();
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        long currentTime = System.currentTimeMillis();
        Date end = new Date(currentTime);

        Date begin;
        try {
            begin = dfs.parse(registerDateTime.toString());
            // Same whole-day truncation as the header badge check.
            long between = (end.getTime() - begin.getTime()) / (24 * 60 * 60 * 1000);
            days2 = between;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (SharedPrefrenceTools.getBolLogin(PomePicDetailAty.this)) {
            token = SharedPrefrenceTools.getToken(PomePicDetailAty.this);
        } else {
            token = "101010101010";
        }
        initDs();
    }

    /**
     * Non-cancellable notice that today's poem limit has been reached; confirm only closes it.
     */
    private void initJianjie3() {
        View viewDialogFoot = LayoutInflater.from(PomePicDetailAty.this).inflate(R.layout.tupian_chichun_img_layout, null);
        final Dialog dialogFoot = new Dialog(PomePicDetailAty.this, R.style.dialog);
        dialogFoot.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogFoot.setContentView(viewDialogFoot);
        dialogFoot.setCancelable(false);
        TextView txtQuedFoot = (TextView) viewDialogFoot.findViewById(R.id.qued);
        TextView txtjj = (TextView) viewDialogFoot.findViewById(R.id.titlejj);
        txtjj.setText(" 已经超出了今天的配诗数量");
        txtQuedFoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFoot.dismiss();
            }
        });
        dialogFoot.show();
    }

    /**
     * Passes the picture address, iduserid, captionId, type and dzs to WritePoemAty, and slides it
     * in from the bottom.
     */
    private void initDs() {
        if (Anim_Alpha != null) {
            view.startAnimation(Anim_Alpha);
        }
        Intent it = new Intent(PomePicDetailAty.this, WritePoemAty.class);
        it.putExtra("url", imageAddress);
        it.putExtra("userId", iduserid);
        it.putExtra("captionId", captionId);
        it.putExtra("cangtoushi", cangtoushi);
        it.putExtra("dzs", dzs);
        startActivityForResult(it, REQUEST_CODE);
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null result with result code 1 for REQUEST_CODE reloads the list from page
        // one.
        if (data != null) {
            if (resultCode == 1) {
                switch (requestCode) {
                    case REQUEST_CODE:
                        pageNum = 1;
                        askData();
                        break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (media != null) {
            media.release();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        askData();
    }

    @Override
    public void onDetailRefresh() {
        pageNum = 1;
        askData();
    }

    /**
     * Called by the adapter after a merge; it closes this screen and the activity held in
     * FragmentAty.staActivity.
     */
    @Override
    public void onHecheng() {
        PomePicDetailAty.this.finish();
        FragmentAty.staActivity.finish();
    }

}

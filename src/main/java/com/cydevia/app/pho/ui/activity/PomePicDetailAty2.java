/*
 * Shows one photo caption post with the poems written for it, and lets the viewer start writing
 * their own. onCreate looks up the views and then posts the caption id from the intent. The
 * success callback fills the header (author, badges, poem text, image, type panel), builds the
 * PhotoPoemAdapter and only then calls askData, so every paged request depends on the captionId
 * set there. Poem pages come back through handleMsg, which uses pageNum to decide between
 * replacing and appending. Writing a poem passes a login, profile, minimum-version and phone check
 * before WritePoemAty opens, and its result reloads page 1.
 */
package com.cydevia.app.pho.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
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
import com.cydevia.app.pho.ui.beans.MeiTuPhotoBean;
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
 * 配诗详情
 */

public class PomePicDetailAty2 extends BaseAty implements PhotoPoemAdapter.onDetaitilRefresh,
        PhotoPoemAdapter.onHechengRefresh, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Same value as the literal 1 that initDs passes to startActivityForResult and
     * onActivityResult checks.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * Caption id string from the launching intent, sent once by initData to fetch the caption
     * itself.
     */
    private String ids;
    private PullToRefreshListView listView;
    private PhotoPoemAdapter adapter;
    private MediaPlayer media;
    private ImageView imgBack, imgSoundPoem, imgSoundView,wo_peishi_img,wo_hecheng_img,peishi_fenjie_img;
    private RoundImageView imgPoemCircular;
    private ImageView imgPoemPicture;
    private TextView textTitle;
    private TextView tetPoemName;
    private TextView tetPoemTime;
    private TextView textPoem, textPoemTs,wo_peishi_tv,wo_hecheng_tv;
    private Button btnDetailPoem;
    private ProgressBar playerBar;
    /**
     * Stays null until the caption response arrives; handleMsg relies on this to ignore poem
     * replies that come earlier.
     */
    private List<PhotoPoemBean> list;
    /**
     * Login token when logged in, otherwise a fixed string; set in initData and again in initDATA.
     */
    private String token;
    /**
     * Next page to request. Reloads reset it to 1, and handleMsg increments it only after a
     * non-empty page.
     */
    private int pageNum = 1;
    /**
     * Set from the caption response and 0 until then; askData sends it as the id of every poem
     * page request.
     */
    private int captionId;
    private int length;
    private String soundAdress;
    private String imageAddress;
    /**
     * Holds the caption author's id from the response until initDATA replaces it with the
     * logged-in user's id.
     */
    private int userId;
    private String content;
    private Resources resources;
    /**
     * Header view inflated in initView and attached to the list in getDATA2; it holds most header
     * widgets and is also the target of initDs's animation.
     */
    private View view;
    private String ac;
    private long days2;
    private String headAddress;
    private MyApplication applicition;
    private int synthesis;
    private ViewGroup.LayoutParams layout;
    private int sizenum;
    private TextView tv_dingzhi, tv_dijing, tv_xuanshang, tv_text, tv_textTiRg;
    private RelativeLayout re_text;
    private RelativeLayout rlYaoyincang;
    /**
     * Caption type code from the response. It picks the header panel text and is passed to the
     * adapter and WritePoemAty.
     */
    private int cangtoushi;

    private int captiontypeId;
    private String registerDateTime;
    private int starlevel;
    private ImageView starLevel;
    private ImageView xuanFu;
    private ImageView userVipLevelview;
    private int diamond;
    private int diamondCount;
    private MeiTuPhotoBean.DataBean.CaptionBean photoBean;
    private MeiTuPhotoBean.DataBean.UserBean user;
    /**
     * Caption author id kept apart from userId, so the avatar click and WritePoemAty still get the
     * author after initDATA runs.
     */
    private Integer iduserid;
    private Animation Anim_Alpha;
    private int viplevel;
    private int dzs;
    private LinearLayout xing_hecheng_ll;
    private String thirdHead;
    /**
     * Star level of the logged-in user, read in getDATAGX for the phone check; boxed, so it is
     * unboxed when compared with 0.
     */
    private Integer starlevel2;
    /**
     * Intent extra read in initView; it picks the header tag text and is handed to the adapter.
     */
    private int pytype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.poem_picture);
        UltimateBar ultimateBar = new UltimateBar(this);
        //设置状态栏的颜色
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        // initView must run before initData, because the caption callback started by initData
        // writes into the views that initView looks up.
        initView();
        initData();
        initListener();
    }

    /**
     * Reads the intent extras and requests the caption detail. The list, adapter and pull
     * listeners are set up only when this request succeeds.
     */
    private void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("key");
        dzs = intent.getIntExtra("dzs", 0);
        ids = intent.getStringExtra("ids");

        // Logged-out users still send a token so the caption request can be made.
        if (SharedPrefrenceTools.getBolLogin(PomePicDetailAty2.this)) {
            token = SharedPrefrenceTools.getToken(PomePicDetailAty2.this);
        } else {
            token = "101010101010";
        }
        HashMap<String, Object> paramsMapp = new HashMap<>();
        paramsMapp.put("accessToken", token);
        paramsMapp.put("id", ids);
        getDATA2(paramsMapp, "http://app.example/json/select_captionCommen.html?");
    }

    /**
     * Posts the parameters and, on a status of "200", fills the header and creates the list
     * adapter. Any other status, or a failure, leaves list and adapter null, so later poem replies
     * are dropped by handleMsg.
     */
    private void getDATA2(HashMap<String, Object> paramsMapp, String url) {
        RetrofitHelper.getInstance().postReturnString(url, paramsMapp, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s2) {

                // The status is compared as a string, not a number.
                String json2 = GsonUtil.getJsonFromKey(s2, "status");
                if (json2.equals("200")) {
                    MeiTuPhotoBean fromJson2 = GsonUtil.getBeanFromJson(s2, MeiTuPhotoBean.class);
                    MeiTuPhotoBean.DataBean data2 = fromJson2.getData();
                    photoBean = fromJson2.getData().getCaption();
                    user = data2.getUser();
                    userId = photoBean.getUserId();
                    soundAdress = photoBean.getSoundAddress();
                    headAddress = user.getHead();
                    diamond = photoBean.getDiamonds();
                    diamondCount = photoBean.getDiamondCount();
                    cangtoushi = photoBean.getCangtoushi();
                    captiontypeId = photoBean.getCaptiontypeId();
                    synthesis = photoBean.getSynthesis();
                    thirdHead = user.getThirdHead();
                    viplevel = user.getViplevel();
                    starlevel = user.getStarlevel();
                    registerDateTime = user.getRegisterDateTime();
                    iduserid = photoBean.getUserId();
                    // registerDateTime must match this pattern for the new-user check below; any
                    // other format throws and is swallowed.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    long time = System.currentTimeMillis();

                    Date d = new Date(time);

                    String registDate = registerDateTime;
                    // First badge pass from the server level. Levels outside 1 to 3 leave the
                    // badge as the layout defines it.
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

                    // A null or unparsable registration date throws inside this try. The catch
                    // ignores it, so the badge from the first pass stays.
                    try {
                        Date one = sdf.parse(registDate.toString());
                        // Whole days since registration, rounded down by integer division. For
                        // example, 29 days and 23 hours gives 29, which is under 30, so starlevel
                        // becomes 4 and the badge becomes tou_new_two.
                        long days = (d.getTime() - one.getTime()) / (1000 * 60 * 60 * 24);

                        if (days < 30) {
                            starlevel = 4;
                        }


                        if (starlevel == 1) {
                            starLevel.setVisibility(View.VISIBLE);
                            starLevel.setImageResource(R.drawable.tou_star);

                        } else if (starlevel == 2) {
                            starLevel.setVisibility(View.VISIBLE);
                            starLevel.setImageResource(R.drawable.tou_moon);

                        } else if (starlevel == 3) {

                            starLevel.setVisibility(View.VISIBLE);
                            starLevel.setImageResource(R.drawable.tou_sun);

                        } else if (starlevel == 4) {

                            starLevel.setVisibility(View.VISIBLE);
                            starLevel.setImageResource(R.drawable.tou_new_two);

                        } else {
                            starLevel.setVisibility(View.GONE);
                        }


                    } catch (Exception e) {


                    }

                    // This local rereads the server level and shadows the field, so the field
                    // keeps 4 for new users. For server levels 1 to 3, this pass sets the badge
                    // image last.
                    int starlevel = user.getStarlevel();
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

                    // VIP badge: levels 1, 2 and 3 map to three images, and any other value hides
                    // the view.
                    int viplevel = user.getViplevel();
                    if (viplevel == 1) {
                        userVipLevelview.setVisibility(View.VISIBLE);
                        userVipLevelview.setImageResource(R.drawable.primary);

                    } else if (viplevel == 2) {
                        userVipLevelview.setVisibility(View.VISIBLE);
                        userVipLevelview.setImageResource(R.drawable.highgrade);

                    } else if (viplevel == 3) {
                        userVipLevelview.setVisibility(View.VISIBLE);
                        userVipLevelview.setImageResource(R.drawable.vip);

                    } else {
                        userVipLevelview.setVisibility(View.GONE);

                    }
                    int zhouji = 0;
                    // The reward shown on the panel is the sum of both diamond counts, for example
                    // 20 + 5 = 25.
                    zhouji = diamondCount + diamond;

                    // Type codes not listed, such as 0 or 10, hide the custom panel. The listed
                    // codes show it only when synthesis is 0.
                    switch (cangtoushi) {
                        default:
                            re_text.setVisibility(View.INVISIBLE);
                            rlYaoyincang.setVisibility(View.GONE);
                            tv_text.setVisibility(View.INVISIBLE);
                            break;
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                            // A non-zero synthesis hides the panel and shows tv_text instead.
                            if (synthesis == 0) {
                                re_text.setVisibility(View.VISIBLE);
                                rlYaoyincang.setVisibility(View.VISIBLE);

                                // Types 1, 4, 11, 12, 13 and 14 prefix the label with
                                // getAcrostClass() and three spaces. The other listed types show
                                // only the type string.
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
                                // Here the reward text ends with a tab; case 5 builds it without
                                // one.
                                tv_xuanshang.setText(resources.getString(R.string.poem_list_reward) + zhouji + "\t");

                            } else {
                                re_text.setVisibility(View.INVISIBLE);
                                rlYaoyincang.setVisibility(View.GONE);
                                tv_text.setVisibility(View.VISIBLE);
                            }
                            break;
                        // The panel is made visible before synthesis is checked, then hidden again
                        // when synthesis is non-zero. With synthesis 0, both type labels are
                        // blanked and only the reward shows.
                        case 5:
                            re_text.setVisibility(View.VISIBLE);
                            rlYaoyincang.setVisibility(View.VISIBLE);

                            if (synthesis == 0) {
                                tv_dijing.setText("");
                                tv_dingzhi.setText("");
                                tv_xuanshang.setText(resources.getString(R.string.poem_list_reward) + zhouji);
                            } else {

                                re_text.setVisibility(View.INVISIBLE);
                                rlYaoyincang.setVisibility(View.GONE);
                                tv_text.setVisibility(View.VISIBLE);
                            }
                            break;

                    }

                    length = photoBean.getLength();
                    if (TextUtils.isEmpty(soundAdress)) {
                        imgSoundPoem.setVisibility(View.GONE);
                        imgSoundView.setVisibility(View.GONE);
                    } else {
                        imgSoundPoem.setVisibility(View.GONE);
                        imgSoundView.setVisibility(View.GONE);
                    }
                    tetPoemName.setText(user.getName());
                    // The creation time is formatted for display by FomatTimeTools rather than
                    // shown raw.
                    tetPoemTime.setText(FomatTimeTools.getCreatedatetimeWhat2(PomePicDetailAty2.this, photoBean.getCreateDateTime()));

                    captionId = photoBean.getCaptionId();
                    imageAddress = photoBean.getImageAddress();
                    content = photoBean.getContent();

                    // Avatar source order: the server head path (unless empty or "/") joined to
                    // URL_BASE, then the third-party head URL, then the packaged default icon.
                    if (!TextUtils.isEmpty(headAddress) && !headAddress.equals("/")) {
                        LoadImage.LoadPic(Constant.URL_BASE + headAddress, imgPoemCircular, false);
                    } else {
                        if (!TextUtils.isEmpty(thirdHead)) {
                            LoadImage.LoadPic(thirdHead, imgPoemCircular, false);
                        } else {
                            imgPoemCircular.setImageResource(R.drawable.userhead_icon);
                        }
                    }
                    if (TextUtils.isEmpty(content)) {
                        textPoem.setVisibility(View.GONE);
                    } else {
                        textPoem.setVisibility(View.VISIBLE);
                        // When the "language" preference is "fz", getContentcht() is shown if it
                        // is non-empty; otherwise, and for any other language, the plain content
                        // is shown.
                        if (SharedPrefrenceTools.getStringSP(PomePicDetailAty2.this, "language").equals("fz")) {
                            if (TextUtils.isEmpty(photoBean.getContentcht())) {
                                textPoem.setText(content);
                            } else {
                                textPoem.setText(photoBean.getContentcht());
                            }
                        } else {
                            textPoem.setText(content);
                        }

                    }
                    // The caption picture loads only when an address came back; otherwise the
                    // layout's image stays.
                    if (!TextUtils.isEmpty(imageAddress)) {
                        LoadImage.LoadPic(Constant.URL_BASE + imageAddress, imgPoemPicture, true);

                    }

                    // The adapter gets a fresh list plus the bottom bar views and button, so it
                    // can work with those controls. The diamond total is passed the same way
                    // zhouji is computed.
                    list = new ArrayList<>();
                    adapter = new PhotoPoemAdapter(list, PomePicDetailAty2.this, captionId, imageAddress, user.getViplevel(), dzs, wo_peishi_img, wo_hecheng_img, peishi_fenjie_img,
                            wo_peishi_tv, wo_hecheng_tv, xing_hecheng_ll, btnDetailPoem, diamondCount + diamond, pytype);
                    adapter.sendData(user.getName(), cangtoushi);
                    adapter.setOnDetatilRefresh(PomePicDetailAty2.this);
                    adapter.setOnHeChengRefresh(PomePicDetailAty2.this);
                    // The header is added before setAdapter, the order ListView requires on older
                    // platform versions.
                    listView.getRefreshableView().addHeaderView(view);
                    listView.setAdapter(adapter);

                    // The pull listener and the first page request wait until here, because
                    // askData sends captionId, which this response has just set.
                    initList();
                    // 加载数据
                    askData();
                    listView.setRefreshing(true);


                }
            }

            // A failure is ignored, leaving the header unfilled and no list on screen.
            @Override
            public void OnFailure(String errorMsg) {

            }
        });


    }

    /**
     * Every click is routed to onClick, which switches on the view id.
     */
    private void initListener() {
        imgSoundPoem.setOnClickListener(this);
        btnDetailPoem.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        imgPoemCircular.setOnClickListener(this);
        tv_textTiRg.setOnClickListener(this);
    }

    /**
     * Looks up header widgets on the inflated header view, and toolbar and bottom bar widgets on
     * the activity layout. The header is attached to the list later, in getDATA2.
     */
    @SuppressLint("WrongViewCast")
    private void initView() {
        resources = getResources();
        Anim_Alpha = AnimationUtils.loadAnimation(this, R.anim.alpha_action);

        applicition = (MyApplication) getApplication();

        // Inflated without a parent, since the list adopts it as a header view.
        view = LayoutInflater.from(this).inflate(R.layout.detaile_head, null);
        starLevel = view.findViewById(R.id.poem_detail_head_img);

        userVipLevelview = view.findViewById(R.id.iv_vip_level);
        TextView shi_leixing = view.findViewById(R.id.shi_leixing);
        pytype = getIntent().getIntExtra("pytype", 0);
        // pytype 1, 2 and 3 each get a tag text; any other value leaves the layout's text.
        if (pytype == 1) {
            shi_leixing.setText("#自配自合");
        } else if (pytype == 2) {
            shi_leixing.setText("#只合成一首");
        } else if (pytype == 3) {
            shi_leixing.setText("#可合成多首");
        }
        tv_dingzhi = view.findViewById(R.id.tv_dingzhi);


        tv_dijing = view.findViewById(R.id.tv_dijing);
        tv_xuanshang = view.findViewById(R.id.tv_xuanshang);
        tv_text = view.findViewById(R.id.tv_text);
        re_text = view.findViewById(R.id.re_text);
        rlYaoyincang = view.findViewById(R.id.rl_yaoyincang);
        playerBar = view.findViewById(R.id.imgSoundProBar);

        imgBack = findViewById(R.id.imgReturn);
        tv_textTiRg = findViewById(R.id.textTiRg);
        tv_textTiRg.setVisibility(View.VISIBLE);
        tv_textTiRg.setText("举报");
        imgBack.setOnClickListener(this);
        imgBack.setVisibility(View.VISIBLE);
        textTitle = findViewById(R.id.textTitle);
        btnDetailPoem = findViewById(R.id.btnDetailPoem);
        listView = findViewById(R.id.listPoem);
        // Pull gestures are disabled and the loading labels are blanked.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.getLoadingLayoutProxy(true, true).setPullLabel("");
        listView.getLoadingLayoutProxy(true, true).setRefreshingLabel("");
        listView.getLoadingLayoutProxy(true, true).setReleaseLabel("");

        textPoem = view.findViewById(R.id.textPoem);
        textPoemTs = view.findViewById(R.id.txtPoemTs);
        textTitle = findViewById(R.id.textTitle);
        textTitle.setText(resources.getString(R.string.poem_list_detial));

        imgPoemCircular = view.findViewById(R.id.imgPoemCircular);
        tetPoemName = view.findViewById(R.id.tetPoemName);
        tetPoemTime = view.findViewById(R.id.tetPoemTime);
        imgPoemPicture = view.findViewById(R.id.imgPoemPicture);
        imgSoundPoem = view.findViewById(R.id.imgSoundPoem);
        imgSoundView = view.findViewById(R.id.imgSoundView);
        wo_peishi_img = findViewById(R.id.wo_peishi_img);
        wo_peishi_img.setOnClickListener(this);
        wo_hecheng_img = findViewById(R.id.wo_hecheng_img);
        wo_peishi_tv = findViewById(R.id.wo_peishi_tv);
        wo_hecheng_tv = findViewById(R.id.wo_hecheng_tv);

        xing_hecheng_ll = findViewById(R.id.xing_hecheng_ll);
        peishi_fenjie_img = findViewById(R.id._peishi_fenjie_img);

        // The three bottom bar icons are fetched over the network as bitmaps rather than taken
        // from packaged drawables.
        Glide.with(PomePicDetailAty2.this).load("http://app.example/uploadPath/pho/photo/a/5.png").asBitmap().into(wo_peishi_img);
        Glide.with(PomePicDetailAty2.this).load("http://app.example/uploadPath/pho/photo/a/7.png").asBitmap().into(wo_hecheng_img);
        Glide.with(PomePicDetailAty2.this).load("http://app.example/uploadPath/pho/photo/a/9.png").asBitmap().into(peishi_fenjie_img);

    }

    /**
     * Pull down only resets pageNum without requesting; pull up requests the next page. Both stop
     * with a toast when HttpTools reports no network.
     */
    private void initList() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!HttpTools.isHasNet(PomePicDetailAty2.this)) {
                    ToastTools.showToast(PomePicDetailAty2.this, "无网络连接,请检查网络!");
                    return;
                }

                pageNum = 1;

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!HttpTools.isHasNet(PomePicDetailAty2.this)) {
                    ToastTools.showToast(PomePicDetailAty2.this, "无网络连接,请检查网络!");
                    return;
                }
                askData();
            }
        });
    }

    /**
     * Shifts tv_xuanfu_poem 600 px right and down, then animates it from that spot by (-600, 600)
     * over 5 seconds and keeps the end state.
     */
    private void animation() {
        xuanFu = findViewById(R.id.tv_xuanfu_poem);
        xuanFu.setVisibility(View.VISIBLE);
        TranslateAnimation translateAnimation =
                new TranslateAnimation(1, -600, 1, 600);


        translateAnimation.setDuration(5000);
        translateAnimation.setFillAfter(true);

        // The offsets move the view's layout position immediately; the translate deltas above are
        // relative to that new position.
        xuanFu.offsetLeftAndRight(600);
        xuanFu.offsetTopAndBottom(600);
        Log.i("II", "left1-" + xuanFu.getLeft());

        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(xuanFu.getWidth(), xuanFu.getHeight());

                layoutParams.setMargins(xuanFu.getLeft() - 600, xuanFu.getTop() + 600, xuanFu.getRight() + 600, xuanFu.getBottom() - 600);
                xuanFu.setLayoutParams(layoutParams);
                // Second stage: a move by (300, 400) and a shrink to 10 percent around the centre
                // run together, and the view is hidden when they end.
                TranslateAnimation animation1 =
                        new TranslateAnimation(1, 300, 1, 400);

                animation1.setDuration(2000);

                ScaleAnimation animation2 =
                        new ScaleAnimation(1, 0.1f,
                                1, 0.1f,
                                Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f);
                animation2.setDuration(2000);

                // true makes both children share the set's interpolator. The set's 2000 ms
                // duration is pushed down to both children.
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(animation1);
                animationSet.addAnimation(animation2);
                animationSet.setDuration(2000);


                animationSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        xuanFu.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                xuanFu.startAnimation(animationSet);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        xuanFu.startAnimation(translateAnimation);

    }

    /**
     * 加载数据
     */
    public void askData() {
        // Requests page pageNum of the poems for captionId. getData posts it tagged 202, the code
        // handleMsg matches to handle the reply.
        Map<String, String> map = new HashMap<String, String>();
        map.put("accessToken", token);
        map.put("id", captionId + "");
        map.put("pageNum", pageNum + "");
        Log.i("II", "得配饰-" + Constant.URL_PICTURE_POEM + "accessToken=" + token + "&id=" + captionId);

        this.getData("POST", 202, Constant.URL_PICTURE_POEM, map);
    }

    /**
     * Reloads page 1 whenever the activity returns to the foreground, for example after ReportAty
     * or OtherPersonInforAty closes. Before the caption loads, captionId is 0 and the reply is
     * dropped because list is null.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        pageNum = 1;
        this.askData();
    }

    /**
     * Handles replies delivered from getData. what 200 is shown as a failed request, and 202
     * carries a page of poems.
     */
    @SuppressLint("WrongViewCast")
    @Override
    public void handleMsg(Message msg) {
        String json = msg.getData().getString("json");
        Log.i("II", "peishi--" + json);
        // The refresh indicator is stopped before the switch, so it clears on every outcome.
        listView.onRefreshComplete();
        switch (msg.what) {
            case 200:
                textPoemTs.setText("");
                msg.getData().getString("erro");
                ToastTools.showToast(this, "请求失败");
                break;
            case 202:
                // Replies that arrive before the caption response built the list are ignored.
                if (list == null) {
                    break;
                }
                list.clear();

                // An empty body returns after clearing list, without touching the adapter or the
                // hint text.
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                int status3 = JsonTools.intStatus(PomePicDetailAty2.this, json);
                // Status 200: page 1 replaces the adapter data and shows the no-poem hint when
                // empty, and later pages append. pageNum advances only on a non-empty page. With
                // 10 poems on page 1 it goes from 1 to 2, and the next pull up asks for page 2; an
                // empty page 2 keeps it at 2 and shows the no-more text.
                if (status3 == 200) {
                    list = JsonTools.getPhoPoem(PomePicDetailAty2.this, json);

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
                        if (list.size() == 0) {
                            textPoemTs.setText("没有更多的配诗了");
                        } else {
                            list = JsonTools.getPhoPoem(PomePicDetailAty2.this, json);

                            adapter.addData(list);
                            pageNum++;
                        }
                    }
                } else if (status3 == 1503) {
                    textPoemTs.setText("登录过期，请重新登录");
                } else {
                    // Any other status clears the hint and toasts the server message.
                    textPoemTs.setText("");
                    ToastTools.showToast(PomePicDetailAty2.this, JsonTools.getMsg(PomePicDetailAty2.this, json));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    /**
     * Each branch matches one of the ids registered in initView or initListener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgReturn:
                finish();
                break;
            // Each tap creates a new MediaPlayer for URL_BASE plus soundAdress. prepare() is
            // synchronous, so start() runs only once the source is ready; any exception is printed
            // and the progress bar stays hidden.
            case R.id.imgSoundPoem:
                if (Anim_Alpha != null) {

                    v.startAnimation(Anim_Alpha);
                }

                if (TextUtils.isEmpty(soundAdress)) {
                    return;
                }
                try {
                    media = new MediaPlayer();
                    // 设置播放类型：使用多媒体方式
                    media.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    Uri uri = Uri.parse(Constant.URL_BASE + soundAdress);
                    // On completion the player is released, and the progress bar is swapped back
                    // for the sound view.
                    media.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer mp) {
                            try {
                                media.release();
                            } catch (Exception e) {
                            }

                            playerBar.setVisibility(View.GONE);
                            imgSoundView.setVisibility(View.VISIBLE);
                        }
                    });
                    media.setDataSource(this, uri);
                    media.prepare();
                    media.start();
                    playerBar.setVisibility(View.VISIBLE);
                    imgSoundView.setVisibility(View.GONE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btnDetailPoem:


                // Write gate: a logged-out user gets the login dialog. A stored profile with sex
                // 2, no name, or both head fields empty gets the profile dialog. Otherwise initGX
                // goes on to the version check.
                if (SharedPrefrenceTools.getBolLogin(this)) {

                    String str = SharedPrefrenceTools.getLoginData(this);
                    UserBean otherUser = JsonTools.otherUserInfor(this, str);
                    if (Integer.valueOf(otherUser.getSex()) == 2 || TextUtils.isEmpty(otherUser.getName())) {
                        initJianjie2();
                    } else {
                        if (otherUser.getHead().equals("") && otherUser.getThirdHead().equals("")) {
                            initJianjie2();
                        } else {
                            initGX();


                        }
                    }
                } else {
                    ShowDialogTools.showDengLu(this);

                }


                break;
            case R.id.imgPoemCircular:
                if (Anim_Alpha != null) {

                    v.startAnimation(Anim_Alpha);
                }
                // Uses iduserid when set, so the author's page opens even after initDATA has
                // overwritten userId.
                Intent intent = new Intent(this, OtherPersonInforAty.class);
                intent.putExtra("userId", iduserid == null ? this.userId : iduserid.intValue());
                startActivity(intent);
                break;
            case R.id.textTiRg:
                Intent intent1 = new Intent(PomePicDetailAty2.this, ReportAty.class);
                intent1.putExtra("captionId", this.captionId);
                startActivity(intent1);
                break;
            // Runs the same gate as btnDetailPoem only while wo_peishi_tv shows exactly that
            // label; any other text sends sendImg(0) to the adapter.
            case R.id.wo_peishi_img:
                if (wo_peishi_tv.getText().toString().equals("我要配诗")) {

                    if (SharedPrefrenceTools.getBolLogin(this)) {

                        String str = SharedPrefrenceTools.getLoginData(this);
                        UserBean otherUser = JsonTools.otherUserInfor(this, str);
                        if (Integer.valueOf(otherUser.getSex()) == 2 || TextUtils.isEmpty(otherUser.getName())) {
                            initJianjie2();
                        } else {
                            if (otherUser.getHead().equals("") && otherUser.getThirdHead().equals("")) {
                                initJianjie2();
                            } else {

                                initGX();


                            }
                        }
                    } else {
                        ShowDialogTools.showDengLu(this);

                    }

                }else {
                    adapter.sendImg(0);
                }
                break;

        }

    }

    /**
     * Non-cancelable dialog about completing the profile. Confirm opens ChangeInfoAty and closes
     * the dialog; cancel just closes it.
     */
    private void initJianjie2() {
        View view = LayoutInflater.from(this).inflate(R.layout.geren_xx, null);
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(false);

        TextView qued = view.findViewById(R.id.qued);
        TextView quxiao = (TextView) view.findViewById(R.id.quxiao);
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        qued.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PomePicDetailAty2.this, ChangeInfoAty.class);

                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Starts the minimum-version check with the current token; the write flow continues in
     * getDATAGX's callback.
     */
    private void initGX() {

        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("accessToken", token);
        getDATAGX(paramsMap, Constant.GENGXING_JK);
    }

    /**
     * Compares FragmentAty.versionName with getAndroidmin() from the first entry of the response
     * data. A version below the minimum shows appUpdate. Otherwise a stored user with a name goes
     * on to the phone check, and one without gets a toast. Failures and non-200 statuses end the
     * flow silently.
     */
    private void getDATAGX(HashMap<String, Object> paramsMap, String url) {
        RetrofitHelper.getInstance().postReturnString(url, paramsMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s2) {

                String json2 = GsonUtil.getJsonFromKey(s2, "status");
                if (json2.equals("200")) {
                    BanBenGxBean banBenGxBean = GsonUtil.getBeanFromJson(s2, BanBenGxBean.class);
                    String s = banBenGxBean.getData().getData().get(0).getAndroidmin();
                    // For example, installed "2.3" against minimum "2.10" gives -1 and forces the
                    // update dialog, while "2.10" against "2.3" gives 1 and continues.
                    int i = compareVersion(FragmentAty.versionName.trim(), s.trim());


                    if (i == -1) {

                        appUpdate();
                    } else {

                        String loginData = SharedPrefrenceTools.getLoginData(PomePicDetailAty2.this);
                        if (!TextUtils.isEmpty(JsonTools.user(PomePicDetailAty2.this, loginData).getName())) {

                            starlevel2 = JsonTools.user(PomePicDetailAty2.this, loginData).getStarlevel();
                            String registerPhoneNumber = JsonTools.user(PomePicDetailAty2.this, loginData).getRegisterPhoneNumber();

                            String phone = SharedPrefrenceTools.getStringSP(PomePicDetailAty2.this, "phone");
                            // Only users with no registered phone and star level 0 are checked
                            // further. They must have a phone saved under "phone" in preferences;
                            // otherwise the bind-phone dialog shows and writing stops there.
                            if (TextUtils.isEmpty(registerPhoneNumber)&&starlevel2 == 0){

                                if (TextUtils.isEmpty(registerPhoneNumber)){
                                    if (TextUtils.isEmpty(phone)){

                                        ShowDialogTools.showBindPhone(PomePicDetailAty2.this, getString(R.string.app_bindphone_writepoem));

                                    }else{
                                        initPD();
                                    }
                                }else {

                                    initPD();
                                }


                            }else {

                                initPD();
                            }
                        } else {

                            ToastTools.showToast(PomePicDetailAty2.this, "请先完善个人资料");
                        }

                    }


                }
            }

            @Override
            public void OnFailure(String errorMsg) {

            }
        });


    }

    /**
     * Compares dot-separated numeric versions part by part and returns -1, 0 or 1. Trailing zero
     * parts are ignored: "1.2.0" against "1.2" matches both shared parts, finds only a 0 left and
     * returns 0. Parts are parsed with Integer.parseInt, so a part such as "1a" throws
     * NumberFormatException to the caller.
     */
    public static int compareVersion(String version1, String version2) {
        if (version1.equals(version2)) {
            return 0;
        }
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        Log.d("HomePageActivity", "version1Array==" + version1Array.length);
        Log.d("HomePageActivity", "version2Array==" + version2Array.length);

        int index = 0;
        int minLen = Math.min(version1Array.length, version2Array.length);
        int diff = 0;
        Log.d("HomePageActivity", "verTag2=2222=" + version1Array[0]);
        // diff is assigned inside the loop condition. After the loop it holds the first non-zero
        // difference, or 0 if all shared parts match; for "1.3" against "1.10" it stops at 3 - 10
        // = -7.
        while (index < minLen
                && (diff = Integer.parseInt(version1Array[index])
                - Integer.parseInt(version2Array[index])) == 0) {
            index++;
        }
        // With equal shared parts, the longer version wins only if one of its extra parts is above
        // zero.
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
     * Non-cancelable dialog with a single confirm button; confirming closes it and goes on to
     * appUpdate2.
     */
    private void appUpdate() {
        View view = LayoutInflater.from(this).inflate(R.layout.tupian_chichun_img_layout, null);
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        TextView qued = view.findViewById(R.id.qued);
        TextView qued_jj = (TextView) view.findViewById(R.id.titlejj);
        qued_jj.setText("您需要升级应用才能继续使用");

        qued.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();

                appUpdate2();
            }
        });

        dialog.show();
    }

    /**
     * Collects the names of all installed packages and checks membership. A null package list
     * yields false.
     */
    public static boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        List<String> packageNames = new ArrayList<String>();//用于存储所有已安装程序的包名
        //从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(packageName);//判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
    }

    private String appPackage = "com.cydevia.app.pho.ui";

    /**
     * Opens the market page for appPackage only when that package is installed; the toast shows in
     * either case.
     */
    private void appUpdate2() {

        if (isAvilible(this, appPackage)) {

            launchAppDetail(this, appPackage, "");
        }
        Toast.makeText(this, "立即更新", Toast.LENGTH_LONG).show();
    }

    /**
     * An empty appPkg returns without doing anything. An empty marketPkg leaves the intent open to
     * any app that handles market links. NEW_TASK allows starting from a non-activity context, and
     * a missing handler throws an exception that is only printed.
     */
    public static void launchAppDetail(Context ctx, String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg)) return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Logs an analytics click event with MobclickAgent before opening the editor.
     */
    private void initPD() {

        MobclickAgent.onEvent(PomePicDetailAty2.this, "android_weinixieshi_peishi_click");


        initDATA();
    }

    /**
     * Stores the whole days since the logged-in user's registration in days2, which keeps its
     * earlier value if parsing fails. It then refreshes token and opens the editor through initDs.
     */
    private void initDATA() {
        String str = SharedPrefrenceTools.getLoginData(this);
        UserBean user = JsonTools.user(this, str);
        String registerDateTime = user.getRegisterData();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = System.currentTimeMillis();

        Date d = new Date(time);

        try {
            Date one = sdf.parse(registerDateTime.toString());

            days2 = (d.getTime() - one.getTime()) / (1000 * 60 * 60 * 24);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // userId is overwritten with the logged-in user here; the avatar click reads the caption
        // author's id from iduserid instead.
        userId = JsonTools.user(this, SharedPrefrenceTools.getLoginData(this)).getUserId();

        if (SharedPrefrenceTools.getBolLogin(this)) {
            token = SharedPrefrenceTools.getToken(PomePicDetailAty2.this);
        } else {
            token = "101010101010";
        }
        initDs();

    }

    /**
     * Non-cancelable notice about the daily caption limit; its OK button only closes it.
     */
    private void initJianjie3() {
        View view = LayoutInflater.from(this).inflate(R.layout.tupian_chichun_img_layout, null);
        final Dialog dialog = new Dialog(PomePicDetailAty2.this, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(false);

        TextView qued = view.findViewById(R.id.qued);
        TextView qued_jj = (TextView) view.findViewById(R.id.titlejj);
        qued_jj.setText(" 已经超出了今天的配诗数量");

        qued.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();


            }
        });
        dialog.show();
    }

    /**
     * Plays the alpha animation on the header, then opens WritePoemAty with the image address,
     * author id, captionId, type code and dzs. Request code 1 makes onActivityResult reload the
     * list.
     */
    private void initDs() {

        if (Anim_Alpha != null) {

            view.startAnimation(Anim_Alpha);
        }
        Intent it = new Intent(PomePicDetailAty2.this, WritePoemAty.class);
        it.putExtra("url", imageAddress);
        it.putExtra("userId", iduserid);
        it.putExtra("captionId", captionId);
        it.putExtra("cangtoushi", cangtoushi);
        it.putExtra("dzs", dzs);

        startActivityForResult(it, 1);
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);

    }

    /**
     * Reloads page 1 only when data is non-null, resultCode is 1 (not RESULT_OK, which is -1) and
     * requestCode is 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode == 1) {
                if (requestCode == 1) {
                    pageNum = 1;
                    askData();
                }
            }
        }

    }

    /**
     * Releases the last player created by a sound tap, if any.
     */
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

    /**
     * Swipe refresh callback: restarts paging from page 1.
     */
    @Override
    public void onRefresh() {
        pageNum = 1;
        askData();
    }

    /**
     * Adapter callback that reloads the list from page 1.
     */
    @Override
    public void onDetailRefresh() {
        pageNum = 1;
        askData();
    }

    /**
     * Adapter callback that closes this screen and also the activity held in
     * FragmentAty.staActivity.
     */
    @Override
    public void onHecheng() {

        finish();
        FragmentAty.staActivity.finish();
    }
}

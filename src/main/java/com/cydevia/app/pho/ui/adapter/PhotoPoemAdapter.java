/*
 * Binds the poems written for one picture into list rows and runs each row's actions (like,
 * delete, edit, rose gifts, composing) as Volley requests on the application's shared queue. The
 * constructor reads the logged-in user from SharedPrefrenceTools and the picture's ids from the
 * host Activity's intent. getView then uses those values to pick badges, liker avatars, text
 * highlighting and which controls are visible. State that must survive rebinding lives on the
 * beans: the isType selection flag, the liker list and the rose count. type_img switches all rows
 * between normal and multi-select mode through notifyDataSetChanged, and replies reach the host
 * through two callbacks or new Activity starts.
 */
package com.cydevia.app.pho.ui.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cydevia.app.pho.ui.MyApplication;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.FragmentAty;
import com.cydevia.app.pho.ui.activity.Function.CommonFunction;
import com.cydevia.app.pho.ui.activity.MoreZanAty;
import com.cydevia.app.pho.ui.activity.OtherPersonInforAty;
import com.cydevia.app.pho.ui.activity.TheGiftDiamondActivity;
import com.cydevia.app.pho.ui.activity.VipChoiceWorksBgAty;
import com.cydevia.app.pho.ui.activity.XiuGaiWritePoemAty;
import com.cydevia.app.pho.ui.beans.PhotoPoemBean;
import com.cydevia.app.pho.ui.beans.PoemZanBean;
import com.cydevia.app.pho.ui.beans.ShortPeomShiBean;
import com.cydevia.app.pho.ui.beans.TheGifDiamondBean;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.MyGridView;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.FomatTimeTools;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ShowDialogTools;
import com.cydevia.app.pho.ui.tools.SystemTools;
import com.cydevia.app.pho.ui.tools.ToastTools;
import com.cydevia.app.pho.ui.tools.ToastUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 图片诗的adapter
 */
public class PhotoPoemAdapter extends BaseAdapter {
    private String poem;
    /**
     * Offset added to the bean's rose count while the flying-rose animation plays. It starts at 1,
     * grows by one on each start or repeat, and is set back to 1 when the animation ends. It is a
     * single adapter field shared by every row.
     */
    private int oneAdd = 1;
    private int diamond;
    private int myVipLevel;
    private LayoutInflater inflater;
    private Activity context;
    private List<PhotoPoemBean> list;
    private MyApplication applition;
    private RequestQueue queue;
    /**
     * Loaded from R.anim.alpha_action in the constructor and played on the tapped view for avatar
     * taps and like taps; both uses check it for null first.
     */
    private Animation Anim_Alpha;
    private int vipLevel;
    /**
     * headUrl, thirdHead and userId are copied once from the stored login data in the constructor.
     * The like handler puts them into the PoemZanBean it inserts, so a login change after
     * construction is not reflected in those entries.
     */
    private String headUrl;
    private String thirdHead;
    private Integer userId;
    /**
     * The duplicate-like check compares every liker's id against this bean's id before a new like
     * is allowed.
     */
    private final UserBean uBean;
    /**
     * Logged-in user's id, or the fixed value 27129 when not logged in. It is compared with mid
     * and with each poem's author to decide edit, delete, compose and rose rights.
     */
    private int id_user;
    private boolean login;
    /**
     * Holder of the row most recently bound by getView; each bind overwrites it. Handlers that run
     * later and read this field, such as the cancel buttons in initONE, see the last bound row,
     * which is why getView takes a local copy for its own handlers.
     */
    ViewHolder vh;
    private Resources res;
    private String content;
    private String name;
    private String imageAddress;
    /**
     * Called from the delete reply, and only when the server status is 200.
     */
    private onDetaitilRefresh listener;
    /**
     * Read from the intent extra "synthesis", defaulting to -1. A value of 1 blocks likes and
     * manual composing and labels the compose control 已合成.
     */
    private int synthesis;
    /**
     * Intent extra "userId", defaulting to 1. Equality with id_user turns on the compose controls
     * and blocks sending roses from the picture view, and it is sent as "myid" and "fatuid" when
     * composing.
     */
    private int mid;
    /**
     * Progress dialog of the confirmed non-VIP compose request. It is kept in a field so that both
     * the reply callback and the error callback can dismiss it.
     */
    private Dialog dia;
    /**
     * Constructor value. When 0, tapping a poem's text toggles its selection and the compose
     * controls follow pytype; any other value makes them follow the logged-in user's VIP level.
     */
    private int dzs = 0;
    /**
     * Intent extra "captionId", defaulting to -1. It is sent as "captionid" in compose requests
     * and stored as tuid in the selection beans.
     */
    private int captionId;
    /**
     * Comes from the intent or from sendData and picks the text highlight: 1 marks the first
     * character of each line, 3 the last, and 4, 6, 7, 8, 9, 11, 12, 13 and 14 mark the whole
     * first line. Any other value leaves the text plain.
     */
    private int cangtoushi;
    /**
     * The bottom-bar views belong to the host layout and are shared by all rows. Every bind
     * rewrites their images and labels, so the values from the last bound row remain.
     */
    private TextView wo_peishi_tv;
    private ImageView wo_peishi_img;
    private TextView wo_hecheng_tv;
    private ImageView wo_hecheng_img;
    private ImageView peishi_fenjie_img;
    /**
     * 1 means multi-select mode; any other value means normal mode. Only sendImg changes it.
     */
    private int type_img = 0;
    private LinearLayout xinghecheng_ll;
    private Button peishi_but;
    /**
     * Selection limit: a row can be selected only while the selected count times 10 is below this
     * value. It is also forwarded to TheGiftDiamondActivity.
     */
    private int zuanshinum = 0;
    /**
     * Called only after the confirmed non-VIP compose request returns status 200. The
     * monthly-limit compose path does not call it.
     */
    private onHechengRefresh listenernew;
    /**
     * Intent extra "captiontypeId", defaulting to -1. It is passed back to FragmentAty after a
     * compose returns status 200.
     */
    private int captiontypeId;

    /**
     * Overwrites the name and cangtoushi values that the constructor read from the intent. It does
     * not call notifyDataSetChanged, so the new highlight shows only on the next bind.
     */
    public void sendData(String name, int cangtoushi) {
        this.name = name;
        this.cangtoushi = cangtoushi;
    }

    /**
     * Switches every row between normal mode (any value but 1) and multi-select mode (1) and
     * rebinds them all. wo_hecheng_img calls it with 1 while its label reads 我要合成.
     */
    public void sendImg(int type_img) {
        this.type_img = type_img;
        notifyDataSetChanged();
    }

    public void setOnDetatilRefresh(onDetaitilRefresh listener) {
        this.listener = listener;
    }

    public void setOnHeChengRefresh(onHechengRefresh listenernew) {
        this.listenernew = listenernew;
    }

    /**
     * Stores the host's bottom-bar views and the picture URL, then reads the logged-in user twice
     * from the stored login data and the picture ids from context.getIntent(). The adapter must
     * therefore be built by the Activity that was started with these extras; missing extras fall
     * back to the defaults noted on the fields. context must be assigned before the resources,
     * inflater, application queue and animation are obtained from it.
     */
    public PhotoPoemAdapter(List<PhotoPoemBean> list, Activity context, int diamond, String url, int vipLevel, int dzs,
                            ImageView wo_peishi_img, ImageView wo_hecheng_img, ImageView peishi_fenjie_img,
                            TextView wo_peishi_tv, TextView wo_hecheng_tv, LinearLayout xinghecheng_ll,
                            Button peishi_but, int zuanshinum, int pytype) {
        this.pytype = pytype;
        this.zuanshinum = zuanshinum;
        this.xinghecheng_ll = xinghecheng_ll;
        this.peishi_but = peishi_but;
        this.wo_peishi_tv = wo_peishi_tv;
        this.wo_hecheng_tv = wo_hecheng_tv;
        this.wo_peishi_img = wo_peishi_img;
        this.wo_hecheng_img = wo_hecheng_img;
        this.peishi_fenjie_img = peishi_fenjie_img;
        this.imageAddress = url;
        this.context = context;
        this.list = list;
        res = context.getResources();
        inflater = LayoutInflater.from(context);
        applition = (MyApplication) context.getApplication();
        queue = applition.getQueue();
        Anim_Alpha = AnimationUtils.loadAnimation(context, R.anim.alpha_action);
        uBean = JsonTools.otherUserInfor(this.context, SharedPrefrenceTools.getLoginData(context));
        userId = uBean.getUserId();
        headUrl = uBean.getHead();
        thirdHead = uBean.getThirdHead();
        this.myVipLevel = vipLevel;
        this.dzs = dzs;
        //判断是否登录
        login = SharedPrefrenceTools.getBolLogin(context);
        if (login) {
            id_user = JsonTools.user(context, SharedPrefrenceTools.getLoginData(context)).getUserId();

        } else {
            // Without a login, the ownership checks compare against this fixed id rather than a
            // real user.
            id_user = 27129;
        }
        // Ids, name, content and flags come from the Activity's own launch intent, not from the
        // rows. They therefore apply to every poem in the list.
        Intent intent = context.getIntent();
        mid = intent.getIntExtra("userId", 1);
        captionId = intent.getIntExtra("captionId", -1);
        name = intent.getStringExtra("name");
        content = intent.getStringExtra("content");
        synthesis = intent.getIntExtra("synthesis", -1);
        cangtoushi = intent.getIntExtra("cangtoushi", -1);
        captiontypeId = intent.getIntExtra("captiontypeId", -1);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    private int pytype = 0;

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * Ids are plain positions, so they are not stable when setData or addData change the list.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds one poem row. It resolves the holder, applies the selection mode to the row and to the
     * shared bottom bar, fills the badges, likers, avatar and text, and applies the highlight. It
     * then sets up the ownership-dependent controls and wires every click handler. Each handler
     * captures this position, this bean and this holder.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated with a null parent, and all view lookups are cached in a
        // ViewHolder stored as the view's tag. Recycled rows skip the lookups.
        if (convertView == null) {
            vh = new PhotoPoemAdapter.ViewHolder();
            convertView = inflater.inflate(R.layout.poem_picture_item, null);
            vh.gridView = (MyGridView) convertView.findViewById(R.id.gridView_zan);
            vh.btnMore = (TextView) convertView.findViewById(R.id.btn_more);
            vh.iv_zan_gif = (ImageView) convertView.findViewById(R.id.iv_zan_gif);
            vh.imgCircular = (RoundImageView) convertView.findViewById(R.id.imgCircular);
            vh.txtContent_item = (TextView) convertView.findViewById(R.id.txtContent_item);
            vh.txtName_item = (TextView) convertView.findViewById(R.id.txtName_item);
            vh.txtPoemTime = (TextView) convertView.findViewById(R.id.txtPoemTime);
            vh.relPraise = (RelativeLayout) convertView.findViewById(R.id.relPraise);
            vh.relhecheng = (RelativeLayout) convertView.findViewById(R.id.relhecheng);
            vh.re_poem = (RelativeLayout) convertView.findViewById(R.id.re_poem);
            vh.imgOtherOne = (ImageView) convertView.findViewById(R.id.imgOtherOne);
            vh.imgOtherTwo = (ImageView) convertView.findViewById(R.id.imgOtherTwo);
            vh.imgOtherThree = (ImageView) convertView.findViewById(R.id.imgOtherThree);
            vh.imgOtherFour = (ImageView) convertView.findViewById(R.id.imgOtherFour);
            vh.imgOtherFive = (ImageView) convertView.findViewById(R.id.imgOtherFive);
            //点赞显示更多
            vh.relMore = (RelativeLayout) convertView.findViewById(R.id.relMore);
            vh.txtViewMore = (TextView) convertView.findViewById(R.id.txtViewMore);
            vh.cancel = (TextView) convertView.findViewById(R.id.dong_detail_cancel);

            vh.bianJi = (EditText) convertView.findViewById(R.id.txtContent_item_edt);
            vh.xiuGai = (ToggleButton) convertView.findViewById(R.id.dong_detail_xiugai);
            vh.level = (ImageView) convertView.findViewById(R.id.poem_img_level);
            vh.getRose = (TextView) convertView.findViewById(R.id.peom_getRose);
            vh.sendRoseTv = (TextView) convertView.findViewById(R.id.peom_peishi_sendrose);
            vh.sendRoseImg = (ImageView) convertView.findViewById(R.id.peom_peishi_rose);
            vh.peoem_pic_rl = (RelativeLayout) convertView.findViewById(R.id.peoem_pic_rl);
            vh.sendRosef = (ImageView) convertView.findViewById(R.id.send_rose);
            vh.fly_rose = (ImageView) convertView.findViewById(R.id.peom_fly_rose);
            vh.praiseCount = (TextView) convertView.findViewById(R.id.txtPraCount);
            vh.userViplevel = (ImageView) convertView.findViewById(R.id.iv_vip_level);
            vh.txt_hecheng = (TextView) convertView.findViewById(R.id.txt_hecheng);
            vh.xuanzhe_img = (ImageView) convertView.findViewById(R.id.xuanzhe_img);
            vh.txtContent_item.setMaxLines(200);
            convertView.setTag(vh);
        } else {
            vh = (PhotoPoemAdapter.ViewHolder) convertView.getTag();
        }
        // The handlers below capture this row's own holder.
        final ViewHolder vh = this.vh;
        // Multi-select mode shows the per-row selection image and gives the bottom bar its
        // selection labels, with the selected count starting at 0. Normal mode hides the selection
        // image and restores the 我要配诗 and 我要合成 labels.
        if (type_img == 1) {
            vh.xuanzhe_img.setVisibility(View.VISIBLE);
            Glide.with(context).load("http://images.example/uploadPath/pho/photo/a/2.png").asBitmap().into(vh.xuanzhe_img);
            Glide.with(context).load("http://images.example/uploadPath/pho/photo/a/4.png").asBitmap().into(wo_peishi_img);
            Glide.with(context).load("http://images.example/uploadPath/pho/photo/a/6.png").asBitmap().into(wo_hecheng_img);
            Glide.with(context).load("http://images.example/uploadPath/pho/photo/a/8.png").asBitmap().into(peishi_fenjie_img);
            wo_peishi_tv.setText("取消选择");
            wo_hecheng_tv.setText("确定合成(0)");
        } else {
            vh.xuanzhe_img.setVisibility(View.GONE);
            Glide.with(context).load("http://images.example/uploadPath/pho/photo/a/3.png").asBitmap().into(vh.xuanzhe_img);
            Glide.with(context).load("http://images.example/uploadPath/pho/photo/a/5.png").asBitmap().into(wo_peishi_img);
            Glide.with(context).load("http://images.example/uploadPath/pho/photo/a/7.png").asBitmap().into(wo_hecheng_img);
            Glide.with(context).load("http://images.example/uploadPath/pho/photo/a/9.png").asBitmap().into(peishi_fenjie_img);
            wo_peishi_tv.setText("我要配诗");
            wo_hecheng_tv.setText("我要合成");
        }
        // In both modes, the row's own isType flag then picks the selection image, replacing the
        // one loaded just above.
        if (list.get(position).isType()) {
            Glide.with(context).load("http://images.example/uploadPath/pho/photo/a/3.png").asBitmap().into(vh.xuanzhe_img);
        } else {
            Glide.with(context).load("http://images.example/uploadPath/pho/photo/a/2.png").asBitmap().into(vh.xuanzhe_img);
        }
        // The whole list is counted, but only while the bottom label is not 我要配诗, which means
        // multi-select mode. For example, with rows 0 and 3 selected the label ends as 确定合成(2).
        // Any selection also puts back the normal bottom-bar images.
        int numtisSelect = 0;
        if (!wo_peishi_tv.getText().toString().equals("我要配诗")) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isType()) {
                    numtisSelect++;
                    wo_hecheng_tv.setText("确定合成(" + numtisSelect + ")");
                    Glide.with(context).load("http://images.example/uploadPath/pho/photo/a/5.png").asBitmap().into(wo_peishi_img);
                    Glide.with(context).load("http://images.example/uploadPath/pho/photo/a/7.png").asBitmap().into(wo_hecheng_img);
                    Glide.with(context).load("http://images.example/uploadPath/pho/photo/a/9.png").asBitmap().into(peishi_fenjie_img);
                }
            }
        }
        // This bind's count is captured by the click handlers. initDuoXuan rebinds after every
        // toggle, so the next bind captures the new count.
        int finalNumtisSelect = numtisSelect;
        // Tapping the poem text toggles selection only when dzs is 0. The selection image below
        // toggles it regardless of dzs.
        vh.txtContent_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dzs == 0) {
                    initDuoXuan(position, finalNumtisSelect);
                }
            }
        });
        vh.xuanzhe_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDuoXuan(position, finalNumtisSelect);
            }
        });
        // At 1000 roses or more, the count is divided by 1000 with integer division. For example,
        // 2500 shows (2k) and 999 shows (999).
        final PhotoPoemBean beans = list.get(position);
        int roseCount = beans.getRoseCount();
        if (roseCount >= 1000) {
            roseCount = roseCount / 1000;
            vh.getRose.setText("(" + roseCount + "k)");
        } else {
            vh.getRose.setText("(" + beans.getRoseCount() + ")");
        }
        vh.praiseCount.setVisibility(View.VISIBLE);
        vh.praiseCount.setText(beans.getCommentpraiseCount() + "");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String registerData = beans.getRegisterData();
        int starlevel = beans.getStarlevel();
        // A first badge is chosen from starlevel alone. The try block below replaces it when the
        // registration date parses; on a ParseException this first choice stays.
        if (starlevel == 1) {
            vh.level.setVisibility(View.VISIBLE);
            vh.level.setImageResource(R.drawable.tou_star);
        } else if (starlevel == 2) {
            vh.level.setVisibility(View.VISIBLE);
            vh.level.setImageResource(R.drawable.tou_moon);
        } else if (starlevel == 3) {
            vh.level.setVisibility(View.VISIBLE);
            vh.level.setImageResource(R.drawable.tou_sun);
        } else {
            vh.level.setVisibility(View.GONE);
        }
        try {
            Date d1 = formatter.parse(registerData.toString());
            // Whole days since registration, truncated: the millisecond difference divided by
            // 86,400,000. For example, 29 days 23 hours gives 29. When starlevel is 0, anything
            // under 30 gives the new-user badge; an older account with starlevel 0 gets no badge.
            long between = (curDate.getTime() - d1.getTime()) / (1000 * 3600 * 24);
            int getstarlevel = beans.getStarlevel();
            if (between < 30 && getstarlevel == 0) {
                getstarlevel = 4;
            }
            if (getstarlevel == 1) {
                vh.level.setVisibility(View.VISIBLE);
                vh.level.setImageResource(R.drawable.tou_star);
            } else if (getstarlevel == 2) {
                vh.level.setVisibility(View.VISIBLE);
                vh.level.setImageResource(R.drawable.tou_moon);
            } else if (getstarlevel == 3) {
                vh.level.setVisibility(View.VISIBLE);
                vh.level.setImageResource(R.drawable.tou_sun);
            } else if (getstarlevel == 4) {
                vh.level.setVisibility(View.VISIBLE);
                vh.level.setImageResource(R.drawable.tou_new_two);
            } else {
                vh.level.setVisibility(View.GONE);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Badge 1, 2 or 3 from the poem author's VIP level; any other value hides it. The adapter
        // field vipLevel is overwritten on each bind.
        vipLevel = beans.getViplevel();
        if (vipLevel == 1) {
            vh.userViplevel.setVisibility(View.VISIBLE);
            vh.userViplevel.setImageResource(R.drawable.primary);
        } else if (vipLevel == 2) {
            vh.userViplevel.setVisibility(View.VISIBLE);
            vh.userViplevel.setImageResource(R.drawable.highgrade);
        } else if (vipLevel == 3) {
            vh.userViplevel.setVisibility(View.VISIBLE);
            vh.userViplevel.setImageResource(R.drawable.vip);
        } else {
            vh.userViplevel.setVisibility(View.GONE);
        }
        // This is the bean's own liker list, not a copy made here. The like handler inserts into
        // it and removes from it, so changes remain on the bean across rebinds.
        final List<PoemZanBean> lists = list.get(position).getList();
        if (lists.size() > 12) {
            vh.btnMore.setVisibility(View.VISIBLE);
        } else {
            vh.btnMore.setVisibility(View.GONE);
        }
        // The liker grid uses six columns. The later GONE overrides the size check above, so the
        // more button is hidden after each bind; only the like handler shows it again.
        vh.gridView.setNumColumns(6);
        vh.btnMore.setVisibility(View.GONE);
        GridViewAdp adp = new GridViewAdp(context, lists);
        vh.gridView.setAdapter(adp);

        // The edit toggle is shown only when the logged-in user wrote this poem.
        if (id_user == beans.getUserId()) {
            vh.xiuGai.setVisibility(View.VISIBLE);
        } else {
            vh.xiuGai.setVisibility(View.GONE);
        }
        // Cancel hides the editor, shows the poem text again, unchecks the edit toggle and hides
        // itself.
        vh.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vh.bianJi.setVisibility(View.GONE);
                vh.txtContent_item.setVisibility(View.VISIBLE);
                vh.xiuGai.setChecked(false);
                vh.cancel.setVisibility(View.GONE);
            }
        });
        // Editing opens XiuGaiWritePoemAty with the poem text (the contentcht text when the stored
        // language is "fz" and contentcht is not empty), the comment id as a string and the
        // picture URL.
        vh.xiuGai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, XiuGaiWritePoemAty.class);
                if (SharedPrefrenceTools.getStringSP(context, "language").equals("fz")) {
                    if (TextUtils.isEmpty(beans.getContentcht())) {
                        intent.putExtra("neir", beans.getContent());
                    } else {
                        intent.putExtra("neir", beans.getContentcht());
                    }
                } else {
                    intent.putExtra("neir", beans.getContent());
                }
                intent.putExtra("commenid", beans.getCaptionCommentId() + "");
                intent.putExtra("url", imageAddress);
                context.startActivity(intent);
            }
        });
        // The more-likers row is hidden on every bind, although its click handler is still set
        // below.
        vh.relMore.setVisibility(View.GONE);
        //更多赞
        if (lists.size() == 0) {
            vh.imgOtherOne.setVisibility(View.GONE);
            vh.imgOtherTwo.setVisibility(View.GONE);
            vh.imgOtherThree.setVisibility(View.GONE);
            vh.imgOtherFour.setVisibility(View.GONE);
            vh.imgOtherFive.setVisibility(View.GONE);
        } else if (lists.size() == 1) {
            vh.txtViewMore.setText("等1人" + res.getString(R.string.zanguo));
            String url1 = lists.get(0).getUrl();/**获取第一条数据库的源头像*/
            String thirdHead1 = lists.get(0).getThirdHead();/**第三方的头像*/
            if (!TextUtils.isEmpty(url1) && !url1.equals("/"))/**判断源头像是否存在*/ {
                LoadImage.LoadPic(Constant.URL_BASE + url1, vh.imgOtherOne, false);
            } else if (!TextUtils.isEmpty(thirdHead1)) {
                LoadImage.LoadPic(thirdHead1, vh.imgOtherOne, false);
            } else {
                vh.imgOtherOne.setImageResource(R.drawable.def_head);
            }
            vh.imgOtherOne.setVisibility(View.VISIBLE);
            vh.imgOtherTwo.setVisibility(View.GONE);
            vh.imgOtherThree.setVisibility(View.GONE);
            vh.imgOtherFour.setVisibility(View.GONE);
            vh.imgOtherFive.setVisibility(View.GONE);
        } else if (lists.size() == 2) {
            vh.txtViewMore.setText("等2人" + res.getString(R.string.zanguo));
            String url1 = lists.get(0).getUrl();
            String thirdHead1 = lists.get(0).getThirdHead();
            if (!TextUtils.isEmpty(url1) && !url1.equals("/")) {
                LoadImage.LoadPic(Constant.URL_BASE + url1, vh.imgOtherOne, false);
            } else if (!TextUtils.isEmpty(thirdHead1)) {
                LoadImage.LoadPic(thirdHead1, vh.imgOtherOne, false);
            } else {
                vh.imgOtherOne.setImageResource(R.drawable.def_head);
            }
            String url2 = lists.get(1).getUrl();
            String thirdHead2 = lists.get(1).getThirdHead();
            if (!TextUtils.isEmpty(url2) && !url2.equals("/")) {
                LoadImage.LoadPic(Constant.URL_BASE + url2, vh.imgOtherTwo, false);
            } else if (!TextUtils.isEmpty(thirdHead2)) {
                LoadImage.LoadPic(thirdHead2, vh.imgOtherTwo, false);
            } else {
                vh.imgOtherTwo.setImageResource(R.drawable.def_head);
            }
            vh.imgOtherOne.setVisibility(View.VISIBLE);
            vh.imgOtherTwo.setVisibility(View.VISIBLE);
            vh.imgOtherThree.setVisibility(View.GONE);
            vh.imgOtherFour.setVisibility(View.GONE);
            vh.imgOtherFive.setVisibility(View.GONE);
        } else if (lists.size() == 3) {
            String url1 = lists.get(0).getUrl();
            String thirdHead1 = lists.get(0).getThirdHead();
            String url2 = lists.get(1).getUrl();
            String thirdHead2 = lists.get(1).getThirdHead();
            String url3 = lists.get(2).getUrl();
            String thirdHead3 = lists.get(2).getThirdHead();
            vh.txtViewMore.setText("等3人" + res.getString(R.string.zanguo));
            if (!TextUtils.isEmpty(lists.get(0).getUrl()) && !lists.get(0).getUrl().equals("/")) {
                LoadImage.LoadPic(Constant.URL_BASE + lists.get(0).getUrl(), vh.imgOtherOne, false);
            } else if (!TextUtils.isEmpty(thirdHead1)) {
                LoadImage.LoadPic(lists.get(0).getThirdHead(), vh.imgOtherOne, false);
            } else {
                vh.imgOtherOne.setImageResource(R.drawable.def_head);
            }
            if (!TextUtils.isEmpty(lists.get(1).getUrl()) && !lists.get(1).getUrl().equals("/")) {
                LoadImage.LoadPic(Constant.URL_BASE + lists.get(1).getUrl(), vh.imgOtherTwo, false);
            } else if (!TextUtils.isEmpty(thirdHead2)) {
                LoadImage.LoadPic(lists.get(1).getThirdHead(), vh.imgOtherTwo, false);
            } else {
                vh.imgOtherTwo.setImageResource(R.drawable.def_head);
            }
            if (!TextUtils.isEmpty(lists.get(2).getUrl()) && !lists.get(2).getUrl().equals("/")) {
                LoadImage.LoadPic(Constant.URL_BASE + lists.get(2).getUrl(), vh.imgOtherThree, false);
            } else if (!TextUtils.isEmpty(thirdHead3)) {
                LoadImage.LoadPic(lists.get(2).getThirdHead(), vh.imgOtherThree, false);
            } else {
                vh.imgOtherThree.setImageResource(R.drawable.def_head);
            }
            vh.imgOtherOne.setVisibility(View.VISIBLE);
            vh.imgOtherTwo.setVisibility(View.VISIBLE);
            vh.imgOtherThree.setVisibility(View.VISIBLE);
            vh.imgOtherFour.setVisibility(View.GONE);
            vh.imgOtherFive.setVisibility(View.GONE);
        } else if (lists.size() == 4) {
            // Four likers fill the first four slots through daYuWu, which needs at least four
            // entries.
            vh.txtViewMore.setText("等4人" + res.getString(R.string.zanguo));
            daYuWu(vh, lists);
            vh.imgOtherOne.setVisibility(View.VISIBLE);
            vh.imgOtherTwo.setVisibility(View.VISIBLE);
            vh.imgOtherThree.setVisibility(View.VISIBLE);
            vh.imgOtherFour.setVisibility(View.VISIBLE);
            vh.imgOtherFive.setVisibility(View.GONE);
        } else if (lists.size() == 5) {
            vh.txtViewMore.setText("等5人" + res.getString(R.string.zanguo));
            daYuWu(vh, lists);
            vh.imgOtherOne.setVisibility(View.VISIBLE);
            vh.imgOtherTwo.setVisibility(View.VISIBLE);
            vh.imgOtherThree.setVisibility(View.VISIBLE);
            vh.imgOtherFour.setVisibility(View.VISIBLE);
            // The fifth avatar is shown only when SystemTools.screenWidth reports more than 520.
            // Below that it keeps whatever visibility the recycled view last had. This slot uses
            // the server path only, with no third-party or default fallback.
            int screenWidth = SystemTools.screenWidth(context);
            if (screenWidth > 520) {
                LoadImage.LoadPic(Constant.URL_BASE + lists.get(4).getUrl(), vh.imgOtherFive, false);
                vh.imgOtherFive.setVisibility(View.VISIBLE);
            }
        } else if (lists.size() >= 6) {
            vh.txtViewMore.setText("等" + lists.size() + "人" + res.getString(R.string.zanguo));
            daYuWu(vh, lists);
            vh.imgOtherOne.setVisibility(View.VISIBLE);
            vh.imgOtherTwo.setVisibility(View.VISIBLE);
            vh.imgOtherThree.setVisibility(View.VISIBLE);
            vh.imgOtherFour.setVisibility(View.VISIBLE);
            int screenWidth = SystemTools.screenWidth(context);
            if (screenWidth > 520) {
                LoadImage.LoadPic(Constant.URL_BASE + lists.get(4).getUrl(), vh.imgOtherFive, false);
                vh.imgOtherFive.setVisibility(View.VISIBLE);
            }
        }
        /**显示更多赞*/
        vh.relMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no likers the tap does nothing. Otherwise the cast needs the bean's list to
                // be an ArrayList of Parcelable items, or the tap throws a ClassCastException.
                if (lists.size() == 0) {
                    return;
                }
                Intent intent = new Intent(context, MoreZanAty.class);
                intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) lists);
                context.startActivity(intent);
            }
        });
        /**显示头像*/
        String head1 = beans.getHead();/**获取数据库中的头像返回地址*/
        // The author's avatar uses the server path unless it is empty or "/", and then thirdHead.
        // When both are empty, the view keeps its current image.
        if (!TextUtils.isEmpty(head1) && !head1.equals("/")) {
            LoadImage.LoadPic(Constant.URL_BASE + head1, vh.imgCircular, false);
        } else if (!TextUtils.isEmpty(beans.getThirdHead())) {
            LoadImage.LoadPic(beans.getThirdHead(), vh.imgCircular, false);
        }
        // With the stored language "fz", the text is contentcht when that is non-empty and content
        // otherwise. Every other language uses content.
        if (SharedPrefrenceTools.getStringSP(context, "language").equals("fz")) {
            if (TextUtils.isEmpty(beans.getContentcht())) {
                vh.txtContent_item.setText(beans.getContent());
            } else {
                vh.txtContent_item.setText(beans.getContentcht());
            }
            vh.txtContent_item.getLineCount();
        } else {
            vh.txtContent_item.setText(beans.getContent());
        }

        // The highlight has to run after setText, because startlight and endlight read the text
        // back from the TextView. The plain setText above also clears spans a recycled row may
        // still carry.
        if (cangtoushi == 1) {
            startlight(vh.txtContent_item, 1);
        }
        if (cangtoushi == 3) {
            startlight(vh.txtContent_item, 3);
        }
        if (cangtoushi == 4 || cangtoushi == 6 || cangtoushi == 7 || cangtoushi == 8 || cangtoushi == 9 || cangtoushi == 11 || cangtoushi == 12) {
            endlight(vh.txtContent_item);
        }
        if (cangtoushi == 14) {
            endlight(vh.txtContent_item);
        }
        if (cangtoushi == 13) {
            endlight(vh.txtContent_item);
        }
        vh.txtName_item.setText(beans.getName());
        // The creation time is turned into display text by FomatTimeTools, using the context.
        String createDateTime = beans.getCreateDateTime();/**获取创建时间*/
        String whatTime = FomatTimeTools.getCreatedatetimeWhat(context, createDateTime);
        vh.txtPoemTime.setText(whatTime);
        // Tapping the avatar plays the alpha animation when it is loaded and opens
        // OtherPersonInforAty for the poem's author.
        vh.imgCircular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Anim_Alpha != null) {
                    v.startAnimation(Anim_Alpha);
                }
                Intent intent = new Intent(context, OtherPersonInforAty.class);
                intent.putExtra("userId", beans.getUserId());
                context.startActivity(intent);
            }
        });
        // When mid equals the current user, the compose controls appear. With dzs 0, pytype 3
        // swaps the per-row compose button for the shared xinghecheng_ll bar. With any other dzs,
        // users at VIP level 0 get no per-row compose button. For other users, the shared bar and
        // per-row button are hidden and peishi_but is shown.
        if (mid == id_user) {
            Activity context = this.context;
            // The VIP level is read again from the stored login data on every bind, not from the
            // constructor's copy.
            UserBean user = JsonTools.user(context, SharedPrefrenceTools.getLoginData(context));
            int viplevel = user.getViplevel();

            if (dzs == 0) {
                if (pytype == 3) {
                    vh.relhecheng.setVisibility(View.GONE);
                    xinghecheng_ll.setVisibility(View.VISIBLE);
                    peishi_but.setVisibility(View.GONE);
                } else {
                    xinghecheng_ll.setVisibility(View.GONE);
                    peishi_but.setVisibility(View.VISIBLE);
                    vh.relhecheng.setVisibility(View.VISIBLE);
                }

            } else {
                if (viplevel == 0) {
                    xinghecheng_ll.setVisibility(View.GONE);
                    peishi_but.setVisibility(View.VISIBLE);
                    vh.relhecheng.setVisibility(View.GONE);
                } else {
                    xinghecheng_ll.setVisibility(View.GONE);
                    peishi_but.setVisibility(View.VISIBLE);
                    vh.relhecheng.setVisibility(View.VISIBLE);
                }
            }

        } else {
            xinghecheng_ll.setVisibility(View.GONE);
            vh.relhecheng.setVisibility(View.GONE);
            peishi_but.setVisibility(View.VISIBLE);
        }
        // A composed work always shows its per-row button, labelled 已合成, even where the ownership
        // block hid it.
        if (synthesis == 1) {
            vh.txt_hecheng.setText("已合成");
            vh.relhecheng.setVisibility(View.VISIBLE);
        } else {
            vh.txt_hecheng.setText("我要合成");
        }
        vh.relhecheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Composing starts only when the work is not yet composed; initONE then chooses
                // the VIP or non-VIP path.
                if (synthesis != 1) {
                    initONE(position);
                }
            }
        });
        // This listener sits on a shared bottom-bar view and is replaced on every bind, so the
        // last bound row's handler runs. Its captured count is the same for every row of one pass.
        // The label decides the step: enter selection mode, ask for a selection, or send the
        // selection on.
        wo_hecheng_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wo_hecheng_tv.getText().toString().equals("我要合成")) {
                    sendImg(1);
                } else {
                    if (finalNumtisSelect == 0) {
                        initXuanZhe();
                    } else {
                        // One TheGifDiamondBean is built per selected row, carrying the picture,
                        // the poem, both user ids, cangtoushi and the current user's VIP level,
                        // with type "2". The login data is parsed again for every selected row.
                        List<TheGifDiamondBean> person = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            PhotoPoemBean beanss = list.get(i);
                            TheGifDiamondBean beansv = new TheGifDiamondBean();
                            if (beanss.isType()) {
                                String loginData = SharedPrefrenceTools.getLoginData(context);
                                UserBean user1 = JsonTools.user(context, loginData);
                                beansv.setImageAddress(imageAddress);
                                beansv.setContent(list.get(i).getContent());
                                beansv.setFatuname(name);
                                beansv.setShirenname(list.get(i).getName());
                                beansv.setTuid(captionId);
                                beansv.setShiid(list.get(i).getCaptionCommentId());
                                beansv.setFatuid(mid);
                                beansv.setPeshiid(list.get(i).getUserId());
                                beansv.setCangtoushi(cangtoushi);
                                beansv.setViplevel(user1.getViplevel());
                                beansv.setType("2");
                                person.add(beansv);
                            }
                        }
                        Intent intent = new Intent(context, TheGiftDiamondActivity.class);
                        intent.putExtra("person", (Serializable) person);
                        intent.putExtra("zuanshinum", zuanshinum);
                        // true only when exactly one poem is selected.
                        boolean choose_single = finalNumtisSelect == 1 ? true : false;
                        intent.putExtra("choose_single", choose_single);
                        context.startActivity(intent);
                    }
                }
            }
        });
        //删掉诗歌内容
        vh.re_poem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only the picture's user (mid) or the poem's author can delete; for everyone else
                // the long press is not consumed. The row turns grey while the confirm dialog is
                // open.
                if (mid == id_user || id_user == beans.getUserId()) {
                    vh.re_poem.setBackgroundColor(Color.parseColor("#F4F4F4"));
                } else {
                    return false;
                }
                LayoutInflater inflater = LayoutInflater.from(context);
                View view = inflater.inflate(R.layout.isorno_collect, null);
                // The confirm dialog cannot be cancelled with back or an outside tap; only its two
                // buttons close it.
                final Dialog dialog = new Dialog(context, R.style.dialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(view);
                dialog.setCancelable(false);
                Button btnSureCollect = (Button) view.findViewById(R.id.btnSureCollect);
                Button btnExitCollect = (Button) view.findViewById(R.id.btnExitCollect);
                TextView isOrNot = (TextView) view.findViewById(R.id.isOrNot);
                isOrNot.setText(res.getString(R.string.quedelete));
                btnSureCollect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request body is the comment id and the stored access token.
                        // getParams returns this map when Volley builds the POST body.
                        Map<String, String> params = new HashMap<>();
                        params.put("id", "" + beans.getCaptionCommentId());
                        Log.d("vivi", beans.getCaptionCommentId() + "");
                        params.put("accessToken", SharedPrefrenceTools.getToken(context));
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.URL_DELPOEM, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String s) {
                                // An empty reply is ignored; the row stays grey and no refresh
                                // happens.
                                if (TextUtils.isEmpty(s)) {
                                    return;
                                }
                                int intStatus = JsonTools.intStatus(context, s);
                                // Only status 200 triggers the host refresh through listener.
                                // Other statuses show the server's message.
                                if (intStatus == 200) {
                                    ToastTools.showToast(context, res.getString(R.string.deletesuccess));
                                    if (listener != null) {
                                        listener.onDetailRefresh();
                                    }
                                } else {
                                    ToastTools.showToast(context, JsonTools.getMsg(context, s));
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                return params;
                            }
                        };
                        // DefaultRetryPolicy(20000, 0, 1f) gives a 20-second timeout, no retries
                        // and a backoff of 1, so the request is sent only once.
                        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1f));
                        queue.add(stringRequest);
                        // The dialog closes as soon as the request is queued, without waiting for
                        // the reply.
                        dialog.dismiss();
                    }
                });
                // Cancel closes the dialog and puts the row's white background back.
                btnExitCollect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        vh.re_poem.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    }
                });
                dialog.show();
                return true;
            }
        });
        //点赞
        vh.relPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users who are not logged in get the login dialog from ShowDialogTools and
                // nothing else happens.
                if (SharedPrefrenceTools.getBolLogin(context)) {
                    if (synthesis == 1) {
                        ToastTools.showToast(context, "作品已合成，不能点赞。");
                        return;
                    }
                    // Composed works and a missing network stop the like before anything changes
                    // on screen.
                    if (!HttpTools.isHasNet(context)) {
                        ToastTools.showToast(context, res.getString(R.string.app_request_nonet));
                        return;
                    }
                    // A user who already appears among the likers, matched by uBean's id, is
                    // stopped with a toast before any change is made.
                    for (int i = 0; i < lists.size(); i++) {
                        PoemZanBean zanBean = lists.get(i);
                        int userId = zanBean.getUserId();
                        if (userId == uBean.getUserId()) {
                            ToastTools.showToast(context, "已经点过赞了");
                            return;
                        }
                    }

                    // Success is shown, and the list and count are updated, before the server
                    // answers. A failed reply rolls the list and count back.
                    ToastTools.showToast(context, "点赞成功");

                    // The like animation is loaded into iv_zan_gif, and the view is set to GONE
                    // after 1500 ms.
                    Glide.with(context).load(R.drawable.dianzan_gif).diskCacheStrategy(DiskCacheStrategy.ALL).into(vh.iv_zan_gif);
                    vh.iv_zan_gif.postDelayed(() -> vh.iv_zan_gif.setVisibility(View.GONE), 1500);

                    // Name, sex, province and star level come fresh from the stored login data.
                    // The avatar and id come from the constructor's copies.
                    String name = JsonTools.user(context, SharedPrefrenceTools.getLoginData(context)).getName();
                    String sex = JsonTools.user(context, SharedPrefrenceTools.getLoginData(context)).getSex();
                    int provinceId = JsonTools.user(context, SharedPrefrenceTools.getLoginData(context)).getProvinceId();
                    int starlevel1 = JsonTools.user(context, SharedPrefrenceTools.getLoginData(context)).getStarlevel();
                    final PoemZanBean poemZanBean = new PoemZanBean();
                    poemZanBean.setUrl(headUrl);
                    poemZanBean.setUserId(userId);
                    poemZanBean.setThirdHead(thirdHead);
                    poemZanBean.setSex(sex);
                    poemZanBean.setProvinceId(provinceId);
                    poemZanBean.setStarlevel(starlevel1);
                    poemZanBean.setName(name);
                    // The count is set to size + 1 just before the insert, so it matches the new
                    // size; for example, 4 likers shows 5. The new liker goes to the front of the
                    // list.
                    vh.praiseCount.setText((lists.size() + 1) + "");
                    lists.add(0, poemZanBean);
                    // From one to twelve likers the whole grid is rebuilt. Above twelve, the more
                    // button appears and toggles between all likers and the first twelve.
                    if (lists.size() > 1 && lists.size() < 13) {
                        vh.btnMore.setVisibility(View.GONE);
                        GridViewAdp adp = new GridViewAdp(context, lists);
                        vh.gridView.setAdapter(adp);
                    } else if (lists.size() == 1) {
                        vh.btnMore.setVisibility(View.GONE);
                        GridViewAdp adp = new GridViewAdp(context, lists);
                        vh.gridView.setAdapter(adp);
                    }
                    if (lists.size() > 12) {
                        vh.btnMore.setVisibility(View.VISIBLE);
                        vh.btnMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 展开 shows every liker and switches the text to 收起. Any other text
                                // shows the first twelve and switches to 展开. The loop is bounded
                                // because the button appears only above twelve entries.
                                if (vh.btnMore.getText().equals("展开")) {
                                    GridViewAdp adp = new GridViewAdp(context, lists);
                                    vh.gridView.setAdapter(adp);
                                    vh.btnMore.setText("收起");
                                } else {
                                    List<PoemZanBean> data = new ArrayList<PoemZanBean>();
                                    for (int i = 0; i < 12; i++) {
                                        data.add(i, lists.get(i));
                                    }
                                    GridViewAdp adp = new GridViewAdp(context, data);
                                    vh.gridView.setAdapter(adp);
                                    vh.btnMore.setText("展开");
                                }
                            }
                        });
                    }
                    // The current login state is read again here, as in the check above.
                    if (SharedPrefrenceTools.getBolLogin(context)) {
                        if (Anim_Alpha != null) {
                            v.startAnimation(Anim_Alpha);
                        }
                        // The like body carries the comment id, the platform name, the access
                        // token and the picture URL.
                        Map<String, String> map = new HashMap<>();
                        map.put("id", "" + beans.getCaptionCommentId());
                        map.put("phoneType", "Android");
                        map.put("accessToken", SharedPrefrenceTools.getToken(context));
                        map.put("imageAddress", imageAddress);
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.URL_PRAISE, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String s1) {
                                // An empty reply removes the inserted liker, resets the count and
                                // grid, and makes the like area clickable again.
                                if (TextUtils.isEmpty(s1)) {
                                    lists.remove(poemZanBean);
                                    vh.praiseCount.setText(lists.size() + "");
                                    vh.gridView.setAdapter(new GridViewAdp(context, lists));
                                    vh.relPraise.setClickable(true);
                                    return;
                                }
                                int intStatus = JsonTools.intStatus(context, s1);
                                // Status 200 keeps the inserted liker and resets the count from
                                // the list size.
                                if (intStatus == 200) {
                                    String name = JsonTools.user(context, SharedPrefrenceTools.getLoginData(context)).getName();
                                    String sex = JsonTools.user(context, SharedPrefrenceTools.getLoginData(context)).getSex();
                                    int provinceId1 = JsonTools.user(context, SharedPrefrenceTools.getLoginData(context)).getProvinceId();
                                    int starlevel2 = JsonTools.user(context, SharedPrefrenceTools.getLoginData(context)).getStarlevel();
                                    final PoemZanBean poemZanBean1 = new PoemZanBean();
                                    poemZanBean1.setUrl(headUrl);
                                    poemZanBean1.setUserId(userId);
                                    poemZanBean1.setThirdHead(thirdHead);
                                    poemZanBean1.setSex(sex);
                                    poemZanBean1.setProvinceId(provinceId1);
                                    poemZanBean1.setStarlevel(starlevel2);
                                    poemZanBean1.setName(name);
                                    vh.praiseCount.setText(lists.size() + "");

                                } else if (intStatus != 1511) {
                                    lists.remove(poemZanBean);
                                    vh.praiseCount.setText(lists.size() + "");
                                    vh.gridView.setAdapter(new GridViewAdp(context, lists));
                                    ToastUtil.showShortToast(context, "已在其他地方登录，请重新登录");
                                }
                            }
                        }, new Response.ErrorListener() {
                            // A network or server error shows 请求失败 and removes the inserted liker
                            // in the same way as an empty reply.
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                ToastTools.showToast(context, "请求失败");
                                lists.remove(poemZanBean);
                                vh.praiseCount.setText(lists.size() + "");
                                vh.gridView.setAdapter(new GridViewAdp(context, lists));
                                vh.relPraise.setClickable(true);
                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                return map;
                            }
                        };
                        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1f));
                        queue.add(stringRequest);
                    }
                } else {
                    ShowDialogTools.showDengLu(context);
                }
            }
        });
        // Each bind creates three separate MyListen objects. Each has its own isClickSend flag, so
        // the double-send guard covers only the button whose dialog sent the request.
        vh.getRose.setOnClickListener(new MyListen(vh, beans, position, context));
        vh.sendRoseImg.setOnClickListener(new MyListen(vh, beans, position, context));
        vh.sendRoseTv.setOnClickListener(new MyListen(vh, beans, position, context));
        return convertView;
    }

    /**
     * Deselecting is always allowed. Selecting is allowed while count * 10 < zuanshinum. For
     * example, with zuanshinum 30, selections are accepted at counts 0, 1 and 2 (a maximum of 3),
     * and the toast reads 只能选择3个人. With zuanshinum 0 nothing can be selected. Every call rebinds
     * all rows.
     */
    private void initDuoXuan(int position, int finalNumtisSelect) {
        if (!list.get(position).isType()) {
            if (finalNumtisSelect * 10 < zuanshinum) {
                list.get(position).setType(true);
            } else {
                ToastTools.showToast(context, "只能选择" + (zuanshinum / 10) + "个人");
            }
        } else {
            list.get(position).setType(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Manual compose, chosen by the logged-in user's VIP level. Level 0 confirms and then posts to
     * URL_HCCTS. Any other level first asks URL_GETCOUNT whether a compose is allowed and, if so,
     * opens VipChoiceWorksBgAty. At the monthly limit it offers the URL_HCCTS request instead.
     */
    private void initONE(int position) {
        PhotoPoemBean beans = list.get(position);
        Activity context = this.context;
        String loginData = SharedPrefrenceTools.getLoginData(context);
        UserBean user = JsonTools.user(context, loginData);
        Integer viplevel = user.getViplevel();
        if (viplevel == 0) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            View view = inflater.inflate(R.layout.isorno_collect, null);
            final Dialog dialog = new Dialog(this.context, R.style.dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            dialog.setCancelable(false);
            Button btnSureCollect = (Button) view.findViewById(R.id.btnSureCollect);
            Button btnExitCollect = (Button) view.findViewById(R.id.btnExitCollect);
            TextView isOrNot = (TextView) view.findViewById(R.id.isOrNot);
            isOrNot.setText(res.getString(R.string.quehecheng));
            btnSureCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The progress dialog is shown before the request and dismissed in both
                    // callbacks through the dia field.
                    dia = DialogFactoryTools.createProDialog(context, "合成中，请稍后...");
                    dia.show();
                    Map<String, String> map = new HashMap<>();
                    // The compose body names the poem comment, the picture, the poem's author and
                    // the token; phoneName is sent as written.
                    map.put("id", "" + beans.getCaptionCommentId());
                    map.put("captionid", "" + captionId);
                    map.put("idtwo", "" + beans.getUserId());
                    map.put("phoneName", "Andriod");
                    map.put("accessToken", SharedPrefrenceTools.getToken(context));

                    StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.URL_HCCTS, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            // The progress dialog closes first, so an empty reply still closes it
                            // even though nothing else happens.
                            if (dia != null) {
                                dia.dismiss();
                            }
                            if (TextUtils.isEmpty(s)) {

                                return;
                            }
                            int status = JsonTools.intStatus(context, s);
                            // Status 200 shows a toast, calls listenernew and reopens FragmentAty
                            // with captiontypeId. Any other status reopens FragmentAty without
                            // that extra.
                            if (status == 200) {
                                ToastTools.showToast(context, res.getString(R.string.hechengsuccess));
                                if (listenernew != null) {
                                    listenernew.onHecheng();
                                }

                                Intent intent = new Intent(context, FragmentAty.class);
                                intent.putExtra("captiontypeId", captiontypeId);
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, FragmentAty.class);
                                context.startActivity(intent);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            if (dia != null) {
                                dia.dismiss();
                            }
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            return map;
                        }
                    };
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1f));
                    queue.add(stringRequest);
                    dialog.dismiss();
                }
            });
            btnExitCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    vh.re_poem.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
            });
            dialog.show();
        } else {
            // The VIP path uses the user id and the access token from the parsed login data, not
            // SharedPrefrenceTools.getToken.
            Map<String, String> map = new HashMap<>();
            String loginData1 = SharedPrefrenceTools.getLoginData(context);
            UserBean user1 = JsonTools.user(context, loginData1);
            map.put("userid", user1.getUserId() + "");
            map.put("accessToken", user1.getAccessToken());
            StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.URL_GETCOUNT, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    if (TextUtils.isEmpty(s)) {
                        return;
                    }
                    int intStatus = JsonTools.intStatus(context, s);
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    // Composing is allowed only when the "flag" value is the text "true". Any
                    // other flag value is shown as a toast.
                    if (intStatus == 200) {
                        String flag = GsonUtil.getJsonFromKey(s, "flag");
                        if (flag.equals("true")) {
                            Intent intent = new Intent(context, VipChoiceWorksBgAty.class);
                            intent.putExtra("tuimg", imageAddress);
                            intent.putExtra("content", beans.getContent());
                            intent.putExtra("whotu", name);
                            intent.putExtra("whoshi", beans.getName());
                            intent.putExtra("tuid", captionId);
                            intent.putExtra("shiid", beans.getCaptionCommentId());
                            intent.putExtra("myid", mid);
                            intent.putExtra("hisid", beans.getUserId());
                            intent.putExtra("cangtoushi", cangtoushi);
                            intent.putExtra("vip", user1.getViplevel());
                            intent.putExtra("type", "2");
                            context.startActivity(intent);
                        } else {
                            ToastTools.showToast(context, GsonUtil.getJsonFromKey(s, "flag"));
                        }
                    } else if (intStatus == 1001 && msg.equals("您已经达到本月的手动合成作品的上限！")) {
                        LayoutInflater inflater = LayoutInflater.from(context);
                        View view = inflater.inflate(R.layout.shangxian_isorno_collect, null);
                        final Dialog dialog = new Dialog(context, R.style.dialog);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(view);
                        dialog.setCancelable(false);
                        Button btnSureCollect = (Button) view.findViewById(R.id.btnSureCollect);
                        Button btnExitCollect = (Button) view.findViewById(R.id.btnExitCollect);
                        TextView isOrNot = (TextView) view.findViewById(R.id.isOrNot);
                        isOrNot.setText("本月合成已达上限，将自动合成");
                        btnSureCollect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This repeats the non-VIP compose request, but without a progress
                                // dialog or the listenernew callback. Success is shown through
                                // CommonFunction.showToast.
                                Map<String, String> map = new HashMap<>();
                                map.put("id", "" + beans.getCaptionCommentId());
                                map.put("captionid", "" + captionId);
                                map.put("idtwo", "" + beans.getUserId());
                                map.put("phoneName", "Andriod");
                                map.put("accessToken", SharedPrefrenceTools.getToken(context));

                                StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.URL_HCCTS, new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String s) {
                                        if (TextUtils.isEmpty(s)) {

                                            return;
                                        }
                                        int status = JsonTools.intStatus(context, s);
                                        if (status == 200) {
                                            CommonFunction.showToast("合成作品成功", getClass().getSimpleName());
                                            Intent intent = new Intent(context, FragmentAty.class);
                                            intent.putExtra("captiontypeId", captiontypeId);
                                            context.startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(context, FragmentAty.class);
                                            context.startActivity(intent);
                                        }
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError volleyError) {

                                    }
                                }) {
                                    @Override
                                    protected Map<String, String> getParams() throws AuthFailureError {
                                        return map;
                                    }
                                };
                                stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1f));
                                queue.add(stringRequest);
                                dialog.dismiss();
                            }
                        });
                        btnExitCollect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                vh.re_poem.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            }
                        });
                        dialog.show();
                    } else {
                        ToastTools.showToast(context, JsonTools.getMsg(context, s));
                    }

                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    return map;
                }
            };
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1f));
            queue.add(stringRequest);
        }
    }

    /**
     * Shown when compose is pressed in selection mode with nothing selected. The dialog is not
     * shown if the Activity is already finishing, because showing it on a finishing Activity could
     * fail.
     */
    private void initXuanZhe() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.tupian_chichun_img_layout, null);
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        TextView qued = (TextView) view.findViewById(R.id.qued);
        int i = Color.parseColor("#65B180");
        qued.setTextColor(i);
        TextView titlejj = (TextView) view.findViewById(R.id.titlejj);
        titlejj.setText("请选择要合成的诗歌");
        TextView view2 = (TextView) view.findViewById(R.id.duoshou_tv);
        view2.setVisibility(View.VISIBLE);
        qued.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (!context.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Fills avatar slots one to four with the same fallback as getView: server path, then
     * thirdHead, then def_head. It needs at least four likers, and the caller sets visibility.
     */
    private void daYuWu(ViewHolder vh, List<PoemZanBean> lists) {
        if (!TextUtils.isEmpty(lists.get(0).getUrl()) && !lists.get(0).getUrl().equals("/")) {
            LoadImage.LoadPic(Constant.URL_BASE + lists.get(0).getUrl(), vh.imgOtherOne, false);
        } else if (!TextUtils.isEmpty(lists.get(0).getThirdHead())) {
            LoadImage.LoadPic(lists.get(0).getThirdHead(), vh.imgOtherOne, false);
        } else {
            vh.imgOtherOne.setImageResource(R.drawable.def_head);
        }
        if (!TextUtils.isEmpty(lists.get(1).getUrl()) && !lists.get(1).getUrl().equals("/")) {
            LoadImage.LoadPic(Constant.URL_BASE + lists.get(1).getUrl(), vh.imgOtherTwo, false);
        } else if (!TextUtils.isEmpty(lists.get(1).getThirdHead())) {
            LoadImage.LoadPic(lists.get(1).getThirdHead(), vh.imgOtherTwo, false);
        } else {
            vh.imgOtherTwo.setImageResource(R.drawable.def_head);
        }
        if (!TextUtils.isEmpty(lists.get(2).getUrl()) && !lists.get(2).getUrl().equals("/")) {
            LoadImage.LoadPic(Constant.URL_BASE + lists.get(2).getUrl(), vh.imgOtherThree, false);
        } else if (!TextUtils.isEmpty(lists.get(2).getThirdHead())) {
            LoadImage.LoadPic(lists.get(2).getThirdHead(), vh.imgOtherThree, false);
        } else {
            vh.imgOtherThree.setImageResource(R.drawable.def_head);
        }
        if (!TextUtils.isEmpty(lists.get(3).getUrl()) && !lists.get(3).getUrl().equals("/")) {
            LoadImage.LoadPic(Constant.URL_BASE + lists.get(3).getUrl(), vh.imgOtherFour, false);
        } else if (!TextUtils.isEmpty(lists.get(3).getThirdHead())) {
            LoadImage.LoadPic(lists.get(3).getThirdHead(), vh.imgOtherFour, false);
        } else {
            vh.imgOtherFour.setImageResource(R.drawable.def_head);
        }
    }

    // 第一行非空文字整行变红
    private void endlight(TextView content_item) {
        SpannableStringBuilder ssb = null;
        SpannableStringBuilder ssbsad = null;
        String neir1 = content_item.getText().toString();
        SpannableStringBuilder s = new SpannableStringBuilder();
        // In Java source, "\\\n" is a backslash followed by a newline, which the regex reads as a
        // literal newline. split drops trailing empty strings.
        String[] split = neir1.split("\\\n");
        int first = 0;
        // Example: "\n床前明月光\n疑是地上霜" gives first = 1. 床前明月光 is coloured red in full and followed by
        // "\n疑是地上霜".
        for (int i = 0; i < split.length; i++) {
            if (split[i].length() != 0) {
                first = i;
                s = new SpannableStringBuilder(split[i]);
                ssb = new SpannableStringBuilder(s);
                ssb.setSpan(new ForegroundColorSpan(Color.RED), 0, split[i].length() - 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            }
        }
        // When every line is empty, the text is left as it is.
        if (ssb == null) {
            return;
        }
        ssbsad = new SpannableStringBuilder(ssb);
        // The result is rebuilt from the coloured first non-empty line followed by the lines
        // after it. Any lines before that coloured line are not copied back.
        for (int j = first + 1; j < split.length; j++) {
            ssbsad = new SpannableStringBuilder(ssbsad).append("\n").append(split[j]);
        }
        content_item.setText(ssbsad);
    }

    // 每行首字(types 1)或末字(types 3, 跳过结尾标点)变红
    private void startlight(TextView content_item, int types) {
        // The text is trimmed and split on newlines, and empty lines are skipped. Each kept line
        // is appended after a "\n", so the result starts with a newline and has no blank lines.
        String neir1 = content_item.getText().toString().trim();
        SpannableStringBuilder s = new SpannableStringBuilder();
        String[] split = neir1.split("\\\n");
        SpannableStringBuilder sss = null;
        for (int i = 0; i < split.length; i++) {
            if (split[i].length() == 0) {
                continue;
            }
            sss = new SpannableStringBuilder(split[i]);
            if (types == 1) {
                // Type 1 colours the first character of each non-empty line.
                sss.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Type 3 colours the last character. If the line is longer than one character and ends
            // in one of the listed Chinese or ASCII punctuation marks, it colours the character
            // before that mark instead. For example, 春眠不觉晓， colours 晓 (span 4..5), and 处处闻啼鸟 also
            // colours its last character.
            if (types == 3) {
                int i1 = split[i].length() - 1;
                char cs = 0;
                if (i1 >= 0) {
                    cs = split[i].charAt(i1);
                }
                if (split[i].length() > 1 && (String.valueOf(cs).equals("，") || String.valueOf(cs).equals(",") || String.valueOf(cs).equals("。") || String.valueOf(cs).equals(".") || String.valueOf(cs).equals("?") || String.valueOf(cs).equals("？") || String.valueOf(cs).equals(";") || String.valueOf(cs).equals("；") || String.valueOf(cs).equals("！") || String.valueOf(cs).equals("!"))) {
                    sss.setSpan(new ForegroundColorSpan(Color.RED), split[i].length() - 2, split[i].length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    sss.setSpan(new ForegroundColorSpan(Color.RED), split[i].length() - 1, split[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
            }
            s = new SpannableStringBuilder(s).append("\n").append(sss);
        }
        content_item.setText(s);
    }

    /**
     * 文本中的某些文字变色
     */
    public void highlight(TextView tv, String title) {
        String value = tv.getText().toString().trim();
        SpannableStringBuilder style = new SpannableStringBuilder(value);
        for (int i = 0; i < title.length(); i++) {
            Pattern p = Pattern.compile(String.valueOf(title.charAt(i)));
            Matcher m = p.matcher(value);

            while (m.find()) {
                style.setSpan(new ForegroundColorSpan(Color.RED), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv.setText(style);
        }
    }

    /**
     * Keeps the caller's list itself, so later addData calls and bean changes act on that list.
     */
    public void setData(List<PhotoPoemBean> beans) {
        this.list = beans;
        notifyDataSetChanged();
    }

    /**
     * Appends into the current list, which is the list passed to the constructor or to setData,
     * and rebinds.
     */
    public void addData(List<PhotoPoemBean> beans) {
        this.list.addAll(beans);
        notifyDataSetChanged();
    }

    /**
     * The no-self-gift notice is shown from the rose buttons when mid equals id_user. Only its
     * confirm text closes it.
     */
    private void initMG() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.tupian_chichun_img_layout, null);
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        TextView qued = (TextView) view.findViewById(R.id.qued);
        TextView titlejj = (TextView) view.findViewById(R.id.titlejj);
        titlejj.setText("不能给自己赠玫瑰哦");
        qued.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Per-row view cache, created when a row is inflated and stored as the row view's tag, so
     * recycled rows skip findViewById.
     */
    class ViewHolder {
        /**
         * 赞
         */
        ImageView imgOtherOne;
        ImageView imgOtherTwo;
        ImageView imgOtherThree;
        ImageView imgOtherFour;
        ImageView imgOtherFive;
        RelativeLayout relMore;
        private TextView txtViewMore;
        /**
         * 点赞
         */
        private RelativeLayout relPraise;
        MyGridView gridView;
        private TextView btnMore;
        /**
         * 图片
         */
        private RoundImageView imgCircular;
        /**
         * 诗
         */
        private TextView txtContent_item;
        /**
         * 姓名
         */
        private TextView txtName_item;
        /**
         * 诗写入时间
         */
        private TextView txtPoemTime;
        private RelativeLayout relhecheng;
        private RelativeLayout re_poem;
        private TextView cancel;
        private EditText bianJi;
        private ToggleButton xiuGai;
        private ImageView level;
        private TextView getRose;
        private ImageView sendRoseImg;
        private TextView sendRoseTv;
        private RelativeLayout peoem_pic_rl;
        private ImageView sendRosef;
        private ImageView fly_rose;
        private ImageView iv_zan_gif;
        private TextView praiseCount;
        private ImageView userViplevel;
        private TextView txt_hecheng;
        private ImageView xuanzhe_img;
    }

    /**
     * Implemented by the host; called after a delete returns status 200.
     */
    public interface onDetaitilRefresh {
        void onDetailRefresh();
    }

    /**
     * Implemented by the host; called after a confirmed non-VIP compose returns status 200.
     */
    public interface onHechengRefresh {
        void onHecheng();
    }

    /**
     * Click handler for one row's three rose views. It keeps the holder and bean from the bind
     * that created it, so replies and animations update that row.
     */
    public class MyListen implements View.OnClickListener {
        private ViewHolder holder;
        private PhotoPoemBean bean;
        private int positon;
        /**
         * 点击发送按钮就 变 ture ,在收到响应后 变false
         */
        private boolean isClickSend;
        private Button send;
        private Context context;

        public MyListen(ViewHolder holder, PhotoPoemBean bean, int position, Context context) {
            this.holder = holder;
            this.bean = bean;
            this.positon = position;
            this.context = context;
        }

        @Override
        public void onClick(View view) {
            // The received-rose count opens the gift dialog without the self-gift check. The other
            // two rose views block a send when mid equals id_user.
            switch (view.getId()) {
                case R.id.peom_getRose:
                    senRose(1);
                    break;
                case R.id.peom_peishi_rose:
                    if (mid == id_user) {
                        initMG();
                    } else {
                        senRose(0);
                    }
                    break;
                case R.id.peom_peishi_sendrose:
                    if (mid == id_user) {
                        initMG();
                    } else {
                        senRose(0);
                    }
                    break;
                default:
                    return;
            }
        }

        /**
         * 送花
         */
        private void senRose(int i) {
            if (!isClickSend) {
                int bottom = holder.sendRosef.getBottom();
                int left = holder.sendRosef.getLeft();
                int bottom2 = holder.re_poem.getBottom();
                if (SharedPrefrenceTools.getBolLogin(context)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
                    View rose_cont_view = LayoutInflater.from(context).inflate(R.layout.rose_count_layout, null);
                    builder.setView(rose_cont_view);
                    send = (Button) rose_cont_view.findViewById(R.id.rose_dialog_send);

                    // The count field's text comes from the dialog layout, and the cursor is
                    // placed after it.
                    final EditText count = (EditText) rose_cont_view.findViewById(R.id.shor_peom_peishi_rose_count);
                    int length = count.getText().length();
                    count.setSelection(length);
                    TextView add = (TextView) rose_cont_view.findViewById(R.id.shor_peom_peishi_rose_add);
                    TextView jian = (TextView) rose_cont_view.findViewById(R.id.shor_peom_peishi_rose_jian);
                    ImageView level = (ImageView) rose_cont_view.findViewById(R.id.short_poem_img_level);
                    ImageView userViplevel = (ImageView) rose_cont_view.findViewById(R.id.iv_vip_level);
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date curDate = new Date(System.currentTimeMillis());
                    String registerData = bean.getRegisterData();
                    int starlevel = bean.getStarlevel();
                    if (starlevel == 1) {
                        level.setVisibility(View.VISIBLE);
                        level.setImageResource(R.drawable.tou_star);
                    } else if (starlevel == 2) {
                        level.setVisibility(View.VISIBLE);
                        level.setImageResource(R.drawable.tou_moon);
                    } else if (starlevel == 3) {
                        level.setVisibility(View.VISIBLE);
                        level.setImageResource(R.drawable.tou_sun);
                    } else {
                        level.setVisibility(View.GONE);
                    }
                    try {
                        Date d1 = formatter.parse(registerData.toString());
                        long between = (curDate.getTime() - d1.getTime()) / (1000 * 3600 * 24);
                        int getstarlevel = bean.getStarlevel();
                        // Here any author registered under 30 days gets the new-user badge,
                        // whatever their starlevel. getView does this only for starlevel 0.
                        if (between < 30) {
                            getstarlevel = 4;
                        }
                        if (getstarlevel == 1) {
                            level.setVisibility(View.VISIBLE);
                            level.setImageResource(R.drawable.tou_star);
                        } else if (getstarlevel == 2) {
                            level.setVisibility(View.VISIBLE);
                            level.setImageResource(R.drawable.tou_moon);
                        } else if (getstarlevel == 3) {
                            level.setVisibility(View.VISIBLE);
                            level.setImageResource(R.drawable.tou_sun);
                        } else if (getstarlevel == 4) {
                            level.setVisibility(View.VISIBLE);
                            level.setImageResource(R.drawable.tou_new_two);
                        } else {
                            level.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {

                    }
                    int viplevel = bean.getViplevel();
                    if (viplevel == 1) {
                        userViplevel.setVisibility(View.VISIBLE);
                        userViplevel.setImageResource(R.drawable.primary);
                    } else if (viplevel == 2) {
                        userViplevel.setVisibility(View.VISIBLE);
                        userViplevel.setImageResource(R.drawable.highgrade);
                    } else if (viplevel == 3) {
                        userViplevel.setVisibility(View.VISIBLE);
                        userViplevel.setImageResource(R.drawable.vip);
                    } else {
                        userViplevel.setVisibility(View.GONE);
                    }
                    // Fills the poet header of the dialog and starts the request for the list of
                    // people who sent roses.
                    seeRoseDetail(rose_cont_view);
                    add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Example: "7" becomes "8". Non-numeric text such as "abc" becomes
                            // "1".
                            String trim = count.getText().toString();
                            if (trim == null) {
                                count.setText("1");
                                int i = Integer.parseInt(trim) + 1;
                                count.setText(i + "");
                            } else {
                                int count1 = 0;
                                // An empty value, or other text than a number, counts as 0.
                                if (!trim.matches("-?[0-9]+")) {
                                    count1 = 0;
                                } else {
                                    count1 = Integer.parseInt(trim);
                                }

                                int i = count1 + 1;
                                count.setText(i + "");
                            }
                        }
                    });
                    jian.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String toString = count.getText().toString().trim();
                            // An empty value, or other text than a number, counts as 0. Going
                            // below zero is allowed here, and Send rejects any count of 0 or less.
                            int i = (!toString.matches("-?[0-9]+") ? 0 : Integer.parseInt(toString)) - 1;
                            // Example: "1" becomes "0". An empty field becomes "-1".
                            count.setText(i + "");
                        }
                    });
                    final AlertDialog create = builder.create();
                    Window window = create.getWindow();

                    // The dialog window keeps full opacity.
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.alpha = 1.0f; // 设置本身透明度 相当于 rose_cont_view 的透明度
                    window.setAttributes(params);
                    create.show();
                    send.setOnClickListener(new View.OnClickListener() {
                        private AlertDialog dialog = new ProgressDialog(context);

                        @Override
                        public void onClick(View view) {
                            // A second tap while a send is in flight is ignored.
                            if (isClickSend) {
                                return;
                            }
                            String trim = count.getText().toString().trim();
                            // Only digits pass: "-2" or "3.5" gets the enter-a-number toast. Empty
                            // input or a value of 0 gets the enter-a-count toast and stops the
                            // send.
                            if (!trim.matches("[0-9]*")) {
                                ToastTools.showToast(context, res.getString(R.string.plinputnumber));
                                return;
                            }
                            int countfor = 0;
                            if (trim.length() > 0) {
                                countfor = Integer.parseInt(trim);
                            } else {
                                ToastTools.showToast(context, res.getString(R.string.plwritsurerose));
                            }
                            if (countfor <= 0) {
                                ToastTools.showToast(context, res.getString(R.string.plwritsurerose));
                                return;
                            }
                            // The flag is set before the request is queued and cleared in both the
                            // reply and the error callbacks.
                            isClickSend = true;
                            send.setText("赠送中...");
                            // The parsed count is kept for the animation and the stored total.
                            // getParams reads the field's text again when Volley builds the body.
                            int sendCount = countfor;
                            StringRequest request = new StringRequest(Request.Method.POST, Constant.URL_GIVEROSE, new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    isClickSend = false;
                                    if (TextUtils.isEmpty(response)) {
                                        ToastTools.showToast(context, res.getString(R.string.zengsongfailde));
                                        create.dismiss();
                                        return;
                                    }
                                    try {
                                        int status = JsonTools.intStatus((Activity) context, response);
                                        if (status == 200) {
                                            ToastTools.showToast(context, res.getString(R.string.zengsongsuccess));
                                            create.dismiss();
                                            // The four values are pixel deltas: x from 1 to left,
                                            // and y from 1 to 200 - (bottom2 - bottom). For
                                            // example, with bottom 900 and bottom2 1200 the rose
                                            // rises to y = -100.
                                            TranslateAnimation animme = new TranslateAnimation(1, left, 1, -(bottom2 - bottom) + 200);
                                            animme.setDuration(1000);
                                            // The animation repeats sendCount - 1 times, so it
                                            // plays sendCount times at one second each; 3 roses
                                            // take 3 s.
                                            animme.setRepeatCount(sendCount - 1);
                                            holder.fly_rose.setVisibility(View.VISIBLE);
                                            holder.fly_rose.startAnimation(animme);
                                            animme.setAnimationListener(new Animation.AnimationListener() {
                                                // With a stored count of 10 and 3 roses sent, the
                                                // label shows (11), (12) and (13) on the start and
                                                // two repeats. The end then stores 13 on the bean
                                                // and resets oneAdd.
                                                @Override
                                                public void onAnimationStart(Animation animation) {
                                                    holder.getRose.setText("(" + (bean.getRoseCount() + oneAdd) + ")");
                                                    oneAdd++;
                                                }

                                                @Override
                                                public void onAnimationEnd(Animation animation) {
                                                    oneAdd = 1;
                                                    holder.fly_rose.setVisibility(View.GONE);
                                                    bean.setRoseCount(bean.getRoseCount() + sendCount);
                                                }

                                                @Override
                                                public void onAnimationRepeat(Animation animation) {
                                                    holder.getRose.setText("(" + (bean.getRoseCount() + oneAdd) + ")");
                                                    oneAdd++;
                                                }
                                            });

                                        } else if (status == 2500) {
                                            ShowDialogTools.buyRose(context);
                                            create.dismiss();
                                        } else if (status == 1001) {
                                            ToastTools.showToast(context, JsonTools.getMsg(PhotoPoemAdapter.this.context, response));
                                        } else if (status == 1503) {
                                        } else if (status == 2502) {
                                            ToastTools.showToast(context, JsonTools.getMsg(PhotoPoemAdapter.this.context, response));
                                        }
                                    } catch (Exception e) {

                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // On error the flag is cleared and a no-network toast is
                                    // shown; the gift dialog stays open.
                                    isClickSend = false;
                                    dialog.dismiss();
                                    ToastTools.showToast(context, res.getString(R.string.app_request_nonet));
                                }
                            }) {
                                @Override
                                protected Map<String, String> getParams() throws AuthFailureError {
                                    // The body is built when Volley asks for it: token, the
                                    // field's current text as roseCount, the author's id and the
                                    // comment id.
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("accessToken", SharedPrefrenceTools.getToken(context));
                                    map.put("roseCount", count.getText().toString());
                                    map.put("id", bean.getUserId() + "");
                                    map.put("captioncommentid", bean.getCaptionCommentId() + "");
                                    return map;
                                }
                            };
                            request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1f));
                            queue.add(request);
                        }
                    });


                } else {
                    // Not logged in: the login dialog opens and no rose dialog is built.
                    isClickSend = false;
                    ShowDialogTools.showDengLu(context);
                }
            }
        }

        /**
         * 查看为我送花的人的名单
         */
        private void seeRoseDetail(View view) {
            LinearLayout rl_detail = (LinearLayout) view.findViewById(R.id.short_peom_shi_rosedetail_ll);
            rl_detail.setVisibility(View.VISIBLE);
            ListView lv = (ListView) view.findViewById(R.id.short_peom_shi_rosedetail_lv);
            TextView rosename = (TextView) view.findViewById(R.id.short_peom_shi_rosedetail_name);
            TextView rosecount = (TextView) view.findViewById(R.id.short_peom_shi_rosedetail_roscount);
            ImageView rosetou = (ImageView) view.findViewById(R.id.short_peom_shi_rosedetail_tou);
            ImageView level = (ImageView) view.findViewById(R.id.short_poem_img_level);
            rosename.setText(bean.getName());
            rosecount.setText(bean.getRoseCount() + "");
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date curDate = new Date(System.currentTimeMillis());
            String registerData = bean.getRegisterData();
            int starlevel = bean.getStarlevel();
            if (starlevel == 1) {
                level.setVisibility(View.VISIBLE);
                level.setImageResource(R.drawable.tou_star);
            } else if (starlevel == 2) {
                level.setVisibility(View.VISIBLE);
                level.setImageResource(R.drawable.tou_moon);
            } else if (starlevel == 3) {
                level.setVisibility(View.VISIBLE);
                level.setImageResource(R.drawable.tou_sun);
            } else {
                level.setVisibility(View.GONE);
            }
            try {
                Date d1 = formatter.parse(registerData.toString());
                long between = (curDate.getTime() - d1.getTime()) / (1000 * 3600 * 24);
                int getstarlevel = bean.getStarlevel();
                if (between < 30) {
                    getstarlevel = 4;
                }
                if (getstarlevel == 1) {
                    level.setVisibility(View.VISIBLE);
                    level.setImageResource(R.drawable.tou_star);
                } else if (getstarlevel == 2) {
                    level.setVisibility(View.VISIBLE);
                    level.setImageResource(R.drawable.tou_moon);
                } else if (getstarlevel == 3) {
                    level.setVisibility(View.VISIBLE);
                    level.setImageResource(R.drawable.tou_sun);
                } else if (getstarlevel == 4) {
                    level.setVisibility(View.VISIBLE);
                    level.setImageResource(R.drawable.tou_new_two);
                } else {
                    level.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
            if (!TextUtils.isEmpty(bean.getHead()) && !bean.getHead().equals("/")) {
                LoadImage.LoadPic(Constant.URL_BASE + bean.getHead(), rosetou, false);
            } else {
                LoadImage.LoadPic(bean.getThirdHead(), rosetou, false);
            }
            // The list request uses type "1" with the poem's comment id. Any exception while
            // parsing the reply is swallowed.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.URL_WHO_SEND_ROSE, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    if (TextUtils.isEmpty(s)) {
                        ToastTools.showToast(context, res.getString(R.string.huolistfailed));
                        return;
                    }
                    try {
                        int status = JsonTools.intStatus((Activity) context, s);
                        // On status 200 the list is shown. An adapter is set only when entries
                        // came back, and an empty view carrying the no-roses text is attached.
                        if (status == 200) {
                            lv.setVisibility(View.VISIBLE);
                            List<ShortPeomShiBean> data = JsonTools.getWhoSendRose(s);
                            if (data != null && data.size() > 0) {
                                WhoSenRoseAdp adp = new WhoSenRoseAdp(context, data);
                                lv.setAdapter(adp);
                            }
                            TextView emptyView = new TextView(context);
                            emptyView.setText(res.getString(R.string.nopeosenrose));
                            lv.setEmptyView(emptyView);
                        }
                    } catch (Exception e) {

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ToastTools.showToast(context, res.getString(R.string.app_request_nonet));
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("accessToken", SharedPrefrenceTools.getToken(context));
                    map.put("type", "1");
                    map.put("id", bean.getCaptionCommentId() + "");
                    return map;
                }
            };
            // Same policy as the other requests: a 20-second timeout and no retries.
            stringRequest.setRetryPolicy(new
                    DefaultRetryPolicy(20000, 0, 1f));
            queue.add(stringRequest);
        }
    }

    private int diamondCount;
}

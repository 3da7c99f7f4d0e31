/*
 * Shows one poem or work together with its flattened comment thread, and lets the user post a
 * top-level comment or a reply to an existing comment. onCreate builds the views first and then
 * calls getData. getData reads the Intent extras into a list header, attaches the adapter and
 * calls askNewData. getDATAList turns the server's nested comments into the flat list that the
 * adapter shows. The send button filters the text and picks askComment or askCommentnew from the
 * bool flag, which the adapter sets through onCommentRe. A successful post clears the list and
 * reloads it, so the thread is shown again from the server.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.UtilsKt;
import com.cydevia.app.pho.ui.adapter.AreplyCommentAdp;
import com.cydevia.app.pho.ui.beans.AreplyBean;
import com.cydevia.app.pho.ui.beans.NewWorksBean;
import com.cydevia.app.pho.ui.beans.YiPingCommentBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ShowDialogTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * Acts as the adapter's onCommentRefresh listener so that the adapter can switch the next send
 * into reply mode; it also handles messages through handleMsg from BaseAty.
 */
public class AreplyCommentAty extends BaseAty implements View.OnClickListener, AreplyCommentAdp.onCommentRefresh {

    private ImageView imgReturn, touImg,imageBeiJing;
    private TextView textTitle, commentEdiText, item_poem_content,
            item_pic_name, item_poem_name, item_poem_cifutitle, item_poem_cifutitle2, txtZong;
    private PullToRefreshListView commentListView;
    /**
     * Built in initView and started on each send attempt that passes the filters, so the send
     * button stays unclickable for about five seconds.
     */
    private CountDownTimer mCountDownTimer;
    private AreplyCommentAdp adp;
    private NewWorksBean bean;
    /**
     * Send mode flag: false posts a top-level comment on srid through askComment, true posts a
     * reply through askCommentnew; onCommentRe sets it to true, and a successful send in handleMsg
     * or onBackPressed sets it back to false.
     */
    private boolean bool;
    /**
     * Backing list shared with the adapter; it is created once in getData and changed in place, so
     * the adapter always sees the same instance.
     */
    private List<AreplyBean> list;
    private EditText editText;
    private Button imgButSelect;
    private Integer userId,userId1;
    /**
     * Strings taken from the Intent in getData; srid is the id of the work, used both to fetch
     * comments and to post top-level comments.
     */
    private String srname, srtext, srid, srimgs , plcommentcount;
    private int count ,tagKuang;
    private InputMethodManager input;
    /**
     * Header view inflated in initView; its child views are looked up once there and filled in
     * later by getData.
     */
    private View view;
    private RelativeLayout item_image,haha;
    private List<YiPingCommentBean.DataBean.PoetryCommentBean> poetryComment;
    private ArrayList<AreplyBean> areplyBeans;
    private ImageView xieyishang_img,xieyxia_img;
    private Resources resources;
    private LinearLayout editRelativ;
    private RelativeLayout relVisible,relHa;
    private String yptitle,fttitle,fttext;
    /**
     * Recomputed on each call to askComment as the number of list entries whose uid equals the
     * current userId.
     */
    private int commentCount = 0;
    /**
     * A new dialog is created on each send; the network callbacks, the checkText failure callback
     * and handleMsg each dismiss the current one.
     */
    private ProgressDialog dialog;

    /**
     * initView must run before getData, because getData writes into the header views and uses the
     * resources field that initView assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yipingcomment_list);
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        initView();
        getData();
    }

    /**
     * Reads the Intent extras, sets up the header and the adapter, styles the header by tutype,
     * and ends by calling askNewData to load comments.
     */
    private void getData() {
        final Intent intent = getIntent();
        String solor = intent.getStringExtra("tvsolor");
        yptitle = intent.getStringExtra("title");
        srname = intent.getStringExtra("srname");
        srtext = intent.getStringExtra("text");
        srid = intent.getStringExtra("id");
        srimgs = intent.getStringExtra("imgs");
        plcommentcount = intent.getStringExtra("plcommentcount");
        fttitle = intent.getStringExtra("fttitle");
        fttext = intent.getStringExtra("fttext");
        int tutype = intent.getIntExtra("tutype", 0);
        String xieyishang = intent.getStringExtra("xieyishang");
        String xieyixia = intent.getStringExtra("xieyixia");
        int xieyish = intent.getIntExtra("xieyish", 0);
        int xieyisw = intent.getIntExtra("xieyisw", 0);
        int xieyixh = intent.getIntExtra("xieyixh", 0);
        int xieyixw = intent.getIntExtra("xieyixw", 0);
        // Parses the stored login data three times, once for each of user id, head and third-party
        // head.
        userId = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getUserId();
        String head = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getHead();
        String thirdHead = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getThirdHead();
        // Uses the server-relative head when it is present and not just "/", and otherwise falls
        // back to the third-party head URL as given.
        if (!TextUtils.isEmpty(head) && !head.equals("/")) {
            LoadImage.LoadPic(Constant.URL_BASE + head, touImg, false);
        } else
            LoadImage.LoadPic(thirdHead, touImg, false);

        list = new ArrayList<>();
        // The adapter gets the shared list, the current userId and the list view.
        adp = new AreplyCommentAdp(AreplyCommentAty.this, list, userId, commentListView , 0);
        adp.setOnCommentRefresh(this);

        // When the stored language is "fz", the fttext extra replaces the body text, falling back
        // to srtext if fttext is empty.
        if(SharedPrefrenceTools.getStringSP(this , "language").equals("fz")) {
            if (TextUtils.isEmpty(fttext)) {
                item_poem_content.setText(srtext);
            } else {
                item_poem_content.setText(fttext);
            }
        } else {
            item_poem_content.setText(srtext);
        }
        // A title with a line break is split over two views, for example "A\nB" gives "A" and "B"
        // with the second view made visible; "A" alone goes entirely into the first view. Lines
        // after the second are not shown. A null title extra throws here.
        String[] ss = yptitle.split("\n");
        for (int i = 0; i < ss.length; i++) {
            if(ss.length > 1) {
                item_poem_cifutitle2.setVisibility(View.VISIBLE);
                item_poem_cifutitle.setText(ss[0]);
                item_poem_cifutitle2.setText(ss[1]);
            } else {
                item_poem_cifutitle.setText(yptitle);
            }
        }
        item_poem_name.setText(resources.getString(R.string.poem_poem) + " / " + srname);
        // Total comment count comes from the plcommentcount extra as a string, placed between a
        // fixed prefix and a string resource suffix.
        txtZong.setText("共" + plcommentcount + resources.getString(R.string.tiaocomment));

        // tutype 1 colours the texts from the tvsolor extra and hides both decoration images;
        // Color.parseColor throws IllegalArgumentException on a value it cannot parse.
        if(tutype==1){
            item_poem_name.setTextColor(Color.parseColor(solor));
            item_poem_content.setTextColor(Color.parseColor(solor));
            haha.setBackgroundResource(R.drawable.shap_red_xulinebaise);

            item_poem_cifutitle.setTextColor(Color.parseColor(solor));
            item_poem_cifutitle2.setTextColor(Color.parseColor(solor));

            xieyishang_img.setVisibility(View.GONE);
            xieyxia_img.setVisibility(View.GONE);

            // Picasso delivers the image to this Target, which wraps it as the background of the
            // header image area; load failures leave the background unchanged.
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    BitmapDrawable background = new BitmapDrawable(bitmap);

                    // View.setBackground exists only from API 16, so on older devices the loaded
                    // image is not applied.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        item_image.setBackground(background);
                    }
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };

            Picasso.with(AreplyCommentAty.this)
                    .load(Constant.URL_BASE + srimgs)
                    .into(target);
        }else if(tutype==2){
            // tutype 2 uses fixed colours and a light grey background, and loads the upper and
            // lower decoration images with Glide.
            haha.setBackgroundResource(R.drawable.shap_red_xuline);

            item_poem_cifutitle.setTextColor(Color.parseColor("#E60E0E"));
            item_poem_cifutitle2.setTextColor(Color.parseColor("#000000"));

            item_poem_name.setTextColor(Color.parseColor("#000000"));
            item_poem_content.setTextColor(Color.parseColor("#000000"));

            xieyishang_img.setVisibility(View.VISIBLE);
            xieyxia_img.setVisibility(View.VISIBLE);

            item_image.setBackgroundColor(Color.parseColor("#F3F3F3"));

            Glide.with(AreplyCommentAty.this)
                    .load("http://images.example/" +xieyishang )
                    .asBitmap()
                    .into(xieyishang_img);


            Glide.with(AreplyCommentAty.this)
                    .load("http://images.example/" +xieyixia)
                    .asBitmap()
                    .into(xieyxia_img);

            // Heights come from the xieyish and xieyixh extras and are applied as raw pixel
            // values, since LayoutParams heights are in pixels; widths fill the parent. If an
            // extra is missing it defaults to 0, which gives the image zero height.
            ViewGroup.LayoutParams lp = xieyishang_img.getLayoutParams();
            lp.height = xieyish;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            xieyishang_img.setLayoutParams(lp);

            ViewGroup.LayoutParams lp3 = xieyxia_img.getLayoutParams();
            lp3.height = xieyixh;
            lp3.width = ViewGroup.LayoutParams.MATCH_PARENT;
            xieyxia_img.setLayoutParams(lp3);
        }


        // The header is added before setAdapter, which older ListView versions require for header
        // views to be shown.
        commentListView.getRefreshableView().addHeaderView(view);
        commentListView.setAdapter(adp);
        askNewData(1);
    }

    /**
     * Posts the access token and work id to the comment list endpoint; the count argument does not
     * affect the request.
     */
    public void askNewData(int count) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("accessToken", SharedPrefrenceTools.getToken(AreplyCommentAty.this));
        map.put("id", srid + "");

        getDATAList(this, map, Constant.YIPING_PL_LIST);
    }

    /**
     * On status "200" the nested response is flattened into AreplyBean rows and appended to the
     * list; any other status and failures leave the list as it was.
     */
    private void getDATAList(AreplyCommentAty areplyCommentAty, Map<String, Object> map, String url) {
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {

            @Override
            public void OnSuccess(String data) {
                String status = GsonUtil.getJsonFromKey(data, "status");
                if (status.equals("200")) {
                    YiPingCommentBean yiPingCommentBean = GsonUtil.getBeanFromJson(data, YiPingCommentBean.class);
                    poetryComment = yiPingCommentBean.getData().getPoetryComment();
                    // Each parent comment adds its replies first and then the comment itself, so
                    // with two replies the order is reply, reply, comment.
                    areplyBeans = new ArrayList<>();
                    for (int i = 0; i < poetryComment.size(); i++) {
                        AreplyBean bean = new AreplyBean();
                        YiPingCommentBean.DataBean.PoetryCommentBean poetryCommentBean = poetryComment.get(i);
                        //获取评论的名字
                        String name1 = "";
                        // Name of the parent comment's author, or empty if it has no user entry;
                        // each of its replies carries this name as twoname.
                        if(poetryCommentBean.getUser().size() > 0) {
                            name1 = poetryCommentBean.getUser().get(0).getName();
                        }
                        List<YiPingCommentBean.DataBean.PoetryCommentBean.ReplyBean> reply = poetryCommentBean.getReply();
                        if(reply.size() > 0) {
                            for (int add = 0; add < reply.size(); add++) {
                                AreplyBean bean1 = new AreplyBean();
                                YiPingCommentBean.DataBean.PoetryCommentBean.ReplyBean replyBean = reply.get(add);
                                // Replies with no user entry are dropped because every field below
                                // is read from the first user.
                                if (replyBean.getUser().isEmpty()) continue;
                                //获取回复的名字
                                String name = replyBean.getUser().get(0).getName();
                                String imglist = replyBean.getUser().get(0).getImglist();
                                String replycontent = replyBean.getReplycontent();
                                String createdate = replyBean.getCreatedate();
                                String head = replyBean.getUser().get(0).getHead();
                                String thirdHead = replyBean.getUser().get(0).getThirdHead();
                                bean1.setName(name);
                                bean1.setComment(replycontent);
                                bean1.setImg(imglist);
                                bean1.setCreatedate(createdate);
                                bean1.setTwoname(name1);
                                bean1.setHead(head);
                                bean1.setThirdHead(thirdHead);
                                // Flag 1 marks a reply row; reply rows get no uid or pcid here.
                                bean1.setFlag(1);
                                areplyBeans.add(bean1);
                            }
                        }
                        // A parent comment with no user entry is left out, although its replies
                        // above are still added.
                        if(poetryCommentBean.getUser().size() > 0) {
                            String name = poetryCommentBean.getUser().get(0).getName();
                            String imglist = poetryCommentBean.getUser().get(0).getImglist();
                            String commentcontent = poetryCommentBean.getCommentcontent();
                            String createdate = poetryCommentBean.getCreatedate();
                            int pcid = poetryCommentBean.getPcid();
                            int userId = poetryCommentBean.getUser().get(0).getUserId();
                            String head = poetryCommentBean.getUser().get(0).getHead();
                            String thirdHead = poetryCommentBean.getUser().get(0).getThirdHead();
                            bean.setHead(head);
                            bean.setThirdHead(thirdHead);
                            bean.setName(name);
                            bean.setUid(userId);
                            bean.setPcid(pcid);
                            bean.setComment(commentcontent);
                            bean.setImg(imglist);
                            bean.setCreatedate(createdate);
                            bean.setTwoname("");
                            // Flag 2 marks a top-level comment row; only these rows get a uid,
                            // which askComment counts, and a pcid.
                            bean.setFlag(2);
                            areplyBeans.add(bean);
                        }
                    }
                    // Appends and does not clear; callers that want a fresh list clear it before
                    // calling askNewData, as getDATAHF and getDATAPL do.
                    list.addAll(areplyBeans);
                    adp.notifyDataSetChanged();
                }
            }

            @Override
            public void OnFailure(String error) {

            }
        });
    }

    private void initView() {
        resources = this.getResources();
        commentListView = (PullToRefreshListView) findViewById(R.id.commentListView);
        // Pull-to-refresh is turned off, so the list reloads only through askNewData calls.
        commentListView.setMode(PullToRefreshBase.Mode.DISABLED);
        editText = (EditText) findViewById(R.id.editText);
        touImg = (ImageView) findViewById(R.id.fabu_ping_img);
        imgButSelect = (Button) findViewById(R.id.imgButSelect);
        commentEdiText = (TextView) findViewById(R.id.commentEdiText);
        imgReturn = (ImageView) findViewById(R.id.imgReturn);
        textTitle = (TextView) findViewById(R.id.textTitle);
        commentEdiText = (TextView) findViewById(R.id.commentEdiText);
        editRelativ = (LinearLayout) findViewById(R.id.editRelativ);
        relVisible = (RelativeLayout) findViewById(R.id.relVisible);

        imageBeiJing = (ImageView) findViewById(R.id.imageBeiJing);
        imageBeiJing.setOnClickListener(this);

        // The header layout is shared with list items, so the parts not needed here are hidden and
        // the top area is shown.
        view = getLayoutInflater().inflate(R.layout.category_yipingitem, null);
        txtZong = (TextView) view.findViewById(R.id.ttZong);
        item_poem_cifutitle = (TextView) view.findViewById(R.id.item_poem_cifutitle);
        view.findViewById(R.id.linLayout).setVisibility(View.GONE);
        view.findViewById(R.id.top).setVisibility(View.VISIBLE);
        item_image = (RelativeLayout) view.findViewById(R.id.relHa);
        item_poem_content = (TextView) view.findViewById(R.id.item_poem_content);
        view.findViewById(R.id.re_one).setVisibility(View.VISIBLE);
        item_pic_name = (TextView) view.findViewById(R.id.item_pic_name);
        haha = (RelativeLayout) view.findViewById(R.id.haha);
        item_poem_name = (TextView) view.findViewById(R.id.item_poem_name);
        xieyishang_img = (ImageView) view.findViewById(R.id.xieyishang_img);
        xieyxia_img = (ImageView) view.findViewById(R.id.xieyxia_img);
        item_poem_cifutitle2 = (TextView) view.findViewById(R.id.item_poem_cifutitle2) ;
        LinearLayout fx_ll = (LinearLayout) view.findViewById(R.id.fx_ll);
        fx_ll.setVisibility(View.GONE);
        // The title uses the characters at indices 2 and 3 of the my_comment string resource, for
        // example "abcdef" gives "cd"; a resource shorter than four characters throws
        // StringIndexOutOfBoundsException.
        String substring = resources.getString(R.string.my_comment).substring(2, 4);
        textTitle.setText(substring);
        txtZong.setVisibility(View.VISIBLE);
        view.findViewById(R.id.viewXian).setVisibility(View.VISIBLE);
        imgReturn.setVisibility(View.VISIBLE);
        imgReturn.setOnClickListener(this);
        imgButSelect.setOnClickListener(this);
        commentEdiText.setOnClickListener(this);
        // Kept for hiding the soft keyboard after a send or when the overlay is tapped.
        input = (InputMethodManager) editText.getContext().getSystemService(INPUT_METHOD_SERVICE);
        // Runs 5000 ms with 1000 ms ticks; each tick keeps the send button unclickable, and the
        // finish makes it clickable again.
        mCountDownTimer = new CountDownTimer(5000, 1000) {

            @Override
            public void onTick(long l) {
                imgButSelect.setClickable(false);
            }

            @Override
            public void onFinish() {
                imgButSelect.setClickable(true);
            }
        };
        iniit();
    }

    private void iniit() {
    }

    /**
     * Reads a "json" string from the message bundle; what 200 shows a network error, and what 240
     * and 232 handle a send result in the same way.
     */
    @Override
    public void handleMsg(Message msg) {
        String json = msg.getData().getString("json");
        Log.i("II","pinglun--"+json);
        // An empty payload returns before the switch, so even the dialog is not dismissed for such
        // a message.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        switch (msg.what) {
            case 200:
                ToastTools.showToast(AreplyCommentAty.this, "网络出错");
                break;
            // On status 200 the keyboard and overlay are hidden, the input bar is shown again,
            // reply mode is reset and the comments are reloaded; this path does not clear the list
            // before askNewData.
            case 240:
                if (dialog != null)
                    dialog.dismiss();
                if (JsonTools.intStatus(AreplyCommentAty.this, json) == 200) {
                    if (input != null) {
                        input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    imageBeiJing.setVisibility(View.GONE);
                    relVisible.setVisibility(View.VISIBLE);
                    ToastTools.showToast(AreplyCommentAty.this, resources.getString(R.string.fasongsuccess));
                    bool = false;
                    askNewData(1);
                }
                break;
            // Same handling as case 240; only the order of the reload and the flag reset differs,
            // which does not change the result.
            case 232:
                if (dialog != null)
                    dialog.dismiss();
                if (JsonTools.intStatus(AreplyCommentAty.this, json) == 200) {
                    if (input != null) {
                        input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    imageBeiJing.setVisibility(View.GONE);
                    relVisible.setVisibility(View.VISIBLE);
                    ToastTools.showToast(AreplyCommentAty.this, resources.getString(R.string.fasongsuccess));
                    askNewData(1);
                    bool = false;
                }
                break;
        }
    }

    /**
     * Handles back, the send button and taps on the background overlay; the commentEdiText case
     * calls iniit, which has an empty body.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgReturn:
                finish();
                break;
            case R.id.commentEdiText:
                iniit();
                break;
            // The raw untrimmed text is used for the pattern checks, while the emptiness check
            // trims it, so input made only of spaces is treated as empty.
            case R.id.imgButSelect:

                String content = editText.getText().toString();

                String tokenMsg = SharedPrefrenceTools.getLoginData(this);

                // Users with star level 0 must have a bound phone, either in the user record or in
                // the stored "phone" preference; otherwise the bind-phone dialog is shown and
                // nothing is sent.
                if (JsonTools.user(this, tokenMsg).getStarlevel() == 0) {
                    String phpne = JsonTools.user(this, tokenMsg).getRegisterPhoneNumber();
                    String phone = SharedPrefrenceTools.getStringSP(this, "phone");

                    if (TextUtils.isEmpty(phpne) && TextUtils.isEmpty(phone)) {
                        ShowDialogTools.showBindPhone(AreplyCommentAty.this, resources.getString(R.string.app_bindphone_writecomment));
                    } else {
                        if (editText.getText().toString().trim().length() <= 0) {
                            ToastTools.showToast(this, resources.getString(R.string.plinputpingcontent));
                            return;
                        }
                        // Text made only of digits, such as "12345", is rejected.
                        if (content.matches("[0-9]+")) {
                            ToastTools.showToast(this, "不能输入数字");
                            return;
                        }
                        // A letter followed by 5 to 19 letters, digits, '-' or '_' (6 to 20
                        // characters in total) is rejected, for example "abc_def1"; a space
                        // anywhere stops the match.
                        if (content.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")) {
                            ToastTools.showToast(this, "不能输入微信号");
                            return;
                        }
                        // Matches 5 to 15 digits with no leading zero, but an all-digit string has
                        // already been rejected by the check above.
                        if (content.matches("[1-9][0-9]{4,14}")) {
                            ToastTools.showToast(this, "不能输入QQ号码");
                            return;
                        }
                        if (content.matches("/\\d{11}/g")) {
                            ToastTools.showToast(this, "不能输入手机号码");
                            return;
                        }
                        // Exact short words are rejected first, then any text containing v, V, q,
                        // Q or the listed words, then any text containing a digit; for example
                        // "QQ" fails the first test, "Quiet" the second and "ab1" the third.
                        if(content.equals("qq") || content.equals("微信") || content.equals("Q") || content.equals("QQ") || content.equals("V") || content.equals("q")
                        || content.equals("v") || content.equals("邮箱") || content.equals("球球") || content.equals("Vv") || content.equals("vV") || content.equals("qQ")
                                || content.equals("VX") || content.equals("Vx") || content.equals("vX") || content.equals("vx") ) {
                            ToastTools.showToast(this, "不能输入微信QQ邮箱");
                            return;
                        } else if(content.contains("微信") || content.contains("v") || content.contains("V") || content.contains("weixin")  ||
                        content.contains("加v") || content.contains("Q") || content.contains("q")) {
                            ToastTools.showToast(this , "不能包括敏感词汇");
                            return;
                        } else if(content.contains("1") || content.contains("2") || content.contains("3") || content.contains("4") || content.contains("5") || content.contains("6") || content.contains("7") || content.contains("8")
                        || content.contains("9") || content.contains("0")) {
                            ToastTools.showToast(this , "不能输入微信QQ邮箱");
                            return;
                        } else {
                            // The network check comes after all text checks, so the user sees text
                            // problems first even when offline.
                            if (!HttpTools.isHasNet(this)) {
                                ToastTools.showToast(this, resources.getString(R.string.app_request_nonet));
                                return;
                            }
                            // The timer and the progress dialog start only after every check has
                            // passed; each later exit path dismisses the dialog.
                            mCountDownTimer.start();
                            dialog = new ProgressDialog(this);
                            dialog.setMessage(resources.getString(R.string.fasonging));
                            dialog.show();

                            // bool chooses the endpoint: false sends a top-level comment, true
                            // sends a reply.
                            if (!bool) {
                                askComment();
                            } else {
                                askCommentnew();
                            }
                        }
                    }
                } else {

                    // Users with a non-zero star level skip the phone requirement and the
                    // exact-word list, but pass the same pattern and contains checks, with the
                    // WeChat-id pattern tried before the all-digits one.
                    if (editText.getText().toString().trim().length() <= 0) {
                        ToastTools.showToast(this, resources.getString(R.string.plinputpingcontent));
                        return;
                    }

                    if (content.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")) {
                        ToastTools.showToast(this, "不能输入微信号");
                        return;
                    }

                    if (content.matches("[0-9]+")) {
                        ToastTools.showToast(this, "不能输入数字");
                        return;
                    }
                    if (content.matches("[1-9][0-9]{4,14}")) {
                        ToastTools.showToast(this, "不能输入QQ号码");
                        return;
                    }
                    if (content.matches("/\\d{11}/g")) {
                        ToastTools.showToast(this, "不能输入手机号码");
                        return;
                    }

                    // Any v, V, q or Q rejects the text, for example "very good" is refused.
                    if(content.contains("微信") || content.contains("v") || content.contains("V") || content.contains("weixin")  ||
                            content.contains("加v") || content.contains("Q") || content.contains("q")) {
                        ToastTools.showToast(this , "不能包括敏感词汇");
                        return;
                    }

                    if(content.contains("1") || content.contains("2") || content.contains("3") || content.contains("4") || content.contains("5") || content.contains("6") || content.contains("7") || content.contains("8")
                            || content.contains("9") || content.contains("0")) {
                        ToastTools.showToast(this , "不能输入微信QQ邮箱");
                        return;
                    }

                    if (!HttpTools.isHasNet(this)) {
                        ToastTools.showToast(this, resources.getString(R.string.app_request_nonet));
                        return;
                    }
                    mCountDownTimer.start();
                    dialog = new ProgressDialog(this);
                    dialog.setMessage(resources.getString(R.string.fasonging));
                    dialog.show();
                    if (!bool) {
                        askComment();
                    } else {
                        askCommentnew();
                    }
                }
                break;

            // Tapping the background overlay hides the keyboard and the overlay and shows the
            // input bar again, without changing reply mode.
            case R.id.imageBeiJing:
                if (input != null) {
                    input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
                imageBeiJing.setVisibility(View.GONE);
                relVisible.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Sends a reply using the trimmed text; the target id comes from SharedPrefrenceTools.getplid.
     */
    private void askCommentnew() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("accessToken", SharedPrefrenceTools.getToken(this));
        // yuyan is "2" when the stored language is "fz" and "1" otherwise.
        if (SharedPrefrenceTools.getStringSP(this, "language").equals("fz")) {
            params.put("yuyan", "2");
        } else {
            params.put("yuyan", "1");
        }
        params.put("content", editText.getText().toString().trim());
        params.put("id", "" + SharedPrefrenceTools.getplid(this));
        // The send runs only inside the first callback of checkText. The second callback closes
        // the progress dialog.
        UtilsKt.checkText(this, editText.getText().toString().trim(), () -> {
            getDATAHF(AreplyCommentAty.this, params, Constant.YIPING_HF);
            return null;
        }, (s) -> {
            if (dialog != null)
                dialog.dismiss();
            return null;
        });
    }

    /**
     * Dismisses the dialog whatever the outcome; on status "200" it shows a toast, clears the list
     * and reloads it, and any other status only closes the dialog.
     */
    private void getDATAHF(AreplyCommentAty aty,HashMap<String, Object> map,String url) {

        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String data) {
                if (dialog != null)
                    dialog.dismiss();
                String status = GsonUtil.getJsonFromKey(data, "status");
                if(status.equals("200")) {
                    ToastTools.showToast(AreplyCommentAty.this, "评论成功");
                    // The list is cleared before the reload because getDATAList appends to it.
                    if (list.size() > 0) {
                        list.clear();
                    }
                    askNewData(1);
                }

            }

            @Override
            public void OnFailure(String error) {
                if (dialog != null)
                    dialog.dismiss();
                ToastTools.showToast(AreplyCommentAty.this, "网络出错");
            }
        });
    }

    /**
     * Sends a top-level comment on srid, unless the current user already has 10 or more top-level
     * comments in the loaded list.
     */
    private void askComment() {
        commentCount = 0;
        // Only flag-2 rows get a uid set in getDATAList, so the count is meant to cover the user's
        // own top-level comments; Integer userId is unboxed for the comparison.
        for (int i = 0; i < list.size(); i++) {
            if(list.get(i).getUid() == userId) {
                commentCount++;
            }
        }
        // More than 9 means at least 10, for example 10 existing comments stop the send with a
        // toast and close the dialog.
        if(commentCount > 9) {
            ToastTools.showToast(AreplyCommentAty.this, "最多只能评论10条");
            if (dialog != null)
                dialog.dismiss();
            return;
        }
        HashMap<String, Object> params1 = new HashMap<>();
        params1.put("accessToken", SharedPrefrenceTools.getToken(this));
        if (SharedPrefrenceTools.getStringSP(this, "language").equals("fz")) {
            params1.put("yuyan", "2");
        } else {
            params1.put("yuyan", "1");
        }
        // Unlike askCommentnew, the text is sent and checked untrimmed.
        params1.put("content", editText.getText().toString());
        params1.put("id", srid + "");
        UtilsKt.checkText(this, editText.getText().toString(), () -> {
            getDATAPL(AreplyCommentAty.this, params1, Constant.YIPING_PL);
            return null;
        }, (s) -> {
            if (dialog != null)
                dialog.dismiss();
            return null;
        });
    }

    /**
     * Same handling as getDATAHF, but for the top-level comment endpoint.
     */
    private void getDATAPL(AreplyCommentAty aty, HashMap<String, Object> params1, String url) {
        RetrofitHelper.getInstance().postReturnString(url, params1, new ICallBack<String>() {
            @Override
            public void OnSuccess(String data) {
                if (dialog != null)
                    dialog.dismiss();
                String status = GsonUtil.getJsonFromKey(data, "status");
                if(status.equals("200")) {
                    ToastTools.showToast(AreplyCommentAty.this, "评论成功");
                    if (list.size() > 0) {
                        list.clear();
                    }
                    askNewData(1);
                }
            }

            @Override
            public void OnFailure(String error) {
                if (dialog != null)
                    dialog.dismiss();
                ToastTools.showToast(AreplyCommentAty.this, "网络出错");
            }
        });
    }

    /**
     * If the input area is shown, the input bar is restored, the overlay is hidden and reply mode
     * is reset; the activity finishes in every case.
     */
    @Override
    public void onBackPressed() {
        if (editRelativ.isShown()) {
            relVisible.setVisibility(View.VISIBLE);
            imageBeiJing.setVisibility(View.GONE);
            bool = false;
        }
        finish();
    }

    /**
     * Called by the adapter when the user picks a comment to reply to, so the next send goes
     * through askCommentnew.
     */
    @Override
    public void onCommentRe() {
        bool = true;
        iniit();
    }

    @Override
    public void onCommentRe2() {

    }
}

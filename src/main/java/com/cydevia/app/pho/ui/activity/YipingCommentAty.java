/*
 * Shows the comment thread for one item, whose title, text, image, id and comment count arrive as
 * Intent extras, and lets the signed-in user post a top-level comment or a reply. onCreate builds
 * the views first, then getData fills the list header and fetches comments through askNewData,
 * whose callback appends them to list and refreshes the shared adapter. Tapping send validates the
 * text, starts a five-second cooldown and a progress dialog, then calls askComment or
 * askCommentnew depending on the bool flag, which the adapter's onCommentRe callback sets for
 * reply mode. Both pass the text through UtilsKt.checkText before posting, and a successful post
 * clears list and reloads the comments.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.UtilsKt;
import com.cydevia.app.pho.ui.adapter.YiPingCommentAdp;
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
 * Implements onCommentRefresh so the adapter can switch the editor into reply mode through
 * onCommentRe.
 */
public class YipingCommentAty extends BaseAty implements View.OnClickListener, YiPingCommentAdp.onCommentRefresh {

    /**
     * Pull-to-refresh is disabled in initView, so this acts as a plain list with the header view
     * added in getData.
     */
    private PullToRefreshListView commentListView;
    //评论输入框
    private EditText editText;
    /**
     * Send button; the cooldown timer keeps it unclickable while counting down after each send
     * that passes validation.
     */
    private Button imgButSelect;
    private ImageView imgReturn;
    private TextView textTitle;
    /**
     * Recreated on each send; the success, failure and checkText error paths all dismiss it.
     */
    private ProgressDialog dialog;
    /**
     * Comments from the latest response only; replaced on every successful fetch.
     */
    private List<YiPingCommentBean.DataBean.PoetryCommentBean> poetryComment;
    /**
     * Backing list shared with the adapter; fetch results are appended to it, so reloads after a
     * post clear it first.
     */
    private List<YiPingCommentBean.DataBean.PoetryCommentBean> list;
    private YiPingCommentAdp adp;
    /**
     * Reply mode: false sends a new top-level comment through askComment, true sends a reply
     * through askCommentnew. onCommentRe sets it; successful sends and onBackPressed reset it.
     */
    private boolean bool;
    private NewWorksBean bean;
    private Integer userId;
    private TextView commentEdiText;
    private Resources resources;
    /**
     * Flattened copy of the last fetch built in getDATAList: each comment's replies (flag 1)
     * followed by the comment itself (flag 2).
     */
    private ArrayList<AreplyBean> areplyBeans;
    /**
     * Header row inflated in initView and attached above the comments in getData.
     */
    private View view;
    private ImageView touImg;
    /**
     * Editor bar shown by iniit and hidden by onBackPressed; its visibility decides whether Back
     * closes the editor or the screen.
     */
    private LinearLayout editRelativ;
    /**
     * Swapped with the editor: hidden while editing, shown again after a send, a tap on the
     * overlay or Back.
     */
    private RelativeLayout relVisible;
    private String yptitle;
    private String srname;
    private String srtext;
    private String srid;
    /**
     * Image path from the Intent, appended to Constant.URL_BASE when loading the header
     * background.
     */
    private String srimgs;
    private ImageView imageBeiJing;
    private TextView txtZong;
    private String plcommentcount;
    private TextView item_poem_name;
    private TextView item_poem_content, item_pic_name;
    private Integer userId1;
    /**
     * Points to the same relHa view as relHa; the background image is set on it.
     */
    private RelativeLayout item_image;
    private String fttitle;
    private String fttext;
    private int tagKuang;
    private RelativeLayout relHa;

    //评论按钮防抖
    private CountDownTimer mCountDownTimer;
    /**
     * Recomputed in askComment from the loaded list before each top-level comment.
     */
    private int commentCountByMe = 0;
    private int count;
    /**
     * Keyboard service, fetched in initView before iniit uses it without a null check.
     */
    private InputMethodManager input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yipingcomment_list);
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this,R.color.biaotilv));
        // initView must run first because getData writes into the header views and list it looks
        // up.
        initView();
        getData();

    }

    /**
     * Runs on every focus gain and loss, so the header background request repeats each time;
     * srimgs is already set by getData during onCreate.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                BitmapDrawable bd = new BitmapDrawable(bitmap);
                int version = Build.VERSION.SDK_INT;
                // View.setBackground exists from API 16; on older versions the header keeps its
                // layout background.
                if (version >= 16) {
                    item_image.setBackground(bd);
                }
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };


        Picasso.with(this).load(Constant.URL_BASE + srimgs).into(target);

    }

    /**
     * Reads the Intent extras into fields, fills the header and list, then starts the first fetch;
     * called once from onCreate after initView.
     */
    private void getData() {
        Intent intent = getIntent();
        yptitle = intent.getStringExtra("title");
        srname = intent.getStringExtra("srname");
        srtext = intent.getStringExtra("text");
        srid = intent.getStringExtra("id");
        srimgs = intent.getStringExtra("imgs");
        plcommentcount = intent.getStringExtra("plcommentcount");
        fttitle = intent.getStringExtra("fttitle");
        fttext = intent.getStringExtra("fttext");


        // The saved login JSON is parsed again for each value read here; the head and third-party
        // head pick the avatar below.
        userId = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getUserId();
        String userHead = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getHead();
        String wxHead = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getThirdHead();

        // A server head path that is empty or just "/" counts as absent, and the third-party head
        // URL is then used as is, without the URL_BASE prefix.
        if (!TextUtils.isEmpty(userHead) && !userHead.equals("/")) {
            LoadImage.LoadPic(Constant.URL_BASE + userHead, touImg, false);
        } else {
            LoadImage.LoadPic(wxHead, touImg, false);
        }
        list = new ArrayList<>();

        // The adapter holds the same list instance, so appending to list and calling
        // notifyDataSetChanged is enough to show new rows.
        adp = new YiPingCommentAdp(this, list, userId, commentListView,0);
        adp.setOnCommentRefresh(this);
        String language = SharedPrefrenceTools.getStringSP(this, "language");
        // With language "fz", the traditional text fttext is shown when present, with srtext as
        // the fallback; any other setting shows srtext.
        if (language.equals("fz")) {//繁体
            if (TextUtils.isEmpty(fttext)) {
                item_poem_content.setText(srtext);
            } else {
                item_poem_content.setText(fttext);
            }

        } else {
            item_poem_content.setText(srtext);
        }

        item_poem_name.setText(resources.getString(R.string.poem_poem) + ":" + srname);
        txtZong.setText("共" + plcommentcount + resources.getString(R.string.tiaocomment));
        // The header is added before setAdapter because older ListView versions reject
        // addHeaderView once an adapter is set.
        commentListView.getRefreshableView().addHeaderView(view);
        commentListView.setAdapter(adp);
        askNewData(1);
    }

    /**
     * Posts the access token and the item id to YIPING_PL_LIST; the response is handled in
     * getDATAList.
     */
    public void askNewData(int page) {
        HashMap<String, Object> map = new HashMap<>();
        String accessToken = SharedPrefrenceTools.getToken(this);
        map.put("accessToken", accessToken);
        map.put("id", srid + "");
        getDATAList(this,map, Constant.YIPING_PL_LIST);
    }

    /**
     * On status "200" appends the fetched comments to list; any other status or a failure leaves
     * the list as it was.
     */
    private void getDATAList(final YipingCommentAty aty,Map<String, Object> map, String url) {
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String result) {
                String status = GsonUtil.getJsonFromKey(result, "status");
                if (status.equals("200")) {
                    //数据请求成功
                    YiPingCommentBean yiPingCommentBean = GsonUtil.getBeanFromJson(result, YiPingCommentBean.class);
                    poetryComment = yiPingCommentBean.getData().getPoetryComment();

                    areplyBeans = new ArrayList<>();
                    // Each comment and each reply must have a non-empty user list, since the first
                    // user is read without a check.
                    for (int i = 0; i < poetryComment.size(); i++) {
                        AreplyBean bean = new AreplyBean();
                        //获取评论实体类对象
                        YiPingCommentBean.DataBean.PoetryCommentBean poetryCommentBean = poetryComment.get(i);
                        String pname = poetryComment.get(i).getUser().get(0).getName();
                        //回复
                        List<YiPingCommentBean.DataBean.PoetryCommentBean.ReplyBean> reply = poetryCommentBean.getReply();
                        int size = reply.size();
                        // Replies go in before their parent comment, each carrying the parent's
                        // name as twoname; e.g. a comment by A with replies from B and C yields B
                        // (flag 1, A), C (flag 1, A), then A (flag 2).
                        if (size > 0) {
                            for (int j = 0; j < reply.size(); j++) {
                                AreplyBean bean1 = new AreplyBean();
                                YiPingCommentBean.DataBean.PoetryCommentBean.ReplyBean replyBean = reply.get(j);
                                String names = replyBean.getUser().get(0).getName();
                                String pic = replyBean.getUser().get(0).getImglist();
                                String recontent = replyBean.getReplycontent();
                                String date = replyBean.getCreatedate();

                                bean1.setName(names);
                                bean1.setComment(recontent);
                                bean1.setImg(pic);
                                bean1.setTwoname(pname);
                                bean1.setFlag(1);
                                areplyBeans.add(bean1);

                            }
                        }
                        String name = poetryComment.get(i).getUser().get(0).getName();
                        String head = poetryComment.get(i).getUser().get(0).getImglist();
                        String comment = poetryCommentBean.getCommentcontent();
                        String date = poetryCommentBean.getCreatedate();
                        bean.setName(name);
                        bean.setComment(comment);
                        bean.setImg(head);
                        bean.setTwoname("");
                        bean.setFlag(2);
                        areplyBeans.add(bean);

                    }
                    // Appended rather than replaced, so getDATAPL and getDATAHF clear list before
                    // reloading.
                    list.addAll(poetryComment);
                    adp.notifyDataSetChanged();
                }
            }

            @Override
            public void OnFailure(String errorMsg) {
            }
        });

    }

    /**
     * Looks up the screen views, inflates the header and sets listeners; it must run before
     * getData, and input must be set before the closing iniit call.
     */
    private void initView() {
        resources = getResources();
        commentListView = (PullToRefreshListView) findViewById(R.id.commentListView);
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
        view = getLayoutInflater().inflate(R.layout.category_yipingitem, null);
        txtZong = (TextView) view.findViewById(R.id.ttZong);
        // Hides linLayout and shows the top, re_one and viewXian parts so the inflated item serves
        // as the thread header.
        view.findViewById(R.id.linLayout).setVisibility(View.GONE);
        view.findViewById(R.id.top).setVisibility(View.VISIBLE);
        item_image = (RelativeLayout) view.findViewById(R.id.relHa);
        relHa = (RelativeLayout) view.findViewById(R.id.relHa);
        item_poem_content = (TextView) view.findViewById(R.id.item_poem_content);

        view.findViewById(R.id.re_one).setVisibility(View.VISIBLE);
        item_pic_name = (TextView) view.findViewById(R.id.item_pic_name);
        //默认文字 背景
        relHa = (RelativeLayout) view.findViewById(R.id.relHa);
        item_poem_name = (TextView) view.findViewById(R.id.item_poem_name);
        // Takes the characters at indices 2 and 3 of the my_comment string as the title; that
        // string needs at least four characters or substring throws.
        String substring = resources.getString(R.string.my_comment).substring(2, 4);

        textTitle.setText(substring);
        txtZong.setVisibility(View.VISIBLE);
        view.findViewById(R.id.viewXian).setVisibility(View.VISIBLE);
        imgReturn.setVisibility(View.VISIBLE);

        imgReturn.setOnClickListener(this);
        imgButSelect.setOnClickListener(this);
        commentEdiText.setOnClickListener(this);
        input = (InputMethodManager)
                editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Five-second cooldown ticking each second: onTick disables the send button and onFinish
        // enables it again. start() runs only after validation passes.
        mCountDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                imgButSelect.setClickable(false);
            }

            @Override
            public void onFinish() {
                imgButSelect.setClickable(true);
            }
        };

        // Opens the editor and keyboard as soon as the screen is built.
        iniit();
    }


    /**
     * Handles messages whose Bundle carries the server reply under "json"; an empty reply is
     * dropped before msg.what is read.
     */
    @Override
    public void handleMsg(Message msg) {
        Bundle bundle = msg.getData();
        String json = bundle.getString("json");
        Log.i("II", "pinglun--" + json);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        int what = msg.what;

        switch (what) {
            // Message code 200 only shows the network error toast.
            case 200:
                ToastTools.showToast(this, "网络出错");
                break;
            // Codes 240 and 232 are handled the same way: on JSON status 200 the editor is reset,
            // the keyboard hidden, reply mode cleared and the comments fetched again.
            case 240:
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (JsonTools.intStatus(this, json) == 200) {
                    editText.setText("");
                    editText.setHint("在此处添加评论...");
                    if (input != null) {
                        input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    imageBeiJing.setVisibility(View.GONE);
                    relVisible.setVisibility(View.VISIBLE);
                    ToastTools.showToast(this, resources.getString(R.string.fasongsuccess));
                    bool = false;
                    askNewData(1);
                }
                break;
            case 232:
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (JsonTools.intStatus(this, json) == 200) {
                    editText.setText("");
                    editText.setHint("在此处添加评论...");
                    if (input != null) {
                        input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    imageBeiJing.setVisibility(View.GONE);
                    relVisible.setVisibility(View.VISIBLE);
                    ToastTools.showToast(this, resources.getString(R.string.fasongsuccess));
                    askNewData(1);
                    bool = false;
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgReturn:
                finish();
                break;
            case R.id.commentEdiText:
                iniit();
                break;
            // Send path. Users with starlevel 0 must have a phone bound, either in the login data
            // or in the saved "phone" value, before any text check runs; other users skip that
            // gate and the word blocklist.
            case R.id.imgButSelect:
                String comment = editText.getText().toString();
                //获取用户登录信息
                String login_data = SharedPrefrenceTools.getLoginData(this);
                int starlevel = JsonTools.user(this, login_data).getStarlevel();
                if (starlevel == 0) {
                    String PhoneNumber = JsonTools.user(this, login_data).getRegisterPhoneNumber();
                    String phone = SharedPrefrenceTools.getStringSP(this, "phone");
                    if (TextUtils.isEmpty(PhoneNumber) && TextUtils.isEmpty(phone)) {
                        ShowDialogTools.showBindPhone(this, resources.getString(R.string.app_bindphone_writecomment));
                    } else {

                        // Text that is only whitespace counts as empty.
                        if (editText.getText().toString().trim().length() <= 0) {
                            ToastTools.showToast(this, resources.getString(R.string.plinputpingcontent));
                            return;
                        }
                        // matches tests the whole text, so "123" is rejected but "a123" is not.
                        if (comment.matches("[0-9]+")) {
                            ToastTools.showToast(this, "不能输入数字");
                            return;
                        }

                        // Rejects text shaped like a handle: a letter, then 5 to 19 letters,
                        // digits, '-' or '_'. "abc123" (a plus 5) is blocked; "hello" (h plus 4)
                        // passes.
                        if (comment.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")) {
                            ToastTools.showToast(this, "不能输入微信号");
                            return;
                        }

                        if (comment.matches("[1-9][0-9]{4,14}")) {
                            ToastTools.showToast(this, "不能输入QQ号码");
                            return;
                        }

                        if (comment.matches("/\\d{11}/g")) {
                            ToastTools.showToast(this, "不能输入手机号码");
                            return;
                        }

                        // Exact, case-sensitive whole-text matches only; the same words inside a
                        // longer comment pass.
                        if (comment.equals("qq") || comment.equals("微信") || comment.equals("Q") || comment.equals("QQ")
                                || comment.equals("V") || comment.equals("q") || comment.equals("v") || comment.equals("邮箱")
                                || comment.equals("球球") || comment.equals("Vv") || comment.equals("vV") || comment.equals("qQ")
                                || comment.equals("VX") || comment.equals("Vx") || comment.equals("vX") || comment.equals("vx")) {
                            ToastTools.showToast(this, "不能输入微信QQ邮箱");
                            return;
                        }
                        //无网络
                        if (!HttpTools.isHasNet(this)) {
                            ToastTools.showToast(this, resources.getString(R.string.app_request_nonet));
                            return;
                        }
                        // Cooldown and dialog start only after every check passes; the send
                        // callbacks dismiss the dialog.
                        mCountDownTimer.start();
                        dialog = new ProgressDialog(this);
                        dialog.setMessage(resources.getString(R.string.fasonging));
                        dialog.show();

                        // bool picks the endpoint: false posts a new comment, true a reply.
                        if (bool == false) {
                            askComment();
                        } else {
                            askCommentnew();
                        }
                    }
                } else {
                    // Same checks as above without the phone gate or the word blocklist, and with
                    // the digit and handle checks in the other order.
                    if (editText.getText().toString().trim().length() <= 0) {
                        ToastTools.showToast(this, resources.getString(R.string.plinputpingcontent));
                        return;
                    }
                    if (comment.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")) {
                        ToastTools.showToast(this, "不能输入微信号");
                        return;
                    }
                    if (comment.matches("[0-9]+")) {
                        ToastTools.showToast(this, "不能输入数字");
                        return;
                    }
                    if (comment.matches("[1-9][0-9]{4,14}")) {
                        ToastTools.showToast(this, "不能输入QQ号码");
                        return;
                    }


                    if (comment.matches("/\\d{11}/g")) {
                        ToastTools.showToast(this, "不能输入手机号码");
                        return;
                    }
                    //无网络
                    if (!HttpTools.isHasNet(this)) {
                        ToastTools.showToast(this, resources.getString(R.string.app_request_nonet));
                        return;
                    }
                    mCountDownTimer.start();
                    dialog = new ProgressDialog(this);
                    dialog.setMessage(resources.getString(R.string.fasonging));
                    dialog.show();
                    if (bool == false) {
                        askComment();
                    } else {
                        askCommentnew();
                    }
                }
                break;
            // Tapping the dim overlay hides the keyboard and overlay but leaves editRelativ
            // visible, so Back still closes the editor.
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
     * Builds a reply request: yuyan is "2" for the "fz" language setting and "1" otherwise, and id
     * comes from SharedPrefrenceTools.getplid rather than the item id.
     */
    private void askCommentnew() {
        HashMap<String, Object> map = new HashMap<>();
        String accessToken = SharedPrefrenceTools.getToken(this);
        map.put("accessToken", accessToken);
        String language = SharedPrefrenceTools.getStringSP(this, "language");
        if (language.equals("fz")) {//繁体
            map.put("yuyan", "2");
        } else {
            map.put("yuyan", "1");
        }
        // The server gets the untrimmed text; only the text given to checkText is trimmed.
        map.put("content", editText.getText().toString());
        map.put("id", SharedPrefrenceTools.getplid(this)+"");
        // The request is sent only if checkText calls back with success. When the error branch
        // runs, checkText shows the error and the progress dialog is closed.
        UtilsKt.checkText(this, editText.getText().toString().trim(), () -> {
            getDATAHF(this ,map, Constant.YIPING_HF);
            return null;
        }, error -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            return null;
        });

    }

    /**
     * Posts the reply; on status "200" it leaves reply mode, clears list and reloads. A non-200
     * status only closes the dialog, keeping the text and reply mode for another try.
     */
    private void getDATAHF(final YipingCommentAty aty, HashMap<String, Object> map, String url) {
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String result) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                String status = GsonUtil.getJsonFromKey(result, "status");
                if (status.equals("200")) {
                    ToastTools.showToast(YipingCommentAty.this, "评论成功");
                    bool = false;
                    if (list.size() > 0) {
                        list.clear();
                    }
                    askNewData(1);
                }
            }

            @Override
            public void OnFailure(String errorMsg) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastTools.showToast(YipingCommentAty.this, "网络出错");
            }
        });
    }

    /**
     * Allows at most ten top-level comments per user, counted over the comments in list, then
     * posts after checkText. E.g. with 10 of the user's comments loaded, commentCountByMe is 10,
     * which is over 9, so the send stops and the dialog closes.
     */
    private void askComment() {
        commentCountByMe = 0;
        for (int i = 0; i < list.size(); i++) {
            // Only the first user of each comment is compared with the signed-in userId; replies
            // are not counted.
            if (list.get(i).getUser().get(0).getUserId() == userId) {
                commentCountByMe++;
            }
        }
        if (commentCountByMe > 9) {
            ToastTools.showToast(this, "最多只能评论10条");
            if (dialog != null) {
                dialog.dismiss();
            }
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        String accessToken = SharedPrefrenceTools.getToken(this);
        map.put("accessToken", accessToken);
        String language = SharedPrefrenceTools.getStringSP(this, "language");
        if (language.equals("fz")) {//繁体
            map.put("yuyan", "2");
        } else {
            map.put("yuyan", "1");
        }
        map.put("content", editText.getText().toString());
        map.put("id", srid + "");
        // Unlike askCommentnew, checkText receives the untrimmed text here.
        UtilsKt.checkText(this, editText.getText().toString(), ()->{
            getDATAPL(this, map,Constant.YIPING_PL);
            return null;
        }, error ->{
            if (dialog != null) {
                dialog.dismiss();
            }
            return null;
        });
    }

    /**
     * Posts the new comment; on status "200" it clears list and reloads. bool is not touched,
     * since this path only runs when it is already false.
     */
    private void getDATAPL(final YipingCommentAty aty,HashMap<String, Object> map, String url) {
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String result) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                String status = GsonUtil.getJsonFromKey(result, "status");
                if (status.equals("200")) {
                    ToastTools.showToast(YipingCommentAty.this, "评论成功");
                    if (list.size() > 0) {
                        list.clear();
                    }
                    askNewData(1);
                }
            }

            @Override
            public void OnFailure(String errorMsg) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastTools.showToast(YipingCommentAty.this, "网络出错");
            }
        });
    }


    /**
     * Opens the editor: shows the overlay, hides relVisible, forces the keyboard up and focuses
     * editText. input must already be set, since it is used without a null check.
     */
    private void iniit() {
        imageBeiJing.setVisibility(View.VISIBLE);
        relVisible.setVisibility(View.GONE);
        editRelativ.setVisibility(View.VISIBLE);
        input.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        input.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        editText.requestFocus();
        editText.requestFocusFromTouch();
    }

    /**
     * Back first closes an open editor, leaves reply mode and hides the keyboard, and consumes the
     * press; only a Back with the editor hidden finishes the screen.
     */
    @Override
    public void onBackPressed() {
        if (editRelativ.isShown()) {
            relVisible.setVisibility(View.VISIBLE);
            editRelativ.setVisibility(View.GONE);
            imageBeiJing.setVisibility(View.GONE);
            bool = false;
            if (input != null) {
                input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
            return;
        }

        finish();
    }


    /**
     * Adapter callback: opens the editor in reply mode, so the next send goes through
     * askCommentnew.
     */
    @Override
    public void onCommentRe() {
        iniit();
        bool = true;
    }
}

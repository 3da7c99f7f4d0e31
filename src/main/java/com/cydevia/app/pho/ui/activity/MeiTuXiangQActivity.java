/*
 * Shows one work, fetched by the id passed in the Intent, as a single row in a list, and lets the
 * user read and post comments on it in a bottom sheet. When login data exists, initView loads the
 * work through askData and builds the sheet once with showSheetDialog. Tapping the row's comment
 * action stores the work in bean1, opens the sheet and loads its comments through askNewData and
 * getPLXQ. Sending runs initDataPL's checks, then askComment posts a new comment or askCommentnew
 * posts a reply, depending on bool. Both success paths reset the reply state and reload the
 * comments.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.CommentAdp;
import com.cydevia.app.pho.ui.adapter.WorksAdp;
import com.cydevia.app.pho.ui.adapter.XingPinLunAdapter;
import com.cydevia.app.pho.ui.beans.BooleanBean;
import com.cydevia.app.pho.ui.beans.MeiNewWorksBean;
import com.cydevia.app.pho.ui.beans.NewWorksBean;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.beans.XxPingLunListBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ShowDialogTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.zackratos.ultimatebar.UltimateBar;

/*
* 美图详情
* */
public class MeiTuXiangQActivity extends BaseAty implements View.OnClickListener, CommentAdp.onCommentRefresh {

    private ImageView btn_back;

    private String token;

    /**
     * Both values come from the Intent extras "ids" and "datatime"; ids is sent as the "id" of the
     * work in askData.
     */
    private String ids, datatime;

    /**
     * list, listIsPraise and listIsCollect are parallel lists handed to WorksAdp, and each
     * successful detail load appends one entry to each so their indexes stay aligned.
     */
    private List<NewWorksBean> list;
    private ListView lv;
    private WorksAdp adapter;
    private Dialog dialog;
    private List<BooleanBean> listIsPraise;
    private List<BooleanBean> listIsCollect;

    /**
     * Backs the expandable comment list and is shared by reference with adp, so it is changed in
     * place and followed by adp.notifyDataSetChanged() rather than reassigned.
     */
    private List<XxPingLunListBean.DataBean.ProductionCommentBean> listCommentBean;
    private XingPinLunAdapter adp;

    private BottomSheetBehavior mDialogBehavior;
    private BottomSheetDialog bottomSheetDialog;
    private EditText editText;
    private TextView pl_shuliang;
    /**
     * Started in initDataPL just before a send, so the send button stays unclickable for about
     * five seconds afterwards.
     */
    private CountDownTimer mCountDownTimer;
    private Resources resources;
    private InputMethodManager input;
    /**
     * dialog1 is the progress dialog shown while a comment is being sent; the getDATAPL callbacks
     * or handleMsg close it.
     */
    private ProgressDialog dialog1, dialog2;
    private int userId;
    /**
     * false sends a new top-level comment through askComment, and true sends a reply through
     * askCommentnew. Group and child clicks and onCommentRe set it; a successful send or a fresh
     * tap on the work clears it.
     */
    private boolean bool;
    private int xbposition;
    private int commentCount;
    private ExpandableListView mLv;
    /**
     * The work whose comments are shown, set by the row's click listener. askComment and
     * askCommentnew read its id, so a send needs this to be set first.
     */
    private NewWorksBean bean1;
    private int pinglun_id;//user id of the reply being answered
    private String pinglun_name;
    private int userCommentCount = 0;
    /**
     * Used only by getPLXQ in this class, with 80-second connect and read timeouts.
     */
    private final OkHttpClient client = new OkHttpClient().newBuilder()
            .connectTimeout(80000, TimeUnit.MILLISECONDS)
            .readTimeout(80000, TimeUnit.MILLISECONDS)
            .build();
    /**
     * Group clicks set 0 and child clicks set 1; when it is 1, askCommentnew also sends useridtwo
     * and usernametwo.
     */
    private int fuifupl = 0; //1为内部的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mon_rank_details);
        // Tints the status bar with the biaotilv colour before the title is set and the views are
        // wired.
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this,R.color.biaotilv));
        ((TextView) findViewById(R.id.textTitle)).setText("详情");
        initView();
    }

    private void initView() {
        // The loading dialog is shown before any request and is closed by the detail or comment
        // callbacks.
        dialog = DialogFactoryTools.createProDialog(MeiTuXiangQActivity.this, "正在加载...　");
        dialog.show();
        lv = findViewById(R.id.list);
        list = new ArrayList<>();
        listIsPraise = new ArrayList<>();
        listIsCollect = new ArrayList<>();
        btn_back = findViewById(R.id.imgReturn);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setOnClickListener(this);
        Intent intent=getIntent();
        // Without stored login data the activity opens the login screen and finishes, and askData
        // and showSheetDialog are never called, so editText, adp and bottomSheetDialog stay null.
        if (TextUtils.isEmpty(SharedPrefrenceTools.getLoginData(this))) {
            startActivity(new Intent(this, Login_And_RegAty.class));
            finish();
        } else {
            userId = JsonTools.user(this, SharedPrefrenceTools.getLoginData(this)).getUserId();
            ids = intent.getStringExtra("ids");
            datatime = intent.getStringExtra("datatime");
            askData();
            // The comment sheet is then built once, while xbposition is still 0; a later tap on
            // the work only shows it and reloads its comments.
            resources = getResources();
            //初始化评论能评论
            showSheetDialog(xbposition);
        }
    }

    /**
     * Reloads the comments of the given work by passing its id to getPLXQ with
     * Constant.PINGLUN_XQ; it runs when the sheet opens and after each successful send.
     */
    public void askNewData(int position, NewWorksBean bean) {
        HashMap<String, String> map = new HashMap<>();
        map.put("accessToken", SharedPrefrenceTools.getToken(this));
        map.put("Captionid", bean.getId() + "");
        getPLXQ(map, Constant.PINGLUN_XQ, bean.getId() + "");
    }
    /**
     * Posts accessToken and Captionid as a form to the url with OkHttp. The callbacks run on an
     * OkHttp background thread, so all view changes go through handler.post.
     */
    private void getPLXQ(HashMap<String, String> datas, String url, final String id) {
        FormBody formBody = new FormBody.Builder()
                .add("accessToken", SharedPrefrenceTools.getToken(MeiTuXiangQActivity.this))
                .add("Captionid", id)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ToastTools.showToast(MeiTuXiangQActivity.this, getString(R.string.app_request_nonet));
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body can be read only once. It is parsed only for a 2xx reply, and both a
                // non-2xx reply and a JsonSyntaxException leave parsed null.
                final String body = response.body().string();
                XxPingLunListBean parsed = null;
                try {
                    if (response.isSuccessful()) {
                        parsed = new Gson().fromJson(body, XxPingLunListBean.class);
                    }
                } catch (JsonSyntaxException e) {
                    parsed = null;
                }
                final XxPingLunListBean upLoadBean = parsed;
                // The loading dialog is closed whether or not the body parsed, so it does not stay
                // up after any reply.
                if (dialog != null) {//关闭正在加载
                    dialog.dismiss();
                }
                // A body that does not parse leaves the comment list as it was.
                if (upLoadBean == null) return;
                new Thread() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Old comments are cleared first, so a reload replaces the list
                                // instead of appending to it. If the new list is null or empty the
                                // code returns after clearing, and the count text keeps its
                                // previous value.
                                if (listCommentBean.size() > 0){
                                    listCommentBean.clear();
                                    adp.notifyDataSetChanged();
                                }
                                List<XxPingLunListBean.DataBean.ProductionCommentBean> item = upLoadBean.getData().getProductionComment();
                                if (item == null || item.size()<=0)return;
                                // The count covers top-level comments only: two comments with five
                                // replies between them show a count of 2.
                                pl_shuliang.setText("共"+item.size()+"条评论");
                                listCommentBean.addAll(item);
                                adp.notifyDataSetChanged();
                                // Every group is expanded, so replies are visible without tapping;
                                // group taps are consumed below, so the user cannot collapse them.
                                for (int i = 0; i < listCommentBean.size(); i++) {
                                    mLv.expandGroup(i);
                                }
                            }
                        });
                    }
                }.start();
            }
        });
    }
    /**
     * Inflates the sheet layout and wires the send button, the close icon, taps on comments and
     * replies, and the sheet's size and hide behaviour. It runs once from initView.
     */
    private void showSheetDialog(int position) {
        View view = View.inflate(getApplicationContext(), R.layout.dialog_bottomsheet,null);
        final Button imgButSelect2 = (Button) view.findViewById(R.id.imgButSelect);
        editText = (EditText) view.findViewById(R.id.editText);
        // 5000 ms in total with a tick every 1000 ms. onTick keeps the button disabled on each
        // tick, and onFinish re-enables it.
        mCountDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                imgButSelect2.setClickable(false);
            }

            @Override
            public void onFinish() {
                imgButSelect2.setClickable(true);
            }
        };

        RoundImageView image = (RoundImageView) view.findViewById(R.id.fabu_ping_img);
        // The user's own avatar: head is joined to Constant.URL_BASE when it is non-empty and not
        // "/", otherwise thirdHead is loaded as a complete URL.
        String stringHead=JsonTools.otherUserInfor(MeiTuXiangQActivity.this,SharedPrefrenceTools.getLoginData(MeiTuXiangQActivity.this)).getHead();
        String stringHead2=JsonTools.otherUserInfor(MeiTuXiangQActivity.this,SharedPrefrenceTools.getLoginData(MeiTuXiangQActivity.this)).getThirdHead();
        if (!TextUtils.isEmpty(stringHead)&&!stringHead.equals("/")){
            LoadImage.LoadPic(Constant.URL_BASE+stringHead,image,false);
        }else {
            LoadImage.LoadPic(stringHead2,image,false);
        }
        pl_shuliang=(TextView) view.findViewById(R.id.pl_shuliang);
        //展现评论
        input = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        mLv = (ExpandableListView) view.findViewById(R.id.commentListView);
        imgButSelect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDataPL();
            }
        });
        ImageView imageView = (ImageView) view.findViewById(R.id.dialog_bottomsheet_iv_close);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting the state to collapsed before the next show() keeps the sheet from
                // reopening hidden, and clearing the list keeps another work's comments from
                // showing.
                bottomSheetDialog.dismiss();
                mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                listCommentBean.clear();
                adp.notifyDataSetChanged();
                pl_shuliang.setText("共0条评论");
            }
        });
        listCommentBean = new ArrayList<>();
        adp = new XingPinLunAdapter(getApplicationContext(),listCommentBean);
        mLv.setAdapter(adp);
        mLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // saveComment stores this comment's username and id. getCommentName reads the name
                // back for the hint, and askCommentnew sends the stored id as "id".
                SharedPrefrenceTools.saveComment(getApplicationContext(),listCommentBean.get(groupPosition).getUsername(),listCommentBean.get(groupPosition).getId());
                editText.setHint("回复："+SharedPrefrenceTools.getCommentName(getApplicationContext()));
                bool = true;
                fuifupl = 0;
                // Returning true consumes the tap, so the group is neither collapsed nor expanded
                // by it.
                return true;
            }
        });

        mLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The replying user's name is saved but the parent group's comment id is kept, so
                // a reply to a reply is still posted under the top-level comment. The user being
                // answered goes into pinglun_id and pinglun_name.
                SharedPrefrenceTools.saveComment(getApplicationContext(),listCommentBean.get(groupPosition).getHuifu().get(childPosition).getUsername(),listCommentBean.get(groupPosition).getId());
                pinglun_name = listCommentBean.get(groupPosition).getHuifu().get(childPosition).getUsername();
                pinglun_id = listCommentBean.get(groupPosition).getHuifu().get(childPosition).getUserid();
                editText.setHint("回复："+SharedPrefrenceTools.getCommentName(getApplicationContext()));
                bool = true;
                fuifupl = 1;
                // Returning false lets the list's default child-click handling continue.
                return false;
            }
        });

        bottomSheetDialog = new BottomSheetDialog(this, R.style.dialog);
        bottomSheetDialog.setContentView(view);
        // BottomSheetBehavior.from needs the view's parent sheet container, which exists only
        // after setContentView above, so this order is required.
        mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        // The peek height is set to the full screen height, so the sheet opens at full height.
        mDialogBehavior.setPeekHeight(getWindowHeight());
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Swiping the sheet away does the same clean-up as the close icon.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetDialog.dismiss();
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    listCommentBean.clear();
                    adp.notifyDataSetChanged();
                    pl_shuliang.setText("共0条评论");
                }
            }
            @Override
            public void onSlide(View bottomSheet, float slideOffset) { }
        });
    }

    /*底部弹出全屏*/
    private int getWindowHeight() {
        // Returns the display height in pixels, for example 1920 on a 1080×1920 screen.
        Resources res = this.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * Checks the typed text and, if it passes, starts the send. Users with star level 0 must have
     * a phone, either in their user data or in the "phone" preference, or a bind-phone dialog is
     * shown. Other levels skip that check. The first matching check shows its toast and stops the
     * send.
     */
    private void initDataPL() {
        String pingLunContent = editText.getText().toString();
        String stringSessionId = SharedPrefrenceTools.getLoginData(this);
        if (JsonTools.user(this, stringSessionId).getStarlevel() == 0) {
            String phone = JsonTools.user(this, stringSessionId).getRegisterPhoneNumber();
            String getPhone = SharedPrefrenceTools.getStringSP(this, "phone");
            if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(getPhone)) {
                ShowDialogTools.showBindPhone(this, resources.getString(R.string.app_bindphone_writecomment));
            } else {
                if (editText.getText().toString().trim().length() > 0) {
                    // Traced: "12345" stops at the digits-only check; "abcdef" (a letter followed
                    // by five more characters) stops at the account-id pattern; "very good" stops
                    // at the sensitive-word check because it contains "v"; "hello" passes every
                    // check.
                    if (pingLunContent.matches("[0-9]+")){
                        ToastTools.showToast(this, "不能输入数字");
                    }else if (pingLunContent.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")){
                        ToastTools.showToast(this, "不能输入微信号");
                    }else if(pingLunContent.matches("[1-9][0-9]{4,14}")){
                        ToastTools.showToast(this, "不能输入QQ号码");
                    }else if (pingLunContent.matches("/\\d{11}/g")){
                        ToastTools.showToast(this, "不能输入手机号码");
                    }else if (pingLunContent.equals("qq")||pingLunContent.equals("微信")||pingLunContent.equals("Q")||pingLunContent.equals("QQ")||pingLunContent.equals("V")||pingLunContent.equals("q")||pingLunContent.equals("v")||pingLunContent.equals("邮箱")||pingLunContent.equals("球球")||pingLunContent.equals("Vv")||pingLunContent.equals("vV")||pingLunContent.equals("qQ")||pingLunContent.equals("VX")||pingLunContent.equals("Vx")||pingLunContent.equals("vX")||pingLunContent.equals("vx")){
                        ToastTools.showToast(this, "不能输入微信QQ邮箱");
                    }else if (pingLunContent.contains("微信")||pingLunContent.contains("v")||pingLunContent.contains("V")||pingLunContent.contains("weixin")||pingLunContent.contains("加v")||pingLunContent.contains("Q")||pingLunContent.contains("q")){
                        ToastTools.showToast(this, "不能包括敏感词汇");
                    }else if (pingLunContent.contains("1")||pingLunContent.contains("2")||pingLunContent.contains("3")||pingLunContent.contains("4")||pingLunContent.contains("5")||pingLunContent.contains("6")||pingLunContent.contains("7")||pingLunContent.contains("8")||pingLunContent.contains("9")||pingLunContent.contains("0")){
                        ToastTools.showToast(this, "不能输入微信QQ邮箱");
                    } else if (!HttpTools.isHasNet(this)) {
                        ToastTools.showToast(this, resources.getString(R.string.app_request_nonet));
                    } else {
                        // The timer and progress dialog start before the request, and bool chooses
                        // between a new comment and a reply.
                        mCountDownTimer.start();
                        dialog1 = new ProgressDialog(this);
                        dialog1.setMessage(resources.getString(R.string.fasonging));
                        dialog1.show();
                        if (!bool) {
                            askComment(xbposition);
                        } else {
                            askCommentnew(xbposition);
                        }
                    }
                } else {
                    ToastTools.showToast(this, resources.getString(R.string.plinputpingcontent));
                }
            }
        } else {
            // Same checks as above, with no phone requirement and no exact-word list, and with the
            // account-id pattern tested before the digits-only one.
            if (editText.getText().toString().trim().length() > 0) {
                if (pingLunContent.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")){
                    ToastTools.showToast(this, "不能输入微信号");
                }else if (pingLunContent.matches("[0-9]+")){
                    ToastTools.showToast(this, "不能输入数字");
                }else if(pingLunContent.matches("[1-9][0-9]{4,14}")){
                    ToastTools.showToast(this, "不能输入QQ号码");
                }else if (pingLunContent.matches("/\\d{11}/g")){
                    ToastTools.showToast(this, "不能输入手机号码");
                }else if (pingLunContent.contains("微信")||pingLunContent.contains("v")||pingLunContent.contains("V")||pingLunContent.contains("weixin")||pingLunContent.contains("加v")||pingLunContent.contains("Q")||pingLunContent.contains("q")){
                    ToastTools.showToast(this, "不能包括敏感词汇");
                }else if (pingLunContent.contains("1")||pingLunContent.contains("2")||pingLunContent.contains("3")||pingLunContent.contains("4")||pingLunContent.contains("5")||pingLunContent.contains("6")||pingLunContent.contains("7")||pingLunContent.contains("8")||pingLunContent.contains("9")||pingLunContent.contains("0")){
                    ToastTools.showToast(this, "不能输入微信QQ邮箱");
                } else if (!HttpTools.isHasNet(this)) {
                    ToastTools.showToast(this, resources.getString(R.string.app_request_nonet));
                } else {
                    mCountDownTimer.start();
                    dialog1 = new ProgressDialog(this);
                    dialog1.setMessage(resources.getString(R.string.fasonging));
                    dialog1.show();
                    if (!bool) {
                        askComment(xbposition);
                    } else {
                        askCommentnew(xbposition);
                    }
                }
            } else {
                ToastTools.showToast(this, resources.getString(R.string.plinputpingcontent));
            }
        }
    }

    /**
     * Sends a reply through getData with request code 240, so the reply arrives in handleMsg
     * rather than in a callback here. The position parameter is passed along unchanged.
     */
    private void askCommentnew(final int position) {
        UserBean user = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this));
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("accessToken", SharedPrefrenceTools.getToken(this));
        paramsMap.put("content", editText.getText().toString());
        paramsMap.put("Captionid", bean1.getId() + "");
        paramsMap.put("userid", userId + "");
        paramsMap.put("name", user.getName());
        paramsMap.put("password", user.getHead()); //存储头像
        // When the "language" preference is "fz" the request sends yuyan "2"; any other value
        // sends "1".
        if (SharedPrefrenceTools.getStringSP(this, "language").equals("fz")) {
            paramsMap.put("yuyan", "2");
        } else {
            paramsMap.put("yuyan", "1");
        }
        // The comment id stored by saveComment, which is the top-level comment being answered.
        paramsMap.put("id", SharedPrefrenceTools.getCommentUserId(this) + "");//被评论id
        if (fuifupl == 1) {
            paramsMap.put("useridtwo", pinglun_id+"");//被恢复评论id
            paramsMap.put("usernametwo", pinglun_name);//被恢复评论name
        }
        getData("POST", 240, Constant.URL_SEND_CAPTION_COM2, paramsMap);
    }

    /**
     * Sends a new top-level comment after counting the user's own comments in the loaded list. For
     * example, 10 own comments gives a count of 10, which is over 9, so the send is refused; 9 own
     * comments is allowed.
     */
    private void askComment(final int position) {
        UserBean user = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this));
        userCommentCount = 0;
        for (int i = 0; i < listCommentBean.size(); i++) {
            if (listCommentBean.get(i).getPluu() != null && listCommentBean.get(i).getPluu().getUserId() == userId) {
                userCommentCount++;
            }
        }
        if (userCommentCount > 9) {
            ToastTools.showToast(this, "最多只能评论10条");
            if (dialog1 != null) {
                dialog1.dismiss();
            }
        } else {
            Map<String, Object> paramsMap = new HashMap<>();
            // Here "id" is the current user's id, whereas in askCommentnew it is the id of the
            // comment being answered.
            paramsMap.put("id", userId + "");
            paramsMap.put("name", user.getName());
            paramsMap.put("Captionid", bean1.getId() + "");
            paramsMap.put("accessToken", SharedPrefrenceTools.getToken(this));
            paramsMap.put("password", user.getHead()); //存储头像
            paramsMap.put("content", editText.getText().toString());
            if (SharedPrefrenceTools.getStringSP(this, "language").equals("fz")) {
                paramsMap.put("yuyan", "2");
            } else {
                paramsMap.put("yuyan", "1");
            }
            getDATAPL(this, paramsMap, Constant.URL_SEND_CAPTION, position);
        }
    }
    /*评论Net*/
    private void getDATAPL(Context mContext, Map<String, Object> paramsMap, String url, final int position) {
        // Posts the new comment through RetrofitHelper. Only a status of "200" clears the input,
        // hides the keyboard, resets the hint and reply mode, and reloads the comments. Other
        // statuses and failures only close the progress dialog, so the typed text is kept for
        // another try.
        RetrofitHelper.getInstance().postReturnString(url, paramsMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String body) {
                if (dialog1 != null) {
                    dialog1.dismiss();
                }
                if (GsonUtil.getJsonFromKey(body, "status").equals("200")) {
                    editText.setText("");
                    if (input != null) {
                        input.hideSoftInputFromWindow(editText.getWindowToken(),
                                0);
                    }
                    editText.setHint("在此处添加评论...");
                    ToastTools.showToast(MeiTuXiangQActivity.this.getApplication(), resources.getString(R.string.fasongsuccess));
                    bool = false;
                    askNewData(position, bean1);
                }
            }

            @Override
            public void OnFailure(String error) {
                if (dialog1 != null) {
                    dialog1.dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled; its click finishes the activity.
        switch (v.getId()) {
            case R.id.imgReturn:
                this.finish();
                break;
        }
    }

    @Override
    public void handleMsg(Message msg) {
        if (dialog != null) {//关闭正在加载
            dialog.dismiss();
        }
        if (dialog1 != null && msg.what == TAG_ERROES) {
            dialog1.dismiss();
        }
        Bundle b = msg.getData();
        String string = b.getString("json");
        Log.i("II", "我收藏--" + string);
        // 240 is the request code used by askCommentnew; other messages only close the loading
        // dialog, and a failed reply (TAG_ERROES) its sending dialog above.
        if (msg.what == 240) {
            if (dialog1 != null) {
                dialog1.dismiss();
            }
            // Only status 200 is handled. Any other status leaves the typed text and reply mode in
            // place.
            int status = JsonTools.intStatus(this, string);
            switch (status) {
                case 200:
                    editText.setText("");
                    editText.setHint("在此处添加评论...");
                    if (input != null) {
                        input.hideSoftInputFromWindow(editText.getWindowToken(),
                                0);
                    }
                    ToastTools.showToast(this, resources.getString(R.string.fasongsuccess));
                    bool = false;
                    askNewData(xbposition, bean1);
                    break;
            }
        }
    }

    /*获取数据*/
    public void askData() {
        // Sends the token when logged in, otherwise a fixed literal token, together with ids as
        // the work's "id".
        HashMap<String, Object> pageInfo = new HashMap<>();
        if (SharedPrefrenceTools.getBolLogin(this)) {
            pageInfo.put("accessToken", SharedPrefrenceTools.getToken(this));
        } else {
            pageInfo.put("accessToken", "101010101010");
        }
        pageInfo.put("id", ids);
        initXQList(this, pageInfo, Constant.MEITU_XQ_LIST);
    }
    /*获取详情*/
    private void initXQList(MeiTuXiangQActivity mContext, HashMap<String, Object> pageInfo, String url) {
        // On status "200" the reply becomes one NewWorksBean from the production fields plus the
        // first elements of dianZan and shouCang, which must each hold at least one entry. "201"
        // shows the deleted-work dialog, and any other status only closes the loading dialog.
        RetrofitHelper.getInstance().postReturnString(url, pageInfo, new ICallBack<String>() {
            @Override
            public void OnSuccess(String body) {
                if (GsonUtil.getJsonFromKey(body, "status").equals("200")) {
                    if (dialog != null) {//关闭正在加载
                        dialog.dismiss();
                    }
                    MeiNewWorksBean allData = GsonUtil.getBeanFromJson(body, MeiNewWorksBean.class);
                    MeiNewWorksBean.DataBean data = allData.getData();
                    MeiNewWorksBean.DataBean.ProductionBean bean = data.getProduction();
                    list.add(new NewWorksBean(bean.getAcrostClass(), bean.getAudioAddress(), bean.getContent(), bean.getContentcht(),
                            bean.getCreateDateTime(), bean.getImageAddress(), bean.getPoemImage(), bean.getPoemStarlevel(),
                            bean.getThirdHead(), bean.getUserOneName(), bean.getUserTwoName(),
                            bean.getAutumn(), bean.getBackgroundImage(), bean.getBackgroundPicture(), bean.getCaptionCommentID(), bean.getCaptiontypeId(),
                            bean.getCommentCount(), bean.getDingzhishi(), bean.getFestival(), bean.getId(),
                            bean.getImageheight(), bean.getImagewidth(), bean.getPraiseCount(), bean.getQiu(), bean.getReadCount(), bean.getShareCount(), bean.getType(),
                            bean.getUseridone(), bean.getUseridtwo(), bean.getWorksCount(),
                            data.getDianZan().get(0), data.getShouCang().get(0)));
                    // Unset praise and collect flags are added so these lists stay the same length
                    // as list.
                    listIsPraise.add(new BooleanBean(false));
                    listIsCollect.add(new BooleanBean(false));

                    // A new WorksAdp is created and set on each successful load.
                    adapter = new WorksAdp(list, MeiTuXiangQActivity.this, 4, listIsPraise, listIsCollect);
                    lv.setAdapter(adapter);

                    adapter.setOnItemClickListener(new WorksAdp.OnItemClickListener2() {
                        @Override
                        public void onClick(int position, NewWorksBean bean, int commentCount) {
                            xbposition = position;
                            MeiTuXiangQActivity.this.commentCount = commentCount;
                            bean1 = bean;
                            bool = false;
                            editText.setHint("在此处添加评论...");
                            //点击图片弹出评论列表dialog
                            if (bottomSheetDialog != null) {
                                // bottomSheetDialog is null only when initView redirected to
                                // login, and then no work is loaded, so this click cannot happen.
                                bottomSheetDialog.show();
                                //去评论
                                dialog.show();
                                askNewData(position,bean1);
                            }
                        }
                    });
                } else if (GsonUtil.getJsonFromKey(body, "status").equals("201")) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    //对应的诗句已被删除
                    initJianjie4();
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void OnFailure(String error) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastTools.showToast(MeiTuXiangQActivity.this, getString(R.string.app_request_nonet));
            }
        });
    }
    /*对应诗句已被删除*/
    private void initJianjie4() {
        // Builds a confirm-only dialog whose button closes it and finishes the activity. The local
        // dialog shadows the loading-dialog field.
        View view = LayoutInflater.from(this).inflate(R.layout.tupian_chichun_img_layout, null);
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Not cancelable, so back or an outside touch cannot close it; only the confirm button
        // can.
        dialog.setCancelable(false);
        TextView tvQued = (TextView) view.findViewById(R.id.qued);
        TextView titleJj = (TextView) view.findViewById(R.id.titlejj);
        titleJj.setText("对应诗作已删除");
        tvQued.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MeiTuXiangQActivity.this.finish();
            }
        });
        dialog.show();
    }

    /*CallBack*/
    @Override
    public void onCommentRe() {
            // CommentAdp callback that switches to reply mode using the stored comment name.
            // fuifupl is not changed, so its last value still decides whether useridtwo and
            // usernametwo are sent.
            editText.setHint("回复："+SharedPrefrenceTools.getCommentName(MeiTuXiangQActivity.this));
            bool=true;
    }

    @Override
    public void onCommentRe2() {
        // CommentAdp callback that returns to new-comment mode with the default hint.
        editText.setHint("在此处添加评论...");
        bool=false;
    }
}

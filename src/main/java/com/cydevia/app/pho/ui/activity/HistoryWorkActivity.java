/*
 * Shows the details of one work, fetched by the id in the launching intent, and lets the logged-in
 * user read and post comments on it in a bottom sheet. Detail and reply requests go through the
 * inherited getData, and their results come back to handleMsg keyed by a request code. New
 * top-level comments go through RetrofitHelper, and the comment list is reloaded with a direct
 * OkHttp call. The row's comment button stores the work in bean1 and opens the sheet, and group or
 * child taps switch the sheet into reply mode through bool and fuifupl. Every successful send
 * clears the input and reloads the comments.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.WorksAdp;
import com.cydevia.app.pho.ui.adapter.XingPinLunAdapter;
import com.cydevia.app.pho.ui.beans.BooleanBean;
import com.cydevia.app.pho.ui.beans.NewWorksBean;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.beans.XxPingLunListBean;
import com.cydevia.app.pho.ui.beans.gsonbean.ProductionData;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.Logger;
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

/**
 * Relies on BaseAty for getData, for the handler used in getPLXQ, and for passing request results
 * to handleMsg.
 */
public class HistoryWorkActivity extends BaseAty implements View.OnClickListener {
    private TextView pl_shuliang;
    private ImageView btn_back;//返回
    private ListView lv;
    /**
     * Rows for the list adapter. listIsPraise and listIsCollect hold one flag per row at the same
     * index, so handleMsg grows all three together.
     */
    private List<NewWorksBean> list;
    private List<BooleanBean> listIsPraise;
    private List<BooleanBean> listIsCollect;
    private Dialog dialog;
    private WorksAdp adapter;
    private String id;
    /**
     * Logged-in user's id, read in initView. It is sent as the sender id and also used to count
     * the user's own comments in askComment.
     */
    private int userId;
    /**
     * Row position of the work whose comments are open. The adapter's comment-button listener sets
     * it, and it starts at 0.
     */
    private int xbposition;
    /**
     * Top-level comments shown as groups in the sheet, with each group's children taken from
     * getHuifu(). getPLXQ replaces the contents, and closing the sheet empties them.
     */
    private List<XxPingLunListBean.DataBean.ProductionCommentBean> listCommentBean;
    private ExpandableListView mLv;
    private int userCommentCount = 0;//用户评论次数
    /**
     * Connect and read timeouts are 80 s each. This client is used only by the comment refresh in
     * getPLXQ.
     */
    private final OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(80000, TimeUnit.MILLISECONDS)
            .readTimeout(80000, TimeUnit.MILLISECONDS).build();
    /**
     * Progress dialog shown while a comment or reply is being sent. The send's success path,
     * failure path or refusal dismisses it.
     */
    private ProgressDialog dialog1;
    private EditText editText;
    private BottomSheetDialog bottomSheetDialog;
    private XingPinLunAdapter adp;
    private ProgressDialog dialog2;
    private CountDownTimer mCountDownTimer;
    private InputMethodManager input;
    private BottomSheetBehavior mDialogBehavior;
    private int commentCount;//评论数
    /**
     * Set to 0 when replying to a top-level comment and 1 when replying to a reply. Only 1 makes
     * askCommentnew attach a second user.
     */
    private int fuifupl = 0;
    /**
     * Name and user id of the reply author last tapped in the child list. They are sent only when
     * fuifupl is 1.
     */
    private String pinglun_name;
    private int pinglun_id;
    private Resources resources;
    /**
     * Work whose comments are open. It stays null until the first comment-button tap, and both
     * send paths and the refresh read its id.
     */
    private NewWorksBean bean1;
    /**
     * Routes initDataPL to askCommentnew when true or askComment when false. List taps set it, and
     * opening the sheet or a successful send clears it.
     */
    private boolean bool;//是否是评论的评论

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23 and up, the light status bar flag gives dark status icons. Older versions get
        // a colored bar instead.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.c_ed));
        }
        setContentView(R.layout.mon_rank_details);
        //设置状态栏颜色
        UltimateBar ultimateBar = new UltimateBar(this);
        // The bar is colored again after the content is set, on every API level.
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.c_ed));
        TextView textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.setText(getString(R.string.shi_detail));
        // Must follow setContentView because initView looks up views from this layout.
        initView();
    }


    private void initView() {
        // The loading dialog is dismissed by the 258 detail response, its network error or the
        // comment refresh, whichever comes first.
        dialog = DialogFactoryTools.createProDialog(this, getString(R.string.loading));
        dialog.show();
        lv = (ListView) findViewById(R.id.list);
        list = new ArrayList<>();
        listIsPraise = new ArrayList<>();
        listIsCollect = new ArrayList<>();
        btn_back = (ImageView) findViewById(R.id.imgReturn);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setOnClickListener(this);
        Intent it = getIntent();
        // Without stored login data, the user is sent to the login screen and this activity
        // finishes. The return skips the detail request and the sheet setup.
        if (!TextUtils.isEmpty(SharedPrefrenceTools.getLoginData(this))) {
            userId = JsonTools.user(this, SharedPrefrenceTools.getLoginData(this)).getUserId();
        } else {
            startActivity(new Intent(this, Login_And_RegAty.class));
            finish();
            return;
        }
        id = it.getStringExtra("id");
        // Asynchronous detail request. Its answer arrives in handleMsg under code 258, which
        // builds the row.
        askData();
        resources = this.getResources();
        // The sheet is built once here and shown later from the row's comment button. That way
        // editText, adp and mLv exist before any send or refresh touches them.
        showSheetDialog(xbposition);
    }

    private void showSheetDialog(final int position) {
        //将要弹出的Dialog
        View countView = View.inflate(getApplicationContext(), R.layout.dialog_bottomsheet, null);
        final Button imgButSelect = (Button) countView.findViewById(R.id.imgButSelect);
        editText = (EditText) countView.findViewById(R.id.editText);
        // Send throttle with a 5000 ms span and a tick every 1000 ms. initDataPL starts it only
        // after a text passes every check, so the send button stays unclickable during the
        // countdown until onFinish.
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
        RoundImageView imageView = (RoundImageView) countView.findViewById(R.id.fabu_ping_img);
        String loginData = SharedPrefrenceTools.getLoginData(this);
        UserBean userBean = JsonTools.otherUserInfor(HistoryWorkActivity.this, loginData);
        String head = userBean.getHead();
        String thirdHead = userBean.getThirdHead();
        // A head that is empty or just "/" counts as no uploaded avatar, and thirdHead is then
        // loaded as a complete URL. A real head is a path appended to Constant.URL_BASE.
        if (!TextUtils.isEmpty(head) && !head.equals("/")) {
            LoadImage.LoadPic(Constant.URL_BASE + head, imageView, false);
        } else {
            LoadImage.LoadPic(thirdHead, imageView, false);
        }
        pl_shuliang = (TextView) countView.findViewById(R.id.pl_shuliang);
        // Keyboard service, used after a successful send to hide the soft keyboard from editText's
        // window.
        input = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        mLv = (ExpandableListView) countView.findViewById(R.id.commentListView);
        imgButSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDataPL();
            }
        });
        ((ImageView) countView.findViewById(R.id.dialog_bottomsheet_iv_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                listCommentBean.clear();
                adp.notifyDataSetChanged();
                pl_shuliang.setText(getString(R.string.gong) + "0" + getString(R.string.pinglun));
            }
        });
        listCommentBean = new ArrayList<>();
        // The adapter works on this same list instance, so every clear or addAll elsewhere must be
        // followed by notifyDataSetChanged.
        adp = new XingPinLunAdapter(getApplicationContext(), listCommentBean);
        mLv.setAdapter(adp);
        //设置列表分组点击监听
        mLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Saves the tapped comment's author name and id. The hint reads the name back, and
                // askCommentnew sends the saved id as "id".
                SharedPrefrenceTools.saveComment(getApplicationContext(), listCommentBean.get(groupPosition).getUsername(), listCommentBean.get(groupPosition).getId());
                editText.setHint("回复：" + SharedPrefrenceTools.getCommentName(getApplicationContext()));
                bool = true;
                fuifupl = 0;
                // Returning true consumes the tap, so tapping a group never collapses or expands
                // it.
                return true;
            }
        });
        //二级列表的点击事件
        mLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // For a reply, the saved id is still the parent group's getId(), so answering a
                // reply posts under the top-level comment. The reply's author goes into
                // pinglun_name and pinglun_id.
                SharedPrefrenceTools.saveComment(getApplicationContext(), listCommentBean.get(groupPosition).getHuifu().get(childPosition).getUsername(), listCommentBean.get(groupPosition).getId());
                pinglun_name = listCommentBean.get(groupPosition).getHuifu().get(childPosition).getUsername();
                pinglun_id = listCommentBean.get(groupPosition).getHuifu().get(childPosition).getUserid();
                editText.setHint("回复：" + SharedPrefrenceTools.getCommentName(getApplicationContext()));
                bool = true;
                fuifupl = 1;
                return false;
            }
        });
        //像 AlertDialog，也是借用style来改变切变效果，我们这里借用R.style.dialog
        bottomSheetDialog = new BottomSheetDialog(this, R.style.dialog);
        bottomSheetDialog.setContentView(countView);
        // The behavior belongs to the parent view that setContentView wraps the layout in, so it
        // can only be fetched after that call.
        mDialogBehavior = BottomSheetBehavior.from((View) countView.getParent());
        // The peek height equals the full display height, so the collapsed sheet already opens as
        // tall as the screen allows.
        mDialogBehavior.setPeekHeight(getWindowHeight());
        mDialogBehavior
                .setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(View bottomSheet, int newState) {
                        if (newState == android.support.design.widget.BottomSheetBehavior.STATE_HIDDEN) {
                            bottomSheetDialog.dismiss();
                            mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                            listCommentBean.clear();
                            adp.notifyDataSetChanged();
                            pl_shuliang.setText(getString(R.string.gong) + "0" + getString(R.string.pinglun));
                        }
                    }


                    @Override
                    public void onSlide(View bottomSheet, float slideOffset) {

                    }
                });
    }

    /**
     * Checks the typed text and starts a send. Users with star level 0 first need a registered or
     * saved phone; otherwise a bind-phone dialog appears and nothing is sent. The checks run in
     * order, and the first match shows its toast and returns. For example, "hello" passes them
     * all.
     */
    private void initDataPL() {
        final String content = editText.getText().toString();
        String loginData = SharedPrefrenceTools.getLoginData(HistoryWorkActivity.this);
        if ((JsonTools.user(this, loginData).getStarlevel()) == 0) {//普通用户
            String registerPhoneNumber = JsonTools.user(this, loginData).getRegisterPhoneNumber();
            String phone = SharedPrefrenceTools.getStringSP(this, "phone");
            if (TextUtils.isEmpty(registerPhoneNumber) && TextUtils.isEmpty(phone)) {
                ShowDialogTools.showBindPhone(HistoryWorkActivity.this, resources.getString(R.string.app_bindphone_writecomment));
            } else {
                if (editText.getText().toString().trim().length() <= 0) {
                    ToastTools.showToast(HistoryWorkActivity.this, resources.getString(R.string.plinputpingcontent));
                    return;
                }
                // Runs before the QQ rule, so a text like "12345" is reported as digits only.
                if (content.matches("[0-9]+")) {
                    ToastTools.showToast(HistoryWorkActivity.this, "不能输入数字");
                    return;
                }
                // Matches one letter followed by 5 to 19 letters, digits, '-' or '_'. "abcdef" (6
                // characters) is refused here, while "hello" (5) is not.
                if (content.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")) {
                    ToastTools.showToast(HistoryWorkActivity.this, "不能输入微信号");
                    return;
                }
                if (content.matches("[1-9][0-9]{4,14}")) {
                    ToastTools.showToast(HistoryWorkActivity.this, "不能输入QQ号码");
                    return;
                }
                if (content.matches("/\\d{11}/g")) {
                    ToastTools.showToast(HistoryWorkActivity.this, "不能输入手机号码");
                    return;
                }
                // These are exact whole-text matches, checked only for level-0 users. Longer texts
                // containing these words fall through to the substring checks below.
                if (content.equals("qq") || content.equals("微信") || content.equals("Q") || content.equals("QQ") || content.equals("V") || content.equals("q") || content.equals("v") || content.equals("邮箱") || content.equals("球球") || content.equals("Vv") || content.equals("vV") || content.equals("qQ") || content.equals("VX") || content.equals("Vx") || content.equals("vX") || content.equals("vx")) {
                    ToastTools.showToast(HistoryWorkActivity.this, "不能输入微信QQ邮箱");
                    return;
                }
                // Substring checks, so any 'v', 'V', 'q' or 'Q' anywhere refuses the text. For
                // example, "very good" is refused.
                if (content.contains("微信") || content.contains("v") || content.contains("V") || content.contains("weixin") || content.contains("加v") || content.contains("Q") || content.contains("q")) {
                    ToastTools.showToast(HistoryWorkActivity.this, "不能包括敏感词汇");
                    return;
                }
                // Any single digit anywhere refuses the text, so numbers cannot appear in a
                // comment at all.
                if (content.contains("1") || content.contains("2") || content.contains("3") || content.contains("4") || content.contains("5") || content.contains("6") || content.contains("7") || content.contains("8") || content.contains("9") || content.contains("0")) {
                    ToastTools.showToast(HistoryWorkActivity.this, "不能输入微信QQ邮箱");
                    return;
                }
                //验证网络
                if (!HttpTools.isHasNet(HistoryWorkActivity.this)) {
                    ToastTools.showToast(HistoryWorkActivity.this, resources.getString(R.string.app_request_nonet));
                    return;
                }
                // The timer and the sending dialog start only after every check has passed, so a
                // refused text never locks the button.
                mCountDownTimer.start();
                dialog1 = new ProgressDialog(HistoryWorkActivity.this);
                dialog1.setMessage(resources.getString(R.string.fasonging));
                dialog1.show();
                if (!bool) {
                    askComment(xbposition);
                } else {
                    askCommentnew(xbposition);
                }
            }
        } else {
            // Higher star levels skip the phone requirement and the exact-word list. They run the
            // same content checks, but test the WeChat-id pattern before the digits-only one.
            if (editText.getText().toString().trim().length() <= 0) {
                ToastTools.showToast(HistoryWorkActivity.this, resources.getString(R.string.plinputpingcontent));
                return;
            }
            if (content.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")) {
                ToastTools.showToast(HistoryWorkActivity.this, "不能输入微信号");
                return;
            }
            if (content.matches("[0-9]+")) {
                ToastTools.showToast(HistoryWorkActivity.this, "不能输入数字");
                return;
            }
            if (content.matches("[1-9][0-9]{4,14}")) {
                ToastTools.showToast(HistoryWorkActivity.this, "不能输入QQ号码");
                return;
            }
            if (content.matches("/\\d{11}/g")) {
                ToastTools.showToast(HistoryWorkActivity.this, "不能输入手机号码");
                return;
            }
            if (content.contains("微信") || content.contains("v") || content.contains("V") || content.contains("weixin") || content.contains("加v") || content.contains("Q") || content.contains("q")) {
                ToastTools.showToast(HistoryWorkActivity.this, "不能包括敏感词汇");
                return;
            }
            if (content.contains("1") || content.contains("2") || content.contains("3") || content.contains("4") || content.contains("5") || content.contains("6") || content.contains("7") || content.contains("8") || content.contains("9") || content.contains("0")) {
                ToastTools.showToast(HistoryWorkActivity.this, "不能输入微信QQ邮箱");
                return;
            }
            //验证网络
            if (!HttpTools.isHasNet(HistoryWorkActivity.this)) {
                ToastTools.showToast(HistoryWorkActivity.this, resources.getString(R.string.app_request_nonet));
                return;
            }
            mCountDownTimer.start();
            dialog1 = new ProgressDialog(HistoryWorkActivity.this);
            dialog1.setMessage(resources.getString(R.string.fasonging));
            dialog1.show();
            if (!bool) {
                askComment(xbposition);
            } else {
                askCommentnew(xbposition);
            }
        }
    }

    /**
     * 评论的评论
     */
    private void askCommentnew(final int position) {
        // The reply goes through getData with code 240, so handleMsg handles its result. Captionid
        // is bean1's id, and yuyan is 2 when the saved language is "fz", otherwise 1.
        String loginData = SharedPrefrenceTools.getLoginData(HistoryWorkActivity.this);
        final UserBean userBean = JsonTools.otherUserInfor(this, loginData);
        Map<String, Object> map = new HashMap<>();
        map.put("accessToken", SharedPrefrenceTools.getToken(this));
        map.put("content", editText.getText().toString());
        map.put("Captionid", bean1.getId() + "");
        map.put("userid", userId + "");
        map.put("name", userBean.getName());
        map.put("password", userBean.getHead());
        if (SharedPrefrenceTools.getStringSP(this, "language").equals("fz")) {
            map.put("yuyan", "2");
        } else {
            map.put("yuyan", "1");
        }
        // The comment id saved by the last group or child tap, naming the comment being answered.
        map.put("id", SharedPrefrenceTools.getCommentUserId(HistoryWorkActivity.this) + "");
        if (fuifupl == 1) {
            map.put("useridtwo", pinglun_id + "");
            map.put("usernametwo", pinglun_name);
        }
        getData("POST", 240, Constant.URL_SEND_CAPTION_COM2, map);
    }

    /**
     * 回复评论
     */

    private void askComment(final int position) {
        String loginData = SharedPrefrenceTools.getLoginData(HistoryWorkActivity.this);
        final UserBean userBean = JsonTools.otherUserInfor(this, loginData);

        // Recounted on each send from the loaded top-level comments whose pluu user is this user,
        // skipping any with a null pluu. With 10 such comments the count is 10, which is more than
        // 9, so the send is refused and at most 10 are allowed.
        userCommentCount = 0;
        for (int i = 0; i < listCommentBean.size(); i++) {
            if (listCommentBean.get(i).getPluu() != null) {
                if (listCommentBean.get(i).getPluu().getUserId() == userId) {
                    userCommentCount = userCommentCount + 1;
                }
            }

        }
        if (userCommentCount > 9) {
            ToastTools.showToast(HistoryWorkActivity.this, "最多只能评论10条");
            // initDataPL showed dialog1 before this check, so the refusal path has to dismiss it.
            if (dialog1 != null) {
                dialog1.dismiss();
            }
            return;
        } else {

            Map<String, Object> map = new HashMap<>();
            map.put("id", userId + "");
            map.put("name", userBean.getName());
            map.put("Captionid", bean1.getId() + "");
            map.put("accessToken", SharedPrefrenceTools.getToken(this));
            map.put("password", userBean.getHead());
            map.put("content", editText.getText().toString());
            if (SharedPrefrenceTools.getStringSP(this, "language").equals("fz")) {
                map.put("yuyan", "2");
            } else {
                map.put("yuyan", "1");
            }
            // New comments go through RetrofitHelper rather than getData, so getDATAPL handles the
            // result instead of handleMsg.
            getDATAPL(this, map, Constant.URL_SEND_CAPTION, position);
        }
    }

    /**
     * Posts the params with RetrofitHelper and dismisses the sending dialog on success or failure.
     * Only a "status" of "200" clears the input, hides the keyboard, restores the hint, leaves
     * reply mode and reloads bean1's comments. Any other status leaves the typed text in place.
     */
    private void getDATAPL(Context mContext, Map<String, Object> params, String urlAction, final int position) {
        RetrofitHelper.getInstance().postReturnString(urlAction, params, new ICallBack<String>() {
            @Override
            public void OnSuccess(String tag) {
                if (dialog1 != null) {
                    dialog1.dismiss();
                }
                String s = GsonUtil.getJsonFromKey(tag, "status");
                if (s.equals("200")) {
                    editText.setText("");
                    if (input != null) {
                        input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    editText.setHint("在此处添加评论...");
                    ToastTools.showToast(getApplication(), resources.getString(R.string.fasongsuccess));
                    bool = false;
                    askNewData(position, bean1);
                }
            }

            @Override
            public void OnFailure(String error) {
                if (dialog1 != null) {
                    dialog1.dismiss();
                }
                ToastTools.showToast(HistoryWorkActivity.this, "网络出错");
            }
        });
    }

    /**
     * Full display height in pixels, used as the sheet's peek height.
     */
    private int getWindowHeight() {
        Resources res = this.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 发表评论成功后请求最新的评论
     */
    public void askNewData(int position, NewWorksBean bean) {
        // Reloads the given work's comments by handing its id to getPLXQ, which sends it with the
        // token and replaces the sheet's list.
        HashMap<String, String> map = new HashMap<>();
        map.put("accessToken", SharedPrefrenceTools.getToken(HistoryWorkActivity.this));
        map.put("Captionid", bean.getId() + "");
        getPLXQ(map, Constant.PINGLUN_XQ, bean.getId() + "");
    }

    private void getPLXQ(HashMap<String, String> map, String urlAction, String Captionid) {
        // Both form fields come straight from the token store and the Captionid argument.
        FormBody requestBody = new FormBody.Builder()
                .add("accessToken", SharedPrefrenceTools.getToken(HistoryWorkActivity.this))
                .add("Captionid", Captionid)
                .build();
        Request request = new Request.Builder().url(Constant.PINGLUN_XQ
        ).post(requestBody).build();
        // enqueue runs the call asynchronously, and OkHttp delivers the callbacks on a background
        // thread, not on the UI thread.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole reply body into one string.
                String getRankJson = response.body().string();
                final XxPingLunListBean upLoadBean;
                try {
                    // Gson throws JsonParseException for malformed JSON. In that case, and for a
                    // null result, the method returns and the list keeps its old contents.
                    upLoadBean = new Gson().fromJson(getRankJson, XxPingLunListBean.class);
                } catch (JsonParseException e) {
                    return;
                }
                if (upLoadBean == null) {
                    return;
                }
                // Closes the page's loading dialog if this refresh finishes first.
                if (dialog != null) {
                    dialog.dismiss();
                }
                new Thread() {
                    @Override
                    public void run() {
                        // List and view changes are posted through the inherited handler, so they
                        // are not made directly on OkHttp's callback thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing first makes each refresh show exactly the server's list
                                // instead of appending to the old one.
                                if (listCommentBean.size() > 0) {
                                    listCommentBean.clear();
                                    adp.notifyDataSetChanged();
                                }
                                final List<XxPingLunListBean.DataBean.ProductionCommentBean> listPCB = upLoadBean.getData().getProductionComment();
                                if (listPCB != null && listPCB.size() > 0) {
                                    // The label counts top-level comments only; replies under them
                                    // are not included.
                                    pl_shuliang.setText(getString(R.string.gong) + listPCB.size() + getString(R.string.pinglun));
                                    listCommentBean.addAll(listPCB);
                                    adp.notifyDataSetChanged();
                                    // Expands every group so replies show without a tap, since
                                    // group taps are consumed for reply selection.
                                    for (int i = 0; i < listCommentBean.size(); i++) {
                                        mLv.expandGroup(i);
                                    }
                                }

                            }
                        });
                    }
                }.start();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow registers this listener in the shown code.
        switch (v.getId()) {
            case R.id.imgReturn:
                finish();
                break;
            default:
                break;

        }

    }


    @Override
    public void handleMsg(Message msg) {
        // Each getData result arrives here with msg.what as the request code, the reply under
        // "json" and error text under "error". The status is parsed before the switch and used by
        // codes 240 and 258.
        String jsonError = msg.getData().getString("error");
        String jsonString = msg.getData().getString("json");
        Logger.d("handleMsg error " + jsonError);
        Logger.d("handleMsg json " + jsonString);
        int status = JsonTools.intStatus(this, jsonString);
        switch (msg.what) {
            case 200:
                // Code 200 is the network-error path. It closes both the loading and sending
                // dialogs, whichever one is open.
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (dialog1 != null) {
                    dialog1.dismiss();
                }
                ToastTools.showToast(this, "网络出错");
                break;
            case 240://回复评论的评论
                if (dialog1 != null) {
                    dialog1.dismiss();
                }
                if (status == 200) {
                    // Same success steps as getDATAPL: clear the input, hide the keyboard, leave
                    // reply mode and reload bean1's comments.
                    editText.setText("");
                    editText.setHint("在此处添加评论...");
                    if (input != null) {
                        input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    ToastTools.showToast(getApplication(), resources.getString(R.string.fasongsuccess));
                    bool = false;
                    askNewData(xbposition, bean1);
                }
                break;

            case 258:
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (status == 200) {
                    // Builds one row from the first production entry. Each numeric field arrives
                    // as a string and goes through Integer.parseInt, which throws
                    // NumberFormatException unless it is a whole number. The production, dianZan
                    // and shouCang lists must each hold at least one element.
                    ProductionData bean = GsonUtil.getBeanFromJson(jsonString, ProductionData.class);
                    ProductionData.ProductionObject object = bean.getData().getProduction().get(0);
                    NewWorksBean workBean = new NewWorksBean(object.getUserTwoName(), object.getHead(), object.getContent(),
                            object.getCreateDateTime(), object.getUserOneName(), object.getImageAddress()
                            , null, object.getContenttcht(), Integer.parseInt(object.getId()), Integer.parseInt(object.getPraiseCount()),
                            Integer.parseInt(object.getShareCount()), Integer.parseInt(object.getWorksCount()),
                            Integer.parseInt(object.getCommentCount()), Integer.parseInt(object.getUseridone())
                            , Integer.parseInt(object.getUseridtwo()), Integer.parseInt(object.getDingzhishi()),
                            Integer.parseInt(object.getFestival()), Integer.parseInt(object.getCaptiontypeId()),
                            Integer.parseInt(object.getBackgroundImage()), object.getBackgroundPicture(), bean.getData().getDianZan().get(0),
                            bean.getData().getShouCang().get(0));

                    // Adding a false praise flag and a false collect flag keeps the three lists
                    // the same length. A new WorksAdp is created over them.
                    list.add(workBean);
                    listIsPraise.add(new BooleanBean(false));
                    listIsCollect.add(new BooleanBean(false));
                    adapter = new WorksAdp(list, this, 4, listIsPraise, listIsCollect);
                    // The comment button opens the sheet with this work's comments, as in CollectWorksAty.
                    adapter.setOnItemClickListener((position, work, plsl) -> {
                        // Stores the tapped work for later sends and refreshes, and opens the
                        // sheet in top-level comment mode with a fresh load of that work's
                        // comments.
                        xbposition = position;
                        bean1 = work;
                        bool = false;
                        editText.setHint("在此处添加评论...");
                        bottomSheetDialog.show();
                        askNewData(position, bean1);
                    });
                    // Any exception from setAdapter is logged instead of ending the activity.
                    try {
                        Logger.d("before setAdapter");
                        lv.setAdapter(adapter);
                        Logger.d("after setAdapter");
                    } catch (Exception e) {
                        Logger.d("Exception ", e);
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * 请求作品详情
     */
    public void askData() {
        Map<String, Object> map = new HashMap<>();
        map.put("userid ", userId + "");
        map.put("id", id);
        // When getBolLogin is false, a fixed literal is sent in place of the stored token.
        if (SharedPrefrenceTools.getBolLogin(this)) {
            map.put("accessToken", SharedPrefrenceTools.getToken(this));
        } else {
            map.put("accessToken", "101010101010");
        }
        Logger.d("askData TAG_PERSION_WORK");
        // Code 258 matches handleMsg's detail branch, which builds the row from this reply.
        getData("POST", 258, Constant.URL_DANWORKSDETAIL, map);
    }
}

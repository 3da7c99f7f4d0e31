/*
 * Shows a user's works as a paged pull-to-refresh list, and lets the viewer read and post comments
 * on one work in a bottom sheet. Work pages are requested through getData and come back to
 * handleMsg under what 215. There, page 1 replaces the list and later pages are appended up to a
 * cap picked by the choose value that initCoose fetches. Tapping a work stores it in bean1 and
 * xbposition, opens the sheet and loads its comments with OkHttp. Sending goes through initDataPL,
 * which checks the text and then posts either a new comment (askComment, via Retrofit) or a reply
 * (askCommentnew, answered as what 240); both reload bean1's comments on success.
 */
package com.cydevia.app.pho.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.CommentAdp;
import com.cydevia.app.pho.ui.adapter.WorksAdp;
import com.cydevia.app.pho.ui.adapter.XingPinLunAdapter;
import com.cydevia.app.pho.ui.beans.BooleanBean;
import com.cydevia.app.pho.ui.beans.ChooseBean;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CommentAdp.onCommentRefresh, whose two methods switch the comment input between reply
 * mode and new-comment mode.
 */
public class MyWorksFgTwo extends BaseFragment implements CommentAdp.onCommentRefresh {
    private Activity activity;
    /**
     * Read from the fragment arguments. It is sent as "id" when paging works and when posting a
     * new comment, and as "userid" in replies. askComment also compares it with each loaded
     * comment's getPluu().getUserId().
     */
    private int userId;
    /**
     * Next page to request. Pull-down resets it to 1, and handleMsg increments it after each
     * parsed page with status 200, so a pull-up asks for the page after the last one loaded.
     */
    private int pageNum = 1;
    private WorksAdp adapter;
    private List<NewWorksBean> list = null;
    private String token;
    private PullToRefreshListView pullRefresh;
    private Dialog dia;
    private Resources res;
    private View view,kong;
    private TextView kongTv;

    private Resources resources;
    //记录点击的作品位置
    private int xbposition;
    private int pinglun_id;
    private String pinglun_name;
    private BottomSheetBehavior mDialogBehavior;
    private BottomSheetDialog bottomSheetDialog;
    private ProgressDialog dialog, dialog1, dialog2;

    private EditText editText;
    private InputMethodManager input;
    private FragmentCallbackTwo callbackTwo;
    private ExpandableListView mLv;

    /**
     * Per-work flags handed to the adapter together with the works. handleMsg replaces both lists
     * with the ones parsed from each page.
     */
    private List<BooleanBean> listIsPraise = new ArrayList<>();
    private List<BooleanBean> listIsCollect = new ArrayList<>();
    private XingPinLunAdapter adp;
    /**
     * Number of works counted against the display cap in handleMsg. It is set to the first page's
     * size and grows only in the capped branches.
     */
    private int listSize;
    /**
     * True while the next send is a reply (askCommentnew), false for a new top-level comment
     * (askComment).
     */
    private boolean bool;
    private TextView pl_shuliang;
    private List<XxPingLunListBean.DataBean.ProductionCommentBean> listCommentBean;
    /**
     * Recomputed from the loaded comments on every call to askComment.
     */
    private int commentsByMe = 0;
    private int commentCount;
    private NewWorksBean bean1;

    private String accessToken;

    /**
     * Used only for the comment-list request in getPLXQ, with 80-second connect and read timeouts.
     */
    private final OkHttpClient client = new OkHttpClient().newBuilder()
            .connectTimeout(80000, TimeUnit.MILLISECONDS)
            .readTimeout(80000, TimeUnit.MILLISECONDS)
            .build();
    /**
     * 1 when the reply target is a child reply, which adds useridtwo and usernametwo in
     * askCommentnew; 0 when replying to a top-level comment.
     */
    private int fuifupl = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        res = getResources();
        // getArguments() must carry userId. It is read again on every onCreateView call, including
        // when the cached view is reused.
        userId = getArguments().getInt("userId");
        // The inflated view is kept across calls, so views, adapters and the first request are set
        // up only once. On later calls the cached view is detached from its old parent first,
        // because a view cannot be added to a second parent.
        if (view == null) {
            view = inflater.inflate(R.layout.category, null);
            initView();
            askData();
        } else {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(view);
            }
        }


        return view;
    }

    /**
     * Fetches the display-cap setting asynchronously. If it returns after later pages arrive,
     * choose is still null when handleMsg reads it.
     */
    private void initCoose() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", userId + "");
        params.put("accessToken", token);
        getCoose(this, params, Constant.SHI_FWCOOSE);
    }

    private String choose;

    private void getCoose(MyWorksFgTwo iMainView, HashMap<String, Object> params, String s) {
        RetrofitHelper.getInstance().postReturnString(s, params, new ICallBack<String>() {
            @Override
            public void OnSuccess(String x) {
                // Only status "200" sets choose, and an empty value becomes "0". A failure or any
                // other status leaves choose as it was, which is null at first.
                if (GsonUtil.getJsonFromKey(x, "status").equals("200")) {
                    ChooseBean dao = GsonUtil.getBeanFromJson(x, ChooseBean.class);
                    choose = dao.getData().getUser().getChoose();
                    if (TextUtils.isEmpty(choose)) {
                        choose = "0";
                    }
                }

            }

            @Override
            public void OnFailure(String e) {
            }
        });

    }

    /**
     * The progress dialog is shown before the network check. On the no-network path it is
     * dismissed here, since no response will reach handleMsg.
     */
    private void askData() {
        // The dialog is stored in dia so that handleMsg can close it on the first reply and null
        // it, which keeps later replies from dismissing it again.
        dia = DialogFactoryTools.createProDialog(getActivity(), "正在加载...");
        dia.show();
        if (!HttpTools.isHasNet(getActivity())) {
            dia.dismiss();
            dia = null;
            ToastTools.showToast(getActivity(), res.getString(R.string.app_request_nonet));
            return;
        }
        askNewData(pageNum);
    }


    private void initView() {
        // Logged-out users get a fixed token string here. The works request sends accessToken
        // instead, which is read below without the login check.
        if (SharedPrefrenceTools.getBolLogin(getContext())) {
            token = SharedPrefrenceTools.getToken(getContext());
        } else {
            token = "101010101010";
        }
        pullRefresh = (PullToRefreshListView) view.findViewById(R.id.listViewCategory);
        // BOTH enables pull-down (restart at page 1) and pull-up (next page). The three empty
        // labels hide the library's text prompts.
        pullRefresh.setMode(PullToRefreshBase.Mode.BOTH);// 支持下拉、上啦
        pullRefresh.getLoadingLayoutProxy(true, true).setPullLabel("");//刚下拉时，显示的提示
        pullRefresh.getLoadingLayoutProxy(true, true).setRefreshingLabel("");//刷新时显示的提示
        pullRefresh.getLoadingLayoutProxy(true, true).setReleaseLabel("");//释放刷新时显示的提示
        // Started before the first page is requested, but both calls are asynchronous, so their
        // replies can arrive in either order.
        initCoose();
        kong = LayoutInflater.from(getActivity()).inflate(R.layout.kong_view, null);
        kongTv = (TextView) kong.findViewById(R.id.kong_tv);
        kongTv.setBackgroundResource(R.drawable.bg_nodata);
        list = new ArrayList<>();
        // The adapter starts with the empty list and flag lists given here. Later pages reach it
        // only through setData and addData in handleMsg.
        adapter = new WorksAdp(list, getActivity(), pullRefresh, 1,listIsPraise,listIsCollect);
        pullRefresh.setAdapter(adapter);
        accessToken = SharedPrefrenceTools.getToken(getActivity());
        pullRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!HttpTools.isHasNet(getActivity())) {
                    ToastTools.showToast(getActivity(), res.getString(R.string.app_request_nonet));
                    pullRefresh.onRefreshComplete();
                    return;
                }
                // Restarting at page 1 makes handleMsg replace the shown works instead of
                // appending to them.
                pageNum = 1;
                askNewData(pageNum);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!HttpTools.isHasNet(getActivity())) {
                    ToastTools.showToast(getActivity(), res.getString(R.string.app_request_nonet));
                    pullRefresh.onRefreshComplete();
                    return;
                }
                // Sends the current pageNum, which handleMsg has already moved past the last page
                // loaded.
                askNewData(pageNum);
            }
        });
        resources = getResources();
        // Built once here, before the click listener below, because that listener uses
        // bottomSheetDialog and editText, both created in showSheetDialog.
        showSheetDialog(xbposition);

        //适配器点击接口
        adapter.setOnItemClickListener(new WorksAdp.OnItemClickListener2() {
            @Override
            public void onClick(int i, NewWorksBean newWorksBean, int m) {
                xbposition = i;
                commentCount = m;
                bean1 = newWorksBean;

                // The sheet is opened before its comments load. dialog2 stays up until getPLXQ
                // fails or receives a parsed response.
                if (bottomSheetDialog != null) {
                    // Each newly opened sheet starts in new-comment mode, even if a reply target
                    // was picked the last time.
                    bool = false;
                    editText.setHint("在此处添加评论...");
                    bottomSheetDialog.show();

                    dialog2 = new ProgressDialog(getContext());
                    dialog2.setMessage(resources.getString(R.string.dialog_loading));
                    dialog2.show();

                    askNewData(xbposition, bean1);
                }
            }
        });

    }

    /**
     * 请求评论数据
     */

    public void askNewData(int i, NewWorksBean bean1) {
        HashMap<String, String> params2 = new HashMap<>();
        params2.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
        params2.put("Captionid", bean1.getId() + "");
        getPLXQ(params2, Constant.PINGLUN_XQ, bean1.getId() + "");
    }

    private void getPLXQ(HashMap<String, String> params2, final String url, String id) {
        // The posted form holds only the token and the work id as Captionid, both taken from the
        // arguments of this call.
        FormBody body = new FormBody.Builder()
                .add("accessToken", SharedPrefrenceTools.getToken(getContext()))
                .add("Captionid", id)
                .build();
        final Request request = new Request.Builder().url(url).post(body).build();
        // enqueue returns at once and runs the callbacks on an OkHttp worker thread, so all view
        // changes below are handed to handler.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                final XxPingLunListBean upLoadBean = new Gson().fromJson(json, XxPingLunListBean.class);
                if (upLoadBean == null) return;
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                new Thread() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                //如果结果集不为空，清空结果集
                                if (listCommentBean.size() > 0) {
                                    // The old list is cleared before the empty check below, so a
                                    // work with no comments shows an empty list and 共0条评论.
                                    listCommentBean.clear();
                                    adp.notifyDataSetChanged();
                                }
                                //给结果集赋地址值
                                List<XxPingLunListBean.DataBean.ProductionCommentBean> productionCommentBeans = upLoadBean.getData().getProductionComment();
                                //如果数据为空，return
                                if (productionCommentBeans == null || productionCommentBeans.size() < 1) {
                                    pl_shuliang.setText("共0条评论");
                                    return;
                                }
                                //如果不为空，拼字符串
                                pl_shuliang.setText("共" + productionCommentBeans.size() + "条评论");

                                //加载数据
                                listCommentBean.addAll(productionCommentBeans);
                                //刷新适配器
                                adp.notifyDataSetChanged();
                                //二级列表展开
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
     * Creates the sheet and its views once. editText, pl_shuliang, mLv, listCommentBean and adp
     * are shared with the loading and sending code, so those need this call to have run first.
     */
    private void showSheetDialog(final int i) {
        View view = View.inflate(getContext(), R.layout.dialog_bottomsheet, null);
        final Button imgButSelect = (Button) view.findViewById(R.id.imgButSelect);
        editText = (EditText) view.findViewById(R.id.editText);

        // A 5-second timer that each accepted send starts. Its ticks keep the send button
        // unclickable and onFinish re-enables it, which blocks a quick second send.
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

        //评论里的头像
        RoundImageView fabu_ping_img = (RoundImageView) view.findViewById(R.id.fabu_ping_img);
        // The stored head path is joined to URL_BASE. When it is empty or "/", thirdHead is loaded
        // as a full address instead.
        String head = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext())).getHead();
        String thirdHead = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext())).getThirdHead();
        if (!TextUtils.isEmpty(head) && !(head.equals("/"))) {
            LoadImage.LoadPic(Constant.URL_BASE + head, fabu_ping_img, false);
        } else {
            LoadImage.LoadPic(thirdHead, fabu_ping_img, false);
        }

        //评论数量
         pl_shuliang = (TextView) view.findViewById(R.id.pl_shuliang);

        //软键盘
        input = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        //初始化控件
        mLv = (ExpandableListView) view.findViewById(R.id.commentListView);


        //发表评论的点击监听
        imgButSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDataPL();

            }
        });

        //底部栏的关闭点击监听
        ImageView dialog_bottomsheet_iv_close = (ImageView) view.findViewById(R.id.dialog_bottomsheet_iv_close);
        dialog_bottomsheet_iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Besides dismissing, this puts the behavior back to collapsed and empties the
                // comment list and count, so nothing from this work shows when another work opens.
                bottomSheetDialog.dismiss();
                mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                listCommentBean.clear();
                pl_shuliang.setText("共0条评论");

            }
        });

        // The adapter shares this list, so clearing or filling listCommentBean followed by
        // notifyDataSetChanged updates the sheet.
        listCommentBean = new ArrayList<>();
        adp = new XingPinLunAdapter(getContext(), listCommentBean);
        mLv.setAdapter(adp);

        //一级评论子项的点击事件
        mLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int i, long id) {
                // saveComment stores the top-level comment's username and id; the hint reads the
                // name back. Returning true consumes the click, so the group's expanded state does
                // not toggle.
                SharedPrefrenceTools.saveComment(getContext(), listCommentBean.get(i).getUsername(), listCommentBean.get(i).getId());
                editText.setHint("回复：" + SharedPrefrenceTools.getCommentName(getContext()));
                bool = true;
                fuifupl = 0;
                return true;
            }
        });

        //二级评论子项的点击事件
        mLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Stores the child's username together with the parent group's id, so the reply is
                // filed under the same top-level comment. The child's own name and userid go into
                // pinglun_name and pinglun_id.
                SharedPrefrenceTools.saveComment(getContext(), listCommentBean.get(groupPosition).getHuifu().get(childPosition).getUsername(), listCommentBean.get(groupPosition).getId());
                
                pinglun_name = listCommentBean.get(groupPosition).getHuifu().get(childPosition).getUsername();
                pinglun_id = listCommentBean.get(groupPosition).getHuifu().get(childPosition).getUserid();
                editText.setHint("回复：" + SharedPrefrenceTools.getCommentName(getContext()));
                bool = true;
                fuifupl = 1;
                // Returning false leaves the click to the list's default handling.
                return false;
            }
        });

        bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.dialog);
        bottomSheetDialog.setContentView(view);
        // The behavior comes from the parent that the dialog wraps the content in, so this has to
        // follow setContentView.
        mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        // Setting the peek height to the full screen height makes a shown sheet open at full
        // height rather than partly.
        mDialogBehavior.setPeekHeight(getWindowHeight());

        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Dragging the sheet down to hidden dismisses the dialog and sets the state back
                // to collapsed, so a later show does not start hidden. The comments are cleared
                // just as with the close button.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetDialog.dismiss();
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    listCommentBean.clear();
                    pl_shuliang.setText("共0条评论");
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });
    }

    /**
     * Screen height in pixels from the display metrics, for example 1920 on a 1080x1920 display.
     */
    private int getWindowHeight() {
        Resources res = getContext().getResources();
        DisplayMetrics outMetrics = res.getDisplayMetrics();
        return outMetrics.heightPixels;
    }

    private void initDataPL() {
        // s is the untrimmed text. Only the emptiness check trims, so "   " is rejected as empty
        // while " ok " is sent with its spaces.
        String s = editText.getText().toString();

        String user = SharedPrefrenceTools.getLoginData(getContext());
        //星级为0的用户需先绑定手机
        if (JsonTools.user(getContext(), user).getStarlevel() == 0) {
            String phone = JsonTools.user(getContext(), user).getRegisterPhoneNumber();
            String sp_phone = SharedPrefrenceTools.getStringSP(getContext(), "phone");
            if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(sp_phone)) {
                ShowDialogTools.showBindPhone(getContext(), resources.getString(R.string.app_bindphone_writecomment));
            } else {
                if (editText.getText().toString().trim().length() <= 0) {
                    ToastTools.showToast(getContext(), resources.getString(R.string.plinputpingcontent));
                    return;
                }
                // Each check shows its toast and returns, so the first match decides. "Lovely"
                // fails the all-digits test, then matches the letter-led 6-to-20 character pattern
                // and is rejected as a WeChat id. "nice poem!" matches no pattern and contains no
                // v, V, q, Q, 微信, weixin or digit, so it passes.
                if (s.matches("[0-9]+")) {
                    ToastTools.showToast(getContext(), "不能输入数字");
                    return;
                }
                // String.matches needs the whole string to match the pattern as given, the phone
                // pattern's slashes included.
                if (s.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")) {
                    ToastTools.showToast(getContext(), "不能输入微信号");
                    return;
                }
                if (s.matches("[1-9][0-9]{4,14}")) {
                    ToastTools.showToast(getContext(), "不能输入QQ号码");
                    return;
                }
                if (s.matches("/\\d{11}/g")) {
                    ToastTools.showToast(getContext(), "不能输入手机号码");
                    return;
                }
                // These exact whole texts are rejected; longer texts that contain them are caught
                // by the contains checks below.
                if (s.equals("qq") || s.equals("微信") || s.equals("Q") || s.equals("QQ") || s.equals("V") || s.equals("q") || s.equals("v") || s.equals("邮箱") || s.equals("球球") || s.equals("Vv") || s.equals("vV") || s.equals("qQ") || s.equals("VX") || s.equals("Vx") || s.equals("vX") || s.equals("vx")) {
                    ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
                    return;
                }
                // Both cases of v and q are listed, so any text containing either letter, such as
                // "very good", is rejected.
                if (s.contains("微信") || s.contains("v") || s.contains("V") || s.contains("weixin") || s.contains("加v") || s.contains("Q") || s.contains("q")) {
                    ToastTools.showToast(getContext(), "不能包括敏感词汇");
                    return;
                }
                // Any digit anywhere rejects the text; for example "top 3" gets this toast.
                if (s.contains("1") || s.contains("2") || s.contains("3") || s.contains("4") || s.contains("5") || s.contains("6") || s.contains("7") || s.contains("8") || s.contains("9") || s.contains("0")) {
                    ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
                    return;
                }

                if (!HttpTools.isHasNet(getContext())) {
                    ToastTools.showToast(getContext(), resources.getString(R.string.app_request_nonet));
                    return;
                }
                // The timer and dialog1 start only after every check and the network test pass.
                // dialog1 is later closed by getDATAPL, by handleMsg case 240, or by the limit
                // check in askComment.
                mCountDownTimer.start();
                dialog1 = new ProgressDialog(getContext());
                dialog1.setMessage(resources.getString(R.string.fasonging));
                dialog1.show();
                if (!bool) {
                    askComment(xbposition);
                } else {
                    askCommentnew(xbposition);
                }
            }
        } else {
            // Other star levels skip the phone requirement and run the checks without the
            // exact-word list. Here the letter-led pattern is tested before the all-digits one.
            if (editText.getText().toString().trim().length() <= 0) {
                ToastTools.showToast(getContext(), resources.getString(R.string.plinputpingcontent));
                return;
            }
            if (s.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")) {
                ToastTools.showToast(getContext(), "不能输入微信号");
                return;
            }
            if (s.matches("[0-9]+")) {
                ToastTools.showToast(getContext(), "不能输入数字");
                return;
            }
            if (s.matches("[1-9][0-9]{4,14}")) {
                ToastTools.showToast(getContext(), "不能输入QQ号码");
                return;
            }
            if (s.matches("/\\d{11}/g")) {
                ToastTools.showToast(getContext(), "不能输入手机号码");
                return;
            }
            if (s.contains("微信") || s.contains("v") || s.contains("V") || s.contains("weixin") || s.contains("加v") || s.contains("Q") || s.contains("q")) {
                ToastTools.showToast(getContext(), "不能包括敏感词汇");
                return;
            }
            if (s.contains("1") || s.contains("2") || s.contains("3") || s.contains("4") || s.contains("5") || s.contains("6") || s.contains("7") || s.contains("8") || s.contains("9") || s.contains("0")) {
                ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
                return;
            }
            if (!HttpTools.isHasNet(getContext())) {
                ToastTools.showToast(getContext(), resources.getString(R.string.app_request_nonet));
                return;
            }
            mCountDownTimer.start();
            dialog1 = new ProgressDialog(getContext());
            dialog1.setMessage(resources.getString(R.string.fasonging));
            dialog1.show();
            // The same split as above: bool picks a reply to the stored comment or a new top-level
            // comment on bean1.
            if (!bool) {
                askComment(xbposition);
            } else {
                askCommentnew(xbposition);
            }
        }
    }

    //二级回复
    private void askCommentnew(int i) {
        // Sender name and head come from the stored login data; the head value is sent under the
        // "password" key, the same way as in askComment.
        UserBean user = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext()));
        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
        params.put("content", editText.getText().toString());
        params.put("Captionid", bean1.getId() + "");
        params.put("userid", userId + "");

        //用户名字，头像
        params.put("name", user.getName());
        params.put("password", user.getHead());

        // "yuyan" is "2" when the stored language is "fz" and "1" otherwise.
        if (SharedPrefrenceTools.getStringSP(getContext(), "language").equals("fz")) {
            params.put("yuyan", "2");
        } else {
            params.put("yuyan", "1");
        }

        // Read through getCommentUserId. The click handlers that set bool to true pass the chosen
        // top-level comment's id to saveComment.
        params.put("id", SharedPrefrenceTools.getCommentUserId(getContext()) + "");

        if (fuifupl == 1) {
            params.put("useridtwo", pinglun_id + "");

            params.put("usernametwo", pinglun_name);
        }
        // The reply's result reaches handleMsg as case 240, not a callback here.
        getData("POST", 240, Constant.URL_SEND_CAPTION_COM2, params);
    }

    private void askComment(final int i) {
        UserBean user = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext()));
        // Counted afresh from the comments loaded in the sheet: each one whose getPluu() is set
        // and whose user id equals userId adds one. With 10 such comments the count is 10, which
        // is above 9, so the send is refused and dialog1 closed.
        commentsByMe = 0;
        for (int j = 0; j < listCommentBean.size(); j++) {
            if (listCommentBean.get(j).getPluu() != null && listCommentBean.get(j).getPluu().getUserId() == userId) {
                commentsByMe++;
            }
        }

        //自己评论不能超过10条
        if (commentsByMe > 9) {
            ToastTools.showToast(getContext(), "最多只能评论10条");
            if (dialog1 != null) {
                dialog1.dismiss();
            }
            return;
        }

        Map<String, Object> params2 = new HashMap<>();
        params2.put("id", userId + "");
        params2.put("name", user.getName());
        params2.put("Captionid", bean1.getId() + "");
        params2.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
        params2.put("password", user.getHead());
        params2.put("content", editText.getText().toString());
        if (SharedPrefrenceTools.getStringSP(getContext(), "language").equals("fz")) {
            params2.put("yuyan", "2");
        } else {
            params2.put("yuyan", "1");
        }

        // New comments go through getDATAPL, so their result is handled in its callback rather
        // than in handleMsg.
        getDATAPL(params2, Constant.URL_SEND_CAPTION, i);

    }

    private void getDATAPL(Map<String, Object> params2, String url, final int i) {
        RetrofitHelper.getInstance().postReturnString(url, params2, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                if (dialog1 != null) {
                    dialog1.dismiss();
                }
                String xx = GsonUtil.getJsonFromKey(s, "status");
                // Only status "200" clears the input, hides the keyboard, leaves reply mode and
                // reloads bean1's comments. Any other status only closes dialog1.
                if (xx.equals("200")) {
                    editText.setText("");

                    //收起软键盘
                    if (input != null) {
                        input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }

                    editText.setHint("在此处添加评论...");

                    ToastTools.showToast(getContext(), resources.getString(R.string.fasongsuccess));
                    bool = false;

                    askNewData(i, bean1);
                }
            }

            @Override
            public void OnFailure(String e) {
                if (dialog1 != null) {
                    dialog1.dismiss();
                }
                // The failure text from the callback is shown to the user as it is.
                ToastTools.showToast(getContext(), e);
            }
        });
    }

    /**
     * Works are requested 10 per page under the "Poetry" filename. handleMsg handles the reply as
     * case 215.
     */
    private void askNewData(int pageNum) {
        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("pageNum", pageNum + "");
        params.put("pageSize", "10");
        params.put("id", userId + "");
        params.put("filename", "Poetry");
        getData("POST", 215, Constant.URL_CAPTION_WORKS, params);
    }

    @Override
    public void handleMsg(Message msg) {
        // Any reply closes the loading dialog from askData, including a case 240 reply.
        if (dia != null) {
            dia.dismiss();
            dia = null;
        }
        // The refresh indicator is finished 300 ms later through a Handler on the current thread's
        // looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pullRefresh.onRefreshComplete();

            }
        }, 300);
        String json = msg.getData().getString("json");
        // An empty json returns before either case is handled, so a case 240 dialog1 stays open in
        // that case.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        int status = JsonTools.intStatus(getActivity(), json);

        switch (msg.what) {
            case 215:
                // While the list has no items, the kong view with its no-data background is shown
                // in its place.
                pullRefresh.setEmptyView(kong);
                if (status == 200) {
                    try {
                        JSONObject js = new JSONObject(json);
                        JSONObject js1 = js.getJSONObject("data");
                        // data.Count must be present. If it is missing, a JSONException skips the
                        // list update and the pageNum increment.
                        int count = js1.getInt("Count");
                        list = JsonTools.getMyWorksData(activity, json);
                        listIsPraise = JsonTools.getBooleanValue("DianZan", json);
                        listIsCollect = JsonTools.getBooleanValue("ShouCang", json);
                        // This is the pageNum field that was sent, not yet incremented, so page 1
                        // replaces the adapter data and resets listSize.
                        if (pageNum == 1) {
                            adapter.setData(list, listIsPraise, listIsCollect);//只为第一次加载完数据后刷新而不是添加
                            listSize = list.size();
                        } else {
                            int size = list.size();
                            int a = -1;
                            // Maps choose to a cap: "0" is unlimited, "1" is 50, "2" is 100, "3"
                            // is 200. A choose that is still null is treated as an unknown value,
                            // and an unknown value adds nothing.
                            switch (choose != null ? choose : "") {
                                case "0":
                                    a = 3;
                                    break;
                                case "1":
                                    a = 0;
                                    break;
                                case "2":
                                    a = 1;
                                    break;
                                case "3":
                                    a = 2;
                                    break;
                            }

                            // With choose "1" the cap is 50. If 45 works are shown and a page of
                            // 10 arrives, b is 5, so only the first 5 are added and listSize
                            // becomes 50. The next page only shows 仅50首可见 and adds nothing,
                            // although pageNum still advances.
                            switch (a) {
                                case 3:
                                    // Choose "0" appends every page and leaves listSize unchanged.
                                    adapter.addData(list, listIsPraise, listIsCollect);
                                    break;
                                case 2:
                                    // Same arithmetic with a cap of 200: 195 shown plus a page of
                                    // 10 gives b = 5.
                                    if (listSize > 200 || listSize == 200) {
                                        Toast.makeText(getActivity(), "仅200首可见", Toast.LENGTH_SHORT).show();
                                    } else {
                                        int b = 200 - listSize;
                                        if (size > b) {
                                            // subList takes the first b items of the new page and
                                            // leaves out the rest.
                                            List<NewWorksBean> list2 = list.subList(0, b);
                                            listSize = listSize + b;
                                            adapter.addData(list2, listIsPraise, listIsCollect);
                                        } else {
                                            listSize = listSize + size;
                                            adapter.addData(list, listIsPraise, listIsCollect);
                                        }
                                    }
                                    break;
                                case 1:

                                    if (listSize > 100 || listSize == 100) {
                                        Toast.makeText(getActivity(), "仅100首可见", Toast.LENGTH_SHORT).show();
                                    } else {
                                        int b = 100 - listSize;
                                        if (size > b) {
                                            List<NewWorksBean> list2 = list.subList(0, b);
                                            listSize = listSize + b;
                                            adapter.addData(list2, listIsPraise, listIsCollect);
                                        } else {
                                            listSize = listSize + size;
                                            adapter.addData(list, listIsPraise, listIsCollect);
                                        }
                                    }
                                    break;
                                case 0:
                                    if (listSize > 50 || listSize == 50) {
                                        Toast.makeText(getActivity(), "仅50首可见", Toast.LENGTH_SHORT).show();
                                    } else {
                                        int b = 50 - listSize;
                                        if (size > b) {

                                            List<NewWorksBean> list2 = list.subList(0, b);
                                            listSize = listSize + b;
                                            adapter.addData(list2, listIsPraise, listIsCollect);
                                        } else {
                                            listSize = listSize + size;
                                            adapter.addData(list, listIsPraise, listIsCollect);
                                        }

                                    }
                                    break;
                            }
                        }
                        // Advanced after every parsed page with status 200, including one the cap
                        // cut off entirely.
                        pageNum++;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
                break;
            case 240:
                // Reply result from askCommentnew. dialog1 is closed whatever the status.
                if (dialog1 != null) {
                    dialog1.dismiss();
                }

                if (status == 200) {
                    editText.setText("");

                    editText.setHint("在此处添加评论...");
                    //收起软键盘
                    if (input != null) {
                        input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }

                    ToastTools.showToast(getContext(), resources.getString(R.string.fasongsuccess));
                    bool = false;
                    // Reloads the comments of bean1, the work tapped last.
                    askNewData(xbposition, bean1);
                }
                break;
        }
    }

    /**
     * Created in showSheetDialog, which runs in initView before any send can start it.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCommentRe() {
        // Switches to reply mode with the stored name as hint. fuifupl keeps the value set by the
        // last list click.
        editText.setHint("回复：" + SharedPrefrenceTools.getCommentName(getContext()));
        bool = true;
    }

    @Override
    public void onCommentRe2() {
        // Back to new-comment mode, so the next send goes through askComment.
        editText.setHint("在此处添加评论...");
        bool = false;

    }

    /**
     * Callback type with a single string method; the callbackTwo field is declared with this type.
     */
    public interface FragmentCallbackTwo {
        /**
         * 回调
         */
        public void callBackWorksTwo(String s);
    }
}

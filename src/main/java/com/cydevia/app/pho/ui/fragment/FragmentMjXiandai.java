/*
 * Shows a pull-to-refresh feed of works, first filled from cached JSON and then loaded page by
 * page through getData with request code 107, whose reply handleMsg turns into replace-or-append
 * calls on WorksAdp. Tapping a work's comment control opens a bottom-sheet dialog that fetches
 * that work's comments with OkHttp and shows them in an expandable list. Its send button validates
 * the text, then posts either a new comment through RetrofitHelper or a reply through getData with
 * code 240. The fields tag, xbposition, bean1, bool, fuifupl, pinglun_id and pinglun_name hold the
 * next page and the target of the next send. initView builds the dialog before any listener can
 * touch editText, adp or listCommentBean.
 */
package com.cydevia.app.pho.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.CommentAdp;
import com.cydevia.app.pho.ui.adapter.WorksAdp;
import com.cydevia.app.pho.ui.adapter.XingPinLunAdapter;
import com.cydevia.app.pho.ui.beans.BooleanBean;
import com.cydevia.app.pho.ui.beans.NewWorksBean;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.beans.XxPingLunListBean;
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

public class FragmentMjXiandai extends BaseFragment implements CommentAdp.onCommentRefresh {

    private PullToRefreshListView listView;
    /**
     * The list handed to WorksAdp at construction; later page results arrive in list2 and reach
     * the adapter through setData or addData.
     */
    private List<NewWorksBean> list = new ArrayList<>();
    private List<NewWorksBean> list2 = new ArrayList<>();
    private WorksAdp adapter;
    private View view;
    private Resources resources;
    /**
     * Next page number to request: 1 means the reply replaces the feed, and each successful 107
     * reply increments it.
     */
    private int tag = 1;
    private String data = null;
    private boolean login;
    private String accessToken;
    private int userId;
    private ProgressDialog dialog;
    private ImageView tv_xuanfu;
    /**
     * True only until the first onResume, which is skipped because onCreateView has already
     * started a refresh with setRefreshing.
     */
    private boolean isOrNot = true;
    //自定义发表评论条和Dialog
    private BottomSheetDialog bottomSheetDialog;
    private BottomSheetBehavior mDialogBehavior;
    private ImageView img_xuanfu;
    private CountDownTimer mCountDownTimer;
    private int commentCount;
    private InputMethodManager input;
    private View kong;
    private TextView kongTv, pl_shuliang;
    private ExpandableListView mLv;
    private XingPinLunAdapter adp;
    //记录发表评论的位置
    private int xbposition;
    private List<XxPingLunListBean.DataBean.ProductionCommentBean> listCommentBean;
    /**
     * Recomputed from the loaded comments on every askComment call, so it reflects the last
     * comment fetch.
     */
    private int myCommentCount = 0;
    private NewWorksBean bean1;
    private ProgressDialog dialog2;
    //是否为回复评论,true为回复
    private boolean bool;
    private EditText editText;
    /**
     * Used only by getPLXQ; connect and read timeouts are 80000 ms each, that is 80 seconds.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(80000, TimeUnit.MILLISECONDS)
            .readTimeout(80000, TimeUnit.MILLISECONDS)
            .build();
    /**
     * User id and name of the author of a clicked child comment, sent as useridtwo and usernametwo
     * when fuifupl is 1.
     */
    private int pinglun_id;
    private String pinglun_name;
    //作品点赞和收藏
    private List<BooleanBean> listIsPraise;
    private List<BooleanBean> listIsCollect;
    //1为回复子评论,0为回复主评论
    private int fuifupl = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across onCreateView calls, so controls, adapter and dialog are
        // built once; on later calls it is detached from its old parent because a View can have
        // only one parent and the framework adds the returned view again.
        if (view == null) {
            //加载界面
            view = inflater.inflate(R.layout.category, null);
            //初始化界面控件
            initView(view);
            //初始化监听器
            initListener();
            //加载第一页的数据
            listView.setRefreshing();
        } else {
            //已有视图时先从父容器中移除
            ViewGroup p = (ViewGroup) view.getParent();
            if (p != null) {
                p.removeView(view);
            }
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume after the first resets tag to 1 and reloads page 1, so the feed is replaced
        // rather than appended.
        if (isOrNot) {
            isOrNot = false;
            return;
        }
        //界面切换时候 刷新数据
        tag = 1;
        askData(1);
    }

    //设置上拉加载和下拉刷新监听
    private void initListener() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Without a network the spinner is stopped through onRefreshComplete, otherwise it
                // would keep spinning with no request pending.
                if (!HttpTools.isHasNet(getActivity())) {
                    ToastTools.showToast(getActivity(), "无网络连接,请检查网络!");
                    listView.onRefreshComplete();
                    return;
                }
                // Pulling down restarts at page 1; pulling up below sends the current tag, so the
                // reply is appended.
                tag = 1;
                askData(tag);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!HttpTools.isHasNet(getActivity())) {
                    ToastTools.showToast(getActivity(), "无网络连接,请检查网络!");
                    listView.onRefreshComplete();
                    return;
                }
                askData(tag);
            }
        });
    }

    /**
     * Page number and user id are sent as strings; code 107 marks the reply for the page branch of
     * handleMsg.
     */
    private void askData(int i) {
        Map<String, String> map = new HashMap<>();
        map.put("captiontypeId", "1");
        map.put("accessToken", accessToken);
        map.put("pageNum", "" + i);
        map.put("Id", "" + userId);
        map.put("type", "1");
        getData("POST", 107, Constant.URL_NEW_CATEGORY2, map);
    }

    //初始化
    private void initView(View view) {
        //初始化宣传动画
        initAnimation();
        listView = (PullToRefreshListView) view.findViewById(R.id.listViewCategory);
        // BOTH enables pull-down refresh and pull-up loading; the three empty labels hide the
        // header and footer text.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getLoadingLayoutProxy(true, true).setPullLabel("");
        listView.getLoadingLayoutProxy(true, true).setRefreshingLabel("");
        listView.getLoadingLayoutProxy(true, true).setReleaseLabel("");
        //设置空白页显示
        kong = LayoutInflater.from(getActivity()).inflate(R.layout.kong_view, null);
        kongTv = (TextView) kong.findViewById(R.id.kong_tv);
        kongTv.setBackgroundResource(R.drawable.bg_nodata);
        //读取缓存数据
        data = SharedPrefrenceTools.getMjData(getActivity());
        //设置登录信息，有登录就发送真实信息，没有登录就发游客信息
        login = SharedPrefrenceTools.getBolLogin(getActivity());
        // Logged-in users send their own id and token; otherwise fixed guest values are used.
        if (login) {
            String loginData = SharedPrefrenceTools.getLoginData(getActivity());
            UserBean user = JsonTools.otherUserInfor(getActivity(), loginData);
            userId = user.getUserId();
            accessToken = SharedPrefrenceTools.getToken(getActivity());
        } else {
            accessToken = "101010101010";
            userId = 27129;
        }
        //判断缓存数据是否为空
        //如果缓存数据不为空 先解析缓存数据 在展示在页面
        if (!TextUtils.isEmpty(data)) {
            list = JsonTools.getNewCategory(getActivity(), data);
            //获取缓存数据中对文章的点赞情况
            listIsPraise = JsonTools.getBooleanValue("listpraisr", data);
            //获取缓存数据中对文章的收藏情况
            listIsCollect = JsonTools.getBooleanValue("listw", data);
        } else {
            list = new ArrayList<>();
            listIsPraise = new ArrayList<>();
            listIsCollect = new ArrayList<>();
        }
        //设置适配器
        adapter = new WorksAdp(list, getActivity(), listView, 2, listIsPraise, listIsCollect);
        listView.setAdapter(adapter);
        resources = getResources();
        //初始化评论弹窗
        showSheetDialog(xbposition);
        // Records which work the dialog is for, switches to new-comment mode, shows the sheet plus
        // a loading dialog, and fetches the comments; dialog2 is dismissed in getPLXQ's callbacks.
        adapter.setOnItemClickListener(new WorksAdp.OnItemClickListener2() {
            @Override
            public void onClick(int position, NewWorksBean bean, int pinglun) {
                xbposition = position;
                commentCount = pinglun;
                bean1 = bean;
                if (bottomSheetDialog != null) {
                    bool = false;
                    editText.setHint("在此处添加评论...");
                    bottomSheetDialog.show();
                    dialog2 = new ProgressDialog(getContext());
                    dialog2.setMessage(resources.getString(R.string.dialog_loading));
                    dialog2.show();
                    askNewData(position, bean1);
                }
            }
        });
    }

    @Override
    public void handleMsg(Message msg) {
        // Both request codes arrive here with the raw JSON under the "json" key; an empty reply is
        // ignored.
        String data = msg.getData().getString("json");
        if (TextUtils.isEmpty(data)) {
            return;
        }
        listView.setEmptyView(kong);
        // The status is parsed once and used by both branches.
        int status = JsonTools.intStatus(getActivity(), data);
        switch (msg.what) {
            //回复评论
            case 240:
                // A reply sent through askCommentnew ends here: the progress dialog closes
                // whatever the status, and on 200 the input returns to new-comment mode and the
                // comments are reloaded.
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (status == 200) {
                    editText.setText("");
                    editText.setHint("在此处添加评论...");
                    if (input != null) {
                        input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    ToastTools.showToast(getContext(), resources.getString(R.string.fasongsuccess));
                    bool = false;
                    askNewData(xbposition, bean1);
                }
                break;
            //请求数据
            case 107:
                // Example: pulling down sets tag to 1, page 1 replaces the feed and tag becomes 2;
                // pulling up then requests page 2, which is appended, and tag becomes 3.
                if (status == 200) {
                    list2 = JsonTools.getNewCategory(getActivity(), data);
                    listIsPraise = JsonTools.getBooleanValue("listpraisr", data);
                    listIsCollect = JsonTools.getBooleanValue("listw", data);
                    if (tag == 1) {
                        if (list.size() > 0) {
                            list.clear();
                        }
                        adapter.setData(list2, listIsPraise, listIsCollect);
                        tag++;
                    } else {
                        if (!TextUtils.isEmpty(data)) {
                            tag++;
                            adapter.addData(list2, listIsPraise, listIsCollect);
                        } else {
                            ToastTools.showToast(getActivity(), "作品已经加载完了");
                        }
                    }
                }
                // Runs for any status, so the pull spinner stops even when the request failed.
                listView.onRefreshComplete();
                break;
        }
    }

    /**
     * Only the work's id and the stored token reach the server; getPLXQ builds its own form from
     * them.
     */
    public void askNewData(int position, NewWorksBean newWorksBean) {
        HashMap<String, String> hashMap = new HashMap();
        hashMap.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
        hashMap.put("Captionid", "" + newWorksBean.getId());
        String s = "" + newWorksBean.getId();
        getPLXQ(hashMap, Constant.PINGLUN_XQ, s);
    }

    /**
     * Posts the token and work id to PINGLUN_XQ asynchronously. A failure only closes the loading
     * dialog, and a parse error or a reply without data returns silently, so the comment list
     * keeps its earlier contents.
     */
    private void getPLXQ(HashMap<String, String> hashMap, String pinglun_XQ, String s) {
        FormBody formBody = new FormBody.Builder().add("accessToken", SharedPrefrenceTools.getToken(getContext())).add("Captionid", s).build();
        Request request = new Request.Builder()
                .url(Constant.PINGLUN_XQ)
                .post(formBody)
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before anything else because the response can be consumed only
                // once.
                String result = response.body().string();
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                Gson gson = new Gson();
                final XxPingLunListBean upLoadBean;
                try {
                    upLoadBean = gson.fromJson(result, XxPingLunListBean.class);
                } catch (JsonParseException e) {
                    return;
                }
                if (upLoadBean == null || upLoadBean.getData() == null) {
                    return;
                }
                // The view updates are handed to handler instead of being made on the OkHttp
                // callback thread.
                new Thread() {
                    public void run() {
                        handler.post(new Runnable() {
                            public void run() {

                                // Old comments are cleared and the count reset first, so a reply
                                // with no comments leaves an empty list showing "共0条评论".
                                if (listCommentBean.size() > 0) {
                                    listCommentBean.clear();
                                }
                                adp.notifyDataSetChanged();
                                pl_shuliang.setText("共0条评论");
                                List<XxPingLunListBean.DataBean.ProductionCommentBean> productionComment = upLoadBean.getData().getProductionComment();
                                if (productionComment != null && productionComment.size() > 0) {
                                    // Example: three top-level comments give "共3条评论", and groups 0
                                    // to 2 are expanded so their replies show at once.
                                    pl_shuliang.setText("共" + productionComment.size() + "条评论");
                                    listCommentBean.addAll(productionComment);
                                    adp.notifyDataSetChanged();
                                    for (int ii = 0; ii < listCommentBean.size(); ii++) {
                                        mLv.expandGroup(ii);
                                    }
                                }

                            }
                        });
                    }
                }.start();
            }
        });
    }

    //实例化自定义dialog
    private void showSheetDialog(int xbposition) {
        View layout = View.inflate(getContext(), R.layout.dialog_bottomsheet, null);
        final Button imgButSelect = (Button) layout.findViewById(R.id.imgButSelect);
        editText = (EditText) layout.findViewById(R.id.editText);
        //设置CountDownTimerButton响应时间
        mCountDownTimer = new CountDownTimer(5000, 1000) {
            public void onTick(long millisUntilFinished) {
                imgButSelect.setClickable(false);
            }

            public void onFinish() {
                imgButSelect.setClickable(true);
            }
        };
        RoundImageView fabu_ping_img = (RoundImageView) layout.findViewById(R.id.fabu_ping_img);
        // The login data is parsed twice; an empty or "/" head means the third-party avatar URL is
        // used as is, otherwise head is a path appended to URL_BASE.
        String head = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext())).getHead();
        String thirdHead = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext())).getThirdHead();
        if (TextUtils.isEmpty(head) || head.equals("/")) {
            LoadImage.LoadPic(thirdHead, fabu_ping_img, false);
        } else {
            LoadImage.LoadPic(Constant.URL_BASE + head, fabu_ping_img, false);
        }

        //评论个数
        pl_shuliang = (TextView) layout.findViewById(R.id.pl_shuliang);
        // Kept so the keyboard can be hidden after a successful send in handleMsg and getDATAPL.
        input = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        mLv = (ExpandableListView) layout.findViewById(R.id.commentListView);
        imgButSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initDataPL();
            }
        });
        ImageView img_close = (ImageView) layout.findViewById(R.id.dialog_bottomsheet_iv_close);
        // Closing resets the sheet to collapsed so the next show starts at the peek height, and
        // empties the comment list until the next fetch.
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                listCommentBean.clear();
                adp.notifyDataSetChanged();
                pl_shuliang.setText("共0条评论");
            }
        });

        listCommentBean = new ArrayList<XxPingLunListBean.DataBean.ProductionCommentBean>();
        adp = new XingPinLunAdapter(getContext(), listCommentBean);

        mLv.setAdapter(adp);
        // Tapping a top-level comment stores its author and id through saveComment and switches to
        // reply mode with fuifupl 0; returning true consumes the click, so the group does not
        // collapse.
        mLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                SharedPrefrenceTools.saveComment(getContext(), listCommentBean.get(groupPosition).getUsername(), listCommentBean.get(groupPosition).getId());
                editText.setHint("回复：" + SharedPrefrenceTools.getCommentName(getContext()));
                bool = true;
                fuifupl = 0;
                return true;
            }
        });

        // Tapping a reply stores the reply author's name with the parent comment's id, keeps the
        // reply author's id and name for useridtwo and usernametwo, and sets fuifupl to 1.
        mLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                SharedPrefrenceTools.saveComment(getContext(), listCommentBean.get(groupPosition).getHuifu().get(childPosition).getUsername(), listCommentBean.get(groupPosition).getId());
                pinglun_name = listCommentBean.get(groupPosition).getHuifu().get(childPosition).getUsername();
                pinglun_id = listCommentBean.get(groupPosition).getHuifu().get(childPosition).getUserid();
                editText.setHint("回复：" + SharedPrefrenceTools.getCommentName(getContext()));
                bool = true;
                fuifupl = 1;
                return false;
            }
        });


        // The behavior is taken from the layout's parent, which exists only after setContentView
        // has placed the layout in the dialog, so this order is required.
        bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.dialog);
        bottomSheetDialog.setContentView(layout);
        mDialogBehavior = BottomSheetBehavior.from((View) layout.getParent());
        // A peek height of the full screen height makes the sheet open fully expanded.
        mDialogBehavior.setPeekHeight(getWindowHeight());
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Swiping the sheet away does the same cleanup as the close button.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetDialog.dismiss();
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    listCommentBean.clear();
                    adp.notifyDataSetChanged();
                    //修改页面评论个数的数字
                    pl_shuliang.setText("共0条评论");
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });
    }

    /**
     * Returns the display height in pixels from the display metrics, used as the peek height.
     */
    private int getWindowHeight() {
        Resources res = getContext().getResources();
        DisplayMetrics displayMetrics = res.getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    /**
     * 发表评论的请求数据
     */
    private void initDataPL() {
        // Checks run in order and the first failing one shows a toast and returns; only if all
        // pass is the send timer started and a request made.
        String s1 = editText.getText().toString();
        //星级为0且未绑定手机时提示绑定手机，否则校验内容后评论
        String loginData = SharedPrefrenceTools.getLoginData(getContext());
        int starlevel = JsonTools.user(getContext(), loginData).getStarlevel();
        // Users at star level 0 must have a phone number, either in the login data or in the
        // "phone" preference, before any content check.
        if (starlevel == 0) {
            String phone1 = JsonTools.user(getContext(), loginData).getRegisterPhoneNumber();
            String phone2 = SharedPrefrenceTools.getStringSP(getContext(), "phone");
            if (TextUtils.isEmpty(phone1) && TextUtils.isEmpty(phone2)) {
                ShowDialogTools.showBindPhone(getContext(), resources.getString(R.string.app_bindphone_writecomment));
                return;
            }
            if (editText.getText().toString().trim().length() <= 0) {
                ToastTools.showToast(getContext(), resources.getString(R.string.plinputpingcontent));
                return;
            }
            // Rejects text made only of digits, such as "12345".
            if (s1.matches("[0-9]+")) {
                ToastTools.showToast(getContext(), "不能输入数字");
                return;
            }
            // Rejects a letter followed by 5 to 19 letters, digits, hyphens or underscores; for
            // example "abcdef" (6 letters) is rejected.
            if (s1.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")) {
                ToastTools.showToast(getContext(), "不能输入微信号");
                return;
            }
            if (s1.matches("[1-9][0-9]{4,14}")) {
                ToastTools.showToast(getContext(), "不能输入QQ号码");
                return;
            }
            if (s1.matches("/\\d{11}/g")) {
                ToastTools.showToast(getContext(), "不能输入手机号码");
                return;
            }
            // Rejects text that is exactly one of these words, compared case-sensitively.
            if (s1.equals("qq") || s1.equals("微信") || s1.equals("Q") || s1.equals("QQ") || s1.equals("V") || s1.equals("q") || s1.equals("v") || s1.equals("邮箱") || s1.equals("球球") || s1.equals("Vv") || s1.equals("vV") || s1.equals("qQ") || s1.equals("VX") || s1.equals("Vx") || s1.equals("vX") || s1.equals("vx")) {
                ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
                return;
            }
            // Matches anywhere in the text, so for example "very good" is rejected because it
            // contains 'v'.
            if (s1.contains("微信") || s1.contains("v") || s1.contains("V") || s1.contains("weixin") || s1.contains("加v") || s1.contains("Q") || s1.contains("q")) {
                ToastTools.showToast(getContext(), "不能包括敏感词汇");
                return;
            }
            // Any digit anywhere rejects the text, so "good 1" is rejected as well.
            if (s1.contains("1") || s1.contains("2") || s1.contains("3") || s1.contains("4") || s1.contains("5") || s1.contains("6") || s1.contains("7") || s1.contains("8") || s1.contains("9") || s1.contains("0")) {
                ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
                return;
            }
            if (!HttpTools.isHasNet(getContext())) {
                ToastTools.showToast(getContext(), resources.getString(R.string.app_request_nonet));
                return;
            }
            // The timer locks the button and the progress dialog is closed by the reply handler;
            // bool picks a new comment through askComment or a reply through askCommentnew.
            mCountDownTimer.start();
            dialog = new ProgressDialog(getContext());
            dialog.setMessage(resources.getString(R.string.fasonging));
            dialog.show();
            if (!bool) {
                askComment(xbposition);
            } else {
                askCommentnew(xbposition);
            }
        } else {
            // Users above star level 0 skip the phone check and the exact-word list, and the first
            // two pattern checks run in the opposite order.
            if (editText.getText().toString().trim().length() <= 0) {
                ToastTools.showToast(getContext(), resources.getString(R.string.plinputpingcontent));
                return;
            }
            if (s1.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")) {
                ToastTools.showToast(getContext(), "不能输入微信号");
                return;
            }
            if (s1.matches("[0-9]+")) {
                ToastTools.showToast(getContext(), "不能输入数字");
                return;
            }
            if (s1.matches("[1-9][0-9]{4,14}")) {
                ToastTools.showToast(getContext(), "不能输入QQ号码");
                return;
            }
            if (s1.matches("/\\d{11}/g")) {
                ToastTools.showToast(getContext(), "不能输入手机号码");
                return;
            }
            if (s1.contains("微信") || s1.contains("v") || s1.contains("V") || s1.contains("weixin") || s1.contains("加v") || s1.contains("Q") || s1.contains("q")) {
                ToastTools.showToast(getContext(), "不能包括敏感词汇");
                return;
            }
            if (s1.contains("1") || s1.contains("2") || s1.contains("3") || s1.contains("4") || s1.contains("5") || s1.contains("6") || s1.contains("7") || s1.contains("8") || s1.contains("9") || s1.contains("0")) {
                ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
                return;
            }
            if (!HttpTools.isHasNet(getContext())) {
                ToastTools.showToast(getContext(), resources.getString(R.string.app_request_nonet));
                return;
            }
            mCountDownTimer.start();
            dialog = new ProgressDialog(getContext());
            dialog.setMessage(resources.getString(R.string.fasonging));
            dialog.show();
            if (!bool) {
                askComment(xbposition);
            } else {
                askCommentnew(xbposition);
            }
        }

    }

    /**
     * 回复评论的请求
     */
    private void askCommentnew(int xbposition) {

        // Sends the reply text together with the current work and the replying user's name and
        // head.
        UserBean userBean = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext()));

        Map<String, String> map = new HashMap<>();
        map.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
        map.put("content", editText.getText().toString());
        map.put("Captionid", "" + bean1.getId());
        map.put("userid", "" + userId);
        map.put("name", userBean.getName());
        map.put("password", userBean.getHead());
        String yuyan = SharedPrefrenceTools.getStringSP(getContext(), "language");
        // The language preference "fz" maps to yuyan 2, any other value to 1.
        if (yuyan.equals("fz")) {
            map.put("yuyan", "2");
        } else {
            map.put("yuyan", "1");
        }
        // The comment id comes from preferences through getCommentUserId; the child-comment target
        // is added only when a reply was tapped.
        map.put("id", SharedPrefrenceTools.getCommentUserId(getContext()) + "");
        if (fuifupl == 1) {
            map.put("useridtwo", pinglun_id + "");
            map.put("usernametwo", pinglun_name);
        }
        // Code 240 routes the server's answer to the reply branch of handleMsg.
        getData("POST", 240, Constant.URL_SEND_CAPTION_COM2, map);
    }

    /**
     * 直接发表评论
     */
    private void askComment(int xbposition) {
        // Counts the loaded comments whose getPluu user id equals userId; example: ten own
        // comments give a count of 10, which exceeds 9, so the send is refused and the progress
        // dialog closed.
        UserBean userBean = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext()));
        myCommentCount = 0;
        for (int i = 0; i < listCommentBean.size(); i++) {
            if (listCommentBean.get(i).getPluu() != null) {
                if (listCommentBean.get(i).getPluu().getUserId() == userId) {
                    myCommentCount++;
                }
            }
        }

        if (myCommentCount > 9) {
            ToastTools.showToast(getContext(), "最多只能评论10条");
            if (dialog != null) {
                dialog.dismiss();
            }
            return;
        }
        // Unlike a reply, a new comment is posted with RetrofitHelper instead of getData.
        Map<String, Object> map = new HashMap<>();
        map.put("id", "" + userId);
        map.put("name", userBean.getName());
        map.put("Captionid", "" + bean1.getId());
        map.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
        map.put("password", userBean.getHead());
        map.put("content", editText.getText().toString());
        String yuyan = SharedPrefrenceTools.getStringSP(getContext(), "language");
        if (yuyan.equals("fz")) {
            map.put("yuyan", "2");
        } else {
            map.put("yuyan", "1");
        }
        getDATAPL(getContext(), map, Constant.URL_SEND_CAPTION, xbposition);
    }

    /**
     * On status "200" the input is cleared, the keyboard hidden, new-comment mode restored and the
     * comments reloaded; any other status only closes the progress dialog, and a failure also
     * shows the no-network message.
     */
    private void getDATAPL(Context context, Map<String, Object> map, String url, final int xbposition) {
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String jsonString) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                String msg = GsonUtil.getJsonFromKey(jsonString, "status");
                if (msg.equals("200")) {
                    editText.setText("");
                    if (input != null) {
                        input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    editText.setHint("在此处添加评论...");
                    ToastTools.showToast(getContext(), resources.getString(R.string.fasongsuccess));
                    bool = false;
                    askNewData(xbposition, bean1);
                }
            }

            @Override
            public void OnFailure(String jsonString) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastTools.showToast(getContext(), resources.getString(R.string.app_request_nonet));
            }
        });
    }

    //官方宣传动画
    public void initAnimation() {
        // Reads the view field, so it works only after onCreateView has assigned view, which
        // happens before initView is called.
        tv_xuanfu = (ImageView) view.findViewById(R.id.tv_xuanfu_z);
        //透明度从1.0渐变到0.5
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
        //设置动画时长为7秒
        alphaAnimation.setDuration(7000);
        // The image fades from full to half opacity over 7000 ms and is then hidden in
        // onAnimationEnd.
        tv_xuanfu.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tv_xuanfu.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The banner is hidden when the fragment pauses or stops; the null check covers a fragment
        // whose view was never built.
        if (tv_xuanfu != null) {
            tv_xuanfu.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (tv_xuanfu != null) {
            tv_xuanfu.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCommentRe() {
        // Callback from CommentAdp: switches to reply mode with the name stored in preferences,
        // leaving fuifupl at its previous value.
        editText.setHint("回复：" + SharedPrefrenceTools.getCommentName(getContext()));
        bool = true;
    }

    @Override
    public void onCommentRe2() {
        // Returns to new-comment mode, so the next send goes through askComment.
        editText.setHint("在此处添加评论...");
        bool = false;
    }
}

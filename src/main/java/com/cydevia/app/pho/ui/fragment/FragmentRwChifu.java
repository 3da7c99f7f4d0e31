/*
 * Shows a paged, pull-to-refresh list of works and a bottom-sheet dialog for reading and posting
 * comments on a chosen work. Pages are requested through getData with message code 107. handleMsg
 * either replaces the list or appends to it, and tag tracks the next page number. Tapping a work's
 * comment entry stores that work in xbposition and bean1, opens the shared sheet, and loads its
 * comments over a private OkHttp client, which hands results to the main thread through handler.
 * Sending first runs initDataPL's content checks, then either askComment (new comment, via
 * Retrofit) or askCommentnew (reply, via getData with code 240), chosen by the bool flag; every
 * successful send clears the editor and reloads the comments.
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
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Implements CommentAdp.onCommentRefresh so that code outside the fragment can switch the comment
 * editor between reply mode (onCommentRe) and new-comment mode (onCommentRe2).
 */
public class FragmentRwChifu extends BaseFragment implements CommentAdp.onCommentRefresh {
    private View view;
    private PullToRefreshListView listView;
    private View kong;
    private TextView kongTv;
    private List<NewWorksBean> list = new ArrayList<>();
    private List<NewWorksBean> list2 = new ArrayList<>();
    /**
     * Next page number to request. It is reset to 1 for a full reload and incremented after each
     * page handleMsg accepts, so a pull-up always asks for the page after the last one loaded.
     */
    private int tag = 1;
    private WorksAdp mAdapter;
    /**
     * Cached list JSON read from shared preferences, used to fill the list before the first
     * network response arrives.
     */
    private String data = null;
    private String accessToken;
    private int userId;
    private boolean login;
    /**
     * True until the first onResume, which is skipped because onCreateView has already started a
     * refresh.
     */
    private boolean isOrNot = true;
    //评论
    private ImageView tv_xuanfu;
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * Adapter position of the work whose comment sheet is open; passed along when sending a
     * comment.
     */
    private int xbposition;
    private EditText editText;
    private ProgressDialog dialog1;
    private ProgressDialog dialog2;
    private int commentCount;
    /**
     * Selects the send path: true sends a reply through askCommentnew, false sends a new comment
     * through askComment. Set by the comment-list click handlers and onCommentRe, and cleared
     * after each successful send.
     */
    private boolean bool;
    private BottomSheetBehavior mDialogBehavior;
    private InputMethodManager im;

    /**
     * Keeps the send button unclickable for five seconds after each send attempt that reaches the
     * network step.
     */
    private CountDownTimer mCountDownTimer;
    private Resources resources;
    /**
     * Number of the current user's own comments among the loaded comments, recounted from zero on
     * every askComment call.
     */
    private int ownCommentCount = 0;
    /**
     * Client with 80-second connect and read timeouts, used by getPLXQ to fetch comment lists.
     */
    private final OkHttpClient client = new OkHttpClient().newBuilder()
            .connectTimeout(80, TimeUnit.SECONDS)
            .readTimeout(80, TimeUnit.SECONDS).build();

    private ExpandableListView mLv;
    /**
     * Comment list backing adp. It is cleared and refilled in place, never reassigned after
     * showSheetDialog, and each change is followed by notifyDataSetChanged.
     */
    private List<XxPingLunListBean.DataBean.ProductionCommentBean> listCommentBean;
    private XingPinLunAdapter adp;
    private List<BooleanBean> listIsPraise;
    private List<BooleanBean> listIsCollect;
    private TextView pl_shuliang;
    private NewWorksBean bean1;
    /**
     * User id of the reply being answered; sent as useridtwo only when fuifupl is 1.
     */
    private int pinglun_id;
    /**
     * User name of the reply being answered; sent as usernametwo only when fuifupl is 1.
     */
    private String pinglun_name;
    private ImageView img_xuanfu;
    /**
     * 0 when the reply target is a top-level comment (group click), 1 when it is a reply under one
     * (child click); askCommentnew adds the second user's fields only for 1.
     */
    private int fuifupl = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreations, so setup and the first refresh happen
        // only once.
        if (null == view) {
            view = inflater.inflate(R.layout.category, null);
            initView(view);
            initListener();
            // Puts the list into the refreshing state so the first page is fetched through the
            // pull-down listener rather than by a direct askData call.
            listView.setRefreshing();
        } else {
            // A reused view must be detached from its previous parent before it is returned,
            // because Android refuses to add a view that already has a parent.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (null != parent) {
                parent.removeView(view);
            }
        }
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The first resume follows onCreateView's own refresh and is skipped; each later resume
        // reloads from page 1.
        if (isOrNot) {
            isOrNot = false;
            return;
        }
        tag = 1;
        askData(tag);
    }


    private void initListener() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (HttpTools.isHasNet(getActivity())) {
                    // Resetting tag to 1 makes handleMsg replace the list instead of appending to
                    // it.
                    tag = 1;
                    askData(tag);
                } else {
                    ToastTools.showToast(getActivity(), "无网络连接,请检查网络!");
                    // Without onRefreshComplete the refresh indicator would keep spinning, since
                    // no response will arrive to stop it.
                    listView.onRefreshComplete();
                    return;
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (HttpTools.isHasNet(getActivity())) {
                    // Pull-up keeps the current tag, which already holds the next page number.
                    askData(tag);
                } else {
                    ToastTools.showToast(getActivity(), "无网络连接,请检查网络!");
                    listView.onRefreshComplete();
                    return;
                }
            }
        });
    }

    /**
     * Message code 107 routes the server reply to the matching branch in handleMsg; pageNum
     * carries the page number as text.
     */
    private void askData(int tag) {
        Map<String, String> map = new HashMap<>();
        //资源类别
        map.put("captiontypeId", "2");
        map.put("accessToken", accessToken);
        map.put("pageNum", "" + tag);
        map.put("Id", "" + userId);
        map.put("type", "3");
        getData("POST", 107, Constant.URL_NEW_CATEGORY2, map);
    }

    private void initView(View view) {
        // initAnimation reads the view field rather than this parameter; this works because
        // onCreateView assigns the field before calling initView.
        initAnimation();
        listView = (PullToRefreshListView) view.findViewById(R.id.listViewCategory);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // Blank labels on both the header (pull-down) and footer (pull-up) loading layouts, so
        // only the indicator shows.
        listView.getLoadingLayoutProxy(true, true).setPullLabel(
                "");
        listView.getLoadingLayoutProxy(true, true).setRefreshingLabel(
                "");
        listView.getLoadingLayoutProxy(true, true).setReleaseLabel(
                "");
        kong = LayoutInflater.from(getActivity()).inflate(R.layout.kong_view, null);
        kongTv = (TextView) kong.findViewById(R.id.kong_tv);
        kongTv.setBackgroundResource(R.drawable.bg_nodata);
        data = SharedPrefrenceTools.getMjData(getActivity());
        login = SharedPrefrenceTools.getBolLogin(getActivity());
        // A logged-in user's id and token come from stored login data. Otherwise a fixed token and
        // user id are sent with list requests.
        if (login) {
            userId = JsonTools.otherUserInfor(getActivity(), SharedPrefrenceTools.getLoginData(getActivity())).getUserId();
            accessToken = SharedPrefrenceTools.getToken(getActivity());
        } else {
            accessToken = "101010101010";
            userId = 27129;
        }
        // The cached JSON seeds the works list and the praise and collect lists the same way a
        // server response does. With no cache, the lists start empty.
        if (!TextUtils.isEmpty(data)) {
            list = JsonTools.getNewCategory(getActivity(), data);
            listIsPraise = JsonTools.getBooleanValue("listpraisr", data);
            listIsCollect = JsonTools.getBooleanValue("listw", data);
        } else {
            list = new ArrayList<NewWorksBean>();
            listIsPraise = new ArrayList<>();
            listIsCollect = new ArrayList<>();
        }
        mAdapter = new WorksAdp(list, getActivity(), listView, 2, listIsPraise, listIsCollect);
        listView.setAdapter(mAdapter);
        resources = getResources();
        // The comment sheet is built once here and reused for every work; each tap only reloads
        // its contents.
        showSheetDialog(xbposition);
        mAdapter.setOnItemClickListener(new WorksAdp.OnItemClickListener2() {
            @Override
            public void onClick(int position, NewWorksBean newWorksBean, int commentCount) {
                // Remembers which work was tapped so the send methods and post-send reloads target
                // it. The loading dialog stays up until getPLXQ's success or failure path
                // dismisses it.
                xbposition = position;
                FragmentRwChifu.this.commentCount = commentCount;
                bean1 = newWorksBean;
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.show();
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
        // Server replies arrive as a JSON string under the key json. An empty reply is ignored
        // without touching the list.
        String json = msg.getData().getString("json");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // The empty placeholder is attached only once a reply has arrived, so it does not show
        // while the first page is still loading.
        listView.setEmptyView(kong);
        int status = JsonTools.intStatus(getActivity(), json);
        switch (msg.what) {
            case 107:
                if (status == 200) {
                    list2 = JsonTools.getNewCategory(getActivity(), json);
                    listIsPraise = JsonTools.getBooleanValue("listpraisr", json);
                    listIsCollect = JsonTools.getBooleanValue("listw", json);
                    // Example: a pull-down sets tag to 1, the reply replaces the adapter data, and
                    // tag becomes 2. A pull-up then requests page 2, appends it, and tag becomes
                    // 3.
                    if (tag == 1) {
                        if (list.size() > 0) {
                            list.clear();
                        }
                        mAdapter.setData(list2, listIsPraise, listIsCollect);
                        tag++;
                    } else {
                        if (!TextUtils.isEmpty(json)) {
                            tag++;
                            mAdapter.addData(list2, listIsPraise, listIsCollect);
                        } else {
                            ToastTools.showToast(getActivity(), "作品已经加载完了");
                        }
                    }
                }

                // Runs whatever the status, so a rejected page still stops the refresh indicator.
                listView.onRefreshComplete();
                break;
            // Code 240 is the reply to askCommentnew's request. On status 200 the editor returns
            // to new-comment mode and the comments are reloaded to show the new reply.
            case 240:
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                if (status == 200) {
                    editText.setText("");
                    editText.setHint("在此处添加评论...");
                    if (im != null) {
                        im.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    ToastTools.showToast(getContext(), resources.getString(R.string.fasongsuccess));
                    bool = false;
                    askNewData(xbposition, bean1);
                }
                break;
        }


    }

    /**
     * Comments are fetched by the work's id; the caller's loading dialog is closed by getPLXQ's
     * callbacks.
     */
    public void askNewData(int position, NewWorksBean bean) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
        hashMap.put("Captionid", bean.getId() + "");
        getPLXQ(hashMap, Constant.PINGLUN_XQ, bean.getId() + "");
    }

    private void getPLXQ(HashMap<String, String> map, String url, String Captionid) {
        FormBody formBody = new FormBody.Builder()
                .add("accessToken", SharedPrefrenceTools.getToken(getContext()))
                .add("Captionid", Captionid)
                .build();
        final Request request = new Request.Builder().url(Constant.PINGLUN_XQ)
                .post(formBody)
                .build();
        // OkHttp runs these callbacks on a background thread, so every view change is posted to
        // handler.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog2 != null) {
                            dialog2.dismiss();
                        }
                        ToastTools.showToast(getContext(), resources.getString(R.string.app_request_nonet));
                    }
                });
            }


            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // A non-2xx reply is closed and sent through onFailure, so it gets the same
                // dismiss-and-toast handling as a network error.
                if (!response.isSuccessful()) {
                    response.close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // string() reads the whole body into memory; the bean is parsed here, off the main
                // thread, before any view work.
                final String json = response.body().string();
                final XxPingLunListBean upLoadBean = parsePLXQ(json);
                // An unparsable or empty body is handled as a failed request.
                if (upLoadBean == null) {
                    onFailure(call, new IOException("no comment list"));
                    return;
                }
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                new Thread() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The previous work's comments are removed first. If the new list
                                // is empty, the count text keeps its last value, which the close
                                // and hide handlers set to zero.
                                if (listCommentBean.size() > 0) {
                                    listCommentBean.clear();
                                    adp.notifyDataSetChanged();
                                }
                                List<XxPingLunListBean.DataBean.ProductionCommentBean> productionComment = upLoadBean.getData() == null ? null : upLoadBean.getData().getProductionComment();
                                if (productionComment != null && productionComment.size() > 0) {
                                    pl_shuliang.setText("共" + productionComment.size() + "条评论");
                                    listCommentBean.addAll(productionComment);
                                    adp.notifyDataSetChanged();
                                    // Every group is expanded so each comment's replies show
                                    // without a tap.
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

    /**
     * Returns null for malformed JSON, and Gson also yields null for an empty body; both make
     * getPLXQ take its failure path.
     */
    private XxPingLunListBean parsePLXQ(String json) {
        try {
            return new Gson().fromJson(json, XxPingLunListBean.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /*初始化评论弹出框*/
    private void showSheetDialog(int position) {
        View view = View.inflate(getContext(), R.layout.dialog_bottomsheet, null);
        final Button imgButSelect = (Button) view.findViewById(R.id.imgButSelect);
        editText = (EditText) view.findViewById(R.id.editText);
        // Runs for 5000 ms with ticks every 1000 ms. onTick disables the button and onFinish
        // re-enables it, so the button stays disabled until the five seconds end.
        mCountDownTimer = new CountDownTimer(1000 * 5, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                imgButSelect.setClickable(false);
            }

            @Override
            public void onFinish() {
                imgButSelect.setClickable(true);
            }
        };
        RoundImageView fabu_ping_img = (RoundImageView) view.findViewById(R.id.fabu_ping_img);
        // Uses the stored head path under URL_BASE, unless that path is empty or just "/", in
        // which case the third-party head URL is loaded instead.
        String imgWebSitePath = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext())).getHead();
        String userHead = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext())).getThirdHead();
        if (TextUtils.isEmpty(imgWebSitePath) || imgWebSitePath.equals("/")) {
            LoadImage.LoadPic(userHead, fabu_ping_img, false);
        } else {
            LoadImage.LoadPic(Constant.URL_BASE + imgWebSitePath, fabu_ping_img, false);
        }
        pl_shuliang = ((TextView) view.findViewById(R.id.pl_shuliang));
        // 显示或者隐藏输入法
        im = (InputMethodManager) editText.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        mLv = ((ExpandableListView)
                view.findViewById(R.id.commentListView));
        imgButSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDataPL();
            }

        });
        ImageView ivClose = ((ImageView) view
                .findViewById(R.id.dialog_bottomsheet_iv_close));
        // Closing resets the sheet to collapsed and empties the list and count, so the next work
        // opens with a blank sheet until its comments load.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                listCommentBean.clear();
                adp.notifyDataSetChanged();
                pl_shuliang.setText("共0条评论");

            }

        });
        listCommentBean = new ArrayList<>();
        adp = new XingPinLunAdapter(getContext(), listCommentBean);
        mLv.setAdapter(adp);
        mLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Saves the commenter's name and comment id to preferences. askCommentnew later
                // reads that id as the comment to reply to, and the hint reads the name.
                SharedPrefrenceTools.saveComment(getContext(), listCommentBean.get(groupPosition).getUsername(), listCommentBean.get(groupPosition).getId());
                editText.setHint("回复：" + SharedPrefrenceTools.getCommentName(getContext()));
                bool = true;
                fuifupl = 0;
                // Returning true consumes the click, so tapping a comment does not collapse its
                // replies.
                return true;
            }
        });
        mLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // For a reply, the saved id is still the parent comment's id, while the saved name
                // and pinglun_id and pinglun_name come from the reply's author.
                SharedPrefrenceTools.saveComment(getContext(),
                        listCommentBean.get(groupPosition).getHuifu().get(childPosition).getUsername()
                        , listCommentBean.get(groupPosition).getId());
                pinglun_name = listCommentBean.get(groupPosition).getHuifu().get(childPosition).getUsername();
                pinglun_id = listCommentBean.get(groupPosition).getHuifu().get(childPosition).getUserid();
                editText.setHint("回复：" + SharedPrefrenceTools.getCommentName(getContext()));
                bool = true;
                fuifupl = 1;
                return false;
            }
        });

        mBottomSheetDialog = new BottomSheetDialog(getContext(), R.style.dialog);
        mBottomSheetDialog.setContentView(view);
        // The bottom-sheet behavior belongs to the sheet container that setContentView wraps
        // around the view, so it can only be looked up after setContentView.
        mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        // Peek height equals the full screen height, so the sheet opens at full height rather than
        // partly collapsed.
        mDialogBehavior.setPeekHeight(getWindowHeight());
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // 隐藏后关闭弹出框
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    mBottomSheetDialog.dismiss();
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    listCommentBean.clear();
                    adp.notifyDataSetChanged();
                    pl_shuliang.setText("共0条评论");
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });
    }

    /**
     * 获取屏幕高度
     */
    private int getWindowHeight() {
        return getContext().getResources().getDisplayMetrics().heightPixels;
    }

    //评论里面的发评论
    private void initDataPL() {
        // Checks run in order and the first match shows its toast and stops. For example, "abc123"
        // matches the letter-then-5-to-19-characters pattern and is refused. "good 5" passes every
        // pattern but contains a digit and is refused. Any text containing v, V, q or Q anywhere
        // is also refused.
        String pinglunstring = editText.getText().toString();
        String string = SharedPrefrenceTools.getLoginData(getContext());
        int starlevel = JsonTools.user(getContext(), string).getStarlevel();
        // Users with star level 0 must have a phone number, either in their login data or stored
        // under the phone preference; without one, a bind-phone dialog is shown instead of
        // sending.
        if (starlevel == 0) {
            String number = JsonTools.user(getContext(), string).getRegisterPhoneNumber();
            String number1 = SharedPrefrenceTools.getStringSP(getContext(), "phone");
            if (!TextUtils.isEmpty(number) || !TextUtils.isEmpty(number1)) {
                if (editText.getText().toString().trim().length() <= 0) {
                    ToastTools.showToast(getContext(), resources.getString(R.string.plinputpingcontent));
                } else if (pinglunstring.matches("[0-9]+")) {
                    ToastTools.showToast(getContext(), "不能输入数字");
                } else if (pinglunstring.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")) {
                    ToastTools.showToast(getContext(), "不能输入微信号");
                } else if (pinglunstring.matches("[1-9][0-9]{4,14}")) {
                    ToastTools.showToast(getContext(), "不能输入QQ号码");
                } else if (pinglunstring.matches("/\\d{11}/g")) {
                    ToastTools.showToast(getContext(), "不能输入手机号码");
                } else if (pinglunstring.equals("qq") || pinglunstring.equals("微信") || pinglunstring.equals("Q") || pinglunstring.equals("QQ") || pinglunstring.equals("V") || pinglunstring.equals("q") || pinglunstring.equals("v") || pinglunstring.equals("邮箱") || pinglunstring.equals("球球") || pinglunstring.equals("Vv") || pinglunstring.equals("vV") || pinglunstring.equals("qQ") || pinglunstring.equals("VX") || pinglunstring.equals("Vx") || pinglunstring.equals("vX") || pinglunstring.equals("vx")) {
                    ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
                } else if (pinglunstring.contains("微信") || pinglunstring.contains("v") || pinglunstring.contains("V") || pinglunstring.contains("weixin") || pinglunstring.contains("加v") || pinglunstring.contains("Q") || pinglunstring.contains("q")) {
                    ToastTools.showToast(getContext(), "不能包括敏感词汇");
                } else if (pinglunstring.contains("1") || pinglunstring.contains("2") || pinglunstring.contains("3") || pinglunstring.contains("4") || pinglunstring.contains("5") || pinglunstring.contains("6") || pinglunstring.contains("7") || pinglunstring.contains("8") || pinglunstring.contains("9") || pinglunstring.contains("0")) {
                    ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
                } else if (!HttpTools.isHasNet(getContext())) {
                    ToastTools.showToast(getContext(), resources.getString(R.string.app_request_nonet));
                } else {
                    // Only text that passes every check reaches this step: the button is locked, a
                    // sending dialog is shown, and bool picks reply or new comment.
                    mCountDownTimer.start();
                    dialog2 = new ProgressDialog(getContext());
                    dialog2.setMessage(resources.getString(R.string.fasonging));
                    dialog2.show();
                    if (!bool) {
                        askComment(xbposition);
                    } else {
                        askCommentnew(xbposition);
                    }
                }
            } else {
                ShowDialogTools.showBindPhone(getContext(), resources.getString(R.string.app_bindphone_writecomment));
            }
        } else {
            // Users with a nonzero star level skip the phone requirement and the exact-keyword
            // list, but the pattern, letter and digit checks still apply.
            if (editText.getText().toString().trim().length() <= 0) {
                ToastTools.showToast(getContext(), resources.getString(R.string.plinputpingcontent));
            } else if (pinglunstring.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")) {
                ToastTools.showToast(getContext(), "不能输入微信号");
            } else if (pinglunstring.matches("[0-9]+")) {
                ToastTools.showToast(getContext(), "不能输入数字");
            } else if (pinglunstring.matches("[1-9][0-9]{4,14}")) {
                ToastTools.showToast(getContext(), "不能输入QQ号码");
            } else if (pinglunstring.matches("/\\d{11}/g")) {
                ToastTools.showToast(getContext(), "不能输入手机号码");
            } else if (pinglunstring.contains("微信") || pinglunstring.contains("v") || pinglunstring.contains("V") || pinglunstring.contains("weixin") || pinglunstring.contains("加v") || pinglunstring.contains("Q") || pinglunstring.contains("q")) {
                ToastTools.showToast(getContext(), "不能包括敏感词汇");
            } else if (pinglunstring.contains("1") || pinglunstring.contains("2") || pinglunstring.contains("3") || pinglunstring.contains("4") || pinglunstring.contains("5") || pinglunstring.contains("6") || pinglunstring.contains("7") || pinglunstring.contains("8") || pinglunstring.contains("9") || pinglunstring.contains("0")) {
                ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
            } else if (!HttpTools.isHasNet(getContext())) {
                ToastTools.showToast(getContext(), resources.getString(R.string.app_request_nonet));
            } else {
                mCountDownTimer.start();
                dialog2 = new ProgressDialog(getContext());
                dialog2.setMessage(resources.getString(R.string.fasonging));
                dialog2.show();
                if (!bool) {
                    askComment(xbposition);
                } else {
                    askCommentnew(xbposition);
                }
            }
        }
    }

    //回复发布接口
    private void askCommentnew(int position) {
        UserBean userBean = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext()));
        Map<String, String> map = new HashMap<>();
        map.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
        map.put("content", editText.getText().toString());
        map.put("Captionid", bean1.getId() + "");
        map.put("userid", "" + userId);
        map.put("name", userBean.getName());
        map.put("password", userBean.getHead());
        // yuyan is "2" when the language preference is fz, and "1" otherwise.
        if (SharedPrefrenceTools.getStringSP(getContext(), "language").equals("fz")) {
            map.put("yuyan", "2");
        } else {
            map.put("yuyan", "1");
        }
        map.put("id", SharedPrefrenceTools.getCommentUserId(getContext()) + "");
        // Replying to a reply also names the reply's author as the second user.
        if (fuifupl == 1) {
            map.put("useridtwo", pinglun_id + "");
            map.put("usernametwo", pinglun_name);
        }
        getData("POST", 240, Constant.URL_SEND_CAPTION_COM2, map);
    }

    private void askComment(final int position) {
        UserBean userBean = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext()));
        int commentId = userId;
        // Counts the loaded comments whose author id equals the current userId. For example, 10
        // such comments give 10, which is over 9, so the send is refused; 9 allows a tenth.
        ownCommentCount = 0;
        for (int j = 0; j < listCommentBean.size(); j++) {
            if (listCommentBean.get(j).getPluu() != null) {
                if (listCommentBean.get(j).getPluu().getUserId() == commentId) {
                    ownCommentCount++;
                }
            }
        }
        if (ownCommentCount > 9) {
            ToastTools.showToast(getContext(), "最多只能评论10条");
            // The sending dialog was already shown by initDataPL, so it must be closed here when
            // nothing is sent.
            if (dialog2 != null) {
                dialog2.dismiss();
            }
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("id", userId + "");
            map.put("name", userBean.getName());
            map.put("Captionid", bean1.getId() + "");
            map.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
            map.put("password", userBean.getHead());
            map.put("content", editText.getText().toString());
            if (SharedPrefrenceTools.getStringSP(getContext(), "language").equals("fz")) {
                map.put("yuyan", "2");
            } else {
                map.put("yuyan", "1");
            }

            getDATAPL(getContext(), map, Constant.URL_SEND_CAPTION, position);
        }
    }

    /**
     * Sends a new comment through RetrofitHelper and reads status from the reply's status key.
     * Only "200" clears the editor and reloads comments; any other status just closes the dialog.
     */
    private void getDATAPL(Context context, Map<String, Object> map, String url, final int position) {
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                String status = GsonUtil.getJsonFromKey(s, "status");
                if (status.equals("200")) {
                    editText.setText("");
                    if (im != null) {
                        im.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    editText.setHint("在此处添加评论...");
                    ToastTools.showToast(getContext(), resources.getString(R.string.fasongsuccess));
                    bool = false;
                    // Reloading makes the new comment appear and feeds the next askComment count.
                    askNewData(position, bean1);
                }
            }

            @Override
            public void OnFailure(String s) {
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                // A failed request closes the dialog and shows the no-network message.
                ToastTools.showToast(getContext(), resources.getString(R.string.app_request_nonet));
            }
        });
    }

    //渐隐动画
    public void initAnimation() {
        tv_xuanfu = (ImageView) view.findViewById(R.id.tv_xuanfu_z);
        // Fades the tv_xuanfu image from full to half opacity over 7 seconds, then hides it.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
        alphaAnimation.setDuration(7000);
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

    //只显示一次
    @Override
    public void onPause() {
        super.onPause();
        // Hiding the image here and in onStop keeps it from showing again after the fragment
        // leaves the screen.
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
        // Switches the editor to reply mode, with the hint built from the name last saved in
        // preferences.
        editText.setHint("回复：" + SharedPrefrenceTools.getCommentName(getContext()));
        bool = true;
    }

    @Override
    public void onCommentRe2() {
        // Switches the editor back to new-comment mode, so the next send goes through askComment.
        editText.setHint("在此处添加评论...");
        bool = false;
    }
}

/*
 * Shows a pull-to-refresh, paged list of works for one caption type, plus a bottom-sheet comment
 * panel for whichever item the user taps. Page requests and reply posts go through the base
 * class's getData, and their replies come back to handleMsg under the codes 107 and 240. New
 * top-level comments go through RetrofitHelper, and the comment thread is loaded with a separate
 * OkHttp call. The sheet is built once in initView and reused; the selected item, the reply-mode
 * flags and the comment list are fields shared by the click handlers, the send path and the reload
 * that follows every successful post.
 */
package com.cydevia.app.pho.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.annotation.NonNull;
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
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Implements CommentAdp's refresh callbacks so a comment row can switch the input field between
 * reply mode and new-comment mode.
 */
public class FragmentDzGuti extends BaseFragment implements CommentAdp.onCommentRefresh {

    private PullToRefreshListView listView;
    private WorksAdp adapter;
    private ImageView img_xuanfu;
    private List<NewWorksBean> list = new ArrayList<>();
    private List<NewWorksBean> list2 = new ArrayList<>();
    private View view;
    private View kong;
    private TextView kongTv;
    /**
     * Next page number to request. A value of 1 means the next reply replaces the list. Each
     * successful page reply increments it, so a pull-up asks for the page after the last one
     * loaded.
     */
    private int tag = 1;
    private Resources resources;
    /**
     * Reply-mode flag: false sends a new top-level comment through askComment, true sends a reply
     * through askCommentnew. Each successful post and each new item click set it back to false.
     */
    private boolean bool = false;
    private String accessToken;
    private ImageView tv_xuanfu;
    /**
     * Cached works JSON read from shared preferences in initView; when present it fills the list
     * before the first network reply arrives.
     */
    private String data = null; // 保存数据
    /**
     * True only until the first onResume, which must not reload because onCreateView already
     * starts a refresh.
     */
    private boolean isOrNot = true;

    private BottomSheetDialog bottomSheetDialog;
    private ProgressDialog dialog, dialog2;
    private EditText editText;
    private boolean login;
    private int userId;
    private CountDownTimer mCountDownTimer;
    private InputMethodManager input;
    private int commentCount;
    /**
     * Item whose comments are open, set on item click together with xbposition. Both send paths
     * and the reload after a post read it.
     */
    private NewWorksBean bean1;
    private int xbposition;
    private List<BooleanBean> listIsPraise;
    private List<BooleanBean> listIsCollect;

    private BottomSheetBehavior mDialogBehavior;

    //展开的列表
    private ExpandableListView mLv;
    /**
     * Backing list of the comment adapter. It is cleared and refilled in place and never
     * reassigned after showSheetDialog, so adp.notifyDataSetChanged sees every change.
     */
    private List<XxPingLunListBean.DataBean.ProductionCommentBean> listCommentBean;
    private XingPinLunAdapter adp;
    private TextView pl_shuliang;
    /**
     * Number of loaded top-level comments written by the current user, recounted by askComment
     * before each new comment is sent.
     */
    private int ownCommentCount = 0;

    /**
     * Author name and user id of the nested reply being answered; askCommentnew sends them only
     * when fuifupl is 1.
     */
    private String pinglun_name;
    private int pinglun_id;

    /**
     * Client used only for the comment-thread request, with connect and read timeouts of 80
     * seconds (80 * 1000 ms).
     */
    private final OkHttpClient client = new OkHttpClient().
            newBuilder().
            connectTimeout(80 * 1000, TimeUnit.MILLISECONDS).
            readTimeout(80 * 1000, TimeUnit.MILLISECONDS).build();
    /**
     * 0 when replying to a top-level comment, 1 when replying to a nested reply; only
     * askCommentnew reads it.
     */
    private int fuifupl = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and wires the layout only on the first call. Later calls reuse the cached view
        // and first detach it from its old parent, because a View that already has a parent cannot
        // be added to a new container. initListener runs before setRefreshing so the refresh
        // started here reaches the pull-down listener, which loads page 1.
        if (null == view) {
            view = inflater.inflate(R.layout.category, null);
            initView(view);
            initListener();
            listView.setRefreshing();
        } else {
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
        // The first resume after creation is skipped. Later resumes, such as returning from
        // another screen, reset to page 1 and replace the list.
        if (isOrNot) {
            isOrNot = false;
        } else {
            tag = 1;
            askData(tag);
        }
    }

    private void initListener() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Without a network the indicator is stopped at once; otherwise it would keep
                // spinning, because no reply would arrive to call onRefreshComplete.
                if (!HttpTools.isHasNet(getActivity())) {
                    ToastTools.showToast(getActivity(), "无网络连接,请检查网络!");
                    listView.onRefreshComplete();
                    return;
                }
                // Pull-down resets to page 1 so the reply replaces the list, while pull-up keeps
                // tag and appends the next page.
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

    private void askData(int tag) {
        // Page request for caption type 7 with type 2, carrying the token, the page number and the
        // user id. The code 107 is the one handleMsg matches to treat the reply as a page of
        // works.
        Map<String, String> params = new HashMap<String, String>();
        params.put("captiontypeId", "7");
        params.put("accessToken", accessToken);
        params.put("pageNum", tag + "");
        params.put("Id", userId + "");
        params.put("type", "2");
        getData("POST", 107, Constant.URL_NEW_CATEGORY2, params);
    }

    private void initView(View view) {
        // initAnimation reads the view field rather than this parameter, so onCreateView must
        // assign view before it calls initView.
        initAnimation();
        listView = (PullToRefreshListView) view.findViewById(R.id.listViewCategory);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        //下拉文字
        listView.getLoadingLayoutProxy(true, true).setPullLabel("");
        //刷新时文字
        listView.getLoadingLayoutProxy(true, true).setRefreshingLabel("");
        //放开刷新文字
        listView.getLoadingLayoutProxy(true, true).setReleaseLabel("");
        // 用于，听过列表无数据时显示的页面
        kong = LayoutInflater.from(getActivity()).inflate(R.layout.kong_view, null);
        kongTv = (TextView) kong.findViewById(R.id.kong_tv);
        kongTv.setBackgroundResource(R.drawable.bg_nodata);
        // Loads the cached works and the login state. Logged-out users get fixed token and id
        // literals, so page requests still carry both parameters.
        data = SharedPrefrenceTools.getMjData(getActivity());
        login = SharedPrefrenceTools.getBolLogin(getActivity());
        if (login) {
            userId = JsonTools.otherUserInfor(getActivity(), SharedPrefrenceTools.getLoginData(getActivity())).getUserId();
            accessToken = SharedPrefrenceTools.getToken(getActivity());
        } else {
            accessToken = "101010101010";
            userId = 27129;
        }
        // The praise and collect flag lists run parallel to the works list and come from the same
        // JSON, so all three are filled together or all start empty.
        if (!TextUtils.isEmpty(data)) {
            list = JsonTools.getNewCategory(getActivity(), data);
            listIsPraise = JsonTools.getBooleanValue("listpraisr", data);
            listIsCollect = JsonTools.getBooleanValue("listw", data);
        } else {
            list = new ArrayList<>();
            listIsPraise = new ArrayList<>();
            listIsCollect = new ArrayList<>();
        }
        adapter = new WorksAdp(list, FragmentDzGuti.this.getActivity(), listView, 2, listIsPraise, listIsCollect);
        listView.setAdapter(adapter);
        resources = this.getResources();
        // The comment sheet is built once here, before any item is tapped, so the position passed
        // is still the default 0.
        showSheetDialog(xbposition);
        adapter.setOnItemClickListener(new WorksAdp.OnItemClickListener2() {
            @Override
            public void onClick(int position, final NewWorksBean bean, int commentCount) {
                xbposition = position;
                FragmentDzGuti.this.commentCount = commentCount;
                bean1 = bean;
                if (null != bottomSheetDialog) {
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

    @Override
    public void handleMsg(android.os.Message msg) {
        String json = msg.getData().getString("json");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // Set on every reply, so the empty view can only appear after a response has arrived, not
        // during the first load.
        listView.setEmptyView(kong);
        int status = JsonTools.intStatus(getActivity(), json);
        switch (msg.what) {
            case 107:
                // Example: a pull-down sets tag to 1, so page 1 replaces the list and tag becomes
                // 2. A pull-up then asks for page 2, which is appended, and tag becomes 3. A
                // non-200 status leaves tag unchanged, so the same page is asked for again.
                if (status == 200) {
                    list2 = JsonTools.getNewCategory(getActivity(), json);
                    listIsPraise = JsonTools.getBooleanValue("listpraisr", json);
                    listIsCollect = JsonTools.getBooleanValue("listw", json);
                    if (tag == 1) {
                        if (list.size() > 0) {
                            list.clear();
                        }
                        adapter.setData(list2, listIsPraise, listIsCollect);
                        tag++;
                    } else {
                        if (TextUtils.isEmpty(json)) {
                            ToastTools.showToast(getActivity(), "作品已经加载完了");
                        } else {
                            tag++;
                            adapter.addData(list2, listIsPraise, listIsCollect);
                        }
                    }
                }
                // Stops the refresh indicator whatever the status, so a failed page does not leave
                // the list spinning.
                listView.onRefreshComplete();
                break;
            // Reply to askCommentnew. It dismisses the sending dialog, then on success clears the
            // input, hides the keyboard, leaves reply mode and re-fetches the thread so the new
            // reply shows.
            case 240:
                if (null != dialog) {
                    dialog.dismiss();
                }
                if (status == 200) {
                    editText.setText("");
                    editText.setHint("在此处添加评论...");
                    if (null != input) {
                        input.hideSoftInputFromWindow(editText.getWindowToken(),
                                0); // 关闭输入法
                    }
                    ToastTools.showToast(getContext(), resources.getString(R.string.fasongsuccess));
                    bool = false;
                    askNewData(xbposition, bean1);
                }
                break;
        }
    }

    /**
     * Fetches the comment thread for the tapped work; only the bean's id and the stored token
     * reach the request.
     */
    public void askNewData(int position, NewWorksBean bean) {
        HashMap map = new HashMap();
        map.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
        map.put("Captionid", bean.getId() + "");
        getPLXQ(map, Constant.PINGLUN_XQ, bean.getId() + "");
    }

    /**
     * The form body is built from the token and the third argument, which askNewData passes as the
     * caption id, and is posted to the thread endpoint.
     */
    private void getPLXQ(HashMap<String, String> map, String requestName, String loginurl) {
        FormBody body2 = new FormBody.Builder()
                .add("accessToken", SharedPrefrenceTools.getToken(getContext()))
                .add("Captionid", loginurl)
                .build();

        final Request request = new Request.Builder()
                .url(Constant.PINGLUN_XQ)
                .post(body2)
                .build();

        // OkHttp runs these callbacks off the main thread, so the toast and every change to the
        // comment views are posted to handler.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastTools.showToast(getContext(), resources.getString(R.string.app_request_nonet));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A reply that fails to parse only dismisses the loading dialog, and the comment
                // list keeps what it showed before.
                String json = response.body().string();
                XxPingLunListBean parsed;
                try {
                    parsed = new Gson().fromJson(json, XxPingLunListBean.class);
                } catch (JsonParseException e) {
                    if (dialog2 != null) {
                        dialog2.dismiss();
                    }
                    return;
                }
                final XxPingLunListBean upLoadBean = parsed;
                if (null == upLoadBean) {
                    return;
                }
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                // The refill runs on the main thread through handler.post, because listCommentBean
                // backs adp and an adapter's data is changed on the UI thread.
                Thread t = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Clears the list before refilling, so reloading after a post does
                                // not duplicate entries. If the reply holds no comments, the list
                                // is shown empty and the count text reads zero.
                                if (listCommentBean.size() > 0) {
                                    listCommentBean.clear();
                                }

                                List<XxPingLunListBean.DataBean.ProductionCommentBean> ProductionComment =
                                        upLoadBean.getData().getProductionComment();
                                // Example: a reply with three comments sets the text to "共3条评论",
                                // refills the list with all three, and expands each of the three
                                // groups so their replies show without a tap.
                                if (null != ProductionComment && ProductionComment.size() > 0) {
                                    pl_shuliang.setText("共" + ProductionComment.size() + "条评论");
                                    listCommentBean.addAll(ProductionComment);
                                    adp.notifyDataSetChanged();
                                    //展开全部评论
                                    for (int i = 0; i < listCommentBean.size(); i++) {
                                        mLv.expandGroup(i);
                                    }
                                } else {
                                    pl_shuliang.setText("共0条评论");
                                    adp.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                };
                t.start();
            }
        });
    }

    /**
     * Builds the reusable sheet: the user's avatar, the comment-count text, the expandable comment
     * list, and the send and close buttons.
     */
    private void showSheetDialog(int xbposension) {
        final View view = View.inflate(getContext(), R.layout.dialog_bottomsheet, null);

        final Button imgButSelect = (Button) view.findViewById(R.id.imgButSelect);
        editText = (EditText) view.findViewById(R.id.editText);

        // Throttles sending. initDataPL starts this timer once the text passes validation; the
        // ticks keep the send button unclickable, and onFinish enables it again about five seconds
        // after the start.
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

        //头像
        RoundImageView fabuPingImgIv = (RoundImageView) view.findViewById(R.id.fabu_ping_img);
        String headImg = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext())).getHead();
        String thirdhead = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext())).getThirdHead();
        // An empty head path, or one equal to "/", falls back to the third-party head URL; any
        // other path is appended to the base URL.
        if (TextUtils.isEmpty(headImg) || headImg.equals("/")) {
            LoadImage.LoadPic(thirdhead, fabuPingImgIv, false);
        } else {
            LoadImage.LoadPic(Constant.URL_BASE + headImg, fabuPingImgIv, false);
        }

        //评论数量
        pl_shuliang = (TextView) view.findViewById(R.id.pl_shuliang);
        input = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        mLv = (ExpandableListView) view.findViewById(R.id.commentListView);
        imgButSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initDataPL();
            }
        });

        ImageView dialog_bottomsheet_iv_close = (ImageView) view.findViewById(R.id.dialog_bottomsheet_iv_close);
        dialog_bottomsheet_iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing resets the behavior to collapsed and empties the list and the count
                // text, so the next item opened does not briefly show these comments.
                bottomSheetDialog.dismiss();
                mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                listCommentBean.clear();
                adp.notifyDataSetChanged();
                pl_shuliang.setText("共0条评论");
            }
        });
        listCommentBean = new ArrayList<>();
        adp = new XingPinLunAdapter(getContext(), listCommentBean);
        mLv.setAdapter(adp);
        // Tapping a top-level comment stores its author name and id in preferences and switches to
        // reply mode with fuifupl 0. Returning true consumes the click, so the group does not
        // collapse.
        mLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                SharedPrefrenceTools.saveComment(getContext(), listCommentBean.get(groupPosition).getUsername(),
                        listCommentBean.get(groupPosition).getId());
                editText.setHint("回复：" + SharedPrefrenceTools.getCommentName(getContext()));
                bool = true;
                fuifupl = 0;
                return true;
            }
        });
        // Tapping a nested reply stores the reply author's name with the parent comment's id. It
        // also keeps that author's name and user id for askCommentnew's useridtwo and usernametwo,
        // with fuifupl 1.
        mLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                SharedPrefrenceTools.saveComment(getContext(),
                        listCommentBean.get(groupPosition).getHuifu().get(childPosition).getUsername(),
                        listCommentBean.get(groupPosition).getId());
                pinglun_name = listCommentBean.get(groupPosition).getHuifu().get(childPosition).getUsername();
                pinglun_id = listCommentBean.get(groupPosition).getHuifu().get(childPosition).getUserid();
                editText.setHint("回复：" + SharedPrefrenceTools.getCommentName(getContext()));
                bool = true;
                fuifupl = 1;
                return false;
            }
        });
        bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.dialog);
        bottomSheetDialog.setContentView(view);
        // The sheet's parent container exists only after setContentView, so the behavior is looked
        // up afterwards. A peek height equal to the screen height makes the sheet open at full
        // height.
        mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        mDialogBehavior.setPeekHeight(getWindowHeight());
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Dragging the sheet away dismisses it and returns the behavior to collapsed, so a
                // later show does not start hidden; the comments and count are cleared as on
                // close.
                if (BottomSheetBehavior.STATE_HIDDEN == newState) {
                    bottomSheetDialog.dismiss();
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    listCommentBean.clear();
                    adp.notifyDataSetChanged();
                    pl_shuliang.setText("共0条评论");
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }

    /**
     * Screen height in pixels from the display metrics, used as the sheet's peek height.
     */
    private int getWindowHeight() {
        Resources res = getContext().getResources();
        return res.getDisplayMetrics().heightPixels;
    }

    /**
     * Validates the typed text and sends it. Users with star level 0 must have a registered or
     * bound phone; otherwise a bind-phone dialog is shown and nothing is sent. Users above level 0
     * skip that check and the exact-word list. String.matches must match the whole text, while the
     * contains checks reject the text if any one of the listed substrings occurs.
     */
    private void initDataPL() {
        final String content = editText.getText().toString();
        String registerPhone = null;
        String loginData = SharedPrefrenceTools.getLoginData(getContext());
        if (JsonTools.user(getContext(), loginData).getStarlevel() == 0) {
            registerPhone = JsonTools.user(getContext(), loginData).getRegisterPhoneNumber();
            String bindPhoneNumber = SharedPrefrenceTools.getStringSP(getContext(), "phone");
            if (TextUtils.isEmpty(registerPhone) && TextUtils.isEmpty(bindPhoneNumber)) {
                ShowDialogTools.showBindPhone(getContext(), resources.getString(R.string.app_bindphone_writecomment));
            } else {
                if (editText.getText().toString().trim().length() <= 0) {
                    ToastTools.showToast(getContext(), resources.getString(R.string.plinputpingcontent));
                    return;
                }
                // Examples: "hello123" passes the digits-only test but fits the letter-led pattern
                // of 6 to 20 characters, so it is refused. "good 1" has a space, so no whole-text
                // pattern fits, but the digit check catches "1". "Very nice" is refused by the
                // contains check because of "V".
                if (content.matches("[0-9]+")) {
                    ToastTools.showToast(getContext(), "不能输入数字");
                    return;
                } else if (content.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")) {
                    ToastTools.showToast(getContext(), "不能输入微信号");
                    return;
                } else if (content.matches("[1-9][0-9]{4,14}")) {
                    ToastTools.showToast(getContext(), "不能输入QQ号码");
                    return;
                } else if (content.matches("/\\d{11}/g")) {
                    ToastTools.showToast(getContext(), "不能输入手机号码");
                    return;
                } else if (content.equals("qq") || content.equals("微信") || content.equals("Q") || content.equals("QQ")
                        || content.equals("V") || content.equals("q") || content.equals("v") || content.equals("邮箱")
                        || content.equals("球球") || content.equals("Vv") || content.equals("vV") || content.equals("qQ")
                        || content.equals("VX") || content.equals("Vx") || content.equals("vX") || content.equals("vx")) {
                    ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
                    return;
                } else if (content.contains("微信") || content.contains("v") || content.contains("V")
                        || content.contains("weixin") || content.contains("加v") || content.contains("Q")
                        || content.contains("q")) {
                    ToastTools.showToast(getContext(), "不能包括敏感词汇");
                    return;
                } else if (content.contains("1") || content.contains("2") || content.contains("3") || content.contains("4")
                        || content.contains("5") || content.contains("6") || content.contains("7") || content.contains("8")
                        || content.contains("9") || content.contains("0")) {
                    ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
                    return;
                }

                // The network check comes after validation. The timer and the sending dialog start
                // only when the text passes and a network exists; handleMsg or getDATAPL dismisses
                // that dialog.
                if (!HttpTools.isHasNet(getContext())) {
                    ToastTools.showToast(getContext(), resources.getString(R.string.app_request_nonet));
                    return;
                }
                mCountDownTimer.start();
                dialog = new ProgressDialog(getContext());
                dialog.setMessage(resources.getString(R.string.fasonging));
                dialog.show();
                // The reply-mode flag, set by comment clicks and reset after each success, picks
                // the new-comment or reply request.
                if (!bool) {
                    askComment(xbposition);
                } else {
                    askCommentnew(xbposition);
                }
            }
        } else {
            // Same rejections as the star-level-0 branch except the exact-word list, with the
            // letter-led pattern tested before the digits-only one.
            if (editText.getText().toString().trim().length() <= 0) {
                ToastTools.showToast(getContext(), resources.getString(R.string.plinputpingcontent));
                return;
            } else if (content.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")) {
                ToastTools.showToast(getContext(), "不能输入微信号");
                return;
            } else if (content.matches("[0-9]+")) {
                ToastTools.showToast(getContext(), "不能输入数字");
                return;
            } else if (content.matches("[1-9][0-9]{4,14}")) {
                ToastTools.showToast(getContext(), "不能输入QQ号码");
                return;
            } else if (content.matches("/\\d{11}/g")) {
                ToastTools.showToast(getContext(), "不能输入手机号码");
                return;
            } else if (content.contains("微信") || content.contains("v") || content.contains("V")
                    || content.contains("weixin") || content.contains("加v") || content.contains("Q")
                    || content.contains("q")) {
                ToastTools.showToast(getContext(), "不能包括敏感词汇");
                return;
            } else if (content.contains("1") || content.contains("2") || content.contains("3") || content.contains("4")
                    || content.contains("5") || content.contains("6") || content.contains("7") || content.contains("8")
                    || content.contains("9") || content.contains("0")) {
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
     * Sends a reply under code 240, so the result lands in handleMsg. The id is read back from
     * preferences, where the last group or child click saved it. useridtwo and usernametwo are
     * added only when a nested reply was tapped. yuyan is "2" when the saved language is "fz",
     * otherwise "1".
     */
    private void askCommentnew(int xbposension) {
        UserBean userBean = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext()));
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
        params.put("content", editText.getText().toString());
        params.put("Captionid", bean1.getId() + "");
        params.put("userid", userId + "");
        params.put("name", userBean.getName());
        params.put("password", userBean.getHead());
        if (SharedPrefrenceTools.getStringSP(getContext(), "language").equals("fz")) {
            params.put("yuyan", "2");
        } else {
            params.put("yuyan", "1");
        }
        params.put("id", SharedPrefrenceTools.getCommentUserId(getContext()) + "");
        if (fuifupl == 1) {
            params.put("useridtwo", pinglun_id + "");
            params.put("usernametwo", pinglun_name);
        }
        getData("POST", 240, Constant.URL_SEND_CAPTION_COM2, params);
    }

    /**
     * Sends a new top-level comment through RetrofitHelper instead of getData, so its result goes
     * to getDATAPL's callback, not to handleMsg.
     */
    private void askComment(int xbposension) {
        UserBean userBean = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext()));
        ownCommentCount = 0;
        // Counts only loaded comments whose pluu user id equals the current user id. Example: ten
        // such comments give 10, which is over 9, so the post is refused and the sending dialog
        // dismissed; with nine the post goes ahead.
        for (int i = 0; i < listCommentBean.size(); i++) {
            if (null != listCommentBean.get(i).getPluu()) {
                if (listCommentBean.get(i).getPluu().getUserId() == userId) {
                    ownCommentCount++;
                }
            }
        }
        if (ownCommentCount > 9) {
            ToastTools.showToast(getContext(), "最多只能评论10条");
            if (null != dialog) {
                dialog.dismiss();
            }
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", userId + "");
        params.put("name", userBean.getName());
        params.put("Captionid", bean1.getId() + "");
        params.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
        params.put("password", userBean.getHead());
        params.put("content", editText.getText().toString());
        if (SharedPrefrenceTools.getStringSP(getContext(), "language").equals("fz")) {
            params.put("yuyan", "2");
        } else {
            params.put("yuyan", "1");
        }
        getDATAPL(params, Constant.URL_SEND_CAPTION, xbposension);
    }

    /**
     * Reads the status as a string through GsonUtil and compares it with "200". On success it
     * applies the same reset as handleMsg's 240 case and reloads the thread for the selected item.
     * On failure it dismisses the dialog and shows the no-network toast.
     */
    private void getDATAPL(Map<String, Object> params, String url, final int xbposension) {
        RetrofitHelper.getInstance().postReturnString(url, params, new ICallBack<String>() {
            @Override
            public void OnSuccess(String response) {
                if (null != dialog) {
                    dialog.dismiss();
                }
                String status = GsonUtil.getJsonFromKey(response, "status");
                if (status.equals("200")) {
                    editText.setText("");
                    if (null != input) {
                        input.hideSoftInputFromWindow(editText.getWindowToken(),
                                0); // 关闭输入法
                    }
                    editText.setHint("在此处添加评论...");
                    ToastTools.showToast(getContext(),
                            resources.getString(R.string.fasongsuccess));
                    bool = false;
                    askNewData(xbposension, bean1);
                }
            }

            @Override
            public void OnFailure(String error) {
                if (null != dialog) {
                    dialog.dismiss();
                }
                ToastTools.showToast(getContext(), resources.getString(R.string.app_request_nonet));
            }
        });
    }

    /**
     * Fades the floating image from full to half opacity over 7000 ms and hides it when the fade
     * ends. initView calls this only once, so the fade never restarts.
     */
    public void initAnimation() {
        //悬浮1
        tv_xuanfu = (ImageView) view.findViewById(R.id.tv_xuanfu_z);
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

    @Override
    public void onPause() {
        super.onPause();
        // Hides the floating image when the page is left, so it stays hidden on return even if its
        // fade had not finished.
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

    /**
     * Called from the comment adapter to switch to reply mode, using the name saved in
     * preferences. Unlike the list click handlers, it leaves fuifupl as it was.
     */
    @Override
    public void onCommentRe() {
        editText.setHint("回复：" + SharedPrefrenceTools.getCommentName(getContext()));
        bool = true;
    }
    @Override
    public void onCommentRe2() {
        editText.setHint("在此处添加评论...");
        bool = false;
    }
}

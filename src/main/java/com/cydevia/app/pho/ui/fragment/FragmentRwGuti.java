/*
 * Shows a pull-to-refresh, paged list of works for one fixed caption type, with a bottom-sheet
 * panel that loads and posts comments for the work the user picks. List pages are requested
 * through getData with code 107, which handleMsg handles; the tag field holds the next page
 * number. Page 1 replaces the adapter data and later pages append to it. Tapping an item records
 * the work, opens the sheet and fetches its comments over OkHttp into listCommentBean, which backs
 * the expandable comment list. Sending runs initDataPL's content checks, then posts either a new
 * comment through Retrofit or a reply through getData with code 240; both success paths clear the
 * input and refetch the comments.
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

/**
 * 人物 和 古体 界面
 */
public class FragmentRwGuti extends BaseFragment implements CommentAdp.onCommentRefresh {

    /**
     * Root view kept across onCreateView calls, so returning to the fragment reuses the inflated
     * layout and its loaded list instead of rebuilding them.
     */
    private View view;
    private PullToRefreshListView listView;
    /**
     * Works shown at startup; it is filled from cached JSON in initView and handed to the adapter
     * constructor.
     */
    private List<NewWorksBean> list = new ArrayList<>();
    /**
     * Most recent page parsed in handleMsg; page 1 goes to adapter.setData and later pages go to
     * adapter.addData.
     */
    private List<NewWorksBean> list2 = new ArrayList<>();
    private WorksAdp adapter;
    /**
     * Next page number to request; 1 means the next response replaces the list, and each
     * successful page response increments it.
     */
    private int tag = 1;
    private String data = null;
    /**
     * True until the first onResume, which is skipped because onCreateView has already started a
     * refresh.
     */
    private boolean isOrNot = true;
    /**
     * Praise and collect flags parsed from the same response as the works and passed to the
     * adapter alongside them.
     */
    private List<BooleanBean> listIsPraise;
    private List<BooleanBean> listIsCollect;
    /**
     * Empty-state view, set as the list's empty view once a non-empty response has arrived.
     */
    private View kong;
    private TextView kongTv;
    private boolean login;
    private String accessToken;
    private int userId;
    private BottomSheetBehavior mDialogBehavior;
    private BottomSheetDialog bottomSheetDialog;
    private InputMethodManager input;
    /**
     * Adapter position of the work whose comments the sheet shows; it is set on item click and
     * passed along when a comment is sent.
     */
    private int xbposition;
    private TextView pl_shuliang;
    private ExpandableListView mLv;
    /**
     * Backing list for adp in the comment sheet; each fetch clears it and then refills it, and
     * closing or hiding the sheet clears it.
     */
    private List<XxPingLunListBean.DataBean.ProductionCommentBean> listCommentBean;
    private XingPinLunAdapter adp;
    private NewWorksBean bean1;
    private Resources resources;
    /**
     * Five-second lock on the send button, started just before each send so a second tap cannot
     * post the same text again.
     */
    private CountDownTimer mCountDownTimer;
    private EditText editText;
    /**
     * Send mode: true makes the next send a reply (askCommentnew), false a new top-level comment
     * (askComment).
     */
    private boolean bool;
    private ProgressDialog dialog1;
    private ImageView tv_xuanfu, img_xuanfu;
    private int commentCount;
    /**
     * Number of comments in the loaded list written by the current user; askComment recomputes it
     * before each new comment.
     */
    private int userCommentCount = 0;
    /**
     * Progress dialog shared by comment loading and sending; each success and failure path
     * dismisses whichever dialog is current.
     */
    private ProgressDialog dialog2;
    /**
     * OkHttp client used only by getPLXQ, with 80-second connect and read timeouts.
     */
    private final OkHttpClient client = new OkHttpClient().newBuilder()

            //设置超时时间
            .connectTimeout(80000, TimeUnit.MILLISECONDS)//连接超时
            .readTimeout(80000, TimeUnit.MILLISECONDS)// 读取超时
            .build();
    /**
     * Reply target taken from a tapped child reply; askCommentnew sends these two values only when
     * fuifupl is 1.
     */
    private int pinglun_id;
    private String pinglun_name;
    /**
     * 1 when the reply target is a child reply, 0 when it is a top-level comment.
     */
    private int fuifupl = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // On first creation this inflates the layout, builds the views and listeners, and starts a
        // refresh. Later calls detach the cached view from its old parent, because a View that
        // already has a parent cannot be added to a new container.
        if (view == null) {
            view = inflater.inflate(R.layout.category, null);
            // initView must run before initListener, because the listener is attached to the
            // listView that initView looks up.
            initView(view);
            initListener();
            //基本上用这个就可以替代mode图片刷新问题
            listView.setRefreshing();
        } else {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(view);
            }
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes reload page 1 so counts changed on other screens show up; the first resume
        // is skipped to avoid doubling the initial load.
        if (isOrNot) {
            isOrNot = false;
        } else {
            tag = 1;
            askData(tag);
        }

    }

    @Override
    public void handleMsg(Message msg) {
        Bundle bundle = msg.getData();
        String json = bundle.getString("json");
        // A missing or empty "json" entry is ignored altogether, so the refresh indicator is left
        // as it is for that message.
        if (!TextUtils.isEmpty(json)) {
            listView.setEmptyView(kong);
            int status = JsonTools.intStatus(getActivity(), json);
            switch (msg.what) {
                //作品列表
                case 107:
                    if (status == 200) {
                        list2 = JsonTools.getNewCategory(getActivity(), json);
                        listIsPraise = JsonTools.getBooleanValue("listpraisr", json);
                        listIsCollect = JsonTools.getBooleanValue("listw", json);
                        // Page 1 replaces the adapter data, so a pull-down never duplicates items.
                        // Example: tag 1 sets the data and moves tag to 2; the next pull-up asks
                        // for page 2, appends it, and moves tag to 3.
                        if (tag == 1) {
                            if (list.size() > 0) {
                                list.clear();
                            }
                            adapter.setData(list2, listIsPraise, listIsCollect);
                            tag++;
                        } else {
                            if (!TextUtils.isEmpty(json)) {
                                tag++;
                                adapter.addData(list2, listIsPraise, listIsCollect);
                            } else {
                                ToastTools.showToast(getActivity(), "作品已经加载完了");
                            }
                        }
                    }
                    // Ends the refresh animation whatever the status, so a failed page does not
                    // leave the spinner running.
                    listView.onRefreshComplete();
                    break;
                //提交数据
                case 240:
                    // Result of a reply posted by askCommentnew; the dialog is dismissed first so
                    // it closes even when the status is not 200.
                    if (dialog2 != null) {
                        dialog2.dismiss();
                    }
                    if (status == 200) {
                        editText.setText("");
                        editText.setHint("在此处添加评论...");
                        if (input != null) {
                            //隐藏键盘
                            input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                        }
                        ToastTools.showToast(getContext(), resources.getString(R.string.fasongsuccess));
                        // After a successful reply the sheet returns to new-comment mode, and the
                        // comment list is reloaded so the reply appears.
                        bool = false;
                        askNewData(xbposition, bean1);
                    }
                    break;
            }
        }
    }

    private void initListener() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Both pull directions check connectivity first and end the refresh on failure;
                // otherwise the spinner would stay until a response arrives.
                if (!HttpTools.isHasNet(getActivity())) {
                    ToastTools.showToast(getActivity(), "无网络连接,请检查网络!");
                    listView.onRefreshComplete();
                    return;
                }
                // A pull-down restarts from page 1, while a pull-up below requests whatever page
                // tag currently holds.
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

    //作品的异步请求
    private void askData(int tag) {
        // The argument shadows the field of the same name; every caller passes the field's current
        // value. The caption type and type are fixed at "2", and the user id and token come from
        // initView.
        Map<String, String> map = new HashMap<>();
        map.put("captiontypeId", "2");
        map.put("accessToken", accessToken);
        map.put("pageNum", tag + "");
        map.put("Id", userId + "");
        map.put("type", "2");
        getData("POST", 107, Constant.URL_NEW_CATEGORY2, map);
    }

    private void initView(View view) {
        // initAnimation reads the view field, which onCreateView assigns before it calls this
        // method.
        initAnimation();
        listView = (PullToRefreshListView) view.findViewById(R.id.listViewCategory);
        //图片下方刷新(尾部）：PullToRefreshBase.Mode.PULL_FROM_END
        //图片上方刷新（头部）：PullToRefreshBase.Mode.PULL_FROM_START
        //可以刷新
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        //下拉时内部文本，非数据上拉时，下拉内容
        listView.getLoadingLayoutProxy(true, true).setPullLabel("");
        //释放刷新时内容
        listView.getLoadingLayoutProxy(true, true).setRefreshingLabel("");
        //下拉时上拉/释放文本
        listView.getLoadingLayoutProxy(true, true).setReleaseLabel("");
        //空视图
        kong = LayoutInflater.from(getActivity()).inflate(R.layout.kong_view, null);
        kongTv = (TextView) kong.findViewById(R.id.kong_tv);
        kongTv.setBackgroundResource(R.drawable.bg_nodata);
        //首次加载（有数据直接展示）
        data = SharedPrefrenceTools.getMjData(getActivity());
        //判断登录，获取信息
        login = SharedPrefrenceTools.getBolLogin(getActivity());
        // A logged-in user's id and token come from saved login data; otherwise fixed placeholder
        // values are used for the list request.
        if (login) {
            UserBean user = JsonTools.otherUserInfor(getActivity(), SharedPrefrenceTools.getLoginData(getActivity()));
            userId = user.getUserId();
            accessToken = SharedPrefrenceTools.getToken(getActivity());
        } else {
            accessToken = "101010101010";
            userId = 27129;
        }
        // With no cache, empty lists are used so the adapter always gets non-null lists.
        if (!TextUtils.isEmpty(data)) {
            list = JsonTools.getNewCategory(getActivity(), data);
            listIsPraise = JsonTools.getBooleanValue("listpraisr", data);
            listIsCollect = JsonTools.getBooleanValue("listw", data);
        } else {
            list = new ArrayList<>();
            listIsPraise = new ArrayList<>();
            listIsCollect = new ArrayList<>();
        }
        adapter = new WorksAdp(list, getActivity(), listView, 2, listIsPraise, listIsCollect);
        listView.setAdapter(adapter);
        resources = getResources();
        // 创建评论对话框
        showSheetDialog(xbposition);
        adapter.setOnItemClickListener(new WorksAdp.OnItemClickListener2() {
            @Override
            public void onClick(int position, NewWorksBean bean, int commentSize) {
                // Saves the chosen work and resets to new-comment mode before showing the sheet.
                // The loading dialog is closed by getPLXQ's failure path or once a parsed response
                // arrives.
                xbposition = position;
                commentCount = commentSize;
                bean1 = bean;
                if (bottomSheetDialog != null) {
                    bool = false;
                    editText.setHint("在此处添加评论...");
                    bottomSheetDialog.show();
                    //加个dialog
                    dialog2 = new ProgressDialog(getContext());
                    dialog2.setMessage(resources.getString(R.string.dialog_loading));
                    dialog2.show();
                    //重新获取数据
                    askNewData(position, bean1);
                }
            }
        });
    }

    public void askNewData(int xbposition, NewWorksBean bean) {
        HashMap<String, String> params = new HashMap<>();
        // The token is read fresh on each call, so it follows the current login.
        String token = SharedPrefrenceTools.getToken(getContext());
        params.put("accessToken", token);
        params.put("Captionid", bean.getId() + "");
        getPLXQ(params, Constant.PINGLUN_XQ, bean.getId() + "");
    }

    /**
     * params is not sent; the form body is rebuilt from the stored token and id. A failed request
     * closes the loading dialog.
     */
    private void getPLXQ(HashMap<String, String> params, String url, String id) {
        //创建FormBody.Builder传递参数
        FormBody formBody = new FormBody.Builder()
                .add("accessToken", SharedPrefrenceTools.getToken(getContext()))
                .add("Captionid", id)
                .build();
        // Form fields are posted to the comment-detail URL; the response body is parsed into
        // XxPingLunListBean.
        Request request = new Request.Builder().url(url).post(formBody).build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp callbacks run on a background thread, so every UI change is posted to the
                // fragment's handler.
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
                // string() reads the whole body at once; the body can be read only once.
                String json = response.body().string();
                final XxPingLunListBean upLoadBean;
                try {
                    upLoadBean = new Gson().fromJson(json, XxPingLunListBean.class);
                } catch (JsonParseException e) {
                    // Malformed JSON is routed into onFailure, so it closes the dialog and shows
                    // the same toast as a network error.
                    onFailure(call, new IOException(e));
                    return;
                }
                // Gson returns null for an empty body, and in that case nothing in the sheet is
                // updated.
                if (upLoadBean == null) {
                    return;
                }
                if (dialog2 != null) {
                    dialog2.dismiss();
                }

                new Thread() {
                    @Override
                    public void run() {
                        //用handler+将list传递过去
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Old comments are cleared first so the previous work's comments
                                // never show under the newly chosen work.
                                if (listCommentBean.size() > 0) {
                                    listCommentBean.clear();
                                    adp.notifyDataSetChanged();
                                }
                                List<XxPingLunListBean.DataBean.ProductionCommentBean> productionComment = upLoadBean.getData().getProductionComment();
                                if (productionComment != null && productionComment.size() > 0) {

                                    // The count label shows top-level comments only; replies
                                    // nested under them are not counted.
                                    pl_shuliang.setText("共" + productionComment.size() + "条评论");
                                    listCommentBean.addAll(productionComment);
                                    adp.notifyDataSetChanged();
                                    // Expands every group so each comment's replies are visible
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

    private void showSheetDialog(int xbposition) {
        //0、绑定控件
        View view = View.inflate(getContext(), R.layout.dialog_bottomsheet, null);
        final Button imgButSelect = (Button) view.findViewById(R.id.imgButSelect);
        editText = (EditText) view.findViewById(R.id.editText);
        // 5000 ms total with 1000 ms ticks: each tick keeps the send button unclickable and
        // onFinish makes it clickable again.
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
        ImageView iv = (RoundImageView) view.findViewById(R.id.fabu_ping_img);
        // Avatar from saved login data: an empty head or "/" falls back to thirdHead, otherwise
        // head is a path relative to URL_BASE.
        String head1 = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext())).getHead();
        String thirdHead = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext())).getThirdHead();
        if (TextUtils.isEmpty(head1) || head1.equals("/")) {
            LoadImage.LoadPic(thirdHead, iv, false);
        } else {
            LoadImage.LoadPic(Constant.URL_BASE + head1, iv, false);
        }
        pl_shuliang = (TextView) view.findViewById(R.id.pl_shuliang);
        input = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        mLv = (ExpandableListView) view.findViewById(R.id.commentListView);
        imgButSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDataPL();
            }
        });
        ImageView close = (ImageView) view.findViewById(R.id.dialog_bottomsheet_iv_close);
        // Closing resets the sheet: it collapses so the next show starts from the peek height, and
        // the list and count label are cleared.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                listCommentBean.clear();
                adp.notifyDataSetChanged();
                pl_shuliang.setText("共0条评论");
            }
        });
        //dialog上显示数据
        listCommentBean = new ArrayList<XxPingLunListBean.DataBean.ProductionCommentBean>();

        adp = new XingPinLunAdapter(getContext(), listCommentBean);
        mLv.setAdapter(adp);

        // Tapping a comment stores its author name and comment id in preferences for the hint and
        // the reply request. Returning true consumes the click, so the group does not collapse.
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
        // Tapping a reply stores the reply's author name but the parent comment's id, so the new
        // reply goes under the same top-level comment and names that user as target.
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
        bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.dialog);
        bottomSheetDialog.setContentView(view);

        //2、顶上返回的高度
        mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        mDialogBehavior.setPeekHeight(getWindowHeight());

        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Swiping the sheet away runs the same reset as the close button.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetDialog.dismiss();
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

    private int getWindowHeight() {
        Resources res = getContext().getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        // Screen height in pixels from the context's display metrics.
        return dm.heightPixels;
    }

    /**
     * 1、添加评论
     */
    private void initDataPL() {
        // Each check below runs in order and the first match shows a toast and stops. Only the
        // empty check trims the text; the pattern checks use str as typed.
        String str = editText.getText().toString();
        String json = SharedPrefrenceTools.getLoginData(getContext());
        Integer ll = JsonTools.user(getContext(), json).getStarlevel();
        // Users with star level 0 must have a phone number, either in their login data or under
        // the "phone" preference, before they can comment; otherwise a bind-phone prompt is shown.
        if (ll == 0) {
            String phoneNumber = JsonTools.user(getContext(), json).getRegisterPhoneNumber();
            String phone = SharedPrefrenceTools.getStringSP(getContext(), "phone");
            if (TextUtils.isEmpty(phoneNumber) && TextUtils.isEmpty(phone)) {
                ShowDialogTools.showBindPhone(getContext(), resources.getString(R.string.app_bindphone_writecomment));
            } else {
                if (editText.getText().toString().trim().length() <= 0) {
                    ToastTools.showToast(getContext(), resources.getString(R.string.plinputpingcontent));
                } else if (str.matches("[0-9]+")) {
                    ToastTools.showToast(getContext(), "不能输入数字");
                } else if (str.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")) {
                    ToastTools.showToast(getContext(), "不能输入微信号");
                } else if (str.matches("[1-9][0-9]{4,14}")) {
                    ToastTools.showToast(getContext(), "不能输入QQ号码");
                } else if (str.matches("/\\d{11}/g")) {
                    ToastTools.showToast(getContext(), "不能输入手机号码");
                } else if (str.equals("qq") || str.equals("微信") || str.equals("Q") || str.equals("QQ") || str.equals("V") ||
                        str.equals("q") || str.equals("v") || str.equals("邮箱") || str.equals("球球") || str.equals("Vv")
                        || str.equals("vV") || str.equals("qQ") || str.equals("VX") || str.equals("Vx") || str.equals("vX") || str.equals("vx")) {
                    ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
                } else if (str.contains("微信") || str.contains("v") || str.contains("V") || str.contains("weixin") || str.contains("加v")
                        || str.contains("Q") || str.contains("q")) {
                    ToastTools.showToast(getContext(), "不能包括敏感词汇");
                } else if (str.contains("1") || str.contains("2") || str.contains("3")
                        || str.contains("4") || str.contains("5") || str.contains("6") || str.contains("7") || str.contains("8") || str.contains("9") || str.contains("0")) {
                    ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
                } else {
                    if (!HttpTools.isHasNet(getContext())) {
                        ToastTools.showToast(getContext(), resources.getString(R.string.app_request_nonet));
                        return;
                    }
                    // The button lock starts only after every check has passed and the network is
                    // available.
                    mCountDownTimer.start();
                    dialog2 = new ProgressDialog(getContext());
                    dialog2.setMessage(resources.getString(R.string.fasonging));
                    dialog2.show();
                    // bool, set by sheet clicks and the CommentAdp callbacks, picks a new comment
                    // or a reply.
                    if (!bool) {
                        askComment(xbposition);
                    } else if (bool) {
                        askCommentnew(xbposition);
                    }
                }
            }


        } else {
            // Same checks as the star-level-0 branch, minus the phone requirement and the
            // exact-word list.
            if (editText.getText().toString().trim().length() <= 0) {
                ToastTools.showToast(getContext(), resources.getString(R.string.plinputpingcontent));
            } else if (str.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")) {
                ToastTools.showToast(getContext(), "不能输入微信号");
            } else if (str.matches("[0-9]+")) {
                ToastTools.showToast(getContext(), "不能输入数字");
            } else if (str.matches("[1-9][0-9]{4,14}")) {
                ToastTools.showToast(getContext(), "不能输入QQ号码");
            } else if (str.matches("/\\d{11}/g")) {
                ToastTools.showToast(getContext(), "不能输入手机号码");
            } else if (str.contains("微信") || str.contains("v") || str.contains("V") || str.contains("weixin") || str.contains("加v")
                    || str.contains("Q") || str.contains("q")) {
                ToastTools.showToast(getContext(), "不能包括敏感词汇");
            } else if (str.contains("1") || str.contains("2") || str.contains("3")
                    || str.contains("4") || str.contains("5") || str.contains("6") || str.contains("7") || str.contains("8") || str.contains("9") || str.contains("0")) {
                ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
            } else {
                if (!HttpTools.isHasNet(getContext())) {
                    ToastTools.showToast(getContext(), resources.getString(R.string.app_request_nonet));
                    return;
                }
                mCountDownTimer.start();
                dialog2 = new ProgressDialog(getContext());
                dialog2.setMessage(resources.getString(R.string.fasonging));
                dialog2.show();
                if (!bool) {
                    askComment(xbposition);
                } else if (bool) {

                    askCommentnew(xbposition);
                }
            }
        }

    }

    /*
     * 回复评论
     * */
    private void askCommentnew(int xbposition) {
        // Reply request; the result comes back to handleMsg as code 240.
        UserBean userBean = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext()));
        Map<String, String> params = new HashMap<>();
        params.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
        params.put("content", editText.getText().toString());
        params.put("Captionid", bean1.getId() + "");
        params.put("userid", userId + "");
        params.put("name", userBean.getName());
        params.put("password", userBean.getHead());
        // yuyan is "2" when the saved language is "fz" and "1" otherwise.
        if (SharedPrefrenceTools.getStringSP(getContext(), "language").equals("fz")) {
            //繁体
            params.put("yuyan", "2");
        } else {
            //简体中文
            params.put("yuyan", "1");
        }
        // Parent comment id saved by the last group or child click.
        params.put("id", SharedPrefrenceTools.getCommentUserId(getContext()) + "");
        // The target user's id and name are sent only when a child reply was tapped.
        if (fuifupl == 1) {
            params.put("useridtwo", pinglun_id + "");
            params.put("usernametwo", pinglun_name);
        }

        getData("POST", 240, Constant.URL_SEND_CAPTION_COM2, params);
    }

    private void askComment(int xbposition) {
        // Counts loaded comments whose pluu user id equals the current user. At 10 or more the
        // send stops. Example: 9 existing gives a count of 9, so a 10th is allowed; 10 existing
        // gives 10 > 9, so it is refused.
        UserBean bean = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext()));
        userCommentCount = 0;
        for (int i = 0; i < listCommentBean.size(); i++) {
            if (listCommentBean.get(i).getPluu() != null) {
                if (listCommentBean.get(i).getPluu().getUserId() == userId) {
                    userCommentCount++;
                }
            }
        }

        if (userCommentCount > 9) {
            ToastTools.showToast(getContext(), "最多只能评论10条");
            // The dialog shown by initDataPL is closed here because no request follows.
            if (dialog2 != null) {
                dialog2.dismiss();
            }
            return;
        }

        // All values are put as strings even though the map type allows any object.
        Map<String, Object> params = new HashMap<>();
        params.put("id", userId + "");
        params.put("name", bean.getName());
        params.put("Captionid", bean1.getId() + "");
        params.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
        params.put("password", bean.getHead());
        params.put("content", editText.getText().toString());
        if (SharedPrefrenceTools.getStringSP(getContext(), "language").equals("fz")) {
            //繁体
            params.put("yuyan", "2");
        } else {
            //简体中文
            params.put("yuyan", "1");
        }

        // New comments go through Retrofit rather than getData, so their result is handled in
        // getDATAPL and not in handleMsg.
        getDATAPL(getContext(), params, Constant.URL_SEND_CAPTION, xbposition);
    }

    private void getDATAPL(Context context, Map<String, Object> params, String url, int pos) {
        RetrofitHelper.getInstance().postReturnString(url, params, new ICallBack<String>() {
            @Override
            public void OnSuccess(String t) {
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                // The "status" value is compared as the string "200". Other statuses only close
                // the dialog, which keeps the text so it can be edited and sent again.
                if (GsonUtil.getJsonFromKey(t, "status").equals("200")) {

                    //回复成功
                    editText.setText("");
                    if (input != null) {
                        //隐藏键盘
                        input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    editText.setHint("在此处添加评论...");
                    ToastTools.showToast(getContext(), resources.getString(R.string.fasongsuccess));
                    bool = false;
                    // Refetches the comments so the new comment appears in the sheet.
                    askNewData(pos, bean1);

                }
            }

            @Override
            public void OnFailure(String errorInfo) {
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                // Any transport failure shows the no-network message.
                ToastTools.showToast(getContext(), resources.getString(R.string.app_request_nonet));
            }
        });
    }

    public void initAnimation() {
        tv_xuanfu = (ImageView) view.findViewById(R.id.tv_xuanfu_z);
        // Fades the overlay from full to half opacity over 7 seconds, then removes it from the
        // layout.
        AlphaAnimation aa = new AlphaAnimation(1, 0.5f);
        aa.setDuration(7000);
        tv_xuanfu.startAnimation(aa);
        aa.setAnimationListener(new Animation.AnimationListener() {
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
        // The overlay is hidden at once on pause and on stop, so it does not show again when the
        // user returns before the fade ends.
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
     * CommentAdp callback that switches to reply mode using the saved comment name; it leaves
     * fuifupl as the last sheet click set it.
     */
    @Override
    public void onCommentRe() {
        editText.setHint("回复：" + SharedPrefrenceTools.getCommentName(getContext()));
        bool = true;
    }

    /**
     * CommentAdp callback that returns to new-comment mode.
     */
    @Override
    public void onCommentRe2() {
        editText.setHint("在此处添加评论...");
        bool = false;
    }
}

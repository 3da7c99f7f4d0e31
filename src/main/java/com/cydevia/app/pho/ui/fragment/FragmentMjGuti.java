/*
 * Shows a pull-to-refresh list of works fetched page by page, plus a bottom-sheet dialog that
 * loads, shows and posts the comments of one work. List pages go out through the base class's
 * getData and come back in handleMsg with code 107. New top-level comments are posted through a
 * Retrofit helper in getDATAPL, and replies go through getData with code 240. Both success paths
 * reload the thread with askNewData, which uses this class's own OkHttp client. The paths share
 * the page counter tag, the selected work bean1, the reply flags bool and fuifupl, and
 * listCommentBean, which the comment adapter reads. initView must run before any click, because it
 * builds the sheet, the edit box and the comment adapter that the later handlers use.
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
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The adapter callbacks onCommentRe and onCommentRe2 switch the input between reply mode and
 * new-comment mode.
 */
public class FragmentMjGuti extends BaseFragment implements CommentAdp.onCommentRefresh {
    private PullToRefreshListView listView;
    private WorksAdp adapter;
    /**
     * Works read from the cached data at start. It is cleared when page 1 reloads, while the
     * adapter receives list2.
     */
    private List<NewWorksBean> list = new ArrayList<>();
    /**
     * The most recent page parsed in handleMsg, handed to the adapter with setData or addData.
     */
    private List<NewWorksBean> list2 = new ArrayList<>();
    /**
     * When true, the next send is a reply through askCommentnew; when false, it is a new top-level
     * comment through askComment. It is reset to false when the sheet opens and after each
     * successful send.
     */
    private boolean bool = false;
    private CountDownTimer mCountDownTimer;
    /**
     * True only until the first onResume after creation, which it lets pass without a reload. Each
     * later resume reloads page 1.
     */
    private boolean isOrNot = true;
    /**
     * The page number for the next request. handleMsg advances it after each successful page:
     * after page 1 loads, tag is 2, so pulling up asks for page 2.
     */
    private int tag = 1; // 页码
    private String accessToken;
    private String data = null;
    private ImageView tv_xuanfu;
    private boolean login;
    /**
     * The list position of the work whose comment sheet is open.
     */
    private int xbposition;
    private View view;
    private int commentCount; // 评论总条数
    private int userCommentCount = 0; // 用户评论条数
    private int userId;
    private BottomSheetDialog bottomSheetDialog;
    private BottomSheetBehavior mDialogBehavior;
    private Resources resources;
    /**
     * The work whose comments are shown. It is null until an item is clicked, and askNewData,
     * askComment and askCommentnew all read its id.
     */
    private NewWorksBean bean1;
    private EditText editText;
    private InputMethodManager input;
    /**
     * Progress dialog shown while a comment is being sent. It is closed in handleMsg case 240 or
     * in the getDATAPL callbacks.
     */
    private ProgressDialog dialog;
    /**
     * Progress dialog shown while a comment thread loads. It is closed by the getPLXQ callbacks.
     */
    private ProgressDialog dialog2;
    private ExpandableListView mLv;
    private TextView pl_shuliang;
    private XingPinLunAdapter adp;
    /**
     * The backing list of XingPinLunAdapter. It must be changed in place with clear and addAll and
     * never replaced, because the adapter was built with this exact instance.
     */
    private List<XxPingLunListBean.DataBean.ProductionCommentBean> listCommentBean;

    private View kong;
    private TextView kongTv;
    private List<BooleanBean> listIsPraise;
    private List<BooleanBean> listIsCollect;

    /**
     * The target user of a reply to a child comment. It is sent only when fuifupl is 1.
     */
    private int pinglun_id;
    private String pinglun_name;
    private ImageView img_xuanfu;
    /**
     * Used only for the comment-thread request in getPLXQ, with 80-second connect and read
     * timeouts.
     */
    private final OkHttpClient client = new OkHttpClient()
            .newBuilder()
            .connectTimeout(80000, TimeUnit.MILLISECONDS)
            .readTimeout(80000, TimeUnit.MILLISECONDS).build();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls. On re-creation it is detached from
        // its old parent so it can be returned again, since a view can have only one parent.
        if (view == null) {
            view = inflater.inflate(R.layout.category, null);
            initView(view);
            initListener();
            // Starts the list in its refreshing state as soon as the view is first built.
            listView.setRefreshing();
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isOrNot) {
            isOrNot = false;
        } else {
            // Later resumes go back to page 1 and reload the whole list.
            tag = 1;
            askData(tag);
        }
    }

    private void initListener() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Both pull directions check the network first. Without a connection,
                // onRefreshComplete closes the indicator so the list does not keep spinning.
                if (!HttpTools.isHasNet(getActivity())) {
                    ToastTools.showToast(getActivity(), "无网络连接,请检查网络!");
                    listView.onRefreshComplete();
                } else {
                    // Pull-down restarts from page 1.
                    tag = 1;
                    askData(tag);
                }
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                if (!HttpTools.isHasNet(getActivity())) {
                    ToastTools.showToast(getActivity(), "无网络连接,请检查网络!");
                    listView.onRefreshComplete();
                } else {
                    // Pull-up reuses tag, which handleMsg has already advanced past the last
                    // loaded page.
                    askData(tag);
                }
            }
        });
    }

    /**
     * Posts the list request for one page; the reply arrives in handleMsg with what = 107. The
     * parameter hides the field of the same name, so the caller decides the page.
     */
    private void askData(int tag) {
        Map map = new HashMap<String, String>();
        map.put("captiontypeId", "1");
        map.put("accessToken", accessToken);
        map.put("pageNum", tag + "");
        map.put("Id", userId + "");
        map.put("type", "2");
        // Result code 107 routes the reply to the first case in handleMsg.
        super.getData("POST", 107, Constant.URL_NEW_CATEGORY2, map);
    }

    /**
     * initAnimation reads the field view, so this method must run after onCreateView has inflated
     * and stored it.
     */
    private void initView(View view) {
        initAnimation();
        listView = (PullToRefreshListView) view
                .findViewById(R.id.listViewCategory);
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        listView.getLoadingLayoutProxy(true, true).setPullLabel(""); // 刚下拉时，显示的提示
        listView.getLoadingLayoutProxy(true, true).setRefreshingLabel(""); // 刷新时
        listView.getLoadingLayoutProxy(true, true).setReleaseLabel(""); // 下来达到一定距离时，显示的提示

        kong = LayoutInflater.from(getActivity()).inflate(R.layout.kong_view, null);
        kongTv = kong.findViewById(R.id.kong_tv);
        kongTv.setBackgroundResource(R.drawable.bg_nodata);

        // Cached list data from preferences fills the list at once, before any network reply
        // arrives.
        data = SharedPrefrenceTools.getMjData(getActivity());
        login = SharedPrefrenceTools.getBolLogin(getActivity());
        // A logged-in user sends the stored user id and token. Otherwise the fixed token and id
        // written here are sent.
        if (login) {
            UserBean userBean = JsonTools.otherUserInfor(getActivity(), SharedPrefrenceTools.getLoginData(getActivity()));
            userId = userBean.getUserId();
            accessToken = SharedPrefrenceTools.getToken(getActivity());
        } else {
            accessToken = "101010101010";
            userId = 27129;
        }
        // Without cached data, empty lists are passed so the adapter always receives non-null
        // lists.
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

        // The sheet is built once here and reused for every item click.
        showSheetDialog(xbposition);
        adapter.setOnItemClickListener(new WorksAdp.OnItemClickListener2() {
            @Override
            public void onClick(int position, NewWorksBean bean, int count) {

                // Remembers the clicked work and opens the sheet in new-comment mode. It shows
                // dialog2 until getPLXQ answers.
                xbposition = position;
                commentCount = count;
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
        // Messages without a json payload are ignored.
        String data = msg.getData().getString("json");
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // From the first reply on, an empty list shows the kong_view placeholder.
        listView.setEmptyView(kong);
        int status = JsonTools.intStatus(getActivity(), data);
        switch (msg.what) {
            case 107:
                // Only status 200 changes the list. Any other status still reaches
                // onRefreshComplete below.
                if (status == 200) {
                    list2 = JsonTools.getNewCategory(getActivity(), data);
                    listIsPraise = JsonTools.getBooleanValue("listpraisr", data);
                    listIsCollect = JsonTools.getBooleanValue("listw", data);

                    // Page 1 replaces the adapter data and later pages are appended. With tag = 1,
                    // setData runs and tag becomes 2; a pull-up then sends pageNum = 2, that page
                    // is appended, and tag becomes 3.
                    if (1 == tag) {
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
                listView.onRefreshComplete();
                break;

            // The reply to askCommentnew. The send dialog closes for any status. On 200 the input
            // is cleared, the keyboard hides, the mode returns to new comment and the thread
            // reloads.
            case 240:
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
        }

    }

    /**
     * Reloads the comment thread of the given work. getPLXQ posts the token and the work id itself
     * and fills the sheet from the reply.
     */
    public void askNewData(int position, NewWorksBean bean1) {
        HashMap<String, String> value = new HashMap<String, String>();
        value.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
        value.put("Captionid", bean1.getId() + "");
        getPLXQ(value, Constant.PINGLUN_XQ, bean1.getId() + "");
    }

    /**
     * Posts the token and work id as form fields to Constant.PINGLUN_XQ. All later handling
     * happens in the asynchronous callback below.
     */
    private void getPLXQ(HashMap<String, String> parms, String url, String zuoPinID) {
        FormBody body = new FormBody.Builder()
                .add("accessToken", SharedPrefrenceTools.getToken(getContext()))
                .add("Captionid", zuoPinID)
                .build();

        Request request = new Request.Builder().url(Constant.PINGLUN_XQ).post(body).build();
        // OkHttp runs this callback on a background thread. The view updates below are posted to
        // the main-thread handler; a failed request only closes the loading dialog.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // If the body is empty, the function returns early and dialog2 stays on screen.
                String result = response.body().string();
                final XxPingLunListBean upLoadBean;
                // A parse error is passed to onFailure so the loading dialog still closes.
                try {
                    upLoadBean = new Gson().fromJson(result, XxPingLunListBean.class);
                } catch (JsonParseException e) {
                    onFailure(call, new IOException(e));
                    return;
                }
                if (upLoadBean == null) {
                    return;
                }
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                // The list and text views may only be touched on the main thread, so the update is
                // posted through the base class's handler.
                new Thread() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Old comments are removed first, so a reload after sending does
                                // not duplicate the thread.
                                if (listCommentBean.size() > 0) {
                                    listCommentBean.clear();
                                    adp.notifyDataSetChanged();
                                }
                                List<XxPingLunListBean.DataBean.ProductionCommentBean> production_comment = upLoadBean.getData().getProductionComment();
                                if (production_comment != null) {
                                    if (production_comment.size() > 0) {
                                        // The label counts only top-level comments: three groups
                                        // show "共3条评论", however many replies they hold.
                                        pl_shuliang.setText("共" + production_comment.size() + "条评论");
                                        listCommentBean.addAll(production_comment);
                                        adp.notifyDataSetChanged();

                                        // Every group is expanded so its replies show without a
                                        // tap.
                                        for (int i = 0; i < listCommentBean.size(); i++) {
                                            mLv.expandGroup(i);
                                        }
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
     * Builds the comment sheet: avatar, send button, close button, group and child click handling
     * for replies, and the sheet behavior.
     */
    private void showSheetDialog(final int xbposition) {
        View dialogView = View.inflate(getContext(), R.layout.dialog_bottomsheet, null);
        final Button imgButSelect = dialogView.findViewById(R.id.imgButSelect);
        editText = dialogView.findViewById(R.id.editText);

        // Lasts 5 seconds and ticks each second. The send button stays unclickable from the first
        // tick until onFinish. initDataPL starts it before each send, which blocks repeated taps
        // for about five seconds.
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
        RoundImageView fabu_ping_img = dialogView.findViewById(R.id.fabu_ping_img);//发布评论头像
        // A server-relative head path is used unless it is empty or "/"; in that case the
        // third-party head URL is loaded instead.
        String head = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext())).getHead();
        String thirdHead2 = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext())).getThirdHead();
        if (!TextUtils.isEmpty(head) && !head.equals("/")) {
            LoadImage.LoadPic(Constant.URL_BASE + head, fabu_ping_img, false);
        } else {
            LoadImage.LoadPic(thirdHead2, fabu_ping_img, false);
        }
        pl_shuliang = dialogView.findViewById(R.id.pl_shuliang); //评论总数
        input = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        mLv = dialogView.findViewById(R.id.commentListView);
        imgButSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initDataPL();
            }
        });

        // Closing resets the sheet, the comment list and the count, so the next work opens with an
        // empty thread.
        ImageView mIv = dialogView.findViewById(R.id.dialog_bottomsheet_iv_close);
        mIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // Tapping a top-level comment enters reply mode. The saved comment id later becomes the
        // "id" field in askCommentnew. fuifupl = 0 leaves out the second-user fields. Returning
        // true consumes the click, so the group does not collapse.
        mLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView groupView, View view, int i, long l) {
                //设置被回复人的名称
                SharedPrefrenceTools.saveComment(getContext(), (listCommentBean.get(i)).getUsername(), (listCommentBean.get(i)).getId());
                editText.setHint("回复：" + SharedPrefrenceTools.getCommentName(getContext()));
                bool = true;
                fuifupl = 0;
                return true;
            }
        });

        // Tapping a reply saves the id of its parent comment but the name of the reply's author,
        // and keeps that author as the second user (fuifupl = 1). Returning false lets the list's
        // default child handling run too.
        mLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int i, int i1, long l) {
                SharedPrefrenceTools.saveComment(getContext(), (listCommentBean.get(i)).getHuifu().get(i1).getUsername(), (listCommentBean.get(i)).getId());
                pinglun_name = (listCommentBean.get(i)).getHuifu().get(i1).getUsername();
                pinglun_id = (listCommentBean.get(i)).getHuifu().get(i1).getUserid();
                editText.setHint("回复：" + SharedPrefrenceTools.getCommentName(getContext()));
                bool = true;
                fuifupl = 1;
                return false;
            }
        });

        bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.dialog);
        bottomSheetDialog.setContentView(dialogView);
        // The behavior belongs to the parent of the content view. A peek height equal to the
        // screen height opens the sheet at full height.
        mDialogBehavior = BottomSheetBehavior.from((View) dialogView.getParent());
        mDialogBehavior.setPeekHeight(getWindowHeight());
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(View view, int i) {
                //这里是隐藏时的回调，可以在这里刷新data
                if (i == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetDialog.dismiss();
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    listCommentBean.clear();
                    adp.notifyDataSetChanged();
                    pl_shuliang.setText("共0条评论");
                }
            }

            @Override
            public void onSlide(View view, float v) {

            }
        });

    }

    /**
     * The display height in pixels, used as the sheet's peek height.
     */
    private int getWindowHeight() {
        Resources res = getContext().getResources();
        return res.getDisplayMetrics().heightPixels;
    }

    /**
     * 0 means a reply to a top-level comment; 1 means a reply to a child comment and adds
     * useridtwo and usernametwo to the request.
     */
    private int fuifupl = 0;

    /**
     * Checks the typed text and then sends it. Users with star level 0 must have a phone number,
     * from their profile or from preferences, or they get the bind-phone dialog. Higher levels
     * skip that check. In each chain the first matching rule shows its toast and stops the send.
     */
    private void initDataPL() {
        final String s = editText.getText().toString();
        String da1 = SharedPrefrenceTools.getLoginData(getContext());
        int startLevel = JsonTools.user(getContext(), da1).getStarlevel();
        if (startLevel == 0) {
            String registerPhoneNumber = JsonTools.user(getContext(), da1).getRegisterPhoneNumber();
            String phone = SharedPrefrenceTools.getStringSP(getContext(), "phone");
            if (TextUtils.isEmpty(registerPhoneNumber) && TextUtils.isEmpty(phone)) {
                ShowDialogTools.showBindPhone(getContext(), resources.getString(R.string.app_bindphone_writecomment));
            } else {
                if (editText.getText().toString().trim().length() <= 0) {
                    ToastTools.showToast(getContext(), resources.getString(R.string.plinputpingcontent));
                    return;
                }
                // Example checks: "12345" matches the digits-only rule; "abc123" (a letter
                // followed by five characters) matches the WeChat-id rule; "hello q" hits the
                // sensitive-word rule; "nice 5" hits the any-digit rule.
                if (s.matches("[0-9]+")) {
                    ToastTools.showToast(getContext(), "不能输入数字");
                    return;
                } else if (s.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")) {
                    ToastTools.showToast(getContext(), "不能输入微信号");
                    return;
                } else if (s.matches("[1-9][0-9]{4,14}")) {
                    ToastTools.showToast(getContext(), "不能输入QQ号码");
                    return;
                } else if (s.matches("/\\d{11}/g")) {
                    ToastTools.showToast(getContext(), "不能输入手机号码");
                    return;
                } else if (s.equals("qq") || s.equals("微信") || s.equals("Q") || s.equals("QQ") || s.equals("V") || s.equals("q") || s.equals("v") || s.equals("邮箱") || s.equals("球球") || s.equals("Vv") || s.equals("vV") || s.equals("qQ") || s.equals("VX") || s.equals("Vx") || s.equals("vX") || s.equals("vx")) {
                    ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
                    return;
                } else if (s.contains("微信") || s.contains("v") || s.contains("V") || s.contains("weixin") || s.contains("加v") || s.contains("Q") || s.contains("q")) {
                    ToastTools.showToast(getContext(), "不能包括敏感词汇");
                    return;
                } else if (s.contains("1") || s.contains("2") || s.contains("3") || s.contains("4") || s.contains("5") || s.contains("6") || s.contains("7") || s.contains("8") || s.contains("9") || s.contains("0")) {
                    ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
                    return;
                }
                if (!HttpTools.isHasNet(getContext())) {
                    ToastTools.showToast(getContext(), resources.getString(R.string.app_request_nonet));
                } else {
                    // The timer starts before the request, so the send button is locked while the
                    // dialog is up.
                    mCountDownTimer.start();
                    dialog = new ProgressDialog(getContext());
                    dialog.setMessage(resources.getString(R.string.fasonging));
                    dialog.show();
                    // bool selects a new comment or a reply, based on the last click or adapter
                    // callback.
                    if (!bool) {
                        askComment(xbposition);
                    } else {
                        askCommentnew(xbposition);
                    }
                }
            }
        } else {
            // Same kinds of checks as above, without the exact-word list and with the WeChat-id
            // rule checked first.
            if (editText.getText().toString().trim().length() <= 0) {
                ToastTools.showToast(getContext(), resources.getString(R.string.plinputpingcontent));
                return;
            }
            if (s.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")) {
                ToastTools.showToast(getContext(), "不能输入微信号");
                return;
            } else if (s.matches("[0-9]+")) {
                ToastTools.showToast(getContext(), "不能输入数字");
                return;
            } else if (s.matches("[1-9][0-9]{4,14}")) {
                ToastTools.showToast(getContext(), "不能输入QQ号码");
                return;
            } else if (s.matches("/\\d{11}/g")) {
                ToastTools.showToast(getContext(), "不能输入手机号码");
                return;
            } else if (s.contains("微信") || s.contains("v") || s.contains("V") || s.contains("weixin") || s.contains("加v") || s.contains("Q") || s.contains("q")) {
                ToastTools.showToast(getContext(), "不能包括敏感词汇");
                return;
            } else if (s.contains("1") || s.contains("2") || s.contains("3") || s.contains("4") || s.contains("5") || s.contains("6") || s.contains("7") || s.contains("8") || s.contains("9") || s.contains("0")) {
                ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
                return;
            }
            if (!HttpTools.isHasNet(getContext())) {
                ToastTools.showToast(getContext(), resources.getString(R.string.app_request_nonet));
            } else {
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

    }

    /**
     * Sends a reply. "id" is the comment id saved by the click handlers. yuyan is 2 when the
     * stored language is "fz" and 1 otherwise. The reply is handled in handleMsg case 240.
     */
    private void askCommentnew(int position) {
        UserBean user = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext()));
        Map map = new HashMap<String, String>();
        map.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
        map.put("content", editText.getText().toString());
        map.put("Captionid", bean1.getId() + "");
        map.put("userid", userId + "");
        map.put("name", user.getName());
        map.put("password", user.getHead());
        if (SharedPrefrenceTools.getStringSP(getContext(), "language").equals("fz")) {
            map.put("yuyan", "2");
        } else {
            map.put("yuyan", "1");
        }
        map.put("id", SharedPrefrenceTools.getCommentUserId(getContext()) + "");
        // Only a reply to a child comment names its author as the second user.
        if (fuifupl == 1) {
            map.put("useridtwo", pinglun_id + "");
            map.put("usernametwo", pinglun_name);
        }
        super.getData("POST", 240, Constant.URL_SEND_CAPTION_COM2, map);
    }

    /**
     * Sends a new top-level comment, but first counts this user's comments in the loaded thread.
     * Only comments now in listCommentBean that carry a pluu entry are counted.
     */
    private void askComment(int position) {
        UserBean user = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext()));
        // 限制评论数量
        userCommentCount = 0;
        for (int i = 0; i < listCommentBean.size(); i++) {
            if (listCommentBean.get(i).getPluu() != null) {
                if (listCommentBean.get(i).getPluu().getUserId() == userId) {
                    userCommentCount++;
                }

            }

        }
        // With ten matching comments the count is 10, which is over 9, so the send stops here and
        // the dialog closes.
        if (userCommentCount > 9) {
            ToastTools.showToast(getContext(), "最多只能评论10条");
            if (dialog != null) {
                dialog.dismiss();
            }
            return;
        }
        Map map = new HashMap<String, String>();
        map.put("id", userId + "");
        map.put("name", user.getName());
        map.put("Captionid", bean1.getId() + "");
        map.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
        map.put("password", user.getHead());
        map.put("content", editText.getText().toString());
        if (SharedPrefrenceTools.getStringSP(getContext(), "language").equals("fz")) {
            map.put("yuyan", "2");
        } else {
            map.put("yuyan", "1");
        }
        // This path goes through Retrofit instead of getData, so its reply is handled in getDATAPL
        // and not in handleMsg.
        getDATAPL(getContext(), map, Constant.URL_SEND_CAPTION, position);

    }

    /**
     * The status field of the reply is compared as a string, and only "200" resets the input and
     * reloads the comments. When the request fails, the progress dialog is closed.
     */
    private void getDATAPL(Context context, Map<String, Object> map, String url, final int position) {
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {

            @Override
            public void OnSuccess(String json) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                String data = GsonUtil.getJsonFromKey(json, "status");
                if (data.equals("200")) {
                    editText.setText("");
                    if (input != null) {
                        input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    editText.setHint("在此处添加评论...");
                    ToastTools.showToast(getContext(), resources.getString(R.string.fasongsuccess));
                    bool = false;
                    // The reload uses the work currently held in bean1.
                    askNewData(position, bean1);
                }
            }

            @Override
            public void OnFailure(String Exception) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastTools.showToast(getContext(), resources.getString(R.string.app_request_nonet));
            }
        });
    }

    /**
     * Fades the floating hint image from full to half opacity over 7 seconds and then hides it. It
     * reads the field view, so it needs the inflated layout.
     */
    public void initAnimation() {
        tv_xuanfu = (ImageView) view.findViewById(R.id.tv_xuanfu_z);
        AlphaAnimation animation = new AlphaAnimation(1F, 0.5F);
        animation.setDuration(7000);
        tv_xuanfu.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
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
        // Leaving the screen hides the hint at once instead of waiting for the animation to end.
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
     * Adapter callback that enters reply mode, using the name the adapter saved in preferences.
     * fuifupl is not changed here, so it keeps its last value.
     */
    @Override
    public void onCommentRe() {
        editText.setHint("回复：" + SharedPrefrenceTools.getCommentName(getContext()));
        bool = true;
    }

    /**
     * Adapter callback that returns to new-comment mode.
     */
    @Override
    public void onCommentRe2() {
        editText.setHint("在此处添加评论...");
        bool = false;
    }
}

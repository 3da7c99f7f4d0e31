/*
 * Shows a pull-to-refresh list of works fetched page by page with a fixed category id, and a
 * bottom-sheet dialog for reading and posting comments on a tapped work. The list comes from
 * getData with request code 107, and handleMsg puts each page into WorksAdp; it starts from cached
 * JSON in SharedPrefrenceTools when that exists. Tapping a work stores it in bean1 and opens the
 * sheet, and askNewData then fills the sheet's comment list over OkHttp. Sending runs initDataPL's
 * checks, then askComment (Retrofit) or askCommentnew (request code 240), with the field bool
 * choosing between them. Both paths reload the comment list on success.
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
import com.google.gson.JsonSyntaxException;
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
import okhttp3.RequestBody;
import okhttp3.Response;

public class FragmentWxXiandai extends BaseFragment implements CommentAdp.onCommentRefresh {
    private View view;
    private NewWorksBean bean1;
    /**
     * Backs the adapter until the first page-1 reply arrives; it is cleared when page 1 reloads.
     */
    private List<NewWorksBean> list = new ArrayList<>();//列表数据
    /**
     * Holds only the most recently parsed page, which is handed to the adapter's setData or
     * addData.
     */
    private List<NewWorksBean> list2 = new ArrayList<>();//请求返回的集合
    private WorksAdp adapter;
    private PullToRefreshListView listView;
    /**
     * Next page to request: reset to 1 for a full reload and raised by one after each page that
     * returns status 200.
     */
    private int tag = 1;//请求的页数
    /**
     * Cached list JSON read at startup; when it is non-empty it fills the list before any network
     * reply.
     */
    private String data = null;
    /**
     * True until the first onResume, so the resume that follows creation does not request a second
     * load.
     */
    private boolean isOrNot = true;
    private ImageView tv_xuanfu;
    private String accessToken;
    private int userId;
    private boolean login;
    /**
     * Per-item flags parsed from the "listpraisr" key of the same JSON as the works and passed to
     * the adapter with them.
     */
    private List<BooleanBean> listIsPraise;
    /**
     * Per-item flags parsed from the "listw" key, handled the same way as listIsPraise.
     */
    private List<BooleanBean> listIsCollect;

    private Resources resources;//获取字符串资源
    private ImageView img_xuanfu;
    private BottomSheetDialog bottomSheetDialog;
    private CountDownTimer mCountDownTimer; //评论的CountDownTimer
    private BottomSheetBehavior mDialogBehavior; //控制上拉和下的状态
    private EditText editText;
    /**
     * False means the next send posts a new comment through askComment; true means it replies
     * through askCommentnew.
     */
    private boolean bool;//判断是发布评论还是回复
    private TextView pl_shuliang;
    private InputMethodManager input;

    private ExpandableListView mLv;
    private List<XxPingLunListBean.DataBean.ProductionCommentBean> listCommentBean;
    private ProgressDialog dialog1, dialog2;
    /**
     * Position of the work whose comments the sheet shows, set on item click and passed to the
     * send methods.
     */
    private int xbposition;
    private int commentCount;
    /**
     * Name and user id of the reply being answered, set only on a child click and sent as
     * usernametwo and useridtwo.
     */
    private String pinglun_name;
    private int pinglun_id;
    private View kong;
    private TextView kongTv;
    private XingPinLunAdapter adp;
    private int userCommentCount = 0;

    /**
     * Used only by getPLXQ; both timeouts are 80000 ms, which is 80 seconds.
     */
    private final OkHttpClient client = new OkHttpClient().newBuilder()
            .connectTimeout(80000, TimeUnit.MILLISECONDS)
            .readTimeout(80000, TimeUnit.MILLISECONDS)
            .build();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across calls, so it is built only once. On later calls it is
        // detached from its old parent first, because Android throws if a view that still has a
        // parent is added to another container.
        if (view == null) {
            view = inflater.inflate(R.layout.category, null);
            initView(view);
            initListener();
            // Putting the list into its refreshing state starts the first page load, which is why
            // onResume skips its first call.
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
        // The first resume directly follows creation, whose refresh already loads page 1. Every
        // later resume, such as returning from another screen, reloads from page 1.
        if (isOrNot) {
            isOrNot = false;
        } else {
            tag = 1;
            askData(tag);
        }
    }

    private void initListener() {
        // Pull-down resets to page 1 and replaces the list. Pull-up asks for the current tag,
        // which handleMsg has already raised past the last page loaded. With no network the
        // spinner is closed at once so it does not stay on screen.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!HttpTools.isHasNet(getActivity())) {
                    ToastTools.showToast(getActivity(), "无网络连接,请检查网络!");
                    listView.onRefreshComplete();
                    return;
                }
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
     * Builds the list request for the given page. accessToken and userId are either the logged-in
     * user's or the fixed values set in initView. The reply arrives in handleMsg under code 107.
     */
    private void askData(int tag) {
        Map<String, String> map = new HashMap<>();
        map.put("captiontypeId", "6");
        map.put("accessToken", accessToken);
        map.put("pageNum", "" + tag);
        map.put("Id", "" + userId);
        map.put("type", "1");
        getData("POST", 107, Constant.URL_NEW_CATEGORY2, map);
    }


    /**
     * Builds the list, the empty view, the adapter and the comment sheet in that order. The
     * item-click listener relies on the sheet's fields (editText, bottomSheetDialog) already being
     * set by showSheetDialog. initAnimation reads the field view, so onCreateView has to assign it
     * before this call.
     */
    private void initView(View view) {
        initAnimation();
        listView = (PullToRefreshListView) view.findViewById(R.id.listViewCategory);
        //显示下拉刷新和上拉刷新
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        // Empty pull, refreshing and release labels for both ends, so only the loading graphic
        // shows.
        listView.getLoadingLayoutProxy(true, true).setPullLabel("");// 刚下拉时，显示的提示
        listView.getLoadingLayoutProxy(true, true).setRefreshingLabel("");// 刷新时
        listView.getLoadingLayoutProxy(true, true).setReleaseLabel("");// 下来达到一定距离时，显示的提示

        kong = LayoutInflater.from(getActivity()).inflate(R.layout.kong_view, null);
        kongTv = (TextView) kong.findViewById(R.id.kong_tv);
        kongTv.setBackgroundResource(R.drawable.bg_nodata);
        //登录数据
        data = SharedPrefrenceTools.getMjData(getActivity());
        login = SharedPrefrenceTools.getBolLogin(getActivity());
        // A logged-in user sends their own id and token. Otherwise a fixed token and user id are
        // used, so the list still loads.
        if (login) {
            UserBean userBean = JsonTools.otherUserInfor(getActivity(), SharedPrefrenceTools.getLoginData(getActivity()));
            userId = userBean.getUserId();
            accessToken = SharedPrefrenceTools.getToken(getActivity());
        } else {
            accessToken = "101010101010";
            userId = 27129;
        }
        //缓存数据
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

        //弹框评论的View
        showSheetDialog(xbposition);

        //点击事件
        adapter.setOnItemClickListener(new WorksAdp.OnItemClickListener2() {
            @Override
            public void onClick(int position, NewWorksBean bean, int pinlun) {
                // Records which work was tapped so that later sends and reloads target it. The
                // sheet opens in new-comment mode, and a loading dialog stays up until getPLXQ's
                // response or failure dismisses it.
                xbposition = position;
                commentCount = pinlun;
                bean1 = bean;
                if (bottomSheetDialog != null) {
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
    public void handleMsg(Message msg) {
        // Every message carries its response in the "json" key, and an empty one is dropped. The
        // status is read once and then checked per request code.
        String json = msg.getData().getString("json");
        if (TextUtils.isEmpty(json))
            return;
        listView.setEmptyView(kong);
        int ret = JsonTools.intStatus(getActivity(), json);
        switch (msg.what) {
            case 107:
                if (ret == 200) {
                    list2 = JsonTools.getNewCategory(getActivity(), json);
                    listIsPraise = JsonTools.getBooleanValue("listpraisr", json);
                    listIsCollect = JsonTools.getBooleanValue("listw", json);
                    // Page 1 replaces the adapter's data and later pages append to it. Either way
                    // tag moves on, so after the first load tag is 2 and the next pull-up requests
                    // page 2.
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
                // 结束动画
                listView.onRefreshComplete();
                break;

            case 240:
                // Code 240 is the reply to askCommentnew. On status 200 it clears the input, hides
                // the keyboard, returns to new-comment mode and reloads the comments, so the
                // posted reply shows up.
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                if (ret == 200) {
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
            default:
                break;
        }
    }

    /**
     * Fetches the comments for the given work. The caption id of bean is what reaches the server,
     * through getPLXQ's last argument.
     */
    public void askNewData(int position, NewWorksBean bean) {
        HashMap<String, String> map = new HashMap<>();
        map.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
        map.put("Captionid", "" + bean.getId());
        getPLXQ(map, Constant.PINGLUN_XQ, "" + bean.getId());
    }

    /**
     * Posts the token and caption id as a form to Constant.PINGLUN_XQ. OkHttp runs both callbacks
     * off the main thread, so the comment list and its views are changed only inside handler.post.
     */
    private void getPLXQ(HashMap<String, String> map, String urlPinlunXq, String s) {
        RequestBody body = new FormBody.Builder()
                .add("accessToken", SharedPrefrenceTools.getToken(getContext()))
                .add("Captionid", s)
                .build();
        Request request = new Request.Builder()
                .url(Constant.PINGLUN_XQ)
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This body is parsed as XxPingLunListBean. The progress dialog is closed first,
                // and a non-200 reply or a null or unparsable result stops here.
                final String result = response.body().string();
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                XxPingLunListBean parsed = null;
                if (response.isSuccessful()) {
                    try {
                        parsed = new Gson().fromJson(result, XxPingLunListBean.class);
                    } catch (JsonSyntaxException e) {
                        parsed = null;
                    }
                }
                final XxPingLunListBean upLoadBean = parsed;
                if (upLoadBean == null) return;
                new Thread() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Replaces the comment list rather than appending, so a reload
                                // after sending does not duplicate entries. Every group is
                                // expanded so that the replies under each comment show without a
                                // tap.
                                if (listCommentBean.size() > 0) {
                                    listCommentBean.clear();
                                }
                                List<XxPingLunListBean.DataBean.ProductionCommentBean> productionComment = upLoadBean.getData().getProductionComment();
                                if (productionComment != null && productionComment.size() > 0) {
                                    pl_shuliang.setText("共" + productionComment.size() + "条评论");
                                    listCommentBean.addAll(productionComment);
                                    adp.notifyDataSetChanged();
                                    for (int i = 0; i < listCommentBean.size(); i++) {
                                        mLv.expandGroup(i);
                                    }
                                } else {
                                    adp.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }.start();
            }
        });
    }

    /**
     * 评论倒数时间 发布的逻辑
     */
    private void showSheetDialog(int xbposition) {
        View view = View.inflate(getContext(), R.layout.dialog_bottomsheet, null);
        Button imgButSelect = (Button) view.findViewById(R.id.imgButSelect);
        editText = (EditText) view.findViewById(R.id.editText);
        // Runs for 5000 ms, ticking each 1000 ms. initDataPL starts it before each send, so the
        // send button ignores clicks for about five seconds afterwards.
        mCountDownTimer = new CountDownTimer(5000, 1000) {
            //第一个参数表示总时间，第二个参数表示间隔时间。
            @Override
            public void onTick(long millisUntilFinished) {
                imgButSelect.setClickable(false);
            }
            @Override
            public void onFinish() {
                imgButSelect.setClickable(true);
            }
        };
        RoundImageView fabuImg = (RoundImageView) view.findViewById(R.id.fabu_ping_img);
        String head = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext())).getHead();
        String third=JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext())).getThirdHead();
        // An empty head path, or one equal to "/", falls back to the third-party avatar URL.
        // Otherwise the path is joined to Constant.URL_BASE.
        if (TextUtils.isEmpty(head)||head.equals("/")) {
            LoadImage.LoadPic(third, fabuImg, false);
        } else {
            LoadImage.LoadPic(Constant.URL_BASE + head, fabuImg, false);
        }
        pl_shuliang = (TextView) view.findViewById(R.id.pl_shuliang);
        input = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        mLv = (ExpandableListView) view.findViewById(R.id.commentListView);
        //发送评论内容
        imgButSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDataPL();
            }
        });
        //关闭窗口
        ImageView imageView = (ImageView) view.findViewById(R.id.dialog_bottomsheet_iv_close);
        // Closing resets the sheet to collapsed so it opens the same way next time. It also
        // empties the comment list, so the next work's comments start from zero.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // Saves the tapped comment's user name and id through saveComment. askCommentnew later
        // reads that id, and the hint shows the name. fuifupl 0 marks a reply to a top-level
        // comment. Returning true consumes the click, so the group does not collapse.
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
        // A reply to a reply saves the child's user name but the parent group's comment id, so the
        // server thread stays on the top-level comment. The child's name and user id are kept
        // separately for useridtwo and usernametwo.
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

        // BottomSheetBehavior.from needs the container that setContentView creates, so these steps
        // have to come in this order.
        bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.dialog);
        bottomSheetDialog.setContentView(view);

        mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        // A peek height of the full screen height lets the sheet open at its whole height instead
        // of a partial peek.
        mDialogBehavior.setPeekHeight(getWindowHeight());

        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Swiping the sheet away does the same cleanup as the close button.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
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

    private int getWindowHeight() {
        return getContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Validates the typed comment and then sends it. Users with star level 0 must have a phone
     * number, either in the login data or in the "phone" preference, or a bind-phone dialog
     * appears instead. Other users skip that check and the exact-word list. The whole-string tests
     * use String.matches, so they fire only when the entire text fits the pattern.
     */
    private void initDataPL() {
        String comment = editText.getText().toString();
        String dataLogin = SharedPrefrenceTools.getLoginData(getContext());
        if (JsonTools.user(getContext(), dataLogin).getStarlevel() == 0) {
            String s = JsonTools.user(getContext(), dataLogin).getRegisterPhoneNumber();
            String p = SharedPrefrenceTools.getStringSP(getContext(), "phone");
            if (TextUtils.isEmpty(s) && TextUtils.isEmpty(p)) {
                ShowDialogTools.showBindPhone(getContext(), resources.getString(R.string.app_bindphone_writecomment));
            } else {
                if (editText.getText().toString().trim().length() <= 0) {
                    ToastTools.showToast(getContext(), resources.getString(R.string.plinputpingcontent));

                    return;
                }
                // An all-digit text such as "12345" is stopped here, before the QQ pattern is
                // tested.
                if (comment.matches("[0-9]+")) {
                    ToastTools.showToast(getContext(), "不能输入数字");
                    return;
                }
                // Matches a letter followed by 5 to 19 letters, digits, '-' or '_', which is 6 to
                // 20 characters in total. For example "abc_12345" is rejected.
                if (comment.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")) {
                    ToastTools.showToast(getContext(), "不能输入微信号");
                    return;
                }
                // QQ
                if (comment.matches("[1-9][0-9]{4,14}")) {
                    ToastTools.showToast(getContext(), "不能输入QQ号码");
                    return;
                }
                if (comment.matches("/\\d{11}/g")) {
                    ToastTools.showToast(getContext(), "不能输入手机号码");
                    return;
                }
                if (comment.equals("qq") || comment.equals("微信") ||
                        comment.equals("Q") || comment.equals("QQ") ||
                        comment.equals("V") || comment.equals("q") ||
                        comment.equals("v") || comment.equals("邮箱") ||
                        comment.equals("球球") || comment.equals("Vv") ||
                        comment.equals("vV") || comment.equals("qQ") ||
                        comment.equals("VX") || comment.equals("Vx") ||
                        comment.equals("vX") || comment.equals("vx")) {
                    ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
                    return;
                }
                // 微信
                if (comment.contains("微信")
                        || comment.contains("v")
                        || comment.contains("V")
                        || comment.contains("weixin")
                        || comment.contains("加v")
                        || comment.contains("Q")
                        || comment.contains("q")) {
                    ToastTools.showToast(getContext(), "不能包括敏感词汇");
                    return;
                }
                // Any digit anywhere blocks the text. For example "good 1" is rejected even though
                // it matched none of the earlier patterns.
                if (comment.contains("1") ||
                        comment.contains("2") ||
                        comment.contains("3") ||
                        comment.contains("4") ||
                        comment.contains("5") ||
                        comment.contains("6") ||
                        comment.contains("7") ||
                        comment.contains("8") ||
                        comment.contains("9") ||
                        comment.contains("0")) {
                    ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
                    return;
                }
                if (!HttpTools.isHasNet(getContext())) {
                    ToastTools.showToast(getContext(), resources.getString(R.string.app_request_nonet));
                    return;
                }
                // Only after all checks pass is the button locked and a sending dialog shown. Each
                // send path dismisses that dialog when it finishes or fails, and askComment also
                // dismisses it when it refuses.
                mCountDownTimer.start();
                dialog2 = new ProgressDialog(getContext());
                dialog2.setMessage(resources.getString(R.string.fasonging));
                dialog2.show();
                if (bool == false) {
                    askComment(xbposition);
                } else {
                    askCommentnew(xbposition);
                }
            }
        } else {
            // The same text checks as the star-level-0 path, without the phone requirement or the
            // exact-word list. Here the letter pattern is tested before the all-digit one.
            if (editText.getText().toString().trim().length() <= 0) {
                ToastTools.showToast(getContext(), resources.getString(R.string.plinputpingcontent));

                return;
            }


            if (comment.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")) {
                ToastTools.showToast(getContext(), "不能输入微信号");
                return;
            }
            if (comment.matches("[0-9]+")) {
                ToastTools.showToast(getContext(), "不能输入数字");
                return;
            }
            // QQ
            if (comment.matches("[1-9][0-9]{4,14}")) {
                ToastTools.showToast(getContext(), "不能输入QQ号码");
                return;
            }
            if (comment.matches("/\\d{11}/g")) {
                ToastTools.showToast(getContext(), "不能输入手机号码");
                return;
            }

            // 微信
            if (comment.contains("微信")
                    || comment.contains("v")
                    || comment.contains("V")
                    || comment.contains("weixin")
                    || comment.contains("加v")
                    || comment.contains("Q")
                    || comment.contains("q")) {
                ToastTools.showToast(getContext(), "不能包括敏感词汇");
                return;
            }
            if (comment.contains("1") ||
                    comment.contains("2") ||
                    comment.contains("3") ||
                    comment.contains("4") ||
                    comment.contains("5") ||
                    comment.contains("6") ||
                    comment.contains("7") ||
                    comment.contains("8") ||
                    comment.contains("9") ||
                    comment.contains("0")) {
                ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
                return;
            }
            if (!HttpTools.isHasNet(getContext())) {
                ToastTools.showToast(getContext(), resources.getString(R.string.app_request_nonet));
                return;
            }
            mCountDownTimer.start();
            dialog2 = new ProgressDialog(getContext());
            dialog2.setMessage(resources.getString(R.string.fasonging));
            dialog2.show();
            if (bool == false) {
                askComment(xbposition);
            } else {
                askCommentnew(xbposition);
            }
        }
    }


    /**
     * 是否回复的是二级评论（1 为是）
     */
    private int fuifupl = 0;


    /**
     * Sends a reply. id is the comment id stored by the last group or child click. yuyan is "2"
     * when the "language" preference is "fz" and "1" otherwise. useridtwo and usernametwo are
     * added only when fuifupl is 1, meaning a reply was tapped. The result comes back to handleMsg
     * under code 240.
     */
    private void askCommentnew(int position) {
        UserBean userBean = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext()));
        Map<String, String> map = new HashMap<>();
        map.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
        map.put("content", editText.getText().toString());
        map.put("Captionid", "" + bean1.getId());
        map.put("userid", "" + userId);
        map.put("name", userBean.getName());
        map.put("password", userBean.getHead());
        if (SharedPrefrenceTools.getStringSP(getContext(), "language").equals("fz")) {
            map.put("yuyan", "2");
        } else {
            map.put("yuyan", "1");
        }
        map.put("id", "" + SharedPrefrenceTools.getCommentUserId(getContext()));
        if (fuifupl == 1) {
            map.put("useridtwo", "" + pinglun_id);
            map.put("usernametwo", pinglun_name);
        }
        getData("POST", 240, Constant.URL_SEND_CAPTION_COM2, map);
    }

    /**
     * Counts the comments already loaded in the sheet whose getPluu() user id equals userId. With
     * 10 or more such comments the send is refused (for example 10 > 9); 9 still allows one more.
     * Only comments currently in listCommentBean are counted.
     */
    private void askComment(int position) {
        UserBean userBean = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext()));
        userCommentCount = 0;
        for (int i = 0; i < listCommentBean.size(); i++) {
            if (listCommentBean.get(i).getPluu() != null && listCommentBean.get(i).getPluu().getUserId() == userId) {
                userCommentCount++;
            }
        }
        if (userCommentCount > 10-1) {
            ToastTools.showToast(getContext(), "最多只能评论10条");
            if (dialog2 != null) {
                dialog2.dismiss();
            }
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", "" + userId);
        map.put("name", userBean.getName());
        map.put("Captionid", "" + bean1.getId());
        map.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
        map.put("password", userBean.getHead());
        map.put("content", editText.getText().toString());
        if (SharedPrefrenceTools.getStringSP(getContext(), "language").equals("fz")) {
            map.put("yuyan", "2");
        } else {
            map.put("yuyan", "1");
        }
        // A new comment goes through Retrofit rather than getData, so its result is handled by
        // getDATAPL and not by handleMsg.
        getDATAPL(getContext(), map, Constant.URL_SEND_CAPTION, position);
    }

    //发布评论
    private void getDATAPL(Context context, Map<String, Object> map, String urlWxPinglun, int xbposition1) {
        // The reply is read only for its "status" key, compared as the string "200". Success
        // resets the input the same way as handleMsg code 240 and reloads the comments. Failure
        // only closes the dialog and shows a toast.
        RetrofitHelper.getInstance().postReturnString(urlWxPinglun, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String result) {
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                String status = GsonUtil.getJsonFromKey(result, "status");
                if (status.equals("200")) {
                    editText.setText("");
                    if (input != null) {
                        input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    editText.setHint("在此处添加评论...");
                    ToastTools.showToast(getContext(), resources.getString(R.string.fasongsuccess));
                    bool = false;
                    askNewData(xbposition1, bean1);
                }
            }

            @Override
            public void OnFailure(String result) {
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                ToastTools.showToast(getContext(), "发送失败");
            }
        });
    }

    /**
     * Reads the floating image from the field view, so it needs onCreateView to have assigned it.
     * Alpha fades from 1.0 to 0.5 over 7000 ms, and the image is hidden when the fade ends.
     */
    public void initAnimation() {
        tv_xuanfu = (ImageView) view.findViewById(R.id.tv_xuanfu_z);
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.5f);
        alpha.setDuration(7000);
        tv_xuanfu.startAnimation(alpha);
        alpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //动画结束
                tv_xuanfu.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }


    /**
     * Hides the floating image whether or not its fade has finished, so it is gone when the user
     * comes back.
     */
    @Override
    public void onPause() {
        super.onPause();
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
     * Called from CommentAdp to switch to reply mode. The hint shows the name last saved through
     * SharedPrefrenceTools.saveComment.
     */
    @Override
    public void onCommentRe() {
        editText.setHint("回复：" + SharedPrefrenceTools.getCommentName(getContext()));
        bool = true;
    }

    /**
     * Called from CommentAdp to switch back to posting a new top-level comment.
     */
    @Override
    public void onCommentRe2() {
        editText.setHint("在此处添加评论...");
        bool = false;
    }
}

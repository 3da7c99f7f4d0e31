/*
 * Shows a pull-to-refresh, paged list of works and a bottom-sheet dialog for reading and posting
 * comments on one chosen work. The list is fetched through getData with code 107, and handleMsg
 * either replaces or appends the adapter's data depending on the page counter tag. Tapping an item
 * records the work and its position, then opens the sheet and loads its comments with a direct
 * OkHttp call in getPLXQ. Posting goes through initDataPL, which filters the text and then calls
 * one of two senders. askComment sends a new comment through RetrofitHelper, with its reply
 * handled in getDATAPL. askCommentnew sends a reply through getData with code 240, handled in
 * handleMsg. The fields bool, fuifupl, bean1, xbposition and dialog2 are shared state that the
 * click handlers set before a send reads them.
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

/*
 *
 * 新作品
 * */
public class FragmentRwXiandai extends BaseFragment implements CommentAdp.onCommentRefresh {

    /**
     * Pull-to-refresh list in BOTH mode: pulling down reloads page 1, and pulling up requests the
     * page held in tag.
     */
    private PullToRefreshListView listView;
    private WorksAdp adapter;
    /**
     * Comment count passed by the adapter's item click; it is stored but not read again here.
     */
    private int commentCount;
    /**
     * Backing list of XingPinLunAdapter; getPLXQ refills it, and both close paths of the sheet
     * clear it.
     */
    private List<XxPingLunListBean.DataBean.ProductionCommentBean> listCommentBean;
    private XingPinLunAdapter adp;
    /**
     * dialog2 is the shared loading dialog, replaced on each load or send and dismissed by
     * whichever callback finishes first.
     */
    private ProgressDialog dialog1, dialog2;
    /**
     * For a guest this is a fixed id from initView, otherwise the logged-in user's id; it is sent
     * with list requests and compared against comment authors in askComment.
     */
    private int userId;

    /**
     * Expandable comment list inside the bottom sheet; each group is a comment and its children
     * are replies.
     */
    private ExpandableListView mLv;

    /**
     * Root view kept across onCreateView calls, so the layout is inflated and the first refresh
     * started only once.
     */
    private View view;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * The work whose comments are open; both senders and the comment reload read its id.
     */
    private NewWorksBean bean1;
    private int xbposition;
    /**
     * Comment input in the sheet; its hint shows whether the next send is a new comment or a
     * reply.
     */
    private EditText editText;
    private Resources resources;
    private TextView pl_shuliang;

    private InputMethodManager input;


    /**
     * list is the adapter's current data; list2 receives each freshly parsed page before it is
     * handed to the adapter.
     */
    private List<NewWorksBean> list = new ArrayList<>();
    private List<NewWorksBean> list2 = new ArrayList<>();
    private List<BooleanBean> listIsPraise, listIsCollect;
    /**
     * Next page number to request; it starts at 1 and rises by one after each successful list
     * reply, so a pull-up asks for the page after the last one loaded.
     */
    private int tag = 1;
    private String data = null;
    private String accessToken;
    /**
     * True until the first onResume, which is skipped because onCreateView has already started a
     * refresh.
     */
    private boolean isOrNot = true;
    /**
     * Behavior of the sheet's parent view, used to pin its peek height and to react when the user
     * swipes it hidden.
     */
    private BottomSheetBehavior mDialogBehavior;
    private int ownCommentCount = 0; //该用户的个人评论数量

    //创建http请求
    private final OkHttpClient client = new OkHttpClient().newBuilder()
            .connectTimeout(80000, TimeUnit.MILLISECONDS)
            .readTimeout(80000, TimeUnit.MILLISECONDS)
            .build();
    //回复评论
    private String pinglun_name;
    /**
     * User id of the reply author that was tapped; sent as useridtwo only when fuifupl is 1.
     */
    private int pinglun_id;
    /**
     * 0 means a reply to a top-level comment and 1 means a reply to a reply; only askCommentnew
     * reads it, adding the second user's id and name when it is 1.
     */
    private int fuifupl = 0;
    private boolean login;
    /**
     * Locks the send button for about five seconds after each send starts.
     */
    private CountDownTimer mCountDownTimer;
    private boolean bool; //判断是否是回复评论的标记  false没回复评论  true回复评论
    /**
     * Empty-state view that handleMsg attaches to the list once any reply arrives.
     */
    private View kong;
    private TextView kongTv;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated on the first call only. On later calls it is detached from its old
        // parent, because a view that still has a parent cannot be returned and attached again.
        if (view == null) {
            view = inflater.inflate(R.layout.category, null);
            initView(view);
            initListener();
            // Starts the pull-to-refresh spinner so that the first page loads as soon as the view
            // exists.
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
        // The first resume comes right after onCreateView's refresh and is skipped. Every later
        // resume reloads from page 1, replacing the list.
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
                // Without a network the spinner is stopped at once; otherwise it would keep
                // spinning, because no reply would arrive to stop it.
                if (!HttpTools.isHasNet(getActivity())) {
                    ToastTools.showToast(getActivity(), "无网络连接,请检查网络!");
                    listView.onRefreshComplete();
                    return;
                }
                // Pull-down resets paging to 1, so handleMsg replaces the list instead of
                // appending to it.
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
                // Pull-up keeps tag as it is: after pages 1 and 2 have loaded, tag is 3 and page 3
                // is requested.
                askData(tag);
            }
        });
    }

    /**
     * Builds the form for one page of the list and sends it with code 107, the same case handleMsg
     * switches on for list replies. Besides the page number, the caption type and type are fixed,
     * and the token and user id come from initView.
     */
    private void askData(int tag) {
        Map<String, String> map = new HashMap<>();
        map.put("captiontypeId", "2");
        map.put("accessToken", accessToken);
        map.put("pageNum", "" + tag);
        map.put("Id", "" + userId);
        map.put("type", "1");
        getData("POST", 107, Constant.URL_NEW_CATEGORY2, map);
    }


    private void initView(View view) {
        // initAnimation reads the view field, which onCreateView has already set before calling
        // this method.
        initAnimation();
        listView = (PullToRefreshListView) view.findViewById(R.id.listViewCategory);
        // Labels are blanked for both ends, so only the indicator shows while pulling.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getLoadingLayoutProxy(true, true).setPullLabel("");
        listView.getLoadingLayoutProxy(true, true).setRefreshingLabel("");
        listView.getLoadingLayoutProxy(true, true).setReleaseLabel("");

        kong = LayoutInflater.from(getActivity()).inflate(R.layout.kong_view, null);
        kongTv = (TextView) kong.findViewById(R.id.kong_tv);
        kongTv.setBackgroundResource(R.drawable.bg_nodata);

        // Cached list JSON, if any, fills the adapter before the network reply so the screen is
        // not empty at first.
        data = SharedPrefrenceTools.getMjData(getActivity());
       login = SharedPrefrenceTools.getBolLogin(getActivity());
        // Logged-out users get a fixed token and user id, so list requests can still be built.
        if (login){
       userId = JsonTools.otherUserInfor(getActivity(), SharedPrefrenceTools.getLoginData(getActivity())).getUserId();
       accessToken = SharedPrefrenceTools.getToken(getActivity());
       } else {
           accessToken = "101010101010";
           userId = 27129;
        }
        if (!TextUtils.isEmpty(data)) {
            list = JsonTools.getNewCategory(getActivity(), data);
            listIsPraise = JsonTools.getBooleanValue("listpraisr", data);
            listIsCollect = JsonTools.getBooleanValue("listw", data);
        } else {
            list = new ArrayList<>();
            listIsPraise = new ArrayList<>();
            listIsCollect = new ArrayList<>();
        }
        // The praise and collect flag lists are passed with the works, and the adapter keeps them
        // aligned by position.
        adapter = new WorksAdp(list, getActivity(), listView, 2, listIsPraise, listIsCollect);
        listView.setAdapter(adapter);
        resources = getResources();
        // The bottom sheet is built once here and reused for every item; the argument is
        // xbposition's initial value of 0.
        showSheetDialog(xbposition);
        adapter.setOnItemClickListener(new WorksAdp.OnItemClickListener2() {
            @Override
            public void onClick(int position, NewWorksBean bean, int commentNum) {
                xbposition = position;
                commentCount = commentNum;
                bean1 = bean;
                if (bottomSheetDialog != null) {
                    // Each newly opened sheet starts in new-comment mode, dropping any reply
                    // target left from a previous item.
                    bool = false;
                    editText.setHint("在此处添加评论...");
                    bottomSheetDialog.show();
                    dialog2 = new ProgressDialog(getContext());
                    dialog2.setMessage(resources.getString(R.string.dialog_loading));
                    dialog2.show();
                    // The comment reload dismisses dialog2 when it finishes or fails.
                    askNewData(position, bean1);
                }
            }
        });
    }

    @Override
    public void handleMsg(Message msg) {
        // Replies arrive as a "json" string in the message bundle. An empty one returns before
        // onRefreshComplete, so the spinner is left running.
        Bundle bundle = msg.getData();
        String json = bundle.getString("json");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        listView.setEmptyView(kong);
        // The status is parsed once and shared by both cases.
        int status = JsonTools.intStatus(getActivity(), json);
        switch (msg.what) {
            case 107:
                if (status == 200) {
                    list2 = JsonTools.getNewCategory(getActivity(), json);
                    listIsPraise = JsonTools.getBooleanValue("listpraisr", json);
                    listIsCollect = JsonTools.getBooleanValue("listw", json);
                    // Page 1 replaces the data and any later page is appended, and tag advances
                    // only on status 200. For example, a first load sets tag to 2, and a pull-up
                    // that gets page 2 sets it to 3.
                    if (tag == 1) {
                        if (list.size() > 0) {
                            list.clear();
                        }
                        adapter.setData(list2, listIsPraise, listIsCollect);
                        tag += 1;
                    } else {
                        if (!TextUtils.isEmpty(json)) {
                            tag += 1;
                            adapter.addData(list2, listIsPraise, listIsCollect);
                        } else {
                            ToastTools.showToast(getActivity(), "作品已经加载完了");
                        }
                    }
                }
                // Runs for any non-empty list reply, even a status other than 200, so the spinner
                // always stops.
                listView.onRefreshComplete();
                break;
            // Reply to askCommentnew's send. The dialog is closed on any status, but the input is
            // reset and comments reloaded only on 200.
            case 240:
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                if (status == 200) {
                    editText.setText("");
                    editText.setHint("在此处添加评论...");
                    if (input != null) {
                        input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    ToastTools.showToast(getContext(), resources.getString(R.string.fasongsuccess));
                   //已经评论完了
                    bool = false;
                    askNewData(xbposition, bean1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reloads the comments of bean; the position argument is not used. The map built here is
     * passed to getPLXQ, but getPLXQ builds its own form from the same token and id.
     */
    public void askNewData(int position, NewWorksBean bean) {
        HashMap<String, String> map = new HashMap<>();
        map.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
        map.put("Captionid", "" + bean.getId());
        getPLXQ(map, Constant.PINGLUN_XQ, bean.getId() + "");
    }

    //展示已有评论
    private void getPLXQ(HashMap<String, String> map, String url, String captionId) {
        // The form carries only the token and the caption id; the request always goes to
        // PINGLUN_XQ.
        FormBody formBody = new FormBody.Builder()
                .add("accessToken", SharedPrefrenceTools.getToken(getContext()))
                .add("Captionid", captionId)
                .build();
        final Request request = new Request.Builder()
                .url(Constant.PINGLUN_XQ)
                .post(formBody)
                .build();
        // enqueue runs the callbacks on an OkHttp worker thread, so each view update is posted
        // through handler.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog2 != null) {
                            dialog2.dismiss();
                        }
                        ToastTools.showToast(getActivity(), "加载失败,请检查网络!");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The whole body is read into memory as one string before parsing.
                final String json = response.body().string();
                //解析Json
                Gson gson = new Gson();
                final XxPingLunListBean upLoadBean;
                try {
                    upLoadBean = gson.fromJson(json, XxPingLunListBean.class);
                } catch (JsonParseException e) {
                    // A body that is not valid JSON is sent through onFailure, so the user sees
                    // the same load-failed toast as for a network error.
                    onFailure(call, new IOException(e));
                    return;
                }
                // An empty body leaves the progress dialog showing.
                if (upLoadBean == null) {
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
                                // Runs on the handler: the old comments are cleared before the new
                                // ones are added, so reloading after a send does not show
                                // duplicates.
                                if (listCommentBean.size() > 0) {
                                    listCommentBean.clear();
                                }
                                List<XxPingLunListBean.DataBean.ProductionCommentBean> ping = upLoadBean.getData().getProductionComment();
                                // With no comments the list is refreshed empty and the count text
                                // is left unchanged; the sheet's close paths reset it to zero.
                                if (ping == null || ping.size() <= 0) {
                                    adp.notifyDataSetChanged();
                                    return;
                                } else {
                                    // For example, 3 comments set the label to "共3条评论" and expand
                                    // groups 0 to 2.
                                    pl_shuliang.setText("共" + ping.size() + "条评论");
                                    listCommentBean.addAll(ping);
                                    adp.notifyDataSetChanged();
                                    for (int i = 0; i < listCommentBean.size(); i++) {
                                        // Every group is expanded so that replies show without a
                                        // tap; this must run after notifyDataSetChanged, so the
                                        // groups exist first.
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
     * Builds the comment sheet once: input, send button, avatar, count label and comment list. It
     * also wires the reply-target clicks and the close paths.
     */
    private void showSheetDialog(int count) {
        View view = View.inflate(getContext(), R.layout.dialog_bottomsheet, null);
        final Button imgButSelect = (Button) view.findViewById(R.id.imgButSelect);
        editText = (EditText) view.findViewById(R.id.editText);
        // onTick keeps the button unclickable while the five-second count runs, and onFinish makes
        // it clickable again. initDataPL starts the count just before each send.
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
        RoundImageView imageView = (RoundImageView) view.findViewById(R.id.fabu_ping_img);

        // The avatar comes from the stored login data: the server head path when it is set and not
        // "/", otherwise thirdHead is used as a full URL.
        String head = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext())).getHead();
        String thirdHead = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext())).getThirdHead();
        if (!TextUtils.isEmpty(head) && !head.equals("/")) {
            LoadImage.LoadPic(Constant.URL_BASE + head, imageView, false);
        } else {
            LoadImage.LoadPic(thirdHead, imageView, false);
        }

        pl_shuliang = (TextView) view.findViewById(R.id.pl_shuliang);

        // 评论键盘的管理类  Android提供
        input = (InputMethodManager) editText.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        mLv = (ExpandableListView) view.findViewById(R.id.commentListView);
        //发布评论
        imgButSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initDataPL();
            }
        });
        //右上角的关闭按钮,关闭dialog
        ImageView iv_close = (ImageView) view.findViewById(R.id.dialog_bottomsheet_iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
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
        mLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            // Tapping a comment saves its author name and comment id and puts the hint in reply
            // mode. fuifupl is set to 0 for a top-level target. Returning true consumes the click,
            // so the group does not collapse.
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                SharedPrefrenceTools.saveComment(getContext(), listCommentBean.get(groupPosition).getUsername(), listCommentBean.get(groupPosition).getId());
                editText.setHint("回复：" + SharedPrefrenceTools.getCommentName(getContext()));
                bool = true;
                fuifupl = 0;
                return true;
            }
        });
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
        // The behavior belongs to the sheet's parent container, which exists only after
        // setContentView.
        mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        // A peek height equal to the full screen height makes the sheet open at full height
        // instead of half open.
        mDialogBehavior.setPeekHeight(getWindowHeight());
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Swiping the sheet away clears it in the same way as the close button. The state
                // is set back to collapsed so the next show is not left hidden.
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

    /**
     * Returns the display height in pixels, used as the sheet's peek height.
     */
    private int getWindowHeight() {
        Resources resources = getContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * Checks the input, then sends a new comment or a reply depending on bool. Users whose star
     * level is 0 must first have a phone, either from the login data or from the saved "phone"
     * value. Otherwise a bind-phone dialog is shown and nothing is sent.
     */
    private void initDataPL() {
        String s = editText.getText().toString();
        //评论发布判断是否绑定手机，尚未绑定不能写评论
        String loginData = SharedPrefrenceTools.getLoginData(getContext());
        int starlevel = JsonTools.user(getContext(), loginData).getStarlevel();
        if (starlevel == 0) {
            String PhoneNumber = JsonTools.user(getContext(), loginData).getRegisterPhoneNumber();
            String saveLoginPhone = SharedPrefrenceTools.getStringSP(getContext(), "phone");
            if (TextUtils.isEmpty(PhoneNumber) && TextUtils.isEmpty(saveLoginPhone)) {
                String bandingphone = resources.getString(R.string.app_bindphone_writecomment);
                ShowDialogTools.showBindPhone(getContext(), bandingphone);
            } else {
                // Checks run in order and the first hit shows its toast and stops. matches needs
                // the whole text to fit, and contains looks for a piece of it.
                if (editText.getText().toString().trim().length() <= 0) {
                    ToastTools.showToast(getContext(), resources.getString(R.string.plinputpingcontent));
                    return;
                } else if (s.matches("[0-9]+")) {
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
                } else if (s.equals("qq") || s.equals("微信") || s.equals("Q") || s.equals("QQ") || s.equals("V") || s.equals("q") || s.equals("v") || s.equals("邮箱") || s.equals("球球") || s.equals("Vv") || s.equals("vV") || s.equals("qQ") || s.equals("VX") || s.equals("Vx") ||  s.equals("vX") || s.equals("vx") ) {
                    ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
                    return;
                } else if (s.contains("微信") || s.contains("v") || s.contains("V") || s.contains("weixin") || s.contains("加v") || s.contains("Q") || s.contains("q") ) {
                    ToastTools.showToast(getContext(), "不能包括敏感词汇");
                    return;
                }else if (s.contains("1") || s.contains("2") || s.contains("3") || s.contains("4") || s.contains("5") || s.contains("6") || s.contains("7") || s.contains("8") || s.contains("9") || s.contains("0") ) {
                    ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
                    return;
                }


                if (!HttpTools.isHasNet(getContext())) {
                    ToastTools.showToast(getContext(), resources.getString(R.string.app_request_nonet));
                    return;
                }
                // The send button is locked for five seconds, and the loading dialog stays until
                // the send's reply or failure callback dismisses it.
                mCountDownTimer.start();
                dialog2 = new ProgressDialog(getContext());
                dialog2.setMessage(resources.getString(R.string.fasonging));
                dialog2.show();
                // bool is true after a comment or reply was tapped: the reply goes through
                // askCommentnew and its answer arrives in handleMsg case 240.
                if (!bool) {
                    askComment(xbposition);
                } else {
                    askCommentnew(xbposition);
                }
            }
        } else {
            if (editText.getText().toString().trim().length() <= 0) {
                ToastTools.showToast(getContext(), resources.getString(R.string.plinputpingcontent));
                return;
            } else if (s.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")) {
                ToastTools.showToast(getContext(), "不能输入微信号");
                return;
            } else if (s.matches("[0-9]+")) {
                ToastTools.showToast(getContext(), "不能输入数字");
                return;
            }   else if (s.matches("[1-9][0-9]{4,14}")) {
                ToastTools.showToast(getContext(), "不能输入QQ号码");
                return;
            }   else if (s.matches("/\\d{11}/g")) {
                ToastTools.showToast(getContext(), "不能输入手机号码");
                return;
            } else if (s.contains("微信") || s.contains("v") || s.contains("V") || s.contains("weixin") || s.contains("加v") || s.contains("Q") || s.contains("q") ) {
                ToastTools.showToast(getContext(), "不能包括敏感词汇");
                return;
            }else if (s.contains("1") || s.contains("2") || s.contains("3") || s.contains("4") || s.contains("5") || s.contains("6") || s.contains("7") || s.contains("8") || s.contains("9") || s.contains("0") ) {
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
            if (!bool) {
                askComment(xbposition);
            } else {
                askCommentnew(xbposition);
            }
        }
    }

    /**
     * Sends a reply with code 240. The comment id comes from getCommentUserId, and the second
     * user's id and name are added only when fuifupl is 1. The position argument is not used.
     */
    private void askCommentnew(int position) {
        UserBean user = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext()));
        Map<String, String> map = new HashMap<>();
        map.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
        map.put("content", editText.getText().toString());
        map.put("Captionid", bean1.getId() + "");
        map.put("userid", userId + "");
        map.put("name", user.getName());
        // The head value from the login data is sent under the key "password".
        map.put("password", user.getHead());
        String str = SharedPrefrenceTools.getStringSP(getContext(), "language");
        // The stored language "fz" sends yuyan 2; any other value sends 1.
        if (str.equals("fz")) {
            map.put("yuyan", "2");
        } else {
            map.put("yuyan", "1");
        }
        map.put("id", ((SharedPrefrenceTools.getCommentUserId(getContext()) + "")));
        if (fuifupl == 1) {
            map.put("useridtwo", pinglun_id + "");
            map.put("usernametwo", pinglun_name);
        }
        getData("POST", 240, Constant.URL_SEND_CAPTION_COM2, map);
    }

    /**
     * Sends a new top-level comment, but only if fewer than 10 comments in the loaded list belong
     * to this user. Comments whose pluu is null are not counted.
     */
    private void askComment(int position) {
        UserBean user = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext()));
        ownCommentCount = 0;
        for (int i = 0; i < listCommentBean.size(); i++) {
            if (listCommentBean.get(i).getPluu() != null) {
                if (listCommentBean.get(i).getPluu().getUserId() == userId) {
                    ownCommentCount++;
                }
            }
        }
        // For example, with 9 own comments the send goes ahead; once 10 are loaded, the next
        // attempt is stopped here and the dialog closed.
        if (ownCommentCount > 9) {
            ToastTools.showToast(getContext(), "最多只能评论10条");
            if (dialog2 != null) {
                dialog2.dismiss();
            }
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", userId + "");
        map.put("name", user.getName());
        map.put("Captionid", bean1.getId() + "");

        map.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
        map.put("password", user.getHead());
        map.put("content", editText.getText().toString());
        String str = SharedPrefrenceTools.getStringSP(getContext(), "language");
        if (str.equals("fz")) {
            map.put("yuyan", "2");
        } else {
            map.put("yuyan", "1");
        }
        // The answer is handled by getDATAPL's callbacks, not by handleMsg.
        getDATAPL(getContext(), map, Constant.URL_SEND_CAPTION, position);

    }

    /**
     * On status 200 the input is reset and comments are reloaded; on failure the progress dialog
     * is closed and a message is shown.
     */
    private void getDATAPL(Context mContext, Map<String, Object> params, String posturl, final int position) {
        RetrofitHelper.getInstance().postReturnString(posturl, params, new ICallBack<String>() {
            @Override
            public void OnSuccess(String json) {
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                // The status is read by key and compared with the string "200". Any other status
                // only closes the dialog, without a message.
                String sp = GsonUtil.getJsonFromKey(json, "status");
                if (sp.equals("200")) {
                    editText.setText("");
                    if (input != null) {
                        input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    editText.setHint("在此处添加评论...");
                    ToastTools.showToast(getContext(), resources.getString(R.string.fasongsuccess));
                    //已经评论完了
                    bool = false;
                    // Reloads the open work's comments so the new one appears, along with the
                    // updated count label.
                    askNewData(position, bean1);
                }
            }

            @Override
            public void OnFailure(String message) {
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                ToastTools.showToast(getContext(), "发送失败,请检查网络!");
            }
        });
    }

    /**
     * Fades the floating hint image from full to half opacity over seven seconds, then hides it.
     */
    public void initAnimation() {
        tv_xuanfu = (ImageView) view.findViewById(R.id.tv_xuanfu_z);
        //渐变透明度   1完全  0消失
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
        alphaAnimation.setDuration(7000);
        tv_xuanfu.startAnimation(alphaAnimation);
        //给动画添加监听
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

    /**
     * The fragment's lifecycle hooks hide tv_xuanfu too; img_xuanfu is not assigned in this class.
     */
    private ImageView tv_xuanfu,img_xuanfu;

    @Override
    public void onPause() {
        super.onPause();
        // The hint is hidden when leaving the screen, so it does not show again if the fade was
        // cut short.
        if (tv_xuanfu!=null){
            tv_xuanfu.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (tv_xuanfu!=null){
            tv_xuanfu.setVisibility(View.GONE);
        }
    }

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

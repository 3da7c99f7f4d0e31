/*
 * Shows a paged, pull-to-refresh list of works from the server, plus a bottom-sheet dialog for
 * reading and posting comments on the selected work. onCreateView inflates the layout once, builds
 * the list and the comment sheet, and starts a refresh. The refresh listener and later resumes
 * call askData, whose reply comes back through handleMsg as what 107 and either replaces or
 * appends adapter data, depending on tag. Tapping an item opens the sheet and loads its comments
 * with OkHttp. Sending runs initDataPL's filters, then askComment or askCommentnew; each success
 * path reloads the comments. The fields xbposition, bean1, bool and fuifupl carry the selected
 * work and the reply mode between these callbacks.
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
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Implements CommentAdp.onCommentRefresh so the comment adapter can switch the input box between
 * reply mode and top-level comment mode through onCommentRe and onCommentRe2.
 */
public class FragmentDzXianDai extends BaseFragment implements CommentAdp.onCommentRefresh {
    /**
     * List handed to WorksAdp when it is created; handleMsg clears it when page one arrives.
     */
    private List<NewWorksBean> list;
    /**
     * Holds the page just parsed from a reply before it is passed to the adapter's setData or
     * addData.
     */
    private List<NewWorksBean> list2;
    private WorksAdp adapter;

    private View view;
    private PullToRefreshListView listView;
    /**
     * Next page number to request. A value of 1 means a fresh load that replaces the list; it is
     * incremented after each successful page.
     */
    private int tag;
    private View kong;
    private TextView kongTv;
    private String data;//缓存来的数据
    private boolean login;
    private int userId;
    private List<BooleanBean> listIsPraise;//点赞的情况
    private List<BooleanBean> listIsCollect;//收藏的情况
    private String accessToken;
    /**
     * Starts true so that the first onResume only clears it and returns. That keeps the first
     * resume from requesting again on top of the refresh started in onCreateView.
     */
    private boolean isOrNot;//是否是进入fragment
    /**
     * Adapter position of the work whose comments are open; set by the item click and passed on to
     * the comment calls.
     */
    private int xbposition;
    /**
     * Progress dialog shown while a comment is being sent. It is dismissed in handleMsg case 240,
     * in both getDATAPL callbacks, or in askComment's limit branch.
     */
    private ProgressDialog dialog;
    /**
     * Work selected by the last item click; its id is sent as Captionid in every comment request.
     */
    private NewWorksBean bean1;
    private int commentCount;
    private int userCommentCount;
    private ImageView img_xuanfu;
    /**
     * Behavior and dialog are created once in showSheetDialog and reused for every item click.
     */
    private BottomSheetBehavior mDialogBehavior;
    private BottomSheetDialog bottomSheetDialog;

    /**
     * Backing list of XingPinLunAdapter. It is cleared and refilled in place, never reassigned, so
     * the adapter always sees the same instance.
     */
    private List<XxPingLunListBean.DataBean.ProductionCommentBean> listCommentBean;
    private ExpandableListView mLv;
    private XingPinLunAdapter adp;
    private EditText editText;
    private TextView pl_shuliang;
    private InputMethodManager input;
    private Resources resources;

    /**
     * False means the next send is a top-level comment through askComment; true means a reply
     * through askCommentnew. Group clicks, child clicks and onCommentRe set it to true; successful
     * sends and item clicks reset it to false.
     */
    private boolean bool;

    /**
     * 80000 ms gives an 80-second connect and read timeout; this client is used only by getPLXQ.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(80000, TimeUnit.MILLISECONDS)
            .readTimeout(80000,TimeUnit.MILLISECONDS)
            .build();
    /**
     * Loading dialog shown from the item click until getPLXQ gets a response or a failure.
     */
    private ProgressDialog dialog2;
    /**
     * Five-second timer that keeps the send button unclickable after a send starts.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Name and user id of the reply author picked by a child click; askCommentnew sends them only
     * when fuifupl is 1.
     */
    private String pinglun_name;
    /**
     * Set to 0 by a group click and 1 by a child click, which tells askCommentnew whether a second
     * target user is added.
     */
    private int fuifupl;
    private int pinglun_id;
    private ImageView tv_xuanfu;

    public FragmentDzXianDai() {
        list = new ArrayList<>();
        list2 = new ArrayList<>();
        tag = 1;
        data = null;
        isOrNot = true;
        userCommentCount = 0;
        fuifupl = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in a field so a recreated fragment reuses the same layout,
        // adapter and sheet. Otherwise it is detached from its previous parent, because a View
        // with a parent cannot be added again.
        if (view == null) {
            view = inflater.inflate(R.layout.category, null);
            initView(view);
            initListener();
            // Shows the refresh header and fires the refresh listener, which loads page one.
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
        // Only the first resume is skipped; every later resume reloads page one and replaces the
        // list.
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
                // Without a network the spinner must still be ended with onRefreshComplete, or the
                // header stays in its refreshing state.
                if (!HttpTools.isHasNet(getActivity())) {
                    ToastTools.showToast(getActivity(), "无网络连接,请检查网络!");
                    listView.onRefreshComplete();
                    return;
                }
                // A pull-down always restarts at page one, so the reply in handleMsg replaces the
                // current contents.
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
                // A pull-up requests the current tag. After pages 1 and 2 have loaded, tag is 3,
                // so page 3 is requested and appended.
                askData(tag);
            }
        });
    }

    /**
     * 请求数据
     */
    private void askData(int tag2) {
        // The request code 107 passed to getData links this reply to case 107 in handleMsg. userId
        // and accessToken come from initView, using either the login data or fallback values.
        Map<String, String> map = new HashMap<>();
        map.put("captiontypeId", "7");
        map.put("accessToken", accessToken);
        map.put("pageNum", "" + tag2);
        map.put("Id", "" + userId);
        map.put("type", "1");
        getData("POST", 107, Constant.URL_NEW_CATEGORY2, map);
    }

    private void initView(View view) {
        // Must run first: initAnimation looks up its image in the field view, which onCreateView
        // assigned before calling initView.
        initAnimation();
        listView = (PullToRefreshListView) view.findViewById(R.id.listViewCategory);
        // BOTH enables pull-down for reload and pull-up for the next page; the three labels are
        // blanked so only the indicator shows.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getLoadingLayoutProxy(true, true).setPullLabel("");
        listView.getLoadingLayoutProxy(true, true).setRefreshingLabel("");
        listView.getLoadingLayoutProxy(true, true).setReleaseLabel("");
        // Placeholder for an empty list. handleMsg installs it only after the first reply, so it
        // does not flash during the first load.
        kong = LayoutInflater.from(getActivity()).inflate(R.layout.kong_view, null);
        kongTv = (TextView) kong.findViewById(R.id.kong_tv);
        kongTv.setBackgroundResource(R.drawable.bg_nodata);
        data = SharedPrefrenceTools.getMjData(getActivity());
        login = SharedPrefrenceTools.getBolLogin(getActivity());
        // Logged-in users send their stored id and token; anyone else gets fixed fallback values
        // for both.
        if (login) {
            String loginData = SharedPrefrenceTools.getLoginData(getActivity());
            UserBean bean = JsonTools.otherUserInfor(getActivity(), loginData);
            userId = bean.getUserId();
            accessToken = SharedPrefrenceTools.getToken(getActivity());
        } else {
            userId = 27129;
            accessToken = "101010101010";
        }
        //如果有缓存先加载缓存文件
        if (!TextUtils.isEmpty(data)) {
            // The cache is parsed with the same JsonTools calls as a live reply, so cached works
            // show before the first refresh returns.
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
        // The comment sheet is built once, here, before the click listener exists, because the
        // listener only shows it and fills its fields.
        showSheetDialog(xbposition);

        adapter.setOnItemClickListener(new WorksAdp.OnItemClickListener2() {
            @Override
            public void onClick(int potion, NewWorksBean bean, int commentCount2) {
                // These values are kept for later sends and reloads. bool is reset so the first
                // send from a newly opened sheet is a top-level comment.
                xbposition = potion;
                commentCount = commentCount2;
                bean1 = bean;
                if (bottomSheetDialog != null) {
                    bool = false;
                    editText.setHint("在此处添加评论...");
                    bottomSheetDialog.show();
                    // A new dialog is created on each click and dismissed by the getPLXQ
                    // callbacks.
                    dialog2 = new ProgressDialog(getContext());
                    dialog2.setMessage(resources.getString(R.string.dialog_loading));
                    dialog2.show();
                    askNewData(potion, bean1);
                }
            }
        });
    }

    @Override
    public void handleMsg(Message msg) {
        // The reply arrives under the key "json". An empty string returns early and changes
        // nothing.
        Bundle data = msg.getData();
        String json = data.getString("json");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // Setting the empty view here, rather than in initView, keeps the placeholder hidden until
        // a reply has arrived.
        listView.setEmptyView(kong);
        int status = JsonTools.intStatus(getActivity(), json);
        switch (msg.what) {
            case 107://获取现代作品
                if (status == 200) {
                    list2 = JsonTools.getNewCategory(getActivity(), json);
                    listIsPraise =  JsonTools.getBooleanValue("listpraisr",json);
                    listIsCollect = JsonTools.getBooleanValue("listw", json);
                    // Example: a pull-down sets tag to 1, this branch replaces the data, and tag
                    // becomes 2. A pull-up then asks for page 2, the else branch appends it, and
                    // tag becomes 3.
                    if (tag == 1) {
                        if (list.size() > 0) {//先清空
                            list.clear();
                        }
                        adapter.setData(list2,listIsPraise,listIsCollect);
                        tag++;
                    } else {
                        if (!TextUtils.isEmpty(json)) {
                            tag++;
                            adapter.addData(list2,listIsPraise,listIsCollect);
                        } else {
                            ToastTools.showToast(getActivity(), "作品已经加载完了");
                        }
                    }
                }
                // Runs for any status, so a non-200 reply still ends the spinner while the list
                // stays unchanged.
                listView.onRefreshComplete();
                break;
            // Reply to askCommentnew, whose request code is 240.
            case 240://发表评论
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
                    // Reloads the comment list of the same work so the new reply shows up.
                    askNewData(xbposition, bean1);
                }
                break;
        }
    }

    /**
     * Loads the comments of the given work, keyed by its id, through getPLXQ.
     */
    public void askNewData(int potion, NewWorksBean bean) {
        HashMap<String, String> map = new HashMap<>();
        map.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
        map.put("Captionid", bean.getId() + "");
        getPLXQ(map, Constant.PINGLUN_XQ, bean.getId() + "");
    }

    private void getPLXQ(HashMap<String, String> map, String pinglun_xq, String captionId) {
        // Form body with the stored token and the work id, posted to Constant.PINGLUN_XQ.
        FormBody formBody = new FormBody.Builder()
                .add("accessToken", SharedPrefrenceTools.getToken(getContext()))
                .add("Captionid", captionId)
                .build();
        Request request = new Request.Builder().url(Constant.PINGLUN_XQ).post(formBody).build();
        // enqueue runs the call on an OkHttp worker thread, so its callbacks are not on the main
        // thread and all view work goes through handler.post.
        client.newCall(request).enqueue(new okhttp3.Callback() {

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
                // The whole body is read as one string and parsed with Gson. A syntax error only
                // dismisses the loading dialog, leaving the previous list in place.
                String data = response.body().string();
                Gson gson = new Gson();
                XxPingLunListBean upLoadBean;
                try {
                    upLoadBean = gson.fromJson(data, XxPingLunListBean.class);
                } catch (JsonSyntaxException e) {
                    if (dialog2 != null) {
                        dialog2.dismiss();
                    }
                    return;
                }
                // For an empty body Gson yields null, and the method returns here.
                if (upLoadBean == null) {
                    return;
                }
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                // The thread does nothing but post to handler, so the list and views are still
                // changed on the main thread.
                new Thread() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Old comments are cleared and the adapter notified before the new
                                // ones are added, so no comments from a previously opened work
                                // remain.
                                if (listCommentBean.size() > 0) {
                                    listCommentBean.clear();
                                    adp.notifyDataSetChanged();
                                }
                                List<XxPingLunListBean.DataBean.ProductionCommentBean> data = upLoadBean.getData().getProductionComment();
                                if (data != null) {
                                    if (data.size() > 0) {
                                        // The count shown is the number of top-level comments.
                                        // With an empty result the text keeps its previous value,
                                        // for example the zero set when the sheet closed.
                                        pl_shuliang.setText("共" + data.size() + "条评论");
                                        listCommentBean.addAll(data);
                                        adp.notifyDataSetChanged();
                                        // Every group is expanded so each comment's replies are
                                        // visible without tapping.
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

    //评论弹出框
    private void showSheetDialog(int position) {
        // Assigns editText, pl_shuliang, mLv, input, adp and listCommentBean; the item click, the
        // send path and getPLXQ all depend on them.
        View view = View.inflate(getContext(), R.layout.dialog_bottomsheet, null);
        Button imgButSelect = (Button) view.findViewById(R.id.imgButSelect);
        editText = (EditText) view.findViewById(R.id.editText);
        // The timer runs for 5000 ms with 1000 ms ticks. Each tick keeps the send button
        // unclickable and onFinish restores it, so taps within five seconds of a send are ignored.
        mCountDownTimer = new CountDownTimer(5000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                imgButSelect.setClickable(false);
            }

            @Override
            public void onFinish() {
                imgButSelect.setClickable(true);
            }
        };

        RoundImageView fabuPingImg = (RoundImageView) view.findViewById(R.id.fabu_ping_img);
        // A non-empty head other than "/" is treated as a server path and prefixed with
        // Constant.URL_BASE; otherwise the third-party head URL is loaded.
        String head = JsonTools.otherUserInfor(getContext(),SharedPrefrenceTools.getLoginData(getContext())).getHead();
        String thirdHead = JsonTools.otherUserInfor(getContext(),SharedPrefrenceTools.getLoginData(getContext())).getThirdHead();
        if (!TextUtils.isEmpty(head)) {
            if(!head.equals("/")){
                String url = Constant.URL_BASE + head;
                LoadImage.LoadPic(url, fabuPingImg,false);
            }else{
                LoadImage.LoadPic(thirdHead,fabuPingImg,false);
            }
        }else{
                LoadImage.LoadPic(thirdHead,fabuPingImg,false);
        }
        pl_shuliang = (TextView) view.findViewById(R.id.pl_shuliang);
        // Used after a successful send to hide the keyboard.
        input = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        mLv = (ExpandableListView) view.findViewById(R.id.commentListView);

        imgButSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDataPL();
            }
        });

        // Closing collapses the behavior so the next show does not start hidden, then empties the
        // comments and resets the count text.
        ImageView button = (ImageView) view.findViewById(R.id.dialog_bottomsheet_iv_close);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                listCommentBean.clear();
                adp.notifyDataSetChanged();
                pl_shuliang.setText("共0条评论");
            }
        });

        // Created here and passed to the adapter; all later code mutates this instance.
        listCommentBean = new ArrayList<>();
        adp = new XingPinLunAdapter(getContext(), listCommentBean);
        mLv.setAdapter(adp);
        // Saves the comment author and comment id with saveComment and reads the name back for the
        // hint. Returning true consumes the click, so the group does not collapse.
        mLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                SharedPrefrenceTools.saveComment(getContext(),listCommentBean.get(groupPosition).getUsername(),listCommentBean.get(groupPosition).getId());
                editText.setHint("回复："+SharedPrefrenceTools.getCommentName(getContext()));
                bool = true;
                fuifupl = 0;
                return true;
            }
        });

        mLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, int childPosition, long id) {
                // Saves the reply author's name together with the parent comment's id, and keeps
                // that author's name and user id for askCommentnew. Returning false leaves default
                // child handling in place.
                SharedPrefrenceTools.saveComment(getContext(),listCommentBean.get(groupPosition).getHuifu().get(childPosition).getUsername(),listCommentBean.get(groupPosition).getId());
                pinglun_name = listCommentBean.get(groupPosition).getHuifu().get(childPosition).getUsername();
                pinglun_id = listCommentBean.get(groupPosition).getHuifu().get(childPosition).getUserid();
                editText.setHint("回复："+SharedPrefrenceTools.getCommentName(getContext()));
                bool = true;
                fuifupl = 1;
                return false;
            }
        });

        // After setContentView the content view is wrapped in the sheet container, so its parent
        // is the view BottomSheetBehavior.from needs.
        bottomSheetDialog = new BottomSheetDialog(getContext(),R.style.dialog);
        bottomSheetDialog.setContentView(view);
        mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        // Using the full display height as the peek height opens the sheet at full height.
        mDialogBehavior.setPeekHeight(getWindowHeight());
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Swiping the sheet away to hidden runs the same cleanup as the close button, and
                // resets the state so the next show does not start hidden.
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

    /**
     * Display height in pixels, used as the sheet's peek height.
     */
    private int getWindowHeight() {
        Resources res = getContext().getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        return dm.heightPixels;
    }

    //提交评论数据，如果没有绑定手机号，需要绑定提示
    private void initDataPL() {
        // Star level 0 requires a bound phone, either the registered number or the "phone"
        // preference, or else the bind dialog is shown. Higher levels skip that check. Both
        // branches then apply the content filters in order. For example, "abcdef" (a letter plus
        // five allowed characters) is rejected as an account id, "very good" is rejected for
        // containing v, and "nice work" passes.
        String edText = editText.getText().toString();
        String loginData = SharedPrefrenceTools.getLoginData(getContext());
        int starlevel = JsonTools.user(getContext(), loginData).getStarlevel();
        if(starlevel == 0){
            String registerPhoneNumber = JsonTools.user(getContext(), loginData).getRegisterPhoneNumber();
            String phone = SharedPrefrenceTools.getStringSP(getContext(), "phone");
            if(TextUtils.isEmpty(registerPhoneNumber) && TextUtils.isEmpty(phone)){//未绑定手机号
                String bindphone_writecomment = resources.getString(R.string.app_bindphone_writecomment);
                ShowDialogTools.showBindPhone(getContext(),bindphone_writecomment);
            }else{
                if (editText.getText().toString().trim().length() <= 0) {
                    ToastTools.showToast(getContext(), resources.getString(R.string.plinputpingcontent));
                    return;
                }
                if(edText.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")){
                    ToastTools.showToast(getContext(),"不能输入微信号");
                    return;
                }
                if(edText.matches("[0-9]+")){//不能输入数字
                    ToastTools.showToast(getContext(),"不能输入数字");
                    return;
                }
                if(edText.matches("[1-9][0-9]{4,14}")){//不能输入qq号码
                    ToastTools.showToast(getContext(),"不能输入QQ号码");
                    return;
                }
                if(edText.matches("/\\d{11}/g")){
                    ToastTools.showToast(getContext(),"不能输入手机号码");
                    return;
                }
                if(edText.equals("qq") || edText.equals("微信") || edText.equals("Q") || edText.equals("QQ") ||
                        edText.equals("V") ||edText.equals("q") || edText.equals("v") || edText.equals("邮箱")  || edText.equals("球球")
                        || edText.equals("Vv") || edText.equals("vV") || edText.equals("qQ") || edText.equals("VX") || edText.equals("Vx")
                        || edText.equals("vX") || edText.equals("vx")){
                    ToastTools.showToast(getContext(),"不能输入微信QQ邮箱");
                    return;
                }else if(edText.contains("微信") || edText.contains("v") || edText.contains("V") || edText.contains("weixin") ||
                        edText.contains("加v") || edText.contains("Q") || edText.contains("q")){
                        ToastTools.showToast(getContext(),"不能包括敏感词汇");
                        return;
                }else if(edText.contains("1") || edText.contains("2") || edText.contains("3") || edText.contains("4")||
                        edText.contains("5") || edText.contains("6") || edText.contains("7") || edText.contains("8")||
                        edText.contains("9") || edText.contains("0")){
                    ToastTools.showToast(getContext(),"不能输入微信QQ邮箱");
                    return;
                }
                // Network is checked before the timer and dialog start, so a failed check leaves
                // neither running.
                if (!HttpTools.isHasNet(getContext())) {
                    ToastTools.showToast(getContext(), resources.getString(R.string.app_request_nonet));
                    return;
                }
                // Starts the send-button lockout and the sending dialog. The dialog is closed by
                // whichever path handles the result.
                mCountDownTimer.start();
                dialog = new ProgressDialog(getContext());
                dialog.setMessage(resources.getString(R.string.fasonging));
                dialog.show();
                if(!bool){//父数据的评论
                    askComment(xbposition);
                }else{
                    askCommentnew(xbposition);//子数据回复
                }
            }
        }else{//有星级不用绑定直接提交评论数据
            if (editText.getText().toString().trim().length() <= 0) {
                ToastTools.showToast(getContext(), resources.getString(R.string.plinputpingcontent));
                return;
            }
            if(edText.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")){
                ToastTools.showToast(getContext(),"不能输入微信号");
                return;
            }
            if(edText.matches("[0-9]+")){//不能输入数字
                ToastTools.showToast(getContext(),"不能输入数字");
                return;
            }
            if(edText.matches("[1-9][0-9]{4,14}")){//不能输入qq号码
                ToastTools.showToast(getContext(),"不能输入QQ号码");
                return;
            }
            if(edText.matches("/\\d{11}/g")){
                ToastTools.showToast(getContext(),"不能输入手机号码");
                return;
            }
            if(edText.contains("微信") || edText.contains("v") || edText.contains("V") || edText.contains("weixin") ||
                    edText.contains("加v") || edText.contains("Q") || edText.contains("q")){
                    ToastTools.showToast(getContext(),"不能包括敏感词汇");
                    return;
            }else if(edText.contains("1") || edText.contains("2") || edText.contains("3") || edText.contains("4")||
                    edText.contains("5") || edText.contains("6") || edText.contains("7") || edText.contains("8")||
                    edText.contains("9") || edText.contains("0")){
                ToastTools.showToast(getContext(),"不能输入微信QQ邮箱");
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
            if(!bool){//父数据的评论
                askComment(xbposition);
            }else{
                askCommentnew(xbposition);
            }
        }
    }

    /**
     * Posts a reply through getData with code 240, so the result is handled in handleMsg case 240.
     * yuyan is "2" when the stored language is "fz" and "1" otherwise. id is the comment id stored
     * by the last group or child click.
     */
    private void askCommentnew(int position) {
        UserBean bean = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext()));
        Map<String, String> map = new HashMap<>();
        map.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
        map.put("content", editText.getText().toString());
        map.put("Captionid", bean1.getId()+ "");
        map.put("userid", userId + "");
        map.put("name", bean.getName());
        map.put("password", bean.getHead());
        if (SharedPrefrenceTools.getStringSP(getContext(), "language").equals("fz")) {
            map.put("yuyan", "2");
        } else {
            map.put("yuyan", "1");
        }
        map.put("id", SharedPrefrenceTools.getCommentUserId(getContext())+"");
        // Only a reply started from a child click adds the second user's id and name.
        if(fuifupl == 1){
            map.put("useridtwo",pinglun_id+"");
            map.put("usernametwo",pinglun_name);
        }
        getData("POST", 240, Constant.URL_SEND_CAPTION_COM2, map);
    }

    //父评论上传数据
    private void askComment(int position) {
        UserBean bean = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext()));
        // Counts this user's top-level comments in the loaded list by comparing
        // getPluu().getUserId() with userId. With 10 such comments the count is 10 and the send is
        // refused; with 9 it goes ahead as the tenth.
        userCommentCount = 0;//记录自己评论的个数是否大于10条
        for (int i = 0; i < listCommentBean.size(); i++) {
            if (null != listCommentBean.get(i).getPluu()) {
                if (listCommentBean.get(i).getPluu().getUserId() == userId) {
                    userCommentCount++;
                }
            }
        }
        if (userCommentCount > 9) {
            ToastTools.showToast(getContext(), "最多只能评论10条");
            // No request follows on this branch, so the sending dialog must be dismissed here.
            if (dialog != null) {
                dialog.dismiss();
            }
            return;
        }else {//父数据的评论
                // Values are put as strings into an Object map because RetrofitHelper's
                // postReturnString takes a Map<String, Object>.
                Map<String, Object> map = new HashMap<>();
                map.put("id", userId + "");
                map.put("name", bean.getName());
                map.put("Captionid", bean1.getId() + "");
                map.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
                map.put("password", bean.getHead());
                map.put("content", editText.getText().toString());
                if (SharedPrefrenceTools.getStringSP(getContext(), "language").equals("fz")) {
                    map.put("yuyan", "2");
                } else {
                    map.put("yuyan", "1");
                }
                getDATAPL(map, Constant.URL_SEND_CAPTION, position);
            }
    }

    /**
     * Posts a top-level comment through RetrofitHelper and reads "status" from the string result.
     * Only "200" clears the input, hides the keyboard, resets the hint and reply mode, and reloads
     * the comments; failure shows the no-network toast.
     */
    private void getDATAPL(Map<String, Object> map, String urlSendCaption2, int position) {
        RetrofitHelper.getInstance().postReturnString(urlSendCaption2, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String result) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                String status = GsonUtil.getJsonFromKey(result, "status");
                if (status.equals("200")) {
                    editText.setText("");
                    if(input !=null){
                        input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    editText.setHint("在此处添加评论...");
                    ToastTools.showToast(getContext(), resources.getString(R.string.fasongsuccess));
                    bool = false;
                    askNewData(position,bean1);
                }
            }

            @Override
            public void OnFailure(String error) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastTools.showToast(getContext(), resources.getString(R.string.app_request_nonet));
            }
        });
    }

    /**
     * Fades the image from full to half opacity over 7000 ms, then hides it when the animation
     * ends.
     */
    public void initAnimation() {
        tv_xuanfu = (ImageView) view.findViewById(R.id.tv_xuanfu_z);
        //添加动画效果
        AlphaAnimation aa = new AlphaAnimation(1.0f, 0.5f);
        aa.setDuration(7000);
        tv_xuanfu.startAnimation(aa);
        aa.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                tv_xuanfu.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the image if the user leaves before the animation has finished; onStop does the
        // same.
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
     * Called by the comment adapter to switch to reply mode, with the hint built from the saved
     * comment name.
     */
    @Override
    public void onCommentRe() {
        editText.setHint("回复："+SharedPrefrenceTools.getCommentName(getContext()));
        bool = true;
    }

    /**
     * Called by the comment adapter to return to top-level comment mode.
     */
    @Override
    public void onCommentRe2() {
        editText.setHint("在此处添加评论...");
        bool = false;
    }
}

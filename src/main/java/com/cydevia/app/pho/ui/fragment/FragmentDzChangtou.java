/*
 * Shows a paged, pull-to-refresh list of works from a category endpoint, plus a bottom-sheet
 * dialog for reading and posting comments on one work. initView seeds the list from JSON cached in
 * shared preferences, builds the adapter and builds the comment sheet once; onCreateView then
 * starts the first refresh. Page requests go out through getData with request code 107, and
 * handleMsg switches on codes 107 and 240 to handle the replies, with the tag field serving as the
 * next page number. Tapping a work's comment action records that work, opens the sheet and loads
 * its comments over OkHttp. Sending goes through initDataPL, which filters the text and then posts
 * either a top-level comment through Retrofit or a reply through getData with code 240; either
 * success reloads the comments, and the bool field picks the path.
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
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The two onCommentRefresh callbacks at the end switch the comment box between reply mode and
 * top-level mode.
 */
public class FragmentDzChangtou extends BaseFragment implements CommentAdp.onCommentRefresh {
    /**
     * Root view kept across onCreateView calls, so the list, adapter and comment sheet are built
     * only once per fragment instance.
     */
    private View view;
    private PullToRefreshListView listView;
    private WorksAdp adapter;
    private View kong;
    private TextView kongTv;
    /**
     * The list handed to the adapter in initView, seeded from cached data; a page-1 response
     * clears it.
     */
    private List<NewWorksBean> list = new ArrayList<>();
    /**
     * Holds the page just parsed in handleMsg until it is passed to the adapter.
     */
    private List<NewWorksBean> list2 = new ArrayList<>();
    private List<BooleanBean> listIsPraise;
    private List<BooleanBean> listIsCollect;
    /**
     * Filled from the stored login data, or with fixed values when no user is logged in (see
     * initView).
     */
    private int userId;
    private String accessToken;
    /**
     * Next page number to request: starts at 1, is reset to 1 by pull-down and by every onResume
     * after the first, and goes up by one after each successful page.
     */
    private int tag = 1;
    private String data = null;
    private boolean login;
    /**
     * True until the first onResume, which therefore sends no request because onCreateView has
     * already started a refresh.
     */
    private boolean isOrNot = true;
    private Resources resources;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * The work whose comments the sheet shows, set on item click and used when sending and
     * reloading comments.
     */
    private NewWorksBean bean1;
    private int xbposition;
    private EditText editText;
    /**
     * False means a send posts a new top-level comment (askComment); true means it posts a reply
     * (askCommentnew).
     */
    private boolean bool;
    /**
     * The "sending" progress dialog; dialog2 at the end of the fields is the "loading comments"
     * dialog.
     */
    private ProgressDialog dialog;
    private XingPinLunAdapter adp;
    private TextView pl_shuliang;
    private ExpandableListView mLv;
    private int commentCount;
    /**
     * Backing list of the comment adapter, created in showSheetDialog; getPLXQ and the close
     * handlers clear and refill it in place.
     */
    private List<XxPingLunListBean.DataBean.ProductionCommentBean> listCommentBean;
    private BottomSheetBehavior mDialogBehavior;
    private InputMethodManager input;
    /**
     * Locks the send button for about five seconds after each send that passes the checks.
     */
    private CountDownTimer mCountDownTimer;
    private int myCommentCount = 0;
    /**
     * Used only by getPLXQ; the connect and read timeouts are 80000 ms, or 80 seconds.
     */
    private final OkHttpClient client = new OkHttpClient().newBuilder()
            .connectTimeout(80000, TimeUnit.MILLISECONDS)
            .readTimeout(80000, TimeUnit.MILLISECONDS)
            .build();
    /**
     * Target of a reply to a reply row, sent only when fuifupl is 1.
     */
    private int pinglun_id;
    private String pinglun_name;
    private ImageView tv_xuanfu;
    private ImageView img_xuanfu;
    /**
     * 0 when a top-level comment row was tapped, 1 when a reply row under it was tapped.
     */
    private int fuifupl = 0;
    private ProgressDialog dialog2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates and wires everything up; later calls reuse the cached view.
        if (view == null) {
            view = inflater.inflate(R.layout.category, null);
            initView(view);
            initListener();
            // Puts the widget into its refreshing state so the first page is loaded without a user
            // pull.
            listView.setRefreshing();
        }else {
            // A View can have only one parent, so the cached view is removed from its old
            // container; adding it again while still attached would throw IllegalStateException.
            ViewGroup parent= (ViewGroup) view.getParent();
            if (parent!=null){
                parent.removeView(view);
            }
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips only the first resume; every later resume reloads page 1 and replaces the list.
        if(isOrNot){
            isOrNot=false;
        }else{
            tag=1;
            askData(tag);
        }
    }

    private void initListener() {

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Without a network the refresh animation must be ended here, or the spinner would
                // stay visible.
                if (!HttpTools.isHasNet(getActivity())) {
                    ToastTools.showToast(getActivity(), "无网络连接,请检查网络!");
                    listView.onRefreshComplete();
                    return;
                }
                // Pull-down restarts from page 1, so handleMsg replaces the list instead of
                // appending.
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
                // Pull-up requests page tag, which already points at the next page. Example: after
                // page 1 loads, tag is 2, so this asks for page 2, and success sets tag to 3.
                askData(tag);
            }
        });
    }

    /**
     * Sends the page number and user id with fixed captiontypeId and type values. Request code 107
     * routes the reply to the 107 branch of handleMsg.
     */
    private void askData(int i) {
        Map<String, String> map = new HashMap<>();
        map.put("captiontypeId", "7");
        map.put("accessToken", this.accessToken);
        map.put("pageNum", i + "");
        map.put("Id", userId + "");
        map.put("type", "4");
        getData("POST", 107, Constant.URL_NEW_CATEGORY2, map);
    }
    /**
     * Fades the floating hint image from full to half opacity over 7 seconds, then hides it for
     * good; nothing in this class shows it again.
     */
    public void initAnimation(){
        tv_xuanfu = (ImageView) view.findViewById(R.id.tv_xuanfu_z);
        AlphaAnimation animation=new AlphaAnimation(1,0.5f);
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
    private void initView(View view) {
        initAnimation();
        listView = (PullToRefreshListView) view.findViewById(R.id.listViewCategory);
        // BOTH turns on pull-down, which reloads page 1, and pull-up, which loads the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getLoadingLayoutProxy(true, true).setPullLabel("");
        listView.getLoadingLayoutProxy(true, true).setRefreshingLabel("");
        listView.getLoadingLayoutProxy(true, true).setReleaseLabel("");
        // Empty-state view, attached to the list only after the first non-empty response in
        // handleMsg.
        kong = LayoutInflater.from(getActivity()).inflate(R.layout.kong_view, null);
        kongTv = (TextView) kong.findViewById(R.id.kong_tv);
        kongTv.setBackgroundResource(R.drawable.bg_nodata);
        // Cached JSON; when present it fills the list and the praise and collect flag lists before
        // any network reply arrives.
        this.data = SharedPrefrenceTools.getMjData(getActivity());
        login = SharedPrefrenceTools.getBolLogin(getActivity());
        // Logged-in users send their own id and token; otherwise fixed values are sent in their
        // place.
        if (login) {
            userId = JsonTools.otherUserInfor(getActivity(), SharedPrefrenceTools.getLoginData(getActivity())).getUserId();
            accessToken = SharedPrefrenceTools.getToken(getActivity());
        } else {
            accessToken = "101010101010";
            userId = 27129;
        }
        if (!TextUtils.isEmpty(this.data)) {
            this.list = JsonTools.getNewCategory(getActivity(), this.data);
            this.listIsPraise = JsonTools.getBooleanValue("listpraisr", this.data);
            this.listIsCollect = JsonTools.getBooleanValue("listw", this.data);
        } else {
            this.list = new ArrayList<>();
            this.listIsPraise = new ArrayList<>();
            this.listIsCollect = new ArrayList<>();
        }
        this.adapter = new WorksAdp(this.list, getActivity(), listView, 2, this.listIsPraise, this.listIsCollect);
        listView.setAdapter(this.adapter);
        resources = getResources();
        // The comment sheet is built once here and reused for every work; each item click only
        // changes which work it loads.
        showSheetDialog(xbposition);
        adapter.setOnItemClickListener(new WorksAdp.OnItemClickListener2() {
            @Override
            public void onClick(int postion, NewWorksBean bean, int count) {
                // Remembers the tapped work for later sends and reloads, resets the box to
                // top-level mode, shows the sheet with a loading dialog, then fetches that work's
                // comments.
                xbposition = postion;
                commentCount = count;
                bean1 = bean;
                if (bottomSheetDialog != null) {
                    bool = false;
                    editText.setHint("在此处添加评论...");
                    bottomSheetDialog.show();
                    dialog2 = new ProgressDialog(getContext());
                    dialog2.setMessage(resources.getString(R.string.dialog_loading));
                    dialog2.show();
                    askNewData(postion, bean1);

                }
            }
        });
    }

    @Override
    public void handleMsg(Message msg) {
        // The reply JSON arrives under the "json" key of the message bundle; an empty reply
        // returns before any handling.
        String info = msg.getData().getString("json");
        if (TextUtils.isEmpty(info)) {
            return;
        }
        listView.setEmptyView(kong);
        int status = JsonTools.intStatus(getActivity(), info);
        switch (msg.what) {
            case 107:
                // Only status 200 changes the list; the refresh animation is ended whatever the
                // status.
                if (status == 200) {
                    this.list2 = JsonTools.getNewCategory(getActivity(), info);
                    this.listIsPraise = JsonTools.getBooleanValue("listpraisr", info);
                    this.listIsCollect = JsonTools.getBooleanValue("listw", info);
                    // Page 1 replaces the adapter data and the flag lists; later pages are
                    // appended, and each successful page moves tag on by one.
                    if (this.tag == 1) {
                        if (this.list.size() > 0) {
                            this.list.clear();
                        }
                        this.adapter.setData(this.list2, this.listIsPraise, this.listIsCollect);
                        this.tag++;
                    } else if (!TextUtils.isEmpty(info)) {
                        this.tag++;
                        this.adapter.addData(this.list2, this.listIsPraise, this.listIsCollect);
                    } else {
                        ToastTools.showToast(getActivity(), "作品已经加载完了");
                    }
                }
                listView.onRefreshComplete();
                break;
            // Result of a reply sent by askCommentnew. The sending dialog is closed first so it
            // closes whatever the status.
            case 240:
                if (dialog !=null){dialog.dismiss();}
                // On success the input and keyboard are cleared, the box returns to top-level
                // mode, and the comment list is reloaded to show the new reply.
                if (status ==200){
                    editText.setText("");
                    editText.setHint("在此处添加评论...");
                    if (input !=null){
                        input.hideSoftInputFromWindow(editText.getWindowToken(),0);}
                    ToastTools.showToast(getContext(),resources.getString(R.string.fasongsuccess));
                    bool = false;
                    askNewData(xbposition,bean1);
                }
                break;
        }
    }
    /**
     * Loads the comment list for the work by its id; the position argument is not part of the
     * request.
     */
    public void askNewData(int positin, NewWorksBean bean) {
        HashMap<String, String> map = new HashMap<>();
        map.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
        map.put("Captionid", bean.getId() + "");
        getPLXQ(map, Constant.PINGLUN_XQ, bean.getId() + "");
    }
    private void getPLXQ(HashMap<String, String> map, String url, String captionid) {
        // The form carries only the current token and the work id, posted to the comment-detail
        // URL.
        RequestBody requestBody = new FormBody.Builder()
                .add("accessToken", SharedPrefrenceTools.getToken(getContext()))
                .add("Captionid", captionid)
                .build();
        Request request = new Request.Builder()
                .url(Constant.PINGLUN_XQ)
                .post(requestBody)
                .build();
        // OkHttp runs these callbacks on a background thread, so all dialog and view work is
        // posted to handler.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure only the loading dialog is closed; the sheet keeps whatever it showed
                // before.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog2 != null) {
                            dialog2.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String jsonStr = response.body().string();
                final XxPingLunListBean upLoadBean;
                try {
                    // A parse error goes through onFailure so the loading dialog is still closed.
                    upLoadBean = new Gson().fromJson(jsonStr, XxPingLunListBean.class);
                } catch (JsonParseException e) {
                    onFailure(call, new IOException(e));
                    return;
                }
                if (upLoadBean == null) {
                    return;
                } else {
                    // The loading dialog is dismissed here only when parsing gives a non-null
                    // bean; on a null parse it stays showing.
                    if (dialog2 != null) {
                        dialog2.dismiss();
                    }
                    new Thread() {
                        @Override
                        public void run() {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Clearing before refilling stops a reload after a send from
                                    // listing comments twice.
                                    if (listCommentBean.size() > 0) listCommentBean.clear();
                                    List<XxPingLunListBean.DataBean.ProductionCommentBean> data2 = upLoadBean.getData().getProductionComment();
                                    // An empty or null comment list shows a count of zero.
                                    if (data2 != null && data2.size() > 0) {
                                        pl_shuliang.setText("共" + data2.size() + "条评论");
                                        listCommentBean.addAll(data2);
                                        adp.notifyDataSetChanged();
                                        // Expands every group so the replies under each comment
                                        // are visible. Example: 3 comments show "共3条评论" and expand
                                        // groups 0, 1 and 2.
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
                    }.start();
                }
            }
        });


    }
    /**
     * 显示评论加长对话框
     */
    private void showSheetDialog(final int position) {
        // Inflates the sheet's own layout; this local view shadows the fragment's root view field.
        View view = View.inflate(getContext(), R.layout.dialog_bottomsheet, null);
        final Button imgButSelect = view.findViewById(R.id.imgButSelect);
        editText = (EditText) view.findViewById(R.id.editText);
        // Runs for 5000 ms with a tick every 1000 ms. The first tick comes at once on start, so
        // the send button is unclickable until onFinish makes it clickable again.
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

        RoundImageView fabuPingImg = view.findViewById(R.id.fabu_ping_img);
        // The avatar uses the stored head path joined to URL_BASE, unless the path is empty or
        // just "/"; in that case the third-party head URL is loaded as it is.
        String thumbnails = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext())).getHead();
        String thirdHead = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext())).getThirdHead();
        if (!TextUtils.isEmpty(thumbnails) && !thumbnails.equals("/")) {
            LoadImage.LoadPic(Constant.URL_BASE + thumbnails, fabuPingImg, false);
        } else {
            LoadImage.LoadPic(thirdHead, fabuPingImg, false);
        }
        pl_shuliang = (TextView) view.findViewById(R.id.pl_shuliang);
        // Kept so a successful send can hide the keyboard.
        input = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        mLv = (ExpandableListView) view.findViewById(R.id.commentListView);
        imgButSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDataPL();
            }
        });
        //关闭对话框
        ImageView mIvClose = (ImageView) view.findViewById(R.id.dialog_bottomsheet_iv_close);
        // Dismisses the sheet and resets its state so the next work opens collapsed, with an empty
        // list and a zero count.
        mIvClose.setOnClickListener(new View.OnClickListener() {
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
        // Saves the tapped comment's user name and id to preferences; askCommentnew later reads
        // the id from there. Returning true consumes the click, so the group does not collapse.
        mLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long childPosition) {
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
                // For a reply row the saved name is the replier's, while the saved id is still the
                // parent comment's; the replier's user id and name are kept for useridtwo and
                // usernametwo.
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
        // setContentView wraps the view in the sheet container, so the behavior is taken from that
        // parent, not from the view itself.
        mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        // A peek height equal to the full screen height makes the sheet open at full height.
        mDialogBehavior.setPeekHeight(getWindowHeight());
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Swiping the sheet down until it is hidden is treated the same as the close
                // button.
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
        // Screen height in pixels, taken from the display metrics of the current resources.
        Resources res = getContext().getResources();
        DisplayMetrics displayMetrics = res.getDisplayMetrics();
        return displayMetrics.heightPixels;
    }
    private void initDataPL() {
        String content = editText.getText().toString();
        String loginPhone = SharedPrefrenceTools.getLoginData(getContext());
        // Users with starlevel 0 must have a registered or bound phone before commenting;
        // otherwise a bind-phone dialog is shown and nothing is sent.
        int zizhi = JsonTools.user(getContext(), loginPhone).getStarlevel();
        if (zizhi == 0) {
            String stringSP = JsonTools.user(getContext(), loginPhone).getRegisterPhoneNumber();
            String bindPhone = SharedPrefrenceTools.getStringSP(getContext(), "phone");
            if (TextUtils.isEmpty(stringSP) && TextUtils.isEmpty(bindPhone)) {
                ShowDialogTools.showBindPhone(getContext(),resources.getString(R.string.app_bindphone_writecomment));
            } else {
                // Emptiness is tested on the trimmed text, but every pattern below is tested on
                // the untrimmed content.
                if (editText.getText().toString().trim().length() > 0) {
                    // The checks run in order, and the first hit shows its toast and stops.
                    // Example: "abc123" is not all digits, but it matches the next pattern (a
                    // letter followed by 5 to 19 more characters) and is rejected as a WeChat id.
                    if (content.matches("[0-9]+")) {
                        ToastTools.showToast(getContext(), "不能输入数字");
                        return;
                    }
                    // The phone pattern below includes slashes and a flag written as text, so it
                    // matches only strings that literally contain them.
                    if (content.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")) {
                        ToastTools.showToast(getContext(), "不能输入微信号");
                        return;
                    }
                    if (content.matches("[1-9][0-9]{4,14}")) {
                        ToastTools.showToast(getContext(), "不能输入QQ号码");
                        return;
                    }
                    if (content.matches("/\\d{11}/g")) {
                        ToastTools.showToast(getContext(), "不能输入手机号码");
                        return;
                    }
                    // Exact whole-word matches, checked only in this zero-starlevel branch.
                    if (content.equals("qq") || content.equals("微信") || content.equals("Q") || content.equals("QQ") || content.equals("V") || content.equals("q") || content.equals("v") || content.equals("邮箱") || content.equals("球球") || content.equals("Vv") || content.equals("vV") || content.equals("qQ") || content.equals("VX") || content.equals("Vx") || content.equals("vX") || content.equals("vx"))
                    {
                        ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
                        return;
                    }
                    // Any v, V, q or Q anywhere rejects the text. Example: "very nice" is refused
                    // for containing v.
                    if (content.contains("微信") || content.contains("v") || content.contains("V") || content.contains("weixin") || content.contains("加v") || content.contains("Q") || content.contains("q")) {
                        ToastTools.showToast(getContext(), "不能包括敏感词汇");
                        return;
                    }
                    // Any digit at all rejects the text, which also covers the numeric patterns
                    // above.
                    if (content.contains("1") || content.contains("2") || content.contains("3") || content.contains("4") || content.contains("5") || content.contains("6") || content.contains("7") || content.contains("8") || content.contains("9") || content.contains("0")) {
                        ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
                        return;
                    }

                    if (!(HttpTools.isHasNet(getContext()))) {
                        ToastTools.showToast(getContext(), resources.getString(R.string.app_request_nonet));
                        return;
                    }
                    // The timer starts only after every check passes, so a rejected text does not
                    // lock the button.
                    mCountDownTimer.start();
                    dialog = new ProgressDialog(getContext());
                    dialog.setMessage(resources.getString(R.string.fasonging));
                    dialog.show();
                    // bool picks the endpoint: a top-level comment through Retrofit, or a reply
                    // through getData with code 240.
                    if (!bool) {
                        askComment(xbposition);
                    } else {
                        askCommentnew(xbposition);
                    }
                } else {
                    ToastTools.showToast(getContext(), resources.getString(R.string.plinputpingcontent));
                }
            }
        } else {
            // For other star levels the same checks run without the phone requirement and without
            // the exact-word list, and the WeChat-id pattern is tested before the all-digits one.
            if (editText.getText().toString().trim().length() > 0) {
                if (content.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")) {
                    ToastTools.showToast(getContext(), "不能输入微信号");
                    return;
                }
                if (content.matches("[0-9]+")) {
                    ToastTools.showToast(getContext(), "不能输入数字");
                    return;
                }
                if (content.matches("[1-9][0-9]{4,14}")) {
                    ToastTools.showToast(getContext(), "不能输入QQ号码");
                    return;
                }
                if (content.matches("/\\d{11}/g")) {
                    ToastTools.showToast(getContext(), "不能输入手机号码");
                    return;
                }
                if (content.contains("微信") || content.contains("v") || content.contains("V") || content.contains("weixin") || content.contains("加v") || content.contains("Q") || content.contains("q")) {
                    ToastTools.showToast(getContext(), "不能包括敏感词汇");
                    return;
                }
                if (content.contains("1") || content.contains("2") || content.contains("3") || content.contains("4") || content.contains("5") || content.contains("6") || content.contains("7") || content.contains("8") || content.contains("9") || content.contains("0")) {
                    ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
                    return;
                }
                if (!(HttpTools.isHasNet(getContext()))) {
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
            } else {
                ToastTools.showToast(getContext(), resources.getString(R.string.plinputpingcontent));
            }

        }
    }

    /**
     * Posts a reply. The parent comment id comes from the id saved to preferences by the last list
     * click, and handleMsg gets the result under code 240.
     */
    private void askCommentnew(int position) {
        UserBean bean = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext()));
        Map<String, String> map = new HashMap<>();
        map.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
        map.put("content", editText.getText().toString());
        map.put("Captionid", bean1.getId() + "");
        map.put("userid", userId + "");
        map.put("name", bean.getName());
        map.put("password", bean.getHead());
        // yuyan is "2" when the stored language is "fz" and "1" otherwise.
        if (SharedPrefrenceTools.getStringSP(getContext(), "language").equals("fz")) {
            map.put("yuyan", "2");
        } else {
            map.put("yuyan", "1");
        }
        map.put("id", SharedPrefrenceTools.getCommentUserId(getContext()) + "");
        // Only a tap on a reply row (fuifupl 1) adds the replied-to user's id and name.
        if (fuifupl == 1) {
            map.put("useridtwo", pinglun_id + "");
            map.put("usernametwo", pinglun_name);
        }
        getData("POST", 240, Constant.URL_SEND_CAPTION_COM2, map);
    }
    private void askComment(final int position) {
        UserBean bean = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext()));
        myCommentCount = 0;
        // Counts how many loaded top-level comments have a pluu user id equal to this userId;
        // entries without pluu are skipped.
        for (int i = 0; i < listCommentBean.size(); i++) {
            if (listCommentBean.get(i).getPluu() != null) {
                if (listCommentBean.get(i).getPluu().getUserId() == userId) {
                    myCommentCount++;
                }
            }
        }
        // Ten or more counted comments block the send. Example: 10 own comments give 10, which is
        // above 9, so the toast shows, the sending dialog closes and no request is made. Only
        // comments already loaded in the sheet are counted.
        if (myCommentCount > 9) {
            ToastTools.showToast(getContext(), "最多只能评论10条");
            if (dialog != null) {
                dialog.dismiss();
            }
            return;
        }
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
        // Unlike replies, top-level comments are sent through RetrofitHelper and handled in
        // getDATAPL rather than in handleMsg.
        getDATAPL(getContext(), map, Constant.URL_SEND_CAPTION,position);
    }

    /**
     * On success the input is reset and the comment list reloaded; on failure the sending dialog
     * is closed.
     */
    private void getDATAPL(Context context, Map<String, Object> map, String url, final int position) {
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String json) {
                // The dialog is closed before the status is read, so it closes for any response
                // that reaches this callback.
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The status field is read as a string and compared with "200".
                String status = GsonUtil.getJsonFromKey(json, "status");
                if (status.equals("200")) {
                    editText.setText("");
                    if (input != null) {
                        input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    editText.setHint("在此处添加评论...");
                    ToastTools.showToast(getContext(), resources.getString(R.string.fasongsuccess));
                    bool = false;
                    askNewData(position, bean1);
                }
            }

            @Override
            public void OnFailure(String error) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }
    @Override
    public void onPause() {
        super.onPause();
        // Hides the floating hint when the fragment is paused or stopped, so it does not return
        // when the page is shown again.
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
        // Called by the comment adapter to enter reply mode using the saved name; fuifupl keeps
        // its previous value.
        editText.setHint("回复："+SharedPrefrenceTools.getCommentName(getContext()));
        bool = true;
    }
    @Override
    public void onCommentRe2() {
        // Called by the comment adapter to return to top-level comment mode.
        editText.setHint("在此处添加评论...");
        bool = false;
    }
}

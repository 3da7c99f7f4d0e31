/*
 * Shows one user's works as a paged pull-to-refresh list and, for each item, a bottom-sheet panel
 * where the signed-in user can read, post and reply to comments. The works list is requested
 * through the base class's getData with request code 216, and handleMsg either replaces or appends
 * it depending on pageNum. Tapping an item's comment control remembers the item, opens the sheet
 * and fetches its comments over OkHttp. Posting runs through initDataPL's content filter, then
 * goes to askComment for a new comment (Retrofit) or askCommentnew for a reply (request code 240).
 * The bool and fuifupl fields carry the reply mode from the click handlers to the send path, so
 * they must be set before initDataPL runs.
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
import android.util.Log;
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

import com.google.gson.Gson;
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
 * Implements CommentAdp.onCommentRefresh so that a comment adapter can switch the input box
 * between reply mode and new-comment mode.
 */
public class MyWorksFgOne extends BaseFragment implements CommentAdp.onCommentRefresh {
    private View view;
    private WorksAdp adapter;
    private Context context;
    private Activity activity;
    private PullToRefreshListView pullRefresh;
    private Resources res;
    /**
     * Holds the latest page parsed in handleMsg; the adapter receives it through setData or
     * addData, so this field is replaced rather than grown.
     */
    private List<NewWorksBean> list=null;
    /**
     * One-based page to request next; handleMsg increments it after each successful parse, so
     * after the first load it already points at page 2.
     */
    private int pageNum=1;
    private FragmentCallback worksOneCallback;
    /**
     * Praise and collect flags run parallel to the works list; the same list objects are handed to
     * the adapter at construction, and handleMsg later replaces them with freshly parsed lists.
     */
    private List<BooleanBean> listIsPraise = new ArrayList<BooleanBean>();
    private List<BooleanBean> listIsCollect = new ArrayList<BooleanBean>();

    private View kong;
    private TextView kongTv;
    /**
     * userId comes from the fragment arguments and is the owner of the works shown; xbposition is
     * the adapter position of the item whose comments are open.
     */
    private int userId,xbposition;
    private int commentCount;
    private String accessToken;
    private Dialog dia;
    private Resources resources;
    private ProgressDialog dialog;
    private ProgressDialog dialog2;
    private BottomSheetBehavior mDialogBehavior;
    private BottomSheetDialog bottomSheetDialog;
    private EditText editText;
    private InputMethodManager input;
    private ExpandableListView mLv;
    private List<XxPingLunListBean.DataBean.ProductionCommentBean> listCommentBean;
    private XingPinLunAdapter adp;
    private TextView pl_shuliang;
    /**
     * false means the next send is a new top-level comment (askComment); true means it is a reply
     * (askCommentnew). Group or child clicks and onCommentRe set it, while a successful send and
     * onCommentRe2 clear it.
     */
    private boolean bool;
    private ProgressDialog dialog1;
    private String pinglun_name;
    private int pinglun_id,userCommentCount=0;
    private CountDownTimer mCountDownTimer;
    /**
     * Shared client for the comment-detail request, with connect and read timeouts of 80000 ms (80
     * seconds) each.
     */
    private final OkHttpClient client=new OkHttpClient().newBuilder()
            .connectTimeout(80000, TimeUnit.MILLISECONDS)
            .readTimeout(80000,TimeUnit.MILLISECONDS)
            .build();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        res=getResources();
        userId=getArguments().getInt("userId");
        // The inflated view is cached, so the list is built and the first page fetched only once;
        // if the fragment's view is recreated, the cached view is detached from its old parent,
        // because a view can have only one parent.
        if (view==null) {
            view=inflater.inflate(R.layout.category, null);
            initView();
            askData();
        } else {
            ViewGroup group = (ViewGroup)view.getParent();
            if (group!=null){
                group.removeView(view);
            }
        }
        return view;
    }

    /**
     * The loading dialog is shown before the network check. Without a network it is dismissed
     * again before returning.
     */
    private void askData(){
        // The dialog is kept in dia so that handleMsg can dismiss it when the first response
        // arrives.
        dia= DialogFactoryTools.createProDialog(getActivity(),"正在加载...");
        dia.show();
        if (!HttpTools.isHasNet(getActivity())) {
            ToastTools.showToast(getActivity(), res.getString(R.string.app_request_nonet));
            dia.dismiss();
            return;
        }
        askNewData(pageNum);
    }

    /**
     * Requests one page of works for userId. Code 216 is the msg.what case that handleMsg treats
     * as the works list.
     */
    private void askNewData(int pageNum){
        Map<String, String> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("pageNum", pageNum + "");
        params.put("id", userId+"");
        params.put("filename", "Image");
        getData("POST",216, Constant.URL_CAPTION_WORKS, params);
    }

    private void initView() {
        pullRefresh = (PullToRefreshListView) view.findViewById(R.id.listViewCategory);
        // BOTH enables pull-down (reload from page 1) and pull-up (load the next page).
        pullRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        pullRefresh.getLoadingLayoutProxy(true, true).setPullLabel("");// 刚下拉时，显示的提示
        pullRefresh.getLoadingLayoutProxy(true, true).setRefreshingLabel("");// 刷新时
        pullRefresh.getLoadingLayoutProxy(true, true).setReleaseLabel("");// 下来达到一定距离时，显示的提示
        list=new ArrayList<>();
        kong=LayoutInflater.from(getActivity()).inflate(R.layout.kong_view,null);
        kongTv= (TextView) kong.findViewById(R.id.kong_tv);
        kongTv.setBackgroundResource(R.drawable.bg_nodata);
        adapter = new WorksAdp(list, getActivity(), pullRefresh, 1,
                listIsPraise, listIsCollect);
        pullRefresh.setAdapter(adapter);

        // The token is read after the adapter is set up but before any refresh listener can fire,
        // so askNewData sends a filled accessToken.
        accessToken = SharedPrefrenceTools.getToken(getActivity());

        pullRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!HttpTools.isHasNet(getActivity())) {
                    ToastTools.showToast(getActivity(), res.getString(R.string.app_request_nonet));
                    pullRefresh.onRefreshComplete();
                    return;
                }
                // Resetting to 1 makes handleMsg call setData and replace the list; for example,
                // with pageNum at 3 a pull-down requests page 1 and leaves pageNum at 2.
                pageNum=1;
                askNewData(pageNum);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!HttpTools.isHasNet(getActivity())) {
                    ToastTools.showToast(getActivity(), res.getString(R.string.app_request_nonet));
                    pullRefresh.onRefreshComplete();
                    return;
                }
                // No increment here, because pageNum already names the next unloaded page; with
                // pageNum 2 this requests page 2, which handleMsg appends before moving pageNum to
                // 3.
                askNewData(pageNum);
            }
        });

        resources=getResources();
        // The comment sheet is built once here and reused for every item; xbposition is still 0 at
        // this point.
        showSheetDialog(xbposition);

        adapter.setOnItemClickListener(new WorksAdp.OnItemClickListener2() {
            @Override
            public void onClick(int position, NewWorksBean bean1,int commentCount) {
                // These fields must be set before the sheet is shown, because the send path and
                // the comment reload read xbposition and bean later.
                xbposition=position;
                MyWorksFgOne.this.commentCount = commentCount;
                bean=bean1;
                if (bottomSheetDialog!=null){
                    // Opening the sheet from an item always starts in new-comment mode, whatever
                    // reply target was chosen last time.
                    bool=false;
                    editText.setHint("在此处添加评论...");
                    bottomSheetDialog.show();
                    // dialog2 stays up until getPLXQ's callback dismisses it.
                    dialog2 = new ProgressDialog(getContext());
                    dialog2.setMessage(resources.getString(R.string.dialog_loading));
                    dialog2.show();
                    askNewData(position,bean);
                }
            }
        });
    }
    private NewWorksBean bean;
    /**
     * Reloads the comments of the given work; getPLXQ posts the token and the work id as the
     * Captionid form field to PINGLUN_XQ.
     */
    public void askNewData(int position,NewWorksBean bean){
        final HashMap<String, String> programa = new HashMap<>();
        programa.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
        programa.put("Captionid", bean.getId() + "");
        getPLXQ(programa, Constant.PINGLUN_XQ,bean.getId()+"");
    }
    /**
     * 0 when replying to a top-level comment, 1 when replying to a reply; only 1 makes
     * askCommentnew add the useridtwo and usernametwo fields.
     */
    private int fuifupl=0;
    private void getPLXQ(HashMap<String, String> programa, String urlLogin,String id) {// 请求获取评论
        FormBody formBody = new FormBody.Builder()
                .add("accessToken", SharedPrefrenceTools.getToken(getContext()))
                .add("Captionid",id)
                .build();
        Request request = new Request.Builder().url(Constant.PINGLUN_XQ).post(formBody).build();
        Call call=client.newCall(request);
        // enqueue runs the request asynchronously, so both callbacks execute off the main thread.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog2!=null){
                    dialog2.dismiss();
                }
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                Gson gson=new Gson();
                final XxPingLunListBean upLoadBean = gson.fromJson(json, XxPingLunListBean.class);
                // If Gson yields null, the callback returns before dismissing dialog2 or touching
                // the list.
                if (upLoadBean == null) return;
               if (dialog2!=null){
                   dialog2.dismiss();
               }
                new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        // List and view updates are posted through handler so they run on the
                        // thread that handler belongs to rather than on the OkHttp callback
                        // thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The previous work's comments are cleared before the new ones are
                                // added, so two works' comments never mix.
                                if (listCommentBean.size()>0){
                                    listCommentBean.clear();
                                }
                                List<XxPingLunListBean.DataBean.ProductionCommentBean> plList = upLoadBean.getData().getProductionComment();
                               if (plList!=null && plList.size()>0){
                                   // The count shown is the number of top-level comments only; for
                                   // example, 3 comments with 5 replies in total shows 3.
                                   pl_shuliang.setText("共"+plList.size()+"条评论");
                                   listCommentBean.addAll(plList);
                                   adp.notifyDataSetChanged();
                                   // Every group is expanded so all replies are visible without
                                   // tapping; this also fits the group-click handler consuming
                                   // taps.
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
        });
    }

    private void showSheetDialog(final int xbposition) {
        View viewss = View.inflate(getContext(), R.layout.dialog_bottomsheet, null);
        Button imgButSelect = viewss.findViewById(R.id.imgButSelect);
        editText = viewss.findViewById(R.id.editText);
        // Runs for 5000 ms and ticks every 1000 ms. Each tick keeps the send button unclickable
        // and onFinish re-enables it, so after a send starts the button is blocked for about five
        // seconds.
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

        RoundImageView head_img = viewss.findViewById(R.id.fabu_ping_img);//用户头像

        // Both values are parsed from the same stored login data; the two calls differ only in
        // which getter they use.
        String myhead = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext())).getHead();
        String thirdHead = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext())).getThirdHead();

        // The own head is a path relative to URL_BASE; when it is empty or just "/", the
        // third-party head value is loaded as a full URL instead.
        if (!TextUtils.isEmpty(myhead) && !myhead.equals("/")) {
            LoadImage.LoadPic(Constant.URL_BASE + myhead, head_img, false);
        } else {
            LoadImage.LoadPic(thirdHead, head_img, false);
        }
        pl_shuliang = viewss.findViewById(R.id.pl_shuliang);
        input = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        mLv = (ExpandableListView) viewss.findViewById(R.id.commentListView);
        imgButSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDataPL();//发表评论
            }
        });
        ImageView iv_close = viewss.findViewById(R.id.dialog_bottomsheet_iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                // The cleared list is not followed by notifyDataSetChanged here; the next getPLXQ
                // result notifies the adapter after refilling it.
                listCommentBean.clear();
                pl_shuliang.setText("共0条评论");
            }
        });
        // listCommentBean is created before the adapter and is never reassigned, because the
        // adapter holds this same list instance.
        listCommentBean = new ArrayList<>();
        adp = new XingPinLunAdapter(getContext(), listCommentBean);
        mLv.setAdapter(adp);
        mLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // The tapped comment's author name and comment id are saved to preferences; the
                // hint then shows that name and askCommentnew later reads the saved id.
                SharedPrefrenceTools.saveComment(getContext(), listCommentBean.get(groupPosition).getUsername(), listCommentBean.get(groupPosition).getId());
                editText.setHint("回复：" + SharedPrefrenceTools.getCommentName(getContext()));
                bool = true;
                fuifupl = 0;
                // Returning true consumes the tap, so a group is not collapsed when the user picks
                // it as a reply target.
                return true;  //true表示我们自己处理事件, false表示把事件继续传递给子控件
            }
        });
        mLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The saved id is the parent comment's id while the name is the reply author's, so
                // the reply attaches to the thread and names the person answered.
                SharedPrefrenceTools.saveComment(getContext(), listCommentBean.get(groupPosition).getHuifu().get(childPosition).getUsername(), listCommentBean.get(groupPosition).getId());
                pinglun_name = listCommentBean.get(groupPosition).getHuifu().get(childPosition).getUsername();
                pinglun_id = listCommentBean.get(groupPosition).getHuifu().get(childPosition).getUserid();
                editText.setHint("回复：" + SharedPrefrenceTools.getCommentName(getContext()));
                bool = true;
                // Marks this as a reply to a reply, so askCommentnew also sends pinglun_id and
                // pinglun_name.
                fuifupl = 1;
                return false;
            }
        });

        bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.dialog);
        bottomSheetDialog.setContentView(viewss);
        // The behavior is taken from the sheet's parent container, which exists only after
        // setContentView.
        mDialogBehavior = BottomSheetBehavior.from((View) viewss.getParent());
        //弹出弹窗的高度
        mDialogBehavior.setPeekHeight(getWindowHeight());
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetDialog.dismiss();
                    // The state is put back to collapsed so that the next show starts at the peek
                    // height and not hidden.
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

    private int getWindowHeight() {
        // Returns the display height in pixels from the current resource metrics; it is used only
        // as the sheet's peek height.
        Resources res = getContext().getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * Validates the typed text and, if it passes, sends it as a new comment or a reply. Users with
     * star level 0 must first have a phone number, taken either from the login data or from the
     * "phone" preference, and otherwise get the bind-phone dialog. The checks run in order and the
     * first match shows its toast and stops.
     */
    private void initDataPL() {
        String edit = editText.getText().toString();
        String loginData = SharedPrefrenceTools.getLoginData(getContext());
        if (JsonTools.user(getContext(),loginData).getStarlevel()==0){
            String registerPhoneNumber = JsonTools.user(getContext(), loginData).getRegisterPhoneNumber();
            String phone = SharedPrefrenceTools.getStringSP(getContext(), "phone");
            if (TextUtils.isEmpty(registerPhoneNumber) && TextUtils.isEmpty(phone)) {
                ShowDialogTools.showBindPhone(getContext(),resources.getString(R.string.app_bindphone_writecomment));
            } else {
                // Emptiness is tested on the trimmed text, but the later checks use the untrimmed
                // edit.
                if (editText.getText().toString().trim().length() <= 0) {
                    ToastTools.showToast(getContext(), resources.getString(R.string.plinputpingcontent));
                } else if (edit.matches("[0-9]+")) {
                    ToastTools.showToast(getContext(), "不能输入数字");
                } else if (edit.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")) {
                    ToastTools.showToast(getContext(), "不能输入微信号");
                } else if (edit.matches("[1-9][0-9]{4,14}")) {
                    ToastTools.showToast(getContext(), "不能输入QQ号码");
                } else if (edit.matches("/\\d{11}/g")) {
                    ToastTools.showToast(getContext(), "不能输入手机号码");
                } else if (edit.equals("qq") || edit.equals("微信") || edit.equals("Q") || edit.equals("QQ") ||edit.equals("V") || edit.equals("q") || edit.equals("v") || edit.equals("邮箱")
                        || edit.equals("球球") || edit.equals("Vv") || edit.equals("vV") || edit.equals("qQ") || edit.equals("VX") || edit.equals("Vx") || edit.equals("vX")
                        || edit.equals("vx")) {
                    ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
                } else if (edit.contains("微信") || edit.contains("v") || edit.contains("V") || edit.contains("weixin") || edit.contains("加v") ||edit.contains("Q") || edit.contains("q")) {
                    ToastTools.showToast(getContext(), "不能包括敏感词汇");
                } else if (edit.contains("1") || edit.contains("2") || edit.contains("3") || edit.contains("4") || edit.contains("5")
                        || edit.contains("6") || edit.contains("7") || edit.contains("8") || edit.contains("9")|| edit.contains("0")){
                    ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
                } else {
                    if (!HttpTools.isHasNet(getContext())) {
                        ToastTools.showToast(getContext(), resources.getString(R.string.app_request_nonet));
                    } else {
                        // The timer is started before the request, so the send button becomes
                        // unclickable for five seconds whatever the outcome.
                        mCountDownTimer.start();
                        dialog1 = new ProgressDialog(getContext());
                        dialog1.setMessage(resources.getString(R.string.fasonging));
                        dialog1.show();
                        // bool picks the endpoint: false posts a new comment through Retrofit, and
                        // true posts a reply whose result comes back to handleMsg as code 240.
                        if (!bool) {
                            askComment(xbposition);
                        } else {
                            askCommentnew(xbposition);
                        }
                    }
                }
            }
        }else{
            // Same filter as the star-level-0 branch but without the phone requirement or the
            // exact-word list; the letter-handle rule is checked before the all-digits rule, which
            // gives the same results because a string of digits cannot start with a letter.
            if (editText.getText().toString().trim().length() <= 0) {
                ToastTools.showToast(getContext(), resources.getString(R.string.plinputpingcontent));
            }else if (edit.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")) {
                ToastTools.showToast(getContext(), "不能输入微信号");
            }else if (edit.matches("[0-9]+")) {
                ToastTools.showToast(getContext(), "不能输入数字");
            }else if (edit.matches("[1-9][0-9]{4,14}")) {
                ToastTools.showToast(getContext(), "不能输入QQ号码");
            }
            else if (edit.matches("/\\d{11}/g")) {
                ToastTools.showToast(getContext(), "不能输入手机号码");
            } else if (edit.contains("微信") || edit.contains("v") || edit.contains("V") || edit.contains("weixin") || edit.contains("加v") || edit.contains("Q") || edit.contains("q")) {
                ToastTools.showToast(getContext(), "不能包括敏感词汇");
            }else if(edit.contains("1") || edit.contains("2") || edit.contains("3") || edit.contains("4") || edit.contains("5")
                    || edit.contains("6") || edit.contains("7") || edit.contains("8") || edit.contains("9")|| edit.contains("0")){
                ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
            } else {

                if (!HttpTools.isHasNet(getContext())) {
                    ToastTools.showToast(getContext(), resources.getString(R.string.app_request_nonet));
                    return;
                }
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
        }
    }

    /**
     * Builds the reply request for the open work. userid is the works owner's userId, and id is
     * read back from preferences as stored by the last comment click.
     */
    private void askCommentnew(int xbposition) {
        UserBean userBean = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext()));
        Map<String, String> programmap = new HashMap<>();
        programmap.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
        programmap.put("content", editText.getText().toString());
        programmap.put("Captionid", bean.getId() + "");
        programmap.put("userid", userId + "");
        programmap.put("name", userBean.getName());
        // The "password" key carries the user's head value, exactly as the new-comment request
        // does.
        programmap.put("password", userBean.getHead());
        // yuyan is 2 when the "language" preference is "fz" and 1 for any other value.
        if (SharedPrefrenceTools.getStringSP(getContext(), "language").equals("fz")) {
            programmap.put("yuyan", 2 + "");
        } else {
            programmap.put("yuyan", 1 + "");
        }
        programmap.put("id", SharedPrefrenceTools.getCommentUserId(getContext()) + "");
        // Only a reply to a reply (fuifupl 1) names the second user; a reply to a top-level
        // comment sends neither field.
        if (fuifupl == 1) {
            programmap.put("useridtwo", pinglun_id + "");
            programmap.put("usernametwo", pinglun_name);
        }
        getData("POST",240, Constant.URL_SEND_CAPTION_COM2, programmap);
    }

    /**
     * Enforces a limit of ten comments per user before posting. The count only covers comments in
     * the currently loaded list whose pluu userId equals userId, skipping entries without pluu.
     */
    private void askComment(final int xbposition) {
        UserBean userBean = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext()));
        userCommentCount=0;
        for (int i=0;i<listCommentBean.size();i++){
            if (listCommentBean.get(i).getPluu()!=null && listCommentBean.get(i).getPluu().getUserId() == userId){
                userCommentCount++;
            }
        }
        // For example, 10 matching comments gives userCommentCount 10 > 9 and blocks the send,
        // while 9 allows it and the new comment becomes the tenth. The progress dialog opened in
        // initDataPL is dismissed here because no request follows.
        if (userCommentCount>9){
            ToastTools.showToast(getContext(),"最多只能评论10条");
            if (dialog1!=null){
                dialog1.dismiss();
            }
            return;
        }
        // Typed Map<String, Object> because RetrofitHelper.postReturnString takes that map type;
        // all values are still strings.
        Map<String, Object> programmap = new HashMap<>();
        programmap.put("id", userId + "");
        programmap.put("name", userBean.getName());
        programmap.put("Captionid", bean.getId() + "");
        programmap.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
        programmap.put("password", userBean.getHead());
        programmap.put("content", editText.getText().toString());
        if (SharedPrefrenceTools.getStringSP(getContext(), "language").equals("fz")) {
            programmap.put("yuyan", 2 + "");
        } else {
            programmap.put("yuyan", 1 + "");
        }
        getDATAPL(getContext(), programmap, Constant.URL_SEND_CAPTION,xbposition);
    }
    /**
     * Posts a new comment and, when the "status" key is "200", clears the input, hides the
     * keyboard, returns to new-comment mode and reloads the comments. Any other status only
     * dismisses the progress dialog.
     */
    private void getDATAPL(Context context, Map<String, Object> map, String urlLogin,int xbposition) {// 发表评论
        RetrofitHelper.getInstance().postReturnString(urlLogin, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String result) {
                if (dialog1 != null) {
                    dialog1.dismiss();
                }
                String status = GsonUtil.getJsonFromKey(result, "status");
                if (status.equals("200")) {
                    editText.setText("");
                    if (input!=null) {
                        input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    editText.setHint("在此处添加评论...");
                    ToastTools.showToast(getContext(), resources.getString(R.string.fasongsuccess));
                    bool=false;
                    // The reload reuses the bean stored at item click, so the sheet refreshes the
                    // same work the comment was posted to.
                    askNewData(xbposition,bean);
                }
            }
            @Override
            public void OnFailure(String error) {
                if (dialog1 != null) {
                    dialog1.dismiss();
                }
                // The failure text from RetrofitHelper is shown to the user as-is.
                ToastTools.showToast(getContext(), error);
            }
        });
    }

    @Override
    public void handleMsg(Message msg) {
        // dia is set to null after dismissing so later messages do not touch the first-load dialog
        // again.
        if (dia!=null) {
            dia.dismiss();
            dia = null;
        }
        // The Handler binds to the looper of the thread running handleMsg, and onRefreshComplete
        // runs 300 ms later, after the list update below.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                pullRefresh.onRefreshComplete();
            }
        }, 300);
        Bundle bundle = msg.getData();
        String json = bundle.getString("json");
        Log.i("II", "我的合成作品--" + json);
        // An empty response returns after the dialog and refresh cleanup, so the loading
        // indicators still stop.
        if (TextUtils.isEmpty(json)) return;
        int status = JsonTools.intStatus(getActivity(), json);
        switch (msg.what) {
            case 216:
                // The empty view is attached only once a works response arrives, so the
                // placeholder does not show while the first page is loading.
                pullRefresh.setEmptyView(kong);
                if (!TextUtils.isEmpty(json)) {
                    if (status==200) {
                        JSONObject object1 = null;
                        try {
                            object1 = new JSONObject(json);
                            JSONObject object = object1.getJSONObject("data");
                            // The total count is read but not stored; if "Count" is missing, the
                            // JSONException skips the list update and the pageNum increment, so
                            // the same page is requested again on the next pull-up.
                            object.getInt("Count");//作品的总数
                            list = JsonTools.getMyWorksData(getActivity(), json);
                            listIsPraise = JsonTools.getBooleanValue("DianZan", json);
                            listIsCollect = JsonTools.getBooleanValue("ShouCang", json);
                            // Page 1 replaces the adapter's data (first load or pull-down) and any
                            // later page is appended.
                            if (pageNum==1) {
                                adapter.setData(list, listIsPraise, listIsCollect);
                            }else{
                                adapter.addData(list, listIsPraise, listIsCollect);
                            }
                            pageNum++;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
              // The reply result from askCommentnew; on status 200 it resets the input the same
              // way getDATAPL does after a new comment, then reloads the open work's comments.
              case 240://发表回复
                if (dialog1!=null){
                    dialog1.dismiss();
                }
                if (status==200){
                    editText.setText("");
                    editText.setHint("在此处添加评论...");
                    if (input!=null) {
                        input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    ToastTools.showToast(getContext(), resources.getString(R.string.fasongsuccess));
                    bool=false;
                    askNewData(xbposition,bean);
                }
                break;
        }
    }

    /**
     * Declares a single text callback to a host; the shown code never assigns or calls
     * worksOneCallback.
     */
    public interface FragmentCallback {
        void callBackWorksOne(String text);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the attaching activity as context; other methods here call getContext or
        // getActivity directly.
        context = activity;
    }

    @Override
    public void onCommentRe() {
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

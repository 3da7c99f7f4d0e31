/*
 * Shows a paged, pull-to-refresh list of works and a bottom-sheet panel for reading and posting
 * comments on the work the user taps. onCreateView builds the view once and initView sets up the
 * user identity, the works adapter and the sheet. Pull gestures and later resumes go through
 * askData and getDATA, with the field tag carrying the next page number between calls. Tapping a
 * work stores its id and opens the sheet, and askNewData fills it with comments. The send button
 * runs initDataPL, which checks the text and then posts either a new comment or a reply, chosen by
 * the bool flag, and reloads the comments on success.
 */
package com.cydevia.app.pho.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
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

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.UtilsKt;
import com.cydevia.app.pho.ui.adapter.AreplyCommentAdp;
import com.cydevia.app.pho.ui.adapter.CommentAdp;
import com.cydevia.app.pho.ui.adapter.WorksAdpYp;
import com.cydevia.app.pho.ui.adapter.XingYpAdapter;
import com.cydevia.app.pho.ui.beans.BooleanBean;
import com.cydevia.app.pho.ui.beans.CommentBean;
import com.cydevia.app.pho.ui.beans.FragmentYpBean;
import com.cydevia.app.pho.ui.beans.NewWorksBean;
import com.cydevia.app.pho.ui.beans.YiPingCommentBean;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is the AreplyCommentAdp.onCommentRefresh listener, so comment rows can switch the
 * input box between reply mode and plain comment mode through onCommentRe and onCommentRe2.
 */
public class FragmentYpXianDai extends BaseFragment implements AreplyCommentAdp.onCommentRefresh {
    /**
     * Root view, inflated once in onCreateView and kept, so the fragment reuses it when the
     * fragment's view is created again.
     */
    private View view;
    /**
     * Works list handed to WorksAdpYp at construction. getDATA clears it before a first-page load.
     */
    private List<FragmentYpBean.DataBean.PoetryBean> list=null;
    private PullToRefreshListView listView;
    /**
     * Next page number to request. It starts at 1, is reset to 1 by pull-down and by every resume
     * after the first, and is incremented after each successful load. For example, the first load
     * sends pageNum 1 and leaves tag at 2, so the next pull-up asks for page 2.
     */
    private int tag=1;
    private String data=null;
    /**
     * Starts true so the first onResume after creation only clears it instead of loading page one
     * again.
     */
    private boolean isOrNot=true;
    private WorksAdpYp adapter;
    /**
     * Rebuilt from zero on each askComment call by counting the loaded comments whose uid equals
     * userId.
     */
    private int userCommentCount=0;
    /**
     * Taken from the stored login data when logged in. Otherwise it is a fixed value set in
     * initView.
     */
    private int userId;
    private String accessToken;
    private ImageView tv_xuanfu;
    private List<FragmentYpBean.DataBean.PoetryBean> poetry;
    private List<BooleanBean> listIsPraise;
    private List<BooleanBean> listIsCollect;
    private View kong;
    private TextView kongTv;
    /**
     * Id of the work whose comment sheet is open. It is sent as id both when loading its comments
     * and when posting a new top-level comment.
     */
    private String xingpid;
    /**
     * Position of the tapped work, recorded on each item click.
     */
    private int xbposition;
    private List<CommentBean> listCommentBean;
    private CommentAdp adp;
    private BottomSheetBehavior mDialogBehavior;
    private BottomSheetDialog bottomSheetDialog;
    private TextView pl_shuliang;
    private EditText editText;
    private InputMethodManager input;
    private ExpandableListView mLv;
    /**
     * Backing list of the comment adapter. getDATAList replaces its contents with poetryComment,
     * so the two hold the same items in the same order after a load.
     */
    private ArrayList<YiPingCommentBean.DataBean.PoetryCommentBean>listAreplyBean;
    /**
     * Comment count passed by the tapped item. The header text is built from it only once, when
     * the sheet is created.
     */
    private int commentCount;
    private NewWorksBean bean1;
    private Resources resources;
    /**
     * Five-second guard that keeps the send button unclickable after a send is started.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Progress dialog shown while a comment or reply is being sent. Every send path dismisses it
     * on success, failure or a rejected check.
     */
    private ProgressDialog dialog;
    private ImageView img_xuanfu;
    private XingYpAdapter adpCommentAdp;
    /**
     * Comments parsed from the last successful list load. Group clicks index into it directly.
     */
    private List<YiPingCommentBean.DataBean.PoetryCommentBean>poetryComment;
    private boolean login;
    /**
     * Reply-mode flag: false posts a new comment on xingpid through askComment, true posts a reply
     * to pcid through askCommentnew.
     */
    private boolean bool;
    /**
     * Id of the comment being replied to, set by a group click and sent by askCommentnew.
     */
    private int pcid;
    /**
     * Progress dialog shown while the comment list loads. It is created on each item click and
     * dismissed by getDATAList on either outcome.
     */
    private ProgressDialog dialog2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built and wired only on the first call. Later calls return the same view
        // with its data and listeners intact.
        if (view==null) {
            view = inflater.inflate(R.layout.category, null);
            initView(view);
            initListener();
            // Puts the list into its refreshing state when the view is first built.
            listView.setRefreshing();
        }else {
            // A View can have only one parent, so the cached view is removed from its old
            // container before it is returned for attaching again.
            ViewGroup group= (ViewGroup) view.getParent();
            if (group!=null) {
                group.removeView(view);
            }
        }
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Only resumes after the first one trigger a reload, and they always go back to page one.
        if (isOrNot){
            isOrNot=false;
        }else{
            tag=1;
            askData(tag);
        }
    }

    private void initListener() {
        // OnRefreshListener2 gives separate callbacks for the two ends because Mode.BOTH is set in
        // initView.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                boolean hasNet = HttpTools.isHasNet(getActivity());
                if (hasNet){
                    // Pull-down starts over at page one, and getDATA then replaces the list
                    // contents.
                    tag=1;
                    askData(tag);
                }else{
                    ToastTools.showToast(getActivity(),"无网络连接,请检查网络!");
                    // The spinner is stopped here because no request is made, so no callback would
                    // stop it.
                    listView.onRefreshComplete();
                }
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                boolean hasNet = HttpTools.isHasNet(getActivity());
                if (hasNet){
                    // Pull-up asks for the page held in tag, which getDATA has already moved past
                    // the last page loaded.
                    askData(tag);
                }else{
                    ToastTools.showToast(getActivity(),"无网络连接,请检查网络!");
                    listView.onRefreshComplete();
                }
            }
        });
    }

    private void askData(int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("pageNum", String.valueOf(tag));
        // The request always asks for type 1. Only the page number changes between calls.
        params.put("type", "1");
        getDATA(this,params, Constant.URL_NEW_YP);
    }

    private void getDATA(FragmentYpXianDai fragmentYpXianDai, Map<String, Object> params, String url){
        RetrofitHelper retrofitHelper = RetrofitHelper.getInstance();
        retrofitHelper.postReturnString(url, params, new ICallBack<String>() {
            @Override
            public void OnSuccess(String json) {
                // Only a status of "200" updates the list. Any other status, and OnFailure, just
                // stop the refresh spinner.
                if (GsonUtil.getJsonFromKey(json, "status").equals("200")) {
                    // The empty view is attached on the first successful response, so the no-data
                    // image can appear only after the server has answered.
                    listView.setEmptyView(kong);
                    FragmentYpBean fragmentYpBean = GsonUtil.getBeanFromJson(json, FragmentYpBean.class);
                    poetry = fragmentYpBean.getData().getPoetry();
                    // Praise and collect flags are parsed separately from the same response and
                    // handed to the adapter alongside the poems.
                    listIsPraise = JsonTools.getBooleanValue("listpraisr", json);
                    listIsCollect = JsonTools.getBooleanValue("listw", json);
                    // This reads the field tag rather than a parameter. Page one replaces the
                    // adapter data, and any later page appends to it.
                    if (tag == 1) {
                        if (list.size() > 0) {
                            list.clear();
                        }
                        adapter.setData(poetry, listIsPraise, listIsCollect);
                        tag++;
                    } else {
                        if (!TextUtils.isEmpty(json)) {
                            tag++;
                            adapter.addData(poetry, listIsPraise, listIsCollect);
                        } else {
                            ToastTools.showToast(getActivity(), "作品已经加载完了");
                        }
                    }
                }
                // Runs on every success, whether or not the status was 200, so the pull indicator
                // never stays open.
                listView.onRefreshComplete();
            }

            @Override
            public void OnFailure(String error) {
                listView.onRefreshComplete();
            }
        });
    }

    @Override
    public void handleMsg(Message msg) {
    }
    private void iniit() {
    }
    private void initView(View view) {
        // Must run first: initAnimation looks up its image through the field view, which
        // onCreateView has already assigned.
        initAnimation();
        listView = (PullToRefreshListView)view.findViewById(R.id.listViewCategory);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // Passing true for both ends makes the blank labels below apply to both the pull-down
        // header and the pull-up footer.
        ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, true);
        startLabels.setPullLabel("");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("");// 刷新时
        startLabels.setReleaseLabel("");// 下来达到一定距离时，显示的提示
        kong = LayoutInflater.from(getActivity()).inflate(R.layout.kong_view, null);
        kongTv = (TextView) kong.findViewById(R.id.kong_tv);
        kongTv.setBackgroundResource(R.drawable.bg_nodata);
        data = SharedPrefrenceTools.getMjData(getActivity());
        login = SharedPrefrenceTools.getBolLogin(getActivity());
        // A logged-in user supplies the real id and token. Otherwise a fixed token and user id are
        // used, so askData can still send a request.
        if (login) {
            String userInfo = SharedPrefrenceTools.getLoginData(getActivity());
            userId = JsonTools.otherUserInfor(getActivity(), userInfo).getUserId();
            accessToken = SharedPrefrenceTools.getToken(getActivity());
        } else {
            accessToken = "101010101010";
            userId=27129;
        }
        list = new ArrayList<>();
        listIsPraise = new ArrayList<>();
        listIsCollect = new ArrayList<>();
        // The adapter gets the same list objects that getDATA later clears and fills through
        // setData and addData.
        adapter = new WorksAdpYp(list, getActivity(), listView,2, listIsPraise, listIsCollect);
        listView.setAdapter(adapter);
        resources = getResources();
        // The sheet is built once here, before any item can be clicked, so bottomSheetDialog is
        // non-null inside the click handler below.
        showSheetDialog(xbposition);
        adapter.setOnItemClickListener(new WorksAdpYp.OnItemClickListener2() {
            @Override
            public void onClick(int position, String id, int noteCount) {
                // Each click records the work's id, position and comment count, so the sheet and
                // later sends target that work.
                xingpid = id;
                xbposition = position;
                commentCount=noteCount;
                if (bottomSheetDialog!=null){
                    // Opening the sheet always starts in new-comment mode, dropping any reply
                    // target chosen earlier.
                    bool=false;
                    editText.setHint("在此处添加评论...");
                    bottomSheetDialog.show();
                    dialog2 = new ProgressDialog(getContext());
                    dialog2.setMessage(resources.getString(R.string.dialog_loading));
                    dialog2.show();
                    // Loads the comment list for xingpid. getDATAList dismisses dialog2 when the
                    // request finishes.
                    askNewData(1);
                }
            }
        });
    }
        /**
         * Builds the comment sheet: the input box, the send button with its cooldown timer, the
         * poster's avatar, the expandable comment list and its click handlers. It also sets the
         * close behaviour.
         */
        private void showSheetDialog(final int xbposition) {
            View view = View.inflate(getContext(), R.layout.dialog_bottomsheet, null);
            final Button imgButSelect =  view.findViewById(R.id.imgButSelect);
            //创建对象
            editText = view.findViewById(R.id.editText);
            //定义时间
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

            RoundImageView roundImageView = view.findViewById(R.id.fabu_ping_img);
            // 头像
            String headBitmap = JsonTools.otherUserInfor(getContext(),SharedPrefrenceTools.getLoginData(getContext())).getHead();
            String thridHead = JsonTools.otherUserInfor(getContext(),SharedPrefrenceTools.getLoginData(getContext())).getThirdHead();
            // A server-stored avatar path is used unless it is empty or just "/". In those cases
            // the third-party avatar URL is loaded instead.
            if (!TextUtils.isEmpty(headBitmap) && !headBitmap.equals("/")){
                LoadImage.LoadPic(Constant.URL_BASE + headBitmap, roundImageView, false);
            }else {
                LoadImage.LoadPic(thridHead, roundImageView , false);
            }
            pl_shuliang = view.findViewById(R.id.pl_shuliang);
            // commentCount is still at its field default when the sheet is built, so this shows
            // zero until getDATAList replaces the text with the loaded count.
            pl_shuliang.setText("共"+commentCount+"条评论");
            //输入法的管理对象
            input = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mLv = view.findViewById(R.id.commentListView);
            imgButSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initDataPL();

                }
            });
            ImageView dialog_bottomsheet_iv_close = view.findViewById(R.id.dialog_bottomsheet_iv_close);
            dialog_bottomsheet_iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing resets the sheet: the dialog is dismissed and collapsed, the comment
                    // list and count are cleared, every entry in the private "comment" preferences
                    // file is removed, and the hint goes back to plain comment mode.
                    bottomSheetDialog.dismiss();
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    listAreplyBean.clear();
                    pl_shuliang.setText("共0条评论");
                    SharedPreferences comment = getActivity().getSharedPreferences("comment", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = comment.edit();
                    edit.clear();
                    edit.commit();
                    bottomSheetDialog.dismiss();
                    editText.setHint("在此处添加评论...");
                }
            });
            listAreplyBean = new ArrayList<>();

            adpCommentAdp = new XingYpAdapter(getContext(),listAreplyBean);

            mLv.setAdapter(adpCommentAdp);

            mLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // The tapped comment's author name and pcid are saved, so the hint can read
                    // the name back. Setting bool sends the next message as a reply to this
                    // comment.
                    SharedPrefrenceTools.saveComment(getContext(),poetryComment.get(groupPosition).getUser().get(0).getName(),poetryComment.get(groupPosition).getPcid());
                    editText.setHint("回复："+SharedPrefrenceTools.getCommentName(getContext()));
                    pcid = poetryComment.get(groupPosition).getPcid();
                    bool=true;
                    // Returning true marks the click as handled, so the list does not collapse or
                    // expand the group on this tap.
                    return true;
                }
            });
            mLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    // Tapping a reply saves that name with the parent comment's pid but returns to
                    // new-comment mode. Returning false lets the list apply its default
                    // child-click handling.
                    SharedPrefrenceTools.saveComment(getContext(),listAreplyBean.get(groupPosition).getReply().get(childPosition).getUser().get(0).getName(),listAreplyBean.get(groupPosition).getPid());
                    editText.setHint("在此处添加评论...");
                    bool=false;
                    return false;
                }
            });
            //创建底部弹出的dialog
            bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.dialog);
            //把view加入到dialog中
            bottomSheetDialog.setContentView(view);
            // The sheet behavior belongs to the container that setContentView placed the view in,
            // so it can only be taken after that call.
            mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
            // Peek height is the full screen height, so the sheet opens at its full height instead
            // of a partial peek.
            mDialogBehavior.setPeekHeight(getWindowHeight());
            mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    // Swiping the sheet fully away runs the same reset as the close button, so the
                    // next opening starts clean.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        // 此处需要关闭 BottomSheetDialog，回收资源
                        bottomSheetDialog.dismiss();
                        mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        listAreplyBean.clear();
                        pl_shuliang.setText("共0条评论");
                        SharedPreferences comment = getActivity().getSharedPreferences("comment", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = comment.edit();
                        edit.clear();
                        edit.commit();
                        bottomSheetDialog.dismiss();
                        editText.setHint("在此处添加评论...");
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }
            });

        }

        /**
         * Checks the text and, if it passes, starts the cooldown, shows the sending dialog and
         * posts by mode. Users with a non-zero star level go straight to the checks. Others must
         * first have a registered or logged-in phone number, and they face an extra exact-word
         * check.
         */
        private void initDataPL() {
            final String pingcontent = editText.getText().toString();
            final String userInfo = SharedPrefrenceTools.getLoginData(getContext());
            final int starLevel = JsonTools.user(getContext(),userInfo).getStarlevel();
            // A star level of zero sends the user down the else branch, which shows the bind-phone
            // prompt when both phone values are empty.
            if (starLevel != 0) {
                if (editText.getText().toString().trim().length() <= 0){
                    ToastTools.showToast(getContext(),resources.getString(R.string.plinputpingcontent));
                }
                else if (pingcontent.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")){
                    ToastTools.showToast(getContext(),"不能输入微信号");
                }else if (pingcontent.matches("[0-9]+"))
                {
                    ToastTools.showToast(getContext(),"不能输入数字");
                }
                else if (pingcontent.matches("[1-9][0-9]{4,14}"))
                {
                    ToastTools.showToast(getContext(),"不能输入QQ号码");
                }
                else if (pingcontent.matches("/\\d{11}/g"))
                {
                    ToastTools.showToast(getContext(),"不能输入手机号码");
                }
                else if (pingcontent.contains("微信")|pingcontent.contains("v")|pingcontent.contains("V")|pingcontent.contains("weixin")|pingcontent.contains("加v")|pingcontent.contains("Q")|pingcontent.contains("q")){
                    ToastTools.showToast(getContext(),"不能包括敏感词汇");
                }

                else if (pingcontent.contains("1")|pingcontent.contains("2")|pingcontent.contains("3")|pingcontent.contains("4")|pingcontent.contains("5")
                        |pingcontent.contains("6")|pingcontent.contains("7")|pingcontent.contains("8")|pingcontent.contains("9")|pingcontent.contains("0")){
                    ToastTools.showToast(getContext(),"不能输入微信QQ邮箱");
                }
                else if (!HttpTools.isHasNet(getContext())) {
                    ToastTools.showToast(getContext(), resources.getString(R.string.app_request_nonet));
                } else {
                    // The cooldown and sending dialog start only after every check has passed and
                    // a network is present.
                    mCountDownTimer.start();
                    dialog=new ProgressDialog(getContext());
                    dialog.setMessage(resources.getString(R.string.fasonging));
                    dialog.show();
                    // bool picks the endpoint: false for a new comment on the work, true for a
                    // reply to pcid.
                    if (!bool){
                        askComment();
                    }else {
                        askCommentnew();
                    }

                }
            } else {
                final String bindphone = JsonTools.user(getContext(),userInfo).getRegisterPhoneNumber();
                final String loginphone = SharedPrefrenceTools.getStringSP(getContext(), "phone");
                // Without a phone number on either the account or the stored login, the user is
                // prompted to bind one and nothing is checked or sent.
                if (TextUtils.isEmpty(bindphone) && TextUtils.isEmpty(loginphone)) {
                    ShowDialogTools.showBindPhone(getContext(),resources.getString(R.string.app_bindphone_writecomment));
                } else {
                    if (editText.getText().toString().trim().length() <= 0){
                        ToastTools.showToast(getContext(),resources.getString(R.string.plinputpingcontent));
                    }
                    else if (pingcontent.matches("[0-9]+"))
                    {
                        ToastTools.showToast(getContext(),"不能输入数字");
                    }
                    else if (pingcontent.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")){
                        ToastTools.showToast(getContext(),"不能输入微信号");
                    }
                    else if (pingcontent.matches("[1-9][0-9]{4,14}"))
                    {
                        ToastTools.showToast(getContext(),"不能输入QQ号码");
                    }
                    else if (pingcontent.matches("/\\d{11}/g"))
                    {
                        ToastTools.showToast(getContext(),"不能输入手机号码");
                    }
                    else if (pingcontent.equals("qq")
                            || pingcontent.equals("微信")
                            || pingcontent.equals("Q")
                            || pingcontent.equals("QQ")
                            || pingcontent.equals("V")
                            || pingcontent.equals("q")
                            || pingcontent.equals("v")
                            || pingcontent.equals("邮箱")
                            || pingcontent.equals("球球")
                            ||pingcontent.equals("Vv")
                            ||pingcontent.equals("vV")
                            ||pingcontent.equals("qQ")
                            ||pingcontent.equals("VX")
                            ||pingcontent.equals("Vx")
                            ||pingcontent.equals("vX")
                            ||pingcontent.equals("vx")){
                        ToastTools.showToast(getContext(),"不能输入微信QQ邮箱");
                    }
                    else if (pingcontent.contains("微信")|pingcontent.contains("v")|pingcontent.contains("V")|pingcontent.contains("weixin")|pingcontent.contains("加v")|pingcontent.contains("Q")|pingcontent.contains("q")){
                        ToastTools.showToast(getContext(),"不能包括敏感词汇");
                    }

                    else if (pingcontent.contains("1")|pingcontent.contains("2")|pingcontent.contains("3")|pingcontent.contains("4")|pingcontent.contains("5")
                            |pingcontent.contains("6")|pingcontent.contains("7")|pingcontent.contains("8")|pingcontent.contains("9")|pingcontent.contains("0")){
                        ToastTools.showToast(getContext(),"不能输入微信QQ邮箱");
                    }
                    else{
                        if (!HttpTools.isHasNet(getContext())) {
                            ToastTools.showToast(getContext(), resources.getString(R.string.app_request_nonet));
                        } else {
                            mCountDownTimer.start();
                            dialog=new ProgressDialog(getContext());
                            dialog.setMessage(resources.getString(R.string.fasonging));
                            dialog.show();
                            if(!bool){
                                askComment();
                            }else {
                                askCommentnew();
                            }
                        }
                    }
                }
            }
        }

        /**
         * Posts a reply to comment pcid. It sends the untrimmed text, while checkText is given the
         * trimmed text.
         */
        private void askCommentnew() {
            HashMap<String, Object> params = new HashMap<>();
            params.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
            // The yuyan parameter is "2" when the stored language is "fz" and "1" otherwise.
            if (SharedPrefrenceTools.getStringSP(getContext(),"language").equals("fz")){
                params.put("yuyan","2");
            }else {
                params.put("yuyan","1");
            }
            params.put("content", editText.getText().toString());
            params.put("id", pcid + "");
            // The post is sent only through the first callback of checkText. The second callback
            // closes the sending dialog.
            UtilsKt.checkText(getContext(), editText.getText().toString().trim(), () -> {
                getDATAHF(getContext(), params, Constant.YIPING_HF);
                return null;
            }, keyword -> {
                if (dialog!=null) {
                    dialog.dismiss();
                }
                return null;
            });

        }

    /**
     * Sends the reply. On status 200 it reports success and reloads the open sheet's comments. On
     * any other status or a failure it only closes the sending dialog.
     */
    private void getDATAHF(Context context, HashMap<String, Object> params, String url){
        RetrofitHelper retrofitHelper = RetrofitHelper.getInstance();
        retrofitHelper.postReturnString(url, params, new ICallBack<String>() {
            @Override
            public void OnSuccess(String json) {
                if (dialog!=null) {
                    dialog.dismiss();
                }
                if (GsonUtil.getJsonFromKey(json, "status").equals("200")) {
                    ToastTools.showToast(getContext(), "评论成功");
                    if (list.size() > 0) {
                        list.clear();
                    }

                    // Reloading the whole comment list makes the new reply appear under its
                    // parent.
                    askNewData(1);
                }
            }

            @Override
            public void OnFailure(String error) {
                if (dialog!=null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Posts a new top-level comment on the open work, unless this user already has ten or more of
     * the loaded comments.
     */
    private void askComment() {
        //先判断用户是否已经评论10条
        userCommentCount=0;
        // Only top-level entries currently in listAreplyBean are counted. Replies nested under
        // them are not.
        for (int i=0;i<listAreplyBean.size();i++) {
            if (listAreplyBean.get(i).getUid() == userId) {
                userCommentCount++;
            }
        }
        // The limit applies from the tenth comment on. For example, with ten of the user's
        // comments loaded the count is 10, which is above 9, so the post is refused and the dialog
        // is dismissed.
        if (userCommentCount > 9) {
            ToastTools.showToast(getContext(), "最多只能评论10条");
            if (dialog!=null) {
                dialog.dismiss();
            }
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
            if (SharedPrefrenceTools.getStringSP(getContext(),"language").equals("fz")){
                params.put("yuyan","2");
            }else {
                params.put("yuyan","1");
            }
            params.put("content", editText.getText().toString());
            params.put("id", xingpid + "");
            // Unlike askCommentnew, the untrimmed text is passed to checkText here.
            UtilsKt.checkText(getContext(), editText.getText().toString(), () -> {
                getDATAPL(getContext(), params, Constant.YIPING_PL);
                return null;
            }, keyword -> {
                if (dialog!=null) {
                    dialog.dismiss();
                }
                return null;
            });
        }
    }

    /**
     * Same flow as getDATAHF, but for new comments posted to the comment endpoint.
     */
    private void getDATAPL(Context context, HashMap<String, Object> params, String url){
        RetrofitHelper retrofitHelper = RetrofitHelper.getInstance();
        retrofitHelper.postReturnString(url, params, new ICallBack<String>() {
            @Override
            public void OnSuccess(String json) {
                if (dialog!=null) {
                    dialog.dismiss();
                }
                if (GsonUtil.getJsonFromKey(json, "status").equals("200")) {
                    ToastTools.showToast(getContext(), "评论成功");
                    if (list.size() > 0) {
                        list.clear();
                    }
                    // The list is reloaded so the new comment appears in the sheet.
                    askNewData(1);
                }
            }

            @Override
            public void OnFailure(String error) {
                if (dialog!=null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Full display height in pixels, used as the sheet's peek height.
     */
    private int getWindowHeight() {
        return getContext().getResources().getDisplayMetrics().heightPixels;
    }
    /**
     * Requests the comment list of the work in xingpid with the stored token.
     */
    public void askNewData(int tag) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
        params.put("id", xingpid + "");
        getDATAList(this,params,Constant.YIPING_PL_LIST);
    }
    /**
     * Sends the request. On status 200 it replaces the sheet's comments, updates the count text
     * and opens every group. On any other status or a failure it only dismisses dialog2.
     */
    private void getDATAList(FragmentYpXianDai fragmentYpXianDai, HashMap<String, Object> params, String url){
        RetrofitHelper retrofitHelper = RetrofitHelper.getInstance();
        retrofitHelper.postReturnString(url, params, new ICallBack<String>() {
            @Override
            public void OnSuccess(String json) {
                if (dialog2!=null) {
                    dialog2.dismiss();
                }
                if (GsonUtil.getJsonFromKey(json, "status").equals("200")) {
                    // Old entries are removed first, so repeated loads replace the list instead of
                    // growing it.
                    if(listAreplyBean.size() > 0){
                        listAreplyBean.clear();
                    }
                    YiPingCommentBean beanFromJson = GsonUtil.getBeanFromJson(json, YiPingCommentBean.class);
                    poetryComment = beanFromJson.getData().getPoetryComment();
                    // The header count is the number of top-level comments only. Nested replies
                    // are not included.
                    pl_shuliang.setText("共"+poetryComment.size()+"条评论");
                    listAreplyBean.addAll(poetryComment);
                    adpCommentAdp.notifyDataSetChanged();
                    if (!(listAreplyBean.size()<=0)){
                        // Each group is expanded so replies show without a tap, since group clicks
                        // are used to choose a reply target.
                        for (int i = 0; i < listAreplyBean.size(); i++) {
                            mLv.expandGroup(i);
                        }
                    }
                }
            }

            @Override
            public void OnFailure(String error) {
                if (dialog2!=null) {
                    dialog2.dismiss();
                }
            }
        });

    }
    /**
     * Fades the floating hint image from full to half opacity over seven seconds and then hides it
     * for good.
     */
    public void initAnimation() {
        tv_xuanfu = (ImageView) view.findViewById(R.id.tv_xuanfu_z);
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.5f);
        animation.setDuration(7000);
        tv_xuanfu.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tv_xuanfu.setVisibility(View.GONE);
            }
        });

    }
    @Override
    public void onPause() {
        super.onPause();
        // Hides the floating hint when the fragment pauses or stops, in case the fade has not
        // finished yet.
        if(tv_xuanfu != null){
            tv_xuanfu.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(tv_xuanfu != null){
            tv_xuanfu.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCommentRe() {
        // Called from a comment row to enter reply mode. The hint shows the name saved by
        // SharedPrefrenceTools, and pcid keeps the value last set by a group click.
        editText.setHint("回复："+SharedPrefrenceTools.getCommentName(getContext()));
        bool=true;
    }

    @Override
    public void onCommentRe2() {
        // Called from a comment row to return to plain comment mode, so the next send goes through
        // askComment.
        editText.setHint("在此处添加评论...");
        bool=false;
    }
}

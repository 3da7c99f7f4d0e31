/*
 * Shows a paged, pull-to-refresh list of poems fetched with type "3", plus a bottom-sheet panel
 * for reading and posting comments on one chosen poem. initView builds the list adapter and the
 * sheet once, and onCreateView then starts a refresh that runs askData and getDATA, which either
 * replace or append adapter data depending on tag. Tapping a poem stores its id in xingpid, opens
 * the sheet and loads its comments through askNewData and getDATAList into listAreplyBean. Sending
 * runs initDataPL's content checks and then askComment for a top-level comment or askCommentnew
 * for a reply to pcid, chosen by bool; either success reloads the comment list. The sheet's views,
 * timer and list are shared by all these handlers, so showSheetDialog must run before any of them
 * is used.
 */
package com.cydevia.app.pho.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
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
 * Fragment 衍派赤符
 */

public class FragmentYpChifu extends BaseFragment implements AreplyCommentAdp.onCommentRefresh {
    private PullToRefreshListView listView;
    private WorksAdpYp adapter;
    /**
     * Backing list given to the adapter at construction; emptied when a refresh starts over from
     * page 1.
     */
    private List<FragmentYpBean.DataBean.PoetryBean> list = null;
    /**
     * tag doubles as the pageNum sent by askData; getDATA increments it after each successful
     * page, so the first refresh sends 1 and leaves 2, and the next pull-up sends 2 and leaves 3.
     */
    private int tag = 1;// 重新刷新时,tag=1, 再执行刷新时,tag=2,放入数据
    private List<FragmentYpBean.DataBean.PoetryBean> poetry;
    private String accessToken;
    private View view;
    private String data = null;
    private int userId;
    private boolean login;
    private List<YiPingCommentBean.DataBean.PoetryCommentBean> poetryComment;
    /**
     * Praise and collect flag lists are parsed from the same response as poetry and passed to the
     * adapter alongside it.
     */
    private List<BooleanBean> listIsCollect;
    private List<BooleanBean> listIsPraise;
    private View kong;
    private TextView kongTv;
    /**
     * True only until the first onResume, which is skipped because onCreateView has already
     * started loading page 1.
     */
    private boolean isOrNot = true;
    private CountDownTimer mCountDownTimer;
    private InputMethodManager input;
    private EditText editText;
    private ImageView img_xuanfu;
    private ImageView tv_xuanfu;
    private BottomSheetDialog bottomSheetDialog;
    private BottomSheetBehavior mDialogBehavior;
    private CommentAdp adp;
    private ExpandableListView mLv;
    private Resources resources;
    private List<CommentBean> listCommentBean;
    /**
     * Id of the poem whose comments the sheet shows; sent as "id" by askNewData and askComment.
     */
    private String xingpid;
    private TextView pl_shuliang;
    private ArrayList<YiPingCommentBean.DataBean.PoetryCommentBean> listAreplyBean;
    private XingYpAdapter adpCommentAdp;
    /**
     * Send mode: false posts a top-level comment on xingpid, true posts a reply to the comment
     * pcid.
     */
    private boolean bool;
    /**
     * Id of the top-level comment a reply goes to; set by a group click and kept until the next
     * one.
     */
    private int pcid;
    /**
     * Set from the tapped item; the sheet header is filled from this only when the sheet is built,
     * before any tap, so it starts at 0.
     */
    private int commentCount;
    private int xbposition;
    private NewWorksBean bean1;
    /**
     * dialog covers a send request, dialog2 covers loading the comment list; each is dismissed in
     * both callbacks of its request.
     */
    private ProgressDialog dialog, dialog2;
    /**
     * Count of the current user's top-level comments, recomputed by askComment before every new
     * comment.
     */
    private int userCommentCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a recreated view hierarchy reuses it and keeps its list
        // state instead of inflating and loading again.
        if (view == null) {
            view = inflater.inflate(R.layout.category, null);
            initView(view);
            initListener();
            // Starts the list's refresh state, which loads the first page through the refresh
            // listener.
            listView.setRefreshing();
        } else {
            // A View can have only one parent; adding the cached view to a new container while it
            // is still attached to the old one would throw, so it is detached first.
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
        // The first resume follows onCreateView, whose refresh is already fetching page 1, so it
        // is skipped to avoid a duplicate request; later resumes reload from page 1.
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
                // onRefreshComplete must run even when no request is sent, otherwise the refresh
                // indicator stays visible.
                if (!HttpTools.isHasNet(getActivity())) {
                    ToastTools.showToast(getActivity(), "无网络连接,请检查网络!");
                    listView.onRefreshComplete();
                    return;
                }
                // Pull-down always restarts at page 1, which makes getDATA replace the data
                // instead of appending.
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
                // Pull-up sends the current tag unchanged, which is the page after the last one
                // loaded.
                askData(tag);
            }
        });
    }


    /**
     * The page number is sent as a string; accessToken is the stored token when logged in,
     * otherwise the fixed value set in initView.
     */
    private void askData(int i) {
        Map<String, Object> map = new HashMap<>();
        map.put("accessToken", accessToken);
        map.put("pageNum", "" + i);
        map.put("type", "3");
        getDATA(this, map, Constant.URL_NEW_YP);
    }

    private void getDATA(FragmentYpChifu fragmentYpChifu, Map<String, Object> map, String url_new_yp) {
        RetrofitHelper.getInstance().postReturnString(url_new_yp, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                // Only a "200" status changes the list; any other status, like a failure, just
                // ends the refresh.
                if (GsonUtil.getJsonFromKey(s, "status").equals("200")) {
                    // The empty view is attached on the first success, so before any data arrives
                    // the list shows no empty image.
                    listView.setEmptyView(kong);
                    FragmentYpBean bean = GsonUtil.getBeanFromJson(s, FragmentYpBean.class);
                    poetry = bean.getData().getPoetry();
                    //点赞
                    listIsPraise = JsonTools.getBooleanValue("listpraisr", s);
                    //收藏
                    listIsCollect = JsonTools.getBooleanValue("listw", s);

                    // tag 1 means a fresh load, so the data is replaced and tag moves to 2; higher
                    // values append the page and advance tag.
                    if (tag == 1) {
                        if (list.size() > 0)
                            list.clear();
                        adapter.setData(poetry, listIsPraise, listIsCollect);
                        tag++;
                    } else {
                        // The toast shows only when the response text is empty; otherwise the page
                        // is appended.
                        if (!TextUtils.isEmpty(s)) {
                            tag++;
                            adapter.addData(poetry, listIsPraise, listIsCollect);
                        } else
                            ToastTools.showToast(getActivity(), "作品已经加载完了");
                    }
                    adapter.notifyDataSetChanged();
                }
                listView.onRefreshComplete();
            }

            @Override
            public void OnFailure(String s) {
                listView.onRefreshComplete();
            }
        });
    }

    private void initView(View view) {
        // initAnimation reads the field view, which onCreateView assigns before calling here, so
        // this order must be kept.
        initAnimation();
        listView = (PullToRefreshListView) view.findViewById(R.id.listViewCategory);
        // BOTH enables the pull-down and pull-up callbacks set in initListener.
        listView.setMode(PullToRefreshBase.Mode.BOTH); // 无论上拉下拉都可见模式
        // Blank labels leave only the loading indicator in both header and footer.
        listView.getLoadingLayoutProxy(true, true).setPullLabel("");
        listView.getLoadingLayoutProxy(true, true).setRefreshingLabel("");
        listView.getLoadingLayoutProxy(true, true).setReleaseLabel("");
        // 添加空试图 显示文字
        kong = LayoutInflater.from(getActivity()).inflate(R.layout.kong_view, null);
        kongTv = (TextView) kong.findViewById(R.id.kong_tv);
        kongTv.setBackgroundResource(R.drawable.bg_nodata);

        data = SharedPrefrenceTools.getMjData(getActivity());
        login = SharedPrefrenceTools.getBolLogin(getActivity());
        // A logged-in user's id and token come from stored login data; otherwise a fixed token and
        // user id are used. userId is later compared with comment uids in askComment.
        if (login) {
            userId = JsonTools.otherUserInfor(getActivity(), SharedPrefrenceTools.getLoginData(getActivity())).getUserId();
            accessToken = SharedPrefrenceTools.getToken(getActivity());
        } else {
            accessToken = "101010101010";
            userId = 27129;
        }
        list = new ArrayList<>();
        //点赞
        listIsPraise = new ArrayList<>();
        //收藏
        listIsCollect = new ArrayList<>();
        // The adapter gets the same list objects that getDATA later replaces or extends through
        // setData and addData.
        adapter = new WorksAdpYp(list, getActivity(), listView, 2, listIsPraise, listIsCollect);
        listView.setAdapter(adapter);
        resources = getResources();
        //显示对话框
        showSheetDialog(xbposition);
        // adapter点击事件
        adapter.setOnItemClickListener(new WorksAdpYp.OnItemClickListener2() {
            @Override
            public void onClick(int position, String PoetryId, int commentCount) {
                xingpid = PoetryId;
                xbposition = position;
                FragmentYpChifu.this.commentCount = commentCount;

                // Opening the sheet always resets to top-level comment mode with the default hint,
                // whatever reply target was chosen before.
                if (bottomSheetDialog != null) {
                    bool = false;
                    editText.setHint("在此处添加评论...");
                    bottomSheetDialog.show();
                    // This loading dialog is dismissed by getDATAList whether the request succeeds
                    // or fails.
                    dialog2 = new ProgressDialog(getContext());
                    dialog2.setMessage(resources.getString(R.string.dialog_loading));
                    dialog2.show();
                    // The argument is not used by askNewData; the request uses the xingpid stored
                    // just above.
                    askNewData(1);
                }
            }
        });
    }


    //+++++++++++++++++++++++++++++++++++++++++==对话框

    private void showSheetDialog(int position) {
        // Builds the whole comment sheet once: input box, send button, avatar, counter, comment
        // list and close handling.
        View view = View.inflate(getContext(), R.layout.dialog_bottomsheet, null);
        final Button imgButSelect = (Button) view.findViewById(R.id.imgButSelect);
        editText = (EditText) view.findViewById(R.id.editText);
        // CountDownTimer calls onTick right after start and then each second, so the send button
        // is unclickable from the moment a send starts until about 5 seconds later.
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
        RoundImageView roundIV = (RoundImageView) view.findViewById(R.id.fabu_ping_img);
        // Login data is read even when the user is not logged in, because the sheet is built
        // unconditionally from initView.
        String head = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext())).getHead();
        String thirdHead = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext())).getThirdHead();
        // 加载头像
        if (TextUtils.isEmpty(head) || head.equals("/")) {
            LoadImage.LoadPic(thirdHead, roundIV, false);
        } else {
            LoadImage.LoadPic(Constant.URL_BASE + head, roundIV, false);
        }
        pl_shuliang = (TextView) view.findViewById(R.id.pl_shuliang);
        // Runs before any item is tapped, so the header reads 0 until getDATAList sets the loaded
        // count.
        pl_shuliang.setText("共" + commentCount + "条评论");
//        隐藏键盘
        input = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
//      添加评论列表view
        mLv = (ExpandableListView) view.findViewById(R.id.commentListView);
        // 点击评论键
        imgButSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initDataPL();
            }
        });
        final ImageView conCel = (ImageView) view.findViewById(R.id.dialog_bottomsheet_iv_close);
        // Closing the sheet collapses it for the next show, empties the comment list, resets the
        // counter and hint, and clears the "comment" preferences file. bool is not reset here; the
        // item click resets it on the next open.
        conCel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        // The adapter keeps this list object, so getDATAList clears and refills it in place rather
        // than assigning a new list.
        listAreplyBean = new ArrayList<>();
        adpCommentAdp = new XingYpAdapter(getContext(), listAreplyBean);
        mLv.setAdapter(adpCommentAdp);
        // A group tap picks that top-level comment as the reply target. poetryComment is indexed
        // by group position because listAreplyBean is a full copy of it in the same order.
        mLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // 一级评论ID
                SharedPrefrenceTools.saveComment(getContext(), poetryComment.get(groupPosition).getUser().get(0).getName(), poetryComment.get(groupPosition).getPcid());
                editText.setHint("回复：" + SharedPrefrenceTools.getCommentName(getContext()));
                pcid = poetryComment.get(groupPosition).getPcid();
                bool = true;
                // Returning true consumes the tap, so the group does not collapse when chosen as a
                // reply target.
                return true;
            }

        });
        // ExpandableListView 子项的点击事件
        mLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                SharedPrefrenceTools.saveComment(getContext(), listAreplyBean.get(groupPosition).getReply().get(childPosition).getUser().get(0).getName(), listAreplyBean.get(groupPosition).getPid());
                editText.setHint("在此处添加评论...");
                bool = false;
                return false;
            }
        });
        bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.dialog);
        bottomSheetDialog.setContentView(view);
        // BottomSheetDialog wraps the content in a container, and the behavior is attached to that
        // container, so it is read from the parent after setContentView.
        mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        // Peek height equal to the screen height makes the sheet open at its full height rather
        // than partly.
        mDialogBehavior.setPeekHeight(getWindowHeight());
//      关闭对话框
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Dragging the sheet away does the same cleanup as the close button, so both exits
                // leave the sheet in the same state.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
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
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
    }

    //+++++++++++++++++++++++++++++++++++++++++==评论
    private void initDataPL() {
        // content is untrimmed, so the pattern checks below see leading and trailing spaces while
        // the empty check uses the trimmed text.
        String content = editText.getText().toString();
        // 获取信息保存星级
        String loginData = SharedPrefrenceTools.getLoginData(getContext());
        int starlevel = JsonTools.user(getContext(), loginData).getStarlevel();
        // Users with star level 0 must have a bound phone, from login data or the stored "phone"
        // value, before any checks run; other users skip that requirement.
        if (starlevel == 0) {// 如果星级为0
            // 判断是否绑定手机号
            String registerPhoneNumber = JsonTools.user(getContext(), loginData).getRegisterPhoneNumber();
            String phone = SharedPrefrenceTools.getStringSP(getContext(), "phone");
            if (TextUtils.isEmpty(registerPhoneNumber) && TextUtils.isEmpty(phone)) {
                ShowDialogTools.showBindPhone(getContext(), resources.getString(R.string.app_bindphone_writecomment));
                return;
            } else {
                //判断是否输入评论为空
                if (editText.getText().toString().trim().length() <= 0) {
                    ToastTools.showToast(getContext(), resources.getString(R.string.plinputpingcontent));
                    return;
                }

                /** 过滤评论内容*/
                if (content.matches("[0-9]+")) {
                    ToastTools.showToast(getContext(), "不能输入数字");
                    return;
                }
                // Rejects a whole text of one letter followed by 5 to 19 letters, digits, '-' or
                // '_', e.g. "abc123" (6 characters).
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
                // Exact matches only; this list is checked only for star level 0 users, and many
                // of its entries are also caught by the contains checks that follow.
                if (content.equals("qq") || content.equals("微信") || content.equals("Q") || content.equals("QQ") || content.equals("V")
                        || content.equals("q") || content.equals("v") || content.equals("邮箱") || content.equals("球球") || content.equals("Vv")
                        || content.equals("vV") || content.equals("qQ") || content.equals("VX")
                        || content.equals("Vx") || content.equals("vX") || content.equals("vx")) {
                    ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
                    return;

                }

                // Any 'v', 'V', 'q' or 'Q' anywhere rejects the text, e.g. "very good" is refused.
                if (content.contains("微信") || content.contains("v") || content.contains("V") || content.contains("weixin") || content.contains("加v")
                        || content.contains("Q") || content.contains("q")
                ) {

                    ToastTools.showToast(getContext(), "不能包括敏感词汇");
                    return;
                }
                // Any digit anywhere rejects the text, e.g. "第1首" is refused with the same toast
                // as the contact checks.
                if (content.contains("1") || content.contains("2") || content.contains("3") || content.contains("4") || content.contains("5")
                        || content.contains("6") || content.contains("7") || content.contains("8") || content.contains("9") || content.contains("0")
                ) {

                    ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
                    return;
                }

                if (!HttpTools.isHasNet(getContext())) {
                    ToastTools.showToast(getContext(), resources.getString(R.string.app_request_nonet));
                    return;
                }
                // The timer locks the send button and the progress dialog is shown before
                // dispatch; askComment or the check callbacks dismiss it when no request follows.
                mCountDownTimer.start();
                dialog = new ProgressDialog(getContext());
                dialog.setMessage(resources.getString(R.string.fasonging));
                dialog.show();
                if (!bool)
                    askComment();
                else
                    askCommentnew();
            }
        } else {
            //判断是否输入评论为空
            if (editText.getText().toString().trim().length() <= 0) {
                ToastTools.showToast(getContext(), resources.getString(R.string.plinputpingcontent));
                return;
            }
            /** 过滤评论内容*/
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

            if (content.contains("微信") || content.contains("v") || content.contains("V") || content.contains("weixin") || content.contains("加v")
                    || content.contains("Q") || content.contains("q")
                    ) {

                ToastTools.showToast(getContext(), "不能包括敏感词汇");
                return;
            }
            if (content.contains("1") || content.contains("2") || content.contains("3") || content.contains("4") || content.contains("5")
                    || content.contains("6") || content.contains("7") || content.contains("8") || content.contains("9") || content.contains("0")
                    ) {

                ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
                return;
            }


            if (!HttpTools.isHasNet(getContext())) {
                ToastTools.showToast(getContext(), resources.getString(R.string.app_request_nonet));
                return;
            }
            // Same lock, dialog and dispatch as the other branch.
            mCountDownTimer.start();
            dialog = new ProgressDialog(getContext());
            dialog.setMessage(resources.getString(R.string.fasonging));
            dialog.show();
            if (!bool)
                askComment();
            else
                askCommentnew();
        }
    }

    //回复
    private void askCommentnew() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
        String language = SharedPrefrenceTools.getStringSP(getContext(), "language");
        // A stored language of "fz" sends yuyan 2; any other value sends 1.
        if (language.equals("fz")) {
            map.put("yuyan", "2");
        } else {
            map.put("yuyan", "1");
        }
        map.put("content", editText.getText().toString());
        // A reply is sent against pcid, the chosen top-level comment, not the poem id.
        map.put("id", "" + pcid);
        // The post is sent only from the callback checkText runs when the text passes. The other
        // callback closes the sending dialog.
        UtilsKt.checkText(getContext(), editText.getText().toString().trim(), () -> {
            getDATAHF(getContext(), map, Constant.YIPING_HF);
            return null;
        }, s -> {
            if (dialog != null)
                dialog.dismiss();
            return null;
        });

    }

    private void getDATAHF(Context context, HashMap<String, Object> map, String url) {
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                if (dialog != null)
                    dialog.dismiss();
                // On success the poem list backing the main adapter is emptied and the sheet's
                // comments for xingpid are reloaded so the new reply appears.
                if (GsonUtil.getJsonFromKey(s, "status").equals("200")) {
                    ToastTools.showToast(getContext(), "评论成功");
                    if (list.size() > 0)
                        list.clear();
                    askNewData(1);
                }

            }

            @Override
            public void OnFailure(String s) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });
    }

    //评论
    private void askComment() {
        // Counts only top-level entries in the loaded list whose uid equals userId; replies nested
        // under them are not counted.
        userCommentCount = 0;
        // 统计当前用户已发表的评论数
        for (int i = 0; i < listAreplyBean.size(); i++) {
            if (listAreplyBean.get(i).getUid() == userId) {
                userCommentCount++;
            }
        }
        // At 10 or more own comments posting is refused, e.g. with 9 the comment is sent and the
        // next attempt is blocked.
        if (userCommentCount > 9) {
            ToastTools.showToast(getContext(), "最多只能评论10条");
            if (dialog != null)
                dialog.dismiss();
            return;
        } else {
            HashMap<String, Object> map = new HashMap<>();
            map.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
            String language = SharedPrefrenceTools.getStringSP(getContext(), "language");
            if (language.equals("fz")) {
                map.put("yuyan", "2");
            } else {
                map.put("yuyan", "1");
            }
            map.put("content", editText.getText().toString());
            // A top-level comment targets the poem id stored by the last item click.
            map.put("id", "" + xingpid);
            // Here the untrimmed text is checked; the request is sent only from the first
            // callback, and the second closes the sending dialog.
            UtilsKt.checkText(getContext(), editText.getText().toString(), () -> {
                getDATAPL(getContext(), map, Constant.YIPING_PL);
                return null;
            }, s -> {
                if (dialog != null)
                    dialog.dismiss();
                return null;
            });
        }

    }

    private void getDATAPL(Context context, HashMap<String, Object> map, String url) {
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                if (dialog != null)
                    dialog.dismiss();
                // Same success handling as getDATAHF: empty the poem list and reload this poem's
                // comments.
                if (GsonUtil.getJsonFromKey(s, "status").equals("200")) {
                    ToastTools.showToast(getContext(), "评论成功");
                    if (list.size() > 0)
                        list.clear();
                    // 刷新数据
                    askNewData(1);
                }

            }

            @Override
            public void OnFailure(String s) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });
    }

    /**
     * 获取手机屏幕的高度
     *
     * @return
     */
    private int getWindowHeight() {
        // Uses the display metrics' pixel height, which becomes the sheet's peek height.
        Resources res = getContext().getResources();
        DisplayMetrics d = res.getDisplayMetrics();
        return d.heightPixels;
    }

    /**
     * Public so it can be called from outside; the parameter is ignored and the request always
     * uses the current xingpid.
     */
    public void askNewData(int i) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
        map.put("id", "" + xingpid);
        getDATAList(this, map, Constant.YIPING_PL_LIST);
    }

    private void getDATAList(FragmentYpChifu fragmentYpChifu, HashMap<String, Object> map, String url) {
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {

                // The loading dialog from the item click is dismissed on any response, even a
                // non-200 one.
                if (dialog2 != null)
                    dialog2.dismiss();
                // 请求成功
                if (GsonUtil.getJsonFromKey(s, "status").equals("200")) {
                    // The shared list is cleared and refilled in place so the adapter, which holds
                    // this same object, sees the new rows.
                    if (listAreplyBean.size() > 0)
                        listAreplyBean.clear();
                    YiPingCommentBean bean1 = GsonUtil.getBeanFromJson(s, YiPingCommentBean.class);
                    poetryComment = bean1.getData().getPoetryComment();
                    // The header counts top-level comments only, e.g. 3 comments with 2 replies
                    // each shows 3.
                    pl_shuliang.setText("共" + poetryComment.size() + "条评论");
                    listAreplyBean.addAll(poetryComment);
                    adpCommentAdp.notifyDataSetChanged();
                    // 展开所有
                    if (listAreplyBean.size() > 0) {
                        // Every group is expanded so each comment's replies are visible without a
                        // tap.
                        for (int i = 0; i < listAreplyBean.size(); i++) {
                            mLv.expandGroup(i);
                        }
                    }
                }
            }

            @Override
            public void OnFailure(String s) {
                if (dialog2 != null)
                    dialog2.dismiss();
            }
        });
    }

    @Override
    public void handleMsg(Message msg) {
    }


    //    标题动画
    public void initAnimation() {
        tv_xuanfu = (ImageView) view.findViewById(R.id.tv_xuanfu_z);
        // Fades from full to half opacity over 7 seconds and then hides the view; without the
        // listener the image would return to full opacity when the animation ends.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.5f);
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
        // The fade runs only once from initView, so the image is hidden on pause and stop to keep
        // it from showing again when the fragment returns.
        if (tv_xuanfu != null)
            tv_xuanfu.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (tv_xuanfu != null)
            tv_xuanfu.setVisibility(View.GONE);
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

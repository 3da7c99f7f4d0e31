/*
 * Shows the signed-in user's collected works in a pull-to-refresh list that pages forward, lets
 * the user cancel a collection entry, and opens a bottom sheet with the comment thread for a
 * chosen work, where the user can post a comment or a reply. onCreate builds the views, registers
 * the refresh listener and starts a refresh; initData and getDATA then fetch a page and advance
 * the page counter tag. Tapping a work's comment control stores its id in xingpid, shows the sheet
 * and calls askNewData, which fills listAreplyBean. Sending goes through initDataPL's checks and
 * then askComment or askCommentnew, chosen by the bool flag. After a post succeeds, the thread is
 * fetched again.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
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
import com.cydevia.app.pho.ui.adapter.WorksAdpYpShouCang;
import com.cydevia.app.pho.ui.adapter.XingYpAdapter;
import com.cydevia.app.pho.ui.beans.CommentBean;
import com.cydevia.app.pho.ui.beans.NewWorksBean;
import com.cydevia.app.pho.ui.beans.ShouCangYiping;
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

import org.zackratos.ultimatebar.UltimateBar;

/**
 * 珍藏作品
 */
public class YiPingShouChangActivity extends BaseAty implements View.OnClickListener, AreplyCommentAdp.onCommentRefresh {

    /**
     * List handed to the collection adapter when it is created; the comment post callbacks clear
     * it after a successful post.
     */
    private List<ShouCangYiping.DataBean.PoetryCollectBean> list=null;
    private WorksAdpYpShouCang adapter;

    private PullToRefreshListView rv_jiaju;
    /**
     * Items parsed from the most recent page response in getDATA.
     */
    private List<ShouCangYiping.DataBean.PoetryCollectBean> poetry;
    /**
     * Page number sent as pageNum. A value of 1 means the response replaces the adapter's data;
     * each successful page load increments it, and pull-down resets it to 1.
     */
    private int tag = 1;
    private Resources resources;

    /**
     * Id of the work whose comment thread is open. It is set by the adapter's comment click and
     * sent as "id" by both askNewData and askComment.
     */
    private String xingpid;
    private CommentAdp adp;
    private int commentCount;
    /**
     * Comment groups shown in the bottom sheet. getDATAList refills it, closing the sheet empties
     * it, and askComment counts the current user's entries in it.
     */
    private ArrayList<YiPingCommentBean.DataBean.PoetryCommentBean> listAreplyBean;
    private ExpandableListView mLv;
    private XingYpAdapter adpCommentAdp;
    /**
     * Id of the comment being replied to. It is set by a group click and sent by askCommentnew.
     */
    private int pcid;
    /**
     * Reply mode flag: true sends through askCommentnew (reply to pcid), false through askComment
     * (top-level comment on xingpid).
     */
    private boolean bool;
    /**
     * Last comment list parsed from the server. The group click indexes into it, which works
     * because listAreplyBean is filled from it in the same order.
     */
    private List<YiPingCommentBean.DataBean.PoetryCommentBean> poetryComment;
    /**
     * Started on each send; onTick makes the send button unclickable and onFinish, about five
     * seconds later, makes it clickable again.
     */
    private CountDownTimer mCountDownTimer;//倒计时
    /**
     * Index of the work whose comment control was last tapped; it is still 0 when showSheetDialog
     * is first called.
     */
    private int xbposition;
    /**
     * Progress dialog shown while a comment is being sent. initDataPL creates it and the request
     * callbacks dismiss it.
     */
    private ProgressDialog dialog;
    private List<CommentBean> listCommentBean;
    private NewWorksBean bean1;
    private BottomSheetBehavior mDialogBehavior;
    private BottomSheetDialog bottomSheetDialog;
    private InputMethodManager input;
    private int ownCommentCount = 0;
    private ProgressDialog dialog2;
    private EditText editText;
    private TextView pl_shuliang;

    /**
     * The order matters: initListener must register the refresh listener before setRefreshing
     * starts the first refresh. The library reports that refresh to the listener, so the first
     * page loads through the same path as a pull-down.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yiping_shou_chang);
        UltimateBar bar = new UltimateBar(this);
        bar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        initView();
        initListener();
        rv_jiaju.setRefreshing();
    }

    private String token;
    /**
     * Id of the signed-in user, read in initView and compared against comment uids in askComment.
     */
    private int  userId;
    
    /**
     * Builds the list, the title and the bottom sheet, and wires the adapter callbacks. The sheet
     * is built here, before any click, because the click handler uses editText and
     * bottomSheetDialog.
     */
    private void initView() {
        userId = JsonTools.user(YiPingShouChangActivity.this, SharedPrefrenceTools.getLoginData(YiPingShouChangActivity.this)).getUserId();
        rv_jiaju = (PullToRefreshListView) findViewById(R.id.rv_jiaju);
        // BOTH enables pull-down (reload page 1) and pull-up (load the page in tag).
        rv_jiaju.setMode(PullToRefreshBase.Mode.BOTH);
        // Empty labels hide the header and footer text during every refresh phase.
        rv_jiaju.getLoadingLayoutProxy(true, true).setPullLabel("");//刚下拉时，显示的提示
        rv_jiaju.getLoadingLayoutProxy(true, true).setRefreshingLabel("");//刷新时
        rv_jiaju.getLoadingLayoutProxy(true, true).setReleaseLabel("");//下来达到一定距离时，显示的提示

        TextView textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.setText("我收藏的逸品");

        ImageView mImgReturn = (ImageView) findViewById(R.id.imgReturn);
        mImgReturn.setOnClickListener(this);

        // The adapter starts empty; getDATA supplies the data once the first page arrives.
        list=new ArrayList<>();
        adapter=new WorksAdpYpShouCang(list, YiPingShouChangActivity.this);
        //设置adapter
        rv_jiaju.setAdapter(adapter);

        resources = getResources();

        showSheetDialog(xbposition);

        // A tap on a work's comment control records which work it is and resets the sheet to
        // top-level comment mode. It then shows the sheet and requests that work's comments.
        adapter.setOnItemClickListener(new WorksAdpYpShouCang.OnItemClickListener2() {


            @Override
            public void onClick(int position, String pid, int lpCommentCount) {
                xingpid = pid;
                xbposition = position;
                commentCount = lpCommentCount;
                bool = false;
                editText.setHint("在此处添加评论...");
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.show();
                    askNewData(1);
                }
            }

        });

        // Only onQuXiao does work here: it cancels the collection entry through initQX. The two
        // click callbacks are empty.
        adapter.setOnItemClick(new WorksAdpYpShouCang.MyItemClick() {
            @Override
            public void onItemClick(int position, List<ShouCangYiping.DataBean.PoetryCollectBean> poetry, TextView tv_parise, ImageView img_parise) {

            }

            @Override
            public void onQuXiao(int position, List<ShouCangYiping.DataBean.PoetryCollectBean> poetry, int id) {
                initQX(position, poetry, id);

            }

            @Override
            public void onItemClick2(int position, List<ShouCangYiping.DataBean.PoetryCollectBean> poetry, TextView tv_parise, ImageView img_parise) {

            }
        });

    }
    
    /**
     * Builds the bottom sheet's content once. This covers the send button with its cooldown, the
     * avatar, the count label, the expandable comment list and its click handlers, the close
     * button, and the sheet behaviour that resets everything when the sheet is hidden.
     */
    private void showSheetDialog(int xbposition) {
        View dialogView = View.inflate(YiPingShouChangActivity.this, R.layout.dialog_bottomsheet, null);
        Button imgButSelect = (Button) dialogView.findViewById(R.id.imgButSelect);
        editText = (EditText) dialogView.findViewById(R.id.editText);


        // 5000 ms total with a 1000 ms tick, so the send button stays unclickable from the start
        // until onFinish fires.
        mCountDownTimer = new CountDownTimer(5000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                imgButSelect.setClickable(false);
            }

            @Override
            public void onFinish() {
                imgButSelect.setClickable(true);
            }
        };
        RoundImageView ivIMG = (RoundImageView) dialogView.findViewById(R.id.fabu_ping_img);
        String head = JsonTools.otherUserInfor(this,
                SharedPrefrenceTools.getLoginData(this)).getHead();
        String thirdHead = JsonTools.otherUserInfor(this,
                SharedPrefrenceTools.getLoginData(this)).getThirdHead();
        // A stored head path is used with Constant.URL_BASE prefixed unless it is empty or exactly
        // "/". In those cases thirdHead is passed as a full URL instead.
        if (!TextUtils.isEmpty(head) && !head.equals("/")) {
            LoadImage.LoadPic(Constant.URL_BASE + head, ivIMG, false);
        } else {
            LoadImage.LoadPic(thirdHead, ivIMG, false);
        }

        pl_shuliang = (TextView) dialogView.findViewById(R.id.pl_shuliang);

        input = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        mLv = (ExpandableListView) dialogView.findViewById(R.id.commentListView);

        // The send button runs the whole validation-and-send path in initDataPL.
        imgButSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDataPL();
            }
        });

        // Closing dismisses the sheet and collapses it so the next show starts collapsed. It also
        // empties the thread so the previous work's comments are not shown, and resets the count
        // label.
        ImageView close = (ImageView) dialogView.findViewById(R.id.dialog_bottomsheet_iv_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                listAreplyBean.clear();
                adpCommentAdp.notifyDataSetChanged();
                pl_shuliang.setText("共0条评论");
            }
        });
        // The close and hide handlers read this field only when they run, so creating it after
        // registering them is fine; it must exist before the adapter below is built.
        listAreplyBean = new ArrayList<>();


        adpCommentAdp = new XingYpAdapter(getApplicationContext(), listAreplyBean);
        mLv.setAdapter(adpCommentAdp);


        // Tapping a comment group saves the author's name and comment id, shows "回复：" plus that
        // name as the hint, and switches to reply mode on pcid. Returning true consumes the click,
        // so the group does not collapse.
        mLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                SharedPrefrenceTools.saveComment(getApplicationContext(),
                        poetryComment.get(groupPosition).getUser().get(0).getName(),
                        poetryComment.get(groupPosition).getPcid());
                editText.setHint("回复：" + SharedPrefrenceTools.getCommentName(getApplicationContext()));
                pcid = poetryComment.get(groupPosition).getPcid();
                bool = true;
                return true;
            }
        });

        // Tapping a reply saves that reply author's name with the group's pid but switches back to
        // top-level mode. Returning false lets the list handle the click as usual.
        mLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                SharedPrefrenceTools.saveComment(getApplicationContext(),
                        listAreplyBean.get(groupPosition).getReply().get(childPosition).getUser().get(0).getName(),
                        listAreplyBean.get(groupPosition).getPid());

                editText.setHint("在此处添加评论...");
                bool = false;


                return false;
            }
        });
        bottomSheetDialog = new BottomSheetDialog(YiPingShouChangActivity.this, R.style.dialog);
        bottomSheetDialog.setContentView(dialogView);

        // The view's parent exists only after setContentView, so this must come after it. A peek
        // height equal to the full screen height makes the sheet open at full height.
        mDialogBehavior = BottomSheetBehavior.from((View) dialogView.getParent());
        mDialogBehavior.setPeekHeight(getWindowHeight());
        // Dragging the sheet fully down resets it the same way as the close button.
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // 隐藏时关闭弹窗并重置
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetDialog.dismiss();
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    listAreplyBean.clear();
                    adpCommentAdp.notifyDataSetChanged();
                    pl_shuliang.setText("共0条评论");
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
    }

    /**
     * Validates the typed text and, if it passes, sends it. Users with starlevel 0 must first have
     * a registered phone number or a stored "phone" value; otherwise a bind-phone dialog appears
     * and nothing is sent. The checks run in order and the first match shows a toast and stops.
     * Example: "12345" matches the all-digits rule; "abc123" matches the
     * letter-then-5-to-19-characters rule; "very good" is rejected by the contains check because
     * it has a "v". The final check rejects any text containing a digit at all.
     */
    private void initDataPL() {
        String c14 = editText.getText().toString();
        if (JsonTools.user(YiPingShouChangActivity.this,
                SharedPrefrenceTools.getLoginData(YiPingShouChangActivity.this)).getStarlevel() == 0) {
            String registerPhoneNumber = JsonTools.user(YiPingShouChangActivity.this,
                    SharedPrefrenceTools.getLoginData(YiPingShouChangActivity.this)).getRegisterPhoneNumber();

            String stringSP = SharedPrefrenceTools.getStringSP(YiPingShouChangActivity.this, "phone");

            if (TextUtils.isEmpty(registerPhoneNumber) && TextUtils.isEmpty(stringSP)) {
                ShowDialogTools.showBindPhone(YiPingShouChangActivity.this, resources.getString(R.string.app_bindphone_writecomment));
            } else {

                if (editText.getText().toString().trim().length() <= 0) {
                    ToastTools.showToast(YiPingShouChangActivity.this, resources.getString(R.string.plinputpingcontent));
                    return;
                } else if (c14.matches("[0-9]+")) {
                    ToastTools.showToast(YiPingShouChangActivity.this, "不能输入数字");
                    return;
                } else if (c14.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")) {
                    ToastTools.showToast(YiPingShouChangActivity.this, "不能输入微信号");
                    return;
                } else if (c14.matches("[1-9][0-9]{4,14}")) {
                    ToastTools.showToast(YiPingShouChangActivity.this, "不能输入QQ号码");
                    return;
                } else if (c14.matches("/\\d{11}/g")) {
                    ToastTools.showToast(YiPingShouChangActivity.this, "不能输入手机号码");
                    return;
                } else if (c14.equals("qq") || c14.equals("微信") || c14.equals("Q") || c14.equals("QQ") || c14.equals("V") || c14.equals("q") || c14.equals("v") || c14.equals("邮箱") || c14.equals("球球") || c14.equals("Vv") || c14.equals("vV") || c14.equals("qQ") || c14.equals("VX") || c14.equals("Vx") || c14.equals("vX") || c14.equals("vx")) {
                    ToastTools.showToast(YiPingShouChangActivity.this, "不能输入微信QQ邮箱");
                    return;
                } else if (c14.contains("微信") || c14.contains("v") || c14.contains("V") || c14.contains("weixin") || c14.contains("加v") || c14.contains("Q") || c14.contains("q")) {
                    ToastTools.showToast(YiPingShouChangActivity.this, "不能包括敏感词汇");
                    return;
                } else if (c14.contains("1") || c14.contains("2") || c14.contains("3") || c14.contains("4") || c14.contains("5") || c14.contains("6") || c14.contains("7") || c14.contains("8") || c14.contains("9") || c14.contains("0")){
                    ToastTools.showToast(YiPingShouChangActivity.this, "不能输入微信QQ邮箱");
                    return;
                }
                // The network check comes before the cooldown starts, so an offline attempt does
                // not lock the send button.
                if (!HttpTools.isHasNet(YiPingShouChangActivity.this)) {
                    ToastTools.showToast(YiPingShouChangActivity.this, resources.getString(R.string.app_request_nonet));
                    return;
                }
                // The cooldown begins before the request is made, so repeated taps within five
                // seconds do nothing.
                mCountDownTimer.start();


                dialog = new ProgressDialog(YiPingShouChangActivity.this);
                dialog.setMessage(resources.getString(R.string.fasonging));
                dialog.show();
                //评论接口
                if (!bool) {
                    askComment();
                } else {
                    askCommentnew();
                }
            }

        } else {
            // Same sequence of checks and send steps as above, without the phone requirement or
            // the exact-word list. The account-id rule is tested before the all-digits rule here,
            // but the two cannot both match because the account-id rule needs a leading letter.
            if (editText.getText().toString().trim().length() <= 0) {
                ToastTools.showToast(YiPingShouChangActivity.this, resources.getString(R.string.plinputpingcontent));
                return;
            } else if (c14.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")) {
                ToastTools.showToast(YiPingShouChangActivity.this, "不能输入微信号");
                return;
            } else if (c14.matches("[0-9]+")) {
                ToastTools.showToast(YiPingShouChangActivity.this, "不能输入数字");
                return;
            } else if (c14.matches("[1-9][0-9]{4,14}")) {
                ToastTools.showToast(YiPingShouChangActivity.this, "不能输入QQ号码");
                return;
            } else if (c14.matches("/\\d{11}/g")) {
                ToastTools.showToast(YiPingShouChangActivity.this, "不能输入手机号码");
                return;
            } else if (c14.contains("微信") || c14.contains("v") || c14.contains("V") || c14.contains("weixin") || c14.contains("加v") || c14.contains("Q") || c14.contains("q")) {
                ToastTools.showToast(YiPingShouChangActivity.this, "不能包括敏感词汇");
                return;
            } else if (c14.contains("1") || c14.contains("2") || c14.contains("3") || c14.contains("4") || c14.contains("5") || c14.contains("6") || c14.contains("7") || c14.contains("8") || c14.contains("9") || c14.contains("0")){
                ToastTools.showToast(YiPingShouChangActivity.this, "不能输入微信QQ邮箱");
                return;
            }

            if (!HttpTools.isHasNet(YiPingShouChangActivity.this)) {
                ToastTools.showToast(YiPingShouChangActivity.this, resources.getString(R.string.app_request_nonet));
                return;
            }
            mCountDownTimer.start();

            dialog = new ProgressDialog(YiPingShouChangActivity.this);
            dialog.setMessage(resources.getString(R.string.fasonging));
            dialog.show();
            //评论接口
            if (!bool) {
                askComment();
            } else {
                askCommentnew();
            }
        }

    }

    /**
     * Builds a reply request for pcid. yuyan is "2" when the stored "language" value is "fz" and
     * "1" otherwise. The content is sent as typed, while checkText receives the trimmed text.
     */
    private void askCommentnew() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("accessToken", SharedPrefrenceTools.getToken(this));
        if (SharedPrefrenceTools.getStringSP(this, "language").equals("fz")) {
            params.put("yuyan", "2");
        } else {
            params.put("yuyan", "1");
        }
        params.put("content", editText.getText().toString());
        params.put("id", pcid + "");


        // The request is posted only from the success callback of checkText. The error callback
        // closes the progress dialog.
        UtilsKt.checkText(YiPingShouChangActivity.this,editText.getText().toString().trim(),() -> {
            getDATAHF(YiPingShouChangActivity.this,
                    params, Constant.YIPING_HF);
            return null;
        }, (error) -> {
            dialog.dismiss();
            return null;
        });
    }
    /**
     * Posts the request and always dismisses the progress dialog. A status of "200" shows a
     * success toast, clears the collection list and reloads the comment thread for xingpid. Other
     * statuses only dismiss the dialog.
     */
    private void getDATAHF(Context context, HashMap<String, Object> map, String url) {
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String data) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                String status = GsonUtil.getJsonFromKey(data, "status");

                if (status.equals("200")) {
                    ToastTools.showToast(getApplication(), "评论成功");
                    if (list.size() > 0) {
                        list.clear();
                    }
                    askNewData(1);
                }

            }

            @Override
            public void OnFailure(String e) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastTools.showToast(getApplication(), "网络出错");
            }
        });
    }

    /**
     * Posts a top-level comment on xingpid, limited to ten per user among the groups currently
     * loaded. Example: if 10 groups have the user's uid, ownCommentCount is 10 (more than 9), so a
     * toast appears and nothing is sent. With 9, the post goes ahead and would make 10. Replies
     * nested inside groups are not counted.
     */
    private void askComment() {
        //遍历评论集合，根据uid判断是否是同一人
        ownCommentCount = 0;
        for (int i = 0; i < listAreplyBean.size(); i++) {
            //取出评论用户的uid
            int uid = listAreplyBean.get(i).getUid();
            if (uid == userId) {
                ownCommentCount++;
            }
        }
        if (ownCommentCount > 9) {
            ToastTools.showToast(YiPingShouChangActivity.this, "最多只能评论10条");
            if (dialog != null) {
                dialog.dismiss();
            }
            return ;
        }
        // Same parameters as askCommentnew, except that id is the work id. Here checkText receives
        // the untrimmed text.
        HashMap<String, Object> params = new HashMap<>();
        params.put("accessToken", SharedPrefrenceTools.getToken(this));
        if (SharedPrefrenceTools.getStringSP(this, "language").equals("fz")) {
            params.put("yuyan", "2");
        } else {
            params.put("yuyan", "1");
        }
        params.put("content", editText.getText().toString());
        params.put("id", xingpid + "");
        UtilsKt.checkText(YiPingShouChangActivity.this,editText.getText().toString(),() -> {
            getDATAPL(YiPingShouChangActivity.this,
                    params, Constant.YIPING_PL);
            return null;
        }, (error) -> {
            dialog.dismiss();
            return null;
        });
    }
    /**
     * Handles a top-level comment post the same way getDATAHF handles a reply: dismiss the dialog,
     * and on status "200" show a toast, clear the list and reload the thread.
     */
    private void getDATAPL(Context context, HashMap<String, Object> map, String url) {
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String data) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                String status = GsonUtil.getJsonFromKey(data, "status");

                if (status.equals("200")) {
                    ToastTools.showToast(getApplication(), "评论成功");
                    if (list.size() > 0) {
                        list.clear();
                    }
                    askNewData(1);
                }

            }

            @Override
            public void OnFailure(String e) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastTools.showToast(getApplication(), "网络出错");
            }
        });
    }

    /**
     * Returns the display height in pixels; it is used as the sheet's peek height.
     */
    private int getWindowHeight() {
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        return dm.heightPixels;
    }
    /**
     * Adapter callback that switches to reply mode using the name last stored in
     * SharedPrefrenceTools. pcid keeps the value set by the last group click.
     */
    @Override
    public void onCommentRe() {
        editText.setHint("回复：" + SharedPrefrenceTools.getCommentName(this));

        bool = true;
    }

    /**
     * Adapter callback that switches back to top-level comment mode.
     */
    @Override
    public void onCommentRe2() {
        editText.setHint("在此处添加评论...");
        bool = false;
    }


    /**
     * Requests the comment thread for the work in xingpid; the top argument is not sent.
     */
    public void askNewData(int top) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("accessToken", SharedPrefrenceTools.getToken(this));
        params.put("id", xingpid + "");//逸品id
        getDATAList(YiPingShouChangActivity.this,
                params, Constant.YIPING_PL_LIST);
    }
    /**
     * On status "200", replaces listAreplyBean with the parsed comments and updates the "共N条评论"
     * label. It then expands every group so replies are visible; expansion runs after
     * notifyDataSetChanged so the list already has the new groups. Failures are ignored.
     */
    private void getDATAList(YiPingShouChangActivity activity, HashMap<String, Object> map, String url) {
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String data) {

                String status = GsonUtil.getJsonFromKey(data, "status");
                if (status.equals("200")) {
                    if (listAreplyBean.size() > 0) {
                        listAreplyBean.clear();
                    }
                    YiPingCommentBean xpBean = GsonUtil.getBeanFromJson(data, YiPingCommentBean.class);
                    poetryComment = xpBean.getData().getPoetryComment();
                    pl_shuliang.setText("共" + poetryComment.size() + "条评论");
                    listAreplyBean.addAll(poetryComment);
                    adpCommentAdp.notifyDataSetChanged();

                    for (int i = 0; i < listAreplyBean.size(); i++) {
                        mLv.expandGroup(i);
                    }

                }

            }

            @Override
            public void OnFailure(String e) {

            }
        });
    }
    /**
     * Message hook required by BaseAty; this screen handles no messages.
     */
    @Override
    public void handleMsg(Message msg) {
    }

    /**
     * Cancels the collection entry with the given id. A signed-in user's stored token is used;
     * otherwise the fixed token string is sent.
     */
    private void initQX(int position, List<ShouCangYiping.DataBean.PoetryCollectBean> poetry, int id) {
        if (SharedPrefrenceTools.getBolLogin(this)) {
            token = SharedPrefrenceTools.getToken(this);
        } else {
            token = "101010101010";
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("accessToken", token);
        params.put("id", id + "");
        getDATAQX(YiPingShouChangActivity.this, params, Constant.QX_SHOUCHANGLIST_YP, position, poetry);
    }

    /**
     * On status "200", removes the entry at position from the list the adapter handed over, shows
     * a toast and refreshes the adapter. On failure, only a network-error toast is shown.
     */
    private void getDATAQX(YiPingShouChangActivity aty, HashMap<String, Object> params, String uel, int position, List<ShouCangYiping.DataBean.PoetryCollectBean> poetry) {
        RetrofitHelper.getInstance().postReturnString(uel, params, new ICallBack<String>() {

            @Override
            public void OnFailure(String e) {
                ToastTools.showToast(YiPingShouChangActivity.this, "网络出错");
            }

            @Override
            public void OnSuccess(String data) {

                String status = GsonUtil.getJsonFromKey(data, "status");
                if (status.equals("200")) {
                    poetry.remove(position);
                    ToastTools.showToast(YiPingShouChangActivity.this, "取消成功");
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 请求网络获取数据方法
     */
    private void initData(int tag) {
        if (SharedPrefrenceTools.getBolLogin(this)) {
            token = SharedPrefrenceTools.getToken(this);
        } else {
            token = "101010101010";
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("accessToken", token);
        params.put("pageNum", tag + "");

        getDATA(YiPingShouChangActivity.this, params, Constant.SHOUCHANGLIST_YP);
    }
    
    /**
     * Pull-down resets tag to 1 so the first page replaces the list; pull-up requests the page tag
     * already points to.
     */
    private void initListener() {
        rv_jiaju.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With no network, no request is sent. The refresh indicator is completed right
                // away.
                if (!HttpTools.isHasNet(YiPingShouChangActivity.this.getApplication())) {
                    ToastTools.showToast(YiPingShouChangActivity.this.getApplication(), "无网络连接,请检查网络!");
                    // Posting defers onRefreshComplete until after this callback returns.
                    rv_jiaju.post(() -> rv_jiaju.onRefreshComplete());
                } else {
                    tag = 1;
                    initData(tag);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                if (!HttpTools.isHasNet(YiPingShouChangActivity.this.getApplication())) {
                    ToastTools.showToast(YiPingShouChangActivity.this.getApplication(), "无网络连接,请检查网络!");
                    rv_jiaju.post(() -> rv_jiaju.onRefreshComplete());
                } else {
                    initData(tag);
                }
            }
        });
    }

    /**
     * On status "200", a request for page 1 replaces the adapter's data and sets tag to 2; later
     * pages are appended and tag is incremented again. Example: the first load asks for page 1 and
     * tag becomes 2; a pull-up asks for page 2, appends it, and tag becomes 3. The refresh
     * indicator is completed whether or not the status is "200".
     */
    private void getDATA(YiPingShouChangActivity yiPingShouChangActivity, HashMap<String, Object> params, String url) {
        RetrofitHelper.getInstance().postReturnString(url, params, new ICallBack<String>() {

            @Override
            public void OnFailure(String e) {
                ToastTools.showToast(YiPingShouChangActivity.this, "网络出错");
                rv_jiaju.onRefreshComplete();
            }

            @Override
            public void OnSuccess(String data) {

                String status = GsonUtil.getJsonFromKey(data, "status");
                if (status.equals("200")) {
                    ShouCangYiping beanFromJson =
                            GsonUtil.getBeanFromJson(data, ShouCangYiping.class);

                    poetry = beanFromJson.getData().getPoetryCollect();
                    if (tag == 1) {
                        adapter.setData(poetry);
                        tag++;
                    } else {
                        if (!TextUtils.isEmpty(data)) {
                            tag++;
                            adapter.addData(poetry);
                        } else {
                            ToastTools.showToast(getApplication(), "作品已经加载完了");
                        }
                    }
                    
                    adapter.notifyDataSetChanged();
                }

                rv_jiaju.onRefreshComplete();
            }
        });
    }

    /**
     * Only the return arrow is handled; it closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgReturn:
                finish();
                break;
        }
    }
}

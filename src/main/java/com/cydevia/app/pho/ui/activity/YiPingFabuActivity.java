/*
 * Lists the yiping entries a user has published, in a pull-to-refresh list, and lets the viewer
 * delete an entry through a bottom popup or comment on it in a bottom sheet. onCreate runs
 * initView, which builds the list adapter, the popup view and the comment sheet, and then
 * initListener; setRefreshing then starts the first load. The field tag holds the next page to ask
 * for: getDATA replaces the adapter data when tag is 1, appends otherwise, and advances tag after
 * each status-200 reply. Comments flow from an item tap that sets xingpid, through askNewData into
 * listAreplyBean, and out through initDataPL to askComment or askCommentnew, depending on bool.
 * Deletion goes from onShanChu, which records the item, to the popup, then askNewData1 and
 * getDATA2, which removes the item locally.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.UtilsKt;
import com.cydevia.app.pho.ui.adapter.AreplyCommentAdp;
import com.cydevia.app.pho.ui.adapter.CommentAdp;
import com.cydevia.app.pho.ui.adapter.WorksAdpYpShanchu;
import com.cydevia.app.pho.ui.adapter.WorksAdpYpShouCang;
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

import org.zackratos.ultimatebar.UltimateBar;

/**
 * 发布的逸品列表Activity
 */
public class YiPingFabuActivity extends BaseAty implements View.OnClickListener, AreplyCommentAdp.onCommentRefresh {
    /**
     * Delete/cancel popup. showPopUpWindow creates it on first use and reuses it afterwards, so
     * later calls only swap in the content view and show it again.
     */
    private PopupWindow mpopupWindow;
    private PullToRefreshListView rv_jiaju;
    private ColorDrawable drawable;
    /**
     * Adapter of the works list. It is built once in initView with the cached praise and collect
     * flags; getDATA later swaps or appends page data through setData and addData.
     */
    private WorksAdpYpShanchu adapter;
    private LayoutInflater inflater;
    /**
     * Content of the delete popup, inflated once from the actionseek layout. It holds btnCamera,
     * relabelled as delete, and btnEquit, which cancels.
     */
    private View view;
    private TextView btnCamera;
    private TextView btnEquit;
    private Dialog dia;
    /**
     * Set by initData on each page request. The delete request in askNewData1 sends the last value
     * stored here.
     */
    private String token;
    /**
     * Page of entries parsed by the latest status-200 reply in getDATA, before it is passed to the
     * adapter.
     */
    private List<FragmentYpBean.DataBean.PoetryBean> poetry;
    private String data = null;
    /**
     * List handed to the adapter at construction. It starts empty in both branches of the cache
     * check, and the comment post callbacks clear it when it is not empty.
     */
    private List<FragmentYpBean.DataBean.PoetryBean> list = null;
    /**
     * Next page number for the works list. Pull-down resets it to 1, and getDATA increments it
     * after each status-200 reply. Example: page 1 loads and tag becomes 2; a pull-up then asks
     * for page 2 and leaves tag at 3.
     */
    private int tag = 1;//默认为第一页
    /**
     * Used only by handleMsg, which resets it to 1 before reloading.
     */
    private int pageNum = 1;//默认为第一页 请求时用到
    private Resources resources;
    /**
     * Id of the user whose entries are listed. initData sends it as "id". It comes from the "tag"
     * extra when that is non-zero, otherwise from the login data.
     */
    private int userId;
    private int otherId = 0;
    private View kong;
    private TextView kongTv;
    private ImageView kong_view;
    /**
     * Read from the "bj" extra; 1 switches the title to the other-user wording, and any other
     * value keeps the own-list title.
     */
    private int bj;                                                   //0自己 1别人
    /**
     * pid of the entry picked for deletion, stored as a string by onShanChu and sent as "id" by
     * askNewData1.
     */
    private String Id;
    private ImageView imgPerBj;                                       //作品的编辑按钮
    private ProgressDialog dialog;
    /**
     * Position of the entry picked in onShanChu. getDATA2 removes this index from listShanchu once
     * the server confirms the delete.
     */
    private int idss;
    /**
     * The adapter's list as passed to onShanChu. Removing from it and then notifying the adapter
     * is how a deleted entry leaves the screen.
     */
    private List<FragmentYpBean.DataBean.PoetryBean> listShanchu;
    private NewWorksBean bean1;
    private int mid;

    private ProgressDialog dialog2;
    /**
     * Count of the logged-in user's own top-level comments among those loaded in the sheet.
     * askComment rebuilds it before each plain comment.
     */
    private int userCommentCount = 0; //用户评论数量
    private List<CommentBean> listCommentBean;
    /**
     * pid of the annotation whose comment sheet is open. askNewData sends it to load comments, and
     * askComment sends it as the target of a plain comment.
     */
    private String xingpid;                // 解评的id
    private List<BooleanBean> listIsCollect;
    private List<BooleanBean> listIsPraise;
    private InputMethodManager input;
    private int commentCount;
    private TextView pl_shuliang;
    private EditText editText;
    private BottomSheetBehavior mDialogBehavior;
    private BottomSheetDialog bottomSheetDialog;
    private int xbposition;
    /**
     * Backing list of the sheet's XingYpAdapter. It is created once in showSheetDialog and only
     * cleared and refilled afterwards, so the adapter keeps seeing the same instance; assigning a
     * new list would leave the adapter on the old one.
     */
    private ArrayList<YiPingCommentBean.DataBean.PoetryCommentBean> listAreplyBean;
    private CommentAdp adp;
    private XingYpAdapter adpCommentAdp;
    /**
     * Locks the publish button for about five seconds after a send starts. The first tick fires at
     * start and makes the button unclickable, and onFinish makes it clickable again.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * pcid of the comment being replied to, set by group and child clicks in the sheet and sent by
     * askCommentnew.
     */
    private int pcid;                   //软评论id
    /**
     * Chooses the send path in initDataPL: false posts a plain comment on xingpid through
     * askComment, true posts a reply on pcid through askCommentnew.
     */
    private boolean bool;               //false 解评 true 软评论
    private ExpandableListView mLv;
    /**
     * Comments from the latest successful load. The group click reads from it by position, which
     * matches listAreplyBean because getDATAList fills that list from this one.
     */
    private List<YiPingCommentBean.DataBean.PoetryCommentBean> poetryComment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From M onwards the light-status-bar flag gives dark status icons; on older versions
        // UltimateBar tints the bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        } else {
            UltimateBar ultimateBar = new UltimateBar(this);
            ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.grayc3));
        }
        setContentView(R.layout.activity_yiping_shou_chang);
        // After the layout is set, the bar is tinted again on every version, over the earlier
        // setting.
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        // initView must run first: initListener attaches to rv_jiaju, which initView looks up.
        initView();
        initListener();

        // Putting the list into refreshing state calls the OnRefreshListener2 set in initListener,
        // so onPullDownToRefresh loads page 1 without a user gesture.
        rv_jiaju.setRefreshing();  //自动启动刷新获取服务器网络数据页面
    }

    private void initView() {

        Intent intent = getIntent();
        // Defaults to 0, the own-list case, when the extra is absent.
        bj = intent.getIntExtra("bj", 0);//标记 默认自己

        otherId = intent.getIntExtra("tag", 0);//谁的作品 默认自己
        // A non-zero "tag" extra names another user; 0 means the list is the viewer's own, read
        // from login data or, when logged out, a fixed id.
        if (otherId != 0) {
            userId = otherId;
        } else {

            if (SharedPrefrenceTools.getBolLogin(YiPingFabuActivity.this)) {
                userId = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(YiPingFabuActivity.this)).getUserId();
            } else {
                userId = 27129;
            }
        }


        resources = this.getResources();//获取资源文件
        //网络访问失败 显示View
        kong = LayoutInflater.from(this).inflate(R.layout.kong_view, null);
        kongTv = (TextView) kong.findViewById(R.id.kong_tv);
        rv_jiaju = (PullToRefreshListView) findViewById(R.id.rv_jiaju);
        kong_view = (ImageView) findViewById(R.id.kong_view);
        // BOTH enables the pull-down header (reload from page 1) and the pull-up footer (next
        // page).
        rv_jiaju.setMode(PullToRefreshBase.Mode.BOTH);

        // Empty labels on both header and footer, since (true, true) selects both, so only the
        // loading indicator shows.
        rv_jiaju.getLoadingLayoutProxy(true, true).setPullLabel("");// 刚下拉时，显示的提示
        rv_jiaju.getLoadingLayoutProxy(true, true).setRefreshingLabel("");// 刷新时
        rv_jiaju.getLoadingLayoutProxy(true, true).setReleaseLabel("");// 下来达到一定距离时，显示的提示
        imgPerBj = (ImageView) findViewById(R.id.img_bj);
        TextView title = (TextView) findViewById(R.id.textTitle);
        title.setText("我发布的逸品");// 设置标题
        if (bj == 1) {
            title.setText("Ta发布的逸品");
        } else {
            title.setText("我发布的逸品");
        }
        ((ImageView) findViewById(R.id.imgReturn)).setOnClickListener(this);

        data = SharedPrefrenceTools.getMjData(this);//获取缓存的数据
        list = new ArrayList<>();
        // With cached data present, only the praise and collect flags are taken from it, under the
        // keys "listpraisr" and "listw"; the entry list stays empty until the first page arrives.
        if (!TextUtils.isEmpty(data)) {
            listIsPraise = JsonTools.getBooleanValue("listpraisr", data);
            listIsCollect = JsonTools.getBooleanValue("listw", data);
        } else {
            list = new ArrayList<>();
            listIsPraise = new ArrayList<>();
            listIsCollect = new ArrayList<>();
        }
        // Loading dialog for the comment list. The sheet tap listener shows it, and the success
        // callback of getDATAList dismisses it.
        dialog2 = new ProgressDialog(YiPingFabuActivity.this);
        dialog2.setMessage(resources.getString(R.string.dialog_loading));
         //   设置adapter
        adapter = new WorksAdpYpShanchu(list, this, rv_jiaju, 2, listIsPraise, listIsCollect);
        rv_jiaju.setAdapter(adapter);//缓存的数据显示
        // ----------------------------------------------
        inflater = LayoutInflater.from(this);
        // Popup content is inflated once and reused. btnCamera is given the delete string, and
        // both buttons route to this activity's onClick.
        view = inflater.inflate(R.layout.actionseek, null);
        btnCamera = (TextView) view.findViewById(R.id.btnCamera);
        btnCamera.setOnClickListener(this);
        btnCamera.setText(resources.getString(R.string.chat_delete));//系统语言在设置
        btnEquit = (TextView) view.findViewById(R.id.btnEquit);
        btnEquit.setOnClickListener(this);

        adapter.setOnItemClick(new WorksAdpYpShanchu.MyItemClick() {

            @Override
            public void onShanChu(int position, List<FragmentYpBean.DataBean.PoetryBean> listWorks) {
                idss = position;
                listShanchu = listWorks;

                FragmentYpBean.DataBean.PoetryBean worlToy = listWorks.get(position);
                int perid = worlToy.getPoetid();
                // The first check compares the entry's poetid with the listed userId: a match
                // hides the edit icon and opens nothing; otherwise the icon shows, Id is set and
                // the popup opens.
                if (perid == userId) {

                    imgPerBj.setVisibility(View.GONE);

                } else {//别人
                    imgPerBj.setVisibility(View.VISIBLE);
                    Id = worlToy.getPid() + "";
                    // 显示删除弹框
                    showPopUpWindow();
                }

                // 判断如果是我自己存的数据就显示编辑按钮
                String loginData = SharedPrefrenceTools.getLoginData(YiPingFabuActivity.this);
                loginData.isEmpty();
                // 如果id==我 显示编辑
                mid = JsonTools.user(YiPingFabuActivity.this, SharedPrefrenceTools.getLoginData(YiPingFabuActivity.this)).getUserId();
                if (mid == worlToy.getPoetid()) {
                    Id = worlToy.getPid() + "";
                    imgPerBj.setVisibility(View.VISIBLE);
                    // 显示弹框
                    showPopUpWindow();
                }
            }

            @Override
            public void onItemClick(int position, List<FragmentYpBean.DataBean.PoetryBean> listWorks, TextView tvPraiseCount, ImageView ivPraise) {

            }

            @Override
            public void onItemClick2(int position, List<FragmentYpBean.DataBean.PoetryBean> listWorks, TextView tvPraiseCount, ImageView ivPraise) {

            }
        });


//======================================= 评论相关 =============================================================================================================
        resources = this.getResources();//获取资源文件
        // The comment sheet is built only once, here, while xbposition is still 0. Later taps
        // reuse the same dialog; each tap sets xingpid, xbposition, commentCount, the count text
        // and plain comment mode again.
        showSheetDialog(xbposition);//弹出评论对话框
        adapter.setOnItemClickListener(new WorksAdpYpShouCang.OnItemClickListener2() {
            @Override
            public void onClick(int position, String pid, int pcCount) {
                // xingpid is set before askNewData below, so the comment list loaded is the one
                // for the tapped annotation.
                xingpid = pid;
                xbposition = position;
                commentCount = pcCount; //该条解评的评论数量
                pl_shuliang.setText("共" + commentCount + "条评论");
                // Resets to plain comment mode so that a reply target picked in an earlier sheet
                // is not reused.
                bool = false;
                editText.setHint("在此处添加评论...");
                // 点击后弹出评论对话框
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.show();
                    dialog2.show();
                    askNewData(1);//请求评论列表
                }
            }
        });
//=========================================================================================================================


    }
    //======================================================================== 评论相关 =============================================================================================================

    /**
     * Sheet评论
     *
     * @param xbposition
     */
    private void showSheetDialog(int xbposition) {
        // Sheet content inflated once. The fields editText, pl_shuliang and mLv keep references to
        // its views for the whole life of the activity.
        View v = View.inflate(this, R.layout.dialog_bottomsheet, null);

        Button imgButSelect = v.findViewById(R.id.imgButSelect);//定义发布按钮
        editText = v.findViewById(R.id.editText);
        mCountDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onFinish() {
                imgButSelect.setClickable(true);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                imgButSelect.setClickable(false);

            }

        };
        //头像
        RoundImageView imgViewHead = (RoundImageView) v.findViewById(R.id.fabu_ping_img);
        // Login data is parsed for the avatar. A non-empty head other than "/" is a path joined to
        // Constant.URL_BASE; otherwise thirdHead is loaded as given.
        String head = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getHead();//获取用户头像
        String thirdHead = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getThirdHead();
        if (!TextUtils.isEmpty(head) && !head.equals("/")) {
            LoadImage.LoadPic(Constant.URL_BASE + head, imgViewHead, false);
        } else {
            LoadImage.LoadPic(thirdHead, imgViewHead, false);
        }
         //评论数量
        pl_shuliang = v.findViewById(R.id.pl_shuliang);
        // The count is shown as it stands when the sheet is built; opening the sheet for another
        // annotation sets this text again.
        pl_shuliang.setText("共" + commentCount + "条评论");
        input = (InputMethodManager) editText.getContext().getSystemService(INPUT_METHOD_SERVICE);
        mLv = v.findViewById(R.id.commentListView);
        // Publishing goes through initDataPL, which checks the text before any request.
        imgButSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDataPL();//网络请求
            }

        });


         //点击关闭按钮 收起
        ImageView ivClose = v.findViewById(R.id.dialog_bottomsheet_iv_close);
        // Closing also collapses the behaviour, so the next show starts collapsed, and empties the
        // list and count so stale comments do not flash on the next open.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED); //关闭弹窗
                listAreplyBean.clear();// 清空数据
                adpCommentAdp.notifyDataSetChanged();
                pl_shuliang.setText("共0条评论");

            }
        });

        listAreplyBean = new ArrayList<>();
        adpCommentAdp = new XingYpAdapter(getApplicationContext(), listAreplyBean);
        mLv.setAdapter(adpCommentAdp);

        // Tapping a comment starts a reply to it: the author name and uid are stored in shared
        // preferences, the hint is read back from there, and pcid and bool select the reply path.
        mLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                SharedPrefrenceTools.saveComment(getApplicationContext(), poetryComment.get(groupPosition).getUser().get(0).getName(), poetryComment.get(groupPosition).getUid());
                String commentName = SharedPrefrenceTools.getCommentName(getApplicationContext());
                editText.setHint("回复：" + commentName);//点击评论时，输入框显示"回复xxx:"
                pcid = poetryComment.get(groupPosition).getPcid();
                bool = true;
                // Returning true marks the click as handled, so the group does not collapse and
                // hide its replies.
                return true;
            }
        });

        mLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // A child tap also switches to reply mode, under the comment of the tapped group.
                // It returns false, so the list's default child handling still runs.
                SharedPrefrenceTools.saveComment(getApplicationContext(), listAreplyBean.get(groupPosition).getReply().get(childPosition).getUser().get(0).getName(), listAreplyBean.get(groupPosition).getPid());
                String commentName = SharedPrefrenceTools.getCommentName(getApplicationContext());
                editText.setHint("回复：" + commentName);
                pcid = listAreplyBean.get(groupPosition).getPcid();
                bool = true;
                return false;
            }
        });

        //sheetDiglog
        bottomSheetDialog = new BottomSheetDialog(this, R.style.dialog); //设置dialog样式
        bottomSheetDialog.setContentView(v);//设置布局的id
        // The behaviour is taken from the container that BottomSheetDialog wraps around v, so
        // setContentView must run before this line.
        mDialogBehavior = BottomSheetBehavior.from((View) v.getParent()); //动态设置其高度 传入外层的id
        // Peek height equals the full screen height in pixels, so the collapsed state already
        // shows the whole sheet.
        int mPeekHeight = getWindowHeight();//以屏幕高度为标准

        mDialogBehavior.setPeekHeight(mPeekHeight);
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {      //设置回调接口  slideOffset
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Swiping the sheet away does the same cleanup as the close button: dismiss,
                // collapse, clear the list and reset the count.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetDialog.dismiss();//STATE_HIDDEN ：关闭sheetDiglog
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    listAreplyBean.clear();// 清空数据
                    adpCommentAdp.notifyDataSetChanged();
                    pl_shuliang.setText("共0条评论");
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });

    }

    private void initDataPL() {
        String str = editText.getText().toString();

        String loginData = SharedPrefrenceTools.getLoginData(YiPingFabuActivity.this);
        // Users with starlevel 0 must have a phone number, either in the login data or under the
        // "phone" preference; without one, a bind-phone dialog shows and nothing is sent.
        if (JsonTools.user(YiPingFabuActivity.this, loginData).getStarlevel() == 0) {

            String phone = JsonTools.user(YiPingFabuActivity.this, loginData).getRegisterPhoneNumber();
            String pho = SharedPrefrenceTools.getStringSP(this, "phone");
            if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(pho)) {//没有手机号
                ShowDialogTools.showBindPhone(this, resources.getString(R.string.app_bindphone_writecomment));
            } else { //有手机号
                // A blank or whitespace-only text is refused before any pattern check.
                if (editText.getText().toString().trim().length() <= 0) {
                    ToastTools.showToast(this, resources.getString(R.string.plinputpingcontent));//提示请输入页面评论内容
                    return;
                }
                // Whole-string matches are checked first. Example: "12345" fails here; "lovely"
                // fails the next pattern, which takes a letter followed by 5 to 19 letters,
                // digits, '-' or '_'.
                if (str.matches("[0-9]+")) {
                    ToastTools.showToast(this, "不能输入数字");
                    return;
                }
                if (str.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")) {
                    ToastTools.showToast(this, "不能输入微信号");
                    return;
                }
                if (str.matches("[1-9][0-9]{4,14}")) {
                    ToastTools.showToast(this, "不能输入QQ号码");
                    return;
                }
                if (str.matches("/\\d{11}/g")) {
                    ToastTools.showToast(this, "不能输入手机号码");
                    return;
                }
                // Exact-word ban list, checked only in this branch; the starlevel branch below has
                // no such list.
                if (str.equals("qq") || str.equals("微信") || str.equals("Q") || str.equals("QQ") || str.equals("V") || str.equals("q") || str.equals("v") || str.equals("邮箱") || str.equals("球球") || str.equals("Vv") || str.equals("vV") || str.equals("qQ") || str.equals("VX") || str.equals("Vx") || str.equals("vX") || str.equals("vx")) {
                    ToastTools.showToast(this, "不能输入微信QQ邮箱");
                    return;
                }
                // Substring checks are case-sensitive but cover both cases of v and q, so any text
                // with those letters is refused, e.g. "very good".
                if (str.contains("微信") || str.contains("v") || str.contains("V") || str.contains("weixin") || str.contains("加v") || str.contains("Q") || str.contains("q")) {
                    ToastTools.showToast(this, "不能包括敏感词汇");
                    return;
                }
                // Any digit anywhere refuses the text, e.g. "第1个".
                if (str.contains("1") || str.contains("2") || str.contains("3") || str.contains("4") || str.contains("5") || str.contains("6") || str.contains("7") || str.contains("8") || str.contains("9") || str.contains("0")) {
                    ToastTools.showToast(this, "不能输入微信QQ邮箱");
                    return;
                }
                // The network check runs only after all text checks, so the text messages take
                // priority over the no-network message.
                if (!HttpTools.isHasNet(this)) {  //判断是否有网络
                    ToastTools.showToast(this, resources.getString(R.string.app_request_nonet));
                    return;
                }
                // The timer starts before the request, so the publish button is locked even if the
                // send later fails or checkText refuses the text.
                mCountDownTimer.start();
                // A new dialog is stored in the shared field each time. The callbacks and the
                // checkText refusal dismiss whatever the field holds.
                dialog = new ProgressDialog(this);// 页面转圈圈加载
                dialog.setMessage(resources.getString(R.string.fasonging));
                dialog.show();


                if (!bool) {
                    askComment();
                } else {
                    askCommentnew();    //软评论接口
                }
            }
        } else {

            // Users with a non-zero starlevel skip the phone requirement; the same text checks
            // follow in a slightly different order.
            if (editText.getText().toString().trim().length() <= 0) {
                ToastTools.showToast(this, resources.getString(R.string.plinputpingcontent));//提示请输入页面评论内容
                return;
            }
            if (str.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")) {
                ToastTools.showToast(this, "不能输入微信号");
                return;
            }
            if (str.matches("[0-9]+")) {
                ToastTools.showToast(this, "不能输入数字");
                return;
            }
            if (str.matches("[1-9][0-9]{4,14}")) {
                ToastTools.showToast(this, "不能输入QQ号码");
                return;
            }
            if (str.matches("/\\d{11}/g")) {
                ToastTools.showToast(this, "不能输入手机号码");
                return;
            }
            if (str.contains("微信") || str.contains("v") || str.contains("V") || str.contains("weixin") || str.contains("加v") || str.contains("Q") || str.contains("q")) {
                ToastTools.showToast(this, "不能包括敏感词汇");
                return;
            }
            if (str.contains("1") || str.contains("2") || str.contains("3") || str.contains("4") || str.contains("5") || str.contains("6") || str.contains("7") || str.contains("8") || str.contains("9") || str.contains("0")) {
                ToastTools.showToast(this, "不能输入微信QQ邮箱");
                return;
            }
            if (!HttpTools.isHasNet(this)) {  //判断是否有网络
                ToastTools.showToast(this, resources.getString(R.string.app_request_nonet));
                return;
            }
            mCountDownTimer.start();
            dialog = new ProgressDialog(this);// 页面转圈圈加载
            dialog.setMessage(resources.getString(R.string.fasonging));
            dialog.show();


            if (!bool) {
                askComment();
            } else {
                askCommentnew();
            }
        }

    }


    /**
     * 软评论
     */
    private void askCommentnew() {
        // Reply request: token, yuyan "2" when the stored language is "fz" and "1" otherwise, the
        // raw text, and pcid as the target id.
        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("accessToken", SharedPrefrenceTools.getToken(YiPingFabuActivity.this));
        if (SharedPrefrenceTools.getStringSP(YiPingFabuActivity.this, "language").equals("fz")) {
            map1.put("yuyan", "2");
        } else {
            map1.put("yuyan", "1");
        }
        map1.put("content", editText.getText().toString());
        map1.put("id", pcid + "");
        // The post is sent only from the success callback of checkText; the refusal callback just
        // closes the progress dialog.
        UtilsKt.checkText(YiPingFabuActivity.this, editText.getText().toString().trim(), () -> {
            getDATAHF(YiPingFabuActivity.this, map1, Constant.YIPING_HF);
            return null;
        }, str -> {
            dialog.dismiss();
            return null;
        });
    }

    /**
     * Posts a reply and, on status 200, shows success and reloads the open sheet's comments
     * through askNewData, which still uses xingpid.
     */
    private void getDATAHF(Context context, HashMap<String, Object> map1, String url_search_key) {
        RetrofitHelper.getInstance().postReturnString(url_search_key, map1, new ICallBack<String>() {
            @Override
            public void OnSuccess(String returnStr) {
                // The progress dialog is closed on any reply. A non-200 status shows nothing.
                if (dialog != null) {
                    dialog.dismiss();
                }
                String status = GsonUtil.getJsonFromKey(returnStr, "status");
                if (status.equals("200")) {
                    ToastTools.showToast(YiPingFabuActivity.this.getApplication(), "评论成功");

                    // Clears the works list passed to the adapter, not the comment list;
                    // listAreplyBean is refilled by getDATAList.
                    if (list.size() > 0) {
                        list.clear();
                    }
                    askNewData(1);//请求评论列表
                }
            }

            @Override
            public void OnFailure(String returnStr) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastTools.showToast(YiPingFabuActivity.this.getApplication(), "网络出错");
            }
        });
    }


    /**
     * 解评论
     */
    private void askComment() {
        // The count is rebuilt from the comments currently loaded in the sheet, matching uid
        // against the logged-in user's id. It is not kept across loads.
        userCommentCount = 0; //初始化数量
        int loginUserId = JsonTools.user(YiPingFabuActivity.this, SharedPrefrenceTools.getLoginData(YiPingFabuActivity.this)).getUserId();
        for (int i = 0; i < listAreplyBean.size(); i++) {
            if (listAreplyBean.get(i).getUid() == loginUserId) {//如果uid就是当前用户的id
                ++userCommentCount;// 评论数量+1
            }
        }
        // Refuses once the user already has 10 or more loaded top-level comments. Example: 10
        // found gives 10 > 9, refused; 9 found lets the 10th through. Replies are not counted.
        if (userCommentCount > 9) {//判断用户对同一个解评最多只能评论10条
            ToastTools.showToast(this, "最多只能评论10条");
            if (dialog != null) {
                dialog.dismiss();
            }
            return;
        }

        // Same parameters as askCommentnew, except that id is the annotation's xingpid instead of
        // a comment's pcid.
        HashMap<String, Object> map = new HashMap<>();
        map.put("accessToken", SharedPrefrenceTools.getToken(YiPingFabuActivity.this));
        if (SharedPrefrenceTools.getStringSP(YiPingFabuActivity.this, "language").equals("fz")) {
            map.put("yuyan", "2");
        } else {
            map.put("yuyan", "1");
        }
        map.put("content", editText.getText().toString());
        map.put("id", xingpid + "");

        // The post goes out only through the success callback of checkText. The second lambda
        // closes the progress dialog; checkText itself shows why the text was refused.
        UtilsKt.checkText(YiPingFabuActivity.this, editText.getText().toString(), () -> {
            getDATAPL(YiPingFabuActivity.this, map, Constant.YIPING_PL);
            return null;
        }, str -> {
            dialog.dismiss();
            return null;
        });


    }

    /**
     * Mirror of getDATAHF for plain comments: dismiss on any reply, reload the comment list on
     * status 200, toast on failure.
     */
    private void getDATAPL(Context context, HashMap<String, Object> map, String url_search_key) {
        RetrofitHelper.getInstance().postReturnString(url_search_key, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String returnStr) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                String status = GsonUtil.getJsonFromKey(returnStr, "status");
                if (status.equals("200")) {
                    ToastTools.showToast(YiPingFabuActivity.this.getApplication(), "评论成功");

                    if (list.size() > 0) {
                        list.clear();
                    }
                    askNewData(1);//请求评论列表
                }
            }

            @Override
            public void OnFailure(String returnStr) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastTools.showToast(YiPingFabuActivity.this.getApplication(), "网络出错");
            }
        });
    }

    /**
     * Display height in pixels from the current DisplayMetrics, used as the sheet's peek height.
     */
    private int getWindowHeight() {
        Resources res = this.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * Loads comments for xingpid. Only the token and xingpid are sent; the page argument is not
     * part of the request.
     */
    public void askNewData(int pageNum) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("accessToken", SharedPrefrenceTools.getToken(YiPingFabuActivity.this));
        map.put("id", xingpid + "");
        getDATAList(YiPingFabuActivity.this, map, Constant.YIPING_PL_LIST);

    }


    /**
     * On status 200, replaces the contents of listAreplyBean in place, keeps poetryComment for
     * group clicks, and refreshes the adapter.
     */
    private void getDATAList(YiPingFabuActivity activity, HashMap<String, Object> map, String url_pinglunlist) {
        RetrofitHelper.getInstance().postReturnString(url_pinglunlist, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String returnStr) {
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                String status = GsonUtil.getJsonFromKey(returnStr, "status");
                if (status.equals("200")) {
                    if (listAreplyBean.size() > 0) {
                        listAreplyBean.clear();
                    }
                    YiPingCommentBean bean = GsonUtil.getBeanFromJson(returnStr, YiPingCommentBean.class);
                    poetryComment = bean.getData().getPoetryComment();
                    listAreplyBean.addAll(poetryComment);

                    adpCommentAdp.notifyDataSetChanged();
                    // Groups are expanded after notifyDataSetChanged, so each new group exists
                    // before it is expanded and its replies show without a tap.
                    for (int i = 0; i < listAreplyBean.size(); i++) {
                        mLv.expandGroup(i);// 展开评论二级List
                    }

                }
            }

            @Override
            public void OnFailure(String returnStr) {
            }
        });
    }


    /**
     * Requests one page of the listed user's entries. A logged-out viewer sends a fixed token
     * instead of the stored one.
     */
    private void initData(final int pageNum) {
        if (SharedPrefrenceTools.getBolLogin(YiPingFabuActivity.this)) {
            token = SharedPrefrenceTools.getToken(this);

        } else {
            token = "101010101010";
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("accessToken", token);
        map.put("pageNum", pageNum + "");
        map.put("id", userId + "");

        // The reply is handled in getDATA, which uses tag, not this pageNum, to decide between
        // replace and append.
        getDATA(YiPingFabuActivity.this, map, Constant.QX_FABULIST_YP);//将请求体传入

    }

    private void initListener() {
        // Without a network, both directions end the refresh at once so the header or footer does
        // not stay spinning.
        rv_jiaju.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // 下拉刷新
                if (!HttpTools.isHasNet(YiPingFabuActivity.this.getApplication())) { // 检查网络是否可用
                    ToastTools.showToast(YiPingFabuActivity.this.getApplication(), "无网络连接,请检查网络!");
                    rv_jiaju.onRefreshComplete();
                    return;
                }
                // Pull-down always restarts at page 1, and getDATA then replaces the list instead
                // of appending.
                tag = 1;
                initData(tag);     //请求网络数据并现实到页面

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                if (!HttpTools.isHasNet(YiPingFabuActivity.this.getApplication())) { // 检查网络是否可用
                    ToastTools.showToast(YiPingFabuActivity.this.getApplication(), "无网络连接,请检查网络!");
                    rv_jiaju.onRefreshComplete();
                    return;
                }
                // 上拉加载更多 下一页
                initData(tag);  //请求网络数据并现实到页面
            }
        });
        rv_jiaju.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Returning true consumes long presses, so the list runs no default long-click
                // behaviour.
                return true;
            }
        });


    }

    public void showPopUpWindow(){
        // Both animations are started one after the other on the same view; the second replaces
        // the first, so only push_bottom_in plays.
        view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_bottom_out));// 动画效果
        view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_bottom_in));
        if (mpopupWindow == null) {
            mpopupWindow = new PopupWindow(YiPingFabuActivity.this);
            mpopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            mpopupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            drawable = new ColorDrawable(Color.parseColor("#00000000"));  //颜色透明度
            mpopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Being non-focusable, the popup leaves the back key to the activity, where
            // onBackPressed closes it.
            mpopupWindow.setFocusable(false);    //是不是可以获得焦点
            mpopupWindow.setOutsideTouchable(true);//是否是外部可触摸

        }
        // Content is set on every call because the window is reused; it is shown at the bottom at
        // full width and height.
        mpopupWindow.setContentView(view);
        mpopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        mpopupWindow.update();
    }
    @Override
    public void onBackPressed() {
        // Back first closes an open delete popup and hides the edit icon; only when no popup is
        // showing does it leave the activity.
        if (mpopupWindow != null && mpopupWindow.isShowing()) {
            mpopupWindow.dismiss();
            imgPerBj.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    private void getDATA(YiPingFabuActivity activity, HashMap<String, Object> map, String url_searchkey) {

        RetrofitHelper.getInstance().postReturnString(url_searchkey, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String returnStr) {
                // Only a status-200 reply changes the list; onRefreshComplete runs for any reply
                // so the spinner stops either way.
                String status = GsonUtil.getJsonFromKey(returnStr, "status");
                if (status.equals("200")) { //请求成功
                    //设置请求成功的 获取数据 数据解析 展示到页面
                    FragmentYpBean bean = GsonUtil.getBeanFromJson(returnStr, FragmentYpBean.class);
                    poetry = bean.getData().getPoetry();
                    listIsPraise = JsonTools.getBooleanValue("listpraisr",returnStr);
                    listIsCollect = JsonTools.getBooleanValue("listw",returnStr);

                    // Example: a pull-down sets tag to 1, page 1 goes through setData and tag
                    // becomes 2; a pull-up then asks for page 2, which goes through addData, and
                    // tag becomes 3.
                    if (tag == 1) {

                        adapter.setData(poetry, listIsPraise, listIsCollect);
                        tag++;//默认为下一页

                    } else {
                        if (!TextUtils.isEmpty(returnStr)) {
                            tag++;//默认为下一页
                            adapter.addData(poetry, listIsPraise, listIsCollect);
                        } else {
                            ToastTools.showToast(YiPingFabuActivity.this.getApplication(), "作品已经加载完了");
                        }
                    }
                     //现实到页面
                    adapter.notifyDataSetChanged();
                }
                rv_jiaju.onRefreshComplete();
            }

            @Override
            public void OnFailure(String returnStr) {
                rv_jiaju.onRefreshComplete();
                ToastTools.showToast(YiPingFabuActivity.this.getApplication(), "加载失败,请稍后重试");
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgReturn: // 返回
                finish();
                break;
            case R.id.btnEquit://--------- -取消
                if (mpopupWindow != null) {
                    mpopupWindow.dismiss();
                }
                imgPerBj.setVisibility(View.GONE);
                break;

            case R.id.btnCamera:// 删除---------
                // The delete request goes out with the saved Id; the popup stays open until
                // getDATA2 gets status 200.
                askNewData1();
                imgPerBj.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Uses the token left by the last initData and the pid that onShanChu stored in Id.
     */
    private void askNewData1() {
        Map<String, Object> map = new HashMap<>();
        map.put("accessToken", "" + token);
        map.put("id", Id + "");

        getDATA2(YiPingFabuActivity.this, map, Constant.QX_SHANCHU_YP);
    }

    private void getDATA2(YiPingFabuActivity activity, Map<String, Object> map, String url_search_shanchu) {


        RetrofitHelper.getInstance().postReturnString(url_search_shanchu, map, new ICallBack<String>() {

            @Override
            public void OnSuccess(String returnStr) {
                String status = GsonUtil.getJsonFromKey(returnStr, "status");
                if (status.equals("200")) { //请求成功

                    ToastTools.showToast(YiPingFabuActivity.this, resources.getString(R.string.deletesuccess));
                    if (mpopupWindow != null) {
                        mpopupWindow.dismiss();
                    }
                    // Removing idss from the adapter's own list makes the entry disappear once the
                    // adapter is notified.
                    listShanchu.remove(idss);
                    if (!HttpTools.isHasNet(YiPingFabuActivity.this)) {
                        ToastTools.showToast(YiPingFabuActivity.this, resources.getString(R.string.app_request_nonet));//提示检查网络
                        return;
                    }

                    adapter.notifyDataSetChanged();

                    // After the last entry is removed, kong_view becomes visible in place of the
                    // empty list.
                    if (listShanchu.size() == 0) {
                        kong_view.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void OnFailure(String returnStr) {
            }
        });
    }

    @Override
    public void handleMsg(Message message) {
        // The refresh spinner is stopped 300 ms later on a fresh Handler, whatever the message.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rv_jiaju.onRefreshComplete();
            }
        }, 300);
        String json = message.getData().getString("json");
        rv_jiaju.setEmptyView(kong);    //网络访问失败 显示View
        // Only messages with code 238 are handled: status 200 confirms deletion, closes the popup
        // and reloads page 1; any other status toasts the server's message.
        if (message.what == 238) {
            if (!TextUtils.isEmpty(json)) {
                if (JsonTools.intStatus(this, json) == 200) {
                    ToastTools.showToast(this, resources.getString(R.string.deletesuccess));//删除成功
                    if (mpopupWindow != null) {
                        mpopupWindow.dismiss();
                    }
                    if (!HttpTools.isHasNet(this)) {
                        ToastTools.showToast(this, resources.getString(R.string.app_request_nonet));
                        return;
                    }
                    pageNum = 1;
                    initData(pageNum);
                } else {
                    ToastTools.showToast(this, JsonTools.getMsg(getParent(), json));
                }
            }
        }
    }


    /**
     * AreplyCommentAdp回调
     */
    @Override
    public void onCommentRe() {
        // Adapter callback that switches to reply mode; the hint uses the name last saved through
        // SharedPrefrenceTools.saveComment.
        editText.setHint("回复：" + SharedPrefrenceTools.getCommentName(this));
        bool = true;
    }

    /**
     * AreplyCommentAdp回调
     */
    @Override
    public void onCommentRe2() {
        // Adapter callback that returns to plain comment mode, so the next send goes through
        // askComment on xingpid.
        editText.setHint("在此处添加评论...");
        bool = false;
    }
}

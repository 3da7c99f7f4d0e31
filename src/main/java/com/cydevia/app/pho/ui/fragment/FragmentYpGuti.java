/*
 * Shows a paged, pull-to-refresh list of works requested with type "2", and a bottom-sheet panel
 * that lists and posts comments for one chosen work. onCreateView inflates the layout once,
 * initView builds the list, its adapter and the sheet, and setRefreshing starts the first load
 * through the refresh listener, which calls askData and then getDATA. Tapping an item's comment
 * entry records its id, shows the sheet and calls askNewData, which fills the expandable comment
 * list. Sending runs initDataPL's content checks and then either askComment (new comment on
 * xingpid) or askCommentnew (reply to pcid), chosen by bool; each success reloads the comments.
 * The fields tag, bool, pcid and xingpid, and the "comment" SharedPreferences file, carry state
 * between these steps.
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

public class FragmentYpGuti extends BaseFragment implements AreplyCommentAdp.onCommentRefresh {

    /**
     * Empty-state view; attached to the list only after the first response with status "200".
     */
    private View kong;
    private TextView kongTv;
    private PullToRefreshListView listView;
    private WorksAdpYp adapter;
    private CommentAdp adp;
    private NewWorksBean bean1;
    /**
     * The list given to the adapter at construction; cleared before page 1 is applied and after a
     * comment is posted.
     */
    private List<FragmentYpBean.DataBean.PoetryBean> list = null;
    private ProgressDialog dialog;
    /**
     * Next page to request. Pull-down and later resumes set it to 1; each successful load adds 1.
     * Example: first load sends pageNum "1" and leaves tag 2, so the next pull-up sends "2" and
     * leaves 3.
     */
    private int tag = 1;
    private String data = null;
    /**
     * Keeps the send button unclickable for five seconds after a send; started in initDataPL.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Works from the most recent page response, passed to the adapter as a replacement or an extra
     * page.
     */
    private List<FragmentYpBean.DataBean.PoetryBean> poetry;
    private boolean login;
    /**
     * Sent with every request; filled in initView from stored login data, or with fixed fallback
     * values when not logged in.
     */
    private String accessToken;
    private int userId;
    /**
     * True until the first onResume. That resume follows onCreateView, which has already started a
     * load, so only later resumes reload page 1.
     */
    private boolean isOrNot = true;
    /**
     * Replaced on each page response and passed to the adapter together with poetry.
     */
    private List<BooleanBean> listIsCollect; //记录收藏
    private List<BooleanBean> listIsPraise; //记录点赞
    private Resources resources;
    /**
     * Comment count reported by the adapter for the tapped item.
     */
    private int commentCount;
    private EditText editText;
    private TextView pl_shuliang;
    /**
     * Loading dialog for the comment list; dismissed by both getDATAList callbacks.
     */
    private ProgressDialog dialog2;
    private InputMethodManager input;

    /**
     * Floating image that fades out in initAnimation and is hidden when the fragment pauses or
     * stops.
     */
    private ImageView tv_xuanfu;
    private ImageView img_xuanfu;
    private BottomSheetBehavior mDialogBehavior;
    private BottomSheetDialog bottomSheetDialog;

    /**
     * Adapter over listAreplyBean for the expandable comment list in the sheet.
     */
    private XingYpAdapter adpCommentAdp;
    private ExpandableListView mLv;  //悬浮评论
    /**
     * Backing list of top-level comments. getDATAList refills it and the sheet's close paths empty
     * it.
     */
    private ArrayList<YiPingCommentBean.DataBean.PoetryCommentBean> listAreplyBean;

    private List<CommentBean> listCommentBean;

    /**
     * Id of the work whose comments are open. Used as "id" when loading comments and when posting
     * a new comment.
     */
    private String xingpid;
    /**
     * Position of the tapped item. It is still 0 when showSheetDialog runs during initView.
     */
    private int xbposition;
    /**
     * Id of the comment being replied to, set by a group click and sent by askCommentnew.
     */
    private int pcid;
    /**
     * Reply mode flag. True sends through askCommentnew with pcid; false sends a new comment
     * through askComment with xingpid.
     */
    private boolean bool;
    /**
     * Comment list from the last getDATAList response, in the same order as listAreplyBean; group
     * clicks index into it.
     */
    private List<YiPingCommentBean.DataBean.PoetryCommentBean> poetryComment;
    /**
     * Number of the current user's comments in the open list, recounted on every askComment call.
     */
    private int myCommentCount = 0;

    public FragmentYpGuti() {
        super();
    }

    /**
     * No messages are handled by this fragment.
     */
    @Override
    public void handleMsg(Message msg) {
    }


    /**
     * Root view, cached so later onCreateView calls return the same instance instead of inflating
     * again.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup vg,
                             Bundle savedInstanceState) {
        // The first call inflates and wires everything. Later calls detach the cached view from
        // its previous parent, because a view with a parent cannot be added to another container.
        if (view == null) {
            view = inflater.inflate(R.layout.category, null);
            // view must be assigned before initView, because initAnimation reads the field to find
            // the floating image.
            initView(view);
            initListener();
            // Shows the refresh state so the first page is requested through the refresh listener,
            // not directly.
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
        // Skips the first resume and reloads page 1 on every later one, for example when returning
        // from another screen.
        if (isOrNot) {
            isOrNot = false;
        } else {
            tag = 1;
            askData(tag);
        }

    }

    private void initListener() {
        // Both directions are enabled, so pull-down reloads from page 1 and pull-up appends the
        // page numbered by tag.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Without a network the refresh header is closed through post, so the reset runs
                // after this callback returns, and tag is left unchanged.
                if (!HttpTools.isHasNet(getActivity())) {
                    ToastTools.showToast(getActivity(), "无网络连接,请检查网络!");
                    listView.post(() -> listView.onRefreshComplete());
                    return;
                }
                tag = 1;
                askData(tag);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!HttpTools.isHasNet(getActivity())) {
                    ToastTools.showToast(getActivity(), "无网络连接,请检查网络!");
                    listView.post(() -> listView.onRefreshComplete());
                    return;
                }
                // Pull-up keeps tag, so it asks for the first page not yet loaded.
                askData(tag);
            }
        });
    }

    /**
     * The page number is sent as a string; type "2" selects which works this list requests.
     */
    private void askData(int page) {
        final Map<String, Object> map = new HashMap<>();
        map.put("accessToken", accessToken);
        map.put("pageNum", page + "");
        map.put("type", "2");

        getDATA(FragmentYpGuti.this, map, Constant.URL_NEW_YP);
    }

    /**
     * 获得列表数据
     */
    private void getDATA(FragmentYpGuti listFragment, Map<String, Object> map, String url) {
        // Only status "200" changes the adapter. Any other status, or a failure, just ends the
        // refresh, and tag keeps its value so the same page is requested again.
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {

            @Override
            public void OnSuccess(String response) {
                // Status is compared as the string "200", not as a number.
                String status = GsonUtil.getJsonFromKey(response, "status");
                if (status.equals("200")) {
                    // The empty view is attached only once a valid response arrives, so no empty
                    // state appears before the first load completes.
                    listView.setEmptyView(kong);
                    FragmentYpBean info = GsonUtil.getBeanFromJson(response, FragmentYpBean.class);
                    poetry = info.getData().getPoetry();
                    // Flag lists are read from the keys "listpraisr" and "listw" and handed to the
                    // adapter along with the works.
                    listIsPraise = JsonTools.getBooleanValue("listpraisr", response);  //是否点过赞
                    listIsCollect = JsonTools.getBooleanValue("listw", response); //是否收藏过

                    // With tag 1 the adapter's data is replaced; otherwise the page is appended.
                    // Either way tag advances for the next pull-up.
                    if (tag == 1) {

                        if (list.size() > 0) {
                            list.clear();
                        }
                        adapter.setData(poetry, listIsPraise, listIsCollect);
                        tag++;
                    } else {
                        // For a non-empty response the page is appended and tag advances;
                        // otherwise a "loaded everything" toast is shown and tag stays.
                        if (!TextUtils.isEmpty(response)) {
                            tag++;
                            adapter.addData(poetry, listIsPraise, listIsCollect);
                        } else {
                            ToastTools.showToast(getActivity(), "作品已经加载完了");

                        }
                    }

                    adapter.notifyDataSetChanged();
                }
                // Runs for every status so the pull header always closes.
                listView.onRefreshComplete();
            }

            @Override
            public void OnFailure(String error) {
                // A failed request leaves the list and tag untouched.
                listView.onRefreshComplete();
            }
        });
    }

    private void initView(View view) {

        // Runs first and relies on the view field that onCreateView has already set.
        initAnimation();
        listView = (PullToRefreshListView) view.findViewById(R.id.listViewCategory);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // Empty labels hide the header and footer text for pulling, releasing and refreshing.
        listView.getLoadingLayoutProxy(true, true).setPullLabel("");
        listView.getLoadingLayoutProxy(true, true).setRefreshingLabel("");
        listView.getLoadingLayoutProxy(true, true).setReleaseLabel("");

        kong = LayoutInflater.from(getActivity()).inflate(R.layout.kong_view, null);
        kongTv = (TextView) kong.findViewById(R.id.kong_tv);
        kongTv.setBackgroundResource(R.drawable.bg_nodata);

        data = SharedPrefrenceTools.getMjData(getActivity());
        login = SharedPrefrenceTools.getBolLogin(getActivity());
        // A logged-in user's id comes from stored login data and the token from preferences.
        // Otherwise a fixed id and token are used so requests still carry both values.
        if (login) {
            userId = JsonTools.otherUserInfor(getActivity(), SharedPrefrenceTools.getLoginData(getActivity())).getUserId();
            accessToken = SharedPrefrenceTools.getToken(getActivity());
        } else {
            userId = 27129;
            accessToken = "101010101010";
        }

        // The three lists must exist before the adapter is built, because they are passed to its
        // constructor.
        list = new ArrayList<>();
        listIsPraise = new ArrayList<>();
        listIsCollect = new ArrayList<>();

        adapter = new WorksAdpYp(list, getActivity(), listView, 2, listIsPraise, listIsCollect);
        listView.setAdapter(adapter);
        resources = getResources();
        // The sheet is built once, up front, and reused for every item. The send, close and click
        // listeners it sets up use fields assigned later by item clicks.
        showSheetDialog(xbposition);

        adapter.setOnItemClickListener(new WorksAdpYp.OnItemClickListener2() {
            @Override
            public void onClick(int position, String id, int count) {
                xingpid = id;
                xbposition = position;
                commentCount = count;
                // Each tap resets to new-comment mode, shows the sheet with a loading dialog, and
                // then loads that work's comments.
                if (bottomSheetDialog != null) {
                    bool = false;
                    editText.setHint("在此处添加评论...");
                    bottomSheetDialog.show();
                    dialog2 = new ProgressDialog(getContext());
                    dialog2.setMessage(resources.getString(R.string.dialog_loading));
                    dialog2.show();
                    // askNewData ignores its argument; the request uses the xingpid assigned just
                    // above.
                    askNewData(1);
                }

            }
        });

    }

    /**
     * Builds the comment bottom sheet once: avatar, counter, send button, close button, expandable
     * comment list and the behavior that handles hide gestures.
     */
    private void showSheetDialog(int xbposition) {

        View contentView = View.inflate(getContext(), R.layout.dialog_bottomsheet, null);

        Button imgButSelect = (Button) contentView.findViewById(R.id.imgButSelect);
        editText = (EditText) contentView.findViewById(R.id.editText);
        // Five-second timer with one-second ticks. Each tick keeps the send button unclickable and
        // onFinish makes it clickable again.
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
        RoundImageView roundImageView = (RoundImageView) contentView.findViewById(R.id.fabu_ping_img);
        // Avatar: a server path is prefixed with URL_BASE unless it is empty or "/", in which case
        // the third-party head link is loaded instead.
        String head = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext())).getHead();
        String link = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext())).getThirdHead();
        if (!TextUtils.isEmpty(head) && !head.equals("/")) {
            head = Constant.URL_BASE + head;
            LoadImage.LoadPic(head, roundImageView, false);
        } else {
            head = link;
            LoadImage.LoadPic(head, roundImageView, false);
        }
        pl_shuliang = (TextView) contentView.findViewById(R.id.pl_shuliang);
        // commentCount is still 0 when this first runs; getDATAList sets the real count after each
        // load.
        pl_shuliang.setText("共" + commentCount + "条评论");

        input = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        mLv = (ExpandableListView) contentView.findViewById(R.id.commentListView);
        // Each press runs the full content checks before anything is sent.
        imgButSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDataPL();
            }
        });

        final ImageView close = (ImageView) contentView.findViewById(R.id.dialog_bottomsheet_iv_close);
        // Closing hides the sheet and collapses it so the next show starts collapsed. It also
        // empties the comment list, resets the counter, clears the "comment" preferences that hold
        // the reply target, and restores the new-comment hint.
        close.setOnClickListener(new View.OnClickListener() {  //关闭
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                listAreplyBean.clear();
                pl_shuliang.setText("共0条评论");
                SharedPreferences preferences = getActivity().getSharedPreferences("comment", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.clear();
                editor.commit();
                bottomSheetDialog.dismiss();
                editText.setHint("在此处添加评论...");
            }
        });


        // The list and adapter are created here, before any close or hide callback can call
        // listAreplyBean.clear().
        listAreplyBean = new ArrayList<>();
        adpCommentAdp = new XingYpAdapter(getContext(), listAreplyBean);
        mLv.setAdapter(adpCommentAdp);
        // A tap on a top-level comment saves its author name and pcid to preferences, shows "reply
        // to name" as the hint and switches to reply mode. Returning true consumes the tap, so the
        // group does not collapse.
        mLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                SharedPrefrenceTools.saveComment(getContext(), poetryComment.get(groupPosition).getUser().get(0).getName(), poetryComment.get(groupPosition).getPcid());

                editText.setHint("回复：" + SharedPrefrenceTools.getCommentName(getContext()));
                pcid = poetryComment.get(groupPosition).getPcid();
                bool = true;
                return true;
            }
        });

        // A tap on a reply saves that reply's author with the group's pid, but switches back to
        // new-comment mode. Returning false leaves default handling in place.
        mLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                SharedPrefrenceTools.saveComment(getContext(), listAreplyBean.get(groupPosition).getReply().get(childPosition).getUser().get(0).getName(), listAreplyBean.get(groupPosition).getPid());
                editText.setHint("在此处添加评论...");
                bool = false;
                return false;
            }
        });


        // The content must be set first, because the behavior below is taken from the content
        // view's parent, which exists only after setContentView.
        bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.dialog);
        bottomSheetDialog.setContentView(contentView);

        mDialogBehavior = BottomSheetBehavior.from((View) contentView.getParent());
        // Peek height equals the screen height, so the sheet opens at full size rather than
        // half-expanded.
        mDialogBehavior.setPeekHeight(getWindowHeight());
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Dragging the sheet away clears the same state as the close button.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetDialog.dismiss();
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    listAreplyBean.clear();
                    pl_shuliang.setText("共0条评论");
                    SharedPreferences preferences = getActivity().getSharedPreferences("comment", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.clear();
                    editor.commit();
                    bottomSheetDialog.dismiss();
                    editText.setHint("在此处添加评论...");
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });


    }

    /**
     * Screen height in pixels, used as the sheet's peek height.
     */
    private int getWindowHeight() {
        Resources Resources = getContext().getResources();
        DisplayMetrics dm = Resources.getDisplayMetrics();
        return dm.heightPixels;//让这个弹出框的高度等于手机屏幕的高度
    }


    /**
     * Checks the typed text and then sends it. A user with star level 0 needs a phone number, from
     * login data or the "phone" preference, or is asked to bind one. The checks that follow reject
     * empty text, text made only of digits, or a letter followed by 5 to 19 letters, digits, "-"
     * or "_" (for example "abc12345"). They also reject any text containing v, V, q, Q or "微信",
     * and any text with a digit. So "very good" and "诗3首" are refused, while "好诗" reaches the
     * network check.
     */
    private void initDataPL() {

        String etContent = editText.getText().toString();

        String logindata = SharedPrefrenceTools.getLoginData(getContext());
        if (JsonTools.user(getContext(), logindata).getStarlevel() == 0) {
            String gg = JsonTools.user(getContext(), logindata).getRegisterPhoneNumber();
            String hh = SharedPrefrenceTools.getStringSP(getContext(), "phone");
            if (TextUtils.isEmpty(gg) && TextUtils.isEmpty(hh)) {
                ShowDialogTools.showBindPhone(getContext(), resources.getString(R.string.app_bindphone_writecomment));
            } else {
                // The checks run in order and stop at the first match. In this branch only, a
                // fixed list of exact words is rejected as well.
                if (editText.getText().toString().trim().length() <= 0) {
                    ToastTools.showToast(getContext(), resources.getString(R.string.plinputpingcontent));
                } else if (etContent.matches("[0-9]+")) {
                    ToastTools.showToast(getContext(), "不能输入数字");
                } else if (etContent.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")) {
                    ToastTools.showToast(getContext(), "不能输入微信号");
                } else if (etContent.matches("[1-9][0-9]{4,14}")) {
                    ToastTools.showToast(getContext(), "不能输入QQ号码");
                } else if (etContent.matches("/\\d{11}/g")) {
                    ToastTools.showToast(getContext(), "不能输入手机号码");

                } else if (etContent.equals("qq") || etContent.equals("微信") || etContent.equals("Q") || etContent.equals("QQ") || etContent.equals("V") || etContent.equals("q")
                        || etContent.equals("v") || etContent.equals("邮箱") || etContent.equals("球球") || etContent.equals("Vv") || etContent.equals("vV")
                        || etContent.equals("qQ") || etContent.equals("VX") || etContent.equals("Vx") || etContent.equals("vX") || etContent.equals("vx")) {
                    ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
                } else if (etContent.contains("微信") || etContent.contains("v") || etContent.contains("V") || etContent.contains("weixin") || etContent.contains("加v")
                        || etContent.contains("Q") || etContent.contains("q")) {
                    ToastTools.showToast(getContext(), "不能包括敏感词汇");
                } else if (etContent.contains("1") || etContent.contains("2") || etContent.contains("3") || etContent.contains("4")
                        || etContent.contains("5") || etContent.contains("6") || etContent.contains("7") || etContent.contains("8") || etContent.contains("9") || etContent.contains("0")) {
                    ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");

                } else if (!HttpTools.isHasNet(getContext())) {
                    ToastTools.showToast(getContext(), resources.getString(R.string.app_request_nonet));
                } else {
                    // The send button is locked and the sending dialog is shown before the
                    // request. bool then picks a reply (askCommentnew) or a new comment
                    // (askComment).
                    mCountDownTimer.start();
                    dialog = new ProgressDialog(getContext());
                    dialog.setMessage(resources.getString(R.string.fasonging));
                    dialog.show();

                    if (!bool) {
                        askComment();
                    } else {
                        askCommentnew();
                    }
                }
            }
        } else {
            // Same checks for other star levels, without the phone requirement or the exact-word
            // list, and with the letter pattern checked before the all-digits one.
            if (editText.getText().toString().trim().length() <= 0) {
                ToastTools.showToast(getContext(), resources.getString(R.string.plinputpingcontent));
            } else if (etContent.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")) {
                ToastTools.showToast(getContext(), "不能输入微信号");
            } else if (etContent.matches("[0-9]+")) {
                ToastTools.showToast(getContext(), "不能输入数字");
            } else if (etContent.matches("[1-9][0-9]{4,14}")) {
                ToastTools.showToast(getContext(), "不能输入QQ号码");
            } else if (etContent.matches("/\\d{11}/g")) {
                ToastTools.showToast(getContext(), "不能输入手机号码");

            } else if (etContent.contains("微信") || etContent.contains("v") || etContent.contains("V") || etContent.contains("weixin") || etContent.contains("加v")
                    || etContent.contains("Q") || etContent.contains("q")) {
                ToastTools.showToast(getContext(), "不能包括敏感词汇");
            } else if (etContent.contains("1") || etContent.contains("2") || etContent.contains("3") || etContent.contains("4")
                    || etContent.contains("5") || etContent.contains("6") || etContent.contains("7") || etContent.contains("8") || etContent.contains("9") || etContent.contains("0")) {
                ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");

            } else if (!HttpTools.isHasNet(getContext())) {
                ToastTools.showToast(getContext(), resources.getString(R.string.app_request_nonet));
            } else {
                mCountDownTimer.start();
                dialog = new ProgressDialog(getContext());
                dialog.setMessage(resources.getString(R.string.fasonging));
                dialog.show();
                if (!bool) {
                    askComment();
                } else {
                    askCommentnew();
                }
            }
        }

    }

    /**
     * Posts a reply to comment pcid. "yuyan" is "2" when the stored "language" is "fz" and "1"
     * otherwise. checkText gets two callbacks: one posts the reply, the other only dismisses the
     * sending dialog.
     */
    private void askCommentnew() { //评论回复接口

        final HashMap<String, Object> map = new HashMap<>();
        map.put("accessToken", SharedPrefrenceTools.getToken(getContext()));

        String diqu = SharedPrefrenceTools.getStringSP(getContext(), "language");
        if (diqu.equals("fz")) {
            map.put("yuyan", "2");
        } else {
            map.put("yuyan", "1");
        }
        map.put("content", editText.getText().toString());
        map.put("id", "" + pcid);

        UtilsKt.checkText(getContext(), editText.getText().toString(), () -> {
            getDATAHF(getContext(), map, Constant.YIPING_HF);
            return null;
        }, a -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            return null;
        });

    }

    /**
     * Both callbacks dismiss the sending dialog first. On status "200" it shows a toast, empties
     * list and reloads the comments for xingpid. Any other status only closes the dialog.
     */
    private void getDATAHF(Context context, HashMap<String, Object> map, String url) {
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                String status = GsonUtil.getJsonFromKey(response, "status");
                if (status.equals("200")) {

                    ToastTools.showToast(getContext(), "评论成功");

                    if (list.size() > 0) {
                        list.clear();
                    }
                    askNewData(1);

                }
            }

            @Override
            public void OnFailure(String error) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastTools.showToast(getContext(), "评论失败");
            }
        });

    }


    /**
     * Refuses a new comment when the open list already has 10 or more top-level comments whose uid
     * equals userId. Example: 9 own comments gives a count of 9 and is allowed; 10 is refused, and
     * the sending dialog is closed.
     */
    private void askComment() { //评论接口

        myCommentCount = 0;
        for (int i = 0; i < listAreplyBean.size(); i++) {
            if (listAreplyBean.get(i).getUid() == userId) {
                myCommentCount += 1;
            }
        }
        if (myCommentCount > 9) {
            ToastTools.showToast(getContext(), "最多只能评论10条");
            if (dialog != null) {
                dialog.dismiss();
            }
            return;
        }

        final HashMap<String, Object> map = new HashMap<>();
        map.put("accessToken", SharedPrefrenceTools.getToken(getContext()));

        String diqu = SharedPrefrenceTools.getStringSP(getContext(), "language");
        if (diqu.equals("fz")) {
            map.put("yuyan", "2");
        } else {
            map.put("yuyan", "1");
        }
        map.put("content", editText.getText().toString());
        // New comments attach to the work in xingpid, not to a comment.
        map.put("id", "" + xingpid);

        UtilsKt.checkText(getContext(), editText.getText().toString(), () -> {
            getDATAPL(getContext(), map, Constant.YIPING_PL);
            return null;
        }, a -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            return null;
        });


    }

    /**
     * Same handling as getDATAHF, but for new comments posted to YIPING_PL.
     */
    private void getDATAPL(Context context, HashMap<String, Object> map, String url) {
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                String status = GsonUtil.getJsonFromKey(response, "status");
                if (status.equals("200")) {

                    ToastTools.showToast(getContext(), "评论成功");

                    if (list.size() > 0) {
                        list.clear();
                    }
                    askNewData(1);

                }
            }

            @Override
            public void OnFailure(String error) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastTools.showToast(getContext(), "评论失败");
            }
        });

    }


    /**
     * Requests the comment list for xingpid with the stored token; pid is not used.
     */
    public void askNewData(int pid) {

        final HashMap<String, Object> map = new HashMap<>();
        map.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
        map.put("id", "" + xingpid);
        getDATAList(this, map, Constant.YIPING_PL_LIST);

    }

    /**
     * On status "200" it replaces listAreplyBean with the response's top-level comments, updates
     * the counter and expands every group so replies are visible. Both callbacks dismiss the
     * loading dialog.
     */
    private void getDATAList(FragmentYpGuti fragmentGuwen, HashMap<String, Object> map, String url) {
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String response) {

                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                String status = GsonUtil.getJsonFromKey(response, "status");
                if (status.equals("200")) {
                    if (listAreplyBean.size() > 0) {
                        listAreplyBean.clear();
                    }
                    YiPingCommentBean newsInformationBean = GsonUtil.getBeanFromJson(response, YiPingCommentBean.class);

                    poetryComment = newsInformationBean.getData().getPoetryComment();
                    // The counter shows the number of top-level comments only, not including
                    // replies.
                    pl_shuliang.setText("共" + poetryComment.size() + "条评论");
                    listAreplyBean.addAll(poetryComment);
                    adpCommentAdp.notifyDataSetChanged();
                    //展开全部评论
                    if (listAreplyBean.size() > 0) {
                        // Groups can only be expanded after the adapter has been notified of the
                        // new items.
                        for (int i = 0; i < listAreplyBean.size(); i++) {
                            mLv.expandGroup(i); //默认全部展开
                        }
                    }
                }
            }

            @Override
            public void OnFailure(String error) {
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // The floating image is hidden whenever the fragment stops, even if its fade has not
        // finished.
        if (tv_xuanfu != null) { //动画
            tv_xuanfu.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Also hidden on pause, so it does not show again on return.
        if (tv_xuanfu != null) { //动画
            tv_xuanfu.setVisibility(View.GONE);
        }
    }

    /**
     * Fades the floating image from full to half opacity over seven seconds, then hides it.
     * Requires the view field to be set.
     */
    public void initAnimation() {
        tv_xuanfu = (ImageView) view.findViewById(R.id.tv_xuanfu_z);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
        alphaAnimation.setDuration(7000);
        tv_xuanfu.startAnimation(alphaAnimation);

        // The listener is attached after startAnimation. It still receives the end event, because
        // the animation runs on later frames.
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
     * Adapter callback that switches to reply mode, using the name saved in preferences as the
     * hint. pcid is not changed here, so a reply goes to the last group tapped.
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

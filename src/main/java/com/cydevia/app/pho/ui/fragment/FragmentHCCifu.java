/*
 * Shows a paged, pull-to-refresh list of works for the user id passed in the fragment's arguments,
 * and lets the viewer read and post comments on one work in a bottom sheet. Pages are requested
 * through getData with request code 215 and handled in handleMsg. handleMsg replaces the adapter
 * data on page 1 and appends on later pages, capped by the choose value that initCoose fetches
 * asynchronously. Tapping a work stores it in bean1 and xbposition, opens the sheet that
 * showSheetDialog built once, and loads that work's comments through an OkHttp call in getPLXQ.
 * The bool flag picks the send path: askComment posts a new comment through Retrofit, while
 * askCommentnew posts a reply with request code 240. On status 200, both paths clear the input and
 * reload the comments.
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.CommentAdp;
import com.cydevia.app.pho.ui.adapter.WorksAdp;
import com.cydevia.app.pho.ui.adapter.XingPinLunAdapter;
import com.cydevia.app.pho.ui.beans.BooleanBean;
import com.cydevia.app.pho.ui.beans.ChooseBean;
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
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类型fragment
 */
public class FragmentHCCifu extends BaseFragment implements CommentAdp.onCommentRefresh{

    /**
     * Inflated once and kept across onCreateView calls, so the list, the adapter and the loaded
     * pages outlive the fragment's view being torn down and recreated.
     */
    private View view;// 需要返回的视图
    private PullToRefreshListView pullRefresh;// 下拉刷新列表

    private WorksAdp adapter;// 适配器
    private Resources res;// 资源
    private int userId;
    private View kong;// 空布局
    private TextView kongTv;

    /**
     * handleMsg replaces this with each parsed page, so after a load it holds only the latest
     * page, not everything the adapter shows; the same holds for the two boolean lists below.
     */
    private List<NewWorksBean> list = null;// 数据
    /**
     * Next page to ask for. A pull-down resets it to 1, and each accepted status-200 works
     * response adds 1, so a pull-up always asks for the page after the last one taken in.
     */
    private int pageNum = 1;// 页数
    private String accessToken;// accessToken
    private List<BooleanBean> listIsPraise = new ArrayList<>();
    private List<BooleanBean> listIsCollect = new ArrayList<>();
    private Activity activity;
    private Dialog loadingDialog;// 加载图标

    /**
     * Stays null until getCoose gets a status-200 reply, and an empty value from the server
     * becomes "0"; handleMsg reads it only on pull-up pages.
     */
    private String choose;
    /**
     * Count of works shown since the last page-1 load; it grows only by what a pull-up actually
     * adds, so it can be checked against choose's cap.
     */
    private int listSize;//每个分享列表的size

    private ExpandableListView mLv;
    private XingPinLunAdapter commentAdapter;
    /**
     * Backing list of commentAdapter; it is cleared and refilled in place, never reassigned after
     * showSheetDialog, so the adapter keeps seeing the same instance.
     */
    private List<XxPingLunListBean.DataBean.ProductionCommentBean> listCommentBean;
    private BottomSheetDialog bottomSheetDialog;
    private BottomSheetBehavior mDialogBehavior;

    /**
     * The work whose comments the sheet shows, set on item click and reused by every send and
     * reload until another item is clicked.
     */
    private NewWorksBean bean1;
    private EditText editText;
    private TextView pl_shuliang;
    private Resources resources;
    private ProgressDialog dialog, dialog2, dialog1;
    /**
     * false means the next send posts a new top-level comment through askComment; true means it
     * replies to the comment picked in the sheet through askCommentnew.
     */
    private boolean bool;
    private String token;
    private InputMethodManager input;

    /**
     * Started on each send; it keeps the send button unclickable for about five seconds, which
     * stops quick repeat sends.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Name and id of the reply's author picked by a child click; askCommentnew sends them only
     * when fuifupl is 1.
     */
    private String pinglun_name;
    private int pinglun_id;
    private int commentCount;
    private int xbposition;


    /**
     * Recomputed from listCommentBean on each new-comment send, counting entries whose getPluu
     * user id equals userId.
     */
    private int myCommentCount = 0;


    /**
     * View creation: userId is read from the arguments on every call. Setup and the first load run
     * only when no view is cached yet, so returning to the fragment does not reload page 1.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        res = getResources();// 资源

        Bundle b = getArguments();
        userId = b.getInt("userId");


        // First creation builds the list and the sheet and requests page 1; later calls reuse the
        // cached view as is.
        if (view == null) {
            view = inflater.inflate(R.layout.category, null);

            initView();
            askData();

        } else {
            // The cached view may still be attached to the previous container, and a view with a
            // parent cannot be added again, so it is detached before being returned.
            ViewGroup parent = (ViewGroup) view.getParent();

            if (parent != null)
                parent.removeView(view);

        }

        return view;
    }

    /**
     * Asks for the user's choose value with userid and the login-dependent token; initView calls
     * it, and handleMsg calls it again when a pull-up arrives before choose is known.
     */
    private void initCoose() {
        HashMap<String, Object> map = new HashMap<>();

        map.put("userid", userId + "");
        map.put("accessToken", token);

        getCoose(this, map, Constant.SHI_FWCOOSE);
    }

    private void getCoose(FragmentHCCifu fragment, HashMap<String, Object> objectObjectHashMap, String url) {
        RetrofitHelper.getInstance().postReturnString(url, objectObjectHashMap, new ICallBack<String>() {

            @Override
            public void OnSuccess(String result) {
                // status is compared as a string taken from the raw JSON before the full bean is
                // parsed, so other statuses leave choose unchanged.
                String status = GsonUtil.getJsonFromKey(result, "status");
                if (status.equals("200")) {
                    ChooseBean choosebean = GsonUtil.getBeanFromJson(result, ChooseBean.class);
                    choose = choosebean.getData().getUser().getChoose();
                    if (TextUtils.isEmpty(choose)) {
                        choose = "0";
                    }

                }
            }

            @Override
            public void OnFailure(String errorMessage) {

            }
        });
    }


    /**
     * Shows the loading dialog for the first page. handleMsg dismisses it when the reply comes,
     * and this method dismisses it right away when there is no network.
     */
    private void askData() {
        // 显示加载动画
        loadingDialog = DialogFactoryTools.createProDialog(getActivity(), "正在加载...");
        loadingDialog.show();

        // 判断网络情况
        if (HttpTools.isHasNet(getActivity())) {
            askNewData(pageNum);
        } else {
            ToastTools.showToast(getActivity(), res.getString(R.string.app_request_nonet));
            loadingDialog.dismiss();
        }
    }


    /**
     * Builds the pull-to-refresh list, its adapter, the empty view and the comment sheet. The
     * order matters: showSheetDialog must run before the item click listener, because that
     * listener uses editText and bottomSheetDialog.
     */
    private void initView() {
        /*
         * 数据初始化
         */
        if (SharedPrefrenceTools.getBolLogin(getContext())) {
            token = SharedPrefrenceTools.getToken(getContext());
        } else {
            token = "101010101010";
        }

        // 下拉刷新
        pullRefresh = (PullToRefreshListView) view.findViewById(R.id.listViewCategory);

        // BOTH enables pull-down (reload page 1) and pull-up (next page); the three label calls
        // blank the header and footer texts for both ends.
        pullRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        pullRefresh.getLoadingLayoutProxy(true, true).setPullLabel("");
        pullRefresh.getLoadingLayoutProxy(true, true).setRefreshingLabel("");
        pullRefresh.getLoadingLayoutProxy(true, true).setReleaseLabel("");


        initCoose();

        kong = LayoutInflater.from(getActivity()).inflate(R.layout.kong_view, null);

        kongTv = (TextView) kong.findViewById(R.id.kong_tv);
        kongTv.setBackgroundResource(R.drawable.bg_nodata);

        list = new ArrayList<NewWorksBean>();
        // The adapter starts with the empty lists declared above; handleMsg later gives it new
        // data through setData and addData.
        adapter = new WorksAdp(list, getActivity(), pullRefresh, 1, listIsPraise, listIsCollect);

        pullRefresh.setAdapter(adapter);

        // The works request always uses the saved token, whatever the login state, unlike token
        // above.
        accessToken = SharedPrefrenceTools.getToken(getActivity());

        // 刷新更新数据
        pullRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 判断网络情况
                if (HttpTools.isHasNet(getActivity())) {
                    // Resetting to 1 makes handleMsg take the setData branch, which replaces the
                    // shown list instead of appending.
                    pageNum = 1;
                    askNewData(pageNum);
                } else {
                    ToastTools.showToast(getActivity(),
                            res.getString(R.string.app_request_nonet));
                    // Without this call the refresh header would stay in its refreshing state,
                    // because no response will arrive to close it.
                    pullRefresh.onRefreshComplete();
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 判断网络情况
                if (HttpTools.isHasNet(getActivity())) {
                    // Uses pageNum as left by the last accepted response, so this fetches the
                    // following page.
                    askNewData(pageNum);
                } else {
                    ToastTools.showToast(getActivity(),
                            res.getString(R.string.app_request_nonet));
                    pullRefresh.onRefreshComplete();
                }

            }
        });


        resources = getResources();


        /**
         * 初始化弹出框
         */

        showSheetDialog(xbposition);

        // The sheet was built just above by showSheetDialog, so the null check normally passes; a
        // tap opens it and starts loading that item's comments.
        adapter.setOnItemClickListener(new WorksAdp.OnItemClickListener2() {
            @Override
            public void onClick(int position, NewWorksBean bean, int commentCount) {

                // Keeps the tapped item's index and bean for later sends and reloads; commentCount
                // from the adapter is stored but is not read in this file.
                xbposition = position;
                FragmentHCCifu.this.commentCount = commentCount;
                bean1 = bean;
                if (FragmentHCCifu.this.bottomSheetDialog != null) {
                    // Each opening starts in new-comment mode with the default hint, dropping any
                    // reply target left from an earlier item.
                    bool = false;
                    editText.setHint("在此处添加评论...");
                    FragmentHCCifu.this.bottomSheetDialog.show();

                    // dialog2 covers the comment load; getPLXQ dismisses it on failure or after a
                    // non-null parsed reply.
                    dialog2 = new ProgressDialog(getContext());
                    dialog2.setMessage(resources.getString(R.string.dialog_loading));
                    dialog2.show();
                    askNewData(position, bean1);

                }
            }
        });

    }


    /**
     * 数据请求
     */
    private void askNewData(int pageNum) {

        // Builds a page request of 10 items for userId with a fixed filename and type. Code 215 is
        // the value handleMsg switches on for works data.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("accessToken", accessToken);
        map.put("pageNum", pageNum + "");
        map.put("pageSize", "10");
        map.put("id", userId + "");
        map.put("filename", "Poetry");
        map.put("type", "3");

        getData("POST", 215, Constant.URL_CAPTION_WORKS2, map);
    }

    /**
     * Loads the comments of bean1 into the sheet; position is not used in the request, which needs
     * only the work's id.
     */
    public void askNewData(final int position, NewWorksBean bean1) {
        HashMap<String, String> map = new HashMap<>();
        map.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
        map.put("Captionid", bean1.getId() + "");

        getPLXQ(map, Constant.PINGLUN_XQ, bean1.getId() + "");
    }

    /**
     * One OkHttp client is shared by all comment loads, with 80-second connect and read timeouts.
     */
    private final OkHttpClient client = new OkHttpClient().newBuilder()
            .connectTimeout(80000, TimeUnit.MILLISECONDS)
            .readTimeout(80000, TimeUnit.MILLISECONDS)
            .build();

    private void getPLXQ(HashMap<String, String> stringStringHashMap, String pinglunXq, String id) {


        // The form carries only the saved token and the work id; the map and URL arguments are not
        // read, and the URL comes from Constant.PINGLUN_XQ.
        FormBody formBody = new FormBody.Builder()
                .add("accessToken", SharedPrefrenceTools.getToken(getContext()))
                .add("Captionid", id)
                .build();

        Request request = new Request.Builder()
                .url(Constant.PINGLUN_XQ)
                .post(formBody)
                .build();

        // enqueue runs the callbacks on an OkHttp worker thread, so view changes must not be made
        // directly here.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
            }


            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read as a string once; a parse failure is sent to onFailure as an
                // IOException so dialog2 is still dismissed.
                final String JSON = response.body().string();
                final XxPingLunListBean upLoadBean;
                try {
                    upLoadBean = new Gson().fromJson(JSON, XxPingLunListBean.class);
                } catch (JsonParseException e) {
                    onFailure(call, new IOException(e));
                    return;
                }

                if (upLoadBean == null) {
                    return;
                }
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                // handler.post hands the list update to the thread that handler belongs to, so the
                // adapter and views are changed off the network thread.
                new Thread() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Old comments are cleared first, so a reload replaces the list
                                // instead of adding to it.
                                if (listCommentBean.size() > 0) {
                                    listCommentBean.clear();
                                    commentAdapter.notifyDataSetChanged();
                                }
                                List<XxPingLunListBean.DataBean.ProductionCommentBean> productionComment = upLoadBean.getData().getProductionComment();
                                if (productionComment != null && productionComment.size() > 0) {
                                    // The count shows top-level comments only; for example, 3
                                    // comments with 5 replies show a count of 3. With no comments,
                                    // the text keeps its previous value.
                                    pl_shuliang.setText("共" + productionComment.size() + "条评论");
                                    listCommentBean.addAll(productionComment);
                                    commentAdapter.notifyDataSetChanged();
                                    // Each group is expanded so every reply is shown under its
                                    // comment at once.
                                    for (int i = 0; i < listCommentBean.size(); i++) {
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
     * Receives the server replies for getData requests, matched by msg.what against the codes 215
     * and 240 used in this file. Both the loading dialog and the refresh header are closed before
     * the JSON is checked, so they close even on an empty body.
     */
    @Override
    public void handleMsg(Message msg) {
        // The first-page dialog is set to null after dismissal, so later pull responses skip this
        // step.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        // Completing the refresh 300 ms later lets the header finish its animation after the
        // adapter has been updated.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                pullRefresh.onRefreshComplete();
            }
        }, 300);

        String JSON = msg.getData().getString("json");

        if (TextUtils.isEmpty(JSON)) {
            return;
        }

        // The status is read once and used by both cases.
        int status = JsonTools.intStatus(getActivity(), JSON);
        switch (msg.what) {

            case 215:// 最新作品数据

                // Setting the empty view on each works reply makes it appear whenever the adapter
                // ends up with no items.
                pullRefresh.setEmptyView(kong);

                if (status == 200) {

                    try {
                        JSONObject object = new JSONObject(JSON);
                        JSONObject jsonObject = object.getJSONObject("data");
                        // getInt throws JSONException when data has no Count, which skips the page
                        // and leaves pageNum unchanged.
                        jsonObject.getInt("Count");

                        list = JsonTools.getMyWorksData(activity, JSON);
                        listIsPraise = JsonTools.getBooleanValue("DianZan", JSON);
                        listIsCollect = JsonTools.getBooleanValue("ShouCang",
                                JSON);

                        // Page 1 replaces the adapter data and resets listSize to the new page's
                        // size, restarting the cap count used on later pull-ups.
                        if (pageNum == 1) {

                            adapter.setData(list, listIsPraise, listIsCollect);
                            listSize = list.size();
                        } else {

                            int newSize = list.size();
                            // choose sets how many works a pull-up may show in total since the
                            // last page-1 load: "1" caps at 50, "2" at 100, "3" at 200, and "0"
                            // has no cap. For example, with listSize 45, cap 50 and a new page of
                            // 10, j is 5, so only the first 5 are added and listSize becomes 50.
                            // The next pull-up only shows the toast. Any other value adds nothing.
                            // Until choose has arrived the page is not counted, so the next
                            // pull-up asks for it again.
                            if (choose == null) {
                                initCoose();
                                return;
                            }
                            switch (choose) {
                                case "1":
                                    if (listSize <= 50 && listSize != 50) {
                                        int j = 50 - listSize;
                                        if (newSize > j) {
                                            List<NewWorksBean> list1 = list.subList(0, j);
                                            listSize = listSize + j;
                                            adapter.addData(list1, listIsPraise, listIsCollect);
                                        } else {

                                            listSize = listSize + newSize;
                                            adapter.addData(list, listIsPraise, listIsCollect);
                                        }
                                    } else {
                                        Toast.makeText(getActivity(), "仅50首可见", Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                                case "2":
                                    if (listSize <= 100 && listSize != 100) {
                                        int j = 100 - listSize;
                                        if (newSize > j) {
                                            List<NewWorksBean> list1 = list.subList(0, j);
                                            listSize = listSize + j;
                                            adapter.addData(list1, listIsPraise, listIsCollect);
                                        } else {
                                            listSize = listSize + newSize;
                                            adapter.addData(list, listIsPraise, listIsCollect);
                                        }
                                    } else {
                                        Toast.makeText(getActivity(), "仅100首可见", Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                                case "3":
                                    if (listSize <= 200 && listSize != 200) {
                                        int j = 200 - listSize;
                                        if (newSize > j) {
                                            List<NewWorksBean> list1 = list.subList(0, j);
                                            listSize = listSize + j;
                                            adapter.addData(list1, listIsPraise, listIsCollect);
                                        } else {
                                            listSize = listSize + newSize;
                                            adapter.addData(list, listIsPraise, listIsCollect);
                                        }
                                    } else {
                                        Toast.makeText(getActivity(), "仅200首可见", Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                                case "0":
                                    adapter.addData(list, listIsPraise, listIsCollect);
                                    break;

                            }


                        }

                        // 每次刷新页数增加
                        pageNum++;
                    } catch (JSONException e) {
                        // A malformed reply is only logged; pageNum is not advanced, so the same
                        // page is asked for next time.
                        e.printStackTrace();
                    }

                }
                break;
            // Reply to a reply sent by askCommentnew; dialog is dismissed whatever the status.
            case 240:
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (status == 200) {

                    // On success the input is cleared, the keyboard is hidden and the sheet
                    // returns to new-comment mode before the list reloads with the new reply.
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
     * Builds the comment sheet once: input, send button, avatar, count label and the expandable
     * comment list. The position argument is not read.
     */
    private void showSheetDialog(int position) {
        View view = View.inflate(getContext(), R.layout.dialog_bottomsheet, null);
        final Button imgButSelect = (Button) view.findViewById(R.id.imgButSelect);
        editText = (EditText) view.findViewById(R.id.editText);

        // onTick runs at start and once a second, keeping the button unclickable; onFinish enables
        // it again after 5000 ms.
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
        RoundImageView fabu_ping_img = (RoundImageView) view.findViewById(R.id.fabu_ping_img);
        // The login data is parsed twice, once per field; a head that is empty or equal to "/"
        // falls back to thirdHead, and any other head is used as a path under URL_BASE.
        String head = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext())).getHead();
        String thirdHead = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext())).getThirdHead();
        if (TextUtils.isEmpty(head) || head.equals("/")) {
            LoadImage.LoadPic(thirdHead, fabu_ping_img, false);

        } else {
            LoadImage.LoadPic(Constant.URL_BASE + head, fabu_ping_img, false);

        }
        pl_shuliang = (TextView) view.findViewById(R.id.pl_shuliang);

        // The keyboard service is kept so both send paths can hide the soft keyboard after a
        // successful post.
        input = (InputMethodManager) editText.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);

        mLv = (ExpandableListView) view.findViewById(R.id.commentListView);

        imgButSelect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                // All validation and the choice between new comment and reply happen in
                // initDataPL.
                initDataPL();
            }
        });

        ImageView iv_close = (ImageView) view.findViewById(R.id.dialog_bottomsheet_iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing also collapses the sheet and empties the list and count, so the next
                // opening does not show the previous work's comments before its own load finishes.
                bottomSheetDialog.dismiss();
                //点击关闭按钮 弹下
                mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                listCommentBean.clear();
                commentAdapter.notifyDataSetChanged();
                pl_shuliang.setText("共0条评论");

            }
        });

        listCommentBean = new ArrayList<>();


        commentAdapter = new XingPinLunAdapter(getContext(), listCommentBean);
        mLv.setAdapter(commentAdapter);
        mLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int postion, long l) {

                // A group click targets that comment: its author name and id are saved to shared
                // preferences, the hint shows the name, and fuifupl 0 makes the reply go without
                // second-user fields.
                SharedPrefrenceTools.saveComment(getContext(), listCommentBean.get(postion).getUsername(), listCommentBean.get(postion).getId());
                editText.setHint("回复：" + SharedPrefrenceTools.getCommentName(getContext()));
                bool = true;
                fuifupl = 0;
                // Returning true consumes the click, so the group does not collapse.
                return true;

            }

        });
        mLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int postion, int child, long l) {

                // A child click saves the reply author's name with the parent comment's id. It
                // also keeps that author's name and user id so askCommentnew can address the reply
                // to them (fuifupl 1).
                SharedPrefrenceTools.saveComment(getContext(), listCommentBean.get(postion).getHuifu().get(child).getUsername(), listCommentBean.get(postion).getId());
                pinglun_name = listCommentBean.get(postion).getHuifu().get(child).getUsername();
                pinglun_id = listCommentBean.get(postion).getHuifu().get(child).getUserid();
                editText.setHint("回复：" + SharedPrefrenceTools.getCommentName(getContext()));
                bool = true;
                fuifupl = 1;
                // Returning false lets the list handle the click as well.
                return false;
            }
        });

        bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.dialog);
        bottomSheetDialog.setContentView(view);

        // The sheet's parent exists only after setContentView, so the behavior must be looked up
        // after that call.
        mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        // A peek height equal to the full screen height makes the sheet open at its full height.
        mDialogBehavior.setPeekHeight(getWindowHeight());
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {


            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Swiping the sheet away resets it the same way as the close button does.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetDialog.dismiss();
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    listCommentBean.clear();
                    commentAdapter.notifyDataSetChanged();
                    pl_shuliang.setText("共0条评论");

                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
    }

    /**
     * 底部弹出框的展开高度
     *
     * @return 屏幕高度（像素）
     */
    private int getWindowHeight() {
        // Screen height in pixels from the display metrics, for example 1920 on a 1080×1920
        // screen.
        Resources res = getContext().getResources();
        return res.getDisplayMetrics().heightPixels;
    }

    /**
     * Checks the typed comment and then sends it. Users with starlevel 0 must first have a
     * registered or saved phone number. Every check that fails shows a toast and returns before
     * anything is sent.
     */
    private void initDataPL() {

        // The patterns below test the raw text, while the emptiness check uses the trimmed text,
        // so "  " counts as empty.
        final String content = editText.getText().toString();
        final String loginData = SharedPrefrenceTools.getLoginData(getContext());
        Integer starlevel = JsonTools.user(getContext(), loginData).getStarlevel();

        if (starlevel == 0) {
            String registerPhoneNumber = JsonTools.user(getContext(), loginData).getRegisterPhoneNumber();
            String phone = SharedPrefrenceTools.getStringSP(getContext(), "phone");
            // With neither phone value present, a bind-phone prompt is shown and nothing else is
            // checked.
            if (TextUtils.isEmpty(registerPhoneNumber) && TextUtils.isEmpty(phone)) {
                ShowDialogTools.showBindPhone(getContext(), resources.getString(R.string.app_bindphone_writecomment));
                return;
            } else {
                if (editText.getText().toString().trim().length() <= 0) {
                    ToastTools.showToast(getContext(), resources.getString(R.string.plinputpingcontent));
                    return;

                } else {
                    // Text made only of digits, such as "12345", is rejected here first, before
                    // the digit-run pattern further down.
                    if (content.matches("[0-9]+")) {
                        ToastTools.showToast(getContext(), "不能输入数字");
                        return;
                    }

                    // Rejects a letter followed by 5 to 19 letters, digits, '-' or '_', for
                    // example "abcdef1"; "abc" passes because it is too short.
                    if (content.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")) {
                        ToastTools.showToast(getContext(), "不能输入微信号");
                        return;
                    }
                    // Rejects 5 to 15 digits with no leading zero as the whole text.
                    if (content.matches("[1-9][0-9]{4,14}")) {
                        ToastTools.showToast(getContext(), "不能输入QQ号码");
                        return;
                    }
                    if (content.matches("/\\d{11}/g")) {
                        ToastTools.showToast(getContext(), "不能输入手机号码");
                        return;
                    }
                    // Exact whole-text matches against listed words; text that merely contains one
                    // of them is handled by the checks below.
                    if (content.equals("qq") || content.equals("微信") || content.equals("Q") || content.equals("QQ")|| content.equals("V")|| content.equals("q")|| content.equals("v")|| content.equals("邮箱") || content.equals("球球") || content.equals("Vv") ||
                            content.equals("vV") || content.equals("qQ")|| content.equals("VX")|| content.equals("Vx")|| content.equals("vX")|| content.equals("vx")) {
                        ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
                        return;
                    }
                    // Rejects any text containing v, V, q or Q or the listed words, so "very good"
                    // is refused as well as "add v".
                    if (content.contains("微信")|| content.contains("v")|| content.contains("V")|| content.contains("weixin")||content.contains("加v")|| content.contains("Q")|| content.contains("q")) {
                        ToastTools.showToast(getContext(), "不能包括敏感词汇");
                        return;
                    }
                    // Rejects any text containing a digit, for example "see you at 8".
                    if (content.contains("1") || content.contains("2") || content.contains("3") || content.contains("4") || content.contains("5")
                            || content.contains("6") || content.contains("7") || content.contains("8") || content.contains("9") || content.contains("0")) {
                        ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
                        return;
                    }

                    // Without network, only a toast is shown: the timer is not started and the
                    // send button stays usable.
                    if (!HttpTools.isHasNet(getContext())) {
                        ToastTools.showToast(getContext(), resources.getString(R.string.app_request_nonet));
                    } else {
                        // The button lock, the progress dialog and the send start together; each
                        // send path dismisses dialog when its reply arrives.
                        mCountDownTimer.start();
                        dialog = new ProgressDialog(getContext());
                        dialog.setMessage(resources.getString(R.string.fasonging));
                        dialog.show();
                        if (!bool) {
                            askComment(xbposition);
                        } else {
                            askCommentnew(xbposition);
                        }
                    }
                }

            }

        } else {
            // Higher star levels skip the phone check and the exact-word list; the other checks
            // match the branch above, with the all-digit and ID-pattern checks in the other order.
            if (editText.getText().toString().trim().length() <= 0) {
                ToastTools.showToast(getContext(), resources.getString(R.string.plinputpingcontent));
                return;

            } else {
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
                if (content.contains("1") || content.contains("2") || content.contains("3") || content.contains("4") || content.contains("5")
                        || content.contains("6") || content.contains("7") || content.contains("8") || content.contains("9") || content.contains("0")) {
                    ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
                    return;
                }

                if (!HttpTools.isHasNet(getContext())) {
                    ToastTools.showToast(getContext(), resources.getString(R.string.app_request_nonet));
                } else {
                    mCountDownTimer.start();
                    dialog = new ProgressDialog(getContext());
                    dialog.setMessage(resources.getString(R.string.fasonging));
                    dialog.show();
                    if (!bool) {
                        askComment(xbposition);
                    } else {
                        askCommentnew(xbposition);
                    }
                }
            }

        }

    }


    /**
     * Sends a new top-level comment for bean1 through Retrofit. It first counts the entries in
     * listCommentBean whose getPluu user id equals userId and refuses to send once there are ten
     * or more.
     */
    private void askComment(int position) {
        UserBean userBean = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext()));
        Map<String, Object> map = new HashMap<>();
        myCommentCount = 0;
        for (int i = 0; i < listCommentBean.size(); i++) {
            if (listCommentBean.get(i).getPluu() != null && listCommentBean.get(i).getPluu().getUserId() == userId) {
                myCommentCount++;
            }
        }
        // For example, with ten matching entries myCommentCount is 10, which is greater than 9, so
        // the toast shows and dialog is dismissed without sending.
        if (myCommentCount > 9) {
            ToastTools.showToast(getContext(), "最多只能评论10条");
            if (dialog != null) {
                dialog.dismiss();
            }
            return;
        }

        map.put("id", userId + "");
        map.put("name", userBean.getName());
        map.put("Captionid", bean1.getId() + "");
        map.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
        map.put("password", userBean.getHead());
        map.put("content", editText.getText().toString());
        // The "fz" language setting sends yuyan 2; any other stored value sends 1.
        if (SharedPrefrenceTools.getStringSP(getContext(), "language").equals("fz")) {
            map.put("yuyan", 2 + "");
        } else {
            map.put("yuyan", 1 + "");
        }

        getDATAPL(getContext(), map, Constant.URL_SEND_CAPTION, position);
    }

    /**
     * Sends a reply with request code 240, which handleMsg handles. There is no per-user count
     * check on this path.
     */
    private void askCommentnew(int position) {
        UserBean userBean = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext()));
        Map<String, Object> map1 = new HashMap<>();
        map1.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
        map1.put("content", editText.getText().toString());
        map1.put("Captionid", bean1.getId() + "");
        map1.put("userid", userId+"");
        map1.put("name", userBean.getName());
        map1.put("password", userBean.getHead());
        if (SharedPrefrenceTools.getStringSP(getContext(), "language").equals("fz")) {
            map1.put("yuyan", 2 + "");
        } else {
            map1.put("yuyan", 1 + "");
        }
        // id is read from shared preferences, where the group and child click handlers store the
        // picked comment's id through saveComment.
        map1.put("id", SharedPrefrenceTools.getCommentUserId(getContext()) + "");
        // Only a child click sets fuifupl to 1, so only replies to a reply carry the second user's
        // id and name.
        if (fuifupl == 1) {
            map1.put("useridtwo", pinglun_id + "");
            map1.put("usernametwo", pinglun_name);
        }

        getData("POST", 240, Constant.URL_SEND_CAPTION_COM2, map1);
    }

    /**
     * Handles the Retrofit reply for a new comment: dialog is closed on both outcomes. On status
     * 200 the input is reset and the comment list is reloaded for bean1. A failure shows the
     * no-network toast.
     */
    private void getDATAPL(Context context, Map<String, Object> stringHashMap, String doSign, final int position) {
        RetrofitHelper.getInstance().postReturnString(doSign, stringHashMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String result) {
                if (dialog != null) {
                    dialog.dismiss();
                }


                String status = GsonUtil.getJsonFromKey(result, "status");
                if (status.equals("200")) {

                    editText.setText("");
                    if (input != null) {
                        input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    editText.setHint("在此处添加评论...");
                    ToastTools.showToast(getContext(), resources.getString(R.string.fasongsuccess));

                    // Returning to new-comment mode after sending keeps the next send from going
                    // out as a reply.
                    bool = false;
                    askNewData(position, bean1);
                }
            }

            @Override
            public void OnFailure(String errorMessage) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastTools.showToast(getContext(), res.getString(R.string.app_request_nonet));
            }
        });
    }

    /**
     * Reply kind chosen in the sheet: 0 after a group click, 1 after a child click; askCommentnew
     * reads it.
     */
    private int fuifupl;

    /**
     * Adapter callback that switches the sheet to reply mode, using the name last saved in shared
     * preferences for the hint.
     */
    @Override
    public void onCommentRe() {
        editText.setHint("回复：" + SharedPrefrenceTools.getCommentName(getContext()));
        bool = true;
    }



    /**
     * Adapter callback that returns the sheet to new-comment mode with the default hint.
     */
    @Override
    public void onCommentRe2() {
        editText.setHint("在此处添加评论...");
        bool = false;
    }


}

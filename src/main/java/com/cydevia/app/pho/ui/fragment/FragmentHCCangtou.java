/*
 * Shows one user's works in a pull-to-refresh list that loads ten items per page, with a bottom
 * sheet for reading and posting comments on a chosen work. onCreateView inflates the layout once;
 * initView then builds the list, asks the server for the choose value and builds the sheet, and
 * askData loads the first page. handleMsg takes the replies for the codes that askNewData and
 * askCommentnew pass to getData: 215 for a page and 240 for a posted reply. Clicking an item
 * stores the work in bean1 and fetches its comments with OkHttp. Sending runs initDataPL, and the
 * bool field decides between askComment, a new comment sent through Retrofit, and askCommentnew, a
 * reply sent through getData.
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
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Through CommentAdp.onCommentRefresh, outside code can switch the comment box between reply mode
 * and new-comment mode.
 */
public class FragmentHCCangtou extends BaseFragment implements CommentAdp.onCommentRefresh {
    private View view;
    private PullToRefreshListView pullRefresh;
    private Resources res;
    /**
     * Holds only the most recently parsed page. Each 215 reply replaces it, and the adapter keeps
     * the full set.
     */
    private List<NewWorksBean> list = null;
    private int userId;
    /**
     * The next page to request. A pull-down resets it to 1, and it goes up by one only after a
     * page with status 200 is parsed, so a failed pull-up asks for the same page again.
     */
    private int pageNum = 1;
    private String token;
    private TextView kongTv;
    private View kong;
    private String accessToken;
    /**
     * These lists hold the praise and collect flags, and they run parallel to the works passed
     * with them to the adapter.
     */
    private List<BooleanBean> listIsPraise = new ArrayList<>();
    private List<BooleanBean> listIsCollect = new ArrayList<>();
    private Dialog dia;
    private WorksAdp adapter;
    private Activity activity;
    private ProgressDialog dialog;
    private InputMethodManager input;
    private EditText editText;
    private ExpandableListView mLv;
    private String pinglun_name;
    private int pinglun_id;
    /**
     * Set to 0 when a top-level comment is clicked and to 1 when a second-level reply is clicked.
     * When it is 1, askCommentnew also sends pinglun_id and pinglun_name.
     */
    private int fuifupl;
    private Resources resources;
    private TextView pl_shuliang;
    /**
     * Stays null until the getCoose reply arrives. An empty value becomes "0", and handleMsg uses
     * it to cap how many works later pages may add.
     */
    private String choose;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Position of the last clicked item, which is passed along to the comment calls.
     */
    private int xbposition;
    private int commentCount;

    /**
     * The work whose comments the sheet shows. Both send methods read its id, so it must be set by
     * an item click before anything is sent.
     */
    private NewWorksBean bean1;

    /**
     * Started on every send so the send button stays unclickable for five seconds.
     */
    private CountDownTimer mCountDownTimer;

    private BottomSheetBehavior mDialogBehavior;

    /**
     * Shared by the expandable list adapter and the click listeners. It is created in
     * showSheetDialog and cleared whenever the sheet closes.
     */
    private List<XxPingLunListBean.DataBean.ProductionCommentBean> listCommentBean;
    private XingPinLunAdapter adp;
    /**
     * When true, the next send posts a reply through askCommentnew; when false, it posts a new
     * comment through askComment.
     */
    private boolean bool;
    /**
     * The number of works shown so far. It is reset from page 1 and grows by what each later page
     * adds, which is what the choose cap is checked against.
     */
    private int listSize;
    /**
     * The progress dialog shown while a work's comments are loading. The OkHttp callbacks dismiss
     * it.
     */
    private ProgressDialog dialog2;
    private int myCommentCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first time, the layout is inflated and loaded. Later calls reuse the cached view and
        // detach it from its old parent, because Android throws when a view that already has a
        // parent is added again.
        res = getResources();
        // If the bundle has no "userId", getInt returns 0 and the requests below go out for id 0.
        userId = getArguments().getInt("userId");
        if (view == null) {
            view = inflater.inflate(R.layout.category, null);
            initView();
            askData();
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    /**
     * Sends userid and token, so it must run after initView has set token. handleMsg also calls it
     * again when a later page arrives before choose has been set.
     */
    private void initCoose() {
        HashMap<String, Object> ps = new HashMap<>();
        ps.put("userid", userId + "");
        ps.put("accessToken", token);
        getCoose(this, ps, Constant.SHI_FWCOOSE);
    }

    private void getCoose(FragmentHCCangtou fragmentHCCangtou, HashMap<String, Object> ps, String shi_fwcoose) {
        // The reply is only used when its status key reads "200". Any other status, or a failure,
        // leaves choose unchanged, and a null choose makes handleMsg stop before it appends a
        // later page.
        RetrofitHelper.getInstance().postReturnString(shi_fwcoose, ps, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                String jsonFromKey = GsonUtil.getJsonFromKey(s, "status");
                if (jsonFromKey.equals("200")) {
                    ChooseBean chooseBean = GsonUtil.getBeanFromJson(s, ChooseBean.class);
                    choose = chooseBean.getData().getUser().getChoose();
                    if (TextUtils.isEmpty(choose)) {
                        choose = "0";
                    }

                }
            }

            @Override
            public void OnFailure(String message) {

            }
        });
    }

    private void askData() {
        // The dialog is dismissed and set to null on the first handleMsg call, or right away below
        // when there is no network.
        dia = DialogFactoryTools.createProDialog(getActivity(), "正在加载...");
        dia.show();
        if (!HttpTools.isHasNet(getActivity())) {
            ToastTools.showToast(getActivity(), res.getString(R.string.app_request_nonet));
            dia.dismiss();
            return;
        }
        askNewData(pageNum);
    }

    private void initView() {
        // When the user is not logged in, a fixed token is used instead, and only the choose
        // request sends it.
        if (SharedPrefrenceTools.getBolLogin(getContext())) {
            token = SharedPrefrenceTools.getToken(getContext());
        } else {
            token = "101010101010";
        }
        pullRefresh = (PullToRefreshListView) view.findViewById(R.id.listViewCategory);
        // BOTH lets a pull-down reload page 1 and a pull-up load pageNum. The three empty labels
        // hide the library's text in either direction.
        pullRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        pullRefresh.getLoadingLayoutProxy(true, true).setPullLabel("");//刚下拉时，显示的提示
        pullRefresh.getLoadingLayoutProxy(true, true).setRefreshingLabel("");//刷新时
        pullRefresh.getLoadingLayoutProxy(true, true).setReleaseLabel("");//下来达到一定距离时，显示的提示
        initCoose();
        // Becomes the list's empty view once the first 215 reply arrives.
        kong = LayoutInflater.from(getActivity()).inflate(R.layout.kong_view, null);
        kongTv = (TextView) kong.findViewById(R.id.kong_tv);
        kongTv.setBackgroundResource(R.drawable.bg_nodata);

        list = new ArrayList<>();
        adapter = new WorksAdp(list, getActivity(), pullRefresh, 1, listIsPraise, listIsCollect
        );
        pullRefresh.setAdapter(adapter);
        // Page requests send this stored token whether or not the user is logged in, unlike
        // initCoose, which uses token.
        accessToken = SharedPrefrenceTools.getToken(getActivity());

        pullRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!HttpTools.isHasNet(getActivity())) {
                    ToastTools.showToast(getActivity(), res.getString(R.string.app_request_nonet));
                    pullRefresh.onRefreshComplete();
                    return;
                }
                pageNum = 1;
                askNewData(pageNum);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!HttpTools.isHasNet(getActivity())) {
                    ToastTools.showToast(getActivity(), res.getString(R.string.app_request_nonet));
                    pullRefresh.onRefreshComplete();
                    return;
                }
                // pageNum is not changed here because handleMsg advances it after the previous
                // page succeeded.
                askNewData(pageNum);
            }
        });
        resources = getResources();
        // The sheet is built once, up front. This also creates editText, which the item click
        // listener below and every send depend on.
        showSheetDialog(xbposition);
        adapter.setOnItemClickListener(new WorksAdp.OnItemClickListener2() {
            @Override
            public void onClick(int positon, NewWorksBean beangg, int comentcount) {

                xbposition = positon;
                commentCount = comentcount;
                bean1 = beangg;
                if (bottomSheetDialog != null) {
                    bool = false;
                    editText.setHint("在此处添加评论...");
                    bottomSheetDialog.show();
                    dialog2 = new ProgressDialog(getContext());
                    dialog2.setMessage(resources.getString(R.string.dialog_loading));
                    dialog2.show();
                    askNewData(positon, bean1);
                }
            }
        });
    }

    private void askNewData(int pageNum) {
        Map<String, String> map = new HashMap<>();
        map.put("accessToken", accessToken);
        map.put("pageNum", pageNum + "");
        // Pages are always ten works. The reply comes back as code 215, which handleMsg handles.
        map.put("pageSize", "10");
        map.put("id", userId + "");
        map.put("filename", "Poetry");
        map.put("type", "4");
        getData("POST", 215, Constant.URL_CAPTION_WORKS2, map);
    }

    /**
     * getPLXQ builds its form from the stored token and the id string, so the work's id is all
     * that leaves this method.
     */
    public void askNewData(final int positon, NewWorksBean bean3) {
        HashMap<String, String> ps = new HashMap<>();
        ps.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
        ps.put("Captionid", bean3.getId() + "");
        getPLXQ(ps, Constant.PINGLUN_XQ, bean3.getId() + "");

    }

    /**
     * One client is shared by every comment fetch, with 80-second connect and read timeouts.
     */
    private final OkHttpClient client = new OkHttpClient().
            newBuilder()
            .connectTimeout(80000, TimeUnit.MILLISECONDS)
            .readTimeout(80000, TimeUnit.MILLISECONDS)
            .build();


    private void getPLXQ(HashMap<String, String> ps, String url, String id) {
        RequestBody body = new FormBody.Builder()
                .add("accessToken", SharedPrefrenceTools.getToken(getContext()))
                .add("Captionid", id)
                .build();
        Request request = new Request.Builder()
                .url(Constant.PINGLUN_XQ)
                .post(body)
                .build();
        // OkHttp runs these callbacks on a background thread. A failure only dismisses the loading
        // dialog, and shows no toast.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The progress dialog is dismissed before the body is read and parsed.
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                // A body that is not valid JSON for the bean, or that parses to null, ends the
                // callback silently and leaves the old comments on screen.
                String s = response.body().string();
                Gson gson = new Gson();
                final XxPingLunListBean upLoadBean;
                try {
                    upLoadBean = gson.fromJson(s, XxPingLunListBean.class);
                } catch (JsonParseException e) {
                    return;
                }
                if (upLoadBean == null) {
                    return;
                }
                Thread th = new Thread() {
                    @Override
                    public void run() {
                        // The list and text views are only changed inside the runnable posted
                        // through handler, and not on OkHttp's callback thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Old comments are removed first, so a work with no comments shows
                                // zero. For example, after a work with 3 comments, a reply with an
                                // empty or null list leaves the list cleared and the count at 0.
                                if (listCommentBean.size() > 0) {
                                    listCommentBean.clear();
                                    adp.notifyDataSetChanged();
                                    pl_shuliang.setText("共0条评论");
                                }
                                List<XxPingLunListBean.DataBean.ProductionCommentBean> productionCommentL = upLoadBean.getData().getProductionComment();
                                if (productionCommentL != null) {
                                    if (productionCommentL.size() > 0) {
                                        pl_shuliang.setText("共" + productionCommentL.size() + "条评论");
                                        listCommentBean.addAll(productionCommentL);
                                        adp.notifyDataSetChanged();
                                        // Every group is expanded so all second-level replies are
                                        // visible without a tap.
                                        for (int i = 0; i < listCommentBean.size(); i++) {
                                            mLv.expandGroup(i);
                                        }
                                    }
                                }
                            }
                        });
                    }
                };
                th.start();
            }
        });
    }

    @Override
    public void handleMsg(Message msg) {
        // The page-load dialog is only shown once, by askData, so it is set to null after the
        // first reply.
        if (dia != null) {
            dia.dismiss();
            dia = null;
        }
        int delayTime = 300;//毫秒
        // The pull-to-refresh spinner is ended 300 ms later, on every reply, even ones the checks
        // below throw away.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pullRefresh.onRefreshComplete();
            }
        }, delayTime);
        String json = msg.getData().getString("json");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        int status = JsonTools.intStatus(getActivity(), json);
        switch (msg.what) {
            case 215:
                // Set here rather than in initView, so the empty picture cannot appear before the
                // first reply has come back.
                pullRefresh.setEmptyView(kong);
                if (status == 200) {
                    try {
                        // The value is not kept. A reply whose data lacks Count throws
                        // JSONException, so that page is dropped and pageNum stays where it was.
                        new JSONObject(json).getJSONObject("data").getInt("Count");
                        list = JsonTools.getMyWorksData(activity, json);
                        listIsPraise = JsonTools.getBooleanValue("DianZan", json);
                        listIsCollect = JsonTools.getBooleanValue("ShouCang", json);
                        // Page 1 replaces everything the adapter holds and resets listSize, which
                        // restarts the cap count after a pull-down.
                        if (pageNum == 1) {
                            adapter.setData(list, listIsPraise, listIsCollect);
                            listSize = list.size();
                        } else {
                            int num = list.size();
                            // Later pages are capped by choose: "1" at 50 items, "2" at 100 and
                            // "3" at 200, while "0" is unlimited. For example, with listSize 45,
                            // cap 50 and a page of 10, cha is 5, only the first 5 are added and
                            // listSize becomes 50. The next page then only shows the toast. Any
                            // other value appends nothing. Until choose has arrived the page is
                            // not counted, so the next pull-up asks for it again.
                            if (choose == null) {
                                initCoose();
                                return;
                            }
                            switch (choose) {
                                case "2":
                                    if (listSize <= 100 && listSize != 100) {
                                        int cha = 100 - listSize;
                                        if (num > cha) {
                                            List<NewWorksBean> sublist = list.subList(0, cha);
                                            listSize = listSize + cha;
                                            adapter.addData(sublist, listIsPraise, listIsCollect);
                                        } else {
                                            listSize = listSize + num;
                                            adapter.addData(list, listIsPraise, listIsCollect);
                                        }
                                    } else {
                                        Toast.makeText(getActivity(), "仅100首可见", Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                                case "1":
                                    if (listSize <= 50 && listSize != 50) {
                                        int cha = 50 - listSize;
                                        if (num > cha) {
                                            List<NewWorksBean> sublist = list.subList(0, cha);
                                            listSize = listSize + cha;
                                            adapter.addData(sublist, listIsPraise, listIsCollect);
                                        } else {
                                            listSize = listSize + num;
                                            adapter.addData(list, listIsPraise, listIsCollect);
                                        }
                                    } else {
                                        Toast.makeText(getActivity(), "仅50首可见", Toast.LENGTH_SHORT).show();
                                    }


                                    break;
                                case "3":
                                    if (listSize <= 200 && listSize != 200) {
                                        int cha = 200 - listSize;
                                        if (num > cha) {
                                            List<NewWorksBean> sublist = list.subList(0, cha);
                                            listSize = listSize + cha;
                                            adapter.addData(sublist, listIsPraise, listIsCollect);
                                        } else {
                                            listSize = listSize + num;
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
                        // Reached for page 1 and for every later page once choose is known, even
                        // when the cap lets nothing be appended.
                        pageNum = pageNum + 1;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;

            // The reply to askCommentnew. On status 200 the box is cleared, the keyboard hidden,
            // the box put back in new-comment mode and the comments reloaded, the same steps
            // getDATAPL takes for a new comment.
            case 240:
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
                    askNewData(xbposition, bean1);
                }
                break;
        }
    }

    private void showSheetDialog(int adapterPosition) {
        View sheetView = View.inflate(getContext(), R.layout.dialog_bottomsheet, null);
        final Button imgButSelect = (Button) sheetView.findViewById(R.id.imgButSelect);
        editText = (EditText) sheetView.findViewById(R.id.editText);
        // CountDownTimer calls onTick right when it starts and then every second, so the button is
        // disabled at once and enabled again after five seconds.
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

        RoundImageView fabu_ping_img = (RoundImageView) sheetView.findViewById(R.id.fabu_ping_img);
        String head = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext())).getHead();
        String head3 = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext())).getThirdHead();
        // An empty head or "/" means there is no stored avatar, so the third-party head URL is
        // loaded as it is. Otherwise the stored path is appended to Constant.URL_BASE.
        if (TextUtils.isEmpty(head) || head.equals("/")) {
            LoadImage.LoadPic(head3, fabu_ping_img, false);

        } else {
            LoadImage.LoadPic(Constant.URL_BASE + head, fabu_ping_img, false);

        }
        pl_shuliang = (TextView) sheetView.findViewById(R.id.pl_shuliang);
        input = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        mLv = (ExpandableListView) sheetView.findViewById(R.id.commentListView);
        //点击发送评论
        imgButSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initDataPL();
            }
        });
        ImageView close = (ImageView) sheetView.findViewById(R.id.dialog_bottomsheet_iv_close);
        // Closing also collapses the sheet and clears the comments, so the next work opens with an
        // empty list until its own comments arrive.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                listCommentBean.clear();
                adp.notifyDataSetChanged();
                pl_shuliang.setText("共0条评论");
            }
        });
        // Created before the sheet can be shown, because both click listeners and getPLXQ's
        // runnable read this list.
        listCommentBean = new ArrayList<>();
        adp = new XingPinLunAdapter(getContext(), listCommentBean);
        mLv.setAdapter(adp);
        mLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                //回复评论用户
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
                //回复评论用户
                //二级回复某人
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
        bottomSheetDialog.setContentView(sheetView);
        View parentView = (View) sheetView.getParent();
        mDialogBehavior = BottomSheetBehavior.from(parentView);
        // Setting the peek height to the full screen height makes the sheet open at full height
        // instead of half-way.
        mDialogBehavior.setPeekHeight(getWindowHeight());
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Swiping the sheet away goes through the same cleanup as the close button, and
                // the state is set back to collapsed so the sheet can be shown again.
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
     * Returns the display height in pixels, which is used as the sheet's peek height.
     */
    private int getWindowHeight() {
        Resources resources = getContext().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        return displayMetrics.heightPixels;
    }


    /**
     * Checks the text and then sends it. The first rule that matches shows its toast and stops the
     * send. For example, "hello" (5 letters) passes every rule, while "hello1" matches the
     * letter-then-5-to-19-characters pattern and is refused with the 微信号 toast.
     */
    private void initDataPL() {
        //评论发表
        String commentText = editText.getText().toString();
        String data = SharedPrefrenceTools.getLoginData(getContext());
        // Users whose starlevel is 0 must have a phone number, either registered or saved under
        // "phone", before anything is checked. Other users skip that check and the exact-word
        // list, and the order of their first two patterns is swapped.
        if (JsonTools.user(getContext(), data).getStarlevel() == 0) {
            String registerPhoneNumber = JsonTools.user(getContext(), data).getRegisterPhoneNumber();
            String phone = SharedPrefrenceTools.getStringSP(getContext(), "phone");
            if (TextUtils.isEmpty(registerPhoneNumber) && TextUtils.isEmpty(phone)) {
                ShowDialogTools.showBindPhone(getContext(), resources.getString(R.string.app_bindphone_writecomment));
            } else {
                // A box holding only whitespace is refused. The untrimmed text is what gets sent.
                if (editText.getText().toString().trim().length() <= 0) {
                    ToastTools.showToast(getContext(), resources.getString(R.string.plinputpingcontent));
                    return;
                }
                if (commentText.matches("[0-9]+")) {
                    ToastTools.showToast(getContext(), "不能输入数字");
                    return;
                } else if (commentText.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")) {
                    ToastTools.showToast(getContext(), "不能输入微信号");
                    return;
                } else if (commentText.matches("[1-9][0-9]{4,14}")) {
                    ToastTools.showToast(getContext(), "不能输入QQ号码");
                    return;
                } else if (commentText.matches("/\\d{11}/g")) {
                    ToastTools.showToast(getContext(), "不能输入手机号码");
                    return;
                } else if (commentText.equals("qq") || commentText.equals("微信") || commentText.equals("Q") || commentText.equals("QQ") ||
                        commentText.equals("V") || commentText.equals("q") || commentText.equals("v") || commentText.equals("邮箱") ||
                        commentText.equals("球球") || commentText.equals("Vv") || commentText.equals("vV") || commentText.equals("qQ")
                        || commentText.equals("VX") || commentText.equals("Vx") || commentText.equals("vX") || commentText.equals("vx")) {
                    ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
                    return;
                } else if (commentText.contains("微信") || commentText.contains("v") || commentText.contains("V") || commentText.contains("weixin") || commentText.contains("加v") ||
                        commentText.contains("Q") || commentText.contains("q")) {
                    ToastTools.showToast(getContext(), "不能包括敏感词汇");
                    return;
                } else if (commentText.contains("1") || commentText.contains("2") || commentText.contains("3") || commentText.contains("4") || commentText.contains("5") ||
                        commentText.contains("6") || commentText.contains("7") || commentText.contains("8") || commentText.contains("9") || commentText.contains("0")) {
                    ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
                    return;
                }
                if (!HttpTools.isHasNet(getContext())) {
                    ToastTools.showToast(getContext(), resources.getString(R.string.app_request_nonet));
                    return;
                }
                // The five-second lockout and the sending dialog begin only after every check has
                // passed and the network is up. The dialog is dismissed by handleMsg for code 240,
                // by getDATAPL, or by askComment's limit check.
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
        } else {
            if (editText.getText().toString().trim().length() <= 0) {
                ToastTools.showToast(getContext(), resources.getString(R.string.plinputpingcontent));
                return;
            }
            if (commentText.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")) {
                ToastTools.showToast(getContext(), "不能输入微信号");
                return;
            } else if (commentText.matches("[0-9]+")) {
                ToastTools.showToast(getContext(), "不能输入数字");
                return;
            } else if (commentText.matches("[1-9][0-9]{4,14}")) {
                ToastTools.showToast(getContext(), "不能输入QQ号码");
                return;
            } else if (commentText.matches("/\\d{11}/g")) {
                ToastTools.showToast(getContext(), "不能输入手机号码");
                return;
            }

            else if (commentText.contains("微信") || commentText.contains("v") || commentText.contains("V") || commentText.contains("weixin") || commentText.contains("加v") ||
                    commentText.contains("Q") || commentText.contains("q")) {
                ToastTools.showToast(getContext(), "不能包括敏感词汇");
                return;
            } else if (commentText.contains("1") || commentText.contains("2") || commentText.contains("3") || commentText.contains("4") || commentText.contains("5") ||
                    commentText.contains("6") || commentText.contains("7") || commentText.contains("8") || commentText.contains("9") || commentText.contains("0")) {
                ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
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
            if (!bool) {
                askComment(xbposition);
            } else {
                askCommentnew(xbposition);
            }

        }


    }

    //回复评论
    private void askCommentnew(int xbposition) {
        UserBean userBean = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext()));
        Map<String, String> ps = new HashMap<>();
        ps.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
        ps.put("content", editText.getText().toString());
        ps.put("Captionid", bean1.getId() + "");
        ps.put("userid", userId + "");
        ps.put("name", userBean.getName());
        // The user's head value is what goes in this field.
        ps.put("password", userBean.getHead());
        if (SharedPrefrenceTools.getStringSP(getContext(), "language").equals("fz")) {
            ps.put("yuyan", "2");
        } else {
            ps.put("yuyan", "1");
        }
        ps.put("id", SharedPrefrenceTools.getCommentUserId(getContext()) + "");
        // The second-level target is only added after a child click, because a group click sets
        // fuifupl back to 0.
        if (fuifupl == 1) {
            ps.put("useridtwo", pinglun_id + "");
            ps.put("usernametwo", pinglun_name);
        }
        getData("POST", 240, Constant.URL_SEND_CAPTION_COM2, ps);
    }

    // 评论发表接口
    private void askComment(int xbposition) {
        UserBean userBean = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext()));
        int my = 0;
        myCommentCount = 0;
        for (int i = 0; i < listCommentBean.size(); i++) {
            if (listCommentBean.get(i).getPluu() != null) {
                if (listCommentBean.get(i).getPluu().getUserId() == userId) {
                    my++;
                }
            }
        }
        myCommentCount = my;
        if (myCommentCount > 9) {
            ToastTools.showToast(getContext(), "最多只能评论10条");
            if (dialog != null) {
                dialog.dismiss();
            }
            return;
        }


        Map<String, Object> ps = new HashMap<>();
        ps.put("id", userId + "");
        ps.put("name", userBean.getName());
        ps.put("Captionid", bean1.getId() + "");
        ps.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
        ps.put("password", userBean.getHead());
        ps.put("content", editText.getText().toString());
        if (SharedPrefrenceTools.getStringSP(getContext(), "language").equals("fz")) {
            ps.put("yuyan", "2");
        } else {
            ps.put("yuyan", "1");
        }
        // The reply is handled in getDATAPL, not in handleMsg.
        getDATAPL(getContext(), ps, Constant.URL_SEND_CAPTION, xbposition);

    }

    private void getDATAPL(Context context, Map<String, Object> ps, String url, int xbposition) {
        RetrofitHelper.getInstance().postReturnString(url, ps, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                // The sending dialog is closed whatever status comes back. A status other than
                // "200" shows nothing, while a transport failure shows its message as a toast.
                if (dialog != null) {
                    dialog.dismiss();
                }
                String jsonFromKey = GsonUtil.getJsonFromKey(s, "status");
                if (jsonFromKey.equals("200")) {
                    editText.setText("");
                    if (input != null) {
                        input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    editText.setHint("在此处添加评论...");
                    ToastTools.showToast(getContext(), resources.getString(R.string.fasongsuccess));
                    bool = false;
                    // Reloads the comments for bean1 so the new comment appears.
                    askNewData(xbposition, bean1);
                }
            }

            @Override
            public void OnFailure(String message) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastTools.showToast(getContext(), message);
            }
        });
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

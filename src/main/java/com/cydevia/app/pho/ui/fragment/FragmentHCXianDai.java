/*
 * Shows one user's works as a paged pull-to-refresh list, with a bottom-sheet comment panel for a
 * selected work. Pages of works are requested with code 215 and handled in handleMsg, which
 * replaces the list on page 1 and appends on later pages, capped by the choose value that
 * initCoose fetches. Tapping a work's comment control opens the sheet that showSheetDialog built
 * once, and getPLXQ loads that work's comments with OkHttp. Sending runs initDataPL's text checks,
 * then askComment for a new comment or askCommentnew for a reply; each success path reloads the
 * comments. The bool and fuifupl fields carry the new-versus-reply choice from the click handlers
 * to the send step.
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
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHCXianDai extends BaseFragment implements CommentAdp.onCommentRefresh {
    private View view;
    /**
     * Session token read in initView; a fixed placeholder is used when not logged in. Only the
     * choose request sends it, while list requests send accessToken.
     */
    private String token;
    private int userId;
    private Dialog dia;
    private String accessToken;
    private Resources res;
    private PullToRefreshListView pullRefresh;
    /**
     * Holds the page most recently parsed in handleMsg, not the whole list shown. The adapter
     * keeps the shown rows.
     */
    private List<NewWorksBean> list = null;
    /**
     * Next page to request. It is reset to 1 on pull-down and advanced only after a page is
     * handled without a JSONException.
     */
    private int pageNum = 1;
    private WorksAdp adapter;
    private View kong;
    private TextView kongTv;
    private Activity activity;
    /**
     * Praise flags for the adapter, one per work. Each works reply replaces this list along with
     * listIsCollect.
     */
    private List<BooleanBean> listIsPraise = new ArrayList<>();
    private List<BooleanBean> listIsCollect = new ArrayList<>();
    /**
     * Row index of the work whose comment sheet was last opened. It is reused when sending and
     * reloading comments.
     */
    private int xbposition;
    private Resources resources;
    /**
     * Work whose comment sheet is open. Every comment request reads its id, so it must be set by a
     * row click before a send.
     */
    private NewWorksBean bean1;
    private CountDownTimer mCountDownTimer;
    private ProgressDialog dialog;
    /**
     * Number of works counted against the visibility cap. It is set on page 1 and grows on later
     * pages only under choose values 1 to 3.
     */
    private int listSize;
    /**
     * Visibility tier from the choose request: "0" shows all, "1", "2" and "3" cap at 50, 100 and
     * 200. It stays null until that request succeeds.
     */
    private String choose;
    /**
     * False means the next send is a new comment, true means it is a reply to the entry picked in
     * the sheet.
     */
    private boolean bool;
    private EditText editText;
    private InputMethodManager input;
    private BottomSheetDialog bottomSheetDialog;
    private TextView pl_shuliang;
    private BottomSheetBehavior mDialogBehavior;
    private int commentCount;
    private XingPinLunAdapter adp;
    private ProgressDialog dialog2;
    private List<XxPingLunListBean.DataBean.ProductionCommentBean> listCommentBean;
    private ExpandableListView mLv;//评论列表
    private int myCommentCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        res = getResources();
        // userId comes from the arguments on every call, so later requests use the newest value
        // even when the cached view is reused.
        userId = getArguments().getInt("userId");
        // The inflated view is cached. initView and askData run only the first time, so returning
        // to the fragment keeps its list and pages.
        if (view == null) {
            view = inflater.inflate(R.layout.category, null);
            initView();
            askData();
        } else {
            // A cached view may still be attached to its old container. Returning it without
            // removing it first would make the framework reject adding a view that already has a
            // parent.
            ViewGroup group = (ViewGroup) view.getParent();
            if (group != null) {
                group.removeView(view);
            }
        }
        return view;
    }

    /**
     * 可以选择部分  选中部分
     */
    private void initCoose() {
        HashMap<String, Object> map = new HashMap<>();
        // userId is sent as a string, for example 42 becomes "42".
        map.put("userid", userId + "");
        map.put("accessToken", token);
        getCoose(this, map, Constant.SHI_FWCOOSE);
    }

    private void getCoose(FragmentHCXianDai activity, HashMap<String, Object> map, String url) {
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String result) {
                // Only status "200" updates choose. Any other status, and any failure (OnFailure
                // is empty), leaves choose unchanged, which means null if it was never set.
                String jsonFromKey = GsonUtil.getJsonFromKey(result, "status");
                if (jsonFromKey.equals("200")) {
                    ChooseBean chooseBean = GsonUtil.getBeanFromJson(result, ChooseBean.class);
                    choose = chooseBean.getData().getUser().getChoose();
                    // An empty choose is treated as "0", so that user gets uncapped appending.
                    if (TextUtils.isEmpty(choose)) {
                        choose = "0";
                    }
                }
            }

            @Override
            public void OnFailure(String msg) {

            }
        });

    }

    /**
     * 网络请求数据
     */
    private void askData() {
        // dia is dismissed and cleared in handleMsg when any reply arrives.
        dia = DialogFactoryTools.createProDialog(getActivity(), "正在加载...");
        dia.show();
        // The dialog is shown before the network check, and with no network it is dismissed
        // again before returning.
        if (!HttpTools.isHasNet(getActivity())) {
            dia.dismiss();
            dia = null;
            ToastTools.showToast(getActivity(), res.getString(R.string.app_request_nonet));
            return;
        }
        // askNewData reads accessToken, which initView sets, so initView must run before this in
        // onCreateView.
        askNewData(pageNum);
    }

    private void askNewData(int loadpnumber) {
        Map<String, String> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("pageNum", loadpnumber + "");
        // Pages are ten works each. The cap arithmetic in handleMsg assumes nothing about this
        // size.
        params.put("pageSize", "10");
        params.put("id", userId + "");
        params.put("filename", "Poetry");
        params.put("type", 1 + "");
        // 215 is the msg.what that handleMsg's works-list case handles.
        getData("POST", 215, Constant.URL_CAPTION_WORKS2, params);
    }

    private void initView() {
        if (SharedPrefrenceTools.getBolLogin(getContext())) {
            token = SharedPrefrenceTools.getToken(getContext());
        } else {
            token = "101010101010";
        }
        pullRefresh = (PullToRefreshListView) view.findViewById(R.id.listViewCategory);
        // BOTH enables pull-down to reload page 1 and pull-up to load the next page.
        pullRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        pullRefresh.getLoadingLayoutProxy(true, true).setPullLabel("");// 刚下拉时，显示的提示
        pullRefresh.getLoadingLayoutProxy(true, true).setRefreshingLabel("");// 刷新时
        pullRefresh.getLoadingLayoutProxy(true, true).setReleaseLabel("");// 下来达到一定距离时，显示的提示
        initCoose();
        // Empty-state view, attached in handleMsg each time a works reply is handled.
        kong = LayoutInflater.from(getActivity()).inflate(R.layout.kong_view, null);
        kongTv = (TextView) kong.findViewById(R.id.kong_tv);
        kongTv.setBackgroundResource(R.drawable.bg_nodata);
        list = new ArrayList<>();
        // The adapter gets the same list objects held here. Later loads pass new lists through
        // setData and addData instead of mutating these.
        adapter = new WorksAdp(list, getActivity(), pullRefresh, 1, listIsPraise, listIsCollect);
        pullRefresh.setAdapter(adapter);

        accessToken = SharedPrefrenceTools.getToken(getActivity());

        // OnRefreshListener2 gives separate callbacks for the two pull directions.
        pullRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!HttpTools.isHasNet(getActivity())) {
                    ToastTools.showToast(getActivity(), res.getString(
                            R.string.app_request_nonet));
                    // With no network, the refresh indicator must be stopped here because no reply
                    // will reach handleMsg to stop it.
                    pullRefresh.onRefreshComplete();
                    return;
                }
                // Pull-down restarts at page 1, so handleMsg replaces the list and resets
                // listSize.
                pageNum = 1;
                askNewData(pageNum);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!HttpTools.isHasNet(getActivity())) {
                    ToastTools.showToast(getActivity(), res.getString(
                            R.string.app_request_nonet));
                    pullRefresh.onRefreshComplete();
                    return;
                }
                // pageNum was already advanced by the last handled page, so this requests the next
                // one.
                askNewData(pageNum);
            }
        });
        resources = getResources();
        // The comment sheet is built once, here, and reused for every work. Its views, such as
        // editText and mLv, exist from this point on.
        showSheetDialog(xbposition);

        adapter.setOnItemClickListener(new WorksAdp.OnItemClickListener2() {

            @Override
            public void onClick(int position, NewWorksBean bean, int id) {
                xbposition = position;
                // Stores the third value the adapter passes with a click.
                commentCount = id;
                bean1 = bean;
                // The sheet is shown, a loading dialog opens, and then the work's comments are
                // requested. getPLXQ dismisses dialog2 when that request finishes.
                if (null != bottomSheetDialog) {
                    // Opening a sheet always starts in new-comment mode, whatever reply target was
                    // picked before.
                    bool = false;
                    editText.setHint("在此处添加评论...");
                    bottomSheetDialog.show();
                    dialog2 = new ProgressDialog(getContext());
                    dialog2.setMessage(resources.getString(R.string.dialog_loading));
                    dialog2.show();
                    askNewData(position, bean1);
                }
            }

        });
    }

    /**
     * Loads the comment list of the given work. position is not sent; only the work's id is.
     */
    public void askNewData(int position, NewWorksBean bean) {
        HashMap<String, String> mapLun = new HashMap<>();
        mapLun.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
        mapLun.put("Captionid", bean.getId() + "");
        getPLXQ(mapLun, Constant.PINGLUN_XQ, bean.getId() + "");

    }

    /**
     * Shared client for the comment-list request, with 80-second connect and read timeouts.
     */
    private final OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(80000, TimeUnit.MILLISECONDS).readTimeout(80000, TimeUnit.MILLISECONDS).build();

    @Override
    public void handleMsg(Message msg) {
        // Any reply, including an empty one, closes the first-load dialog.
        if (dia != null) {
            dia.dismiss();
            dia = null;
        }
        // The pull indicator is stopped 300 ms later instead of at once. This runs for every
        // reply, even one that returns early below.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullRefresh.onRefreshComplete();
            }
        }, 300);
        Bundle bundle = msg.getData();
        String json = bundle.getString("json");
        // An empty body is ignored after the dialog and indicator are handled, so pageNum stays
        // the same and the same page is asked for again on the next pull-up.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        int status = JsonTools.intStatus(getActivity(), json);
        switch (msg.what) {
            case 215:
                // The empty view is set before the status check, so a failed first load still
                // shows the no-data background when the list is empty.
                pullRefresh.setEmptyView(kong);
                if (status == 200) {
                    try {
                        // This read only checks that data.Count exists. If it is missing, the
                        // JSONException skips the whole update, including the pageNum increment.
                        new JSONObject(json).getJSONObject("data").getInt("Count");
                        list = JsonTools.getMyWorksData(activity, json);
                        listIsPraise = JsonTools.getBooleanValue("DianZan", json);
                        listIsCollect = JsonTools.getBooleanValue("ShouCang", json);
                        // Page 1 replaces the rows and sets listSize to the page's size, for
                        // example 10.
                        if (pageNum == 1) {//首次进入或下拉刷新时  添加数据
                            adapter.setData(list, listIsPraise, listIsCollect);
                            listSize = list.size();
                        } else {//加载更多时   根据加载的数据和已有的数据的多少 返回一部分 
                            int size = list.size();//当次需要加载的数据量
                            // Without a tier yet, the page is dropped and the tier is requested
                            // again. pageNum is not advanced, so the next pull-up asks for the
                            // same page.
                            if (choose == null) {
                                initCoose();
                                return;
                            }
                            switch (choose) {
                                case "0":
                                    // Tier "0" appends every page and never updates listSize.
                                    adapter.addData(list, listIsPraise, listIsCollect);
                                    break;
                                case "1":
                                    // Worked example for tier "1": with listSize 45 and a page of
                                    // 10, the page size 10 is more than 50 - 45 = 5, so only the
                                    // first 5 are added and listSize becomes 50. The next pull-up
                                    // then only shows the toast.
                                    if (listSize > 50 || listSize == 50) {
                                        Toast.makeText(getActivity(), "仅50首可见", Toast.LENGTH_SHORT).show();
                                    } else if (size > 50 - listSize) {
                                        // subList returns a view of the first 50 - listSize items
                                        // of this page, which is between 1 and the page size here.
                                        List<NewWorksBean> listData = list.subList(0, 50 - listSize);
                                        listSize += 50 - listSize;
                                        adapter.addData(listData, listIsPraise, listIsCollect);
                                    } else {
                                        listSize += size;
                                        adapter.addData(list, listIsPraise, listIsCollect);
                                    }
                                    break;
                                case "2":
                                    // Same trimming as tier "1" with a cap of 100. For example,
                                    // listSize 95 and a page of 10 add 5.
                                    if (listSize > 100 || listSize == 100) {
                                        Toast.makeText(getActivity(), "仅100首可见", Toast.LENGTH_SHORT).show();
                                    } else if (size > 100 - listSize) {
                                        List<NewWorksBean> listData = list.subList(0, 100 - listSize);
                                        listSize += 100 - listSize;
                                        adapter.addData(listData, listIsPraise, listIsCollect);
                                    } else {
                                        listSize += size;
                                        adapter.addData(list, listIsPraise, listIsCollect);
                                    }
                                    break;
                                case "3":
                                    // Same trimming with a cap of 200. For example, listSize 190
                                    // and a page of 10 add all 10, since 10 is not more than 200 -
                                    // 190.
                                    if (listSize > 200 || listSize == 200) {
                                        Toast.makeText(getActivity(), "仅200首可见", Toast.LENGTH_SHORT).show();
                                    } else if (size > 200 - listSize) {
                                        List<NewWorksBean> listData = list.subList(0, 200 - listSize);
                                        listSize += 200 - listSize;
                                        adapter.addData(listData, listIsPraise, listIsCollect);
                                    } else {
                                        listSize += size;
                                        adapter.addData(list, listIsPraise, listIsCollect);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                        // pageNum moves forward even when the cap has been reached and nothing was
                        // added, so the page counter keeps advancing past the visible rows.
                        pageNum = pageNum + 1;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // 240 is the reply to askCommentnew's reply post.
            case 240:
                // The sending dialog is closed whatever the status. Only status 200 clears the
                // input and reloads.
                if (dialog != null) {
                    dialog.dismiss();
                }
                /**
                 * 评论之后的回调方法  走网络请求
                 */
                if (status == 200) {
                    editText.setText("");
                    editText.setHint("在此处添加评论...");
                    if (input != null) {
                        input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    ToastTools.showToast(getContext(), resources.getString(
                            R.string.fasongsuccess));
                    // After a successful reply the mode returns to new-comment, and the comments
                    // of the open work are fetched again so the reply shows.
                    bool = false;
                    askNewData(xbposition, bean1);
                }
                break;

            default:
                break;

        }
    }

    /**
     * Posts the current token and the work id in params1 as a form to the comment-list URL. The
     * map and url arguments are not used to build the request.
     */
    private void getPLXQ(HashMap<String, String> params, String url, String params1) {
        okhttp3.FormBody.Builder builder = new FormBody.Builder();
        FormBody body = builder
                .add("accessToken", SharedPrefrenceTools.getToken(getContext()))
                .add("Captionid", params1)
                .build();
        String urlFinal = Constant.PINGLUN_XQ;
        final Request request = new Request.Builder()
                .url(urlFinal)
                .post(body)
                .build();
        Call call = client.newCall(request);
        // enqueue runs the call on OkHttp's own threads, so UI work in both callbacks is posted
        // through handler.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure closes the loading dialog and shows the no-network toast.
                handler.post(new Runnable() {
                    public void run() {
                        if (dialog2 != null) {
                            dialog2.dismiss();
                        }
                        ToastTools.showToast(getContext(), res.getString(R.string.app_request_nonet));
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body can be read only once, so it is read into a string before parsing.
                String bodystr = response.body().string();
                final XxPingLunListBean upLoadBean;
                try {
                    upLoadBean = new Gson().fromJson(bodystr, XxPingLunListBean.class);
                } catch (JsonParseException e) {
                    // A body that is not valid JSON for XxPingLunListBean is handled like a
                    // network failure, so the user gets the same toast.
                    onFailure(call, new IOException(e));
                    return;
                }
                // A null bean, for example from an empty body, returns without dismissing dialog2
                // or touching the list.
                if (upLoadBean == null) {
                    return;
                }
                // dialog2 is dismissed here only after a reply parses to a non-null bean; a null
                // parse leaves it showing, and a network failure dismisses it in onFailure.
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                //切回主线程刷新评论列表
                new Thread() {

                    public void run() {
                        handler.post(new Runnable() {

                            public void run() {
                                // The old comments are cleared first, so if the new reply has no
                                // comments the list stays empty. The count text then keeps
                                // whatever it showed before.
                                if (listCommentBean.size() > 0) {
                                    listCommentBean.clear();
                                    adp.notifyDataSetChanged();
                                }
                                //存储回复详情
                                List<XxPingLunListBean.DataBean.ProductionCommentBean> pL = upLoadBean.getData().getProductionComment();
                                if (pL != null && pL.size() > 0) {
                                    // The count shown is the number of top-level comments, not
                                    // including their replies.
                                    pl_shuliang.setText("共" + pL.size() + "条评论");
                                    listCommentBean.addAll(pL);
                                    adp.notifyDataSetChanged();

                                    //列表展开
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
     * position is not used. The sheet content is the same for every work, and the selected work is
     * read from bean1 at send time.
     */
    private void showSheetDialog(int position) {
        View view = View.inflate(getContext(), R.layout.dialog_bottomsheet, null);
        Button imgButSelect = (Button) view.findViewById(R.id.imgButSelect);
        editText = (EditText) view.findViewById(R.id.editText);
        // Send throttle: once started in initDataPL, the button stays unclickable through the
        // ticks and is re-enabled in onFinish about five seconds later.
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
        RoundImageView imageView = (RoundImageView) view.findViewById(R.id.fabu_ping_img);
        String head = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext())).getHead();
        String thirdHead = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext())).getThirdHead();
        // A head path other than empty or "/" is loaded relative to URL_BASE. Otherwise the
        // third-party head URL is used as given.
        if (!TextUtils.isEmpty(head) && !head.equals("/")) {
            LoadImage.LoadPic(Constant.URL_BASE + head, imageView, false);
        } else {
            LoadImage.LoadPic(thirdHead, imageView, false);
        }
        pl_shuliang = (TextView) view.findViewById(R.id.pl_shuliang);

        //初始化键盘管理器
        input = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        mLv = (ExpandableListView) view.findViewById(R.id.commentListView);
        // The button only runs the checks in initDataPL; a request is sent only if they pass.
        imgButSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDataPL();
            }
        });
        ImageView shanchuImage = (ImageView) view.findViewById(R.id.dialog_bottomsheet_iv_close);
        shanchuImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing also collapses the behavior so the next show() does not open hidden, and
                // it empties the list so another work's comments are never shown first.
                bottomSheetDialog.dismiss();
                mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                listCommentBean.clear();
                adp.notifyDataSetChanged();
                pl_shuliang.setText("共0条评论");
            }
        });
        //评论数据存储集合
        listCommentBean = new ArrayList<>();
        //得到数据适配器
        adp = new XingPinLunAdapter(getContext(), listCommentBean);
        //设置适配器
        mLv.setAdapter(adp);
        //分组条目点击事件
        mLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Saves the tapped comment's username and id. askCommentnew later reads them back
                // as the reply's chang and email values, and the hint shows the name.
                SharedPrefrenceTools.saveComment(getContext(), listCommentBean.get(groupPosition).getUsername(), listCommentBean.get(groupPosition).getId());
                editText.setHint("回复：" + SharedPrefrenceTools.getCommentName(getContext()));
                // Reply mode targeting a top-level comment, so no second user is sent. Returning
                // true consumes the click, so the group does not toggle.
                bool = true;
                fuifupl = 0;
                return true;
            }
        });
        mLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // A reply to a reply still stores the parent comment's id, paired with the child's
                // username.
                SharedPrefrenceTools.saveComment(getContext(), listCommentBean.get(groupPosition).getHuifu().get(childPosition).getUsername(), listCommentBean.get(groupPosition).getId());
                // The child's user id and name are sent as useridtwo and usernametwo only when
                // fuifupl is 1.
                pinglun_name = listCommentBean.get(groupPosition).getHuifu().get(childPosition).getUsername();
                pinglun_id = listCommentBean.get(groupPosition).getHuifu().get(childPosition).getUserid();
                editText.setHint("回复：" + SharedPrefrenceTools.getCommentName(getContext()));
                bool = true;
                fuifupl = 1;
                // Returning false lets the list apply its default child-click handling.
                return false;
            }
        });
        bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.dialog);
        bottomSheetDialog.setContentView(view);
        // The behavior belongs to the parent view that BottomSheetDialog wraps around the content.
        // It is only available after setContentView.
        mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        // A peek height equal to the screen height makes the sheet open at full height instead of
        // half.
        mDialogBehavior.setPeekHeight(getWindowHeight());
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // A swipe-down to hidden gets the same cleanup as the close button, including a
                // reset to collapsed so the reused sheet can open again.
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
                //不写也可以
            }
        });


    }

    /**
     * 弹出布局的高度(全屏)
     */
    private int getWindowHeight() {
        // Full display height in pixels, including the status bar area.
        return this.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 1 when the reply targets a child reply and 0 when it targets a top-level comment. It matters
     * only in askCommentnew.
     */
    private int fuifupl = 0;
    private int pinglun_id;
    private String pinglun_name;

    private void initDataPL() {
        // Despite its name, trim holds the raw text. Only the empty-input check below trims it, so
        // leading or trailing spaces take part in the pattern and contains checks.
        String trim = editText.getText().toString();
        String loginData = SharedPrefrenceTools.getLoginData(getContext());
        Integer starlevel = JsonTools.user(getContext(), loginData).getStarlevel();
        // A star level of 0 needs a bound phone, taken either from the login data or from the
        // stored "phone" value, before any comment can be sent.
        if (starlevel == 0) {//该用户不是外部指定用户  需要验证手机号
            String registerPhoneNumber = JsonTools.user(getContext(), loginData).getRegisterPhoneNumber();
            String tellPhone = SharedPrefrenceTools.getStringSP(getContext(), "phone");
            if (TextUtils.isEmpty(registerPhoneNumber) && TextUtils.isEmpty(tellPhone)) {
                ShowDialogTools.showBindPhone(getContext(), resources.getString(R.string.app_bindphone_writecomment));
            } else {
                if (editText.getText().toString().trim().length() <= 0) {
                    ToastTools.showToast(getContext(), resources.getString(
                            R.string.plinputpingcontent));
                } else {
                    /**
                     * 数字检验
                     */
                    if (trim.matches("[0-9]+")) {
                        ToastTools.showToast(getContext(), "不能输入数字");
                    } else if (trim.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")) {
                        ToastTools.showToast(getContext(), "不能输入微信号");
                    } else if (trim.matches("[1-9][0-9]{4,14}")) {
                        ToastTools.showToast(getContext(), "不能输入QQ号码");
                    } else if (trim.matches("/\\d{11}/g")) {
                        ToastTools.showToast(getContext(), "不能输入手机号码");
                    } else if (trim.equals("qq") || trim.equals("微信") || trim.equals("Q") || trim.equals("QQ") || trim.equals("V") || trim.equals("q") || trim.equals("v") || trim.equals("邮箱") || trim.equals("球球") || trim.equals("Vv") || trim.equals("vV") || trim.equals("qQ") || trim.equals("VX") || trim.equals("Vx") || trim.equals("vX") || trim.equals("vx")) {
                        ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
                    } else if (trim.contains("微信") || trim.contains("v") || trim.contains("V") || trim.contains("weixin") || trim.contains("加v") || trim.contains("Q") || trim.contains("q")) {
                        ToastTools.showToast(getContext(), "不能包括敏感词汇");
                    } else if (trim.contains("1") || trim.contains("2") || trim.contains("3") || trim.contains("4") || trim.contains("5") || trim.contains("6") || trim.contains("7") || trim.contains("8") || trim.contains("9") || trim.contains("0")) {
                        ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
                    } else {
                        if (!HttpTools.isHasNet(getContext())) {
                            ToastTools.showToast(getContext(), resources.getString(
                                    R.string.app_request_nonet));
                        } else {
                            // The throttle starts only once a request is about to be sent, not
                            // when validation fails.
                            mCountDownTimer.start();
                            dialog = new ProgressDialog(getContext());
                            dialog.setMessage(resources.getString(R.string.fasonging));
                            dialog.show();
                            // bool chooses the endpoint: false posts a new comment through
                            // Retrofit, true posts a reply through getData with code 240.
                            if (!bool) {
                                askComment(xbposition);
                            } else {
                                askCommentnew(xbposition);//回复
                            }
                        }
                    }
                }
            }
        } else {//指定用户
            if (editText.getText().toString().trim().length() <= 0) {
                ToastTools.showToast(getContext(), resources.getString(
                        R.string.plinputpingcontent));
            } else {
                /**
                 * 数字检验
                 */
                if (trim.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")) {
                    ToastTools.showToast(getContext(), "不能输入微信号");
                } else if (trim.matches("[0-9]+")) {
                    ToastTools.showToast(getContext(), "不能输入数字");
                } else if (trim.matches("[1-9][0-9]{4,14}")) {
                    ToastTools.showToast(getContext(), "不能输入QQ号码");
                } else if (trim.matches("/\\d{11}/g")) {
                    ToastTools.showToast(getContext(), "不能输入手机号码");
                } else if (trim.contains("微信") || trim.contains("v") || trim.contains("V") || trim.contains("weixin") || trim.contains("加v") || trim.contains("Q") || trim.contains("q")) {
                    ToastTools.showToast(getContext(), "不能包括敏感词汇");
                } else if (trim.contains("1") || trim.contains("2") || trim.contains("3") || trim.contains("4") || trim.contains("5") || trim.contains("6") || trim.contains("7") || trim.contains("8") || trim.contains("9") || trim.contains("0")) {
                    ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
                } else {
                    if (!HttpTools.isHasNet(getContext())) {
                        ToastTools.showToast(getContext(), resources.getString(
                                R.string.app_request_nonet));
                    } else {
                        mCountDownTimer.start();
                        dialog = new ProgressDialog(getContext());
                        dialog.setMessage(resources.getString(R.string.fasonging));
                        dialog.show();
                        if (!bool) {
                            askComment(xbposition);
                        } else {
                            askCommentnew(xbposition);//回复
                        }
                    }
                }
            }
        }

    }

    /**
     * 评论回复
     *
     * @param position
     */
    private void askCommentnew(final int position) {
        // Builds the reply form from the logged-in user's data, the open work's id and the reply
        // target saved by the sheet's click handlers or onCommentRe.
        UserBean userBean = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext()));
        Map<String, String> params = new HashMap<>();
        params.put("id", userId + "");
        params.put("name", userBean.getName());
        params.put("Captionid", bean1.getId() + "");
        params.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
        params.put("password", userBean.getHead());
        params.put("content", editText.getText().toString());
        params.put("chang", SharedPrefrenceTools.getCommentUserId(getContext()) + "");
        params.put("email ", SharedPrefrenceTools.getCommentName(getContext()));
        // The language setting "fz" maps to yuyan 2, and every other value maps to 1.
        if (SharedPrefrenceTools.getStringSP(getContext(), "language").equals("fz")) {
            params.put("yuyan", "2");
        } else {
            params.put("yuyan", "1");
        }
        if (fuifupl == 1) {//评论回复判断
            params.put("useridtwo", pinglun_id + "");
            params.put("usernametwo", pinglun_name);
        }
        // The reply is handled in handleMsg case 240, which clears the input and reloads the
        // comments.
        getData("POST", 240, Constant.URL_SEND_CAPTION_COM2, params);
    }

    private void askComment(final int position) {
        UserBean userBean = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext()));
        // Counts the loaded comments whose pluu user id equals this fragment's userId. With 10
        // matches the count is 10, more than 9, so the send is refused and the sending dialog is
        // closed.
        myCommentCount = 0;
        for (int i = 0; i < listCommentBean.size(); i++) {
            if (listCommentBean.get(i).getPluu() != null) {
                if (listCommentBean.get(i).getPluu().getUserId() == userId) {
                    myCommentCount++;
                }
            }
        }
        // The count is taken from the comments currently loaded in the sheet, so it reflects the
        // last getPLXQ reply.
        if (myCommentCount > 9) {
            ToastTools.showToast(getContext(), "最多只能评论10条");
            if (dialog != null) {
                dialog.dismiss();
            }
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("id", userId + "");
            params.put("name", userBean.getName());
            params.put("Captionid", bean1.getId() + "");
            params.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
            params.put("password", userBean.getHead());
            params.put("content", editText.getText().toString());
            if (SharedPrefrenceTools.getStringSP(getContext(), "language").equals("fz")) {
                params.put("yuyan", "2");
            } else {
                params.put("yuyan", "1");
            }
            // position is passed through so the success callback can reload the same work's
            // comments.
            getDATAPL(getContext(), params, Constant.URL_SEND_CAPTION, position);
        }

    }

    private void getDATAPL(Context activity, Map<String, Object> map, String url, final int position) {
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String result) {
                // The sending dialog closes on every reply, and the input is cleared only on
                // status "200".
                if (dialog != null) {
                    dialog.dismiss();
                }
                String jsonFromKey = GsonUtil.getJsonFromKey(result, "status");
                if (jsonFromKey.equals("200")) {
                    editText.setText("");
                    if (input != null) {
                        input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    editText.setHint("在此处添加评论...");
                    ToastTools.showToast(getContext(), resources.getString(
                            R.string.fasongsuccess));
                    bool = false;
                    // Reloading uses bean1, so it refers to the currently open work, not the
                    // position argument.
                    askNewData(position, bean1);
                }
            }

            @Override
            public void OnFailure(String msg) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Any Retrofit failure is reported with the no-network message.
                ToastTools.showToast(getContext(), res.getString(R.string.app_request_nonet));
            }
        });

    }

    /**
     * 回复评论
     */
    @Override
    public void onCommentRe() {
        // Called by the adapter to switch the sheet to reply mode. The target name is read back
        // from what the adapter saved earlier.
        editText.setHint("回复：" + SharedPrefrenceTools.getCommentName(getContext()));
        bool = true;
    }

    /**
     * 发表新评论
     */
    @Override
    public void onCommentRe2() {
        // Switches back to new-comment mode. fuifupl is left as it was, but it is read only in
        // reply mode.
        editText.setHint("在此处添加评论...");
        bool = false;
    }
}

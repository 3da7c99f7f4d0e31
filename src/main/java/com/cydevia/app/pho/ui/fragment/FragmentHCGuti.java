/*
 * Shows one user's works as a paged pull-to-refresh list, and a bottom sheet for reading and
 * posting comments on a tapped work. Work pages are requested with getData, and handleMsg switches
 * on the same codes that askNewData (215) and askCommentnew (240) pass to it; the comment list is
 * fetched over OkHttp in getPLXQ. Once the first page is in, appended pages are cut to a cap
 * chosen by the `choose` value, which initCoose fetches up front. Several fields are shared:
 * `bool` picks top-level comment or reply; `bean1` and `xbposition` hold the tapped work;
 * `listCommentBean` backs `adp`. showSheetDialog must run before any item tap, because it creates
 * editText, adp and listCommentBean.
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
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CommentAdp.onCommentRefresh so the comment adapter can switch the input box between
 * reply mode and top-level mode through onCommentRe and onCommentRe2.
 */
public class FragmentHCGuti extends BaseFragment implements CommentAdp.onCommentRefresh {
    private PullToRefreshListView pullRefresh;
    private WorksAdp adapter;
    /**
     * Holds only the rows parsed from the latest page, since handleMsg replaces it on each
     * response; the adapter keeps the rows accumulated across pages.
     */
    private List<NewWorksBean> list = null;
    private Dialog dia;
    private View kong;
    /**
     * Next page to request. It starts at 1 and is reset to 1 on pull-down; handleMsg increments it
     * only after a 200 response that parses without a JSONException.
     */
    private int pageNum = 1;
    /**
     * Number of rows counted toward the cap. The first page sets it, and the capped branches for
     * choose "1", "2" and "3" grow it; choose "0" leaves it untouched.
     */
    private int listSize;
    private String accessToken;
    private TextView kongTv;
    private Activity activity;
    private int userId;
    private Resources res;
    private View view;
    /**
     * These initial empty lists go to the adapter in initView; handleMsg later replaces both
     * references with lists parsed from each page.
     */
    private List<BooleanBean> listIsPraise = new ArrayList<>();//收藏点赞数据集合
    private List<BooleanBean> listIsCollect = new ArrayList<>();
    private ExpandableListView mLv;
    private EditText editText;
    private int xbposition;
    /**
     * Work whose comments the sheet shows; its id is the Captionid of every comment request, so
     * the sheet is only usable after an item tap sets it.
     */
    private NewWorksBean bean1;
    private BottomSheetBehavior mDialogBehavior;
    /**
     * Read from preferences only when logged in, otherwise a fixed literal; only initCoose sends
     * it, while page requests use accessToken.
     */
    private String token;
    private TextView pl_shuliang;
    private InputMethodManager input;
    private XingPinLunAdapter adp;
    private List<XxPingLunListBean.DataBean.ProductionCommentBean> listCommentBean;
    private ProgressDialog dialog2;
    /**
     * False sends through askComment as a top-level comment, true sends through askCommentnew as a
     * reply. Group or child clicks and onCommentRe set it; opening the sheet, a successful send
     * and onCommentRe2 clear it.
     */
    private boolean bool;
    /**
     * Keeps the send button unclickable for 5 s after each send attempt that passes validation.
     */
    private CountDownTimer mCountDownTimer;
    private ProgressDialog dialog;
    private BottomSheetDialog bottomSheetDialog;
    private int commentCount;
    /**
     * Recounted from zero on every askComment call, so it reflects only the comments currently
     * loaded in listCommentBean.
     */
    private int userCommentCount = 0;

    /**
     * Used only by getPLXQ; connect and read timeouts are 80000 ms, that is 80 s each.
     */
    private final OkHttpClient client = new OkHttpClient().newBuilder()
        .connectTimeout(80000, TimeUnit.MILLISECONDS)
        .readTimeout(80000, TimeUnit.MILLISECONDS)
        .build();
    private Resources resources;
    /**
     * pinglun_id and pinglun_name hold the author of the tapped child reply; askCommentnew sends
     * them only when fuifupl is 1.
     */
    private int pinglun_id;
    private String pinglun_name;
    /**
     * 0 when the reply targets a top-level comment (group click), 1 when it targets a child reply
     * (child click).
     */
    private int fuifupl = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // userId is read on every call, so the fragment needs arguments carrying "userId"; a
        // missing key gives Bundle's default of 0.
        res = getResources();
        userId = getArguments().getInt("userId");
        // The inflated view is cached in a field, so setup and the first load run once. If the
        // view is recreated while the cached view still has a parent, it is detached first,
        // because a View can have only one parent and adding it again would throw.
        if (view == null) {
            view = inflater.inflate(R.layout.category, null);
            initView();
            askData();
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) parent.removeView(view);
        }
        return view;
    }
    private void initCoose() {
        // Runs from initView after token is set, since token is sent here; the reply lands
        // asynchronously in `choose`, which stays null until then.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userid", userId+"");
        map.put("accessToken", token);
        getCoose(this, map, Constant.SHI_FWCOOSE);
    }

    private String choose;
    private void getCoose(FragmentHCGuti fragmentHuancun, HashMap<String, Object> map, String path) {
        // Only a "200" status updates `choose`; a failure or another status leaves it as it was.
        // An empty value becomes "0", which handleMsg treats as no cap.
        RetrofitHelper.getInstance().postReturnString(path, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                if (status.equals("200")) {
                    ChooseBean chooseBean = GsonUtil.getBeanFromJson(json, ChooseBean.class);
                    choose = chooseBean.getData().getUser().getChoose();
                    if (TextUtils.isEmpty(choose))choose="0";
                }
            }

            @Override
            public void OnFailure(String error) {

            }
        });
    }
    /**
     * The progress dialog is shown before the network check, so with no network it is closed
     * again; otherwise handleMsg is what dismisses it.
     */
    private void askData(){
        dia= DialogFactoryTools.createProDialog(getActivity(), "正在加载...");
        dia.show();
        if (!HttpTools.isHasNet(getActivity())) {
            ToastTools.showToast(getActivity(), res.getString(R.string.app_request_nonet));
            dia.dismiss();
            return;
        }
        // pageNum is still 1 here, so the response takes the replace branch of handleMsg.
        askNewData(pageNum);
    }

    private void initView() {
        // A logged-in user's stored token is used; otherwise the fixed literal is sent to the
        // choose request.
        if (SharedPrefrenceTools.getBolLogin(getContext())){
            // 取出token字符串
            token = SharedPrefrenceTools.getToken(getContext());
        }else {
            token = "101010101010";
        }
        pullRefresh = (PullToRefreshListView) view.findViewById(R.id.listViewCategory);
        // BOTH enables the pull-down and pull-up callbacks below; the three blank labels hide the
        // library's loading text.
        pullRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        pullRefresh.getLoadingLayoutProxy(true, true).setPullLabel("");//刚开始拉的时候，松开
        pullRefresh.getLoadingLayoutProxy(true, true).setRefreshingLabel("");//正在加载
        pullRefresh.getLoadingLayoutProxy(true, true).setReleaseLabel("");//释放列表刷新
        // Must come after token is assigned above, because initCoose puts token in its request.
        initCoose();
        kong= LayoutInflater.from(getActivity()).inflate(R.layout.kong_view,null);
        kongTv= (TextView) kong.findViewById(R.id.kong_tv);
        kongTv.setBackgroundResource(R.drawable.bg_nodata);
        list = new ArrayList<>();
        // The adapter gets the initial empty flag lists; setData and addData later pass it the
        // lists parsed per page.
        adapter = new WorksAdp(list, getActivity(), pullRefresh,1,listIsPraise, listIsCollect);
        pullRefresh.setAdapter(adapter);
        accessToken = SharedPrefrenceTools.getToken(getActivity());
        //下拉刷新
        pullRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!HttpTools.isHasNet(getActivity())) {
                    ToastTools.showToast(getActivity(), res.getString(R.string.app_request_nonet));
                    pullRefresh.onRefreshComplete();
                    return;
                }
                // Resetting to 1 makes handleMsg take the setData branch, which replaces the rows
                // and restarts listSize instead of appending.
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
                // pageNum already points at the next page, because handleMsg increments it after
                // each successful response.
                askNewData(pageNum);
            }
        });
        resources = getResources();
        // Builds the comment sheet once, while xbposition is still 0; the item click below relies
        // on bottomSheetDialog, editText, adp and listCommentBean created here.
        showSheetDialog(xbposition);
        adapter.setOnItemClickListener(new WorksAdp.OnItemClickListener2() {
            @Override
            public void onClick(int position, NewWorksBean bean, int commentCounts) {
                // Each tap records the work and its position, returns the input to top-level mode,
                // and shows a loading dialog that getPLXQ's callbacks dismiss before the comments
                // for bean1 are fetched.
                xbposition = position;
                commentCount = commentCounts;
                bean1 = bean;
                if (bottomSheetDialog != null){
                    bool = false;
                    editText.setHint("在此处添加评论...");
                    bottomSheetDialog.show();
                    dialog2 = new ProgressDialog(getContext());
                    dialog2.setMessage(resources.getString(R.string.dialog_loading));
                    dialog2.show();
                    askNewData(xbposition, bean1);
                }
            }
        });
    }

    /**
     * 获取老评论数据
     * */
    public void askNewData(int position, NewWorksBean bean1) {
        // The map built here is handed on, but getPLXQ builds its own form body from the token and
        // the Captionid passed as its third argument.
        HashMap<String, String> map = new HashMap<>();
        map.put("accessToken",SharedPrefrenceTools.getToken(getContext()));
        map.put("Captionid",bean1.getId()+"");
        getPLXQ(map, Constant.PINGLUN_XQ, bean1.getId()+"");
    }
    //评论详情数据
    private void getPLXQ(HashMap<String, String> map, String path, String Captionid) {
        FormBody body = new FormBody.Builder()
                .add("accessToken",SharedPrefrenceTools.getToken(getContext()))
                .add("Captionid",Captionid)
                .build();
        Request request = new Request.Builder()
                .url(Constant.PINGLUN_XQ)
                .post(body)
                .build();
        // enqueue runs the callbacks off the UI thread, so the list, adapter and views are touched
        // only inside the Runnable given to handler.post.
        client.newCall(request).enqueue((new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (dialog2 != null)dialog2.dismiss();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the body once; it is parsed only from this local copy.
                String str = response.body().string();
                Gson gson = new Gson();
                final XxPingLunListBean upLoadBean;
                try {
                    upLoadBean = gson.fromJson(str,XxPingLunListBean.class);
                } catch (JsonParseException e) {
                    // A parse error is routed to onFailure so dialog2 is dismissed just as on a
                    // network error.
                    onFailure(call, new IOException(e));
                    return;
                }
                // Gson returns null for an empty body; this return happens before dialog2 is
                // dismissed.
                if (upLoadBean == null) return;
                if (dialog2 != null)dialog2.dismiss();
                new Thread(){
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing first makes a refetch, after a send or for another
                                // work, replace the old comments instead of appending to them.
                                if (listCommentBean.size()>0){
                                    listCommentBean.clear();
                                    adp.notifyDataSetChanged();
                                }
                                List<XxPingLunListBean.DataBean.ProductionCommentBean> productionCommentBeen = upLoadBean.getData().getProductionComment();
                                // With a null or empty result the list stays cleared and the count
                                // text keeps its previous value.
                                if (productionCommentBeen != null && productionCommentBeen.size()>0){
                                    pl_shuliang.setText("共"+productionCommentBeen.size()+"条评论");
                                    listCommentBean.addAll(productionCommentBeen);
                                    adp.notifyDataSetChanged();
                                    // Every group is expanded so the replies show at once;
                                    // onGroupClick returns true, so tapping a group does not
                                    // collapse it.
                                    for (int i=0;i<listCommentBean.size();i++){
                                        mLv.expandGroup(i);//展开所有分组
                                    }
                                }
                            }
                        });
                    }
                }.start();
            }
        }));
    }

    private void askNewData(int pageNum) {
        Map<String, String> map = new HashMap<>();
        map.put("accessToken", accessToken);
        map.put("pageNum", pageNum + "");
        // Each page asks for 10 works; code 215 is the case that handleMsg uses to read the page.
        map.put("pageSize", "10");
        map.put("id", userId + "");
        map.put("filename", "Poetry");
        map.put("type", "2");
        getData("POST", 215, Constant.URL_CAPTION_WORKS2, map);
    }

    @Override
    public void handleMsg(Message msg) {
        // dia is nulled after its first dismissal, so messages arriving later do nothing with it.
        if (dia != null) {
            dia.dismiss();
            dia = null;
        }
        // Every message, of either code, ends a running pull gesture 300 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pullRefresh.onRefreshComplete();
            }
        }, 300);
        String json = msg.getData().getString("json");
        // An empty payload stops here, after the refresh end is scheduled but before any status or
        // list handling.
        if (TextUtils.isEmpty(json)) return;
        int status = JsonTools.intStatus(getActivity(), json);
        switch (msg.what) {
            case 215:
                // Set on every page response; the list shows kong only while the adapter has no
                // rows.
                pullRefresh.setEmptyView(kong);
                if (status == 200) {
                    try {
                        JSONObject jb = new JSONObject(json);
                        JSONObject jb2 = jb.getJSONObject("data");
                        // The value is discarded, but getInt throws when data or Count is missing,
                        // which skips the list update and the pageNum increment.
                        jb2.getInt("Count");
                        list = JsonTools.getMyWorksData(activity, json);
                        listIsPraise = JsonTools.getBooleanValue("DianZan", json);
                        listIsCollect = JsonTools.getBooleanValue("ShouCang", json);
                        if (pageNum == 1) {
                            adapter.setData(list,listIsPraise,listIsCollect);
                            // The first page sets listSize to its row count; later pages measure
                            // the cap against it.
                            listSize = list.size();
                        } else {
                            int cadpage = list.size();
                            // If the choose reply has not arrived, it is requested again and the
                            // method returns before pageNum++, so the next pull-up asks for the
                            // same page.
                            if (choose == null) { initCoose(); return; }
                            switch (choose) {
                                // Cap of 50 rows. Example: listSize 45 with a page of 10 gives a =
                                // 5, so subList(0, 5) is added and listSize becomes 50. The next
                                // page then only shows the toast, though pageNum still advances.
                                case "1"://50首
                                    if (listSize <= 50) {
                                        if (listSize == 50) {
                                            Toast.makeText(getActivity(), "仅50首可见", Toast.LENGTH_SHORT).show();
                                        } else {
                                            int a = 50-listSize;
                                            if (cadpage>a){
                                                List<NewWorksBean> cadList = list.subList(0,a);
                                                adapter.addData(cadList,listIsPraise,listIsCollect);
                                                listSize += a;
                                            }else {
                                                // Example: listSize 40 with a page of 10 gives a =
                                                // 10; cadpage is not greater than a, so all 10 are
                                                // added and listSize reaches exactly 50.
                                                adapter.addData(list,listIsPraise,listIsCollect);
                                                listSize += cadpage;
                                            }
                                        }

                                    } else {
                                        Toast.makeText(getActivity(), "仅50首可见", Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                                // Same rule as the 50 case, with a cap of 100 rows.
                                case "2"://100首
                                    if (listSize <= 100) {
                                        if (listSize == 100) {
                                            Toast.makeText(getActivity(), "仅100首可见", Toast.LENGTH_SHORT).show();
                                        } else {
                                            int a= 100-listSize;
                                            if (cadpage>a){
                                                List<NewWorksBean> cadList = list.subList(0,a);
                                                adapter.addData(cadList,listIsPraise,listIsCollect);
                                                listSize += a;
                                            }else {
                                                adapter.addData(list,listIsPraise,listIsCollect);
                                                listSize += cadpage;
                                            }
                                        }

                                    } else {
                                        Toast.makeText(getActivity(), "仅100首可见", Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                                // Same rule, with a cap of 200 rows.
                                case "3"://200首
                                    if (listSize <= 200) {
                                        if (listSize == 200) {
                                            Toast.makeText(getActivity(), "仅200首可见", Toast.LENGTH_SHORT).show();
                                        } else {
                                            int a = 200 - listSize;
                                            if (cadpage>a){
                                                List<NewWorksBean> cadList = list.subList(0,a);
                                                adapter.addData(cadList,listIsPraise,listIsCollect);
                                                listSize += a;
                                            }else {
                                                adapter.addData(list,listIsPraise,listIsCollect);
                                                listSize += cadpage;
                                            }
                                        }
                                    } else {
                                        Toast.makeText(getActivity(), "仅200首可见", Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                                // Appends every row without updating listSize; a choose value
                                // other than "0" to "3" matches no case, so the page is dropped.
                                case "0"://全部
                                    adapter.addData(list,listIsPraise,listIsCollect);
                                    break;
                            }
                        }
                        // Reached for any parsed 200 response, including pages that the cap
                        // truncated or dropped entirely.
                        pageNum++;
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                }
                break;
            // Result of a reply sent by askCommentnew. On 200 the input is cleared, the keyboard
            // hidden, mode returned to top-level and the comments refetched; on any other status
            // the typed text stays.
            case 240:
                if (dialog != null)dialog.dismiss();
                if (status == 200){
                    editText.setText("");
                    editText.setHint("在此处添加评论...");
                    if (input != null){
                        input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    ToastTools.showToast(getContext(), resources.getString(R.string.fasongsuccess));//发送成功
                    bool = false;
                    askNewData(xbposition, bean1);
                }
                break;
        }
    }

    private void showSheetDialog(final int xbposition) {
        View view = View.inflate(getContext(), R.layout.dialog_bottomsheet, null);
        final Button imgButSelect = (Button) view.findViewById(R.id.imgButSelect);
        editText = (EditText) view.findViewById(R.id.editText);
        // 5000 ms in 1000 ms ticks: the ticks keep the button unclickable, and onFinish makes it
        // clickable again about 5 s after start().
        mCountDownTimer=new CountDownTimer(5000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                imgButSelect.setClickable(false);
            }
            @Override
            public void onFinish() {
                imgButSelect.setClickable(true);
            }
        };
        RoundImageView fabu_ping_img = (RoundImageView) view.findViewById(R.id.fabu_ping_img);
        String head = JsonTools.otherUserInfor(getContext(),SharedPrefrenceTools.getLoginData(getContext())).getHead();
        String thirdhead = JsonTools.otherUserInfor(getContext(),SharedPrefrenceTools.getLoginData(getContext())).getThirdHead();
        // An empty or "/" head means the avatar comes from thirdHead used as a full URL; otherwise
        // head is a path appended to Constant.URL_BASE.
        if (TextUtils.isEmpty(head) || head.equals("/")){
            LoadImage.LoadPic(thirdhead, fabu_ping_img, false);
        }else {
            LoadImage.LoadPic(Constant.URL_BASE+head, fabu_ping_img,false);
        }
        pl_shuliang = (TextView) view.findViewById(R.id.pl_shuliang);
        input = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        mLv = (ExpandableListView) view.findViewById(R.id.commentListView);
        imgButSelect.setOnClickListener(new View.OnClickListener() {//发送评论
            @Override
            public void onClick(View v) {
                initDataPL();
            }
        });
        ImageView img_share = (ImageView) view.findViewById(R.id.dialog_bottomsheet_iv_close);
        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing the behavior keeps the next show from opening in a leftover state;
                // the comment list and its count are reset so stale comments never flash on
                // reopen.
                bottomSheetDialog.dismiss();
                mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                listCommentBean.clear();
                adp.notifyDataSetChanged();
                pl_shuliang.setText("共0条评论");
            }
        });
        // Created here and shared by reference with adp; other code only clears or fills this same
        // list and never reassigns it.
        listCommentBean = new ArrayList<>();
        adp = new XingPinLunAdapter(getContext(),listCommentBean);
        mLv.setAdapter(adp);
        mLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {//当分组被单击时执行该方法。
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // The saved id is the top-level comment's id, both here and in the child handler,
                // and the hint reads the saved name back. fuifupl 0 means askCommentnew sends no
                // second-level target.
                SharedPrefrenceTools.saveComment(getContext(), listCommentBean.get(i).getUsername(), listCommentBean.get(i).getId());
                editText.setHint("回复："+SharedPrefrenceTools.getCommentName(getContext()));
                bool = true;
                fuifupl = 0;
                return true;
            }
        });
        mLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                // The child reply's author is saved as the name, but the parent group's id is
                // saved as the id. pinglun_name and pinglun_id name the reply target, and
                // returning false leaves default child handling in place.
                SharedPrefrenceTools.saveComment(getContext(), listCommentBean.get(i).getHuifu().get(i1).getUsername(),listCommentBean.get(i).getId());
                pinglun_name = listCommentBean.get(i).getHuifu().get(i1).getUsername();
                pinglun_id = listCommentBean.get(i).getHuifu().get(i1).getUserid();
                editText.setHint("回复："+SharedPrefrenceTools.getCommentName(getContext()));
                bool = true;
                fuifupl = 1;
                return false;
            }
        });
        bottomSheetDialog = new BottomSheetDialog(getContext(),R.style.dialog);
        bottomSheetDialog.setContentView(view);
        // The behavior comes from the parent of the content view, which exists only after
        // setContentView. A peek height of the full screen height opens the sheet at its tallest.
        mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        mDialogBehavior.setPeekHeight(getWindowHeight());
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Dragging the sheet fully down runs the same reset as the close icon and
                // collapses the behavior, so the next show does not start hidden.
                if(newState == BottomSheetBehavior.STATE_HIDDEN){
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
    // 获取手机屏幕高度
    private int getWindowHeight(){
        // Height in pixels of the current display, taken from the context's resources.
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    private void initDataPL() {
        // content is taken untrimmed; only the emptiness test below trims.
        String content = editText.getText().toString();
        String loginData = SharedPrefrenceTools.getLoginData(getContext());
        int starlevel = JsonTools.user(getContext(), loginData).getStarlevel();
        // Accounts with star level 0 must have a phone number, either in the login data or under
        // the "phone" preference, before they may comment; otherwise only the bind-phone dialog
        // appears and nothing is sent.
        if (starlevel == 0) {
            //需要判断账号
            String registerPhoneNumber = JsonTools.user(getContext(), loginData).getRegisterPhoneNumber();
            String phone = SharedPrefrenceTools.getStringSP(getContext(), "phone");
            if (TextUtils.isEmpty(registerPhoneNumber) && TextUtils.isEmpty(phone)) {
                ShowDialogTools.showBindPhone(getContext(),resources.getString(R.string.app_bindphone_writecomment));
            } else {
                if (editText.getText().toString().trim().length() <= 0) {
                    ToastTools.showToast(getContext(),resources.getString(R.string.plinputpingcontent));
                    return;
                }
                // Rejects text made only of digits; the untrimmed content must match as a whole.
                if (content.matches("[0-9]+")){
                    ToastTools.showToast(getContext(),"不能输入数字");
                    return;
                }
                // Rejects text that starts with a letter followed by 5 to 19 letters, digits, '-'
                // or '_'. For example "helloo" (6 characters) is rejected, but "hello" (4 after
                // the first letter) passes this check.
                if (content.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")){
                    ToastTools.showToast(getContext(),"不能输入微信号");
                    return;
                }
                // Rejects whole strings of 5 to 15 digits that begin with 1 to 9.
                if (content.matches("[1-9][0-9]{4,14}")){
                    ToastTools.showToast(getContext(),"不能输入QQ号码");
                    return;
                }
                if (content.matches("/\\d{11}/g")){
                    ToastTools.showToast(getContext(),"不能输入手机号码");
                    return;
                }
                // Exact-match list of short words, checked only in the star-level-0 branch; the
                // other branch skips it.
                if (content.equals("qq") || content.equals("微信")  || content.equals("Q") || content.equals("QQ") || content.equals("V") || content.equals("q") || content.equals("v") || content.equals("邮箱") || content.equals("球球")  || content.equals("Vv") || content.equals("vV") || content.equals("qQ") || content.equals("VX") || content.equals("Vx") || content.equals("vX") || content.equals("vx")){
                    ToastTools.showToast(getContext(),"不能输入微信QQ邮箱");
                    return;
                }
                // Any 'v', 'V', 'q' or 'Q' anywhere in the text rejects it, so ordinary words
                // containing those letters are refused too.
                if (content.contains("微信") || content.contains("v") || content.contains("V") || content.contains("weixin") || content.contains("加v") || content.contains("Q") || content.contains("q")){
                    ToastTools.showToast(getContext(),"不能包括敏感词汇");
                    return;
                }
                // Any digit anywhere rejects the text.
                if (content.contains("1") || content.contains("2") || content.contains("3") || content.contains("4") || content.contains("5") || content.contains("6") || content.contains("7") || content.contains("8") || content.contains("9") || content.contains("0")){
                    ToastTools.showToast(getContext(),"不能输入微信QQ邮箱");
                    return;
                }
                if (!HttpTools.isHasNet(getContext())) {
                    ToastTools.showToast(getContext(), resources.getString(R.string.app_request_nonet));
                    return;
                }
                // The timer and the sending dialog start only once every check has passed. The
                // dialog is dismissed by getDATAPL's callbacks, askComment's limit path, or
                // handleMsg case 240.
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
            // Same checks as the star-level-0 branch in a different order, without the exact-word
            // list and without the phone requirement.
            if (editText.getText().toString().trim().length() <= 0) {
                ToastTools.showToast(getContext(),resources.getString(R.string.plinputpingcontent));
                return;
            }
            if (content.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")){
                ToastTools.showToast(getContext(),"不能输入微信号");
                return;
            }
            if (content.matches("[0-9]+")){
                ToastTools.showToast(getContext(),"不能输入数字");
                return;
            }
            if (content.matches("[1-9][0-9]{4,14}")){
                ToastTools.showToast(getContext(),"不能输入QQ号码");
                return;
            }
            if (content.matches("/\\d{11}/g")){
                ToastTools.showToast(getContext(),"不能输入手机号码");
                return;
            }
            if (content.contains("微信") || content.contains("v") || content.contains("V") || content.contains("weixin") || content.contains("加v") || content.contains("Q") || content.contains("q")){
                ToastTools.showToast(getContext(),"不能包括敏感词汇");
                return;
            }
            if (content.contains("1") || content.contains("2") || content.contains("3") || content.contains("4") || content.contains("5") || content.contains("6") || content.contains("7") || content.contains("8") || content.contains("9") || content.contains("0")){
                ToastTools.showToast(getContext(),"不能输入微信QQ邮箱");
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

    /**
     * 发送二级评论
     * @param position
     */
    private void askCommentnew(int position) {
        // Sends a reply with getData and code 240, so handleMsg case 240 handles the outcome.
        UserBean userBean = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext()));
        Map<String, String> map = new HashMap<>();
        map.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
        map.put("content", editText.getText().toString());
        map.put("Captionid", bean1.getId()+"");
        map.put("userid", userId+"");
        map.put("name", userBean.getName());
        map.put("password", userBean.getHead());
        // yuyan is "2" when the "language" preference equals "fz", otherwise "1".
        if (SharedPrefrenceTools.getStringSP(getContext(),"language").equals("fz")) {
            map.put("yuyan", "2");
        }else {
            map.put("yuyan", "1");
        }
        // Sends the id kept by SharedPrefrenceTools for the comment last tapped in the sheet.
        map.put("id", SharedPrefrenceTools.getCommentUserId(getContext())+"");
        // A reply to a child reply also carries that reply's author as useridtwo and usernametwo.
        if (fuifupl == 1){
            map.put("useridtwo", pinglun_id+"");
            map.put("usernametwo", pinglun_name);
        }
        getData("POST", 240, Constant.URL_SEND_CAPTION_COM2, map);
    }
    /**
     * 发送一级评论
     */
    private void askComment(int position) {
        // Sends a top-level comment through Retrofit rather than getData, so the result is handled
        // in getDATAPL, not handleMsg.
        UserBean userBean = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext()));
        userCommentCount = 0;
        // Counts the loaded comments whose getPluu() author id equals userId, the id from the
        // fragment arguments; entries with a null getPluu() are skipped.
        for (int i=0;i<listCommentBean.size();i++){
            if (listCommentBean.get(i).getPluu() != null){
                if (listCommentBean.get(i).getPluu().getUserId() == userId){
                    userCommentCount++;
                }
            }

        }
        // More than 9 means at least 10: with 10 matching comments loaded the send stops here. The
        // sending dialog shown by initDataPL must be closed on this path.
        if (userCommentCount > 9){
            ToastTools.showToast(getContext(),"最多只能评论10条");
            if (dialog != null)dialog.dismiss();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", userId+"");
        map.put("name", userBean.getName());
        map.put("Captionid", bean1.getId()+"");
        map.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
        map.put("password", userBean.getHead());
        map.put("content", editText.getText().toString());
        if (SharedPrefrenceTools.getStringSP(getContext(),"language").equals("fz")) {
            map.put("yuyan", "2");
        }else {
            map.put("yuyan", "1");
        }
        getDATAPL(getContext(), map, Constant.URL_SEND_CAPTION,position);
    }

    /**
     * 发布一级评论
     * @param mcontext
     * @param map
     * @param path
     * @param position
     */
    private void getDATAPL(Context mcontext, Map<String, Object> map, String path, final int position) {
        // status is read from the raw JSON; only "200" clears the input and refetches the
        // comments.
        RetrofitHelper.getInstance().postReturnString(path, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String json) {
                // The dialog is dismissed on any callback, success or failure.
                if (dialog != null)dialog.dismiss();
                String status = GsonUtil.getJsonFromKey(json, "status");
                if (status.equals("200")) {
                    editText.setText("");
                    if (input != null){
                        input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    editText.setHint("在此处添加评论...");
                    ToastTools.showToast(getContext(), resources.getString(R.string.fasongsuccess));
                    bool = false;
                    // Refetches comments for bean1, which reloads listCommentBean with the new
                    // comment and updates the count text.
                    askNewData(position, bean1);
                }
            }
            @Override
            public void OnFailure(String error) {
                // Any failure shows the no-network message, whatever the error string says.
                if (dialog != null)dialog.dismiss();
                ToastTools.showToast(getContext(), res.getString(R.string.app_request_nonet));
            }
        });
    }
    @Override
    public void onCommentRe() {
        // Switches to reply mode and shows the saved commenter name in the hint.
        editText.setHint("回复："+SharedPrefrenceTools.getCommentName(getContext()));
        bool = true;
    }
    @Override
    public void onCommentRe2() {
        // Returns to top-level comment mode with the default hint.
        editText.setHint("在此处添加评论...");
        bool = false;
    }
}

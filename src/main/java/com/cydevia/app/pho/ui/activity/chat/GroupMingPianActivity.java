/*
 * Shows a group's card screen: a header with the group picture, name, description, type, level,
 * gender counts and a horizontal member strip, above a pull-to-refresh feed of the group's posts,
 * plus join and follow buttons. Every load goes through initXQ2, which posts uid, gid and page to
 * the card endpoint. getMingPian's callback then fills the header, the buttons and both adapters
 * from the reply. Likes, group follows, author follows and joins each post their own request, and
 * on success they reload from page 1. The shared pageNum field decides whether a reply replaces
 * the feed or extends it.
 */
package com.cydevia.app.pho.ui.activity.chat;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.BaseAty;
import com.cydevia.app.pho.ui.beans.ResponseCodeBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ShowDialogTools;
import com.cydevia.app.pho.ui.tools.ToastTools;
import com.cydevia.app.pho.ui.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * Acts as the click listener for the member row and the join and follow buttons. It also receives
 * BaseAty's getData replies in handleMsg, keyed by the request code.
 */
public class GroupMingPianActivity extends BaseAty implements View.OnClickListener{
    private PullToRefreshListView mLv;
    /**
     * Feed page from the latest card reply, handed to the feed adapter either as a replacement or
     * as an extension.
     */
    private List<GroupMingPianBean.DataBean.DyBean> dy;
    private RoundImageView qun_img;
    private TextView nan_tv;
    private TextView lv_tv;
    private TextView num_tv;
    private TextView tv_qunmpname;
    private TextView tv_jianjie;
    private TextView tv_leixing;
    private TextView jiaru_tv;
    private RecyclerView rv_greoup_member;    //群成员列表
    private GroupMemberAdapter groupMemberAdapter;
    /**
     * Backing list for groupMemberAdapter. Each successful card reply clears it and refills it
     * with the group's user list, so it only holds members from the latest reply.
     */
    private List<GroupMingPianBean.DataBean.GroupBean.UserListBean> groupMemberBeans;

    /**
     * Group id taken from the launching Intent. It is sent as gid on each card request and
     * forwarded to the member list screen.
     */
    private String toChatUserIdS;
    /**
     * Last parsed card data. It is null until the first successful reply, and the join and follow
     * click handlers read it for the group id and creation type.
     */
    private GroupMingPianBean.DataBean data;
    private int guanzhubj=0;
    /**
     * Feed page to request. It is reset to 1 on pull-down and after every successful action,
     * raised on pull-up, and lowered again if that pull-up load fails.
     */
    private int pageNum = 1;
    /**
     * Logged-in user's id, or a fixed fallback when no one is logged in. It is sent as uid on
     * every request here.
     */
    private Integer userId;
    /**
     * List passed to the feed adapter's constructor. It is emptied before the adapter receives a
     * first page through setData3.
     */
    private List<GroupMingPianBean.DataBean.DyBean> groupMemberListBeans;
    private GroupMPDongTaiAdapter groupMPDongTaiAdapter2;
    private TextView guanzhu_tv;
    private TextView qun_dengji;
    /**
     * Verification popup for joining groups whose creattype is not 1. It is kept in a field so the
     * join callback can dismiss it.
     */
    private PopupWindow popupWindow2;
    /**
     * Anchor view that the verification popup is shown below.
     */
    private View top_line;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23 and above, the light-status-bar flag is set. Older versions lack that flag, so
        // the bar is colored through UltimateBar instead.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            UltimateBar mUltimateBar = new UltimateBar(this);
            mUltimateBar.setColorBar(ContextCompat.getColor(this, R.color.grayc3));
        }
        // The layout has to be in place before initView, because initView looks up every view with
        // findViewById.
        setContentView(R.layout.activity_group_ming_pian);
        // Colors the status bar again on every API level, once the layout is set.
        UltimateBar mUltimateBar = new UltimateBar(this);
        mUltimateBar.setColorBar(ContextCompat.getColor(GroupMingPianActivity.this, R.color.biaotilv));

        // initView must run first, because initLister attaches the refresh listener to mLv, which
        // initView looks up.
        initView();
        initLister();
    }
    private void initView() {
        toChatUserIdS = getIntent().getStringExtra("toChatUserIdS");
        mLv = (PullToRefreshListView) findViewById(R.id.level_poet_detail_lv);
        top_line = findViewById(R.id.top_line);
        TextView textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.setText("群名片");
        // BOTH enables pull-down (reload page 1) and pull-up (next page), both handled in
        // initLister. The empty labels hide the loading texts.
        mLv.setMode(PullToRefreshBase.Mode.BOTH);
        mLv.getLoadingLayoutProxy(true, true).setPullLabel("");
        mLv.getLoadingLayoutProxy(true, true).setRefreshingLabel("");
        mLv.getLoadingLayoutProxy(true, true).setReleaseLabel("");
        ListView lv = mLv.getRefreshableView();
        // The group header is added as a list header, so it scrolls with the feed. It is added
        // before setAdapter, which older ListView versions require.
        View view = LayoutInflater.from(GroupMingPianActivity.this).inflate(R.layout.qunmingpian_tbulayout, null);        lv.addHeaderView(view);
        qun_img = (RoundImageView) view.findViewById(R.id.qun_img);
        nan_tv = (TextView) view.findViewById(R.id.nan_tv);
        lv_tv = (TextView) view.findViewById(R.id.lv_tv);
        num_tv = (TextView) view.findViewById(R.id.num_tv);
        tv_qunmpname = (TextView) view.findViewById(R.id.tv_qunmpname);
        tv_jianjie = (TextView) view.findViewById(R.id.tv_jianjie);
        tv_leixing = (TextView) view.findViewById(R.id.tv_leixing);
        qun_dengji=(TextView) view.findViewById(R.id.qun_dengji);
        // Tapping the member row opens GroupMemberListActivity, handled in onClick.
        RelativeLayout rl_chengyuan = view.findViewById(R.id.rl_chengyuan);
        rl_chengyuan.setOnClickListener(this);
        // The join and follow buttons are looked up in the activity layout, not in the header
        // view.
        jiaru_tv = (TextView) findViewById(R.id.jiaru_tv);
        jiaru_tv.setOnClickListener(this);
        guanzhu_tv = (TextView) findViewById(R.id.guanzhu_tv);
        guanzhu_tv.setOnClickListener(this);
        // The login flag decides where uid comes from. When logged out, a fixed id is used so the
        // card still loads, and the join and follow handlers open the login dialog instead of
        // posting.
        if (SharedPrefrenceTools.getBolLogin(this)) {
            userId = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getUserId();
        } else {
            userId = 27129;
        }
        // Starts loading page 1 of the card. The member and feed adapters created below are what
        // its callback fills.
        initXQ2(pageNum);
        rv_greoup_member = view.findViewById(R.id.rv_greoup_member);
        groupMemberBeans = new ArrayList<>();
        groupMemberAdapter = new GroupMemberAdapter(groupMemberBeans,this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal, so the members show as one scrolling row inside the header.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_greoup_member.setLayoutManager(linearLayoutManager);
        rv_greoup_member.setAdapter(groupMemberAdapter);

        groupMemberListBeans = new ArrayList<>();
        groupMPDongTaiAdapter2 = new GroupMPDongTaiAdapter(groupMemberListBeans,this);
        mLv.setAdapter(groupMPDongTaiAdapter2);
        // The adapter reports per-item actions: 4 removes a like and 5 adds one, 6 opens the post
        // detail, and 7 and 8 follow or unfollow the post's author.
        groupMPDongTaiAdapter2.setOnItemClickListener(new GroupMPDongTaiAdapter.OnItemClickListener() {
            @Override
            public void onClick4(int pos, ImageView imgdan, TextView tvdianzan, List<GroupMingPianBean.DataBean.DyBean> dyBeanList) {
                HashMap<String, Object> map = new HashMap<>();
                // did is the post id and uid is the current user. On success the card reloads from
                // page 1 instead of changing this row in place.
                map.put("did", "" + dyBeanList.get(pos).getId());
                map.put("uid", "" + userId);
                getDATAQXDIANZAN(this, map, Constant.QUN_DONGTAI_QXDIANZAN, pos, imgdan, tvdianzan, dyBeanList);
            }
            @Override
            public void onClick5(int pos, ImageView imgdan, TextView tvdianzan, List<GroupMingPianBean.DataBean.DyBean> dyBeanList) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("did", "" + dyBeanList.get(pos).getId());
                map.put("uid", "" + userId);
                getDATADIANZAN(this, map, Constant.QUN_DONGTAI_DIANZAN, pos, imgdan, tvdianzan, dyBeanList);
            }
            @Override
            public void onClick6(int pos, List<GroupMingPianBean.DataBean.DyBean> dyBeanList) {
                Intent intent = new Intent(GroupMingPianActivity.this, GroupDongTaiXQActivity.class);
                // did carries the post id as returned by getId, and srdid carries the author's uid
                // as a String.
                intent.putExtra("did",dyBeanList.get(pos).getId());
                intent.putExtra("srdid",""+dyBeanList.get(pos).getUid());
                startActivity(intent);
            }
            @Override
            public void onClick7(int position, List<GroupMingPianBean.DataBean.DyBean> datas, TextView tv_guanzhu) {
                Map<String, Object> requestMap = new HashMap<>();
                //其他用户id
                requestMap.put("id", "" + datas.get(position).getUid());
                requestMap.put("accessToken", SharedPrefrenceTools.getToken(GroupMingPianActivity.this));
                // Code 225 routes the reply to the follow branch of handleMsg, which reloads page
                // 1 on status 200.
                getData("POST", 225, Constant.URL_ATTENTION_OTHER, requestMap);
            }
            @Override
            public void onClick8(int position, List<GroupMingPianBean.DataBean.DyBean> datas, TextView tv_guanzhu) {
                Map<String, Object> requestMap = new HashMap<>();
                //其他用户id
                requestMap.put("id", "" + datas.get(position).getUid());
                requestMap.put("accessToken", SharedPrefrenceTools.getToken(GroupMingPianActivity.this));
                // Code 226 routes the reply to the unfollow branch of handleMsg.
                getData("POST", 226, Constant.URL_CANCEL_ATTENTION_OTHER, requestMap);
            }
        });
        ImageView imgReturn = (ImageView) findViewById(R.id.imgReturn);
        // The title bar back arrow closes this screen.
        imgReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void initLister() {
        mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always restarts at page 1, so getMingPian replaces the feed.
                pageNum = 1;
                initXQ2(pageNum);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // pageNum is raised before the request, so getMingPian sees a page above 1 and
                // appends. For example, from page 2 a pull-up asks for page 3, and if that load
                // fails pageNum goes back to 2.
                pageNum++;
                initXQ2(pageNum);
            }
        });
    }

    /**
     * Posts a like for a feed post. On status 200 it toasts and reloads the card from page 1, so
     * the like state comes back from the server. Other statuses and failures change nothing on
     * screen.
     */
    private void getDATADIANZAN(GroupMPDongTaiAdapter.OnItemClickListener onItemClickListener, HashMap<String, Object> map, String url, int pos, ImageView imgdan, TextView tvdianzan, List<GroupMingPianBean.DataBean.DyBean> dyBeanList) {
            RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
                @Override
                public void OnSuccess(String result) {
                    if (GsonUtil.getJsonFromKey(result, "status").equals("200")) {
                        ToastTools.showToast(GroupMingPianActivity.this, "点赞成功");
                        pageNum = 1;
                        initXQ2(pageNum);
                        groupMPDongTaiAdapter2.notifyDataSetChanged();
                    }
                }
                @Override
                public void OnFailure(String errorMsg) {

                }
            });

    }

    /**
     * Builds the card request for one page. The parameter shadows the field, but getMingPian's
     * callback reads the field; every caller passes the field, so the two agree.
     */
    private void initXQ2(int pageNum) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid",""+ userId);
        map.put("gid", toChatUserIdS);
        map.put("page","" + pageNum );
        getMingPian(this,map,Constant.QUN_MINGPIAN);
    }

    /**
     * Counterpart of getDATADIANZAN for removing a like. It reloads page 1 on status 200 and does
     * nothing otherwise.
     */
    private void getDATAQXDIANZAN(GroupMPDongTaiAdapter.OnItemClickListener onItemClickListener, HashMap<String, Object> map, String url, int pos, ImageView imgdan, TextView tvdianzan, List<GroupMingPianBean.DataBean.DyBean> dyBeanList) {
            RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
                @Override
                public void OnSuccess(String result) {
                    if (GsonUtil.getJsonFromKey(result, "status").equals("200")) {
                        ToastTools.showToast(GroupMingPianActivity.this, "取消点赞");
                        pageNum = 1;
                        initXQ2(pageNum);
                        groupMPDongTaiAdapter2.notifyDataSetChanged();
                    }
                }
                @Override
                public void OnFailure(String errorMsg) {
                }
            });
    }

    /**
     * Fetches and applies one page of the card. On status 200 it rewrites the header and both
     * buttons, swaps the member strip, and replaces or extends the feed. A non-200 reply only
     * stops the refresh animation, and a network failure also rolls back a pull-up page.
     */
    private void getMingPian(GroupMingPianActivity groupMingPianActivity, HashMap<String, Object> map, String url) {
        RetrofitHelper.getInstance().postReturnString(url,map,new ICallBack<String>() {
            @Override
            public void OnSuccess(String result) {
                if (GsonUtil.getJsonFromKey(result, "status").equals("200")) {
                    GroupMingPianBean groupMingPianBean = GsonUtil.getBeanFromJson(result, GroupMingPianBean.class);
                    data = groupMingPianBean.getData();
                    // The head path from the reply is appended to Constant.URL_BASE to form the
                    // image URL.
                    LoadImage.LoadPic(Constant.URL_BASE+data.getGroup().getGrouphead(), qun_img, true);
                    tv_qunmpname.setText(data.getGroup().getGroupname());
                    tv_jianjie.setText(data.getGroup().getDescs());
                    // Any grouptype other than 1 shows the second label, including 0 or an unknown
                    // value.
                    if (data.getGroup().getGrouptype() == 1){
                        tv_leixing.setText("现代诗");
                    }else {
                        tv_leixing.setText("古诗");
                    }
                    // Counts are shown with a leading slash, so 3 girls and 5 boys read as "/3"
                    // and "/5".
                    int girl = data.getGirl();
                    lv_tv.setText("/"+girl);
                    int boy = data.getBoy();
                    nan_tv.setText("/"+boy);

                    // After each successful load, the join button is shown and the follow button
                    // is hidden.
                    jiaru_tv.setVisibility(View.VISIBLE);
                    guanzhu_tv.setVisibility(View.GONE);
                    // Only jiaru 2 shows the joined label; any other value shows the join label.
                    // onClick compares against that exact text to decide whether to send a join
                    // check.
                    if (data.getJiaru() == 2) {
                        jiaru_tv.setBackgroundResource(R.drawable.select_shuise);
                        jiaru_tv.setText("已加入");
                    } else {
                        jiaru_tv.setBackgroundResource(R.drawable.select_site_lanse);
                        jiaru_tv.setText("申请加入");
                    }
                    // guanzhu 1 shows the follow label and any other value shows the followed
                    // label. onClick checks this label to choose between the follow and unfollow
                    // requests.
                    if (data.getGuanzhu() == 1) {
                        guanzhu_tv.setBackgroundResource(R.drawable.select_site_lanse);
                        guanzhu_tv.setText("关注");
                    } else {
                        guanzhu_tv.setBackgroundResource(R.drawable.select_shuise);
                        guanzhu_tv.setText("已关注");
                    }

                    // The member strip is rebuilt from every reply, so after a pull-up it shows
                    // the user list from the latest page's reply.
                    if (groupMemberBeans != null && groupMemberBeans.size() > 0) {
                        groupMemberBeans.clear();
                    }
                    List<GroupMingPianBean.DataBean.GroupBean.UserListBean> userListBeans = data.getGroup().getUserList();
                    groupMemberBeans.addAll(userListBeans);
                    groupMemberAdapter.notifyDataSetChanged();

                    dy = data.getDy();
                    // When jiaru and guanzhu are both 1, setData3 is used for every page.
                    // Otherwise, pages after 1 go through addData.
                    if (data.getJiaru()==1 && data.getGuanzhu()==1){
                        if (groupMemberListBeans.size() > 0) {
                            groupMemberListBeans.clear();
                        }
                        groupMPDongTaiAdapter2.setData3(dy);
                    }

                    // This condition is the exact complement of the one above, so exactly one of
                    // the two feed blocks runs per reply.
                    if (data.getJiaru()!=1 || data.getGuanzhu()!=1){
                        // This reads the field pageNum, already raised by a pull-up. Page 1
                        // replaces the feed and later pages extend it.
                        if (pageNum == 1) {
                            if (groupMemberListBeans.size() > 0) {
                                groupMemberListBeans.clear();
                            }
                            groupMPDongTaiAdapter2.setData3(dy);
                        } else {
                            groupMPDongTaiAdapter2.addData(dy);
                        }
                    }
                    qun_dengji.setText("群等级："+data.getGroup().getGrouplevel()+"级");
                    groupMPDongTaiAdapter2.notifyDataSetChanged();
                    // Shows listed members against the group total; for example, 8 users listed
                    // and an allcount of 50 give "8/50".
                    num_tv.setText(userListBeans.size()+"/"+data.getGroup().getAllcount());
                }
                // Runs after non-200 replies too, so the pull-to-refresh spinner stops in those
                // cases as well.
                mLv.onRefreshComplete();
            }

            @Override
            public void OnFailure(String errorMsg) {
                // A failed pull-up undoes its increment, so the same page is requested next time.
                // Page 1 is never lowered to 0.
                if (pageNum > 1) {
                    pageNum--;
                }
                mLv.onRefreshComplete();
            }
        });
    }
    /**
     * Receives BaseAty replies to getData. The JSON text is in the message data under "json", and
     * what carries the request code from onClick7 or onClick8.
     */
    @Override
    public void handleMsg(Message msg) {
        String response = msg.getData().getString("json");
        int status = 0;
        switch (msg.what) {
            case 225:
                // An empty reply to a follow ends handling with no toast and no reload.
                if (TextUtils.isEmpty(response))
                    return;
                status = JsonTools.intStatus(this, response);
                // Status 200 toasts and reloads page 1 so the feed's follow state is fetched
                // again. Status 1703 is passed over silently, and any other status is logged and
                // toasted as a failure.
                if (status == 200) {
                    ToastTools.showToast(this, getString(R.string.guansuccess));
                    pageNum = 1;
                    initXQ2(pageNum);
                } else if (status == 1703) {
                } else {
                    Log.e("status1", "" + status);
                    ToastTools.showToast(this, getString(R.string.guanfailed));
                }
                break;
            case 226:
                status = JsonTools.intStatus(this, response);
                // The unfollow reply is handled the same way: reload on 200, nothing on 1703, and
                // a log plus a toast otherwise.
                if (status == 200) {
                    ToastTools.showToast(this, "已取消");
                    pageNum = 1;
                    initXQ2(pageNum);
                } else if (status == 1703) {
                } else {
                    Log.e("status1", "" + status);
                    ToastTools.showToast(this, "取消关注失败");
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The join and follow cases need a login; without one they open the login dialog and send
        // nothing.
        switch (v.getId()){
            case R.id.rl_chengyuan:
                Intent intent = new Intent(this, GroupMemberListActivity.class);
                // groupId is sent as "0", and the group itself goes as toChatUserIdS.
                intent.putExtra("groupId","0");
                intent.putExtra("toChatUserIdS",toChatUserIdS);
                startActivity(intent);
                break;
            case R.id.img_fanhui:
                finish();
                break;
            case R.id.jiaru_tv:
                if (SharedPrefrenceTools.getBolLogin(this)) {
                    // The label set by getMingPian acts as the join state. Only the not-joined
                    // label sends a request, so tapping while joined does nothing.
                    if (jiaru_tv.getText().toString().equals("申请加入")){
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("uid",""+ userId);
                        // Uses the group id from the last card reply rather than toChatUserIdS, so
                        // this relies on data from a completed load.
                        map.put("gid","" + data.getGroup().getId());
                        getPD(this, map, Constant.PDJIARU_QUN);
                    }
                } else {
                    ShowDialogTools.showDengLu(this);
                }
                break;
            case R.id.guanzhu_tv:
                if (SharedPrefrenceTools.getBolLogin(this)) {
                    // The follow label selects QUN_GUANZHU and any other label selects
                    // QUN_QXGUANZHU. gid is added only when the card has a group; otherwise the
                    // request goes without it.
                    if (guanzhu_tv.getText().toString().equals("关注")){
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("uid",""+ userId);
                        if (data.getGroup() !=null){
                            map.put("gid","" + data.getGroup().getId());
                        }
                        getGuanZhuQun(this,map,Constant.QUN_GUANZHU);
                    }else {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("uid",""+ userId);
                        if (data.getGroup() !=null){
                            map.put("gid","" + data.getGroup().getId());
                        }
                        getQXGuanZhuQun(this,map,Constant.QUN_QXGUANZHU);
                    }
                } else {
                    ShowDialogTools.showDengLu(this);
                }
                break;
        }
    }
    /**
     * Checks whether the user may join. On 200, a group with creattype 1 is joined at once through
     * getJIARUQUN2, and any other type opens the verification popup. Statuses 201 to 205 toast the
     * server message; other statuses and failures do nothing.
     */
    private void getPD(GroupMingPianActivity groupMingPianActivity, HashMap<String, Object> map, String url) {
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String result) {
                if (GsonUtil.getJsonFromKey(result, "status").equals("200")) {
                    // creattype and the group id come from the stored card, that is, the card
                    // shown when the button was tapped.
                    if (data.getGroup().getCreattype()==1){
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("uid",""+ userId);
                        map.put("gid","" + data.getGroup().getId());
                        getJIARUQUN2(GroupMingPianActivity.this, map, Constant.QUN_JIARU2);
                    }else {
                        initXgIntroduce(""+data.getGroup().getId());
                    }
                } else if (GsonUtil.getJsonFromKey(result, "status").equals("201")) {
                    ResponseCodeBean responseCodeBean = new Gson().fromJson(result, ResponseCodeBean.class);
                    ToastTools.showToast(getApplicationContext(),
                            responseCodeBean.getMsg());
                } else if (GsonUtil.getJsonFromKey(result, "status").equals("202")) {
                    ResponseCodeBean responseCodeBean = new Gson().fromJson(result, ResponseCodeBean.class);
                    ToastTools.showToast(getApplicationContext(),
                            responseCodeBean.getMsg());
                }else if (GsonUtil.getJsonFromKey(result, "status").equals("203")) {
                    ResponseCodeBean responseCodeBean = new Gson().fromJson(result, ResponseCodeBean.class);
                    ToastTools.showToast(getApplicationContext(),
                            responseCodeBean.getMsg());
                }else if (GsonUtil.getJsonFromKey(result, "status").equals("204")) {
                    ResponseCodeBean responseCodeBean = new Gson().fromJson(result, ResponseCodeBean.class);
                    ToastTools.showToast(getApplicationContext(),
                            responseCodeBean.getMsg());
                }else if (GsonUtil.getJsonFromKey(result, "status").equals("205")) {
                    ResponseCodeBean responseCodeBean = new Gson().fromJson(result, ResponseCodeBean.class);
                    ToastTools.showToast(getApplicationContext(),
                            responseCodeBean.getMsg());
                }
            }
            @Override
            public void OnFailure(String errorMsg) {

            }
        });
    }
    /**
     * Builds a full-screen popup where the user writes a verification message. Submitting sends it
     * along with the group id uisd.
     */
    private void initXgIntroduce(String uisd) {
        View popupView = LayoutInflater.from(GroupMingPianActivity.this).inflate(R.layout.jiaru_yanzheng, null);
        popupWindow2 = new PopupWindow(GroupMingPianActivity.this);
        popupWindow2.setContentView(popupView);
        popupWindow2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow2.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow2.setAnimationStyle(R.style.mypopupstyle);
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());
        // Focusable so the EditText inside the popup can take keyboard input.
        popupWindow2.setFocusable(true);
        popupWindow2.showAsDropDown(top_line, 17, 0, 0);
        popupWindow2.setOutsideTouchable(true);
        Drawable dw = new ColorDrawable(0xff0000ff);
        popupWindow2.setBackgroundDrawable(dw);

        TextView textTitle = (TextView) popupView.findViewById(R.id.textTitle);
        textTitle.setText("验证信息");
        ImageView imgReturn = (ImageView) popupView.findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(this);
        TextView txtSend = (TextView) popupView.findViewById(R.id.txtSend);
        txtSend.setVisibility(View.VISIBLE);
        txtSend.setText("提交");
        txtSend.setOnClickListener(this);

        TextView zishu_num = popupView.findViewById(R.id.zishu_num);
        EditText et_flockintroduce = popupView.findViewById(R.id.et_flockintroduce);
        et_flockintroduce.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart ;
            private int editEnd ;
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                temp = s;
            }
            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // smsLength is how much remains of 60 characters. For example, 59 typed shows
                // "59/60" with no toast, and 60 shows "60/60" and the toast.
                int smsLength = 60 - s.length();
                zishu_num.setText(s.length() +"/60");
                if (smsLength <= 0) {
                    ToastUtil.showShortToast(GroupMingPianActivity.this, "最多只能输入60个字");
                }
            }
        });
        // This replaces the listener set on imgReturn above, so the popup's back arrow only
        // dismisses the popup.
        imgReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow2.dismiss();
            }
        });
        // This likewise replaces the earlier listener on txtSend. Only an exactly empty text is
        // rejected; otherwise uid, gid and the text as count are posted to QUN_JIARU.
        txtSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_flockintroduce.getText().toString().equals("")){
                    ToastTools.showToast(GroupMingPianActivity.this,"请填写验证消息");
                }else {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("uid",""+ userId);
                    map.put("gid",uisd);
                    map.put("count",et_flockintroduce.getText().toString());
                    getJIARUQUN(GroupMingPianActivity.this, map, Constant.QUN_JIARU);
                }
            }
        });
    }
    /**
     * Direct join for groups with creattype 1. Status 200 toasts the server message and reloads
     * page 1, so the join button is redrawn from the new card. Statuses 201 to 203 toast the
     * message, and other statuses and failures are ignored.
     */
    private void getJIARUQUN2(GroupMingPianActivity groupMingPianActivity, HashMap<String, Object> map, String url) {
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String result) {
                if (GsonUtil.getJsonFromKey(result, "status").equals("200")) {
                    ResponseCodeBean responseCodeBean = new Gson().fromJson(result,ResponseCodeBean.class);
                    ToastTools.showToast(getApplicationContext(),responseCodeBean.getMsg());
                    pageNum = 1;
                    initXQ2(pageNum);
                    groupMPDongTaiAdapter2.notifyDataSetChanged();
                } else if (GsonUtil.getJsonFromKey(result, "status").equals("201")) {
                    ResponseCodeBean responseCodeBean = new Gson().fromJson(result, ResponseCodeBean.class);
                    ToastTools.showToast(getApplicationContext(),
                            responseCodeBean.getMsg());
                } else if (GsonUtil.getJsonFromKey(result, "status").equals("202")) {
                    ResponseCodeBean responseCodeBean = new Gson().fromJson(result, ResponseCodeBean.class);
                    ToastTools.showToast(getApplicationContext(),
                            responseCodeBean.getMsg());
                }else if (GsonUtil.getJsonFromKey(result, "status").equals("203")) {
                    ResponseCodeBean responseCodeBean = new Gson().fromJson(result, ResponseCodeBean.class);
                    ToastTools.showToast(getApplicationContext(),
                            responseCodeBean.getMsg());
                }
            }
            @Override
            public void OnFailure(String errorMsg) {

            }
        });
    }
    /**
     * Sends the verification message. On 200 it toasts, closes the popup and reloads page 1.
     * Statuses 201 to 203 toast the message and leave the popup open for another try.
     */
    private void getJIARUQUN(GroupMingPianActivity groupMingPianActivity, HashMap<String, Object> map, String url) {
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String result) {
                if (GsonUtil.getJsonFromKey(result, "status").equals("200")) {
                    ResponseCodeBean responseCodeBean = new Gson().fromJson(result, ResponseCodeBean.class);
                    ToastTools.showToast(getApplicationContext(),
                            responseCodeBean.getMsg());
                    popupWindow2.dismiss();
                    pageNum = 1;
                    initXQ2(pageNum);
                    groupMPDongTaiAdapter2.notifyDataSetChanged();
                } else if (GsonUtil.getJsonFromKey(result, "status").equals("201")) {
                    ResponseCodeBean responseCodeBean = new Gson().fromJson(result, ResponseCodeBean.class);
                    ToastTools.showToast(getApplicationContext(),
                            responseCodeBean.getMsg());
                } else if (GsonUtil.getJsonFromKey(result, "status").equals("202")) {
                    ResponseCodeBean responseCodeBean = new Gson().fromJson(result, ResponseCodeBean.class);
                    ToastTools.showToast(getApplicationContext(),
                            responseCodeBean.getMsg());
                }else if (GsonUtil.getJsonFromKey(result, "status").equals("203")) {
                    ResponseCodeBean responseCodeBean = new Gson().fromJson(result, ResponseCodeBean.class);
                    ToastTools.showToast(getApplicationContext(),
                            responseCodeBean.getMsg());
                }
            }
            @Override
            public void OnFailure(String errorMsg) {

            }
        });
    }

    /**
     * Unfollows the group. On 200 it toasts the server message and reloads page 1, so guanzhu_tv
     * gets its label from the new card. Any other reply leaves the screen unchanged.
     */
    private void getQXGuanZhuQun(GroupMingPianActivity groupMingPianActivity, HashMap<String, Object> map, String url) {
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String result) {
                if (GsonUtil.getJsonFromKey(result, "status").equals("200")) {
                    ResponseCodeBean responseCodeBean = new Gson().fromJson(result,ResponseCodeBean.class);
                    ToastTools.showToast(getApplicationContext(),responseCodeBean.getMsg());
                    pageNum = 1;
                    initXQ2(pageNum);
                    groupMPDongTaiAdapter2.notifyDataSetChanged();
                }

            }

            @Override
            public void OnFailure(String errorMsg) {

            }
        });
    }
    /**
     * Follow counterpart of getQXGuanZhuQun, with the same reload on status 200 and no change
     * otherwise.
     */
    private void getGuanZhuQun(GroupMingPianActivity groupMingPianActivity, HashMap<String, Object> map, String url) {
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String result) {
                if (GsonUtil.getJsonFromKey(result, "status").equals("200")) {
                    ResponseCodeBean responseCodeBean = new Gson().fromJson(result,ResponseCodeBean.class);
                    ToastTools.showToast(getApplicationContext(),responseCodeBean.getMsg());
                    pageNum = 1;
                    initXQ2(pageNum);
                    groupMPDongTaiAdapter2.notifyDataSetChanged();
                }

            }

            @Override
            public void OnFailure(String errorMsg) {

            }
        });
    }
}

/*
 * Shows one chat group's list of posts with pull-to-refresh and paged loading, and sends the
 * actions raised from each row: pin, unpin, delete, like, unlike, follow and unfollow the author.
 * The list always comes from initList, which posts the group number, the user id and a page to the
 * list service; getDATA then replaces the rows when the page field is 1 or appends them otherwise.
 * Most successful actions reset pageNum to 1 and reload, so the shared pageNum field decides
 * whether the next list reply replaces or appends. Follow and unfollow go through the base class
 * request path and come back in handleMsg instead of a callback.
 */
package com.cydevia.app.pho.ui.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.BaseAty;
import com.cydevia.app.pho.ui.beans.ResponseCodeBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zackratos.ultimatebar.UltimateBar;

public class GroupDongTaiActivity extends BaseAty implements View.OnClickListener {

    /**
     * Logged-in user's id, read once in initView and sent as uid by the like and unlike calls.
     */
    private Integer userId;
    /**
     * Last page of rows parsed by getDATA; it is only written there.
     */
    private List<GroupDongTaiBean.DataBean> data;
    private List<GroupDongTaiBean.DataBean> groupDongTaiBeans;
    private GroupDongTaiAdapter groupDongTaiAdapter;
    private XRecyclerView rv_dongtai;
    /**
     * Page the list is on, starting at 1; getDATA reads this field when a reply arrives, not the
     * value that was sent, to choose between replace and append.
     */
    private int pageNum = 1;
    /**
     * Taken from the intent extra "leve" with a default of 0, and passed on to the adapter and to
     * the detail screen.
     */
    private int leve;//等级
    /**
     * Only forwarded to the publish screen from onClick.
     */
    private String qunzhuid;
    /**
     * Group number, sent as gid by every list request and forwarded to the publish screen.
     */
    private String toChatUserIdS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_dong_tai);
        // 设置状态栏颜色
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Parses the stored login data to get the id; initList repeats this read for each request
        // instead of using this field.
        userId = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getUserId();
        //群主id
        qunzhuid = getIntent().getStringExtra("qunzhuid");
        //群号
        toChatUserIdS = getIntent().getStringExtra("toChatUserIdS");
        //群聊等级
        leve = getIntent().getIntExtra("leve",0);
        findViewById(R.id.img_fanhui).setOnClickListener(this);
        rv_dongtai = (XRecyclerView) findViewById(R.id.rv_dongtai);
        // Both gestures are turned on here, so the LoadingListener set below gets onRefresh and
        // onLoadMore calls.
        rv_dongtai.setLoadingMoreEnabled(true);
        rv_dongtai.setPullRefreshEnabled(true);
        findViewById(R.id.fabu_dongtai_tv).setOnClickListener(this);
        // The adapter starts with this empty list; getDATA clears it before a page-1 reply is
        // handed to setData3.
        groupDongTaiBeans = new ArrayList<>();
        groupDongTaiAdapter = new GroupDongTaiAdapter(groupDongTaiBeans, this,1,leve);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_dongtai.setLayoutManager(linearLayoutManager);
        rv_dongtai.setAdapter(groupDongTaiAdapter);

        // Starts loading page 1; onResume also loads page 1 when the screen first appears, so two
        // page-1 requests go out at startup.
        initList(pageNum);

        groupDongTaiAdapter.setOnItemClickListener(new GroupDongTaiAdapter.OnItemClickListener() {
            @Override
            public void onClick(int posi, View view, List<GroupDongTaiBean.DataBean> list) {
                // When the view passed in is visible, every row's isplay flag is cleared, the
                // tapped one included. When it is hidden, only the tapped row is set to true and
                // all others false, so at most one row is marked at a time.
                if (view.getVisibility() == View.VISIBLE) {
                    for (int i = 0; i < list.size(); i++) {
                        if (i == posi) {
                            list.get(posi).setIsplay(false);
                        } else {
                            list.get(i).setIsplay(false);
                        }
                    }
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        if (i == posi) {
                            list.get(i).setIsplay(true);
                        } else {
                            list.get(i).setIsplay(false);
                        }
                    }
                }
                // Redraws every row because the flags of all rows may have changed.
                groupDongTaiAdapter.notifyDataSetChanged();
            }

            @Override
            public void onClick2(int posi, List<GroupDongTaiBean.DataBean> list) {
                HashMap<String, Object> map = new HashMap<>();
                // The post id is sent as a string under did, the same form used by the pin, unpin,
                // delete, like and unlike calls.
                map.put("did", list.get(posi).getId()+"");
                getDATAZHIDING(GroupDongTaiActivity.this, map, Constant.DONGTAI_ZHIDING, posi);
            }

            @Override
            public void onClick3(int posi, List<GroupDongTaiBean.DataBean> list) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("did", list.get(posi).getId()+"");
                getDATASHANCHU(GroupDongTaiActivity.this, map, Constant.DONGTAI_SHANCHU, posi, list);
            }

            @Override
            public void onClick4(int posi, ImageView iv, TextView tv, List<GroupDongTaiBean.DataBean> list) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("did", list.get(posi).getId()+"");
                // Like and unlike also send the user id read in initView, as a string.
                map.put("uid", userId+"");
                getDATAQXDIANZAN(GroupDongTaiActivity.this, map, Constant.QUN_DONGTAI_QXDIANZAN, posi, iv, tv, list);
            }

            @Override
            public void onClick5(int posi, ImageView iv, TextView tv, List<GroupDongTaiBean.DataBean> list) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("did", list.get(posi).getId()+"");
                map.put("uid", userId+"");
                getDATADIANZAN(GroupDongTaiActivity.this, map, Constant.QUN_DONGTAI_DIANZAN, posi, iv, tv, list);
            }

            @Override
            public void onClick6(int posi, List<GroupDongTaiBean.DataBean> list) {
                //动态详情
                Intent intent = new Intent(GroupDongTaiActivity.this, GroupDongTaiXQActivity.class);
                // Opens the detail screen with the post id, the author's id as a string under
                // srdid, and the same leve value this screen got.
                intent.putExtra("did", list.get(posi).getId());
                intent.putExtra("srdid",list.get(posi).getUid()+"");
                intent.putExtra("leve",leve);
                startActivity(intent);
            }

            @Override
            public void onClick2_1(int posi, List<GroupDongTaiBean.DataBean> list) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("did", list.get(posi).getId()+"");
                getDATAQXZHIDING(GroupDongTaiActivity.this, map, Constant.DONGTAI_QXZHIDING, posi);
            }

            @Override
            public void onClick7(int posi, List<GroupDongTaiBean.DataBean> list,TextView tv) {
                //关注其他人
                Map<String, String> paramsApplyForAttention = new HashMap<>();
                paramsApplyForAttention.put("id", list.get(posi).getUid()+"");
                paramsApplyForAttention.put("accessToken", SharedPrefrenceTools.getToken(GroupDongTaiActivity.this));
                // Follows the post's author; the reply comes back in handleMsg under case 225.
                getData("POST", 225, Constant.URL_ATTENTION_OTHER, paramsApplyForAttention);
            }

            @Override
            public void onClick8(int posi, List<GroupDongTaiBean.DataBean> list,TextView tv) {
                //取消关注其他人
                Map<String, String> paramsCancelAttention = new HashMap<>();
                paramsCancelAttention.put("id", list.get(posi).getUid()+"");
                paramsCancelAttention.put("accessToken", SharedPrefrenceTools.getToken(GroupDongTaiActivity.this));
                // Unfollows the post's author; the reply comes back in handleMsg under case 226.
                getData("POST", 226, Constant.URL_CANCEL_ATTENTION_OTHER, paramsCancelAttention);
            }
        });
        //XRecyclerView监听事件
        rv_dongtai.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the next list reply replace the rows instead of
                // appending.
                pageNum=1;
                initList(pageNum);
                groupDongTaiAdapter.notifyDataSetChanged();
                // Stops the refresh spinner in the same step that sends the request, not from the
                // reply callback.
                rv_dongtai.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // pageNum moves forward before the request is sent; a failed request moves it
                // back, a reply that is not status 200 does not.
                pageNum++;
                initList(pageNum);
                // Like refreshComplete above, this is called right after the request is sent, not
                // when the reply arrives.
                rv_dongtai.loadMoreComplete();
            }
        });
    }

    /**
     * 动态取消置顶接口
     * did
     *
     * @param posi
     */
    private void getDATAQXZHIDING(GroupDongTaiActivity activity, HashMap<String, Object> map, String url, int posi) {
        // Status 200 reloads page 1 and shows the server's msg; status 201 only shows the msg; any
        // other status and any failure leave the screen unchanged.
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                if(GsonUtil.getJsonFromKey(s,"status").equals("200")){
                    Gson gson = new Gson();
                    ResponseCodeBean responseCodeBean = gson.fromJson(s, ResponseCodeBean.class);
                    pageNum=1;
                    initList(pageNum);
                    groupDongTaiAdapter.notifyDataSetChanged();
                    rv_dongtai.refreshComplete();
                    ToastTools.showToast(getApplicationContext(),responseCodeBean.getMsg());
                }else if(GsonUtil.getJsonFromKey(s,"status").equals("201")){
                    Gson gson = new Gson();
                    ResponseCodeBean responseCodeBean = gson.fromJson(s, ResponseCodeBean.class);
                    ToastTools.showToast(getApplicationContext(),responseCodeBean.getMsg());
                }
            }

            @Override
            public void OnFailure(String s) {

            }
        });
    }

    /**
     * 动态取消点赞接口
     * uid
     * did
     *
     * @param posi
     */
    private void getDATAQXDIANZAN(GroupDongTaiActivity activity, HashMap<String, Object> map, String url, int posi, ImageView iv, TextView tv, List<GroupDongTaiBean.DataBean> dataBeans) {
        // Only status 200 is acted on: a fixed toast, then a page-1 reload so the like count and
        // state come from the server; other statuses and failures show nothing.
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String success) {
                if (GsonUtil.getJsonFromKey(success, "status").equals("200")) {
                    ToastTools.showToast(GroupDongTaiActivity.this, "取消点赞");
                    pageNum=1;
                    initList(pageNum);
                    groupDongTaiAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void OnFailure(String s) {

            }
        });
    }

    /**
     * 动态点赞接口
     * did
     * uid
     *
     * @param posi
     */
    private void getDATADIANZAN(GroupDongTaiActivity activity, HashMap<String, Object> map, String url, int posi, ImageView iv, TextView tv, List<GroupDongTaiBean.DataBean> dataBeans) {
        // Same flow as the unlike call: on status 200 a fixed toast and a reload of page 1,
        // otherwise nothing.
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String success) {
                if (GsonUtil.getJsonFromKey(success, "status").equals("200")) {
                    ToastTools.showToast(GroupDongTaiActivity.this, "点赞成功");
                    pageNum=1;
                    initList(pageNum);
                    groupDongTaiAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void OnFailure(String s) {

            }
        });
    }

    /**
     * 加载群动态列表
     */
    private void initList(int pageNum) {
        // The parameter shadows the field, so the page sent is the caller's value; the reply is
        // still routed by the pageNum field in getDATA.
        Integer userId = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(GroupDongTaiActivity.this)).getUserId();
        HashMap<String, Object> map = new HashMap<>();
        // Three keys, gid, uid and page, all sent as strings.
        map.put("gid", toChatUserIdS);
        map.put("uid", userId + "");
        map.put("page", pageNum + "");
        getDATA(this, map, Constant.QUN_DONGTAILIST);
    }

    /**
     * 动态置顶接口
     * did
     *
     * @param posi
     */
    private void getDATAZHIDING(GroupDongTaiActivity activity, HashMap<String, Object> map, String url, int posi) {
        // Same branches as the unpin call: 200 reloads page 1 so the pinned post moves to where
        // the server orders it, 201 only shows the msg.
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                if(GsonUtil.getJsonFromKey(s,"status").equals("200")){
                    Gson gson = new Gson();
                    ResponseCodeBean responseCodeBean = gson.fromJson(s, ResponseCodeBean.class);
                    pageNum=1;
                    initList(pageNum);
                    groupDongTaiAdapter.notifyDataSetChanged();
                    rv_dongtai.refreshComplete();
                    ToastTools.showToast(getApplicationContext(),responseCodeBean.getMsg());
                }else if(GsonUtil.getJsonFromKey(s,"status").equals("201")){
                    Gson gson = new Gson();
                    ResponseCodeBean responseCodeBean = gson.fromJson(s, ResponseCodeBean.class);
                    ToastTools.showToast(getApplicationContext(),responseCodeBean.getMsg());
                }
            }

            @Override
            public void OnFailure(String s) {

            }
        });
    }

    /**
     * 动态删除接口
     * did
     *
     * @param posi
     */
    private void getDATASHANCHU(GroupDongTaiActivity activity, HashMap<String, Object> map, String url, int posi, List<GroupDongTaiBean.DataBean> dataBeans) {
        // On status 200 the row is removed by index from the list the adapter passed in, without a
        // reload, so later rows shift up by one.
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                if(GsonUtil.getJsonFromKey(s,"status").equals("200")){
                    Gson gson = new Gson();
                    ResponseCodeBean responseCodeBean = gson.fromJson(s, ResponseCodeBean.class);
                    // posi is the index from the moment of the tap; the list is not reloaded
                    // before this removal.
                    dataBeans.remove(posi);
                    groupDongTaiAdapter.notifyDataSetChanged();
                    ToastTools.showToast(getApplicationContext(),responseCodeBean.getMsg());
                }else if(GsonUtil.getJsonFromKey(s,"status").equals("201")){
                    Gson gson = new Gson();
                    ResponseCodeBean responseCodeBean = gson.fromJson(s, ResponseCodeBean.class);
                    ToastTools.showToast(getApplicationContext(),responseCodeBean.getMsg());
                }
            }

            @Override
            public void OnFailure(String s) {

            }
        });
    }

    /**
     * 群动态列表接口
     * 群号
     * uid 用户Id
     *
     * @param activity
     * @param map
     * @param url
     */
    private void getDATA(GroupDongTaiActivity activity, HashMap<String, Object> map, String url) {
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                // A reply whose status is not 200 is ignored: rows and pageNum stay as they are.
                if(GsonUtil.getJsonFromKey(s,"status").equals("200")){
                    GroupDongTaiBean groupDongTaiBean = GsonUtil.getBeanFromJson(s, GroupDongTaiBean.class);
                    data = groupDongTaiBean.getData();
                    // Example: after onLoadMore moves pageNum from 1 to 2, the reply is appended
                    // through addData; after a refresh or any action that resets pageNum to 1, the
                    // old rows are cleared and setData3 gets the new page.
                    if(pageNum==1){
                        if(groupDongTaiBeans.size()>0){
                            groupDongTaiBeans.clear();
                        }
                        groupDongTaiAdapter.setData3(data);
                    }else{
                        groupDongTaiAdapter.addData(data);
                    }
                    groupDongTaiAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void OnFailure(String s) {
                // Undoes the increment made by onLoadMore so the same page is asked for again next
                // time; page 1 is never decremented, so the field stays at 1 or above.
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });
    }
    @Override
    public void handleMsg(Message msg) {
        // Reads the reply text from the "json" key of the message bundle.
        Bundle data = msg.getData();
        String json = data.getString("json");
        switch (msg.what) {
            // Matches the request code used by the follow call in onClick7.
            case 225:
                // An empty reply ends handling here with no toast; case 226 has no such check
                // before parsing.
                if (TextUtils.isEmpty(json)) return;
                int status = JsonTools.intStatus(GroupDongTaiActivity.this, json);
                // 200 shows the success string and reloads page 1 so the follow state on each row
                // comes from the server; 1703 is passed over with no message; any other status is
                // logged and shows the failure string.
                if (status == 200) {
                    ToastTools.showToast(GroupDongTaiActivity.this, getString(R.string.guansuccess));
                    pageNum=1;
                    initList(pageNum);
                    groupDongTaiAdapter.notifyDataSetChanged();
                } else if (status == 1703) {

                } else {
                    Log.e("status1", "" + status);
                    ToastTools.showToast(GroupDongTaiActivity.this, getString(R.string.guanfailed));
                }
                break;
            // Matches the request code used by the unfollow call in onClick8, with the same 200,
            // 1703 and other-status branches as case 225.
            case 226:
                int status1 = JsonTools.intStatus(GroupDongTaiActivity.this, json);
                if (status1 == 200) {
                    ToastTools.showToast(GroupDongTaiActivity.this, "已取消");
                    pageNum=1;
                    initList(pageNum);
                    groupDongTaiAdapter.notifyDataSetChanged();
                } else if (status1 == 1703) {

                } else {
                    Log.e("status1", "" + status1);
                    ToastTools.showToast(GroupDongTaiActivity.this, "取消关注失败");
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        // Each time the screen comes back, for example after the publish or detail screen, the
        // list restarts at page 1, which drops any pages already appended.
        pageNum=1;
        initList(pageNum);
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // The back button closes this screen; the publish button opens the publish screen with the
        // group owner id and the group number, and onResume reloads the list when it returns.
        switch (v.getId()) {
            case R.id.img_fanhui:
                finish();
                break;
            case R.id.fabu_dongtai_tv:
                Intent intent = new Intent(this, QunDongTaiFabuActivity.class);
                intent.putExtra("qunzhuid",qunzhuid);
                intent.putExtra("toChatUserIdS",toChatUserIdS);
                startActivity(intent);
                break;
        }
    }
}

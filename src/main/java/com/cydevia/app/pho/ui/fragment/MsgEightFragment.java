/*
 * Shows two vertical lists filled from one server reply: update entries on top and user entries
 * below, where each user entry can be accepted or rejected. onCreateView builds the view once.
 * initView wires both adapters and picks the credentials, and askData then posts a type "1"
 * request whose JSON reply is split between the two adapters. Accepting or rejecting posts the
 * chosen entry's comment id and push id and, on a handled status, reloads everything through
 * askData. The flag bol2 records whether the empty placeholder is showing, so the lists are made
 * visible only when the screen goes from empty to non-empty.
 */
package com.cydevia.app.pho.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.chat.WoDeXiaoXiBean;
import com.cydevia.app.pho.ui.adapter.XiaoXiAdapter;
import com.cydevia.app.pho.ui.adapter.XiaoxiGxAdapter;
import com.cydevia.app.pho.ui.beans.ResponseCodeBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.huadele.ListViewonSingleTapUpListenner;
import com.cydevia.app.pho.ui.huadele.OnDeleteListioner;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgEightFragment extends BaseFragment implements OnDeleteListioner, SwipeRefreshLayout.OnRefreshListener, ListViewonSingleTapUpListenner {
    private View view;
    private ImageView ivNodata;
    private String id;
    private String accessToken;
    private Dialog dialog;
    private RecyclerView gengx_list;
    private RecyclerView nair_list;
    private List<WoDeXiaoXiBean.DataBean.GengxinBean> gengxinBeans;
    private XiaoxiGxAdapter adp;
    private List<WoDeXiaoXiBean.DataBean.UserBean> gengxinBeans2;
    private XiaoXiAdapter xiaoXiAdapter;
    private boolean bol = false;//判断是不是执行了删除操作
    private boolean bol2 = true;//是否显示无数据
/**
 * Holds the user list from the latest 200 reply; the accept and reject handlers index into it by
 * the clicked adapter position, so it has to match what xiaoXiAdapter was last given.
 */
private List<WoDeXiaoXiBean.DataBean.UserBean> user;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls, so it is built, wired and loaded
        // only the first time.
        if (view == null) {
            view = inflater.inflate(R.layout.xiaoxi_list_layout, null);
            initView();
            askData();
            // Both callbacks of the request close this dialog and null the field, so only the
            // first reply dismisses it.
            dialog = DialogFactoryTools.createProDialog(getActivity(), "正在加载...　");
            dialog.show();
        } else {
            // On later calls the cached view may still sit in its old container, and a View can
            // have only one parent, so it is detached before being returned.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    @Override
    public void onDelete(int position) {

    }

    /**
     * initView must have run first, or id and accessToken are still null. Called on creation, on
     * refresh and after each handled accept or reject reply, and each call reloads both lists.
     */
    private void askData() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("accessToken", accessToken);
        map.put("type","1");
        getDATA(this,map, Constant.WODE_TONGZHI);
    }
    private void getDATA(MsgEightFragment getData, Map<String, Object> map, String url) {

        // The post returns at once; the reply is handled asynchronously in the callback below.
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String data) {
// Any reply closes the loading dialog; only status "200" is handled, any other status leaves the
// lists unchanged.
if (dialog != null) {
    dialog.dismiss();
    dialog = null;
}
if (GsonUtil.getJsonFromKey(data,"status").equals("200")){
    WoDeXiaoXiBean woDeXiaoXiBean= GsonUtil.getBeanFromJson(data, WoDeXiaoXiBean.class);
    // A missing user list counts as empty below; the adapter then shows no rows to click.
    user=woDeXiaoXiBean.getData().getUser();
    // When the update list is present, the placeholder needs both lists empty; when it is missing,
    // the user list alone decides and adp keeps its previous rows. Example: gengxin of size 0 with
    // user null gives showNoData; gengxin of size 2 while the placeholder is up gives showData and
    // bol2 false.
    if (woDeXiaoXiBean.getData().getGengxin()!=null){
        List<WoDeXiaoXiBean.DataBean.GengxinBean> gengxin = woDeXiaoXiBean.getData().getGengxin();
        if (gengxin.size() == 0 && (user == null || user.size() == 0)) {
            showNoData();
            bol2 = true;
        } else {
            // bol2 true means the placeholder is up, so showData runs only on the change from
            // empty to non-empty; a second non-empty reload leaves visibility alone.
            if (bol2) {
                showData();
            }
            bol2 = false;
        }
   adp.setData(gengxin);
    }else if (user == null || user.size() == 0) {
        showNoData();
        bol2 = true;
    }else if (bol2) {
        showData();
        bol2 = false;
    }

    // Runs for every 200 reply, whichever visibility branch above was taken.
    xiaoXiAdapter.setData(user);

}

            }

            @Override
            public void OnFailure(String error) {
                // A failed request only closes the loading dialog; the lists and bol2 keep their
                // last state.
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
    }

    /**
     * The placeholder and both lists are toggled together, so either the image or the lists are
     * visible, never both.
     */
    private void showNoData() {
        ivNodata.setVisibility(View.VISIBLE);
        gengx_list.setVisibility(View.GONE);
        nair_list.setVisibility(View.GONE);
    }

    private void showData() {
        ivNodata.setVisibility(View.GONE);
        gengx_list.setVisibility(View.VISIBLE);
        nair_list.setVisibility(View.VISIBLE);
    }


    private void initView() {
        ivNodata = (ImageView) view.findViewById(R.id.iv_nodata);
        gengx_list = (RecyclerView) view.findViewById(R.id.gengxing_list);
        nair_list = (RecyclerView) view.findViewById(R.id.nair_list);
        LinearLayoutManager  linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        nair_list.setLayoutManager(linearLayoutManager);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext());
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        gengx_list.setLayoutManager(linearLayoutManager1);
        // Logged-in users send their stored user id and token; otherwise a fixed id and token are
        // used.
        String loginData = SharedPrefrenceTools.getLoginData(getActivity());
        if (SharedPrefrenceTools.getBolLogin(getActivity())) {
            id = "" + JsonTools.otherUserInfor(getActivity(), loginData).getUserId();
            accessToken = SharedPrefrenceTools.getToken(getActivity());
        } else {
            id = "27129";
            accessToken = "101010101010";
        }

        // Both adapters start on empty lists, and later replies hand them new contents through
        // setData.
        gengxinBeans = new ArrayList<WoDeXiaoXiBean.DataBean.GengxinBean>();
        gengxinBeans2 = new ArrayList<WoDeXiaoXiBean.DataBean.UserBean>();
        adp = new XiaoxiGxAdapter(getActivity(), gengxinBeans, gengx_list);
        xiaoXiAdapter = new XiaoXiAdapter(getActivity(), gengxinBeans2, nair_list);
        gengx_list.setAdapter(adp);
        nair_list.setAdapter(xiaoXiAdapter);
        // Both handlers build the same body from the clicked user entry, its comment id as id and
        // its push id as pid. They differ only in the endpoint and in which reply statuses they
        // act on.
        xiaoXiAdapter.setOnItemClickListener(new XiaoXiAdapter.OnItemClickListener() {
            @Override
            public void onClickTongYi(int postion) {
                HashMap<String,Object> jiarumap=new HashMap<>();
                jiarumap.put("id",""+user.get(postion).getCommentid());//评论quid  commentid
                jiarumap.put("pid",""+user.get(postion).getPushId());
                getTongYi(this,jiarumap, Constant.QUN_TYJIARU);
                //群同意加入
            }

            @Override
            public void onClickJuJue(int postion) {
                HashMap<String,Object> jiarumap=new HashMap<>();
                jiarumap.put("id",""+user.get(postion).getCommentid());//评论quid  commentid
                jiarumap.put("pid",""+user.get(postion).getPushId());
                getJUJUE(this,jiarumap, Constant.QUN_JUJUEJIARU);
            }

            @Override
            public void onClick(int postion) {

            }
        });
    }

    /**
     * Statuses 200, 201 and 202 are treated alike: the reply's msg is shown as a toast and the
     * lists reload. Any other status, and any failure, leaves the screen unchanged.
     */
    private void getJUJUE(XiaoXiAdapter.OnItemClickListener item, HashMap<String, Object> jiarumap, String quntyjiaru) {
        RetrofitHelper.getInstance().postReturnString(quntyjiaru, jiarumap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String data) {
                if (GsonUtil.getJsonFromKey(data,"status").equals("200")){
                    ResponseCodeBean dataBean = new Gson().fromJson(data,ResponseCodeBean.class);
                    ToastTools.showToast( getContext(),dataBean.getMsg());
                    askData();
                }else if (GsonUtil.getJsonFromKey(data,"status").equals("201")){
                    ResponseCodeBean dataBean = new Gson().fromJson(data,ResponseCodeBean.class);
                    ToastTools.showToast( getContext(),dataBean.getMsg());
                    askData();
                }else if (GsonUtil.getJsonFromKey(data,"status").equals("202")){
                    ResponseCodeBean dataBean = new Gson().fromJson(data,ResponseCodeBean.class);
                    ToastTools.showToast( getContext(),dataBean.getMsg());
                    askData();
                }

            }

            @Override
            public void OnFailure(String error) {

            }
        });
    }

    /**
     * Works like getJUJUE, but only 200 and 201 trigger the toast and the reload, so a 202 reply
     * is ignored here.
     */
    private void getTongYi(XiaoXiAdapter.OnItemClickListener item, HashMap<String, Object> jiarumap, String quntyjiaru) {
        RetrofitHelper.getInstance().postReturnString(quntyjiaru, jiarumap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String data) {
                if (GsonUtil.getJsonFromKey(data,"status").equals("200")){
                    ResponseCodeBean dataBean = new Gson().fromJson(data,ResponseCodeBean.class);
                    ToastTools.showToast( getContext(),dataBean.getMsg());
                    askData();
                }else if (GsonUtil.getJsonFromKey(data,"status").equals("201")){
                    ResponseCodeBean dataBean = new Gson().fromJson(data,ResponseCodeBean.class);
                    ToastTools.showToast( getContext(),dataBean.getMsg());
                    askData();
                }


            }

            @Override
            public void OnFailure(String error) {

            }
        });
    }
    @Override
    public void handleMsg(Message msg) {

        // Message replies carry their JSON under the key json; an empty or missing value ends
        // handling before the switch, so case 115 then leaves the dialog open.
        String str = msg.getData().getString("json");
        Log.i("II", "msg--" + str);
        if (TextUtils.isEmpty(str)) {
            return;
        }
        switch (msg.what) {
            // Case 115 closes the loading dialog and passes the reply to JsonTools.intStatus
            // without changing either list.
            case 115:
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                JsonTools.intStatus(getActivity(), str);
                break;
            case 217:
                // Runs only after a 200 reply under code 217: a pending delete flag is cleared and
                // bol2 is set, so the next non-empty load calls showData.
                if (JsonTools.intStatus(getActivity(), str) == 200) {
                    if (bol) {
                        bol = false;
                        bol2 = true;
                    }
                }
                break;
        }
    }


    @Override
    public void onRefresh() {
        // A refresh shows no loading dialog, so the callbacks find dialog null and skip the
        // dismissal.
        askData();
    }

    @Override
    public void onSingleTapUp() {

    }

    @Override
    public void onBack() {

    }

    @Override
    public boolean isCandelete(int position) {
        // Every row is reported as deletable.
        return true;
    }
}

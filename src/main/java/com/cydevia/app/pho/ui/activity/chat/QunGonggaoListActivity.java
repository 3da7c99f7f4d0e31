/*
 * Shows a group's notices page by page and sends row actions to the server. initView reads the
 * group id and permission level, builds the adapter over an empty list and requests page 1.
 * Pull-to-refresh resets pageNum to 1 and load-more increments it. Every page request goes through
 * initXQ to getFABULIST, whose callback uses the pageNum field to choose between replacing the
 * list and appending to it, so the field must match the page requested. Pin and unpin reload page
 * 1 on success, delete removes the row locally, and levels 1 and 2 also get an icon that opens the
 * publish screen.
 */
package com.cydevia.app.pho.ui.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.SwipeRecycler;
import com.cydevia.app.pho.ui.beans.ResponseCodeBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * 群公告列表
 */
public class QunGonggaoListActivity extends AppCompatActivity implements View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qun_gonggao_list);
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        initView();

    }
    private List<QunGongGaoBean.DataBean> data;
    private SwipeRecycler rv_gonggao;
    private String groupId;
    /**
     * lever is the permission level from the intent. pageNum is the last page requested and
     * decides whether getFABULIST replaces or appends.
     */
    private int lever, pageNum = 1;

    /**
     * The first list handed to the adapter; once setData3 runs, the adapter holds the response
     * list instead.
     */
    private List<QunGongGaoBean.DataBean> qunGongGaoBeans;
    /**
     * upLoadBean and data hold the most recent page response.
     */
    private QunGongGaoBean upLoadBean;
    private QunGongGaoListAdapter qunGongGaoListAdapter;
    private String toChatUserIdS;

    private void initView() {
        Intent intent = getIntent();
        groupId = intent.getStringExtra("groupId");
        // toChatUserIdS is the group id that every list request sends as gid, and it is passed on
        // to the publish screen.
        toChatUserIdS = intent.getStringExtra("toChatUserIdS");
        lever = intent.getIntExtra("lever", 0);

        TextView textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.setText("群公告");
        ImageView imgReturn = (ImageView) findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(this);
        final ImageView txtMessage = (ImageView) findViewById(R.id.txtMessage);
        txtMessage.setBackgroundResource(R.drawable.qunzhubianjiimg);
        // Only levels 1 and 2 see the publish icon, the same levels the adapter lets pin and
        // delete.
        if (lever == 1 ||lever == 2) {
            txtMessage.setVisibility(View.VISIBLE);
        } else {
            txtMessage.setVisibility(View.GONE);
        }

        txtMessage.setOnClickListener(this);


        rv_gonggao = (SwipeRecycler) findViewById(R.id.rv_gonggao);
        qunGongGaoBeans = new ArrayList<>();

        rv_gonggao.setLoadingMoreEnabled(true);
        rv_gonggao.setPullRefreshEnabled(true);
        //创建适配器并添加至RecyclerView当中
        qunGongGaoListAdapter = new QunGongGaoListAdapter(QunGonggaoListActivity.this, qunGongGaoBeans, rv_gonggao,lever);
        qunGongGaoListAdapter.setOnItemClickListener(new QunGongGaoListAdapter.OnItemClickListener() {

            @Override
            public void onClick(int i, List<QunGongGaoBean.DataBean> list) {
                Intent intent = new Intent(QunGonggaoListActivity.this, QunGongGaoBianjiActivity.class);
                // The detail screen gets the notice id and the level, the level under the extra
                // name "levle".
                intent.putExtra("ids", list.get(i).getId());
                intent.putExtra("levle", lever);
                startActivity(intent);
            }

            @Override
            public void onClick2(int i, List<QunGongGaoBean.DataBean> list) {

                /**  nid	是		公告id
                 */
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("nid", list.get(i).getId() + "");
                // Pin request; on success the list reloads from page 1.
                getZhiding(this, hashMap, Constant.QUN_GONGGAO_ZD);

            }

            @Override
            public void onClick3(int i, List<QunGongGaoBean.DataBean> list) {

                /**  nid	是		公告id
                 */
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("nid", list.get(i).getId() + "");
                // The list and index go along so the row can be removed locally once the server
                // confirms the delete.
                getFABULISTSHANC(this, hashMap, Constant.QUN_GONGGAO_SC, list, i);
            }

            @Override
            public void onClick2_1(int i, List<QunGongGaoBean.DataBean> list) {

                /**  nid	是		公告id
                 */
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("nid", list.get(i).getId() + "");
                // Unpin request, handled the same way as pin.
                getQXZhiding(this, hashMap, Constant.QUN_GONGGAO_QXZD);

            }
        });
         rv_gonggao.setAdapter(qunGongGaoListAdapter);

        // First page load. onResume also requests page 1, so coming back from the publish or
        // detail screen reloads the list.
        initXQ(pageNum);
        rv_gonggao.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNum=1;
                initXQ(pageNum);
                // notify and refreshComplete run right after the request is issued, not in its
                // callback. The list itself changes when getFABULIST's callback calls setData3.
                qunGongGaoListAdapter.notifyDataSetChanged();
                rv_gonggao.refreshComplete();
            }
            @Override
            public void onLoadMore() {
                // Increment before initXQ, because getFABULIST reads pageNum and any value above 1
                // makes it append. Example: after page 1, a load-more sets pageNum to 2 and the
                // reply's rows go after the first page's rows.
                pageNum++;
                initXQ(pageNum);
                rv_gonggao.loadMoreComplete();
            }
        });
    }

    private void getQXZhiding(QunGongGaoListAdapter.OnItemClickListener listener, HashMap<String, Object> hashMap, String quN_GONGGAO_QXZD) {
        RetrofitHelper.getInstance().postReturnString(quN_GONGGAO_QXZD, hashMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String str) {
                if (GsonUtil.getJsonFromKey(str, "status").equals("200")) {
                    Gson gson = new Gson();
                    ResponseCodeBean responseCodeBean = gson.fromJson(str, ResponseCodeBean.class);
                    ToastTools.showToast(getApplicationContext(), responseCodeBean.getMsg());
                    // Reload from page 1 so the new pin state and order come from the server.
                    pageNum=1;
                    initXQ(pageNum);
                    qunGongGaoListAdapter.notifyDataSetChanged();
                    rv_gonggao.refreshComplete();
                }
            }

            @Override
            public void OnFailure(String str) {
                 }
        });

    }


    private void getFABULISTSHANC(QunGongGaoListAdapter.OnItemClickListener listener, HashMap<String, Object> hashMap, String quN_GONGGAO_SC,   List<QunGongGaoBean.DataBean> list, int i) {
        RetrofitHelper.getInstance().postReturnString(quN_GONGGAO_SC, hashMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String str) {
                if (GsonUtil.getJsonFromKey(str, "status").equals("200")) {
                    Gson gson = new Gson();
                    ResponseCodeBean responseCodeBean = gson.fromJson(str, ResponseCodeBean.class);
                    ToastTools.showToast(getApplicationContext(), responseCodeBean.getMsg());
                    // Removes index i from the adapter's list without a reload; i is the position
                    // captured when the row was bound.
                    list.remove(i);
                    qunGongGaoListAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void OnFailure(String str) {
             }
        });
    }

    private void getZhiding(QunGongGaoListAdapter.OnItemClickListener listener, HashMap<String, Object> hashMap, String quN_GONGGAO_ZD) {
        RetrofitHelper.getInstance().postReturnString(quN_GONGGAO_ZD, hashMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String str) {
                if (GsonUtil.getJsonFromKey(str, "status").equals("200")) {
                    Gson gson = new Gson();

                    ResponseCodeBean responseCodeBean = gson.fromJson(str, ResponseCodeBean.class);
                    ToastTools.showToast(getApplicationContext(), responseCodeBean.getMsg());

                        pageNum = 1;
                        initXQ(pageNum);
                        qunGongGaoListAdapter.notifyDataSetChanged();
                        rv_gonggao.refreshComplete();
                }
            }

            @Override
            public void OnFailure(String str) {
                 }
        });

    }


    /**
     * Builds the gid and page form fields for the list endpoint.
     */
    private void initXQ(int page) {
        /*gid	是		群id
         */
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("gid", toChatUserIdS);
        hashMap.put("page", page + "");
        getFABULIST(QunGonggaoListActivity.this, hashMap, Constant.QUN_FABU_LIST);

    }

    private void getFABULIST(QunGonggaoListActivity qunGonggaoListActivity, HashMap<String, Object> hashMap, String quN_FABU_LIST) {
        RetrofitHelper.getInstance().postReturnString(quN_FABU_LIST, hashMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String str) {
                if (GsonUtil.getJsonFromKey(str, "status").equals("200")) {
                    Gson gson = new Gson();
                    upLoadBean = gson.fromJson(str, QunGongGaoBean.class);
                    data = upLoadBean.getData();
                    // Page 1 replaces the data: the first list is emptied and the response list
                    // becomes the adapter's list. Later pages are appended to it.
                    if (pageNum == 1) {

                        if (qunGongGaoBeans.size() > 0) {
                            qunGongGaoBeans.clear();
                        }
                        qunGongGaoListAdapter.setData3(data);
                    } else {
                        qunGongGaoListAdapter.addData(data);
                    }
                    qunGongGaoListAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void OnFailure(String str) {
                 }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgReturn:
                finish();
                break;
            case R.id.txtMessage:
                Intent intent = new Intent(QunGonggaoListActivity.this, QunGongGaoFBActivity.class);
                // bj 1 opens the publish screen in publish mode, with this group's id.
                intent.putExtra("bj",1);
                intent.putExtra("toChatUserIdS",toChatUserIdS );
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        // 重新加载第一页时同步页码，使结果替换列表而不是追加
        pageNum = 1;
        initXQ(pageNum);
        super.onResume();
    }

}

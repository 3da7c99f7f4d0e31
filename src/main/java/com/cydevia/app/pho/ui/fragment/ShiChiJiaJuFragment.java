/*
 * Shows a paged vertical list of verses fetched through RetrofitHelper, with pull-to-refresh and
 * load-more. initView creates the shared list and binds ShiChiJiaJuAdapter to it once. Each
 * status-200 response appends to that same list and calls notifyDataSetChanged, so the adapter is
 * never replaced. pageNum holds the last requested page: refresh clears the list and resets it to
 * 1, and load-more increments it and requests the next page.
 */
package com.cydevia.app.pho.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.ShiChiJiaJuAdapter;
import com.cydevia.app.pho.ui.beans.ShouYeShiChiBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShiChiJiaJuFragment extends BaseFragment {
    private List<ShouYeShiChiBean.DataBean.VerseBean> shouYeShiChiBeans;
    private View view;
    private XRecyclerView rv_jiaju;
    private ShiChiJiaJuAdapter shiChiJiaJuAdapter;
    private String user_ID = "";
    private String token;
    private int page = 1;
    /**
     * Last requested page, starting at 1.
     */
    private int pageNum = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shi_chi_jia_ju, container, false);
        // initView must run first, because getDATA uses rv_jiaju and the list and adapter that
        // initView creates.
        initView();
        initData(pageNum);
        return view;
    }


    /**
     * The parameter shadows the field; every caller passes the field's current value.
     */
    private void initData(int pageNum) {
        // Uses the saved token when the stored login flag is set, and a fixed fallback token
        // otherwise.
        if (SharedPrefrenceTools.getBolLogin(getContext())) {
            token= SharedPrefrenceTools.getToken(getContext());
        } else {
            token="101010101010";
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("accessToken", token);
        map.put("type", "1");
        // Sent as a string, so page 3 goes out as "3".
        map.put("pageNum", ""+pageNum);
        getDATA(this, map, Constant.JIAJU_LIST);


    }

    private void getDATA(ShiChiJiaJuFragment shiChiJiaJuFragment, HashMap<String, Object> map, String jiaju_list) {
        rv_jiaju.setLoadingMoreEnabled(true);
        rv_jiaju.setPullRefreshEnabled(true);
        RetrofitHelper.getInstance().postReturnString(jiaju_list, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String t) {
                // Reads only the status key from the raw text first, and parses the full bean only
                // when it equals "200".
                String status = GsonUtil.getJsonFromKey(t, "status");
                if (status.equals("200")) {
                    ShouYeShiChiBean shouYeShiChiBean = GsonUtil.getBeanFromJson(t, ShouYeShiChiBean.class);
                    final List<ShouYeShiChiBean.DataBean.VerseBean> verse = shouYeShiChiBean.getData().getVerse();
                    // Appends to the list the adapter already holds, so pages pile up in the order
                    // their responses arrive.
                    shouYeShiChiBeans.addAll(verse);
                            shiChiJiaJuAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void OnFailure(String t) {

            }
        });
        rv_jiaju.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The list is emptied and shown empty until the page-1 response appends to it.
                shouYeShiChiBeans.clear();
                pageNum=1;
                initData(pageNum);

                shiChiJiaJuAdapter.notifyDataSetChanged();
                rv_jiaju.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                pageNum++;
                initData(pageNum);
                rv_jiaju.loadMoreComplete();
            }
        });
    }

    private void initView() {
        rv_jiaju = (XRecyclerView) view.findViewById(R.id.rv_jiaju);
        shouYeShiChiBeans = new ArrayList<>();
        shiChiJiaJuAdapter = new ShiChiJiaJuAdapter(shouYeShiChiBeans, getContext());
        LinearLayoutManager layoutmanager=new LinearLayoutManager(getContext());
        rv_jiaju.setLayoutManager(layoutmanager);
        rv_jiaju.setAdapter(shiChiJiaJuAdapter);
    }

    @Override
    public void handleMsg(Message msg) {

    }

}

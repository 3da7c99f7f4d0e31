/*
 * Shows the honor-poet poem list in a two-column staggered grid inside an XRecyclerView that has
 * pull-to-refresh and load-more enabled. onCreateView inflates the layout, initView finds the
 * views, and initData sends one OkHttp request for page 1 with up to 100 items. The client,
 * request and callback are kept final so the refresh listener can send the same request again.
 * Each usable response builds a new layout manager and adapter on the UI thread.
 */
package com.cydevia.app.pho.ui.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.read.ReadShouyeActivity;
import com.cydevia.app.pho.ui.adapter.MyHonorAdapter;
import com.cydevia.app.pho.ui.beans.RongYuShiBean;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RongYuFragment extends Fragment{
    private Resources resources;
    private XRecyclerView mRvRongYu;
    private LayoutInflater inflater;
    /**
     * Root from onCreateView; initView looks up its children, so it has to be set before initView
     * runs.
     */
    private View view;
    private MyHonorAdapter myHonorAdapter;
    /**
     * Written on the OkHttp thread before the runnable is posted, then read by that runnable on
     * the UI thread.
     */
    private List<RongYuShiBean.DataBean.ListInfoBean> listInfo;
    private ImageView iv_honor_read;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_rong_yu, container, false);
        resources = getContext().getResources();
        // initView must come first because initData sets listeners on the views it finds.
        initView();
        initData();
        return view;
    }
    private void initView() {

        mRvRongYu=(XRecyclerView)view.findViewById(R.id.rvRongYu);
        iv_honor_read = (ImageView) view.findViewById(R.id.iv_honor_read);
        mRvRongYu.setLoadingMoreEnabled(true);
        mRvRongYu.setPullRefreshEnabled(true);
    }
    private void initData() {

        // Final so the anonymous refresh listener can reuse this client and request.
        final OkHttpClient client = new OkHttpClient();
        // Asks for flag=1, page 1, with a page size of 100.
        final Request request = new Request.Builder().url("https://api.example/json/ReadList.html?accessToken=YOUR_ACCESS_TOKEN&flag=1&pageNum=1&pageSize=100").build();
        Call call = client.newCall(request);
        final Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                RongYuShiBean rongyu = new Gson().fromJson(body, RongYuShiBean.class);
                // Gson returns null for an empty body; the null check stops here, as it does
                // for a missing data object.
                if(rongyu==null || rongyu.getData()==null){
                    return;
                }
                // Checked before listInfo is assigned, so a detached fragment keeps the list it
                // already had.
                final FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                listInfo = rongyu.getData().getListInfo();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        StaggeredGridLayoutManager manager=new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
                        mRvRongYu.setLayoutManager(manager);
                        // Each response builds a fresh adapter, so a refresh replaces the whole
                        // grid.
                        myHonorAdapter = new MyHonorAdapter(listInfo,getContext());
                        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                        manager.invalidateSpanAssignments();
                        mRvRongYu.setAdapter(myHonorAdapter);
                    }
                });
            }
        };
        call.enqueue(callback);
        // A refresh re-queries the list; the response rebuilds the adapter.
        mRvRongYu.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // enqueue returns at once, so refreshComplete hides the refresh header before the
                // new response arrives.
                client.newCall(request).enqueue(callback);
                mRvRongYu.refreshComplete();
            }

            @Override
            public void onLoadMore() {


                mRvRongYu.loadMoreComplete();
            }
        });
        iv_honor_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The read button opens ReadShouyeActivity.
                Intent intent = new Intent(getContext(), ReadShouyeActivity.class);
                startActivity(intent);
            }
        });
    }
}

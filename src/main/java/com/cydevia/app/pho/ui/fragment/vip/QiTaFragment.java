/*
 * Loads one page of other users' entries from the server with OkHttp, parses it with Gson and
 * shows it in a two-column staggered XRecyclerView. The network callback runs off the main thread,
 * so it hands every UI change to mHandler. Pull-to-refresh sends the same request again with the
 * same callback, and the image button opens ReadShouyeActivity.
 */
package com.cydevia.app.pho.ui.fragment.vip;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.read.ReadShouyeActivity;
import com.cydevia.app.pho.ui.adapter.MyOtherAdapter;
import com.cydevia.app.pho.ui.beans.QiTaYongHuBean;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/*
其他用户Fragment
 */

public class QiTaFragment extends Fragment {
    private View view;
    private XRecyclerView mRvRongYu;
    private MyOtherAdapter myOtherAdapter;
    /**
     * A Handler built with no arguments binds to the looper of the thread that creates the
     * fragment; both callback outcomes post through it to reach the views.
     */
    private Handler mHandler = new Handler();
    private ImageView iv_honor_read;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated first because initView and initData both look up views from it.
        view = inflater.inflate(R.layout.fragment_qi_ta, container, false);
        initView();
        initData();

        return view;
    }
    private void initView() {
        mRvRongYu = (XRecyclerView) view.findViewById(R.id.rvRongYu);
        iv_honor_read = (ImageView) view.findViewById(R.id.iv_honor_read);
        mRvRongYu.setLoadingMoreEnabled(true);
        mRvRongYu.setPullRefreshEnabled(true);
    }

    private void initData() {
        // The request is fixed to page 1 with 8 items and flag 2. The client, request and callback
        // are final so that the refresh listener can resend them.
        final OkHttpClient okHttpClient = new OkHttpClient();

        final Request request = new Request.Builder().url("https://api.example/json/ReadList.html?accessToken=YOUR_ACCESS_TOKEN&flag=2&pageNum=1&pageSize=8").build();
        Call call = okHttpClient.newCall(request);

        final Callback callback = new Callback() {
            // Shared by every response this callback handles; each reply replaces it before the
            // adapter is rebuilt.
            private List<QiTaYongHuBean.DataBean.ListInfoBean> qitalist;

            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastTools.showToast(view.getContext(), R.string.app_request_nonet);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body at once. The JSON is then mapped onto
                // QiTaYongHuBean, and only data.listInfo is kept.
                String json = response.body().string();

                Gson gson = new Gson();
                QiTaYongHuBean qiTaYongHuBean = gson.fromJson(json, QiTaYongHuBean.class);

                qitalist = qiTaYongHuBean.getData().getListInfo();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Each response builds a new layout manager and adapter instead of
                        // updating the old ones. GAP_HANDLING_NONE stops the grid from moving
                        // items to fill gaps.
                        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                        mRvRongYu.setLayoutManager(staggeredGridLayoutManager);
                        myOtherAdapter = new MyOtherAdapter(qitalist, getContext());
                        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                        staggeredGridLayoutManager.invalidateSpanAssignments();
                        mRvRongYu.setAdapter(myOtherAdapter);
                    }
                });

            }
        };
        call.enqueue(callback);

        // This listener is registered before the response arrives. Refresh asks for the list again
        // (the response rebuilds the adapter), and load more just ends the loading indicator.
        mRvRongYu.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                okHttpClient.newCall(request).enqueue(callback);
                mRvRongYu.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                mRvRongYu.loadMoreComplete();

            }
        });

    // Opens ReadShouyeActivity from the fragment's context.
    iv_honor_read.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getContext(), ReadShouyeActivity.class);
            startActivity(intent);
        }
    });
}
}

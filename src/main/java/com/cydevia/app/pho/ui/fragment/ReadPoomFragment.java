/*
 * Shows one of two tabs of poem readings in a two-column staggered grid, and each tab fetches its
 * list from the read-list endpoint with OkHttp. The nested pager adapter creates each tab through
 * newInstance with section number position + 1, so tab 0 gets 1 and tab 1 gets 2. onCreateView
 * reads that number back into the flag field and keeps the inflated root in item.
 * onActivityCreated then branches on flag: section 1 runs initView and initData, and section 2
 * runs initView1. The network callbacks run off the main thread, store the parsed list in a field,
 * and post to the UI thread through the activity to install the layout manager and adapter.
 */
package com.cydevia.app.pho.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.MyReadPoemActivity;
import com.cydevia.app.pho.ui.adapter.MyHonorAdapter;
import com.cydevia.app.pho.ui.adapter.MyOtherAdapter;
import com.cydevia.app.pho.ui.beans.QiTaYongHuBean;
import com.cydevia.app.pho.ui.beans.ReadPoemBean;
import com.cydevia.app.pho.ui.beans.RongYuShiBean;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ReadPoomFragment extends BaseFragment {
    private List<ReadPoemBean> data;
    /**
     * Honor-poet items from the flag=1 response, assigned on the OkHttp thread and handed to
     * MyHonorAdapter on the UI thread; handleMsg also passes it to addData.
     */
    private List<RongYuShiBean.DataBean.ListInfoBean> rongyulist;
    /**
     * The fragment argument representing the section number for a
     * fragment.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    private RecyclerView recyclerView;
    private ImageView iv_honor_read;
    private MyHonorAdapter adapter;
    private Context context;
    private String token;
    private ArrayList<UserBean> userBeans;
    private int flags;
    /**
     * Section number copied in onCreateView: 1 for the honor tab, 2 for the other tab, and 0 until
     * then. onActivityCreated dispatches on it, which works because the framework calls
     * onCreateView first.
     */
    private int flag = 0;
    /**
     * Root of the tab's layout; both tabs inflate recycler_honor, and the init methods look up
     * their views inside it.
     */
    private View item;
    //其他

    private List<QiTaYongHuBean.DataBean.ListInfoBean> qitalist;
    private MyOtherAdapter otherAdapter;

    /**
     * 分类Tab的工程方法，使用ReadPoomFragment.newInstance实例化子类
     */
    public static ReadPoomFragment newInstance(int sectionNumber) {
        ReadPoomFragment fragment = new ReadPoomFragment();
        Bundle args = new Bundle();
        // onCreateView reads this number back with getArguments, so each tab fragment has to be
        // created through this factory.
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 内部静态类，为ViewPager提供FragmentPagerAdapter
     */
    public static class ReadPoomAdapter extends FragmentPagerAdapter {
        public ReadPoomAdapter(FragmentManager fm) {
            super(fm);
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            // Pager positions start at 0 and section numbers at 1, so position 0 gives section 1
            // (honor tab) and position 1 gives section 2.
            return ReadPoomFragment.newInstance(position + 1);
        }

        //有几个Tab
        @Override
        public int getCount() {
            return 2;
        }

        //设置Tab的标题
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "荣誉诗人诗作";
                case 1:
                    return "其他诗作";
            }
            // Positions other than 0 and 1 have no title.
            return null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // This local shadows the field, and the field is set only in a matching branch. An unknown
        // number leaves rootView null and this.flag at 0, so onActivityCreated then does nothing.
        int flag = getArguments().getInt(ARG_SECTION_NUMBER);
        View rootView = null;
        if (flag == 1) {
            rootView = inflater.inflate(R.layout.recycler_honor, container, false);
            item = rootView;
            this.flag = 1;

        }
        switch (flag) {
            case 2:

                rootView = inflater.inflate(R.layout.recycler_honor, container, false);

                item = rootView;
                this.flag = 2;
                break;
            default:
                break;
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only section 1 also calls initData; section 2 relies on the request in initView1 alone.
        if (flag == 1) {
            initView();
            initData();
        }
        if (flag == 2) {
            initView1();
        }
    }

  //其他联网逻辑
    private void initView1() {
         recyclerView = (RecyclerView) item.findViewById(R.id.recycler_honor);

        // enqueue hands the request to OkHttp's dispatcher and returns at once, so the click
        // listener below is wired before any response arrives.
        OkHttpClient client = new OkHttpClient();
        // Asks for flag=2, page 1, 8 items.
        Request request = new Request.Builder().url("https://api.example/json/ReadList.html?accessToken=YOUR_ACCESS_TOKEN&flag=2&pageNum=1&pageSize=8").build();
        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body, and an OkHttp body can be consumed only once.
                String body = response.body().string();
                Log.e("asdasd",body);
                Gson gson = new Gson();
                QiTaYongHuBean rongyu = gson.fromJson(body, QiTaYongHuBean.class);
                // If Gson yields null or the response has no data object, the grid is left
                // untouched.
                if (rongyu == null || rongyu.getData() == null) {
                    return;
                }
                qitalist = rongyu.getData().getListInfo();
                // getActivity is null once the fragment is detached, so the response is dropped
                // instead of being posted.
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Two vertical columns. GAP_HANDLING_NONE stops the manager from moving
                        // items between spans to fill gaps, and invalidateSpanAssignments clears
                        // cached span positions before the adapter is set.
                        StaggeredGridLayoutManager manager=new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
                        recyclerView.setLayoutManager(manager);
                        // A new adapter is built for each response, so the list is replaced rather
                        // than appended to.
                        otherAdapter = new MyOtherAdapter(qitalist,getContext());
                        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                        manager.invalidateSpanAssignments();
                        recyclerView.setAdapter(otherAdapter);
                    }
                });
            }
        });



        iv_honor_read = (ImageView) item.findViewById(R.id.iv_honor_read);
        iv_honor_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MyReadPoemActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        userBeans = new ArrayList<>();
        recyclerView = (RecyclerView) item.findViewById(R.id.recycler_honor);

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url("https://api.example/json/ReadList.html?accessToken=YOUR_ACCESS_TOKEN&flag=1&pageNum=1&pageSize=8").build();
        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
               RongYuShiBean rongyu = new Gson().fromJson(body, RongYuShiBean.class);
                if (rongyu == null || rongyu.getData() == null) {
                    return;
                }
                rongyulist = rongyu.getData().getListInfo();
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        StaggeredGridLayoutManager manager=new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
                        recyclerView.setLayoutManager(manager);
                        // handleMsg calls addData on this adapter, so it is usable there only
                        // after the first flag=1 response has arrived.
                        adapter = new MyHonorAdapter(rongyulist,getContext());
                        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                        manager.invalidateSpanAssignments();
                        recyclerView.setAdapter(adapter);
                    }
                });
            }
        });




        iv_honor_read = (ImageView) item.findViewById(R.id.iv_honor_read);
        iv_honor_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MyReadPoemActivity.class);
                startActivity(intent);
            }
        });
    }




    /**
     * Builds the POST parameters for BaseFragment.getData. It uses the saved token when the stored
     * login flag is set and a fixed fallback token otherwise, and adds flag 1.
     */
    private void initData() {
        //获取请求参数集合
        if (SharedPrefrenceTools.getBolLogin(getActivity())) {
            token= SharedPrefrenceTools.getToken(getActivity());
        } else {
            token="101010101010";
        }

        Map<String, Object> map = new HashMap<>();
        map.put("accessToken", token);
        map.put("flag", "1");

        getData("POST", 236, Constant.READLIST,map);
    }

    @Override
    public void handleMsg(Message msg) {
        // The response text comes in the message bundle under the key json; a null or empty string
        // stops here.
        String json = msg.getData().getString("json");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        switch (msg.what) {
            case 234:

                // Only a status of 200, as read by JsonTools.intStatus, goes further.
                if (JsonTools.intStatus(getActivity(), json) == 200) {
                    //加载更多在原有列表上追加
                    data = JsonTools.getReadPoom(json);
                    adapter.addData(rongyulist);

                }
                break;

            default:
                break;
        }
    }
}

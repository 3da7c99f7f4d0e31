/*
 * Shows one store's products in a two-column staggered grid and chooses its request from the url
 * argument. When url equals the all-goods literal, it fetches the store detail with the store id
 * and a user id. For any other value, it fetches that category with the store id and type. Each
 * path has its own backing list and adapter, which its response callback refills. Both paths share
 * one layout manager, which turns off the grid's own vertical scrolling.
 */
package com.cydevia.app.pho.ui.store;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DianPuTabFragment extends Fragment {

    /**
     * Kept as a field so initView can find child views after onCreateView inflates the layout.
     */
    private View view;
    private RecyclerView jingping_rl;
    private ArrayList<DianPuXQBean.DataBean.StoreShopInfoBean.ShangpinBean> strings2;
    private DianpuXQAdapter storeJingPingAdapter;
    private Integer userId;
    private ArrayList<DianpuXQFLBean.DataBean> strings3;
    private DianpuXQFLAdapter storeJingPingAdapter2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_dian_pu_tab, container, false);
        initView();
        initData();
        return view;

    }

    private void initView() {


        // The arguments must contain "url" and "dianpuid". dianpuid must also parse as an integer,
        // because Integer.valueOf is called on it below.
        Bundle arguments = getArguments();
        String url = arguments.getString("url");
        String dianpuid = arguments.getString("dianpuid");

        jingping_rl = view.findViewById(R.id.jingping_rl);

        jingping_rl.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the direction is logged: a negative dy means upward scrolling and a
                // positive dy means downward.
                if (dy < 0) {
                    Log.e("hhhs", 222+ "");


                } else if (dy > 0) {

                    Log.e("hhhs", 333+ "");

                }

            }
        });

        // The list itself does not scroll; the enclosing layout handles scrolling
        StaggeredGridLayoutManager layout = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Sends the logged-in user's id, read from the stored login data. Without a login, a fixed
        // id of 10 is sent.
        if (url.equals("全部商品")) {
            if (SharedPrefrenceTools.getBolLogin(getContext())) {
                userId = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext())).getUserId();
            } else {
                userId = 10;
            }
//全部商品
            HashMap<String, Object> stringStringHashMap = new HashMap<>();
            // Both values are sent as strings by concatenating them with "".
            stringStringHashMap.put("id", ""+dianpuid);
            stringStringHashMap.put("uid", ""+userId);
            initXQ(Constant.DIANPU_XQ, stringStringHashMap);

            jingping_rl.setLayoutManager(layout);
            strings2 = new ArrayList<>();
            storeJingPingAdapter = new DianpuXQAdapter(getContext(), strings2,Integer.valueOf(dianpuid));
            jingping_rl.setAdapter(storeJingPingAdapter);
        } else {
//            其他商品

            HashMap<String, Object> stringStringHashMap2 = new HashMap<>();

            stringStringHashMap2.put("id", ""+dianpuid);
            // The url argument itself is sent as the category type, so each tab asks for its own
            // category.
            stringStringHashMap2.put("type", url);
            initXQFL(Constant.DIANPU_XQ_FL, stringStringHashMap2);
            jingping_rl.setLayoutManager(layout);
            strings3 = new ArrayList<>();
            storeJingPingAdapter2 = new DianpuXQFLAdapter(getContext(), strings3,Integer.valueOf(dianpuid));
            jingping_rl.setAdapter(storeJingPingAdapter2);

        }

    }

    private void initXQFL(String dianpuXqFl, HashMap<String, Object> stringRequestBodyHashMap) {

        RetrofitHelper.getInstance().postReturnString(dianpuXqFl, stringRequestBodyHashMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String json) {
                // Old items are dropped before the status is checked, and the adapter is notified
                // only inside the "200" branch.
                if (strings3.size() > 0) {
                    strings3.clear();
                }
                // The status is read as a string and compared with "200", not parsed as a number.
                String jsonString = GsonUtil.getJsonFromKey(json, "status");

                if (jsonString.equals("200")) {
                    DianpuXQFLBean listBean = GsonUtil.getBeanFromJson(json, DianpuXQFLBean.class);
                    List<DianpuXQFLBean.DataBean> list = listBean.getData();
                    // The list given to the adapter is filled in place rather than replaced, so
                    // notifyDataSetChanged is enough to redraw.
                    strings3.addAll(list);
                    storeJingPingAdapter2.notifyDataSetChanged();
                }
            }

            @Override
            public void OnFailure(String e) {

            }
        });
    }

    private void initXQ(String shopingXiangQing, HashMap<String, Object> stringRequestBodyHashMap) {

        RetrofitHelper.getInstance().postReturnString(shopingXiangQing, stringRequestBodyHashMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String json) {
                if (strings2.size() > 0) {
                    strings2.clear();
                }
                String jsonString = GsonUtil.getJsonFromKey(json, "status");

                if (jsonString.equals("200")) {
                    DianPuXQBean listBean = GsonUtil.getBeanFromJson(json, DianPuXQBean.class);
                    // In the detail response the products sit under data.storeShopInfo.shangpin,
                    // while the category response holds them directly in data.
                    List<DianPuXQBean.DataBean.StoreShopInfoBean.ShangpinBean> shangpin = listBean.getData().getStoreShopInfo().getShangpin();
                    strings2.addAll(shangpin);
                    storeJingPingAdapter.notifyDataSetChanged();
                }
            }

            // Failures are ignored, and the grid keeps whatever it showed before.
            @Override
            public void OnFailure(String e) {

            }
        });
    }



    /**
     * Called after initView but has no body; all loading starts in initView.
     */
    private void initData() {


    }


}

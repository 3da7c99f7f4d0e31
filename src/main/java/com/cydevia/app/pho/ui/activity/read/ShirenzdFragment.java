/*
 * Loads a paged list of poetry production entries for the logged-in user into a pull-to-refresh
 * RecyclerView. Both pull-down refresh and scroll-to-end call initPager, which builds the request
 * for the current pageNum and posts it. The response handler replaces the list for page one or
 * appends for later pages, then advances pageNum. The adapter's list and levelShi end up as the
 * same list object, which the item-click handler indexes to open the poem detail screen.
 */
package com.cydevia.app.pho.ui.activity.read;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.fragment.BaseFragment;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShirenzdFragment extends BaseFragment {

   private  View view;
    private XRecyclerView mLv;
    private int pageNum = 1;
    private ShirenzdAdapter myAda;
    private List<ShirenZdData.DataBean.ProductionBean> levelShi = new ArrayList<>();
    private  String userId;
    private Resources res;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView looks up views inside this inflated layout, so it must run after this
        // assignment.
        view = inflater.inflate(R.layout.fragment_shirenzd, container, false);
        initView();
        res= getResources();
        return view;
    }
    private void initView() {
        mLv = (XRecyclerView)view. findViewById(R.id.level_poet_detail_lv);

        mLv.setLoadingMoreEnabled(true);
        mLv.setPullRefreshEnabled(true);
        mLv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to page one makes the next successful response replace the list
                // instead of appending to it.
                pageNum = 1;
                initPager(userId);
            }

            @Override
            public void onLoadMore() {
                // Uses pageNum as the last successful response left it, without resetting it.
                initPager(userId);
            }
        });



        // Read once here and reused by every later refresh and load-more request.
        userId = String.valueOf(JsonTools.otherUserInfor(getActivity(), SharedPrefrenceTools.getLoginData(getActivity())).getUserId());
        initPager( userId);

    }

    private void initPager(String id) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum ", pageNum + "");//分页查询
        params.put("id",id);
        // Logged-in users send their stored token; everyone else sends the fixed token string
        // below.
        if (SharedPrefrenceTools.getBolLogin(getActivity())) {
            params.put("accessToken", SharedPrefrenceTools.getToken(getActivity()));

        } else {
            params.put("accessToken", "101010101010");
        }
        params.put("filename","Poetry");

         // Creates the adapter on the first call, backed by levelShi until the first response
         // replaces it.
         if (myAda == null) {
         myAda=new ShirenzdAdapter(getContext(),levelShi);

        mLv.setLayoutManager(new LinearLayoutManager(getContext()));
        mLv.setAdapter(myAda);
         }
        getDATA(ShirenzdFragment.this,params, Constant.READING_ZHIDU_JK);
    }

    private void getDATA(final ShirenzdFragment shirenzdFragment, HashMap<String, Object> mapParams, String SHOUYERYLIST_JK) {

        RetrofitHelper.getInstance().postReturnString(SHOUYERYLIST_JK, mapParams, new ICallBack<String>() {
            @Override
            public void OnSuccess(String result) {
                // Both indicators are stopped whatever the outcome, because the same handler
                // serves refresh and load-more.
                mLv.refreshComplete();
                mLv.loadMoreComplete();



                // Any status other than "200" leaves both the list and pageNum unchanged.
                if (GsonUtil.getJsonFromKey(result, "status").equals("200")) {

                    final ShirenZdData bean = GsonUtil.getBeanFromJson(result, ShirenZdData.class);
                    final List<ShirenZdData.DataBean.ProductionBean> production = bean.getData().getProduction();



                    // On page one, levelShi and the adapter point at the same list, so later
                    // addData calls grow levelShi too. pageNum only advances here: refresh sets 1,
                    // its response loads page 1 and sets 2, and the next load-more asks for page
                    // 2.
                    if (pageNum == 1) {
                            levelShi = production;
                            myAda.setData(production);
                            pageNum++;

                    } else {
                        pageNum++;
                        myAda.addData(production);
                    }

                    myAda.notifyDataSetChanged();

                // Indexes into the adapter's full list, which levelShi holds.
                myAda.setOnItemClickListener(new ShirenzdAdapter.OnItemClickListener() {
                @Override
                public void onClick(int position) {
                    Intent intent =new Intent(getContext(),ShigeXQActivity.class);
                    intent.putExtra("userId",userId);
                    intent.putExtra("id",""+levelShi.get(position).getId());
                    startActivity(intent);
                }
                });
                }
            }

            @Override
            public void OnFailure(String error) {
                // Failure only ends the spinners; pageNum stays, so the next load-more asks for
                // the same page again.
                mLv.refreshComplete();
                mLv.loadMoreComplete();


            }

        });
    }

    /**
     * Required by BaseFragment; this screen does nothing with messages.
     */
    @Override
    public void handleMsg(Message msg) {

    }
}

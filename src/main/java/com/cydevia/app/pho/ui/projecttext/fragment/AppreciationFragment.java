/*
 * Fetches the details for the poem whose id is in the host activity's intent and shows them
 * through AppreciationAdapter. onCreateView reads the id, then initView creates the RecyclerView
 * and adapter before initData sends the request, since the callback hands its result straight to
 * adapter.setList. On status 200 the single data object becomes a one-element list; a non-200
 * status logs the server's message, and a failed request logs the failure text, leaving the view
 * empty in both cases.
 */
package com.cydevia.app.pho.ui.projecttext.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.projecttext.adapter.AppreciationAdapter;
import com.cydevia.app.pho.ui.projecttext.bean.MeiRiHaoShiDetaBean;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class AppreciationFragment extends Fragment {

    private String id;
    private RecyclerView rv_appreciation;
    private AppreciationAdapter adapter;
    private ArrayList<MeiRiHaoShiDetaBean.DataBean> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The id comes from getActivity().getIntent(), so this fragment depends on the hosting
        // activity having been started with an "id" extra.
        id = getActivity().getIntent().getStringExtra("id");
        View view = inflater.inflate(R.layout.fragment_appreciation, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        HashMap<String, String> map = new HashMap<>();
        // The same request and parameter are sent by the sibling detail fragments, each making its
        // own call.
        map.put("id",id);
        RetrofitHelper.getInstance().post(null, "bang/dailyGoodPoemParticulars.do", map, new ICallBack<MeiRiHaoShiDetaBean>() {
            @Override
            public void OnSuccess(MeiRiHaoShiDetaBean meiRiHaoDetaBean) {
                MeiRiHaoShiDetaBean.DataBean bean = meiRiHaoDetaBean.getData();
                // Anything other than 200 goes to the else branch, even if data was returned.
                if (meiRiHaoDetaBean.getStatus()==200){
                    list = new ArrayList<>();
                    // One response gives one entry, so the adapter shows a single row of
                    // translation text.
                    list.add(bean);
                    adapter.setList(list);
                }else {
                    Log.e("123123", "每日好诗请求失败"+meiRiHaoDetaBean.getMsg() );
                }
            }

            @Override
            public void OnFailure(String message) {
                // Covers request-level failure only; the status check above handles
                // server-reported errors.
                Log.e("TAG", "每日好诗"+message );
            }
        });
    }

    private void initView(View view) {
        rv_appreciation = (RecyclerView) view.findViewById(R.id.rv_appreciation);
        // Rows are laid out vertically with the fragment's context.
        rv_appreciation.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AppreciationAdapter(getContext());
        rv_appreciation.setAdapter(adapter);
    }
}

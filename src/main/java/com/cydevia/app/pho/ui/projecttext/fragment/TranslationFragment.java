/*
 * Loads the details for the poem whose id is in the host activity's intent and shows them through
 * AnalyzesAdapter, so each row holds the analyzes text. onCreateView reads the id, initView builds
 * the RecyclerView and adapter, and initData then posts the request; the adapter must exist first
 * because the success callback calls adapter.setList. On status 200 the single data object becomes
 * a one-element list; a non-200 status or a failed request only logs.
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
import com.cydevia.app.pho.ui.projecttext.adapter.AnalyzesAdapter;
import com.cydevia.app.pho.ui.projecttext.bean.MeiRiHaoShiDetaBean;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class TranslationFragment extends Fragment {
    private String id;
    private RecyclerView rv_translation;
    /**
     * An AnalyzesAdapter, so rows bind getAnalyzes from each entry.
     */
    private AnalyzesAdapter adapter;
    private ArrayList<MeiRiHaoShiDetaBean.DataBean> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read from the activity's intent each time the view is created, so recreating the view
        // sends a new request with the same id.
        id = getActivity().getIntent().getStringExtra("id");
        View view = inflater.inflate(R.layout.fragment_translation, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id",id);
        RetrofitHelper.getInstance().post(null, "bang/dailyGoodPoemParticulars.do", map, new ICallBack<MeiRiHaoShiDetaBean>() {
            @Override
            public void OnSuccess(MeiRiHaoShiDetaBean meiRiHaoDetaBean) {
                MeiRiHaoShiDetaBean.DataBean bean = meiRiHaoDetaBean.getData();
                // Any status other than 200 is treated as failure and only logs the response
                // message.
                if (meiRiHaoDetaBean.getStatus()==200){
                    list = new ArrayList<>();
                    // The single returned object is the only entry, giving one row.
                    list.add(bean);
                    adapter.setList(list);
                }else {
                    Log.e("123123", "每日好诗请求失败"+meiRiHaoDetaBean.getMsg() );
                }
            }

            @Override
            public void OnFailure(String message) {
                // Only a log line; the list stays empty and no rows appear.
                Log.e("TAG", "每日好诗"+message );
            }
        });

    }

    private void initView(View view) {
        rv_translation = (RecyclerView) view.findViewById(R.id.rv_translation);
        rv_translation.setLayoutManager(new LinearLayoutManager(getContext()));
        // Built before initData runs, so the callback always has an adapter to fill.
        adapter = new AnalyzesAdapter(getContext());
        rv_translation.setAdapter(adapter);
    }
}

/*
 * Loads the poem details for the id in the host activity's intent and shows them through
 * AboutAdapter. onCreateView reads the id, builds the RecyclerView and adapter in initView, then
 * starts the request in initData; that order matters because the success callback calls
 * adapter.setList, so the adapter must exist before the request is sent. A status of 200 wraps the
 * single returned data object in a one-element list; any other status, or a failed request, only
 * writes a log line and leaves the list empty.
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
import com.cydevia.app.pho.ui.projecttext.adapter.AboutAdapter;
import com.cydevia.app.pho.ui.projecttext.bean.MeiRiHaoShiDetaBean;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class AboutFragment extends Fragment{

    private String id;
    private RecyclerView rv_about;
    private AboutAdapter adapter;
    private ArrayList<MeiRiHaoShiDetaBean.DataBean> list;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the extra from the activity's intent, not fragment arguments; if absent, id is
        // null and still goes into the request map.
        id = getActivity().getIntent().getStringExtra("id");
        View view = inflater.inflate(R.layout.fragment_about, container, false);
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
                // Only status 200 counts as success; getData is read before the check but used
                // only inside this branch.
                if (meiRiHaoDetaBean.getStatus()==200){
                    // A new list holding one entry; because setList appends, a second successful
                    // response would add a second row instead of replacing the first.
                    list = new ArrayList<>();
                    list.add(bean);
                    adapter.setList(list);
                }else {
                    Log.e("123123", "每日好诗请求失败"+meiRiHaoDetaBean.getMsg() );
                }
            }

            @Override
            public void OnFailure(String message) {
                // A failed request is only logged; the adapter stays empty and nothing is shown.
                Log.e("TAG", "每日好诗"+message );
            }
        });
    }

    private void initView(View view) {
        rv_about = (RecyclerView) view.findViewById(R.id.rv_about);
        // A vertical LinearLayoutManager stacks rows one below another.
        rv_about.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AboutAdapter(getContext());
        rv_about.setAdapter(adapter);
    }
}

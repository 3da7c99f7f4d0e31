/*
 * Requests the poem details for the id in the host activity's intent and shows them through
 * NoteAdapter, one row of annotation text per entry. onCreateView reads the id, lets initView
 * create the RecyclerView and adapter, and only then calls initData, because the success callback
 * passes its result to adapter.setList. A status of 200 turns the single data object into a
 * one-element list; other statuses and request failures are logged and leave the list empty.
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
import com.cydevia.app.pho.ui.projecttext.bean.MeiRiHaoShiDetaBean;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class NotesFragment extends Fragment {

    /**
     * Tag for most log lines here; the non-200 and failure branches use their own literal tags
     * instead.
     */
    private static final String TAG = "NotesFragment";
    private String id;
    private RecyclerView rv_notes;
    private NoteAdapter adapter;
    private ArrayList<MeiRiHaoShiDetaBean.DataBean> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the activity was started without an "id" extra this is null, and the null value is
        // still put into the request map.
        id = getActivity().getIntent().getStringExtra("id");
        View view = inflater.inflate(R.layout.fragment_notes, container, false);
        initView(view);
        initData();

        return view;
    }

    private void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        RetrofitHelper.getInstance().post(null, "bang/dailyGoodPoemParticulars.do", map, new ICallBack<MeiRiHaoShiDetaBean>() {
            @Override
            public void OnSuccess(MeiRiHaoShiDetaBean meiRiHaoDetaBean) {
                MeiRiHaoShiDetaBean.DataBean bean = meiRiHaoDetaBean.getData();
                // Logs bean before the status check; a response with no data logs "null"
                // here on a non-200 status.
                Log.d(TAG, "11111111111111111231: " + bean);
                // The success callback still checks the server status; only 200 updates the list.
                if (meiRiHaoDetaBean.getStatus() == 200) {
                    // Rebuilt on each success, but since setList appends, a second successful
                    // response adds a second row.
                    list = new ArrayList<>();
                    list.add(bean);
                    adapter.setList(list);
                    // Logged after setList, so the adapter has already been notified when this
                    // appears.
                    Log.e(TAG, "1111111111" + bean);
                } else {
                    Log.e("123123", "每日好诗请求失败" + meiRiHaoDetaBean.getMsg());
                }
            }

            @Override
            public void OnFailure(String message) {
                // Failure text from the helper is logged only; no row is added.
                Log.e("TAG", "每日好诗" + message);
            }
        });
    }

    private void initView(View view) {
        rv_notes = (RecyclerView) view.findViewById(R.id.rv_notes);
        // Vertical list, one row under another.
        rv_notes.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NoteAdapter(getContext());
        rv_notes.setAdapter(adapter);
    }


}

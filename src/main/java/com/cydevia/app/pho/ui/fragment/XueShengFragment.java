/*
 * Lists the student poetry societies. onCreateView sets up a RecyclerView of joined societies and
 * a ListView of all societies, with each adapter bound to a list this fragment owns, then calls
 * load. load posts the logged-in user's id to BaiHua_XUESHENG. On a 200 reply carrying data, while
 * the fragment is still attached, it replaces both lists' contents in place and notifies both
 * adapters. Tapping a joined society starts GroupMingPianActivity with that society's group id.
 */
package com.cydevia.app.pho.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.chat.XueShengQunAdapter;
import com.cydevia.app.pho.ui.activity.chat.GroupMingPianActivity;
import com.cydevia.app.pho.ui.adapter.SheTuanXueshengAdapter;
import com.cydevia.app.pho.ui.beans.GroupXueShengBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.hyphenate.chat.EMClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学生诗社: the student societies the user has joined, then all of them (in ShiGeSheTuanActivity). A joined society opens its card as one of the list does.
 */
public class XueShengFragment extends Fragment {

    /**
     * Both lists are final because the adapters keep references to these same objects. A refresh
     * must clear and refill them, never reassign them.
     */
    private final List<GroupXueShengBean.DataBean.JoinedBean> joined = new ArrayList<>();
    private final List<GroupXueShengBean.DataBean.AllBean> all = new ArrayList<>();
    private XueShengQunAdapter joinedAdapter;
    private SheTuanXueshengAdapter allAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xue_sheng, container, false);
        RecyclerView joinedList = (RecyclerView) view.findViewById(R.id.shetuan_joined);
        joinedList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The joined adapter also gets the IM client's local group list, captured once when the
        // view is built.
        joinedAdapter = new XueShengQunAdapter(getContext(), joined, EMClient.getInstance().groupManager().getAllGroups());
        joinedAdapter.setOnItemClickListener(new XueShengQunAdapter.OnItemClickListener() {
            @Override
            public void onClick(int i) {
                Intent intent = new Intent(getContext(), GroupMingPianActivity.class);
                // Position i points into the same joined list the adapter displays. The group id
                // is passed under the extra "toChatUserIdS".
                intent.putExtra("toChatUserIdS", joined.get(i).getGroupId());
                startActivity(intent);
            }
        });
        joinedList.setAdapter(joinedAdapter);
        allAdapter = new SheTuanXueshengAdapter(all, getContext());
        ((ListView) view.findViewById(R.id.shetuan_all)).setAdapter(allAdapter);
        // Called on every view creation, so coming back to this fragment fetches both lists again.
        load();
        return view;
    }

    private void load() {
        Map<String, Object> params = new HashMap<>();
        // The "" prefix turns the id into its string form, so 42 is sent as "42".
        params.put("uid", "" + JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext())).getUserId());
        RetrofitHelper.getInstance().post(Constant.BaiHua_XUESHENG, params, new ICallBack<GroupXueShengBean>() {
            @Override
            public void OnSuccess(GroupXueShengBean bean) {
                // isAdded blocks updates once the fragment is detached. Any status other than 200,
                // or null data, keeps the lists as they were.
                if (bean.getStatus() == 200 && bean.getData() != null && isAdded()) {
                    // Both lists are emptied before either is refilled, so a null joined or all
                    // section ends up empty instead of holding stale rows.
                    joined.clear();
                    all.clear();
                    if (bean.getData().getJoined() != null) {
                        joined.addAll(bean.getData().getJoined());
                    }
                    if (bean.getData().getAll() != null) {
                        all.addAll(bean.getData().getAll());
                    }
                    // Notifications happen only once both lists hold their new contents.
                    joinedAdapter.notifyDataSetChanged();
                    allAdapter.notifyDataSetChanged();
                }
            }

            // A failed request is ignored, and the lists keep what they had, which is nothing on
            // the first load.
            @Override
            public void OnFailure(String error) {
            }
        });
    }
}

/*
 * Fragment that shows a user's red packet records in a RecyclerView that loads more pages on
 * scroll. initView builds the adapter and requests the first page. refreshListData then adds a
 * header item and the first rows and computes pageCount. SendRecordScrollListener requests further
 * pages, and addMoreListData or onLoadError settles each one. page, offset, loading and pageCount
 * are shared fields that the scroll and retry listeners read and change directly. A placeholder
 * row is appended while a page is fetched and removed when it arrives or fails.
 */
package com.easemob.redpacketui.ui.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.easemob.redpacketsdk.bean.PageInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.callback.RecordCallback;
import com.easemob.redpacketsdk.presenter.impl.RecordListPresenter;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.adapter.SendRecordAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import com.easemob.redpacketui.ui.activity.RPRecordActivity;
import com.easemob.redpacketui.ui.base.RPBaseFragment;
import com.easemob.redpacketui.utils.PageCalculator;

import java.util.ArrayList;

public class RecordFragment extends RPBaseFragment implements RecordCallback {

    RecordListPresenter presenter;
    SendRecordAdapter adapter;
    LinearLayoutManager layoutManager;

    private String userName;
    private String userAvatar;

    /**
     * True while a further page is in flight and a placeholder row sits at the end of the adapter;
     * it stops the scroll listener from starting a second request.
     */
    boolean loading;
    int page = 1;
    /**
     * Advanced or rolled back by 12 per page in the listeners and in onLoadError, then overwritten
     * with the offset each response returns.
     */
    int offset = 0;
    int pageSize = 12;
    int pageCount = 0;

    public static RecordFragment newInstance(String userName,String userAvatar) {
        RecordFragment recordFragment = new RecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        bundle.putString("user_avatar", userAvatar);
        recordFragment.setArguments(bundle);
        return recordFragment;
    }

    @Override
    public void onLoadError(String status,String error_msg) {
        hideLoading();
        if (getActivity() != null) {
            ((RPRecordActivity) getActivity()).stopLoading();
        }
        // Status "20" shows the network error view with a retry listener and toasts only the
        // no-connection message. Any other status rolls back an in-flight page (placeholder row,
        // page, offset, loading) and toasts any non-empty message.
        if (status.equals(String.valueOf(20))) {
            toggleNetworkError(true, "", new SendRecordRetryListener(this));
            if (!TextUtils.equals(getString(R.string.error_not_net_connect), error_msg)) {
                return;
            }
        } else {
            if (loading) {
                // Undoes what SendRecordScrollListener did before the request: page 3 with offset
                // 24 goes back to page 2 with offset 12.
                adapter.removeItem(adapter.getItemCount() - 1);
                page--;
                offset -= 12;
                loading = false;
            }
            if (TextUtils.isEmpty(error_msg)) {
                return;
            }
        }
        showToastMsg(error_msg);
    }

    @Override
    public void refreshListData(ArrayList<RedPacketInfo> list ,RedPacketInfo headerInfo, PageInfo pageInfo) {
        hideLoading();
        if (getActivity() != null) {
            ((RPRecordActivity) getActivity()).stopLoading();
        }
        // The header is inserted ahead of the list rows, and its totalCount sets pageCount below.
        adapter.prependItem(headerInfo);
        adapter.addItems(list);
        pageSize = pageInfo.length;
        offset = pageInfo.offset;
        //分页计算
        pageCount = PageCalculator.getInstance().getPageCount(headerInfo.totalCount);

    }

    @Override
    public void addMoreListData(ArrayList<RedPacketInfo> list , PageInfo pageInfo) {
        pageSize = pageInfo.length;
        offset = pageInfo.offset;
        // The placeholder row added by the scroll listener is the last item, so it is removed
        // before the new rows are appended.
        if (loading) {
            adapter.removeItem(adapter.getItemCount() - 1);
        }
        adapter.addItems(list);
        loading = false;
    }

    @Override
    protected View getTargetView() {
        return getView().findViewById(R.id.target_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_record_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            userName = getArguments().getString("user_name");
            userAvatar = getArguments().getString("user_avatar");
        }
    }
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        RecyclerView recordList = (RecyclerView) view.findViewById(R.id.record_list);
        recordList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        adapter = new SendRecordAdapter(context, userName, userAvatar);
        recordList.setLayoutManager(layoutManager);
        recordList.addOnScrollListener(new SendRecordScrollListener(this));
        recordList.setAdapter(adapter);

        presenter = new RecordListPresenter(context, this, 0);
        // The first request uses offset 0 and page size 12; both are then replaced by the page
        // info each response returns.
        presenter.loadListData(20, offset, pageSize);
        showLoading();
    }

}

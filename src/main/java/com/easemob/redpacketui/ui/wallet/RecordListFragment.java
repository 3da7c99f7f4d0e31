/*
 * Shows paged red packet records in a RecyclerView. The first load, retried by
 * RecordRetryListener, prepends a header and sets totalPages. RecordScrollListener appends a
 * loading footer and requests the next page, whose result arrives in addMoreListData or
 * onLoadError. The fields are package-visible because both listeners read and move pageIndex,
 * offset and loading directly.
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
import com.easemob.redpacketui.adapter.RecordAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import com.easemob.redpacketui.ui.activity.RPRecordActivity;
import com.easemob.redpacketui.ui.base.RPBaseFragment;
import com.easemob.redpacketui.utils.PageCalculator;

import java.util.ArrayList;

public class RecordListFragment extends RPBaseFragment implements RecordCallback{

    RecordAdapter adapter;
    RecordListPresenter presenter;
    LinearLayoutManager layoutManager;
    private String userName;
    private String userAvatar;
    /**
     * 1-based index of the last page requested; compared with totalPages before loading more.
     */
    int pageIndex = 1;
    /**
     * True while a loading footer sits at the end of the adapter; blocks further page requests.
     */
    boolean loading;
    int pageLength = 12;
    /**
     * Advanced and rolled back by 12 per page by the scroll listener and error handler, and
     * overwritten by the server's PageInfo.
     */
    int offset = 0;
    int totalPages = 0;

    public static RecordListFragment newInstance(String userName, String avatar) {
        RecordListFragment fragment = new RecordListFragment();
        Bundle args = new Bundle();
        args.putString("user_name", userName);
        args.putString("user_avatar", avatar);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.record_list);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        adapter = new RecordAdapter(context, userName, userAvatar);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecordScrollListener(this));
        recyclerView.setAdapter(adapter);
        // onLoadError's branch for error code "20" shows the retry view, which repeats this same
        // call.
        presenter = new RecordListPresenter(context,this, 1);
        presenter.loadListData(20, offset, pageLength);
        showLoading();
    }

    @Override
    protected View findTargetLayout() {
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

    /**
     * The header goes first and the records after it; totalPages comes from the header's
     * totalCount, not from the list size.
     */
    @Override
    public void refreshListData(ArrayList<RedPacketInfo> list,
                                RedPacketInfo header, PageInfo pageInfo) {
        hideLoading();
        if(getActivity() != null) {
            ((RPRecordActivity)getActivity()).hideLoading();
        }
        adapter.prependItem(header);
        adapter.addItems(list);
        this.pageLength = pageInfo.length;
        this.offset = pageInfo.offset;
        PageCalculator calculator = PageCalculator.getInstance();
        totalPages = calculator.calculatePages(header.totalCount);
    }

    /**
     * Removes the footer the scroll listener added before appending, then clears loading so the
     * next page can be requested.
     */
    @Override
    public void addMoreListData(ArrayList<RedPacketInfo> list, PageInfo pageInfo) {
        this.pageLength = pageInfo.length;
        this.offset = pageInfo.offset;
        if(loading) {
            adapter.removeItem(adapter.getItemCount() - 1);
        }
        adapter.addItems(list);
        loading = false;
    }

    @Override
    public void onLoadError(String errorCode,String error) {
        hideLoading();
        if(getActivity() != null) {
            ((RPRecordActivity)getActivity()).hideLoading();
        }
        // Treated as a first-load failure: the retry view is shown, and a toast follows only when
        // the message is the no-connection text.
        if(errorCode.equals(String.valueOf(
                20))) {
            showRetryView(true,"",new RecordRetryListener(this));
            if(!TextUtils.equals(getString(R.string.error_not_net_connect), error)){
                return;
            }
        } else {
            // A failed later page undoes the scroll listener's step: offset 24 with pageIndex 3
            // goes back to 12 and 2, and the footer is removed.
            if(loading) {
                adapter.removeItem(adapter.getItemCount() - 1);
                pageIndex--;
                offset -= 12;
                loading = false;
            }
            if(TextUtils.isEmpty(error)) {
                return;
            }
        }
        showError(error);
    }
}

/*
 * Retry handler for RecordListFragment's first-load error view: it shows the activity's loading
 * view and repeats the first request with the fragment's current offset and page length.
 */
package com.easemob.redpacketui.ui.wallet;

import android.view.View;

import com.easemob.redpacketui.ui.activity.RPRecordActivity;

/**
 * Retries loading the record list
 */
class RecordRetryListener implements View.OnClickListener {

    final RecordListFragment fragment;

    RecordRetryListener(RecordListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((RPRecordActivity) fragment.getActivity()).showLoading();
        // Same request code as the initial load, so a repeated failure lands in the same retry
        // branch.
        fragment.presenter.loadListData(20,
                fragment.offset, fragment.pageLength);
    }
}

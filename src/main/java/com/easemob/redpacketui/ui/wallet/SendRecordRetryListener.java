/*
 * Retry handler for the record list's network error view: it restarts the activity's loading
 * indicator and requests the current offset and page size again.
 */
package com.easemob.redpacketui.ui.wallet;

import android.view.View;

import com.easemob.redpacketui.ui.activity.RPRecordActivity;

class SendRecordRetryListener implements View.OnClickListener {
    final RecordFragment outer;

    SendRecordRetryListener(RecordFragment recordFragment) {
        this.outer = recordFragment;
    }

    public void onClick(View view) {
        ((RPRecordActivity) this.outer.getActivity()).startLoading();
        this.outer.presenter.loadListData(20, this.outer.offset, this.outer.pageSize);
    }
}

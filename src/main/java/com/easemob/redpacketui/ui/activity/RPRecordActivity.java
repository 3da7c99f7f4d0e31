/*
 * Shows the user's red packet records in one container with two tabs, received and sent. The tab's
 * selected state marks which fragment is in the container, and show() swaps the fragment, updates
 * both tabs and turns the progress bar on. The bar stays visible until stopLoading or hideLoading
 * is called.
 */
package com.easemob.redpacketui.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.redpacketui.R;
import com.easemob.redpacketui.ui.base.RPBaseActivity;
import com.easemob.redpacketui.ui.wallet.RecordFragment;
import com.easemob.redpacketui.ui.wallet.RecordListFragment;

/**
 * The user's red packet records: packets received and packets sent, one tab each.
 */
public class RPRecordActivity extends RPBaseActivity implements View.OnClickListener {

    private String userName;
    private String userAvatar;
    private ProgressBar progressBar;
    private TextView receivedTab;
    private TextView sentTab;

    @Override
    protected void readIntent(Bundle savedInstanceState) {
        userName = getIntent().getStringExtra("user_name");
        userAvatar = getIntent().getStringExtra("user_to_avatar");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_activity_record;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initTitleBar(R.id.record_title_bar, getString(R.string.title_red_packet_records));
        progressBar = (ProgressBar) findViewById(R.id.record_progress);
        receivedTab = (TextView) findViewById(R.id.tv_record_received);
        sentTab = (TextView) findViewById(R.id.tv_record_sent);
        receivedTab.setOnClickListener(this);
        sentTab.setOnClickListener(this);
        // The received tab is the first one shown.
        show(RecordListFragment.newInstance(userName, userAvatar), true);
    }

    private void show(Fragment fragment, boolean received) {
        // Exactly one tab is selected after each switch; onClick relies on this to tell which list
        // is showing.
        receivedTab.setSelected(received);
        sentTab.setSelected(!received);
        startLoading();
        // replace drops the previous tab's fragment, so each switch builds and loads a new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.record_fragment_container, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        // Tapping the tab already showing does nothing, which avoids reloading the same list.
        if (v.getId() == R.id.tv_record_received && !receivedTab.isSelected()) {
            show(RecordListFragment.newInstance(userName, userAvatar), true);
        } else if (v.getId() == R.id.tv_record_sent && !sentTab.isSelected()) {
            show(RecordFragment.newInstance(userName, userAvatar), false);
        }
    }

    public void startLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Same as startLoading.
     */
    public void showLoading() {
        startLoading();
    }

    public void stopLoading() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Same as stopLoading.
     */
    public void hideLoading() {
        stopLoading();
    }
}

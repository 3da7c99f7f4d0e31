/*
 * Hosts the change (balance) screens, starting either on identity verification with a white title
 * bar or on a BalanceFragment built from the passed red packet info and token, depending on the
 * extra_from_type extra. Fragments drive the shared title bar through setTitleText,
 * setTitleBarTheme and setRightImageVisible, and the progress bar through showProgress and
 * hideProgress. onBackPressed restores the title and theme by back stack depth. After returning
 * from verification, it reads static flags on BalanceFragment and VerifyIdentityFragment to decide
 * whether the balance must be refreshed.
 */
package com.easemob.redpacketui.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.bean.TokenData;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.base.BaseActivity;
import com.easemob.redpacketui.netstatus.NetworkUtils;
import com.easemob.redpacketui.ui.base.RPBaseActivity;
import com.easemob.redpacketui.ui.wallet.BalanceFragment;
import com.easemob.redpacketui.ui.wallet.VerifyIdentityFragment;
import com.easemob.redpacketui.widget.RPTitleBar;

public class RPChangeActivity extends RPBaseActivity {

	private RPTitleBar titleBar;
	private RedPacketInfo packetInfo;
	private TokenData tokenData;
	private ProgressBar progressBar;

	@Override
	protected void readIntent( Bundle savedInstanceState ) {
		packetInfo = getIntent().getParcelableExtra("red_packet_info");
		tokenData = getIntent().getParcelableExtra("token_data");
	}

	@Override
	protected void onNetworkStatus( NetworkUtils.NetworkState state ) {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.rp_activity_change;
	}

	@Override
	protected void initViews( Bundle savedInstanceState ) {
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		titleBar = (RPTitleBar) findViewById(R.id.change_title_bar);
		if (TextUtils.isEmpty(RPPreferenceManager.getInstance().getOwnerName())) {
			titleBar.setSubTitleVisibility(View.GONE);
		} else {
			String content = String.format(getString(R.string.subtitle_content),
					RPPreferenceManager.getInstance().getOwnerName());
			titleBar.setSubTitle(content);
		}
		titleBar.setRightImageLayoutVisibility(View.GONE);
		titleBar.setLeftLayoutClickListener(new RPTitleBar.OnLeftLayoutClickListener() {
			@Override
			public void onClick() {
				onBackPressed();
			}
		});
		// The right image closes the activity outright, skipping the back stack; it starts hidden
		// and is shown through setRightImageVisible.
		titleBar.setRightImageLayoutClickListener(new RPTitleBar.OnRightImageLayoutClickListener() {
			@Override
			public void onClick() {
				finish();
			}
		});
		// hasExtra is checked first so equals is not called on the null that getStringExtra
		// returns for a missing extra.
		if (getIntent().hasExtra("extra_from_type") &&
				getIntent().getStringExtra("extra_from_type").equals("from_send_packet")) {
			setTitleText(context.getString(R.string.verify_identity));
			// false selects the black-on-white theme described in setTitleBarTheme.
			setTitleBarTheme(false);
			getSupportFragmentManager().beginTransaction().add(R.id.change_fragment_container
					, VerifyIdentityFragment.newInstance(0, ""), "tag_verify_identity").commit();
		} else {
			// Tagged tag_change so that onBackPressed can find this fragment and call
			// refreshBalance.
			getSupportFragmentManager().beginTransaction().add(R.id.change_fragment_container
					, BalanceFragment.newInstance(packetInfo, tokenData), "tag_change").commit();
		}
	}

	public void setTitleText( String title ) {
		if(!TextUtils.isEmpty(title)){
			titleBar.setTitle(title);
		}
	}

	@Override
	protected View getTargetView() {
		return null;
	}
	
	public void setRightImageVisible(boolean visible){
		if(visible){
			titleBar.setRightImageLayoutVisibility(View.VISIBLE);
		}else{
			titleBar.setRightImageLayoutVisibility(View.GONE);
		}
	}

	@Override
	protected void onNetworkRetry() {

	}

	/**
	 * true restores the red bar with its yellow back arrow; false switches to a white background,
	 * black text and a black arrow. Colours are resolved through ContextCompat against the
	 * inherited context.
	 */
	public void setTitleBarTheme(boolean defaultTheme){
		if(defaultTheme){
			titleBar.setLeftImageResource(R.drawable.rp_back_arrow_yellow);
			titleBar.setTitleColor(ContextCompat.getColor(context, R.color.title_color));
			titleBar.setSubTitleColor(ContextCompat.getColor(context, R.color.title_transparent_color));
			titleBar.setBackgroundColor(ContextCompat.getColor(context, R.color.top_red_color));
		}else{
			titleBar.setLeftImageResource(R.drawable.rp_back_arrow_black);
			titleBar.setTitleColor(ContextCompat.getColor(context, R.color.text_all_black));
			titleBar.setSubTitleColor(ContextCompat.getColor(context, R.color.text_transparent_black));
			titleBar.setBackgroundColor(ContextCompat.getColor(context, R.color.background_white));
		}
	}

	@Override
	protected boolean isTitleBarVisible() {
		return false;
	}

	@Override
	protected boolean isSwipeBackEnabled() {
		return false;
	}

	@Override
	protected BaseActivity.ActivityConfig getLoadingConfig() {
		return null;
	}

	/**
	 * 隐藏loading
	 */
	public void hideProgress(){
		// Only flips between VISIBLE and GONE, so a bar left INVISIBLE is untouched by both this
		// method and showProgress.
		if(progressBar.getVisibility() == View.VISIBLE){
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示loading
	 */
	public void showProgress(){
		if(progressBar.getVisibility() == View.GONE){
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onBackPressed() {
		beforeBackPressed();
		// Depth 1 means returning to the balance screen, so the red theme, change title and hidden
		// right image are restored before popping. Depth 2 returns to the withdraw screen and only
		// resets its title. Any other depth does nothing beyond beforeBackPressed.
		if(getSupportFragmentManager().getBackStackEntryCount() > 0) {
			if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
				setRightImageVisible(false);
				setTitleBarTheme(true);
				setTitleText(getString(R.string.title_small_change));
				getSupportFragmentManager().popBackStack();
				// Both flags are static and shared, and each is cleared once read so a later pop
				// does not refresh again. The balance is refreshed only when verification was in
				// progress and its review passed.
				if(BalanceFragment.identityVerifying){
					BalanceFragment.identityVerifying = false;
					if(VerifyIdentityFragment.reviewPassed){
						VerifyIdentityFragment.reviewPassed = false;
						BalanceFragment fragment = (BalanceFragment) getSupportFragmentManager().findFragmentByTag("tag_change");
						if(fragment != null){
							fragment.refreshBalance();
						}
					}
				}
			}else if(getSupportFragmentManager().getBackStackEntryCount() == 2){
				setTitleText(getString(R.string.title_change_withdraw));
				getSupportFragmentManager().popBackStack();
			}
		}else{
			// An empty back stack means the first fragment is showing, so back leaves the
			// activity.
			finish();
		}
	}
}

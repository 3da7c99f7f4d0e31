/*
 * Hosts a bank-card flow screen whose title, give-up prompt and first fragment all depend on the
 * bind_from_tag extra, which readIntent reads before the views are built. initViews fills the
 * title bar from the stored owner name and the source, then adds a BindCardFragment given the
 * source and charge amount. Fragments call setStep and setTitleText to tell the activity where the
 * flow is. onBackPressed uses that step to pop the back stack, ask the set-pay-password fragment
 * to go back, or show a confirm dialog; confirming that dialog finishes the activity.
 */
package com.easemob.redpacketui.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.base.BaseActivity;
import com.easemob.redpacketui.netstatus.NetworkUtils;
import com.easemob.redpacketui.ui.base.RPBaseActivity;
import com.easemob.redpacketui.ui.wallet.BindCardFragment;
import com.easemob.redpacketui.ui.wallet.HintMessageDialog;
import com.easemob.redpacketui.ui.wallet.SetPayPwdFragment;
import com.easemob.redpacketui.widget.RPTitleBar;

public class RPBankCardActivity extends RPBaseActivity implements HintMessageDialog.HintDialogListener {

	private RPTitleBar titleBar;
	/**
	 * Read by onBackPressed: 0 sends back presses through the back stack or the give-up dialog, 2
	 * hands them to the set-pay-password fragment, and any other value makes back do nothing
	 * beyond beforeBackPressed.
	 */
	private int step = 0; // 0:绑卡 2：设置支付密码
	/**
	 * Defaults to 1 when the extra is absent; values outside 1 to 5 give an empty title and an
	 * empty give-up text.
	 */
	private int bindFrom = 1; // 绑卡来源
	private String chargeAmount; // 充值金额

	/**
	 * Also switches the title bar's back area, hiding it only when step is 1; titleBar must
	 * already be set by initViews.
	 */
	public void setStep(int step) {
		this.step = step;
		if(step == 1){
			titleBar.setLeftLayoutVisibility(View.GONE);
		}else{
			titleBar.setLeftLayoutVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void readIntent( Bundle savedInstanceState ) {
		bindFrom = getIntent().getIntExtra("bind_from_tag", 1);
		chargeAmount = getIntent().getStringExtra("extra_charge_amount");
	}

	@Override
	protected void onNetworkStatus( NetworkUtils.NetworkState state ) {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.rp_activity_bind_bankcard;
	}

	@Override
	protected void initViews( Bundle savedInstanceState ) {
		titleBar = (RPTitleBar) findViewById(R.id.bc_title_bar);
		// The subtitle is hidden when no owner name is stored; otherwise the name is formatted
		// into the subtitle_content string.
		if (TextUtils.isEmpty(RPPreferenceManager.getInstance().getOwnerName())) {
			titleBar.setSubTitleVisibility(View.GONE);
		} else {
			String content = String.format(getString(R.string.subtitle_content),
					RPPreferenceManager.getInstance().getOwnerName());
			titleBar.setSubTitle(content);
		}
		setTitleText(getTitleText());
		titleBar.setLeftLayoutClickListener(new RPTitleBar.OnLeftLayoutClickListener() {
			@Override
			public void onClick() {
				onBackPressed();
			}
		});

		// Added without addToBackStack, so it is the base fragment, and a back press with no
		// entries brings up the give-up dialog instead of removing it.
		getSupportFragmentManager().beginTransaction().add(R.id.bc_fragment_container
				, BindCardFragment.newInstance(bindFrom, chargeAmount), "bind_bank_card").commit();
	}

	/**
	 * Null or empty titles are ignored, so the empty default from getTitleText leaves the current
	 * title in place.
	 */
	public void setTitleText( String title ) {
		if(!TextUtils.isEmpty(title)){
			titleBar.setTitle(title);
		}
	}

	@Override
	protected View getTargetView() {
		return findViewById(R.id.bc_target_layout);
	}

	@Override
	protected void onNetworkRetry() {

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
	 * Sources 1, 2 and 5 share the add-card message, 3 asks about setting the pay password and 4
	 * about recovering it; any other source yields an empty message.
	 */
	public String getGiveUpMessage(){
		int strId = 0;
		switch (bindFrom){
			case 1 :
			case 2 :
				strId = R.string.give_up_add_bankcard;
				break;
			case 3 :
				strId = R.string.give_up_set_pay_pwd;
				break;
			case 4 :
				strId = R.string.give_up_recover_pwd;
				break;
			case 5 :
				strId = R.string.give_up_add_bankcard;
				break;
			default :
				return "";
		}
		return getString(strId);
	}

	/**
	 * Same mapping as getGiveUpMessage, but to title strings; for example, source 4 gives the
	 * forget-pay-password title.
	 */
	public String getTitleText(){
		int strId = 0;
		switch (bindFrom){
			case 1 :
			case 2 :
				strId = R.string.title_add_bankcard;
				break;
			case 3 :
				strId = R.string.title_set_pay_pwd;
				break;
			case 4 :
				strId = R.string.title_forget_pay_pwd;
				break;
			case 5 :
				strId = R.string.title_add_bankcard;
				break;
			default :
				return "";
		}
		return getString(strId);
	}

	/**
	 * Confirming the give-up dialog closes the whole flow, while cancelling only leaves the dialog
	 * dismissed.
	 */
	@Override
	public void onConfirm() {
		finish();
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onBackPressed() {
		beforeBackPressed();
		if (step == 0) {
			if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
				// The source title is restored before popping, since a deeper fragment may have
				// changed it.
				setTitleText(getTitleText());
				getSupportFragmentManager().popBackStack();
			}else{
				// Style 102 shows the dialog's title row and keeps the cancel button beside OK.
				HintMessageDialog dialog = HintMessageDialog.newInstance(getGiveUpMessage(), 102);
				dialog.setListener(this);
				dialog.show(getSupportFragmentManager(), "HintMessageDialog");
			}
		}else if(step == 2){
			// The lookup needs the fragment to have been added with the set_pay_password tag; if
			// none is found, the press is ignored.
			SetPayPwdFragment fragment = (SetPayPwdFragment) getSupportFragmentManager().findFragmentByTag("set_pay_password");
			if(fragment != null){
				fragment.back();
			}
		}
	}
}

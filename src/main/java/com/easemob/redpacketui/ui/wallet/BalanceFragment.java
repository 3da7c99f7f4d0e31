/*
 * Shows the wallet balance and the entry points to withdraw, recharge, bank cards, red packet
 * records, identity verification and help pages. On creation it reads the sender details and token
 * from its arguments, shows loading and starts SDK token initialisation. TokenInitCallback then
 * requests the balance, which returns through showBalance or onError on this fragment. Row click
 * listeners are attached only in showBalance, so the rows do nothing until a balance has loaded.
 * Sub-screens are added into change_fragment_container on the back stack with this fragment
 * hidden, after the title bar is adjusted, so the host activity must be an RPChangeActivity or the
 * casts throw.
 */
package com.easemob.redpacketui.ui.wallet;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.redpacketsdk.RedPacket;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.bean.TokenData;
import com.easemob.redpacketsdk.bean.WithdrawInfo;
import com.easemob.redpacketsdk.callback.BalanceCallback;
import com.easemob.redpacketsdk.callback.CardInfoCallBack;
import com.easemob.redpacketsdk.presenter.impl.BalancePresenter;
import com.easemob.redpacketsdk.presenter.impl.CardInfoPresenter;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.callback.RefreshBalanceCallback;
import com.easemob.redpacketui.ui.activity.RPBankCardActivity;
import com.easemob.redpacketui.ui.activity.RPChangeActivity;
import com.easemob.redpacketui.ui.activity.RPRecordActivity;
import com.easemob.redpacketui.ui.activity.RPWebViewActivity;
import com.easemob.redpacketui.ui.base.RPBaseFragment;
import com.easemob.redpacketui.utils.ClickUtil;

public class BalanceFragment extends RPBaseFragment implements View.OnClickListener, BalanceCallback, CardInfoCallBack,
        RefreshBalanceCallback, HintMessageDialog.HintDialogListener {
    /**
     * Set to true when the identity verification screen is opened; it is static, so every instance
     * shares the one value, and nothing in this fragment sets it back to false.
     */
    public static boolean identityVerifying = false;
    /**
     * Points back at this fragment (set in initViews); TokenInitCallback and TokenRetryCallback
     * read it so that balance results come back here.
     */
    BalanceCallback balanceCallback;
    /**
     * Last balance string passed to showBalance; toWithdrawMoney copies it into the WithdrawInfo.
     * It stays empty until the first successful load.
     */
    private String balance = "";
    private TextView balanceText;
    /**
     * Status and message from the latest showCertificationState call, handed to
     * VerifyIdentityFragment when the verify row is tapped; until that call they are 0 and empty.
     */
    private int certState;
    private String realName = "";
    /**
     * Sender avatar and nickname from the RedPacketInfo argument, forwarded to the records screen.
     */
    private String senderAvatar = "";
    private String senderName = "";
    /**
     * Token from the arguments; it is package-visible so the token retry path can pass it to
     * initRPToken again.
     */
    TokenData tokenData;
    private RelativeLayout verifyLayout;
    private TextView verifyText;

    /**
     * Both objects go into the argument bundle under the keys that initViews reads back, so a
     * recreated fragment gets them again.
     */
    public static BalanceFragment newInstance(RedPacketInfo redPacketInfo, TokenData tokenData) {
        BalanceFragment balanceFragment = new BalanceFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("red_packet_info", redPacketInfo);
        bundle.putParcelable("token_data", tokenData);
        balanceFragment.setArguments(bundle);
        return balanceFragment;
    }

    /**
     * Makes this fragment the click handler for the verify row and the seven text rows.
     * showBalance calls it, so each successful balance load sets the same listeners again.
     */
    private void bindClickListeners(View view) {
        this.verifyLayout.setOnClickListener(this);
        view.findViewById(R.id.tv_change_withdraw).setOnClickListener(this);
        view.findViewById(R.id.tv_change_recharge).setOnClickListener(this);
        view.findViewById(R.id.tv_change_details).setOnClickListener(this);
        view.findViewById(R.id.tv_my_bankcard).setOnClickListener(this);
        view.findViewById(R.id.tv_my_red_packet_records).setOnClickListener(this);
        view.findViewById(R.id.tv_forget_pay_pwd).setOnClickListener(this);
        view.findViewById(R.id.tv_common_problem).setOnClickListener(this);
    }

    @Override
    protected View findTargetLayout() {
        return getView().findViewById(R.id.target_layout);
    }

    @Override
    protected void initViews(View view, Bundle bundle) {
        // Without arguments, tokenData stays null and the sender fields keep their empty-string
        // defaults.
        if (getArguments() != null) {
            RedPacketInfo redPacketInfo = (RedPacketInfo) getArguments().getParcelable("red_packet_info");
            this.tokenData = (TokenData) getArguments().getParcelable("token_data");
            assert redPacketInfo != null;
            this.senderAvatar = redPacketInfo.fromAvatarUrl;
            this.senderName = redPacketInfo.fromNickName;
        }
        this.balanceCallback = this;
        this.balanceText = (TextView) view.findViewById(R.id.tv_change_balance);
        this.verifyText = (TextView) view.findViewById(R.id.tv_verify_identity);
        this.verifyLayout = (RelativeLayout) view.findViewById(R.id.layout_verify_identity);
        // Loading stays up across both steps, token init and then the balance request; the result
        // callbacks hide it.
        showLoading();
        // The balance is requested only after the token is ready. TokenInitCallback.onSuccess
        // calls getBalance, and its onError shows an error layout with a retry.
        RedPacket.getInstance().initRPToken(this.tokenData, new TokenInitCallback(this));
    }

    @Override
    public void refreshBalance() {
        // Requests the balance again through a new presenter. The answer arrives in showBalance or
        // onError, just as it does for the first load.
        new BalancePresenter(this.context, this).getBalance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_fragment_change;
    }

    @Override
    public void onConfirm() {
        // Confirm in the dialog raised by toBindBankCard opens the bank card activity with
        // bind_from_tag 2. The forgot-password row passes 4, and BankCardListFragment passes 5.
        Intent intent = new Intent(this.context, RPBankCardActivity.class);
        intent.putExtra("bind_from_tag", 2);
        startActivity(intent);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onClick(View view) {
        // Taps for which ClickUtil.isFastClick returns true are dropped entirely.
        if (!ClickUtil.isFastClick()) {
            // The branches are separate ifs, but resource ids are unique, so at most one branch
            // runs per tap.
            int id = view.getId();
            if (id == R.id.tv_change_details) {
                Intent intent = new Intent(this.context, RPWebViewActivity.class);
                // webview_from chooses what RPWebViewActivity opens: 1006 here, 1003 for common
                // problems, and the agreement spans use 1008 and 1009.
                intent.putExtra("webview_from", 1006);
                startActivity(intent);
            }
            if (id == R.id.tv_my_bankcard) {
                ((RPChangeActivity) getActivity()).setTitleText(this.context.getString(R.string.my_bank_card));
                ((RPChangeActivity) getActivity()).setRightImageVisible(true);
                ((RPChangeActivity) getActivity()).setTitleBarTheme(false);
                // The card list is added on top of this hidden fragment. addToBackStack lets Back
                // undo both the hide and the add, which returns the user to the balance view.
                FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();
                beginTransaction.hide(this);
                beginTransaction.addToBackStack(null);
                beginTransaction.add(R.id.change_fragment_container, BankCardListFragment.newInstance(), "tag_card_list").commit();
            }
            if (id == R.id.tv_my_red_packet_records) {
                Intent intent2 = new Intent(this.context, RPRecordActivity.class);
                intent2.putExtra("user_name", this.senderName);
                intent2.putExtra("user_to_avatar", this.senderAvatar);
                startActivity(intent2);
            }
            if (id == R.id.layout_verify_identity) {
                identityVerifying = true;
                ((RPChangeActivity) getActivity()).setTitleText(this.context.getString(R.string.verify_identity));
                ((RPChangeActivity) getActivity()).setTitleBarTheme(false);
                FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();
                beginTransaction.hide(this);
                beginTransaction.addToBackStack(null);
                // Passes the last certification state and message received, or 0 and empty if
                // showCertificationState has not run yet.
                beginTransaction.add(R.id.change_fragment_container, VerifyIdentityFragment.newInstance(this.certState, this.realName), "tag_verify_identity").commit();
            }
            if (id == R.id.tv_forget_pay_pwd) {
                Intent intent3 = new Intent(getActivity(), RPBankCardActivity.class);
                intent3.putExtra("bind_from_tag", 4);
                startActivity(intent3);
            }
            if (id == R.id.tv_common_problem) {
                Intent intent4 = new Intent(this.context, RPWebViewActivity.class);
                intent4.putExtra("webview_from", 1003);
                startActivity(intent4);
            }
            if (id == R.id.tv_change_withdraw) {
                // Withdraw first fetches card info. The answer comes to this fragment's
                // toBindBankCard, toWithdrawMoney or onInfoError, and each of these hides the
                // loading shown next.
                new CardInfoPresenter(this.context, this).getUserCardInfo();
                showLoading();
            }
            if (id == R.id.tv_change_recharge) {
                ((RPChangeActivity) getActivity()).setTitleText(this.context.getString(R.string.change_recharge));
                ((RPChangeActivity) getActivity()).setTitleBarTheme(false);
                FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();
                RechargeFragment newInstance = RechargeFragment.newInstance();
                // setTargetFragment gives RechargeFragment a reference back to this fragment; the
                // withdraw screen gets the same link in toWithdrawMoney.
                newInstance.setTargetFragment(this, 0);
                beginTransaction.hide(this);
                beginTransaction.addToBackStack(null);
                beginTransaction.add(R.id.change_fragment_container, newInstance, "tag_change_recharge").commit();
            }
        }
    }

    @Override
    public void onError(String error_code, String error_msg) {
        // A balance failure hides both the fragment loading and the activity progress, because
        // BalanceRetryListener shows that progress again on retry.
        hideLoading();
        if (getActivity() != null) {
            ((RPChangeActivity) getActivity()).hideProgress();
        }
        showErrorLayout(true, "", new BalanceRetryListener(this));
        // The error layout gets an empty message, so only the no-network text is also shown as a
        // toast.
        if (TextUtils.equals(getString(R.string.error_not_net_connect), error_msg)) {
            showToast(error_msg);
        }
    }

    @Override
    public void onInfoError(String error_code, String error_msg) {
        // A card info error only shows a toast; the balance view stays as it was.
        hideLoading();
        showToast(error_msg);
    }

    @Override
    public void showBalance(String balance) {
        hideLoading();
        // Listeners are attached here, not in initViews, so rows respond only after a balance has
        // arrived.
        bindClickListeners(getView());
        if (getActivity() != null) {
            ((RPChangeActivity) getActivity()).hideProgress();
        }
        this.balance = balance;
        // detail_money_sign is a format string with one placeholder, filled with the balance
        // string unchanged.
        this.balanceText.setText(String.format(getString(R.string.detail_money_sign), new Object[]{balance}));
    }

    @Override
    public void showCertificationState(int isBindCard, int certificationStatus, String CertificationMessage) {
        // isBindCard enables the verify row; certificationStatus is the state: 0 red text,
        // 1 verified with icons, 2 failed, 3 in progress and not clickable.
        this.certState = certificationStatus;
        this.realName = CertificationMessage;
        // The view changes only when isBindCard is 1; for any other value the verify row is not
        // touched.
        if (isBindCard == 1) {
            getView().findViewById(R.id.view_line_three).setVisibility(View.VISIBLE);
            this.verifyLayout.setVisibility(View.VISIBLE);
            if (certificationStatus != 3) {
                this.verifyLayout.setClickable(true);
            } else {
                this.verifyLayout.setClickable(false);
            }
        }
        if (isBindCard == 1) {
            if (certificationStatus == 0) {
                this.verifyText.setTextColor(ContextCompat.getColor(this.context, R.color.text_red_color));
            } else if (certificationStatus == 1) {
                Drawable verifiedIcon = ContextCompat.getDrawable(this.context, R.drawable.rp_verify_identity);
                Drawable arrowIcon = ContextCompat.getDrawable(this.context, R.drawable.rp_arrow_forward);
                this.verifyText.setCompoundDrawablesWithIntrinsicBounds(verifiedIcon, null, arrowIcon, null);
                this.verifyText.setText(R.string.yes_verify);
            } else if (certificationStatus == 2) {
                this.verifyText.setText(R.string.verify_fail);
            } else if (certificationStatus == 3) {
                this.verifyText.setText(R.string.verify_going);
            }
        }
    }

    @Override
    public void toBindBankCard(int step) {
        hideLoading();
        int messageId;
        // step 0 picks the no-password message and any other value picks the limit message; both
        // dialogs report back through onConfirm.
        if (step == 0) {
            messageId = R.string.withdraw_not_psd_msg;
        } else {
            messageId = R.string.change_limit_msg;
        }
        HintMessageDialog newInstance = HintMessageDialog.newInstance(this.context.getString(messageId), 102);
        newInstance.setListener(this);
        // The dialog is shown only while an activity is attached; the loading is hidden in either
        // case.
        if (getActivity() != null) {
            newInstance.show(fragmentManagerOf(getActivity()), "HintMessageDialog");
        }
    }

    @Override
    public void toWithdrawMoney(WithdrawInfo withdrawInfo) {
        hideLoading();
        // Copies the cached balance into the withdraw info, so the withdraw screen gets it without
        // another request.
        withdrawInfo.balance = this.balance;
        ((RPChangeActivity) getActivity()).setTitleText(this.context.getString(R.string.title_change_withdraw));
        ((RPChangeActivity) getActivity()).setTitleBarTheme(false);
        FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();
        ChangeWithdrawFragment withdrawFragment = ChangeWithdrawFragment.newInstance(withdrawInfo);
        withdrawFragment.setTargetFragment(this, 0);
        beginTransaction.hide(this);
        beginTransaction.addToBackStack(null);
        beginTransaction.add(R.id.change_fragment_container, withdrawFragment, "tag_change_withdraw").commit();
    }
}

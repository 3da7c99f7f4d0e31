/*
 * Runs the recharge screen: an amount field filtered by AmountTextWatcher and a button that starts
 * a card charge. onClick checks the amount against the single-charge limit from
 * RPPreferenceManager and calls ChargeCardPresenter.getChargeCard. The presenter answers through
 * showAddCardDialog, showChargeDialog, showErrorTipDialog or onChargeCardError. Dialogs shown here
 * get this fragment as their target. Pay-type and pay-channel choices both go to handlePayType,
 * while onPaySuccess leaves the screen and asks the target fragment to refresh.
 */
package com.easemob.redpacketui.ui.wallet;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.callback.ChargeCardCallback;
import com.easemob.redpacketsdk.presenter.impl.ChargeCardPresenter;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.callback.AddBankCardCallback;
import com.easemob.redpacketui.callback.PayDialogCallback;
import com.easemob.redpacketui.callback.RefreshCallback;
import com.easemob.redpacketui.ui.base.RPBaseFragment;
import com.easemob.redpacketui.utils.ClickUtil;

/**
 * 充值
 */

public class RechargeFragment extends RPBaseFragment implements View.OnClickListener, ChargeCardCallback, AddBankCardCallback, PayDialogCallback, ChoosePayDialog.PayChannelCallback {

    private EditText amountInput;
    /**
     * Package-private because AmountTextWatcher enables it; it starts disabled in initViews.
     */
    Button rechargeButton;
    private RefreshCallback refreshCallback;

    /**
     * Kept so handlePayType can reshow or dismiss the same password dialog instead of creating a
     * new one.
     */
    private PayPasswordDialog passwordDialog;

    public static RechargeFragment newInstance() {
        RechargeFragment fragment = new RechargeFragment();
        return fragment;
    }

    @Override
    protected View getTargetLayout() {
        return getView().findViewById(R.id.target_layout);
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        try {
            // The target fragment must be set and must implement RefreshCallback. A wrong type
            // fails here rather than in onPaySuccess. A null target casts without error and
            // leaves refreshCallback null.
            refreshCallback = (RefreshCallback) getTargetFragment();
        } catch (ClassCastException exception) {
            throw new ClassCastException("Calling Fragment must implement RefreshChangeCallback");
        }
        amountInput = (EditText) view.findViewById(R.id.et_recharge_amount);
        // The hint shows the single-charge limit string from RPPreferenceManager.
        String singleChargCreditLimitStr = String.format(getString(R.string.single_limit), RPPreferenceManager.getInstance().getJDMaxChargeMoney());
        amountInput.setHint(singleChargCreditLimitStr);
        rechargeButton = (Button) view.findViewById(R.id.btn_recharge);
        // Disabled until the text watcher sees input.
        rechargeButton.setEnabled(false);
        amountInput.addTextChangedListener(new AmountTextWatcher(this));
        view.findViewById(R.id.btn_recharge).setOnClickListener(this);
    }

    @Override
    public void onPaySuccess(RedPacketInfo redPacketInfo) {
        getActivity().onBackPressed();
        showToast(context.getString(R.string.recharge_success));
        refreshCallback.onRefresh();
    }

    @Override
    public void onBankCardAdded(RedPacketInfo redPacketInfo, PayInfo payInfo) {
        showChargeDialog(redPacketInfo, payInfo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_fragment_recharge;
    }

    @Override
    public void onChangePayType(RedPacketInfo redPacketInfo, PayInfo payInfo) {
        // isChangeSupported, isAliPaySupported and isWxPaySupported are set false on the PayInfo
        // passed in before ChoosePayDialog is built from it, so that object carries false from
        // here on.
        payInfo.isChangeSupported = false;
        payInfo.isAliPaySupported = false;
        payInfo.isWxPaySupported = false;
        DialogFragment choosePayDialog = ChoosePayDialog.newInstance(redPacketInfo, payInfo);
        choosePayDialog.setTargetFragment(this, 0);
        // The dialog is shown only while the fragment is attached to an activity; otherwise it is
        // built but never shown.
        if (getActivity() != null) {
            choosePayDialog.show(fragmentManagerOf(getActivity()), "choosePayDialog");
        }
    }

    @Override
    public void onPayTypeChosen(RedPacketInfo redPacketInfo, PayInfo payInfo) {
        handlePayType(redPacketInfo, payInfo);
    }

    @Override
    public void onPayChannelChosen(RedPacketInfo redPacketInfo, PayInfo payInfo) {
        handlePayType(redPacketInfo, payInfo);
    }

    private void handlePayType(RedPacketInfo redPacketInfo, PayInfo payInfo) {
        // payType 1 reuses a password dialog that still has its Dialog, reshowing it with the new
        // PayInfo, or else creates one through showChargeDialog; payType 2 dismisses any password
        // dialog; other values do nothing.
        switch (payInfo.payType) {
            case 1:
                if (passwordDialog != null && passwordDialog.getDialog() != null) {
                    passwordDialog.getDialog().show();
                    passwordDialog.updatePayInfo(payInfo);
                } else {
                    showChargeDialog(redPacketInfo, payInfo);
                }
                break;
            case 2:
                if (passwordDialog != null) {
                    passwordDialog.dismiss();
                }
                break;
        }
    }


    @Override
    public void onChargeCardError(String error, String message) {
        hideLoading();
        showToast(message);
    }

    @Override
    public void showAddCardDialog(RedPacketInfo redPacketInfo, PayInfo payInfo) {
        hideLoading();
        // Tip type 0 goes to AddBankCardDialog here and 1 to PayPasswordDialog in
        // showChargeDialog.
        int tipType = 0;
        DialogFragment addBankCardDialog = AddBankCardDialog.newInstance(redPacketInfo, payInfo, tipType);
        addBankCardDialog.setTargetFragment(this, 0);
        if (getActivity() != null) {
            addBankCardDialog.show(fragmentManagerOf(getActivity()), "addCardDialog");
        }
    }

    @Override
    public void showChargeDialog(RedPacketInfo redPacketInfo, PayInfo payInfo) {
        hideLoading();
        int tipType = 1;
        // Replaces passwordDialog each time, so handlePayType always works on the newest one.
        passwordDialog = PayPasswordDialog.newInstance(redPacketInfo, payInfo, tipType);
        passwordDialog.setTargetFragment(this, 0);
        if (getActivity() != null) {
            passwordDialog.show(fragmentManagerOf(getActivity()), "pwdPayDialog");
        }
    }

    @Override
    public void showErrorTipDialog(int tipType, PayInfo payInfo) {
        hideLoading();
        // tipType is ignored; only payInfo.jdMessage is shown.
        showToast(payInfo.jdMessage);
    }

    @Override
    public void onClick(View view) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        // The limit string is parsed on every click before the id check, so it must be a number;
        // Double.valueOf throws NumberFormatException otherwise.
        String signleLimitStr = RPPreferenceManager.getInstance().getJDMaxChargeMoney();
        double singleCreditLimit = Double.valueOf(signleLimitStr);
        if (view.getId() == R.id.btn_recharge) {
            if (TextUtils.isEmpty(amountInput.getText().toString())) {
                showToast(context.getString(R.string.recharge_money_not_null));
                return;
            }

            // Inputs such as "0" or "0.00" parse to 0 and hit the zero warning.
            double chargeMoney = Double.parseDouble(amountInput.getText().toString());
            if (chargeMoney == 0) {
                showWarning(context.getString(R.string.recharge_money_not_zero));
                return;
            }
            // Only amounts strictly above the limit are refused: with a limit of 5000, 5000 passes
            // and 5000.01 shows the limit toast.
            if (chargeMoney > singleCreditLimit) {
                showToast(String.format(context.getString(R.string.recharge_money_limit), formatAmount(singleCreditLimit)));
                return;
            }
            String money = amountInput.getText().toString().trim();
            // The trimmed text, not the parsed double, goes to the presenter, and loading shows
            // until one of the four presenter callbacks hides it.
            new ChargeCardPresenter(context, this).getChargeCard(money);
            showLoading();
        }
    }

}

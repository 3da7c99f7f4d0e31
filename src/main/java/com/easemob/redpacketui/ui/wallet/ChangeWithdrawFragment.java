/*
 * Reads the withdrawal info from its arguments and the single-withdrawal limits from preferences.
 * When confirm is tapped, it checks the typed amount against zero, the minimum, the maximum and
 * the balance. A valid amount is formatted into withdrawInfo.withdraw and goes straight to the
 * password dialog. If the card is not yet complete, the fragment instead hides itself and adds a
 * card-completion fragment on the back stack. Both child fragments get this fragment as their
 * target, so they can call back into showWithdrawPwdDialog and onPasswordVerified, and the refresh
 * goes to this fragment's own target, a RefreshCallback.
 */
package com.easemob.redpacketui.ui.wallet;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.WithdrawInfo;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.callback.RefreshCallback;
import com.easemob.redpacketui.ui.activity.RPChangeActivity;
import com.easemob.redpacketui.ui.base.RPBaseFragment;
import com.easemob.redpacketui.utils.ClickUtil;
import com.easemob.redpacketui.utils.InputValidator;

/**
 * Withdraws change to the bound bank card. The amount is validated here. The card is completed in
 * CompleteCardFragment if needed, then the pay password is confirmed in WithdrawPasswordDialog.
 */
public class ChangeWithdrawFragment extends RPBaseFragment implements View.OnClickListener, WithdrawPasswordDialog.PwdDialogCallback, CompleteCardFragment.CompleteCardCallback {
    private EditText amountEdit;
    private WithdrawInfo withdrawInfo;
    /**
     * Parsed once from withdrawInfo.balance; any amount above it is rejected in onClick.
     */
    private double balance;
    /**
     * Both bounds come from preference strings at view setup and are compared with the parsed
     * amount in onClick.
     */
    private double maxLimit;
    private double minLimit;
    private RefreshCallback refreshCallback;

    /**
     * The info travels as a Parcelable argument, so it is restored with the fragment; initView
     * reads it back under the same key.
     */
    public static ChangeWithdrawFragment newInstance(WithdrawInfo withdrawInfo) {
        ChangeWithdrawFragment fragment = new ChangeWithdrawFragment();
        Bundle args = new Bundle();
        args.putParcelable("args_withdraw_info", withdrawInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The cast fails early with a clearer message when the target fragment does not implement
        // RefreshCallback.
        try {
            refreshCallback = (RefreshCallback) getTargetFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling Fragment must implement RefreshChangeCallback");
        }
        if (getArguments() != null) {
            withdrawInfo = getArguments().getParcelable("args_withdraw_info");
            balance = Double.parseDouble(withdrawInfo.balance);
        }
        // The preference values are strings, so parseDouble throws NumberFormatException if they
        // are not numeric.
        maxLimit = Double.parseDouble(RPPreferenceManager.getInstance().getMaxWithdrawMoney());
        minLimit = Double.parseDouble(RPPreferenceManager.getInstance().getMinWithdrawMoney());
        ((TextView) (view.findViewById(R.id.tv_withdraw_bankcard_name))).setText(String.format(getString(R.string.withdraw_bankcard_name), withdrawInfo.bankName, InputValidator.formatCardNo(withdrawInfo.cardNo)));
        ((TextView) (view.findViewById(R.id.tv_withdraw_change_balance))).setText(String.format(getString(R.string.withdraw_change_balance), withdrawInfo.balance));
        amountEdit = (EditText) view.findViewById(R.id.et_withdraw_amount);
        amountEdit.addTextChangedListener(new WithdrawAmountWatcher(this));
        view.findViewById(R.id.btn_change_withdraw_confrim).setOnClickListener(this);
        view.findViewById(R.id.tv_withdraw_all).setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_fragment_withdraw_money;
    }

    /**
     * Runs after the card is completed. Setting isCompleteCard to true makes later confirms in
     * onClick skip the completion step and open the dialog directly.
     */
    @Override
    public void showWithdrawPwdDialog() {
        withdrawInfo.isCompleteCard = true;
        WithdrawPasswordDialog dialog = WithdrawPasswordDialog.newInstance(withdrawInfo.bankCardId, withdrawInfo.withdraw);
        dialog.setTargetFragment(this, 0);
        // The dialog is shown only while the fragment is attached, since the fragment manager is
        // obtained from the activity.
        if (getActivity() != null) {
            dialog.show(obtainFragmentManager(getActivity()), "WithdrawPwdDialog");
        }
    }

    @Override
    public void onPasswordVerified() {
        showToast(context.getString(R.string.msg_withdraw_success));
        // Back navigation leaves this screen first, and then the target is asked to refresh its
        // change balance.
        getActivity().onBackPressed();
        refreshCallback.refreshChange();
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtil counts as too fast are ignored, so a double tap does not run the
        // checks twice.
        if (ClickUtil.isFastClick()) return;
        int id = v.getId();
        if (id == R.id.btn_change_withdraw_confrim) {
            if (TextUtils.isEmpty(amountEdit.getText().toString())) {
                showErrorToast(context.getString(R.string.withdraw_money_not_null));
                return;
            }

            // The checks run in order: empty, zero, below minimum, above maximum, above balance.
            // The first failure shows its toast and stops. Example: with min 1, max 2000 and
            // balance 50, an entry of 60 passes both limits but fails the balance check.
            double money = Double.parseDouble(amountEdit.getText().toString());

            if (money == 0) {
                showToast(context.getString(R.string.withdraw_money_not_zero));
                return;
            }

            if (money < minLimit) {
                showToast(String.format(getString(R.string.single_withdraw_min_limit), formatMoney(minLimit)));
                return;
            }

            if (money > maxLimit) {
                showToast(String.format(getString(R.string.single_withdraw_max_limit), formatMoney(maxLimit)));
                return;
            }

            if (money > balance) {
                showToast(context.getString(R.string.withdraw_money_not_max_change));
                return;
            }
            hideSoftKeyboard();
            // The formatted amount is stored on withdrawInfo, so the password dialog and
            // CompleteCardFragment both see the same value.
            withdrawInfo.withdraw = formatMoney(money);
            if (withdrawInfo.isCompleteCard) {
                WithdrawPasswordDialog dialog = WithdrawPasswordDialog.newInstance(withdrawInfo.bankCardId, withdrawInfo.withdraw);
                dialog.setTargetFragment(this, 0);
                if (getActivity() != null) {
                    dialog.show(obtainFragmentManager(getActivity()), "WithdrawPwdDialog");
                }
            } else {
                ((RPChangeActivity) getActivity()).setTitleText(getString(R.string.complete_card_information));

                // This fragment is hidden rather than replaced, and the transaction is added to
                // the back stack, so back navigation brings the form back with its typed amount.
                final FragmentTransaction ft = getFragmentManager().beginTransaction();

                CompleteCardFragment completeCardFragment = CompleteCardFragment.newInstance(withdrawInfo);
                completeCardFragment.setTargetFragment(this, 0);
                ft.hide(this);
                ft.addToBackStack(null);
                ft.add(R.id.change_fragment_container, completeCardFragment, "tag_complete_card").commit();
            }
        }
        if (id == R.id.tv_withdraw_all) {
            // Fills the field with the raw balance string; the text watcher sees this like typed
            // input.
            amountEdit.setText(withdrawInfo.balance);
        }
    }


}

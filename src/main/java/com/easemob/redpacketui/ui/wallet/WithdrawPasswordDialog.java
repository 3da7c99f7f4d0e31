/*
 * Asks for the pay password to confirm withdrawing a given amount to a given bank card. The card
 * id and amount arrive as arguments, and the target fragment must implement PwdDialogCallback.
 * Password changes go to a WithdrawPasswordListener that holds this dialog, and results return
 * through WithdrawCallback. On success the dialog closes and calls onPasswordVerified. Error code
 * 3003 clears the grid and shows the message in red in the title instead of a toast.
 */
package com.easemob.redpacketui.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.easemob.redpacketsdk.callback.WithdrawCallback;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.gridpasswordview.GridPasswordView;
import com.easemob.redpacketui.ui.activity.RPBankCardActivity;
import com.easemob.redpacketui.ui.base.BaseDialogFragment;

public class WithdrawPasswordDialog extends BaseDialogFragment implements View.OnClickListener, WithdrawCallback {
    /**
     * These fields, with withdrawMoney, pwdTypeTitleView and hasPwdError, are package-private, so
     * classes in this package can reach them.
     */
    String bankCardId;
    String withdrawMoney;
    private GridPasswordView passwordView;
    TextView pwdTypeTitleView;
    private PwdDialogCallback callback;
    /**
     * Set to true when onError receives code 3003.
     */
    boolean hasPwdError;

    public static WithdrawPasswordDialog newInstance(String cardId, String withdraw) {
        WithdrawPasswordDialog dialog2 = new WithdrawPasswordDialog();
        Bundle args = new Bundle();
        args.putString("args_bind_cardId", cardId);
        args.putString("args_withdraw_money", withdraw);
        dialog2.setArguments(args);
        return dialog2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Read in onCreate, so the callback is in place before any result arrives. A target of
            // another type fails here with a clear message.
            callback = (PwdDialogCallback) getTargetFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling Fragment must implement PayPwdDialogCallback");
        }
        if (getArguments() != null) {
            bankCardId = getArguments().getString("args_bind_cardId");
            withdrawMoney = getArguments().getString("args_withdraw_money");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rp_pay_has_pwd_dialog, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View v) {
        TextView tvSubTitle = (TextView) v.findViewById(R.id.tv_subtitle);
        TextView tvAmount = (TextView) v.findViewById(R.id.tv_pay_money_amount);
        pwdTypeTitleView = (TextView) v.findViewById(R.id.tv_pwd_type_title);
        tvSubTitle.setText(getString(R.string.str_withdraw));
        tvAmount.setText(String.format(getString(R.string.detail_money_sign), withdrawMoney));
        // Hides the pay-method row and its divider, leaving the title, amount and password grid in
        // view.
        v.findViewById(R.id.layout_pay).setVisibility(View.GONE);
        v.findViewById(R.id.divider3).setVisibility(View.GONE);
        passwordView = (GridPasswordView) v.findViewById(R.id.et_pay_pwd);
        passwordView.requestFocus();
        // Asks the window to show the keyboard at once, so the focused grid can take input.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        passwordView.setOnPasswordChangedListener(new WithdrawPasswordListener(this));
        Button btnForget = (Button) v.findViewById(R.id.btn_forget_pwd);
        v.findViewById(R.id.btn_resend_code).setVisibility(View.GONE);
        btnForget.setText(context.getString(R.string.str_forget_pay_pwd));
        btnForget.setOnClickListener(this);
        v.findViewById(R.id.ib_pay_closed).setOnClickListener(this);
    }

    @Override
    protected View getContentView() {
        return getView().findViewById(R.id.target_layout);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every click closes the dialog first. The forget-password button then opens the bank card
        // screen with bind_from_tag 4, and the close button does nothing more.
        dismiss();
        if (id == R.id.btn_forget_pwd) {
            Intent intent = new Intent(getActivity(), RPBankCardActivity.class);
            intent.putExtra("bind_from_tag", 4);
            startActivity(intent);
        }
    }

    /**
     * The keyboard is hidden and the dialog dismissed before the target is told, so its back
     * navigation runs with the dialog already gone.
     */
    @Override
    public void dismissAndRefresh() {
        hideSoftInput(passwordView);
        hideLoading();
        dismiss();
        callback.onPasswordVerified();
    }

    @Override
    public void onError(String code, String error) {
        hideLoading();
        // Code 3003 is handled inside the dialog so the password can be retyped without reopening
        // it. Any other code shows a toast and keeps the entered password.
        if (code.equals("3003")) {
            passwordView.clearPassword();
            hasPwdError = true;
            pwdTypeTitleView.setText(error);
            pwdTypeTitleView.setTextColor(context.getResources().getColor(R.color.msg_red));
        } else {
            showErrorToast(error);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Implemented by the target fragment and called from dismissAndRefresh after the withdrawal
     * succeeds.
     */
    public interface PwdDialogCallback {
        void onPasswordVerified();
    }
}

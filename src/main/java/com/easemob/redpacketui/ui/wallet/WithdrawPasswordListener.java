package com.easemob.redpacketui.ui.wallet;

import com.easemob.redpacketsdk.presenter.impl.WithdrawPresenter;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketsdk.utils.SHA256Util;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.gridpasswordview.GridPasswordView;

/**
 * Fed by the password grid in the pay dialog: typing resets a pending hint, and a full entry
 * starts the withdrawal.
 */
class WithdrawPasswordListener implements GridPasswordView.OnPasswordChangedListener {
    final WithdrawPasswordDialog dialog;

    WithdrawPasswordListener(WithdrawPasswordDialog withdrawPasswordDialog) {
        this.dialog = withdrawPasswordDialog;
    }

    @Override
    public void onTextChanged(String password) {
        // hasPwdError is cleared first, so the hint text and grey colour are restored once per
        // pending hint, not on every keystroke.
        if (this.dialog.hasPwdError) {
            this.dialog.hasPwdError = false;
            this.dialog.pwdTypeTitleView.setText(this.dialog.getResources().getString(R.string.input_pay_pwd));
            this.dialog.pwdTypeTitleView.setTextColor(this.dialog.context.getResources().getColor(R.color.text_grey));
        }
    }

    @Override
    public void onInputFinish(String password) {
        // Progress is shown before any hashing or request, so the dialog is already busy when the
        // presenter reports back.
        this.dialog.showLoading();
        // The password is sent hashed when the SDK is configured for SHA-256
        if (RPPreferenceManager.getInstance().getSHA256()) {
            password = SHA256Util.SHA256(password);
        }
        // The dialog is the presenter's callback, so withdrawal results return to it.
        new WithdrawPresenter(this.dialog.context, this.dialog).withdrawToAccount(this.dialog.withdrawMoney, password, this.dialog.bankCardId);
    }
}

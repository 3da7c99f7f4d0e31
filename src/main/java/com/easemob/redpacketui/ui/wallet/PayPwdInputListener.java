/*
 * Drives the two-entry pay password setup on SetPayPwdFragment by reading and writing its
 * firstStep, password, hint views and bankInfo. The first complete entry is stored and the grid
 * cleared for a repeat; the second is compared with it, and only a match is hashed and sent.
 */
package com.easemob.redpacketui.ui.wallet;

import android.view.View;

import com.easemob.redpacketsdk.presenter.impl.SetPayPwdPresenter;
import com.easemob.redpacketsdk.utils.SHA256Util;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.gridpasswordview.GridPasswordView;
import com.easemob.redpacketui.ui.activity.RPBankCardActivity;

class PayPwdInputListener implements GridPasswordView.OnPasswordChangedListener {
    final SetPayPwdFragment fragment;

    PayPwdInputListener(SetPayPwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(String psw) {
        // After a mismatch the error hint stays visible until the first digit of the new entry is
        // typed.
        if (fragment.firstStep) {
            if (psw.length() == 1
                    && fragment.errorHintView.getVisibility() == View.VISIBLE) {
                fragment.errorHintView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onInputFinish(String psw) {
        if (fragment.firstStep) {
            fragment.firstStep = false;
            fragment.password = psw;
            fragment.hintView.setText(fragment.getString(R.string.tv_password_hint_two));
            fragment.passwordView.clearPassword();
            ((RPBankCardActivity) fragment.getActivity()).setStep(2);
        } else {
            // On a match the password is stored as its SHA-256 hash in bankInfo and the fragment,
            // as callback, waits behind the loading view; on a mismatch the whole flow restarts at
            // step one with the error shown.
            if (fragment.password.equals(psw)) {
                SetPayPwdPresenter presenter = new SetPayPwdPresenter(fragment.getActivity(), fragment);
                fragment.bankInfo.payPassword = SHA256Util.SHA256(psw);
                presenter.setPayPwd(fragment.bankInfo);
                fragment.showLoading();
            } else {
                fragment.errorHintView.setVisibility(View.VISIBLE);
                fragment.hintView.setText(fragment.getString(R.string.tv_password_hint_one));
                ((RPBankCardActivity) fragment.getActivity()).setStep(1);
                fragment.firstStep = true;
                fragment.passwordView.clearPassword();
                fragment.password = "";
            }
        }
    }
}

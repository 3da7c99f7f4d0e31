/*
 * Listens to PayPasswordDialog's grid input and acts on the dialog's package-visible state. Each
 * keystroke clears an error prompt, and finished input goes to SMS verification or to a red packet
 * send with the password. Input is cleared and loading shown until the dialog's callbacks answer.
 */
package com.easemob.redpacketui.ui.wallet;

import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketsdk.utils.SHA256Util;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.gridpasswordview.GridPasswordView;

/**
 * The pay password input
 */
class PayPasswordListener implements GridPasswordView.OnPasswordChangedListener{

    final PayPasswordDialog dialog;
    PayPasswordListener(PayPasswordDialog dialog) {
        this.dialog = dialog;
    }

    // Called while the input changes: restores the grey title after an error
    @Override
    public void onTextChanged(String psw) {
        if (dialog.hasError) {
            // "3003" restores the password prompt and "1005" the SMS prompt; any other code only
            // resets the colour. This reads payInfo.phoneNo directly, not the masked copy
            // updatePayInfo shows.
            if (dialog.errorCode.equals("3003")) {
                dialog.pwdTypeTitle.setText(
                        dialog.getResources().getString(R.string.input_pay_pwd));
            }
            if (dialog.errorCode.equals("1005")) {
                dialog.pwdTypeTitle.setText(String.format(dialog.getResources().getString(
                        R.string.input_sms_code), dialog.payInfo.phoneNo));
            }
            dialog.pwdTypeTitle.setTextColor(dialog.context
                    .getResources().getColor(R.color.text_grey));
        }
    }

    // Called once the input is complete: verifies the sms code or sends with the password
    @Override
    public void onInputFinish(String psw) {
        // Card payment: the input is the SMS code, stored on payInfo before verification.
        if(dialog.payInfo.payType == 1) {
            dialog.payInfo.smsCode = psw;
            dialog.verifyPayPresenter.verifyPay(dialog.payInfo,dialog.amount);
        } else {
            // The password is hashed with SHA-256 only when the preference asks for it; otherwise
            // it is sent as typed.
            if(RPPreferenceManager.getInstance().getSHA256()) {
                dialog.redPacketInfo.payPwd = SHA256Util.SHA256(psw);
            }else {
                dialog.redPacketInfo.payPwd = psw;
            }
            dialog.sendPacketPresenter.sendRedPacket(dialog.redPacketInfo);
        }
        // Clearing right after submission means a failed attempt starts from an empty grid; the
        // result callbacks hide the loading view.
        dialog.passwordView.clearPassword();
        dialog.showLoading();
    }

}

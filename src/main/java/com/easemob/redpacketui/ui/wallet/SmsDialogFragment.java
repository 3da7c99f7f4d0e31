/*
 * Pays from a new device by confirming it with the SMS code sent to the bound phone. The phone
 * number and bill reference travel in the fragment arguments from newInstance and are read back in
 * onCreate, so the dialog is meant to be built through newInstance. Confirm sends the trimmed code
 * with the bill reference to the device verification call. On success the dialog closes and tells
 * its target fragment. On failure it stays open with a toast.
 */
package com.easemob.redpacketui.ui.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.net.impl.DeviceVerifyListenerImpl;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.ui.base.BaseDialogFragment;
import com.easemob.redpacketui.utils.InputValidator;

/**
 * Paying from a new device: the SMS code sent to the bound phone confirms the device, then the
 * target fragment goes on with the payment.
 */
public class SmsDialogFragment extends BaseDialogFragment {

    private String phoneNo;
    private String billRef;

    public interface OnSmsDialogListener {
        void onSmsConfirmed();
    }

    /**
     * The values go into the arguments bundle, not into fields, so they survive the system
     * recreating the fragment.
     */
    public static SmsDialogFragment newInstance(String phoneNo, String billRef) {
        SmsDialogFragment dialog = new SmsDialogFragment();
        Bundle args = new Bundle();
        args.putString("args_phone", phoneNo);
        args.putString("args_bill_ref", billRef);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null. maskPhone then hands back null unchanged.
        if (getArguments() != null) {
            phoneNo = getArguments().getString("args_phone");
            billRef = getArguments().getString("args_bill_ref");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rp_sms_dialog, container, false);
        ((TextView) view.findViewById(R.id.tv_sms_phone)).setText(
                String.format(getString(R.string.captcha_send_phone), InputValidator.maskPhone(phoneNo)));
        final EditText codeInput = (EditText) view.findViewById(R.id.et_sms_code);
        view.findViewById(R.id.btn_sms_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeInput.getText().toString().trim();
                // An empty or whitespace-only code returns silently, with no request and no
                // message.
                if (TextUtils.isEmpty(code)) {
                    return;
                }
                // Loading is shown before the request, and each callback hides it again.
                showLoading();
                new DeviceVerifyListenerImpl(context, new RPValueCallback<String>() {
                    @Override
                    public void onSuccess(String value) {
                        hideLoading();
                        dismiss();
                        // The target is checked with instanceof, so a missing target or one
                        // without OnSmsDialogListener gets no call and causes no exception. It is
                        // notified only after the dialog is dismissed.
                        if (getTargetFragment() instanceof OnSmsDialogListener) {
                            ((OnSmsDialogListener) getTargetFragment()).onSmsConfirmed();
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // The dialog stays open with the typed code still in place, so the user
                        // can correct it and confirm again.
                        hideLoading();
                        showToast(errorMessage);
                    }
                }).changeDeviceVerify(code, billRef);
            }
        });
        return view;
    }
}

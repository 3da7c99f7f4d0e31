/*
 * Hosts the pay password screen that finishes card setup: it takes the SMS code from its
 * arguments, keeps the state PayPwdInputListener updates, and receives the result of setting the
 * password. Success calls onBackPressed over the back stack, starts a settings refresh whose
 * result is ignored, and closes the activity.
 */
package com.easemob.redpacketui.ui.wallet;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.callback.PayPwdCallback;
import com.easemob.redpacketsdk.presenter.impl.SettingPresenter;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.gridpasswordview.GridPasswordView;
import com.easemob.redpacketui.ui.activity.RPBankCardActivity;
import com.easemob.redpacketui.ui.base.RPBaseFragment;

public class SetPayPwdFragment extends RPBaseFragment implements PayPwdCallback {

    TextView errorHintView;
    TextView hintView;
    GridPasswordView passwordView;

    /**
     * Created only when arguments exist, carrying the SMS code; the listener later adds the hashed
     * password before sending it.
     */
    BankInfo bankInfo;
    String password = "";
    /**
     * firstStep and password are shared with PayPwdInputListener: true and empty mean the first
     * entry is expected.
     */
    boolean firstStep = true;

    public static SetPayPwdFragment newInstance(String smsCode) {
        SetPayPwdFragment fragment = new SetPayPwdFragment();
        Bundle bundle = new Bundle();
        bundle.putString("args_phone_captcha", smsCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_fragment_set_pay_password;
    }

    @Override
    protected View findTargetLayout() {
        return getView().findViewById(R.id.target_layout);
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        if (getArguments() != null) {
            bankInfo = new BankInfo();
            bankInfo.smsCode = getArguments().getString("args_phone_captcha");
        }

        hintView = (TextView) view.findViewById(R.id.tv_pay_password_hint);
        errorHintView = (TextView) view.findViewById(R.id.tv_set_pay_error_hint);
        passwordView = (GridPasswordView) view.findViewById(R.id.gpv_pay_inputView);
        passwordView.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The soft keyboard is forced open so the grid can take input right away.
        imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);

        passwordView.setOnPasswordChangedListener(new PayPwdInputListener(this));
    }

    /**
     * Resets to the first entry the same way a mismatch does, but also hides the error hint.
     */
    public void back() {
        hintView.setText(getString(R.string.tv_password_hint_one));
        ((RPBankCardActivity) getActivity()).setStep(1);
        firstStep = true;
        if (errorHintView.getVisibility() == View.VISIBLE) {
            errorHintView.setVisibility(View.GONE);
        }
        passwordView.clearPassword();
        password = "";
    }

    @Override
    public void onError(String code, String message) {
        hideLoading();
        // Failures here use showError rather than a toast.
        showError(message);
    }

    @Override
    public void toChangActivity() {
        hideLoading();
        showToast(context.getString(R.string.str_set_psd_success));
        // onBackPressed is called in a loop bounded by the back stack entry count, then the
        // activity is finished.
        for (int i = 0; i < getFragmentManager().getBackStackEntryCount(); i++) {
            getActivity().onBackPressed();
        }
        new SettingPresenter(context, new EmptySettingCallback(this)).initSetting();
        getActivity().finish();
    }
}

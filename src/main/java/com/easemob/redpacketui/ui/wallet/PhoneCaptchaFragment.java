/*
 * Second step of card binding: it shows the masked phone number the code went to, runs a resend
 * countdown, and enables confirm via CaptchaLengthWatcher once six characters are typed. Resend
 * goes through BindCardPresenter and answers in startCountdown or onError. Confirm goes through
 * BindCardVerifyPresenter and answers in toSetPayPwd or onError. bankInfo is the shared state: it
 * carries the phone, the billRef from the last send and the typed code into verification.
 */
package com.easemob.redpacketui.ui.wallet;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.callback.BindCardCallback;
import com.easemob.redpacketsdk.callback.CaptchaVerifyCallback;
import com.easemob.redpacketsdk.presenter.impl.BindCardPresenter;
import com.easemob.redpacketsdk.presenter.impl.BindCardVerifyPresenter;
import com.easemob.redpacketsdk.presenter.impl.SettingPresenter;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.ui.activity.RPBankCardActivity;
import com.easemob.redpacketui.ui.base.RPBaseFragment;
import com.easemob.redpacketui.utils.ResendCountDownTimer;
import com.easemob.redpacketui.utils.InputValidator;

public class PhoneCaptchaFragment extends RPBaseFragment implements
        View.OnClickListener, BindCardCallback, CaptchaVerifyCallback {

    private TextView hintView;
    private TextView resendView;
    private EditText codeInput;
    /**
     * Package-visible so CaptchaLengthWatcher can toggle it.
     */
    Button confirmButton;
    private BankInfo bankInfo;
    private ResendCountDownTimer countDownTimer;
    private Handler handler = new Handler();
    /**
     * Default 5 means the finish-with-result path in toSetPayPwd when no arguments are set.
     */
    private int bindFrom = 5;

    public PhoneCaptchaFragment() {

    }

    public static PhoneCaptchaFragment newInstance(BankInfo bankInfo,
                                                   int from) {
        PhoneCaptchaFragment fragment = new PhoneCaptchaFragment();
        Bundle args = new Bundle();
        args.putParcelable("bank_card_info", bankInfo);
        args.putInt("bind_from_tag", from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        if(getArguments() != null) {
            bankInfo = getArguments().getParcelable("bank_card_info");
            bindFrom = getArguments().getInt("bind_from_tag");
        }

        hintView = (TextView) view.findViewById(R.id.tv_captcha_name);
        codeInput = (EditText) view.findViewById(R.id.ed_input_captcha);
        resendView = (TextView) view.findViewById(R.id.tv_resend_captcha);
        confirmButton = (Button) view.findViewById(R.id.btn_captcha_confirm);
        countDownTimer = new ResendCountDownTimer(context, resendView,getString(R.string.btn_str_resend));
        // The first countdown tick is posted one second after setup.
        handler.postDelayed(countDownTimer, 1000);
        String hintText = String.format(getString(R.string.captcha_send_phone), InputValidator.maskPhone(
                bankInfo.phoneNo));
        hintView.setText(hintText);
        confirmButton.setOnClickListener(this);
        resendView.setOnClickListener(this);
        view.findViewById(R.id.tv_not_receive_msg).setOnClickListener(this);
        // Stays disabled until the watcher sees exactly six characters.
        confirmButton.setEnabled(false);
        codeInput.addTextChangedListener(new CaptchaLengthWatcher(this));
    }


    @Override
    protected View findTargetLayout() {
        return getView().findViewById(R.id.target_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_fragment_phone_captcha;
    }


    @Override
    public void onClick(View v) {
        // The hint dialog is created before the activity check but only shown if an activity is
        // attached.
        if (v.getId() == R.id.tv_not_receive_msg) {
            HintMessageDialog dialog = HintMessageDialog.newInstance(getString(R.string.msg_no_receive_captcha_hint)
            , 100);
            if(getActivity() == null) {
                return;
            }
            dialog.show(supportManagerOf(getActivity()), "HintMessageDialog");
        }
        if (v.getId() == R.id.tv_resend_captcha) {
            showLoading();
            // Resend issues a new bind request with the same bankInfo; a new billRef comes back in
            // startCountdown.
            BindCardPresenter bindCardPresenter = new BindCardPresenter(context,1002,this);
            bindCardPresenter.bindBankCard(bankInfo);
        }

        if (v.getId() == R.id.btn_captcha_confirm) {
            showLoading();
            BindCardVerifyPresenter verifyPresenter = new BindCardVerifyPresenter(context,this);
            // The typed code is copied onto bankInfo just before verifying, so verification
            // carries the billRef from the last send.
            bankInfo.smsCode = codeInput.getText().toString();
            verifyPresenter.bindCardVerify(bankInfo);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels the timer only; queued handler postings are not removed here.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void startCountdown(String billRef) {
        hideLoading();
        bankInfo.billRef = billRef;
        this.showToast(context.getString(R.string.msg_captcha_has_sent));
        if (countDownTimer != null) {
            countDownTimer.cancel();
            handler.removeCallbacks(countDownTimer);
            handler.postDelayed(countDownTimer, 1000);
        }
    }

    @Override
    public void toPhoneCaptcha(String message) {

    }

    @Override
    public void onError(String code, String error) {
        hideLoading();
        showError(error);
    }

    @Override
    public void toSetPayPwd(String bankCardId) {
        hideLoading();
        hideKeyboard();
        SettingPresenter presenter = new SettingPresenter(context,new PhoneCaptchaSettingCallback(this));
        presenter.initSetting();
        // From origin 5 the caller receives RESULT_OK with the activity's own intent; otherwise
        // the activity must be an RPBankCardActivity.
        if(bindFrom == 5) {
            getActivity().setResult(Activity.RESULT_OK,getActivity().getIntent());
            getActivity().finish();
        }else {
            RPBankCardActivity activity = (RPBankCardActivity) getActivity();
            activity.setTitleText(context.getString(R.string.title_set_pay_pwd));
            activity.setStep(1);
            FragmentManager fragmentMgr = getFragmentManager();
            FragmentTransaction transaction = fragmentMgr.beginTransaction();
            // The fragment is added on top, not replaced, under the tag "set_pay_password".
            transaction.add(R.id.bc_fragment_container, SetPayPwdFragment.newInstance(bankCardId),"set_pay_password").commit();
        }

    }


}

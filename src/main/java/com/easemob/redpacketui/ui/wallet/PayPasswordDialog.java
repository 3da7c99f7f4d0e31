/*
 * Dialog that takes either a pay password (payType 0) or an SMS code for a card (payType 1) and
 * drives the payment presenters with it. newInstance packs the red packet, pay info and origin tag
 * into arguments, onCreate reads them and sets pendingSend, and onViewCreated builds the views and
 * presenters before updatePayInfo configures the prompt and may request an SMS code.
 * PayPasswordListener reads the package-visible fields (passwordView, payInfo, presenters,
 * hasError, errorCode) to submit the input. The presenters answer through the callback methods
 * here, which update the title and resend countdown or pass the result to the target fragment's
 * PayDialogCallback.
 */
package com.easemob.redpacketui.ui.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.callback.ApplyPayCallback;
import com.easemob.redpacketsdk.callback.SendPacketCallback;
import com.easemob.redpacketsdk.callback.VerifyPayCallback;
import com.easemob.redpacketsdk.presenter.impl.ApplyPayPresenter;
import com.easemob.redpacketsdk.presenter.impl.SendPacketPresenter;
import com.easemob.redpacketsdk.presenter.impl.SettingPresenter;
import com.easemob.redpacketsdk.presenter.impl.VerifyPayPresenter;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.callback.PayDialogCallback;
import com.easemob.redpacketui.gridpasswordview.GridPasswordView;
import com.easemob.redpacketui.ui.activity.RPBankCardActivity;
import com.easemob.redpacketui.ui.base.BaseDialogFragment;
import com.easemob.redpacketui.utils.ClickUtil;
import com.easemob.redpacketui.utils.ResendCountDownTimer;
import com.easemob.redpacketui.utils.InputValidator;

/**
 * The Password Dialog for pay
 */
public class PayPasswordDialog extends BaseDialogFragment implements
         View.OnClickListener, ApplyPayCallback,
        SendPacketCallback, VerifyPayCallback, SmsDialogFragment.OnSmsDialogListener {

    private Button forgetPwdButton;
    private Button resendCodeButton;
    private ImageView payIcon;
    private TextView payTypeText;

    private ApplyPayPresenter applyPayPresenter;
    private PayDialogCallback callback;
    GridPasswordView passwordView;
    VerifyPayPresenter verifyPayPresenter;
    SendPacketPresenter sendPacketPresenter;
    RedPacketInfo redPacketInfo;
    TextView pwdTypeTitle;
    PayInfo payInfo;
    String amount;
    /**
     * Set by the error callbacks so that PayPasswordListener restores the grey prompt on the next
     * keystroke.
     */
    boolean hasError = false;
    /**
     * Card suffix used for the last SMS request; a different suffix in updatePayInfo forces a new
     * request.
     */
    private String lastCardSuffix = "";
    /**
     * Raised in onCreate so the first card-payment call to updatePayInfo takes its pending branch,
     * which then clears it.
     */
    private boolean pendingSend = false;
    /**
     * A value of 1 switches the subtitle to the recharge text in initViews.
     */
    private int fromTag = 0;
    /**
     * True when the card's phone number arrived without masking; verifyPaySuccess then loads
     * settings once and clears it.
     */
    private boolean needSettingPwd = false;
    private String phoneNo;
    /**
     * Posts countDownTimer as a Runnable with a one-second delay; callers remove earlier postings
     * first so only one countdown runs.
     */
    private Handler handler = new Handler();
    private ResendCountDownTimer countDownTimer;
    /**
     * Last error code from showPayPwdErrorDialog or from verifyPayError with "1005"; the listener
     * picks which prompt to restore by it.
     */
    String errorCode;

    /**
     * The keys "money_info", "pay_info" and "from_tag" must match the ones onCreate reads back.
     */
    public static PayPasswordDialog newInstance(RedPacketInfo packetInfo
    ,PayInfo payInfo, int from) {
        PayPasswordDialog dialog = new PayPasswordDialog();
        Bundle args = new Bundle();
        args.putParcelable("money_info", packetInfo);
        args.putParcelable("pay_info", payInfo);
        args.putInt("from_tag",from);
        dialog.setArguments(args);
        return dialog;
    }

    private void closeDialog() {
        dismiss();
    }

    /**
     * Views, the countdown timer and the presenters must all exist before the final updatePayInfo
     * call, because the card branch reads the timer and calls applyPayPresenter.
     */
    private void initViews(View view) {

        TextView moneyText = (TextView) view
                .findViewById(R.id.tv_pay_money_amount);
        passwordView = (GridPasswordView) view.findViewById(R.id.et_pay_pwd);
        View payTypeLayout = view.findViewById(R.id.layout_pay);
        TextView tvSubTitle = (TextView) view.findViewById(R.id.tv_subtitle);
        if (fromTag == 1) {
            tvSubTitle.setText(R.string.change_recharge);
        }

        payIcon = (ImageView) view
                .findViewById(R.id.iv_pay_icon);
        payTypeText = (TextView) view
                .findViewById(R.id.tv_pay_type_text);
        pwdTypeTitle = (TextView) view
                .findViewById(R.id.tv_pwd_type_title);
        forgetPwdButton = (Button) view
                .findViewById(R.id.btn_forget_pwd);

        resendCodeButton = (Button) view
                .findViewById(R.id.btn_resend_code);
        // cancel button
        final ImageButton closedButton = (ImageButton) view
                .findViewById(R.id.ib_pay_closed);
        closedButton.setOnClickListener(this);
        payTypeLayout.setOnClickListener(this);
        forgetPwdButton.setOnClickListener(this);
        resendCodeButton.setOnClickListener(this);

        passwordView.requestFocus();

        getDialog().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // amount is parsed with Double.valueOf, so a non-numeric string throws
        // NumberFormatException; an empty amount leaves the money text unset.
        if (!TextUtils.isEmpty(amount)) {
            moneyText.setText(String.format("\uffe5%s",
                    formatAmount(Double.valueOf(amount))));
        }

        sendPacketPresenter = new SendPacketPresenter(context,this);

        passwordView.setOnPasswordChangedListener(new PayPasswordListener(this));

        countDownTimer = new ResendCountDownTimer(context, resendCodeButton,context.getString(
                R.string.btn_str_send_sms_code));

        verifyPayPresenter = new VerifyPayPresenter(context,this);
        applyPayPresenter = new ApplyPayPresenter(context,this);
        updatePayInfo(payInfo);
    }

    /**
     * Public so it can be run again with a new PayInfo. It always resets the title colour; any
     * payType other than 0 or 1 changes nothing else.
     */
    public void updatePayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
        pwdTypeTitle.setTextColor(context.getResources().getColor(
                R.color.text_grey));
        // Balance payment: password entry with the forget-password button in place of resend.
        if(payInfo.payType == 0) {
            passwordView.setPasswordVisibility(false);
            payIcon.setImageResource(R.drawable.rp_change_icon);
            payTypeText.setText(String.format(getResources().getString(
                    R.string.my_change),payInfo.balance));
            pwdTypeTitle.setText(getResources().getString(R.string.input_pay_pwd));
            forgetPwdButton.setText(getResources().getString(
                    R.string.str_forget_pay_pwd));
            forgetPwdButton.setClickable(true);
            resendCodeButton.setVisibility(View.GONE);
            forgetPwdButton.setVisibility(View.VISIBLE);
        }else if(payInfo.payType == 1) {
            phoneNo = payInfo.phoneNo;
            forgetPwdButton.setVisibility(View.GONE);
            resendCodeButton.setVisibility(View.VISIBLE);
            passwordView.setPasswordVisibility(true);
            payIcon.setImageResource(R.drawable.rp_jd_icon);
            payTypeText.setText(String.format(getResources().getString(
                    R.string.jd_pay), payInfo.bankName, payInfo.cardSuffix));
            // Remaining milliseconds become whole seconds: 45,300 ms gives 45, which is neither ≤1
            // nor 60, so the same card gets no new code request mid-countdown.
            long millsPast = countDownTimer.getRemaining();
            int secondsPast = (int)(millsPast / 1000);
            // A number without '*' is treated as unmasked, so it is masked here for display and
            // flagged for the settings load after payment.
            if(!phoneNo.contains("*")) {
                phoneNo = InputValidator.maskPhone(phoneNo);
                needSettingPwd = true;
                if(!pendingSend) {
                    // A code is requested only if the card changed or the countdown stands at ≤1
                    // or exactly 60 seconds. The resend button is made unclickable either way.
                    if(!lastCardSuffix.equals(payInfo.cardSuffix) || secondsPast <= 1 ||
                            secondsPast == 60) {
                        applyPayPresenter.applyPay(payInfo,amount);
                    }
                    resendCodeButton.setClickable(false);
                }else {
                    // On the first pass with an unmasked number no code is requested; the
                    // countdown starts in one second and bankCardId is cleared.
                    handler.postDelayed(countDownTimer, 1000);
                    resendCodeButton.setClickable(false);
                    this.payInfo.bankCardId = "";
                    pendingSend = false;
                }

            }else {
                needSettingPwd = false;
                if(!pendingSend) {
                    if(!lastCardSuffix.equals(payInfo.cardSuffix) || secondsPast <= 1 ||
                            secondsPast == 60) {
                        applyPayPresenter.applyPay(payInfo,amount);
                    }
                    resendCodeButton.setClickable(false);
                }else {
                    // On the first pass with a masked number a code is always requested, whatever
                    // the countdown shows.
                    applyPayPresenter.applyPay(payInfo,amount);
                    resendCodeButton.setClickable(false);
                    pendingSend = false;
                }
            }
            // Recorded after the decision above so the next call compares against this card.
            lastCardSuffix = this.payInfo.cardSuffix;
            pwdTypeTitle.setText(String.format(getResources().getString(
                    R.string.input_sms_code),phoneNo));
        }
    }

    /**
     * Lets the user ask again: the resend button becomes clickable with resend text, and any
     * partial input is cleared.
     */
    @Override
    public void applyPayError(String errorcode, String message) {
        showError(message);
        resendCodeButton.setText(R.string.resend_sms_code);
        resendCodeButton.setClickable(true);
        passwordView.clearPassword();
    }

    /**
     * Restarts the countdown from 60 seconds. cancel plus removeCallbacks drops any running or
     * queued tick before the single new posting one second later.
     */
    @Override
    public void applyPaySuccess(BankInfo bankInfo) {
        showError(context.getString(R.string.str_send_sms_code));
        if(countDownTimer != null) {
            countDownTimer.cancel();
            handler.removeCallbacks(countDownTimer);
            countDownTimer.setTotalTime(60 * 1000);
            resendCodeButton.setText("");
            handler.postDelayed(countDownTimer,1000);
        }
        resendCodeButton.setClickable(true);
    }

    @Override
    protected View findTargetLayout() {
        return getView().findViewById(R.id.target_layout);
    }

    /**
     * Reached from the SmsDialogFragment shown by showDeviceSmsDialog, which has this dialog as
     * its target; it resends the same redPacketInfo.
     */
    @Override
    public void onSmsConfirmed() {
        sendPacketPresenter.sendRedPacket(redPacketInfo);
    }

    /**
     * context is stored in both overloads, so it is set whichever one the framework calls.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * isFastClick drops rapid repeat taps. The id checks are separate ifs, but each view has its
     * own id, so at most one branch runs.
     */
    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick()) {
            return ;
        }
        if (v.getId() == R.id.ib_pay_closed) {
            closeDialog();
        }
        // Re select the payment method
        if (v.getId() == R.id.layout_pay) {
            // The dialog is hidden rather than dismissed, so it can be shown again after
            // updatePayInfo with the newly chosen method.
            callback.onChangePayType(redPacketInfo, payInfo);
            getDialog().hide();
        }
        // Forget the payment password
        if (v.getId() == R.id.btn_forget_pwd) {
            pwdTypeTitle.setText(getResources().getString(
                    R.string.input_pay_pwd));
            pwdTypeTitle.setTextColor(context.getResources().getColor(
                    R.color.text_grey));
            // Opens the bank card flow with bind_from_tag 4, leaving this dialog in place.
            Intent intent = new Intent(getActivity(),RPBankCardActivity.class);
            intent.putExtra("bind_from_tag",4);
            startActivity(intent);
        }
        // A manual resend always requests a code, restores the grey SMS prompt and records the
        // card so updatePayInfo sees it as unchanged.
        if (v.getId() == R.id.btn_resend_code) {
            applyPayPresenter.applyPay(payInfo,amount);
            pwdTypeTitle.setText(String.format(getResources().getString(
                    R.string.input_sms_code),phoneNo));
            pwdTypeTitle.setTextColor(context.getResources().getColor(
                    R.color.text_grey));
            lastCardSuffix = payInfo.cardSuffix;
        }
    }

    /**
     * A target that does not implement PayDialogCallback fails here with a clear message instead
     * of later. pendingSend is raised even without arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            this.callback = (PayDialogCallback) getTargetFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling Fragment must implement PayDialogCallback");
        }
        if(getArguments() != null) {
            this.redPacketInfo = getArguments().getParcelable("money_info");
            this.payInfo = getArguments().getParcelable("pay_info");
            this.fromTag = getArguments().getInt("from_tag");
            amount = redPacketInfo.redPacketAmount;
        }
        pendingSend = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated with no parent; the dialog window supplies the container.
        return inflater.inflate(R.layout.rp_pay_has_pwd_dialog, null, false);
    }

    /**
     * Stops the countdown and its queued posting, so it no longer ticks against the button after
     * detach.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        if(countDownTimer != null) {
            countDownTimer.cancel();
            handler.removeCallbacks(countDownTimer);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Code 11 dismisses this dialog first. In every case the input is cleared and a TipsDialog
     * targeting this fragment shows the code and message, if an activity is still attached.
     */
    @Override
    public void sendPacketError(int code,String error) {
        hideLoading();
        if(code == 11) {
            closeDialog();

        }
        passwordView.clearPassword();
        DialogFragment dialogFragment = TipsDialog.newInstance(code, error);
        dialogFragment.setTargetFragment(this, 0);
        if(getActivity() == null) {
            return;
        }
        dialogFragment.show(supportManagerOf(getActivity()), "tipsDialog");
    }

    /**
     * Successful send: the packet data and new id go back as the activity result, and the activity
     * finishes. from_user_id is filled from fromNickName.
     */
    @Override
    public void sendPacketToChat(String redPacketId) {
        hideLoading();
        Intent intent = new Intent();
        intent.putExtra("money_greeting",
                redPacketInfo.redPacketGreeting);
        intent.putExtra("ID", redPacketId);
        intent.putExtra("red_packet_type",redPacketInfo.groupMoneyType);
        intent.putExtra("money_receiver_id", redPacketInfo.toUserId);
        intent.putExtra("from_user_id", redPacketInfo.fromNickName);
        if(getActivity() == null) {
            return;
        }
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * This dialog is hidden while SmsDialogFragment asks for the device code; confirmation returns
     * through onSmsConfirmed.
     */
    @Override
    public void showDeviceSmsDialog(String phoneNo, String message) {
        hideLoading();
        getDialog().hide();
        showError(context.getString(R.string.str_send_sms_code));
        DialogFragment dialogFragment = SmsDialogFragment.newInstance(phoneNo, message);
        dialogFragment.setTargetFragment(this, 0);
        if(getActivity() == null) {
            return;
        }
        dialogFragment.show(supportManagerOf(getActivity()), "SmsDialog");
    }

    /**
     * The message replaces the prompt in red; hasError and errorCode let the next keystroke
     * restore the normal prompt.
     */
    @Override
    public void showPayPwdErrorDialog(String errCode,String message) {
        hideLoading();
        passwordView.clearPassword();
        hasError = true;
        this.errorCode = errCode;
        pwdTypeTitle.setText(message);
        pwdTypeTitle.setTextColor(context
                .getResources().getColor(R.color.msg_red));
    }

    /**
     * The countdown is reset to 60 seconds with the send-code text, so a fresh code can be
     * requested at once.
     */
    @Override
    public void verifyPayError(String code, String message) {
        hideLoading();
        passwordView.clearPassword();
        if(countDownTimer != null) {
            countDownTimer.cancel();
            handler.removeCallbacks(countDownTimer);
            countDownTimer.setTotalTime(60 * 1000);
            resendCodeButton.setText(R.string.btn_str_send_sms_code);
            resendCodeButton.setClickable(true);
        }
        // "1005" keeps the dialog open with a red prompt. Every other code shows a TipsDialog with
        // code 7, which, unlike sendPacketError's, has no target fragment.
        if (code.equals("1005")) {
            this.errorCode = code;
            hasError = true;
            pwdTypeTitle.setText(message);
            pwdTypeTitle.setTextColor(context
                    .getResources().getColor(R.color.msg_red));
        } else {
            DialogFragment tipsDialog = TipsDialog.newInstance(
                    7,message);
            if(getActivity() == null) {
                return;
            }
            tipsDialog.show(supportManagerOf(getActivity()), "tipsDialog");
        }
    }

    /**
     * Records card payment as the recent type, attaches tradeNo to redPacketInfo, hands it to the
     * callback and dismisses.
     */
    @Override
    public void verifyPaySuccess(String tradeNo) {
        hideLoading();
        if(needSettingPwd) {
            // Obtaining system configuration information
            SettingPresenter settingPresenter = new SettingPresenter(
                    context,new PayPasswordSettingCallback(this));
            settingPresenter.initSetting();
            needSettingPwd = false;
        }
        RPPreferenceManager.getInstance().setRecentPayType(1);
        redPacketInfo.tradeNo = tradeNo;
        callback.onPaySuccess(redPacketInfo);
        closeDialog();
    }
}

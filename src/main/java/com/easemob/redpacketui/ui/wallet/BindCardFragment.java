/*
 * Collects a bank card number, real name, ID number and phone number, checks them, and sends them
 * either to a pay application or to a card binding, depending on the bindFrom value passed through
 * newInstance. Text watchers are attached to each field, and updateNextButtonState enables the
 * next button only when the quick length checks all pass, while the tap itself runs the stricter
 * InputValidator checks. The fragment is the callback for both presenters: a captcha step hides
 * this form and shows PhoneCaptchaFragment on top, a pay success returns the card to the calling
 * activity, and errors become toasts.
 */
package com.easemob.redpacketui.ui.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.callback.ApplyPayCallback;
import com.easemob.redpacketsdk.callback.BindCardCallback;
import com.easemob.redpacketsdk.presenter.impl.ApplyPayPresenter;
import com.easemob.redpacketsdk.presenter.impl.BindCardPresenter;
import com.easemob.redpacketsdk.presenter.impl.CardBinPresenter;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.callback.CardNumberFormatter;
import com.easemob.redpacketui.ui.activity.RPBankCardActivity;
import com.easemob.redpacketui.ui.base.RPBaseFragment;
import com.easemob.redpacketui.utils.ClickUtil;
import com.easemob.redpacketui.utils.InputValidator;

public class BindCardFragment extends RPBaseFragment implements View.OnClickListener,
        ApplyPayCallback,
        BindCardCallback {

    EditText cardNumberEdit;
    TextView bankNameView;
    EditText realNameEdit;
    private EditText idCardEdit;
    private EditText phoneEdit;
    private Button nextStepButton;

    /**
     * Created on the first valid tap and reused on later taps with its fields overwritten each
     * time; toPhoneCaptcha adds the billRef to it before passing it on.
     */
    private BankInfo bankInfo;
    /**
     * Read from the arguments; 1 selects the pay application path, the OK button label and the
     * amount agreement, and the value also picks the document text.
     */
    private int bindFrom;
    /**
     * Only sent on the pay application path.
     */
    private String chargeAmount;

    LinearLayout additionalMsgLayout;
    CardNumberFormatter cardNumberFormatter;

    /**
     * The keys written here are the ones initViews reads back, so both must change together.
     */
    public static BindCardFragment newInstance(int bindFrom, String chargeAmount) {
        BindCardFragment fragment = new BindCardFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("bind_from_tag", bindFrom);
        bundle.putString("extra_charge_amount", chargeAmount);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View findTargetLayout() {
        return getView().findViewById(R.id.target_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_fragment_bind_bankcard;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // Arguments are read before getDocumentMessage runs below, because that method switches on
        // bindFrom.
        if (getArguments() != null) {
            bindFrom = getArguments().getInt("bind_from_tag");
            chargeAmount = getArguments().getString("extra_charge_amount");
        }
        TextView documentView = (TextView) view.findViewById(R.id.tv_document_message);
        documentView.setText(getDocumentMessage());

        additionalMsgLayout = (LinearLayout) view.findViewById(R.id.layout_additional_msg);

        bankNameView = (TextView) view.findViewById(R.id.tv_bank_name);
        cardNumberEdit = (EditText) view.findViewById(R.id.ed_bankcard_number);
        realNameEdit = (EditText) view.findViewById(R.id.ed_real_name);
        idCardEdit = (EditText) view.findViewById(R.id.ed_id_card_number);
        phoneEdit = (EditText) view.findViewById(R.id.ed_phone_number);
        nextStepButton = (Button) view.findViewById(R.id.bind_bankcard_next_step);

        if (bindFrom == 1) {
            nextStepButton.setText(getString(R.string.btn_ok));
            view.findViewById(R.id.layout_amount_agreement).setVisibility(View.VISIBLE);
        }

        // The same formatter instance is kept in a field because isCardNumberValid reads its
        // fixedLength and expectedLength.
        cardNumberFormatter = new CardNumberWatcher(this, cardNumberEdit);
        cardNumberEdit.addTextChangedListener(cardNumberFormatter);
        realNameEdit.addTextChangedListener(new RealNameWatcher(this));
        idCardEdit.addTextChangedListener(new IdCardWatcher(this));

        phoneEdit.addTextChangedListener(new ClearErrorWatcher(this, phoneEdit));
        view.findViewById(R.id.iv_phone_number).setOnClickListener(this);
        view.findViewById(R.id.bind_bankcard_next_step).setOnClickListener(this);

        // The button starts disabled; setOnClickListener below marks it clickable again, so it is
        // the disabled state that blocks taps until updateNextButtonState enables it.
        nextStepButton.setClickable(false);
        nextStepButton.setEnabled(false);
        nextStepButton.setOnClickListener(this);

        TextView agreementView = (TextView) view.findViewById(R.id.tv_amount_agreement);
        agreementView.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString agreementText = new SpannableString(getString(R.string.operation_tpy_agreement));
        // The span covers the fixed character range 12 to 23 of the resource text, so changing
        // that string's wording means moving these offsets.
        agreementText.setSpan(new UserAgreementSpan(this), 12, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementView.setText(agreementText);

        TextView platformAgreeView = (TextView) view.findViewById(R.id.tv_user_agreement);
        String text4Agree;
        // Without a stored owner name the default wording is used; otherwise the name is formatted
        // into the agreement text.
        if (TextUtils.isEmpty(RPPreferenceManager.getInstance().getOwnerName())) {
            text4Agree = getString(R.string.operation_user_agreement_default);
        } else {
            text4Agree = String.format(getString(R.string.operation_user_agreement),
                    RPPreferenceManager.getInstance().getOwnerName());
        }
        SpannableString ss2 = new SpannableString(text4Agree);
        // The link span starts at fixed offset 8 and runs to the end, whichever of the two texts
        // was chosen.
        ss2.setSpan(new PlatformAgreementSpan(this), 8, ss2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        platformAgreeView.setMovementMethod(LinkMovementMethod.getInstance());
        platformAgreeView.setText(ss2);
    }

    /**
     * Each lookup uses a fresh presenter, and its result goes to a CardBinResultHandler holding
     * this fragment.
     */
    public void queryCardBin(String cardBin) {
        new CardBinPresenter(context, new CardBinResultHandler(this)).getCardBin(cardBin);
    }

    /**
     * Values 2 and 5 share the same text, and any value not listed yields an empty string, leaving
     * the view blank.
     */
    public String getDocumentMessage() {
        String message = "";
        switch (bindFrom) {
            case 1:
                message = getString(R.string.document_add_pay_bankcard);
                break;
            case 3:
                message = getString(R.string.document_add_bankcard_verify_identity);
                break;
            case 2:
                message = getString(R.string.document_add_bankcard);
                break;
            case 5:
                message = getString(R.string.document_add_bankcard);
                break;
            case 4:
                message = getString(R.string.document_recover_pwd);
                break;
            default:
                break;
        }
        return message;
    }

    /**
     * All four quick checks must pass to enable the button; any single failure disables it again.
     */
    public void updateNextButtonState() {
        if (isCardNumberValid() && isRealNameValid() && isIdCardValid() && isPhoneValid()) {
            nextStepButton.setEnabled(true);
        } else {
            nextStepButton.setEnabled(false);
        }
    }

    /**
     * Spaces are stripped first, so "6222 0000 1111 2222" counts as 16 digits: valid when the
     * formatter has no fixed length, and with a fixed length valid only if expectedLength is 16.
     */
    public boolean isCardNumberValid() {
        String cardNumber = cardNumberEdit.getText().toString().replace(" ", "");
        if (cardNumberFormatter.fixedLength &&
                cardNumber.length() == cardNumberFormatter.expectedLength) {
            return true;
        } else if (!cardNumberFormatter.fixedLength && cardNumber.length() >= 16) {
            return true;
        }
        return false;
    }

    public boolean isRealNameValid() {
        return !TextUtils.isEmpty(realNameEdit.getText().toString());
    }

    /**
     * Only the length is checked, 15 or 18 characters; the content is left to InputValidator on
     * the tap.
     */
    public boolean isIdCardValid() {
        return idCardEdit.getText().toString().length() == 15 ||
                idCardEdit.getText().toString().length() == 18;
    }

    /**
     * Spaces are removed first, so a number typed as "123 4567 8901" counts 11 characters and
     * passes.
     */
    public boolean isPhoneValid() {
        return phoneEdit.getText().toString().replace(" ", "").length() == 11;
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtil reports as too fast are dropped, which keeps a double tap from
        // sending two requests.
        if (ClickUtil.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_phone_number) {
            HintMessageDialog fragment =
                    HintMessageDialog.newInstance(getString(R.string.msg_phone_hint), 100);
            // The dialog is shown only while the fragment is attached to an activity.
            if (getActivity() != null) {
                fragment.show(fragmentManagerOf(getActivity()),
                        "HintMessageDialog");
            }
        }
        if (id == R.id.bind_bankcard_next_step) {
            boolean parameterIsValid = true;
            int errorTip = -1;
            String cardNumber = cardNumberEdit.getText().toString().replace(" ", "");
            String realName = realNameEdit.getText().toString();
            String idNumber = idCardEdit.getText().toString();
            String phoneNumber = phoneEdit.getText().toString().replace(" ", "");
            // Checks run in field order and stop at the first failure, so only one toast appears,
            // for the topmost bad field.
            if (!InputValidator.isBankCardNumber(cardNumber)) {
                parameterIsValid = false;
                errorTip = R.string.error_is_bankcard_number;
            } else if (TextUtils.isEmpty(realName)) {
                parameterIsValid = false;
                errorTip = R.string.error_name_isnull;
            } else if (!InputValidator.isIdCardNumber(idNumber)) {
                parameterIsValid = false;
                errorTip = R.string.error_is_id_card_number;
            } else if (!InputValidator.isPhoneNumber(phoneNumber)) {
                parameterIsValid = false;
                errorTip = R.string.error_is_phone_number;
            }

            if (parameterIsValid) {
                if (bankInfo == null) {
                    bankInfo = new BankInfo();
                }
                bankInfo.cardNo = cardNumber;
                bankInfo.realName = realName;
                bankInfo.phoneNo = phoneNumber;
                bankInfo.IDNo = idNumber;
                // The bank name is taken from the label on screen, trimmed.
                bankInfo.bankName = bankNameView.getText().toString().trim();
                bankInfo.cardSuffix = InputValidator.getCardSuffix(cardNumber);
                // bindFrom 1 applies for payment with the charge amount; every other value binds
                // the card. Both presenters report back to this fragment.
                if (bindFrom == 1) {
                    new ApplyPayPresenter(context, this).applyPay(bankInfo, chargeAmount);
                } else {
                    new BindCardPresenter(context, 1001, this).bindBankCard(bankInfo);
                }
                // The loading view stays up until one of the callbacks below hides it.
                showLoading();
            } else {
                showToast(getString(errorTip));
            }
        }
    }

    /**
     * The form keeps its input after an error, so the user can correct it and tap again.
     */
    @Override
    public void onError(String code, String message) {
        hideLoading();
        showToast(message);
    }

    /**
     * The host must be RPBankCardActivity. Hiding this fragment instead of replacing it keeps its
     * views and input, and the back stack entry lets Back return to the form.
     */
    @Override
    public void toPhoneCaptcha(String billRef) {
        hideLoading();
        bankInfo.billRef = billRef;
        RPBankCardActivity activity = (RPBankCardActivity) getActivity();
        activity.setTitleText(context.getString(R.string.input_sms_captcha));
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.hide(this);
        transaction.addToBackStack(null);
        Fragment phoneCaptchaFragment = PhoneCaptchaFragment.newInstance(bankInfo, bindFrom);
        transaction.add(R.id.bc_fragment_container, phoneCaptchaFragment, "phone_captcha").commit();
    }

    /**
     * The parameter shadows the field, so the object sent back with RESULT_OK is the one this
     * callback supplies, after which the activity closes.
     */
    @Override
    public void applyPaySuccess(BankInfo bankInfo) {
        hideLoading();
        Intent intent = new Intent();
        intent.putExtra("extra_bank_info", bankInfo);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Left empty, so the countdown callback has no effect on this screen.
     */
    @Override
    public void startCountdown(String bindId) {

    }

    /**
     * Handled the same way as onError: loading is hidden and the received message is toasted.
     */
    @Override
    public void applyPayError(String code, String message) {
        hideLoading();
        showToast(message);
    }
}

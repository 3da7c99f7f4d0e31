/*
 * Confirmation dialog for paying a red packet by balance (payType 0) or Alipay (payType 3), with a
 * label for payType 4. onCreate takes the target fragment as PayDialogCallback and reads the red
 * packet, the pay info and the balance from arguments. onViewCreated builds the views, and
 * refreshPayView labels them by payType. For Alipay, a click fetches an order through
 * AliPayOrderPresenter, and toAliPay launches AliPayClient with it. onAliPaySuccess then records
 * the pay type and trade number and reports the confirmation.
 */
package com.easemob.redpacketui.ui.wallet;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.callback.AliPayOrderCallback;
import com.easemob.redpacketsdk.presenter.impl.AliPayOrderPresenter;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.alipay.AliPayClient;
import com.easemob.redpacketui.callback.PayDialogCallback;
import com.easemob.redpacketui.ui.base.BaseDialogFragment;
import com.easemob.redpacketui.utils.ClickUtil;

public class NoPwdPayDialog extends BaseDialogFragment implements View.OnClickListener,
        AliPayOrderCallback, AliPayClient.PayConfirmCallback {

    private RedPacketInfo redPacketInfo;
    private PayInfo payInfo;
    private PayDialogCallback callback;
    private double balance;
    private TextView amountText;
    private TextView changeText;
    private ImageView changeIcon;
    private TextView pwdTipText;
    /**
     * Received in toAliPay and copied into redPacketInfo only once payment succeeds.
     */
    private String tradeNo;


    public static NoPwdPayDialog newInstance(RedPacketInfo redPacketInfo, PayInfo payInfo) {
        NoPwdPayDialog noPwdPayDialog = new NoPwdPayDialog();

        Bundle bundle = new Bundle();
        bundle.putParcelable("money_info", redPacketInfo);
        bundle.putParcelable("pay_info", payInfo);
        noPwdPayDialog.setArguments(bundle);

        return noPwdPayDialog;
    }

    private void initViews(View contentView) {
        amountText = (TextView) contentView.findViewById(R.id.tv_pay_money_amount);
        changeText = (TextView) contentView.findViewById(R.id.tv_pay_change_balance);
        changeIcon = (ImageView) contentView.findViewById(R.id.iv_change_icon);
        pwdTipText = (TextView) contentView.findViewById(R.id.tv_pay_pwd_tip);

        ImageButton closeButton = (ImageButton) contentView.findViewById(R.id.ib_pay_closed);

        View changeView = contentView.findViewById(R.id.layout_pay_change);

        changeView.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        View payButton = contentView.findViewById(R.id.btn_pay_no_pwd);
        payButton.setOnClickListener(this);

        // Views are labelled at once, so onCreate must have read the arguments before this runs.
        refreshPayView();
    }

    private void closeDialog() {
        dismiss();
    }

    @Override
    public void onAliPaySuccess() {
        // 3 is stored as the recent pay type, the same value this dialog uses as the Alipay
        // payType.
        RPPreferenceManager.getInstance().setRecentPayType(3);
        redPacketInfo.tradeNo=tradeNo;
        callback.onPayConfirm(redPacketInfo);
        // dismissAllowingStateLoss is used because the payment result can arrive after the host
        // has saved its state, where plain dismiss would throw.
        NoPwdPayDialog.this.dismissAllowingStateLoss();
    }

    @Override
    protected View getLoadingTargetView() {
        // Returns the view the base class is given for its loading state; it needs the fragment
        // view to exist already.
        return getView().findViewById(R.id.target_layout);
    }

    public void refreshPayView() {
        if (!TextUtils.isEmpty(redPacketInfo.redPacketAmount)) {
            amountText.setText(String.format("￥%s", formatMoney(Double.valueOf(redPacketInfo.redPacketAmount))));
        }

        // The three checks are independent; a payType other than 0, 3 or 4 leaves the layout's
        // default text and icon.
        if (payInfo.payType==0) {
            // balance is the copy taken from payInfo in onCreate.
            changeText.setText(String.format(getResources().getString(R.string.my_change), balance));
            changeIcon.setImageResource(R.drawable.rp_change_icon);
            pwdTipText.setVisibility(View.VISIBLE);
        }
        if (payInfo.payType==3) {
            changeText.setText(getResources().getString(R.string.ali_pay));
            changeIcon.setImageResource(R.drawable.rp_alipay_icon);
            pwdTipText.setVisibility(View.GONE);
        }
        if (payInfo.payType==4) {
            changeText.setText(getResources().getString(R.string.wx_pay));
            changeIcon.setImageResource(R.drawable.rp_wxpay_icon);
            pwdTipText.setVisibility(View.GONE);
        }


    }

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

    @Override
    public void onClick(View v) {
        // Taps in quick succession are dropped, so one press cannot start two payments or two
        // order requests.
        if (ClickUtil.isFastClick())
            return;

        if (v.getId() == R.id.layout_pay_change) {
            // Switching the pay type hands both objects back to the target fragment and closes,
            // leaving the choice to it.
            callback.onChangePayType(redPacketInfo,payInfo);
            closeDialog();
        }

        if (v.getId() == R.id.btn_pay_no_pwd) {

            if (payInfo.payType==0){
                // Balance payment goes straight to the target fragment, with no order request.
                callback.onPayConfirm(redPacketInfo);
                closeDialog();
            }
            if (payInfo.payType==3){
                showLoading();
                // The loading state stays visible until toAliPay or onOrderError hides it.
                AliPayOrderPresenter aliPayOrderPresenter = new AliPayOrderPresenter(this.context, this);
                aliPayOrderPresenter.getAliPayOrderInfo(redPacketInfo.redPacketAmount);
            }
            if (payInfo.payType==4){
                showLoading();
            }

        }

        if (v.getId()==R.id.ib_pay_closed){
            closeDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            this.callback = (PayDialogCallback) getTargetFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling Fragment must implement PayDialogCallback");
        }

        if (getArguments() != null) {
            redPacketInfo = getArguments().getParcelable("money_info");
            payInfo = getArguments().getParcelable("pay_info");
            // payInfo is used without a null check here, so newInstance must have been given a
            // PayInfo.
            this.balance = this.payInfo.balance;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rp_pay_change_no_pwd_dialog, null, false);
    }

    @Override
    public void onOrderError(String code, String msg) {
        hideLoading();
        showToastMsg(msg);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void toAliPay(String outTradeNo, String tradeNo) {
        hideLoading();
        this.tradeNo = tradeNo;
        // outTradeNo starts the Alipay client; the separate tradeNo is kept for onAliPaySuccess.
        new AliPayClient(this.context, this).pay(outTradeNo);
    }
}

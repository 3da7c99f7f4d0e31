/*
 * Dialog shown when a red packet payment needs a bank card added. newInstance packs the red
 * packet, the payment info and a show tag into arguments, and onCreate reads them back.
 * onViewCreated then fills in the amount and the optional balance row. Tapping the add-card row
 * starts RPBankCardActivity for a result. That result copies the new card into payInfo and reports
 * it to the target fragment's AddBankCardCallback before the dialog is dismissed.
 */
package com.easemob.redpacketui.ui.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketsdk.bean.PayTypeInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.callback.AddBankCardCallback;
import com.easemob.redpacketui.ui.activity.RPBankCardActivity;
import com.easemob.redpacketui.ui.base.BaseDialogFragment;

import java.util.ArrayList;

public class AddBankCardDialog extends BaseDialogFragment implements View.OnClickListener {

    private RedPacketInfo redPacketInfo;
    private PayInfo payInfo;
    private AddBankCardCallback callback;
    private int showTag;


    /**
     * Data travels in arguments, so it survives the fragment being recreated; the keys here must
     * match those read in onCreate.
     */
    public static AddBankCardDialog newInstance(RedPacketInfo redPacketInfo, PayInfo payInfo, int showTag) {
        AddBankCardDialog addBankCardDialog = new AddBankCardDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("money_info", redPacketInfo);
        bundle.putParcelable("pay_info", payInfo);
        bundle.putInt("show_tag", showTag);
        addBankCardDialog.setArguments(bundle);

        return addBankCardDialog;
    }


    private void closeDialog() {
        dismiss();
    }

    private void initViews(View contentView) {
        TextView tvPayMoneyAmount = (TextView) contentView.findViewById(R.id.tv_pay_money_amount);
        TextView tvPayChangeBalance = (TextView) contentView.findViewById(R.id.tv_pay_change_balance);

        ImageView ivChangeIcon = (ImageView) contentView.findViewById(R.id.iv_change_icon);
        ImageView ivChangeArrow = (ImageView) contentView.findViewById(R.id.iv_change_arrow);

        ImageButton ibCloseDialog = (ImageButton) contentView.findViewById(R.id.ib_pay_closed);

        View layoutChange = contentView.findViewById(R.id.layout_pay_change);
        View layoutAddCard = contentView.findViewById(R.id.layout_pay_add_card);

        View divider = contentView.findViewById(R.id.divider_top);

        ibCloseDialog.setOnClickListener(this);
        layoutAddCard.setOnClickListener(this);

        // The amount is parsed with Double.valueOf, so a non-numeric string throws; an empty one
        // leaves the layout's default text.
        if (!TextUtils.isEmpty(redPacketInfo.redPacketAmount)) {
            tvPayMoneyAmount.setText(String.format("￥%s", formatMoney(Double.valueOf(redPacketInfo.redPacketAmount))));
        }

        // showTag 0 hides the balance row and its divider; any other value shows the balance
        // greyed out, with no arrow and not clickable, so it only informs.
        if (showTag == 0){
            divider.setVisibility(View.GONE);
            layoutChange.setVisibility(View.GONE);
        }else{
            layoutChange.setClickable(false);
            tvPayChangeBalance.setTextColor(getResources().getColor(R.color.text_unselected));
            ivChangeIcon.setImageResource(R.drawable.rp_change_icon_grey);
            ivChangeArrow.setVisibility(View.GONE);

            tvPayChangeBalance.setText(String.format(getResources().getString(R.string.my_change), formatMoney(payInfo.balance)));
        }

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the startActivityForResult call in onClick; any other result or a
        // cancelled one is ignored.
        if (resultCode== Activity.RESULT_OK&&requestCode==1){
            BankInfo bankInfo = data.getParcelableExtra("extra_bank_info");

            // Card details from the returned BankInfo overwrite payInfo in place, mark it as bound
            // and set payType to 1.
            payInfo.billRef = bankInfo.billRef;
            payInfo.cardNo = bankInfo.cardNo;
            payInfo.bankName = bankInfo.bankName;
            payInfo.cardSuffix = bankInfo.cardSuffix;
            payInfo.IDNo = bankInfo.IDNo;
            payInfo.realName = bankInfo.realName;
            payInfo.phoneNo=bankInfo.phoneNo;
            payInfo.isBindCard = true;
            payInfo.payType=1;

            // A one-entry bankInfoList is built for the new card, with fixed limit values of 200
            // and 10000 instead of values taken from the result.
            PayTypeInfo payTypeInfo=new PayTypeInfo();
            payTypeInfo.cardSuffix=bankInfo.cardSuffix;
            payTypeInfo.bankName=bankInfo.bankName;
            payTypeInfo.phoneNo=bankInfo.phoneNo;
            payTypeInfo.singleLimit=200;
            payTypeInfo.singleDayLimit=10000;
            payTypeInfo.jdAvailable=true;
            payTypeInfo.payType=1;
            ArrayList<PayTypeInfo> bankInfoList=new ArrayList<>();
            bankInfoList.add(payTypeInfo);
            payInfo.bankInfoList=bankInfoList;


            // The callback receives the original redPacketInfo and the updated payInfo, then the
            // dialog closes.
            callback.onBankCardAdded(redPacketInfo,payInfo);
            closeDialog();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    /**
     * Both onAttach overloads store the context in the base class field, so it is set whichever
     * overload the platform invokes.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

    }

    @Override
    public void onClick(View v) {
       if (v.getId()==R.id.layout_pay_add_card){
            Intent intent = new Intent(getActivity(), RPBankCardActivity.class);
            // The extras pass tag 1 and the red packet amount to RPBankCardActivity; request code
            // 1 is checked again in onActivityResult.
            intent.putExtra("bind_from_tag",1);
            intent.putExtra("extra_charge_amount",redPacketInfo.redPacketAmount);
            startActivityForResult(intent,1);
        }

        if (v.getId()==R.id.ib_pay_closed){
            closeDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The callback is the target fragment, so the caller must set a target that implements
            // AddBankCardCallback; a wrong type is rethrown with a clearer message.
            this.callback = (AddBankCardCallback) getTargetFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling Fragment must implement AddBankCardCallback");
        }

        if (getArguments() != null) {
            redPacketInfo = getArguments().getParcelable("money_info");
            payInfo = getArguments().getParcelable("pay_info");
            showTag = getArguments().getInt("show_tag");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rp_pay_add_card_dialog, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }
}

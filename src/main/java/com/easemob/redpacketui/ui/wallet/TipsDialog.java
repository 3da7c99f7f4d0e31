/*
 * Hint dialog whose title, message and buttons depend on a payStatus code. newInstance passes
 * either PayInfo, used to fill in the limit messages, or a ready message string. onCreate reads
 * both back, and for status 5 it also requires the target fragment to implement
 * OnRetryClickListener. initViews sets the text and which buttons show. onClick dismisses and
 * then, for some statuses, opens a bank card screen or a change screen, or triggers the retry.
 */
package com.easemob.redpacketui.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.ui.activity.RPBankCardActivity;
import com.easemob.redpacketui.ui.activity.RPChangeActivity;
import com.easemob.redpacketui.ui.base.BaseDialogFragment;

public class TipsDialog extends BaseDialogFragment implements View.OnClickListener {

    private String message;
    private PayInfo payInfo;
    /**
     * Stays -1 when no arguments are set, which falls into the final branch of initViews.
     */
    private int payStatus = -1;
    private OnRetryClickListener retryListener;


    /**
     * This overload supplies PayInfo, which statuses 0 and 2 read to format their messages.
     */
    public static TipsDialog newInstance(int type, PayInfo payInfo) {
        TipsDialog tipsDialog = new TipsDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("pay_info", payInfo);
        bundle.putInt("pay_status", type);
        tipsDialog.setArguments(bundle);

        return tipsDialog;
    }

    /**
     * This overload carries a message string; statuses 3, 2, 0 and 1 replace it with their own
     * text, and the other statuses display it.
     */
    public static TipsDialog newInstance(int type, String msg){
        TipsDialog tipsDialog = new TipsDialog();
        Bundle bundle = new Bundle();
        bundle.putString("message",msg);
        bundle.putInt("pay_status", type);
        tipsDialog.setArguments(bundle);

        return tipsDialog;
    }

    private void initViews(View contentView) {
        View hintDivider = contentView.findViewById(R.id.dialog_hint_divider);

        TextView confirmTv = (TextView) contentView.findViewById(R.id.btn_ok);
        confirmTv.setOnClickListener(this);

        TextView cancelTv = (TextView) contentView.findViewById(R.id.btn_cancel);
        cancelTv.setOnClickListener(this);

        TextView titleTv = (TextView) contentView.findViewById(R.id.tv_title);
        TextView contentTv = (TextView) contentView.findViewById(R.id.tv_msg);

        // Default title for statuses that do not set their own.
        String title = this.context.getString(R.string.hint_title);

        // Statuses 3, 2 and 0 show a limit title and only the confirm button; 2 fills in
        // payInfo.singleRemain, and 0 fills in the bank name, card suffix and jdRemain, so payInfo
        // is needed for both.
        if (this.payStatus == 3) {
            title = this.context.getString(R.string.limit_hint_title);
            message = this.context.getString(R.string.single_out_msg);
            cancelTv.setVisibility(View.GONE);
            hintDivider.setVisibility(View.GONE);
        } else if (this.payStatus == 2) {
            title = this.context.getString(R.string.limit_hint_title);
            message = String.format(this.context.getString(R.string.single_limit_msg), payInfo.singleRemain);
            cancelTv.setVisibility(View.GONE);
            hintDivider.setVisibility(View.GONE);
        } else if (this.payStatus == 0){
            title = this.context.getString(R.string.limit_hint_title);
            message = String.format(this.context.getString(R.string.jd_limit_msg), payInfo.bankName, payInfo.cardSuffix, payInfo.jdRemain);
            cancelTv.setVisibility(View.GONE);
            hintDivider.setVisibility(View.GONE);
        } else if (this.payStatus == 1){
            // Status 1 keeps both buttons; confirm then opens bank card binding with bind_from_tag
            // 3.
            message = this.context.getString(R.string.change_limit_msg);
        } else if (this.payStatus == 4){
            title = this.context.getString(R.string.sms_error_title);
            cancelTv.setVisibility(View.GONE);
            hintDivider.setVisibility(View.GONE);
        } else if (this.payStatus == 5) {
            // Status 5 turns cancel into the forgot-password action and confirm into retry.
            cancelTv.setText(R.string.str_forget_pay_pwd);
            confirmTv.setText(R.string.btn_retry);
        } else if (this.payStatus == 8) {
            cancelTv.setVisibility(View.VISIBLE);
            confirmTv.setText(R.string.str_upload);
        } else {
            cancelTv.setVisibility(View.GONE);
            hintDivider.setVisibility(View.GONE);
            confirmTv.setText(R.string.btn_know);
        }

        titleTv.setText(title);
        contentTv.setText(message);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cancel) {
            dismiss();
            // For status 5, cancel opens RPBankCardActivity with bind_from_tag 4 after dismissing.
            if (this.payStatus == 5) {
                Intent intent = new Intent(getActivity(), RPBankCardActivity.class);
                intent.putExtra("bind_from_tag", 4);
                startActivity(intent);
            }

        }

        if (v.getId() == R.id.btn_ok) {
            dismiss();
            if (this.payStatus==1){
                Intent intent = new Intent(this.getActivity(), RPBankCardActivity.class);
                intent.putExtra("bind_from_tag",3);
                this.startActivity(intent);
            }
            if (this.payStatus == 5) {
                // retryListener is assigned in onCreate only for status 5, the only case that
                // calls it.
                this.retryListener.onRetry();
            }
            if (this.payStatus == 8) {
                Intent intent = new Intent(getActivity(), RPChangeActivity.class);
                intent.putExtra("extra_from_type", "from_send_packet");
                startActivity(intent);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.payInfo = getArguments().getParcelable("pay_info");
            this.payStatus = getArguments().getInt("pay_status");
            this.message=getArguments().getString("message");
        }

        // The target fragment is only required when the retry button can be pressed.
        if (payStatus==5)
            try {
                this.retryListener= (OnRetryClickListener) getTargetFragment();
            }catch (ClassCastException e){
                throw new ClassCastException("Calling Fragment must implement OnRetryClickListener");

            }
    }

    public interface OnRetryClickListener{

        public void onRetry();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rp_pay_tips_dialog, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }
}

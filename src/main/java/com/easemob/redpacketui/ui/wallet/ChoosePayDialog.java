/*
 * Lets the user pick how to pay. newInstance stores the packet and pay info as arguments, and
 * onCreate reads them back. onCreateView adds one row per bound card plus an add-card option. A
 * card row copies that card into payInfo with payType 1, while add-card sets payType 2. Both
 * dismiss the dialog and hand the same mutated PayInfo to the target fragment, through
 * PayChannelCallback if it implements it, otherwise through Callback, and otherwise to no one.
 */
package com.easemob.redpacketui.ui.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketsdk.bean.PayTypeInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.ui.base.BaseDialogFragment;

/**
 * Lets the user pick which bound card pays, or add a new one. The choice goes back to the target
 * fragment with payType 1 (pay by the chosen card) or 2 (no card chosen: add one).
 */
public class ChoosePayDialog extends BaseDialogFragment {

    private RedPacketInfo redPacketInfo;
    private PayInfo payInfo;

    public interface PayChannelCallback {
        /** A bound card was chosen (payType 1). */
        void onPayChannelChosen(RedPacketInfo redPacketInfo, PayInfo payInfo);

        /** No bound card: another way to pay (payType 2). */
        void onPayTypeChosen(RedPacketInfo redPacketInfo, PayInfo payInfo);
    }

    /** The sending screens' form of PayChannelCallback. */
    public interface Callback {
        /** A bound card was chosen (payType 1). */
        void onPayStateChanged(RedPacketInfo redPacketInfo, PayInfo payInfo);

        /** No bound card: another way to pay (payType 2). */
        void onPayRetry(RedPacketInfo redPacketInfo, PayInfo payInfo);
    }

    /**
     * The caller must set a target fragment, or the choice reaches no one.
     */
    public static ChoosePayDialog newInstance(RedPacketInfo redPacketInfo, PayInfo payInfo) {
        ChoosePayDialog dialog = new ChoosePayDialog();
        Bundle args = new Bundle();
        // These keys must match the ones onCreate reads.
        args.putParcelable("money_info", redPacketInfo);
        args.putParcelable("pay_info", payInfo);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only newInstance sets arguments, and onCreateView dereferences payInfo, so the dialog
        // must be built through newInstance.
        if (getArguments() != null) {
            redPacketInfo = getArguments().getParcelable("money_info");
            payInfo = getArguments().getParcelable("pay_info");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates its own layout instead of using getContentViewLayoutId; the base onViewCreated
        // still calls the empty initView.
        View view = inflater.inflate(R.layout.rp_choose_pay_dialog, container, false);
        LinearLayout list = (LinearLayout) view.findViewById(R.id.layout_pay_channels);
        // A null list gives no card rows, only the add-card option.
        if (payInfo.bankInfoList != null) {
            for (final PayTypeInfo card : payInfo.bankInfoList) {
                // The root of the row layout must be a TextView.
                TextView row = (TextView) inflater.inflate(R.layout.rp_bank_list_item, list, false);
                // The jd_pay string takes the bank name first and then the card suffix.
                row.setText(String.format(getString(R.string.jd_pay), card.bankName, card.cardSuffix));
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Overwrites payInfo in place, so any earlier choice is replaced.
                        payInfo.payType = 1;
                        payInfo.bankName = card.bankName;
                        payInfo.cardSuffix = card.cardSuffix;
                        payInfo.bankCardId = card.bankCardId;
                        payInfo.phoneNo = card.phoneNo;
                        choose();
                    }
                });
                list.addView(row);
            }
        }
        view.findViewById(R.id.tv_add_new_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Card fields stay as they were; only payType changes.
                payInfo.payType = 2;
                // The dialog closes before the target hears of the choice.
                dismiss();
                // PayChannelCallback is checked first, so a target that implements both interfaces
                // is told only through it.
                if (getTargetFragment() instanceof PayChannelCallback) {
                    ((PayChannelCallback) getTargetFragment()).onPayTypeChosen(redPacketInfo, payInfo);
                } else if (getTargetFragment() instanceof Callback) {
                    ((Callback) getTargetFragment()).onPayRetry(redPacketInfo, payInfo);
                }
            }
        });
        return view;
    }

    private void choose() {
        // The same order applies here: dismiss, then notify PayChannelCallback ahead of Callback.
        dismiss();
        if (getTargetFragment() instanceof PayChannelCallback) {
            ((PayChannelCallback) getTargetFragment()).onPayChannelChosen(redPacketInfo, payInfo);
        } else if (getTargetFragment() instanceof Callback) {
            ((Callback) getTargetFragment()).onPayStateChanged(redPacketInfo, payInfo);
        }
    }
}

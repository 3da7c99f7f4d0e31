/*
 * Builds the form for a single red packet, with amount, greeting and a send button, on top of the
 * limits, popup and greeting list from BaseAmountFragment. SinglePacketAmountWatcher keeps the
 * send button state and preview in step with the amount while typing, and a send tap re-checks the
 * amount, fills packetInfo and asks PayInfoPresenter for payment details with this fragment as
 * callback. The greeting button cycles through the preset greetings.
 */
package com.easemob.redpacketui.ui.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.presenter.impl.PayInfoPresenter;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.netstatus.NetworkUtils;
import com.easemob.redpacketui.utils.ClickUtil;

public class SinglePacketFragment extends BaseAmountFragment {

    EditText amountEdit;//红包金额输入框
    /**
     * Read and changed by SinglePacketAmountWatcher, which switches its background and
     * clickability.
     */
    Button sendButton;
    TextView moneyView;//输入框中文格式显示
    private EditText greetingEdit;//祝福语输入框
    private String amountText;

    public static SinglePacketFragment newInstance(RedPacketInfo info) {
        SinglePacketFragment fragment = new SinglePacketFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("money_info", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View findTargetLayout() {
        return getView().findViewById(R.id.target_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_fragment_single_chat_packet;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        greetingEdit = (EditText) view.findViewById(R.id.et_greetings);
        // The first greeting is the hint, and the hint is what gets sent when the greeting field
        // is left empty.
        greetingEdit.setHint(greetings[0]);
        sendButton = (Button) view.findViewById(R.id.btn_single_put_money);
        sendButton.setOnClickListener(this);
        View swapButton = view.findViewById(R.id.btn_layout);
        swapButton.setOnClickListener(this);
        // setOnClickListener above makes the button clickable, so it is made unclickable after it;
        // the watcher enables it once a valid amount is typed.
        sendButton.setBackgroundResource(R.drawable.rp_btn_default_shape);
        sendButton.setClickable(false);
        TextView tvLabel = (TextView) view.findViewById(R.id.tv_money_amount);
        TextView tvUnit = (TextView) view.findViewById(R.id.tv_money_unit);
        amountEdit = (EditText) view.findViewById(R.id.et_money_amount);
        moneyView = (TextView) view.findViewById(R.id.tv_money);
        // Tip popups are shown at the activity's title bar.
        contentView = getActivity().findViewById(R.id.title_bar);
        initPopup();
        // The limits are loaded before the watcher is attached, since the watcher compares each
        // amount with minAmount and maxAmount.
        loadLimits();
        amountEdit.addTextChangedListener(new SinglePacketAmountWatcher(this, tvLabel, tvUnit));
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first, then the ids below are checked.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_single_put_money) {
            if (ClickUtil.isFastClick()) {
                return;
            }
            hideKeyboard();
            amountText = amountEdit.getText().toString().trim();
            String greetingStr = greetingEdit.getText().toString().trim();

            if (isAmountInvalid()) {
                return;
            }

            if (TextUtils.isEmpty(greetingStr)) {
                greetingStr = greetingEdit.getHint().toString();
            }

            packetInfo.redPacketAmount = amountText;
            packetInfo.redPacketGreeting = greetingStr;
            new PayInfoPresenter(context, this).getPayInfo(packetInfo);
            // The request is always started, but the loading view only appears when a network is
            // available.
            if (NetworkUtils.isNetworkAvailable(context)) {
                showLoading();
            }
        } else if (id == R.id.btn_layout) {
            String grretings;
            // greetingIndex wraps to 0 once it passes the end: with three greetings, index 3 shows
            // greetings[0] and leaves the index at 1.
            if (greetingIndex < greetings.length) {
                grretings = greetings[greetingIndex];
            } else {
                greetingIndex = 0;
                grretings = greetings[greetingIndex];
            }
            greetingIndex++;
            greetingEdit.setText(grretings);
        }
    }

    /**
     * Checks in order for empty, non-numeric, zero or negative, then above maxAmount; the first
     * failure shows its tip and returns true.
     */
    private boolean isAmountInvalid() {
        // if amount edittext is empty, display tip and return
        if (TextUtils.isEmpty(amountText)) {
            showPopupAt(contentView, popupMsg, context.getString(R.string.input_money_amount));
            return true;
        }
        // An empty string was ruled out above; non-numeric text like "." gets the same tip.
        double amount;
        try {
            amount = Double.valueOf(amountText);
        } catch (NumberFormatException e) {
            showPopupAt(contentView, popupMsg, context.getString(R.string.input_money_amount));
            return true;
        }
        if (amount <= 0) {
            showPopupAt(contentView, popupMsg, context.getString(R.string.input_money_zero));
            return true;
        }
        // This tip formats the raw maxAmount double directly, while the watcher passes it through
        // formatAmount.
        if (Double.valueOf(amountText) > maxAmount) {
            String message = String.format(
                    context.getResources().getString(R.string.input_money_limited), maxAmount);
            showPopupAt(contentView, popupMsg, message);
            return true;
        }
        return false;
    }
}

/*
 * Checks the amount field of a SinglePacketFragment on each edit and updates the send button, the
 * preview line, the label colours and the tip popup to match. beforeTextChanged first dismisses
 * the popup and restores the black text colours, so onTextChanged only has to mark error states in
 * red. afterTextChanged then trims the text to at most two decimal places.
 */
package com.easemob.redpacketui.ui.wallet;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.easemob.redpacketui.R;

class SinglePacketAmountWatcher implements TextWatcher {
    final SinglePacketFragment owner;
    final TextView amountLabel;
    final TextView unitLabel;

    SinglePacketAmountWatcher(SinglePacketFragment fragment, TextView tvLabel, TextView tvUnit) {
        owner = fragment;
        amountLabel = tvLabel;
        unitLabel = tvUnit;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty field clears the preview and disables sending without showing a tip.
        if (s.length() == 0) {
            owner.moneyView.setText("");
            owner.sendButton.setBackgroundResource(R.drawable.rp_btn_default_shape);
            owner.sendButton.setClickable(false);
        } else {
            try {
                // Text that does not parse throws and is only logged, so the button and preview
                // keep whatever state the last valid text gave them.
                double amount = Double.valueOf(s.toString());
                if (amount != 0) {
                    // Below minAmount the tip quotes the formatted minimum and the preview turns
                    // red but keeps its previous text.
                    if (amount < owner.minAmount) {
                        owner.sendButton.setBackgroundResource(R.drawable.rp_btn_default_shape);
                        owner.sendButton.setClickable(false);
                        owner.amountEdit.setTextColor(owner.getResources().getColor(R.color.money_red_light));
                        owner.moneyView.setTextColor(owner.getResources().getColor(R.color.money_red_light));
                        amountLabel.setTextColor(owner.getResources().getColor(R.color.money_red_light));
                        unitLabel.setTextColor(owner.getResources().getColor(R.color.money_red_light));
                        String message = String.format(owner.getString(R.string.input_money_limited_minimum),
                                owner.formatAmount(owner.minAmount));
                        owner.showPopupAt(owner.contentView, owner.popupMsg, message);
                        return;
                    }

                    // Above maxAmount the preview still shows the typed amount with the currency
                    // prefix, and the tip quotes the formatted maximum.
                    if (amount > owner.maxAmount) {
                        owner.sendButton.setBackgroundResource(R.drawable.rp_btn_default_shape);
                        owner.sendButton.setClickable(false);
                        owner.amountEdit.setTextColor(
                                owner.getResources().getColor(R.color.money_red_light));
                        amountLabel.setTextColor(
                                owner.getResources().getColor(R.color.money_red_light));
                        unitLabel.setTextColor(
                                owner.getResources().getColor(R.color.money_red_light));
                        owner.moneyView.setText(String.format(
                                "\uFFE5%s", owner.formatAmount(amount)));

                        String message = String.format(
                                owner.context.getString(R.string.input_money_limited), owner.formatAmount(owner.maxAmount));
                        owner.showPopupAt(owner.contentView, owner.popupMsg, message);

                        return;
                    }
                    // The amount is within the limits: sending is enabled first, then
                    // the error tip is dismissed.
                    owner.sendButton.setBackgroundResource(R.drawable.rp_btn_selector);
                    owner.sendButton.setClickable(true);
                    owner.moneyView.setText(String.format("\uFFE5%s", owner.formatAmount(amount)));

                    owner.dismissPopup();
                } else {
                    // A value of zero, such as 0 or 0.00, shows a zero preview and the zero-amount
                    // tip.
                    owner.moneyView.setText("\uFFE50.00");
                    owner.sendButton.setBackgroundResource(R.drawable.rp_btn_default_shape);
                    owner.sendButton.setClickable(false);
                    owner.amountEdit.setTextColor(owner.getResources().getColor(R.color.money_red_light));
                    amountLabel.setTextColor(owner.getResources().getColor(R.color.money_red_light));
                    unitLabel.setTextColor(owner.getResources().getColor(R.color.money_red_light));
                    String message = owner.context.getString(R.string.input_money_zero);
                    owner.showPopupAt(owner.contentView, owner.popupMsg, message);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String returnValue = s.toString();
        // Example: "12.345" has the dot at index 2 and three digits after it, so delete(5, 6)
        // removes the final 5 and leaves "12.34"; changing the Editable here makes the watcher run
        // again on the shorter text.
        int dotIndex = returnValue.indexOf(".");
        if (dotIndex == 0) {//不准第一位是"."
            // A leading dot, as in ".5", empties the whole field.
            s.clear();
        } else if (dotIndex > 0) {
            //有"."时，只能输入两位小数，否则无法输入
            if (returnValue.length() - dotIndex - 1 > 2) {
                s.delete(dotIndex + 3, dotIndex + 4);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Runs before every change, so each edit starts from a dismissed popup and black labels.
        owner.dismissPopup();
        owner.amountEdit.setTextColor(owner.getResources().getColor(R.color.text_black));
        amountLabel.setTextColor(owner.getResources().getColor(R.color.text_black));
        unitLabel.setTextColor(owner.getResources().getColor(R.color.text_black));
    }
}

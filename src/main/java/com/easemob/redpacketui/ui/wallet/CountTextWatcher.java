/*
 * Re-checks the red-packet count in GroupPacketFragment on every edit of the count field. It marks
 * failing views red, shows or dismisses the fragment's popup, and makes the send button clickable
 * only when count and amount together pass. It reads the amount field and the fragment's isRandom,
 * minAmount and maxAmount, and writes the parsed count into fragment.packetCount. The amount field
 * has its own watcher, so whichever field changed last decides the button state.
 */
package com.easemob.redpacketui.ui.wallet;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.R;

/**
 * Validates the count field on every edit and stores the parsed count in the fragment. It uses the
 * same check order as GroupPacketAmountWatcher, minus the leading-zero check.
 */
class CountTextWatcher implements TextWatcher {
    /**
     * The fragment whose package-private views and fields this watcher reads and writes directly;
     * the three TextViews are labels that live only in the fragment's initView.
     */
    final GroupPacketFragment fragment;
    final TextView moneyCountText;
    final TextView countUnitText;
    final TextView moneyUnitText;
    CountTextWatcher(GroupPacketFragment fragment,TextView moneyCountText,TextView countUnitText,TextView moneyUnitText) {
        this.fragment = fragment;
        this.moneyCountText = moneyCountText;
        this.countUnitText = countUnitText;
        this.moneyUnitText = moneyUnitText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Resets all six views to black before every edit, so onTextChanged only has to paint red
        // the views that fail on this edit and a fixed error clears itself.
        fragment.moneyCountEdit.setTextColor(fragment.getResources().getColor(R.color.text_black));
        fragment.moneyAmountEdit.setTextColor(fragment.getResources().getColor(R.color.text_black));
        moneyCountText.setTextColor(fragment.getResources().getColor(R.color.text_black));
        countUnitText.setTextColor(fragment.getResources().getColor(R.color.text_black));
        fragment.totalMoneyText.setTextColor(fragment.getResources().getColor(R.color.text_black));
        moneyUnitText.setTextColor(fragment.getResources().getColor(R.color.text_black));

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An emptied field only disables the button: no popup is shown and packetCount keeps its
        // last parsed value.
        if (s.length() == 0) {
            fragment.putMoneyButton.setBackgroundResource(R.drawable.rp_btn_default_shape);
            fragment.putMoneyButton.setClickable(false);
            return;
        }
        try {
            // An empty or blank amount field counts as 0, which is then caught by the singleMoney
            // check below rather than by a parse error.
            double singleMoney = Double.valueOf(TextUtils.isEmpty(fragment.moneyAmountEdit.getText().toString().trim())?"0":fragment.moneyAmountEdit.getText().toString().trim());
            // The count is stored into the fragment before any check, so a rejected value such as
            // 0 or one above the limit is still held in packetCount.
            fragment.packetCount = Integer.valueOf(!TextUtils.isEmpty(s.toString().trim()) ? s.toString().trim() : "0");
            if(fragment.packetCount == 0){
                fragment.putMoneyButton.setBackgroundResource(R.drawable.rp_btn_default_shape);
                fragment.putMoneyButton.setClickable(false);
                fragment.moneyCountEdit.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
                moneyCountText.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
                countUnitText.setTextColor(fragment.getResources().getColor(R.color.money_red_light));

                fragment.showPopupAt(fragment.contentView,fragment.popupMsg,fragment.context.getString(R.string.tip_money_count_zero));
                return;
            }
            // The upper limit comes from RPPreferenceManager at each edit, and the same value is
            // formatted into the error text.
            if(fragment.packetCount > RPPreferenceManager.getInstance().getMaxPacketCount()){
                fragment.putMoneyButton.setBackgroundResource(R.drawable.rp_btn_default_shape);
                fragment.putMoneyButton.setClickable(false);
                fragment.moneyCountEdit.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
                moneyCountText.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
                countUnitText.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
                String error = String.format(fragment.context.getString(R.string.tip_money_count_limit),""+RPPreferenceManager.getInstance().getMaxPacketCount());
                fragment.showPopupAt(fragment.contentView,fragment.popupMsg,error);
                return;
            }
            // No popup here, unlike the amount watcher, because an amount of 0 is the amount
            // field's error to report, not the count's.
            if(singleMoney == 0){
                fragment.putMoneyButton.setBackgroundResource(R.drawable.rp_btn_default_shape);
                fragment.putMoneyButton.setClickable(false);
                return;
            }
            // Compares the per-packet share: in random mode the field holds the total, so 10 over
            // 4 packets checks 2.5; in fixed mode the field already holds one packet's amount.
            double each = singleMoney;
            if(fragment.isRandom){
                each = singleMoney / fragment.packetCount;
            }
            if(each < fragment.minAmount){
                fragment.moneyAmountEdit.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
                fragment.totalMoneyText.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
                moneyUnitText.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
                fragment.putMoneyButton.setBackgroundResource(R.drawable.rp_btn_default_shape);
                fragment.putMoneyButton.setClickable(false);
                String error = String.format(fragment.getString(R.string.input_money_limited_minimum),fragment.formatAmount(fragment.minAmount));
                fragment.showPopupAt(fragment.contentView,fragment.popupMsg,error);
                return;
            }
            // Even when rejected, the total is still written to moneyText so the user sees what
            // the inputs add up to.
            if(each > fragment.maxAmount){
                fragment.putMoneyButton.setBackgroundResource(R.drawable.rp_btn_default_shape);
                fragment.putMoneyButton.setClickable(false);
                fragment.moneyAmountEdit.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
                fragment.totalMoneyText.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
                moneyUnitText.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
                if(fragment.isRandom){
                    fragment.moneyText.setText(String.format("￥%s",fragment.formatAmount(singleMoney)));
                }else{
                    fragment.moneyText.setText(String.format("￥%s",fragment.formatAmount(singleMoney*fragment.packetCount)));
                }

                String error = String.format(fragment.context.getString(R.string.input_money_limited),fragment.formatAmount(fragment.maxAmount));
                fragment.showPopupAt(fragment.contentView,fragment.popupMsg,error);
                return;
            }

            // Checks the raw amount text, not the trimmed one used for parsing, before making the
            // button clickable.
            if(!TextUtils.isEmpty(fragment.moneyAmountEdit.getText().toString())){
                fragment.putMoneyButton.setBackgroundResource(R.drawable.rp_btn_selector);
                fragment.putMoneyButton.setClickable(true);
            }

            // Random mode shows the entered total as is; fixed mode shows amount times count, so 5
            // per packet over 3 packets shows the formatted 15.
            if(fragment.isRandom){
                fragment.moneyText.setText(String.format("￥%s",fragment.formatAmount(singleMoney)));
            }else {
                fragment.moneyText.setText(String.format("￥%s", fragment.formatAmount(singleMoney * fragment.packetCount)));
            }
            fragment.dismissPopup();
        } catch (NumberFormatException e) {
            // Text that cannot be parsed is only logged; the views stay black from
            // beforeTextChanged and the button keeps its previous state.
            e.printStackTrace();
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

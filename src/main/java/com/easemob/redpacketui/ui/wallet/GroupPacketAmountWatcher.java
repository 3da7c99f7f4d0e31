/*
 * Validates the amount field of GroupPacketFragment on every edit and trims its text to at most
 * two decimal places. onTextChanged runs checks in a fixed order (count zero, count over the
 * limit, amount zero, leading zero, per-packet minimum, per-packet maximum), and the first failure
 * disables the send button, marks the offending views red and usually shows a popup. When all
 * pass, it enables the button if the count field has text, shows the total in moneyText and
 * dismisses the popup. afterTextChanged edits the Editable in place, which runs the watchers again
 * on the shortened text.
 */
package com.easemob.redpacketui.ui.wallet;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.R;

class GroupPacketAmountWatcher implements TextWatcher  {
    /**
     * The fragment whose views, mode flag and limits this watcher uses; the three TextViews are
     * labels found in initView and not kept on the fragment.
     */
    final GroupPacketFragment fragment;
    final TextView moneyUnitText;
    final TextView moneyCountText;
    final TextView countUnitText;
    GroupPacketAmountWatcher(GroupPacketFragment fragment, TextView moneyUnitText, TextView moneyCountText, TextView countUnitText) {
        this.fragment = fragment;
        this.moneyUnitText = moneyUnitText;
        this.moneyCountText = moneyCountText;
        this.countUnitText = countUnitText;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Calls fragment.loadLimits() ahead of every edit, before the checks in onTextChanged read
        // minAmount and maxAmount, then resets all views to black so only this edit's failures
        // show red.
        fragment.loadLimits();
        fragment.moneyAmountEdit.setTextColor(fragment.getResources().getColor(R.color.text_black));
        fragment.moneyCountEdit.setTextColor(fragment.getResources().getColor(R.color.text_black));
        fragment.totalMoneyText.setTextColor(fragment.getResources().getColor(R.color.text_black));
        moneyUnitText.setTextColor(fragment.getResources().getColor(R.color.text_black));
        moneyCountText.setTextColor(fragment.getResources().getColor(R.color.text_black));
        countUnitText.setTextColor(fragment.getResources().getColor(R.color.text_black));

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // An empty amount clears the shown total and disables the button without a popup.
        if (charSequence.length() == 0) {
            fragment.moneyText.setText("");
            fragment.putMoneyButton.setBackgroundResource(R.drawable.rp_btn_default_shape);
            fragment.putMoneyButton.setClickable(false);
            return;
        }
        try {
            // Parses the edited text directly, so a lone "." throws and is only logged by the
            // catch below.
            double singleMoney = Double.valueOf(charSequence.toString());
            // The count is read from the count field here but not written to packetCount; only the
            // count watcher and onClick write that field.
            int count = Integer.valueOf(TextUtils.isEmpty(fragment.moneyCountEdit.getText().toString().trim())?"0":fragment.moneyCountEdit.getText().toString().trim());
            if(count == 0){

                fragment.putMoneyButton.setBackgroundResource(R.drawable.rp_btn_default_shape);
                fragment.putMoneyButton.setClickable(false);
                fragment.moneyCountEdit.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
                moneyCountText.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
                countUnitText.setTextColor(fragment.getResources().getColor(R.color.money_red_light));

                // The entered amount is still shown even though the count blocks sending.
                fragment.moneyText.setText("￥" + fragment.formatAmount(singleMoney));
                fragment.showPopupAt(fragment.contentView,fragment.popupMsg,fragment.context.getString(R.string.tip_money_count_zero));
                return;
            }
            if(count > RPPreferenceManager.getInstance().getMaxPacketCount()){

                fragment.putMoneyButton.setBackgroundResource(R.drawable.rp_btn_default_shape);
                fragment.putMoneyButton.setClickable(false);
                fragment.moneyCountEdit.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
                moneyCountText.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
                countUnitText.setTextColor(fragment.getResources().getColor(R.color.money_red_light));

                String error = String.format(fragment.context.getString(R.string.tip_money_count_limit),""+RPPreferenceManager.getInstance().getMaxPacketCount());
                fragment.showPopupAt(fragment.contentView,fragment.popupMsg,error);

                return;

            }
            if(singleMoney == 0){
                fragment.moneyAmountEdit.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
                fragment.totalMoneyText.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
                moneyUnitText.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
                fragment.putMoneyButton.setBackgroundResource(R.drawable.rp_btn_default_shape);
                fragment.putMoneyButton.setClickable(false);
                // Unlike the count watcher, a zero amount here raises a popup asking for an
                // amount.
                fragment.showPopupAt(fragment.contentView,fragment.popupMsg,fragment.context.getString(R.string.input_money_amount));
                return;
            }
            // Text starting with 0 and worth more than 1 is wiped: "012" is cleared while "01" and
            // "0.5" go on. Setting the field to "" runs this watcher again for the empty text,
            // which blanks moneyText before this call returns.
            if(charSequence.toString().startsWith("0") && singleMoney > 1){
                fragment.moneyText.setText("￥");
                fragment.moneyAmountEdit.setText("");
                fragment.putMoneyButton.setBackgroundResource(R.drawable.rp_btn_default_shape);
                fragment.putMoneyButton.setClickable(false);
                return;
            }
            // Per-packet share: random mode divides the total by the count, so 1 over 200 packets
            // checks 0.005 against minAmount; fixed mode checks the entered amount itself.
            double each = singleMoney;
            if(fragment.isRandom){
                each = singleMoney / count;
            }
            if(each < fragment.minAmount){
                fragment.moneyAmountEdit.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
                fragment.totalMoneyText.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
                moneyUnitText.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
                fragment.putMoneyButton.setBackgroundResource(R.drawable.rp_btn_default_shape);
                fragment.putMoneyButton.setClickable(false);
                String error = String.format(fragment.getString(R.string.input_money_limited_minimum),fragment.formatAmount(fragment.minAmount));
                fragment.showPopupAt(fragment.contentView,fragment.popupMsg, error);
                return;
            }
            if(each > fragment.maxAmount){
                fragment.putMoneyButton.setBackgroundResource(R.drawable.rp_btn_default_shape);
                fragment.putMoneyButton.setClickable(false);
                fragment.moneyAmountEdit.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
                fragment.totalMoneyText.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
                moneyUnitText.setTextColor(fragment.getResources().getColor(R.color.money_red_light));

                // The shown total is still updated when over the maximum: the entered amount in
                // random mode, amount times count in fixed mode.
                if(fragment.isRandom){
                    fragment.moneyText.setText(String.format("￥%s", fragment.formatAmount(singleMoney)));
                }else{
                    fragment.moneyText.setText(String.format("￥%s",fragment.formatAmount(singleMoney * count)));
                }
                String error = String.format(fragment.context.getString(R.string.input_money_limited),fragment.formatAmount(fragment.maxAmount));
                fragment.showPopupAt(fragment.contentView,fragment.popupMsg,error);
                return;
            }
            //money and count format is correct then set button background
            if(!TextUtils.isEmpty(fragment.moneyCountEdit.getText().toString())){
                fragment.putMoneyButton.setBackgroundResource(R.drawable.rp_btn_selector);
                fragment.putMoneyButton.setClickable(true);
            }

            if(fragment.isRandom){
                fragment.moneyText.setText(String.format("￥%s", fragment.formatAmount(singleMoney)));
            }else{
                fragment.moneyText.setText(String.format("￥%s",fragment.formatAmount(singleMoney * count)));
            }
            // Reached only when every check passed, so any earlier error popup is closed.
            fragment.dismissPopup();

        } catch (NumberFormatException e) {
            // Unparseable text is only logged; views stay black from beforeTextChanged.
            e.printStackTrace();
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs after onTextChanged, so the checks above have already seen the untrimmed text;
        // editing here runs them again on the result.
        String numberBefore = editable.toString();
        if (numberBefore.indexOf(".") == 0) {
            editable.clear();//若首位为.则不接受
        } else if (numberBefore.indexOf(".") > 0) {
            // Deletes the single digit after the second decimal: "1.234" has its dot at 1, so 3
            // decimals exceed 2 and index 4 is removed, leaving "1.23". A longer paste loses one
            // digit per pass until two remain.
            if ((numberBefore.length() - numberBefore.indexOf(".") - 1) > 2) {
                //小数位数最多保留小数点后2位
                editable.delete(numberBefore.indexOf(".") + 3, numberBefore.indexOf(".") + 4);
            }
        }
    }

}

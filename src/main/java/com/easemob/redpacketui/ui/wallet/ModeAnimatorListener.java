/*
 * When a mode-switch animation in GroupPacketFragment ends, the listener rewrites the amount field
 * to fit the current isRandom mode. It then swaps the labels, tips, toggle text and random icon to
 * match that mode. It works only by reading and writing that fragment's fields.
 */
package com.easemob.redpacketui.ui.wallet;

import android.animation.Animator;
import android.text.TextUtils;
import android.view.View;

import com.easemob.redpacketui.R;

class ModeAnimatorListener implements Animator.AnimatorListener {
    final GroupPacketFragment outer;

    ModeAnimatorListener(GroupPacketFragment groupPacketFragment) {
        this.outer = groupPacketFragment;
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        int moneyCount;
        double moneyAmount;
        String totalMoney;
        String moneyAmountStr = this.outer.moneyAmountEdit.getText().toString();
        String moneyCountStr = this.outer.moneyCountEdit.getText().toString();
        // Converts only when both fields hold text. In random mode the entered amount is treated
        // as per packet and multiplied, so 2.5 with count 4 becomes 10; otherwise it is divided,
        // so 10 over 4 becomes 2.5. A count of 0 is treated as 1, so the division never sees zero.
        if (!TextUtils.isEmpty(moneyAmountStr) && !TextUtils.isEmpty(moneyCountStr)) {
            moneyAmount = Double.valueOf(moneyAmountStr);
            moneyCount = Integer.valueOf(moneyCountStr).intValue();
            if (moneyCount == 0) {
                moneyCount = 1;
            }
            if (this.outer.isRandom) {
                totalMoney = this.outer.formatMoney(moneyCount * moneyAmount);
            } else {
                totalMoney = this.outer.formatMoney(moneyAmount / moneyCount);
            }
            this.outer.moneyAmountEdit.setText(totalMoney);
        }
        // Random mode shows the total label and the icon and returns early; the lines below set
        // the per-packet labels and hide the icon.
        if (this.outer.isRandom) {
            this.outer.totalMoneyText.setText(this.outer.context.getString(R.string.group_money_total));
            this.outer.randomIcon.setVisibility(View.VISIBLE);
            this.outer.typeInfoText.setText(this.outer.context.getString(R.string.group_rule_tips_random));
            this.outer.changeTypeText.setText(this.outer.context.getString(R.string.group_change_normal));
            return;
        }

        this.outer.totalMoneyText.setText(this.outer.context.getString(R.string.group_money_every));
        this.outer.randomIcon.setVisibility(View.GONE);
        this.outer.typeInfoText.setText(this.outer.context.getString(R.string.group_rule_tips_normal));
        this.outer.changeTypeText.setText(this.outer.context.getString(R.string.group_change_random));
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationStart(Animator animator) {
    }
}

package com.easemob.redpacketui.callback;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Groups a card number in fours as it is typed, asks for the bank when the first six digits (the
 * card BIN) are in, and says when the number reaches the bank's length.
 */
public abstract class CardNumberFormatter implements TextWatcher {
    private final EditText editText;
    private boolean formatting;
    private String lastBin = "";
    /** Digits a card of the found bank has; 19 while no bank is known. */
    public int maxLength = 19;
    public boolean bankNameFound;
    public boolean fixedLength;
    public int expectedLength;

    public CardNumberFormatter(EditText editText) {
        this.editText = editText;
    }

    public abstract void onBankNameReset();

    public abstract void onCardBinInput(String bin);

    public abstract void onCardNumberComplete(boolean complete);

    public abstract void onCardNumberChanged();

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String digits = s.toString().replace(" ", "");
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                grouped.append(' ');
            }
            grouped.append(digits.charAt(i));
        }
        if (!grouped.toString().equals(s.toString())) {
            formatting = true;
            editText.setText(grouped);
            editText.setSelection(editText.getText().length());
            formatting = false;
        }
        fixedLength = bankNameFound;
        expectedLength = maxLength;
        if (digits.length() < 6) {
            lastBin = "";
            onBankNameReset();
        } else if (!digits.substring(0, 6).equals(lastBin)) {
            lastBin = digits.substring(0, 6);
            onCardBinInput(lastBin);
        }
        if (digits.length() >= maxLength) {
            onCardNumberComplete(bankNameFound);
        }
        onCardNumberChanged();
    }
}

/*
 * Builds a six-digit password field out of a hidden EditText and six TextView cells laid out side
 * by side. Keystrokes go to the hidden input, and after each change showCells redraws every cell
 * from its text before the listener hears of it. Taps anywhere on the view and focus requests are
 * redirected to the input, so the soft keyboard always targets it.
 */
package com.easemob.redpacketui.gridpasswordview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.redpacketui.gridpasswordview.imebugfixer.ImeDelBugFixedEditText;

/**
 * A six-cell pay password field: a hidden number input takes the keys and each cell shows a dot
 * (or the digit, when visible). The listener hears every change and the full six digits.
 */
public class GridPasswordView extends LinearLayout {

    private static final int LENGTH = 6;
    /**
     * The single source of the password; the cells only mirror its text.
     */
    private final ImeDelBugFixedEditText input;
    private final TextView[] cells = new TextView[LENGTH];
    private boolean visible;
    private OnPasswordChangedListener listener;

    public interface OnPasswordChangedListener {
        void onTextChanged(String password);

        void onInputFinish(String password);
    }

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        input = new ImeDelBugFixedEditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Caps the text at six characters, so onInputFinish cannot be reached by typing past six.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        input.setCursorVisible(false);
        // With a text size of 1 and a width of 1 pixel, the real input is practically invisible
        // while it still holds focus and keys.
        input.setTextSize(1);
        input.setBackground(null);
        addView(input, new LayoutParams(1, LayoutParams.MATCH_PARENT));
        for (int i = 0; i < LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(20);
            cell.setBackgroundResource(android.R.drawable.editbox_background);
            cells[i] = cell;
            // Weight 1 and width 0 give the six cells equal shares of the remaining width.
            addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cells are redrawn before the listener is called, so the listener sees the cells
                // already up to date.
                showCells();
                String password = s.toString();
                if (listener != null) {
                    listener.onTextChanged(password);
                    // Fires on every change that leaves exactly six digits. Deleting from six down
                    // to five calls only onTextChanged.
                    if (password.length() == LENGTH) {
                        listener.onInputFinish(password);
                    }
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the cells moves focus to the hidden input.
                input.requestFocus();
            }
        });
    }

    private void showCells() {
        String password = input.getText().toString();
        for (int i = 0; i < LENGTH; i++) {
            // Each of the six cells shows a dot, or the digit when visible is on, while its index
            // is below the length. With text "12", cells 0 and 1 show characters and cells 2 to 5
            // are empty.
            cells[i].setText(i < password.length() ? (visible ? String.valueOf(password.charAt(i)) : "●") : "");
        }
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    public void clearPassword() {
        // Goes through the text watcher, so the listener gets onTextChanged with an empty string.
        input.setText("");
    }

    public void setPasswordVisibility(boolean visible) {
        this.visible = visible;
        // Redraws at once so existing digits switch between dots and digits without new input.
        showCells();
    }

    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        // Focus requests on the whole view land on the hidden input.
        return input.requestFocus(direction, previouslyFocusedRect);
    }
}

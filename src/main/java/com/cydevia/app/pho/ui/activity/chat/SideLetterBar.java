/*
 * Draws 27 labels, "#" and then A to Z, in equal rows down the view, and maps the Y position of a
 * touch to one of those rows. While the finger is down, the chosen label goes to the listener and
 * into the overlay. On lift or cancel the overlay is hidden and the listener is not called. The
 * overlay and the listener are both optional and are set after construction.
 */
package com.cydevia.app.pho.ui.activity.chat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter index beside the pickers' lists: touching a letter names it to the listener and shows
 * it in the overlay text view while the finger is down.
 */
public class SideLetterBar extends View {

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangedListener listener;
    private TextView overlay;

    public SideLetterBar(Context context) {
        this(context, null);
    }

    public SideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#555555"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOverlay(TextView overlay) {
        this.overlay = overlay;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each label gets an equal slice of the height. On a 540 px view a row is 20 px, and label
        // i's baseline sits three quarters down its row: 15 px for "#" and 35 px for "A".
        float row = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], getWidth() / 2f, row * (i + 1) - row / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Y is scaled to a row index the same way the rows are drawn. At Y=45 on a 540 px view,
        // 45/540*27 = 2.25, which gives index 2, "B". The clamp keeps drags past the top or bottom
        // on "#" or "Z".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        // Only lift and cancel hide the overlay. Every other action, each move included, shows the
        // letter and calls the listener again, even when the letter has not changed.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (overlay != null) {
                overlay.setVisibility(GONE);
            }
            return true;
        }
        if (overlay != null) {
            overlay.setText(LETTERS[index]);
            overlay.setVisibility(VISIBLE);
        }
        if (listener != null) {
            listener.onLetterChanged(LETTERS[index]);
        }
        // Returning true for every action keeps the later events of the gesture coming to this
        // view.
        return true;
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }
}

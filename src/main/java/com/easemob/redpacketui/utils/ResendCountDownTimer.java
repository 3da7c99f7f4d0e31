package com.easemob.redpacketui.utils;

import android.content.Context;
import android.widget.TextView;

/**
 * The wait before an SMS code may be sent again: posted to a handler, it shows the seconds left on
 * its button and gives the button back, clickable, with its text when time is up.
 */
public class ResendCountDownTimer implements Runnable {
    private final Context context;
    private final TextView button;
    private final String finishText;
    private long totalTime = 60 * 1000;
    private long remaining = totalTime;
    private boolean cancelled;

    public ResendCountDownTimer(Context context, TextView button, String finishText) {
        this.context = context;
        this.button = button;
        this.finishText = finishText;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
        this.remaining = totalTime;
        this.cancelled = false;
    }

    public long getRemaining() {
        return remaining;
    }

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        remaining -= 1000;
        if (remaining > 0) {
            button.setEnabled(false);
            button.setText(remaining / 1000 + "s");
            button.postDelayed(this, 1000);
        } else {
            remaining = 0;
            button.setEnabled(true);
            button.setClickable(true);
            button.setText(finishText);
        }
    }

    public void cancel() {
        cancelled = true;
        button.removeCallbacks(this);
        button.setEnabled(true);
        button.setClickable(true);
        button.setText(finishText);
    }
}

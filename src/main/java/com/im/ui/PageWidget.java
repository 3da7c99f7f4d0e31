package com.im.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * Book view of the poem albums: shows one page of its adapter at a time and turns pages.
 * nextPage slides the current page off to the left over the next one; upPage slides the
 * previous page back in from the left over the current one.
 */
public class PageWidget extends FrameLayout {

    private static final int TURN_MILLIS = 300;

    private Adapter adapter;
    private int index;
    private View current;

    public PageWidget(Context context) {
        super(context);
    }

    public PageWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        index = 0;
        removeAllViews();
        current = null;
        if (adapter != null && adapter.getCount() > 0) {
            current = adapter.getView(0, null, this);
            addView(current);
        }
    }

    public int getCurrentPage() {
        return index;
    }

    /** Turns forward to the next page; nothing happens on the last page. */
    public void nextPage() {
        if (adapter == null || index + 1 >= adapter.getCount()) {
            return;
        }
        index++;
        final View old = current;
        current = adapter.getView(index, null, this);
        addView(current, 0);
        if (old != null) {
            old.animate().translationX(-getWidth()).setDuration(TURN_MILLIS)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            removeView(old);
                        }
                    });
        }
    }

    /** Turns back to the previous page; nothing happens on the first page. */
    public void upPage() {
        if (adapter == null || index <= 0) {
            return;
        }
        index--;
        final View old = current;
        current = adapter.getView(index, null, this);
        current.setTranslationX(-getWidth());
        addView(current);
        current.animate().translationX(0).setDuration(TURN_MILLIS)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (old != null) {
                            removeView(old);
                        }
                    }
                });
    }
}

package com.cydevia.app.pho.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * A list whose rows are wider than the screen: dragging a row sideways slides it left to show the
 * buttons past the screen's edge (the part beyond getScreenWidth), and it settles open or shut.
 * closeEx shuts the open row.
 */
public class SwipeRecycler extends XRecyclerView {
    private View touched;
    private View open;
    private float downX;
    private float downY;
    private int startScroll;

    public SwipeRecycler(Context context) {
        this(context, null);
    }

    /** Its callers set no layout manager: the rows stand one under another. */
    public SwipeRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public int dp2px(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    public void closeEx() {
        if (open != null) {
            open.scrollTo(0, 0);
            open = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touched = findChildViewUnder(e.getX(), e.getY());
                if (touched != open) {
                    closeEx();
                }
                downX = e.getX();
                downY = e.getY();
                startScroll = touched == null ? 0 : touched.getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (touched != null && touched.getWidth() > getScreenWidth()
                        && Math.abs(e.getX() - downX) > Math.abs(e.getY() - downY)) {
                    int x = (int) (startScroll + downX - e.getX());
                    touched.scrollTo(Math.max(0, Math.min(x, touched.getWidth() - getScreenWidth())), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touched != null && touched.getScrollX() != 0) {
                    int hidden = touched.getWidth() - getScreenWidth();
                    boolean opens = touched.getScrollX() > hidden / 2;
                    touched.scrollTo(opens ? hidden : 0, 0);
                    open = opens ? touched : null;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(e);
    }
}

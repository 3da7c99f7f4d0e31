/*
 * Detects single taps on a RecyclerView and reports the row under the finger with its adapter
 * position. It inspects touches without consuming them, so scrolling still works.
 */
package com.easemob.redpacketui.callback;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a tap on a recycler row into onItemClick(row, position).
 */
public class ItemTouchListener implements RecyclerView.OnItemTouchListener {
    private final GestureDetector detector;
    private final OnItemClickListener2 listener;

    public interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }

    public ItemTouchListener(Context context, OnItemClickListener2 listener) {
        this.listener = listener;
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes detector.onTouchEvent return true only on the up event that
                // ends a single tap.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // Touches outside any row, or with no listener, are skipped.
        if (child != null && listener != null && detector.onTouchEvent(e)) {
            // The position can be RecyclerView.NO_POSITION (-1) while the row is being removed or
            // laid out.
            listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
        }
        // Never claims the gesture, so the list keeps scrolling and child views still get their
        // touches.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}

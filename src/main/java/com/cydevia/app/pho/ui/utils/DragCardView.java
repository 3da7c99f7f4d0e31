/*
 * Shows two cards from an adapter, centred in the layout, and lets the user drag the top one with
 * a finger. The intercept step takes over the gesture once the pointer moves, and the touch
 * handler then shifts the top card by each pointer delta. On release the card either flies off
 * past an edge and is replaced by the next adapter item, or animates back to where it started.
 * Child 1 is the top card being dragged and child 0 is the one waiting beneath it.
 */
package com.cydevia.app.pho.ui.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class DragCardView extends RelativeLayout {

    private Adapter adapter;

    /**
     * Last pointer position seen; each move applies only the change since this point, then
     * overwrites it.
     */
    private float startX = 0;

    private float startY = 0;

    /**
     * Where the top card sat when the drag began, used on release both to measure the distance
     * dragged and as the spot to spring back to.
     */
    private float originX = 0;

    private float originY = 0;

    /**
     * Position to request from the adapter next; it grows by one for every card fetched and is
     * never reset.
     */
    private int index = 0;

    /**
     * Drag distance in pixels, on either axis alone, beyond which a released card is thrown away
     * instead of returned.
     */
    private final static int DIS = 500;

    public interface Adapter {

        /**
         * The returned view must already carry RelativeLayout.LayoutParams, since addItemView
         * casts them and adds a centring rule to them.
         */
        public View getItemView(ViewGroup parent, int index);

    }

    public DragCardView(Context context) {
        super(context);
    }

    public DragCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Two calls fetch one card for the top and one to wait below.
     */
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        addItemView();
        addItemView();
    }

    private void addItemView() {
        View removeView = null;
        // The existing card is lifted out and re-added after the new one, so the new card lands at
        // index 0 underneath and the older card stays on top at index 1; after setAdapter, item 0
        // is child 1 and item 1 is child 0.
        if (getChildCount() > 0) {
            removeView = getChildAt(0);
            removeAllViews();
        }
        View itemView = adapter.getItemView(this, index++);
        LayoutParams params = (LayoutParams) itemView.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        itemView.setLayoutParams(params);
        addView(itemView);
        if (removeView != null) {
            addView(removeView);
        }
    }

    private View getItemView() {
        return getChildAt(1);
    }

    private void removeItemView() {
        // Removing child 1 leaves only the waiting card, which addItemView moves to index 1 as the
        // new top card above a freshly fetched one.
        removeView(getItemView());
        addItemView();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            startX = ev.getX();
            startY = ev.getY();
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // A move that has not shifted the pointer lets the children keep the gesture.
            if (startX == ev.getX() && startY == ev.getY()) {
                return super.onInterceptTouchEvent(ev);
            } else {
                View tag = getItemView();
                originX = tag.getX();
                originY = tag.getY();
                startX = ev.getX();
                startY = ev.getY();
                // Returning true takes the gesture from the children, so later moves arrive in
                // onTouchEvent with origin and start already set.
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN && getItemView() != null) {
            // No child took the press, so the drag starts here rather than in the intercept.
            View tag = getItemView();
            originX = tag.getX();
            originY = tag.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float moveX = event.getX();
            float disX = moveX - startX;
            float moveY = event.getY();
            float disY = moveY - startY;
            startX = moveX;
            startY = moveY;
            View tag = getItemView();
            tag.setX(tag.getX() + disX);
            tag.setY(tag.getY() + disY);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            View tag = getItemView();
            float xGap = Math.abs(tag.getX() - originX);
            float yGap = Math.abs(tag.getY() - originY);
            // Example: with origin x 100 and release at x 700, xGap is 600, over 500, so the card
            // is thrown; gaps of 300 on both axes send it back.
            if ((xGap > DIS || yGap > DIS)) {
                // Each axis heads off-screen on the side the card moved toward, and an axis with
                // no gain goes to the negative side.
                moveTo(tag, tag.getX() > originX
                                ? this.getWidth()
                                : (-tag.getWidth()),
                        tag.getY() > originY
                                ? this.getHeight()
                                : (-tag.getHeight())
                );
                // The delay matches the 200 ms fly-off animation, so the card is removed once it
                // has left.
                postDelayed(this::removeItemView, 200);
            } else {
                moveTo(tag, originX, originY);
            }
        }

        // The gesture is consumed only while a top card exists.
        return getItemView() != null;
    }

    /**
     * Animates x and y from the view's current position with two separate 200 ms animators started
     * together.
     */
    private void moveTo(final View v, float endX, float endY) {
        final ValueAnimator animX = ValueAnimator.ofFloat(v.getX(), endX);
        animX.setDuration(200);
        animX.addUpdateListener((ValueAnimator animation) ->
                v.setX((Float) animation.getAnimatedValue()));
        ValueAnimator animY = ValueAnimator.ofFloat(v.getY(), endY);
        animY.setDuration(200);
        animY.addUpdateListener((ValueAnimator animation)
                -> v.setY((Float) animation.getAnimatedValue()));

        animX.start();
        animY.start();
    }

}

/*
 * Custom View that draws its adapter's items as rows around a middle row and turns them by touch.
 * A GestureDetector feeds drags into scrollBy, which converts accumulated pixels into whole-item
 * steps, and feeds flings into turn. Both end in setCurrentItem, which wraps or clamps the index
 * and tells the changing listeners. scrollOffset only shifts the drawing between steps and is
 * dropped when the finger lifts.
 */
package com.cydevia.app.pho.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.cydevia.app.pho.ui.adapter.WheelAddp;
import com.cydevia.app.pho.ui.tools.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: the items of its adapter, the current one in the middle with the
 * label after it. Dragging or flinging turns it item by item; a cyclic wheel runs past its ends.
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	private WheelAddp adapter;
	private int currentItem;
	private boolean cyclic;
	private String label;
	private float scrollOffset;
	/**
	 * Listeners run synchronously inside setCurrentItem, and only when the index actually changes.
	 */
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final GestureDetector detector;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		setTextSize((int) (18 * getResources().getDisplayMetrics().scaledDensity));
		linePaint.setColor(Color.LTGRAY);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// The detector's dy is the previous y minus the current y, so dragging up is
				// positive and advances the index.
				scrollBy(dy);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				scrollOffset = 0;
				// Velocity is in pixels per second and is divided by the item height and by 4. An
				// upward fling of -2000 with 50 px items turns 10 items forward.
				turn(Math.round(-vy / itemHeight() / 4));
				return true;
			}
		});
	}

	public void setAdapter(WheelAddp adapter) {
		this.adapter = adapter;
		// Keeps the index valid for a shorter list without notifying listeners; an empty adapter
		// leaves item 0.
		if (currentItem >= adapter.getItemsCount()) {
			currentItem = Math.max(0, adapter.getItemsCount() - 1);
		}
		invalidate();
	}

	public WheelAddp getAdapter() {
		return adapter;
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	/** Text size in pixels. */
	public void setTextSize(int px) {
		itemPaint.setTextSize(px);
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Selects index; past an end it wraps on a cyclic wheel and stops at the end on another. */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		// With 12 items, -1 becomes 11 on a cyclic wheel and 0 otherwise, and 12 becomes 0 or 11.
		index = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private void turn(int items) {
		setCurrentItem(currentItem + items);
	}

	private void scrollBy(float dy) {
		scrollOffset += dy;
		// Only whole items are turned and the remainder stays: with 100 px items a 130 px drag
		// turns 1 item and leaves 30.
		int step = Math.round(scrollOffset / itemHeight());
		if (step != 0) {
			scrollOffset -= step * itemHeight();
			turn(step);
		}
		invalidate();
	}

	private int itemHeight() {
		return (int) (itemPaint.getTextSize() * 2);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = detector.onTouchEvent(event);
		// Dropping the partial offset on release snaps the drawing back onto the current item.
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			scrollOffset = 0;
			invalidate();
		}
		return handled || super.onTouchEvent(event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = (int) (itemPaint.getTextSize() * 4);
		int height = itemHeight() * VISIBLE_ITEMS;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		int itemHeight = itemHeight();
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
		// Half of ascent plus descent is the offset that centres the text's height on a row's
		// centre line.
		float baseline = (itemPaint.descent() + itemPaint.ascent()) / 2;
		// Seven rows are drawn, one beyond each side of the five visible, so rows sliding in
		// during a drag are already there.
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (i == 0 && label != null) {
				text = text + label;
			}
			itemPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(text, centerX, centerY + i * itemHeight - scrollOffset - baseline, itemPaint);
		}
	}
}

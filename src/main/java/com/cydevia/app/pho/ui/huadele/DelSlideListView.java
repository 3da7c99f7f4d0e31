package com.cydevia.app.pho.ui.huadele;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.cydevia.app.pho.ui.R;

/**
 * A list whose rows can be swiped left to show their delete button (the row's view with id
 * delete_action, hidden until then). A swipe right, or a tap beside the button, hides it again
 * and tells the listener onBack; a tap with no button shown goes to the single-tap listener.
 */
public class DelSlideListView extends ListView {

	private OnDeleteListioner deleteListioner;
	private ListViewonSingleTapUpListenner singleTapUpListenner;
	private final GestureDetector detector;
	private View shownButton;

	public DelSlideListView(Context context) {
		this(context, null);
	}

	public DelSlideListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				if (e1 == null || Math.abs(vx) <= Math.abs(vy)) {
					return false;
				}
				if (vx < 0) {
					showButton(pointToPosition((int) e1.getX(), (int) e1.getY()));
				} else {
					back();
				}
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (shownButton != null) {
					Rect rect = new Rect();
					shownButton.getGlobalVisibleRect(rect);
					if (!rect.contains((int) e.getRawX(), (int) e.getRawY())) {
						back();
					}
				} else if (singleTapUpListenner != null) {
					singleTapUpListenner.onSingleTapUp();
				}
				return false;
			}
		});
	}

	public void setDeleteListioner(OnDeleteListioner deleteListioner) {
		this.deleteListioner = deleteListioner;
	}

	public void setSingleTapUpListenner(ListViewonSingleTapUpListenner singleTapUpListenner) {
		this.singleTapUpListenner = singleTapUpListenner;
	}

	/** Called once a row was deleted: its button goes away with it. */
	public void deleteItem() {
		hideButton();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		detector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	private void showButton(int position) {
		if (position == INVALID_POSITION || deleteListioner == null || !deleteListioner.isCandelete(position)) {
			return;
		}
		View row = getChildAt(position - getFirstVisiblePosition());
		View button = row == null ? null : row.findViewById(R.id.delete_action);
		if (button != null) {
			hideButton();
			button.setVisibility(VISIBLE);
			shownButton = button;
		}
	}

	private void back() {
		if (shownButton != null) {
			hideButton();
			if (deleteListioner != null) {
				deleteListioner.onBack();
			}
		}
	}

	private void hideButton() {
		if (shownButton != null) {
			shownButton.setVisibility(GONE);
			shownButton = null;
		}
	}
}

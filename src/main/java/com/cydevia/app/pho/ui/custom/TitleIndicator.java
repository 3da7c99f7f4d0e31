/*
 * Horizontal row of equal-width tab titles with a bar drawn under them. init builds one TextView
 * per tab and wires each tap to the pager. The owner then reports page changes through onSwitched,
 * which recolours the titles, and scroll positions through onScrolled, which moves the bar.
 */
package com.cydevia.app.pho.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.beans.TabInfoBean;

import java.util.List;

/**
 * The titles above a pager, one per tab, with a bar under the current one. A tap on a title
 * turns the pager to it; the pager's scrolling moves the bar along.
 */
public class TitleIndicator extends LinearLayout {

	private static final int SELECTED = Color.parseColor("#222222");
	private static final int NORMAL = Color.parseColor("#999999");

	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager pager;
	private int tabCount;
	private int currentTab;
	private float scrollPx;

	public TitleIndicator(Context context) {
		this(context, null);
	}

	public TitleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setWillNotDraw(false);
		barPaint.setColor(Color.parseColor("#4CAF50"));
	}

	/**
	 * Replaces any titles from an earlier call; the tab count also sets the bar's width in
	 * dispatchDraw.
	 */
	public void init(int currentTab, List<TabInfoBean> tabs, ViewPager pager) {
		this.pager = pager;
		this.tabCount = tabs.size();
		removeAllViews();
		for (int i = 0; i < tabCount; i++) {
			final int position = i;
			TextView title = new TextView(getContext());
			title.setText(tabs.get(i).getName());
			title.setGravity(Gravity.CENTER);
			title.setTextSize(16);
			title.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					TitleIndicator.this.pager.setCurrentItem(position);
				}
			});
			// Width 0 with weight 1 splits the row evenly between the tabs.
			addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		onSwitched(currentTab);
	}

	/** px: the pager's scroll from its first page, in pixels. */
	public void onScrolled(int px) {
		scrollPx = px;
		invalidate();
	}

	public void onSwitched(int position) {
		currentTab = position;
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextColor(i == position ? SELECTED : NORMAL);
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// No tabs means there is nothing to draw, and returning here avoids a division by zero.
		if (tabCount == 0) {
			return;
		}
		float tabWidth = getWidth() / (float) tabCount;
		float left = tabWidth * currentTab;
		if (pager != null && pager.getWidth() > 0) {
			// The scroll is turned into pages and then into tab widths. With 3 tabs on a 900 px
			// row (300 px each), a 1080 px pager with no margin and 1620 px of scroll, the bar's
			// left edge lands at 450, halfway between tabs 1 and 2.
			left = scrollPx * tabWidth / (pager.getWidth() + pager.getPageMargin());
		}
		float barHeight = 3 * getResources().getDisplayMetrics().density;
		canvas.drawRect(left, getHeight() - barHeight, left + tabWidth, getHeight(), barPaint);
	}
}

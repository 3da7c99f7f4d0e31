/*
 * Sets up five WheelView pickers, found by id in a layout, and keeps them consistent.
 * initDateTimePicker fills each wheel's range and start value, and hooks the year and month wheels
 * so the day wheel holds that month's number of days. getTime joins the current values into a
 * string. screenheight must be set before initDateTimePicker to take effect.
 */
package com.cydevia.app.pho.ui.custom;

import android.view.View;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.NumericWheelAddp;
import com.cydevia.app.pho.ui.tools.OnWheelChangedListener;

import java.util.Calendar;

/**
 * Drives the date wheels (year, month, day, and hour and minute when hasTime) found in the given
 * view by id; getTime reads them back as "yyyy-MM-dd" (with " HH:mm" when hasTime).
 */
public class WheelMain {

	private static final int START_YEAR = 1900;

	private final View view;
	private final boolean hasTime;
	/**
	 * Read once when the object is built, so the year wheel ends at that year.
	 */
	private final int endYear = Calendar.getInstance().get(Calendar.YEAR);
	/** The screen height in pixels; when set, the wheels' text is sized from it. */
	public int screenheight;
	private WheelView wv_year;
	private WheelView wv_month;
	private WheelView wv_day;
	private WheelView wv_hours;
	private WheelView wv_mins;

	public WheelMain(View view, boolean hasTime) {
		this.view = view;
		this.hasTime = hasTime;
	}

	/** month counts from 0, as Calendar gives it. */
	public void initDateTimePicker(int year, int month, int day) {
		initDateTimePicker(year, month, day, 0, 0);
	}

	public void initDateTimePicker(int year, int month, int day, int hour, int minute) {
		// The year wheel's index is an offset from START_YEAR: year 2000 starts at item 100.
		wv_year = wheel(R.id.year, START_YEAR, endYear, year - START_YEAR, "年");
		wv_month = wheel(R.id.month, 1, 12, month, "月");
		wv_day = wheel(R.id.day, 1, daysOf(year, month), day - 1, "日");
		wv_hours = wheel(R.id.hour, 0, 23, hour, "时");
		wv_mins = wheel(R.id.min, 0, 59, minute, "分");
		// The hour and minute wheels are set up even when hidden, so the layout needs both ids in
		// any case.
		wv_hours.setVisibility(hasTime ? View.VISIBLE : View.GONE);
		wv_mins.setVisibility(hasTime ? View.VISIBLE : View.GONE);
		OnWheelChangedListener dayRange = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int days = daysOf(wv_year.getCurrentItem() + START_YEAR, wv_month.getCurrentItem());
				wv_day.setAdapter(new NumericWheelAddp(1, days));
				// Keeps the day in range: the 31st (item 30) becomes the 28th (item 27) when the
				// month turns to a 28-day February.
				wv_day.setCurrentItem(Math.min(wv_day.getCurrentItem(), days - 1));
			}
		};
		wv_year.addChangingListener(dayRange);
		wv_month.addChangingListener(dayRange);
	}

	private WheelView wheel(int id, int min, int max, int current, String label) {
		WheelView wheel = (WheelView) view.findViewById(id);
		if (screenheight > 0) {
			wheel.setTextSize(screenheight / 40);
		}
		wheel.setAdapter(new NumericWheelAddp(min, max));
		wheel.setCyclic(id != R.id.year);
		wheel.setLabel(label);
		wheel.setCurrentItem(current);
		return wheel;
	}

	private static int daysOf(int year, int month) {
		Calendar cal = Calendar.getInstance();
		// Clearing the calendar and setting the 1st of the month make getActualMaximum count that
		// month's days, such as 29 for February 2020.
		cal.clear();
		cal.set(year, month, 1);
		return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	public String getTime() {
		String date = (wv_year.getCurrentItem() + START_YEAR) + "-"
				+ wv_month.getAdapter().getItem(wv_month.getCurrentItem()) + "-"
				+ wv_day.getAdapter().getItem(wv_day.getCurrentItem());
		if (hasTime) {
			date += " " + wv_hours.getAdapter().getItem(wv_hours.getCurrentItem()) + ":"
					+ wv_mins.getAdapter().getItem(wv_mins.getCurrentItem());
		}
		return date;
	}
}

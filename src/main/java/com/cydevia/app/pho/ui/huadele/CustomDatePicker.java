/*
 * Builds the dialog anew on each show call: a row of NumberPicker wheels and a confirm button in a
 * vertical layout. The year wheel's range comes from the begin and end timestamps given to the
 * constructor. The setters take effect only if called before show, since show reads them while
 * building. The wheel fields are filled by show, and selectedTime reads them back into a timestamp
 * when the button is clicked. Both the opening time and the picked time pass through clamp.
 */
package com.cydevia.app.pho.ui.huadele;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.cydevia.app.pho.ui.activity.chat.DateFormatUtils;

import java.util.Calendar;

/**
 * A dialog of number wheels for a date (and an hour and minute when precise time is on) between
 * a first and a last time. "确定" hands the picked time, kept within those bounds, to the callback.
 */
public class CustomDatePicker {

	public interface Callback {
		void onTimeSelected(long timestamp);
	}

	private final Context context;
	private final Callback callback;
	private final long beginTime;
	private final long endTime;
	/**
	 * Defaults to false, which hides the hour and minute wheels and makes show parse dateStr in
	 * the mode without time.
	 */
	private boolean canShowPreciseTime;
	private boolean scrollLoop = true;
	private boolean canShowAnim = true;
	private boolean cancelable = true;
	private Dialog dialog;
	private NumberPicker year, month, day, hour, minute;

	/** Both times as "yyyy-MM-dd HH:mm". */
	public CustomDatePicker(Context context, Callback callback, String beginDateStr, String endDateStr) {
		this(context, callback, DateFormatUtils.str2Long(beginDateStr, true),
				DateFormatUtils.str2Long(endDateStr, true));
	}

	public CustomDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
		this.context = context;
		this.callback = callback;
		this.beginTime = beginTimestamp;
		this.endTime = endTimestamp;
	}

	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}

	public void setCanShowPreciseTime(boolean canShowPreciseTime) {
		this.canShowPreciseTime = canShowPreciseTime;
	}

	public void setScrollLoop(boolean scrollLoop) {
		this.scrollLoop = scrollLoop;
	}

	public void setCanShowAnim(boolean canShowAnim) {
		this.canShowAnim = canShowAnim;
	}

	/** Opens the picker on dateStr (in the format of the picker's mode), or on the last time. */
	public void show(String dateStr) {
		// A parsed value of 0 is taken as no date and opens the wheels on endTime. Any other value
		// is clamped, so a time before beginTime opens on beginTime.
		long time = DateFormatUtils.str2Long(dateStr, canShowPreciseTime);
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(clamp(time == 0 ? endTime : time));
		Calendar first = Calendar.getInstance();
		first.setTimeInMillis(beginTime);
		Calendar last = Calendar.getInstance();
		last.setTimeInMillis(endTime);

		LinearLayout wheels = new LinearLayout(context);
		wheels.setGravity(Gravity.CENTER);
		// The year wheel spans only the years of the two bounds. The month and day wheels always
		// span 1-12 and 1-31, so they can land outside the bounds or past a month's end;
		// selectedTime corrects both.
		year = picker(wheels, first.get(Calendar.YEAR), last.get(Calendar.YEAR), cal.get(Calendar.YEAR));
		// Calendar months count from 0, so the wheel shows month + 1 and selectedTime subtracts 1
		// again.
		month = picker(wheels, 1, 12, cal.get(Calendar.MONTH) + 1);
		day = picker(wheels, 1, 31, cal.get(Calendar.DAY_OF_MONTH));
		hour = picker(wheels, 0, 23, cal.get(Calendar.HOUR_OF_DAY));
		minute = picker(wheels, 0, 59, cal.get(Calendar.MINUTE));
		// The hour and minute wheels are always created, so their fields are never null, and are
		// only hidden when precise time is off.
		hour.setVisibility(canShowPreciseTime ? View.VISIBLE : View.GONE);
		minute.setVisibility(canShowPreciseTime ? View.VISIBLE : View.GONE);

		Button ok = new Button(context);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onTimeSelected(selectedTime());
				dialog.dismiss();
			}
		});
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.addView(wheels);
		content.addView(ok);

		// Dismisses a dialog left showing by an earlier show before the field is overwritten;
		// otherwise that dialog would stay on screen with nothing to close it.
		onDestroy();
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(content);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelable);
		if (canShowAnim && dialog.getWindow() != null) {
			dialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
		}
		dialog.show();
	}

	public void onDestroy() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	private NumberPicker picker(LinearLayout parent, int min, int max, int value) {
		NumberPicker picker = new NumberPicker(context);
		picker.setMinValue(min);
		picker.setMaxValue(max);
		picker.setValue(value);
		picker.setWrapSelectorWheel(scrollLoop);
		parent.addView(picker);
		return picker;
	}

	/** The wheels' time; a day past the month's end falls on its last day. */
	private long selectedTime() {
		Calendar cal = Calendar.getInstance();
		// clear() leaves hour, minute, second and millisecond at zero, so without precise time the
		// result is midnight of the picked day.
		cal.clear();
		// Setting day 1 first makes getActualMaximum refer to the picked month. For example, 31 in
		// a non-leap February becomes min(31, 28) = 28.
		cal.set(year.getValue(), month.getValue() - 1, 1);
		cal.set(Calendar.DAY_OF_MONTH, Math.min(day.getValue(), cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
		if (canShowPreciseTime) {
			cal.set(Calendar.HOUR_OF_DAY, hour.getValue());
			cal.set(Calendar.MINUTE, minute.getValue());
		}
		// Clamped again because the wheels can form a time outside the bounds, such as a month
		// before beginTime within the first year.
		return clamp(cal.getTimeInMillis());
	}

	private long clamp(long time) {
		// When beginTime is greater than endTime, this returns beginTime for every input.
		return Math.max(beginTime, Math.min(endTime, time));
	}
}

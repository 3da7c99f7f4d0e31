/*
 * Builds and shows a bottom popup holding a single close label. The instance keeps its window, so
 * a second call while it is up does nothing. The context must be an Activity, since its decor view
 * anchors the popup.
 */
package com.cydevia.app.pho.ui.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The popup a notification row opens: one bar at the foot of the screen that closes on a tap.
 */
public class PopDelTools {

	private PopupWindow popupWindow;

	public void showPopUpWindow(Context context) {
		if (popupWindow != null && popupWindow.isShowing()) {
			return;
		}
		// 16 dp in pixels, rounded: at density 2 this is 32.
		int pad = SystemTools.dipTopx(context, 16);
		TextView close = new TextView(context);
		close.setText("关闭");
		close.setGravity(Gravity.CENTER);
		close.setPadding(pad, pad, pad, pad);
		close.setBackgroundColor(Color.WHITE);
		close.setTextColor(Color.DKGRAY);
		popupWindow = new PopupWindow(close, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// The popup takes focus and has a background drawable, so with outside touches on, a tap
		// outside it dismisses it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(true);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		View root = ((Activity) context).getWindow().getDecorView();
		popupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
	}
}

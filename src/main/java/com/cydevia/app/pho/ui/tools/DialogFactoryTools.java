package com.cydevia.app.pho.ui.tools;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Waiting dialogs: a spinner with a message. The caller shows and dismisses them.
 */
public class DialogFactoryTools {

	/** The loading dialog of a screen; back closes it. */
	public static Dialog createProDialog(Context context, String msg) {
		return create(context, msg, true);
	}

	/** The dialog shown while logging in or paying; back closes it. */
	public static Dialog createLoadingDialog(Context context, String msg) {
		return create(context, msg, true);
	}

	/** A request's dialog; cancelable tells whether back closes it. */
	public static Dialog creatRequestDialog(Context context, String msg, boolean cancelable) {
		return create(context, msg, cancelable);
	}

	private static Dialog create(Context context, String msg, boolean cancelable) {
		float density = context.getResources().getDisplayMetrics().density;
		int pad = (int) (16 * density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(pad, pad, pad, pad);
		layout.addView(new ProgressBar(context));
		if (!TextUtils.isEmpty(msg)) {
			TextView text = new TextView(context);
			text.setText(msg);
			text.setPadding(pad, 0, 0, 0);
			layout.addView(text);
		}
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
}

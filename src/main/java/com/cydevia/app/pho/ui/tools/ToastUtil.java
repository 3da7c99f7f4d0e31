/*
 * Shows a custom-layout toast near the bottom of the screen, reusing one static Toast so a new
 * message replaces the current one at once. A handler task cancels and clears that Toast one
 * second after the latest call, and each new call postpones that task.
 */
package com.cydevia.app.pho.ui.tools;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cydevia.app.pho.ui.R;

/**
 * Toast工具类 控制只显示一个Toast，立即显示最新的Toast信息
 * 特殊界面定制需要重新写
 * 
 */
public class ToastUtil {
	private static Toast mToast;
	/**
	 * Built with the no-argument constructor, so it posts to the looper of the thread that first
	 * loads this class.
	 */
	private static Handler mhandler = new Handler();
	private static Runnable hideToastTask = new Runnable() {
		public void run() {
			mToast.cancel();
			mToast = null;
		}
	};

	/**
	 * Toast提示工具类
	 * 
	 * @param act
	 * @param msg
	 */
	public static void showShortToast (final Context act, final String msg) {
		LayoutInflater inflater = (LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View toastRoot = inflater.inflate(R.layout.toast_item, null);
		TextView message = (TextView) toastRoot.findViewById(R.id.tv_toast);
		message.setText(msg);
		// Dropping the pending hide first keeps an earlier timer from cancelling this newer
		// message.
		mhandler.removeCallbacks(hideToastTask);
		// A reused Toast gets the newly inflated view, so it shows the latest message.
		if (mToast == null) {
			mToast = new Toast(act);
			mToast.setDuration(Toast.LENGTH_SHORT);
			mToast.setGravity(Gravity.BOTTOM, 0, 300);
		}
		mToast.setView(toastRoot);
		mhandler.postDelayed(hideToastTask, 1000);
		mToast.show();
	}
}

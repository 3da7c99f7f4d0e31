/*
 * Shows modal prompt dialogs and starts activities from them. showDengLu opens the login screen
 * directly. The other three build a no-title, non-cancelable Dialog from an inflated layout: the
 * confirm button starts a target activity, and the other button only dismisses. Each call inflates
 * a new view and creates a new Dialog, so calls share nothing except the static resources field
 * written by the relogin prompt.
 */
package com.cydevia.app.pho.ui.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cydevia.app.pho.ui.BuyRoseActivity;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.IbindPhoneAty;
import com.cydevia.app.pho.ui.activity.Login_And_RegAty;

public class ShowDialogTools {
	private static Resources resources;

	/**
	 * 跳转到登录页面
	 */
	public static void showDengLu(final Context context) {
		Intent intent = new Intent(context, Login_And_RegAty.class);
		context.startActivity(intent);
	}

	/**
	 * 重新登录提示框
	 */
	public static void showCXDengLu(final Context context) {
		resources = context.getResources();
		final LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated with a null parent, so the layout root's own layout params are not applied; the
		// dialog's style and window decide its size.
		View view = inflater.inflate(R.layout.chongxingdengl, null);
		final Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		// Not cancelable: the back key and outside taps do nothing, so one of the two buttons is
		// the only way to close the prompt.
		dialog.setCancelable(false);
		final Button btnSureCollect = (Button) view
				.findViewById(R.id.btnSureCollect);
		final Button btnExitCollect = (Button) view
				.findViewById(R.id.btnExitCollect);
		btnSureCollect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Confirm opens the login screen and then closes the prompt; the dialog returns
				// nothing, so the caller never learns which button was pressed.
				Intent intent = new Intent(context, Login_And_RegAty.class);
				context.startActivity(intent);
				dialog.dismiss();
			}
		});
		btnExitCollect.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// The cast requires context to be an Activity, and anything else throws
		// ClassCastException; when that Activity is already finishing, the prompt is built but
		// never shown.
		if (!((Activity) context).isFinishing())
			dialog.show();
	}

	/**
	 * Asks whether to buy roses when the user has too few, reusing the shared yes/no layout and
	 * replacing its prompt text; confirm opens the rose purchase screen, and this method does no
	 * Activity cast.
	 */
	public static void buyRose(final Context context) {
		final LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.isorno_collect, null);
		final Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.setCancelable(false);
		final Button btnSureCollect = (Button) view
				.findViewById(R.id.btnSureCollect);
		final Button btnExitCollect = (Button) view
				.findViewById(R.id.btnExitCollect);
		TextView textView = (TextView) view.findViewById(R.id.isOrNot);
		textView.setText("您的玫瑰数量不足，是否购买");
		btnSureCollect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, BuyRoseActivity.class);
				context.startActivity(intent);
				dialog.dismiss();
			}
		});
		btnExitCollect.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 提示绑定手机页面
	 * */
	public static void showBindPhone(final Context context, String text) {
		final LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.isorno_collect, null);
		final Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.setCancelable(false);
		final Button btnSureCollect = (Button) view
				.findViewById(R.id.btnSureCollect);
		final Button btnExitCollect = (Button) view
				.findViewById(R.id.btnExitCollect);
		TextView textView = (TextView) view.findViewById(R.id.isOrNot);
		// The caller supplies the prompt text, so the same layout can give the reason a phone
		// binding is needed; confirm opens the phone-binding screen.
		textView.setText(text);
		btnSureCollect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, IbindPhoneAty.class);
				context.startActivity(intent);
				dialog.dismiss();
			}
		});
		btnExitCollect.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}

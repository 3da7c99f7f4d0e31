/*
 * A dialog showing one message with an OK button, plus a title and a cancel button depending on
 * its style. newInstance stores the message and style in arguments, onCreate reads them back, and
 * onViewCreated binds them to the inflated layout. A registered HintDialogListener learns which
 * button was pressed after the dialog is dismissed. The listener is set on the instance and is not
 * part of the arguments.
 */
package com.easemob.redpacketui.ui.wallet;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.redpacketui.R;
import com.easemob.redpacketui.ui.base.BaseDialogFragment;

public class HintMessageDialog extends BaseDialogFragment implements View.OnClickListener {

	private String hintMessage = "";//提示信息
	/**
	 * 100 is a single-button notice and 102 adds the title and wider margins; other values keep
	 * the layout's defaults.
	 */
	private int showStyle = 100;//显示样式

	private HintDialogListener listener;

	public static HintMessageDialog newInstance(String hintMessage, int showStyle){
		HintMessageDialog dialog = new HintMessageDialog();
		Bundle bundle = new Bundle();
		bundle.putString("args_hint_message", hintMessage);
		bundle.putInt("args_show_style", showStyle);
		dialog.setArguments(bundle);
		return dialog;
	}

	/**
	 * Must run after onCreate so that the argument values are already in place.
	 */
	private void bindViews(View root){
		TextView hintTV = (TextView) root.findViewById(R.id.dialog_hint_msg);
		TextView okTV = (TextView) root.findViewById(R.id.dialog_hint_ok);
		TextView cancel = (TextView) root.findViewById(R.id.dialog_hint_cancel);
		hintTV.setText(hintMessage);
		// Style 100 relabels OK with the btn_know text and hides both the cancel button and its
		// divider line.
		if(showStyle == 100){
			okTV.setText(getString(R.string.btn_know));
			root.findViewById(R.id.dialog_hint_line).setVisibility(View.GONE);
			cancel.setVisibility(View.GONE);
		}else if(showStyle == 102){
			root.findViewById(R.id.dialog_hint_title).setVisibility(View.VISIBLE);
			// Replacing the message's layout params drops any margins from the layout file. They
			// become 20dp at the sides, 19dp at the top and 38dp at the bottom, converted to
			// pixels for the current density.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			int top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 19,
					context.getResources().getDisplayMetrics());
			int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
					context.getResources().getDisplayMetrics());
			int bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 38,
					context.getResources().getDisplayMetrics());
			params.setMargins(padding, top, padding, bottom);
			hintTV.setLayoutParams(params);
		}
		okTV.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	public void setListener(HintDialogListener listener){
		this.listener = listener;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.dialog_hint_ok){
			// The dialog is dismissed before the callback, so a listener that finishes the
			// activity runs after the dialog is gone.
			dismiss();
			if(listener != null){
				listener.onConfirm();
			}
		}
		if(id == R.id.dialog_hint_cancel){
			dismiss();
			if(listener != null){
				listener.onCancel();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getArguments() != null){
			hintMessage = getArguments().getString("args_hint_message");
			showStyle = getArguments().getInt("args_show_style");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// Inflated with no parent, so the root's layout params from the XML are not applied.
		View view = inflater.inflate(R.layout.rp_hint_message_dialog, null, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindViews(view);
	}

	/**
	 * 点击回调
	 */
	public interface HintDialogListener{
		void onConfirm();

		void onCancel();
	}
}

package com.cydevia.app.pho.ui.tools;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class InputTools {

	/** "open" brings the soft keyboard up for the field; any other word puts it away. */
	public static void KeyBoard(EditText edit, String status) {
		if ("open".equals(status)) {
			edit.requestFocus();
			manager(edit).showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
		} else {
			KeyMiss(edit);
		}
	}

	public static void KeyMiss(EditText edit) {
		manager(edit).hideSoftInputFromWindow(edit.getWindowToken(), 0);
	}

	private static InputMethodManager manager(EditText edit) {
		return (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	}
}

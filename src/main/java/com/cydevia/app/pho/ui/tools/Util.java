package com.cydevia.app.pho.ui.tools;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

/**
 * Poem text in the lists and detail screens: plain text at a size, acrostic letters (the first or
 * last character of each line) in red, or the poem's first line in red.
 */
public class Util {

	private static final String PUNCTUATION = "，,。.?？;；!！";

	/** type 1: each line's first character in red; type 3: its last, or the one before a final mark. */
	public static void startlight(TextView textView, int type) {
		String content = textView.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			return;
		}
		SpannableStringBuilder text = new SpannableStringBuilder();
		for (String line : content.split("\n")) {
			if (line.length() == 0) {
				continue;
			}
			SpannableStringBuilder span = new SpannableStringBuilder(line);
			int end = line.length();
			if (type == 1) {
				red(span, 0, 1);
			} else if (type == 3) {
				if (end > 1 && PUNCTUATION.indexOf(line.charAt(end - 1)) >= 0) {
					end--;
				}
				red(span, end - 1, end);
			}
			if (text.length() > 0) {
				text.append("\n");
			}
			text.append(span);
		}
		textView.setText(text);
	}

	public static void setTextViewColorAndSizeAuto(Context context, String content, TextView textView, int sizeSp) {
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
		textView.setTextColor(ContextCompat.getColor(context, R.color.coretools_poem_text));
		textView.setText(content);
	}

	public static void set13TextViewColorAndSize(Context context, String content, TextView textView) {
		setTextViewColorAndSizeAuto(context, content, textView, 13);
	}

	public static void set17TextViewColorAndSize(Context context, String content, TextView textView) {
		setTextViewColorAndSizeAuto(context, content, textView, 17);
	}

	public static void end13lightT(Context context, TextView textView) {
		endlight(textView, 13);
	}

	public static void end17lightT(Context context, TextView textView) {
		endlight(textView, 17);
	}

	/** The first line that is not empty in red, the text at sizeSp. */
	private static void endlight(TextView textView, int sizeSp) {
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
		String content = textView.getText().toString();
		SpannableStringBuilder text = new SpannableStringBuilder(content);
		int start = 0;
		while (start < content.length() && content.charAt(start) == '\n') {
			start++;
		}
		int end = content.indexOf('\n', start);
		if (start < content.length()) {
			red(text, start, end < 0 ? content.length() : end);
		}
		textView.setText(text);
	}

	private static void red(SpannableStringBuilder span, int start, int end) {
		span.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
}

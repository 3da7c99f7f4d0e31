/*
 * Measures its height from its width and the drawable's aspect ratio. It falls back to ImageView's
 * own measuring when there is no drawable or the drawable has no intrinsic size.
 */
package com.cydevia.app.pho.ui.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A picture as wide as it is given, and as tall as its own proportions ask. */
public class ScaleScreenImageView extends ImageView {

	public ScaleScreenImageView(Context context) {
		super(context);
	}

	public ScaleScreenImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScaleScreenImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable drawable = getDrawable();
		if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Integer arithmetic: width 1080 with an 800×600 drawable gives 1080·600/800 = 810 px. The
		// check above keeps the divisor positive.
		int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
		setMeasuredDimension(width, height);
	}
}

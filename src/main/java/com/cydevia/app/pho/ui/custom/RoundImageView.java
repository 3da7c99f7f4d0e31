/*
 * Image view that clips its drawing to a rounded rectangle inside its padding. The corner radius
 * is half the shorter content side, which gives a true circle only when the content is square;
 * with style 1 it is a quarter of that.
 */
package com.cydevia.app.pho.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An avatar: the picture cut to a circle (style 0, the default) or to a square with rounded
 * corners (style 1).
 */
public class RoundImageView extends ImageView {

	private final Path clip = new Path();
	private final RectF bounds = new RectF();
	private int showStyle;

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setImageShowStyle(int style) {
		showStyle = style;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
				getHeight() - getPaddingBottom());
		// A 100×60 content area gives radius 30: style 1 draws corners of 7.5, and any other style
		// draws a shape with fully round ends.
		float radius = Math.min(bounds.width(), bounds.height()) / 2;
		clip.reset();
		clip.addRoundRect(bounds, showStyle == 1 ? radius / 4 : radius,
				showStyle == 1 ? radius / 4 : radius, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}
}

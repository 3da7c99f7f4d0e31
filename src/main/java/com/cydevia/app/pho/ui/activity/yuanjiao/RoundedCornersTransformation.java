/*
 * Glide bitmap transformation that redraws the source through a clamped BitmapShader as a rounded
 * rectangle, inset by margin on every side. Nothing is drawn outside that rectangle. transform
 * reuses a bitmap from Glide's pool when one of the source size is free. getId encodes all three
 * settings, so results made with different settings are cached apart.
 */
package com.cydevia.app.pho.ui.activity.yuanjiao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * A Glide transformation that rounds a picture's corners by radius pixels, inside a margin. A
 * radius of half the side or more gives a circle (the avatars pass 1000).
 */
public class RoundedCornersTransformation extends BitmapTransformation {

	public enum CornerType {
		ALL
	}

	private final int radius;
	private final int margin;
	private final CornerType cornerType;

	public RoundedCornersTransformation(Context context, int radius, int margin, CornerType cornerType) {
		super(context);
		this.radius = radius;
		this.margin = margin;
		this.cornerType = cornerType;
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
		int width = source.getWidth();
		int height = source.getHeight();
		// The result keeps the source's width and height rather than outWidth and outHeight; a new
		// ARGB_8888 bitmap is allocated only when the pool has none.
		Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
		if (result == null) {
			result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		// Caps the radius at half the shorter inner side, so a large radius gives a circle or pill
		// shape. For example, a 200x100 source with margin 10 has inner sides 180 and 80, so a
		// radius of 1000 becomes 40 and the short ends become full semicircles.
		float r = Math.min(radius, Math.min(width - 2 * margin, height - 2 * margin) / 2f);
		new Canvas(result).drawRoundRect(new RectF(margin, margin, width - margin, height - margin), r, r, paint);
		return result;
	}

	/**
	 * The id serves as Glide's cache key, so it has to include every field that affects the
	 * output.
	 */
	@Override
	public String getId() {
		return "RoundedCornersTransformation(radius=" + radius + ", margin=" + margin + ", cornerType=" + cornerType + ")";
	}
}

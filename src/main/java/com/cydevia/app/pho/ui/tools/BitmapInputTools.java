package com.cydevia.app.pho.ui.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Loads pictures with little memory and compresses photos for upload.
 */
public class BitmapInputTools {

	/** The long side a picture from a file is scaled down to. */
	private static final int MAX_SIDE = 800;
	/** Upload limit for a compressed photo. */
	private static final int MAX_BYTES = 100 * 1024;

	/** A drawable resource decoded as RGB_565. */
	public static Drawable readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		InputStream is = context.getResources().openRawResource(resId);
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	/** The picture at path, sampled down so that its long side is about MAX_SIDE pixels. */
	public static Bitmap getimage(String path) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opt);
		int side = Math.max(opt.outWidth, opt.outHeight);
		int sample = 1;
		while (side / (sample * 2) >= MAX_SIDE) {
			sample *= 2;
		}
		opt.inJustDecodeBounds = false;
		opt.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opt);
	}

	/** The bitmap as JPEG, lowering the quality until it fits MAX_BYTES. */
	public static ByteArrayOutputStream comp(Bitmap image) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 100;
		image.compress(Bitmap.CompressFormat.JPEG, quality, out);
		while (out.size() > MAX_BYTES && quality > 10) {
			quality -= 10;
			out.reset();
			image.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		return out;
	}
}

package com.beldara.image.view;

import android.content.Context;

import com.cydevia.app.pho.ui.activity.yuanjiao.RoundedCornersTransformation;

/** A Glide transformation that rounds a picture's corners by dp density-independent pixels. */
public class GlideRoundTransform extends RoundedCornersTransformation {

	public GlideRoundTransform(Context context, int dp) {
		super(context, (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f), 0, CornerType.ALL);
	}
}

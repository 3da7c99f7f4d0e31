/*
 * Converts dp to pixels using the display density.
 */
package com.cydevia.app.pho.ui.activity.ReadUtils;

import android.content.Context;

public class DensityUtil2 {

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before the int cast rounds positive results to nearest: 3 dp at density 1.5
		// gives 4.5 + 0.5, which is cast to 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}

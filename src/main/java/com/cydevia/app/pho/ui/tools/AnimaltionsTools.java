package com.cydevia.app.pho.ui.tools;

import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * The praise / collect animation of a row: the plain icon gives way to the selected one, which
 * pops up, and the button can't be pressed again.
 */
public class AnimaltionsTools {

	private final RelativeLayout layout;
	private final ImageView selected;
	private final ImageView normal;

	public AnimaltionsTools(RelativeLayout layout, ImageView selected, ImageView normal) {
		this.layout = layout;
		this.selected = selected;
		this.normal = normal;
	}

	public void anmiaZan() {
		layout.setClickable(false);
		normal.setVisibility(View.GONE);
		selected.setVisibility(View.VISIBLE);
		ScaleAnimation pop = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		pop.setDuration(300);
		selected.startAnimation(pop);
	}
}

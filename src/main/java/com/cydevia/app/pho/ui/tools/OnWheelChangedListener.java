package com.cydevia.app.pho.ui.tools;

import com.cydevia.app.pho.ui.custom.WheelView;

/** Told when a wheel's current item changes. */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}

package com.cydevia.app.pho.ui.adapter;

/**
 * The numbers minValue..maxValue for a wheel, both ends included; one-digit numbers show with a
 * leading zero ("05").
 */
public class NumericWheelAddp implements WheelAddp {

	private final int minValue;
	private final int maxValue;

	public NumericWheelAddp(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public int getItemsCount() {
		return Math.max(0, maxValue - minValue + 1);
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			return String.format("%02d", minValue + index);
		}
		return null;
	}

	@Override
	public int getMaximumLength() {
		return Math.max(String.valueOf(maxValue).length(), String.valueOf(minValue).length());
	}
}

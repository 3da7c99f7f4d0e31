/*
 * Serves one shared instance whose job in this class is to build the list of built-in filter
 * choices, each pairing a Chinese name with a GPUImageFilterTools.FilterType.
 */
package com.cydevia.app.pho.ui.camera;

import java.util.ArrayList;
import java.util.List;

/**
 * effect
 * 
 */
public class EffectService {

	private static EffectService mInstance;

	/**
	 * Checks for null before the lock and again inside a lock on the class, so a thread that
	 * waited on the lock while another created the instance reuses it instead of making a second
	 * one.
	 */
	public static EffectService getInst() {
		if (mInstance == null) {
			synchronized (EffectService.class) {
				if (mInstance == null) {
					mInstance = new EffectService();
				}
			}
		}
		return mInstance;
	}

	private EffectService() {
	}

	// filter
	public List<FilterEffect> getLocalFilters() {
		// A fresh list on every call, so callers may change it freely; it holds 14 entries in add
		// order, NORMAL first, each with 0 as its third argument.
		List<FilterEffect> filters = new ArrayList<FilterEffect>();

		filters.add(new FilterEffect("原始", GPUImageFilterTools.FilterType.NORMAL, 0));
		filters.add(new FilterEffect("淡蓝", GPUImageFilterTools.FilterType.ACV_DANLAN, 0));
		filters.add(new FilterEffect("蛋黄", GPUImageFilterTools.FilterType.ACV_DANHUANG, 0));
		filters.add(new FilterEffect("复古", GPUImageFilterTools.FilterType.ACV_FUGU, 0));
		filters.add(new FilterEffect("高冷", GPUImageFilterTools.FilterType.ACV_GAOLENG, 0));
		filters.add(new FilterEffect("怀旧", GPUImageFilterTools.FilterType.ACV_HUAIJIU, 0));
		filters.add(new FilterEffect("胶片", GPUImageFilterTools.FilterType.ACV_JIAOPIAN, 0));
		filters.add(new FilterEffect("可爱", GPUImageFilterTools.FilterType.ACV_KEAI, 0));
		filters.add(new FilterEffect("落寞", GPUImageFilterTools.FilterType.ACV_LOMO, 0));
		filters.add(new FilterEffect("加强", GPUImageFilterTools.FilterType.ACV_MORENJIAQIANG, 0));
		filters.add(new FilterEffect("暖心", GPUImageFilterTools.FilterType.ACV_NUANXIN, 0));
		filters.add(new FilterEffect("清新", GPUImageFilterTools.FilterType.ACV_QINGXIN, 0));
		filters.add(new FilterEffect("日系", GPUImageFilterTools.FilterType.ACV_RIXI, 0));
		filters.add(new FilterEffect("温暖", GPUImageFilterTools.FilterType.ACV_WENNUAN, 0));

		return filters;
	}

}

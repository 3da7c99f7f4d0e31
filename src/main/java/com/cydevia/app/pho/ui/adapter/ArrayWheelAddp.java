package com.cydevia.app.pho.ui.adapter;

/**
 * The simple Array wheel adapter 滚动时间获取内容的适配器
 * 
 * @param <T>
 *            the element type
 */
public class ArrayWheelAddp<T> implements WheelAddp {
	
	/** The default items length 默认长度 (文本长度)*/
	public static final int DEFAULT_LENGTH = -1;

	
	/** The items 数组集合*/
	private T items[];

	/** The goals 设置文本长度*/
	private int length;
	
	/**
	 * 构造方法
	 * @param items
	 *            the items
	 * @param length
	 *            the max items length
	 */
	public ArrayWheelAddp(T items[], int length) {
		this.items = items;
		this.length = length;
	}

	/**
	 * Constructor
	 * @param items
	 *            the items
	 */
	public ArrayWheelAddp(T items[]) {
		this(items, DEFAULT_LENGTH);
	}

	@Override
	public String getItem(int index) {
		// Out-of-range indexes return null instead of throwing, so callers must handle null. A
		// null element still throws on toString.
		if (index >= 0 && index < items.length) {
			return items[index].toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public int getMaximumLength() {
		// Returns DEFAULT_LENGTH, -1, when the constructor got no length.
		return length;
	}

}

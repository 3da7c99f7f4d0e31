package com.cydevia.app.pho.ui.adapter;

/**
 * Data source for a wheel picker: item count, item text by index and the longest text length.
 */
public interface WheelAddp {
    /**
     * get items count
     *
     * @return
     */
    int getItemsCount();

    /**
     * get value at index from all got items
     *
     * @param index the index of item
     * @return the value of item
     */
    String getItem(int index);

    /**
     * get max length of value
     *
     * @return the max length
     */
    int getMaximumLength();
}

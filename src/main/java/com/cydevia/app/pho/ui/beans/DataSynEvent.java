package com.cydevia.app.pho.ui.beans;

/**
 * EventBus event posted by a poem list row: count is the position of the row whose menu is to open.
 */
public class DataSynEvent {
    private int count;

    public DataSynEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}

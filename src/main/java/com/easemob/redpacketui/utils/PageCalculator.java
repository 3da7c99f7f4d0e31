package com.easemob.redpacketui.utils;

/**
 * How many pages of 12 rows a list of records or takers fills.
 */
public class PageCalculator {
    private static final int PAGE_SIZE = 12;
    private static PageCalculator instance;

    public static synchronized PageCalculator getInstance() {
        if (instance == null) {
            instance = new PageCalculator();
        }
        return instance;
    }

    public int getPageCount(int total) {
        return (total + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    public int calculatePages(int total) {
        return getPageCount(total);
    }
}

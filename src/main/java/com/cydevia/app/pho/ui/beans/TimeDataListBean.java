package com.cydevia.app.pho.ui.beans;

import java.util.List;

/**
 * Reply listing the dates that have past recommendations (data).
 */
public class TimeDataListBean {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}

package com.cydevia.app.pho.ui.activity.feihua;

import java.util.List;

/**
 * Reply of feihualing/largeDirectory.do: the categories, each type1 a comma-separated list of
 * eight characters.
 */
public class FeiHuaShouyeBean {
    private int status;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String type1;

        public String getType1() {
            return type1;
        }
    }
}

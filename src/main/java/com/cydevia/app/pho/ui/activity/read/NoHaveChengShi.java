package com.cydevia.app.pho.ui.activity.read;

import java.util.List;

/**
 * The regions a new group can name as its site (group/getProvince.do).
 */
public class NoHaveChengShi {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}

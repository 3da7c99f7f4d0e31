package com.cydevia.app.pho.ui.store;

import java.util.List;

/** Reply shape of the store backend, as its callers read it (Gson fills the fields by name). */
public class ShangChengBeanner {
    private List<ShangChengBeanner.DataBean> data;

    public List<ShangChengBeanner.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String banner;

        public String getBanner() {
            return banner;
        }
    }
}

package com.cydevia.app.pho.ui.store;

import java.util.List;

/** Reply shape of the store backend, as its callers read it (Gson fills the fields by name). */
public class JiFenListBean {
    private List<JiFenListBean.DataBean> data;

    public List<JiFenListBean.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String createTime;
        private String price;

        public String getCreateTime() {
            return createTime;
        }

        public String getPrice() {
            return price;
        }
    }
}

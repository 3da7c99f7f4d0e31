package com.cydevia.app.pho.ui.store;

import java.util.List;

/** Reply shape of the store backend, as its callers read it (Gson fills the fields by name). */
public class TuiJianSSBean {
    private List<TuiJianSSBean.DataBean> data;

    public List<TuiJianSSBean.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}

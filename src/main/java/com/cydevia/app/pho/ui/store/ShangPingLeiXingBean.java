package com.cydevia.app.pho.ui.store;

import java.util.List;

/** Reply shape of the store backend, as its callers read it (Gson fills the fields by name). */
public class ShangPingLeiXingBean {
    private ShangPingLeiXingBean.DataBean data;

    public ShangPingLeiXingBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> type1;
        private List<String> type2;

        public List<String> getType1() {
            return type1;
        }

        public List<String> getType2() {
            return type2;
        }
    }
}

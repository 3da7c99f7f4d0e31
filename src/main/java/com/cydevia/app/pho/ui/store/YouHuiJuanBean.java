package com.cydevia.app.pho.ui.store;

import java.util.List;

/** Reply shape of the store backend, as its callers read it (Gson fills the fields by name). */
public class YouHuiJuanBean {
    private List<YouHuiJuanBean.DataBean> data;

    public List<YouHuiJuanBean.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int jian;
        private int man;
        private int id;
        private int type;

        public int getJian() {
            return jian;
        }

        public int getMan() {
            return man;
        }

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }
    }
}

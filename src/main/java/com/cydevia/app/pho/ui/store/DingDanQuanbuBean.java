/*
 * Reads a list reply of orders, each with state and paytype as ints and its number, creation time,
 * info and remark as Strings, exposed only through getters.
 */
package com.cydevia.app.pho.ui.store;

import java.util.List;

/** Reply shape of the store backend, as its callers read it (Gson fills the fields by name). */
public class DingDanQuanbuBean {
    private List<DingDanQuanbuBean.DataBean> data;

    public List<DingDanQuanbuBean.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String info;
        /**
         * state and paytype are plain ints, so an absent key reads as 0 and can't be told apart
         * from a 0 the server sent.
         */
        private int state;
        private String ordercreateTime;
        private String ordernumber;
        private int paytype;
        private String remark;

        public String getInfo() {
            return info;
        }

        public int getState() {
            return state;
        }

        public String getOrdercreateTime() {
            return ordercreateTime;
        }

        public String getOrdernumber() {
            return ordernumber;
        }

        public int getPaytype() {
            return paytype;
        }

        public String getRemark() {
            return remark;
        }
    }
}

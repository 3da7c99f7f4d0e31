package com.cydevia.app.pho.ui.store;

/** Reply shape of the store backend, as its callers read it (Gson fills the fields by name). */
public class DingDanXQBeans {
    private DingDanXQBeans.DataBean data;

    public DingDanXQBeans.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String ordercreateTime;
        private String remark;
        private String money;
        private String paymentTime;

        public String getOrdercreateTime() {
            return ordercreateTime;
        }

        public String getRemark() {
            return remark;
        }

        public String getMoney() {
            return money;
        }

        public String getPaymentTime() {
            return paymentTime;
        }
    }
}

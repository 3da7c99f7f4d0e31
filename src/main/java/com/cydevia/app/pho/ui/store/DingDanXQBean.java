package com.cydevia.app.pho.ui.store;

/** Reply shape of the store backend, as its callers read it (Gson fills the fields by name). */
public class DingDanXQBean {
    private DingDanXQBean.DataBean data;

    public DingDanXQBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String phone;
        private String area;
        private String address;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getArea() {
            return area;
        }

        public String getAddress() {
            return address;
        }
    }
}

package com.cydevia.app.pho.ui.store;

/** Reply shape of the store backend, as its callers read it (Gson fills the fields by name). */
public class MoRenDiZhiBean {
    private MoRenDiZhiBean.DataBean data;

    public MoRenDiZhiBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String phone;
        private String area;
        private String address;
        private int id;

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

        public int getId() {
            return id;
        }
    }
}

/*
 * Holds a list of entries, each with an int id, an int defaultset and four Strings. There are
 * getters only, Gson sets the values, and a missing key reads as null or 0.
 */
package com.cydevia.app.pho.ui.store;

import java.util.List;

/** Reply shape of the store backend, as its callers read it (Gson fills the fields by name). */
public class ShouHuoDiZhiBean {
    private List<ShouHuoDiZhiBean.DataBean> data;

    public List<ShouHuoDiZhiBean.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int rather than a boolean, so callers compare it against a number; an absent key
         * means 0.
         */
        private int defaultset;
        private String area;
        private String address;
        private String phone;
        private String name;
        private int id;

        public int getDefaultset() {
            return defaultset;
        }

        public String getArea() {
            return area;
        }

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }
    }
}

/*
 * Holds one data object with two lists, store_shop and store_type, and a kfid String. Each
 * StoreShopBean nests its own shangpin list. That list's item type is an empty subclass of
 * DianPuListBean.DataBean.ShangpinBean and takes all its fields from there. Field names with
 * underscores match the JSON keys exactly, because Gson maps by field name.
 */
package com.cydevia.app.pho.ui.store;

import java.util.List;

/** Reply shape of the store backend, as its callers read it (Gson fills the fields by name). */
public class ShouYeDianPuBean {
    private ShouYeDianPuBean.DataBean data;

    public ShouYeDianPuBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Renaming this field to camel case would break the mapping and leave the list null.
         */
        private List<ShouYeDianPuBean.DataBean.StoreShopBean> store_shop;
        private List<ShouYeDianPuBean.DataBean.StoreTypeBean> store_type;
        private String kfid;

        public List<ShouYeDianPuBean.DataBean.StoreShopBean> getStore_shop() {
            return store_shop;
        }

        public List<ShouYeDianPuBean.DataBean.StoreTypeBean> getStore_type() {
            return store_type;
        }

        public String getKfid() {
            return kfid;
        }

        public static class StoreShopBean {
            private List<ShouYeDianPuBean.DataBean.StoreShopBean.ShangpinBean> shangpin;
            private String dname;
            private int id;
            /**
             * scount is a String while id is an int, so a caller must take scount as text.
             */
            private String scount;

            public List<ShouYeDianPuBean.DataBean.StoreShopBean.ShangpinBean> getShangpin() {
                return shangpin;
            }

            public String getDname() {
                return dname;
            }

            public int getId() {
                return id;
            }

            public String getScount() {
                return scount;
            }

            public static class ShangpinBean extends DianPuListBean.DataBean.ShangpinBean {
            }
        }

        public static class StoreTypeBean {
            private String stypename;
            private int id;
            private String icon;

            public String getStypename() {
                return stypename;
            }

            public int getId() {
                return id;
            }

            public String getIcon() {
                return icon;
            }
        }
    }
}

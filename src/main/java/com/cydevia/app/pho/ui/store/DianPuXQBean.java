/*
 * Holds a single shop in detail: one DataBean with the shop's info and its commodity types as
 * plain strings. The info holds the name, background, head image, an int shou and the goods list.
 * Each good carries name, photo, id, both prices, origin and a nested photo-size object. Fields
 * are filled by name; absent keys stay null or 0.
 */
package com.cydevia.app.pho.ui.store;

import java.util.List;

/** Reply shape of the store backend, as its callers read it (Gson fills the fields by name). */
public class DianPuXQBean {
    private DianPuXQBean.DataBean data;

    public DianPuXQBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private DianPuXQBean.DataBean.StoreShopInfoBean storeShopInfo;
        /**
         * Plain strings, not objects; an absent key leaves this list null, not empty.
         */
        private List<String> storeCommodityType;

        public DianPuXQBean.DataBean.StoreShopInfoBean getStoreShopInfo() {
            return storeShopInfo;
        }

        public List<String> getStoreCommodityType() {
            return storeCommodityType;
        }

        public static class StoreShopInfoBean {
            private List<DianPuXQBean.DataBean.StoreShopInfoBean.ShangpinBean> shangpin;
            private String dname;
            private String background;
            /**
             * Read as an int, so a missing key gives 0.
             */
            private int shou;
            private String dhead;

            public List<DianPuXQBean.DataBean.StoreShopInfoBean.ShangpinBean> getShangpin() {
                return shangpin;
            }

            public String getDname() {
                return dname;
            }

            public String getBackground() {
                return background;
            }

            public int getShou() {
                return shou;
            }

            public String getDhead() {
                return dhead;
            }

            public static class ShangpinBean {
                private String sname;
                private String sphoto;
                private int id;
                /**
                 * May be null when the reply has no size. DianpuXQFLAdapter, for its similar
                 * items, then falls back to a 700px full-width image; otherwise it scales the
                 * height by height / width to half the screen width.
                 */
                private DianPuXQBean.DataBean.StoreShopInfoBean.ShangpinBean.SphotoWHBean sphotoWH;
                /**
                 * The original price is an int while current is a String, as in the other store
                 * beans.
                 */
                private int original;
                private String current;
                private String origin;

                public String getSname() {
                    return sname;
                }

                public String getSphoto() {
                    return sphoto;
                }

                public int getId() {
                    return id;
                }

                public DianPuXQBean.DataBean.StoreShopInfoBean.ShangpinBean.SphotoWHBean getSphotoWH() {
                    return sphotoWH;
                }

                public int getOriginal() {
                    return original;
                }

                public String getCurrent() {
                    return current;
                }

                public String getOrigin() {
                    return origin;
                }

                /**
                 * Adds no members; it reuses the photo-size fields of
                 * DianpuXQFLBean.DataBean.SphotoWHBean, so both beans read sizes the same way.
                 */
                public static class SphotoWHBean extends DianpuXQFLBean.DataBean.SphotoWHBean {
                }
            }
        }
    }
}

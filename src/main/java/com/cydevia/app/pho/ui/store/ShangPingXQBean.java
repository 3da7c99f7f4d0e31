/*
 * Holds one reply whose data object has three nested objects: shop info, commodity info and a
 * comment object, each read only through getters. Several nested types are empty subclasses of
 * beans from other replies. Their fields and getters come from those classes, and Gson fills the
 * inherited fields as if they were declared here. A key missing from the reply leaves its field
 * null, or 0 for the ints.
 */
package com.cydevia.app.pho.ui.store;

import java.util.List;

/** Reply shape of the store backend, as its callers read it (Gson fills the fields by name). */
public class ShangPingXQBean {
    private ShangPingXQBean.DataBean data;

    public ShangPingXQBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ShangPingXQBean.DataBean.StoreShopInfoBean storeShopInfo;
        private ShangPingXQBean.DataBean.StoreCommodityInfoBean storeCommodityInfo;
        /**
         * Holds a single object rather than a list, so Gson expects a JSON object under this key,
         * not an array.
         */
        private ShangPingXQBean.DataBean.StoreGoodsCommentsListBean storeGoodsCommentsList;

        public ShangPingXQBean.DataBean.StoreShopInfoBean getStoreShopInfo() {
            return storeShopInfo;
        }

        public ShangPingXQBean.DataBean.StoreCommodityInfoBean getStoreCommodityInfo() {
            return storeCommodityInfo;
        }

        public ShangPingXQBean.DataBean.StoreGoodsCommentsListBean getStoreGoodsCommentsList() {
            return storeGoodsCommentsList;
        }

        public static class StoreCommodityInfoBean {
            private List<ShangPingXQBean.DataBean.StoreCommodityInfoBean.SdetailWHBean> sdetailWH;
            /**
             * current is a String while original is an int. Code comparing the two must parse
             * current first, and Gson cannot fill original from a non-numeric string.
             */
            private String current;
            private int original;
            private String sname;
            private String type1name;
            private String type2name;
            private String sphoto;
            private ShangPingXQBean.DataBean.StoreCommodityInfoBean.SphotoWHBean sphotoWH;
            private int shou;

            public List<ShangPingXQBean.DataBean.StoreCommodityInfoBean.SdetailWHBean> getSdetailWH() {
                return sdetailWH;
            }

            public String getCurrent() {
                return current;
            }

            public int getOriginal() {
                return original;
            }

            public String getSname() {
                return sname;
            }

            public String getType1name() {
                return type1name;
            }

            public String getType2name() {
                return type2name;
            }

            public String getSphoto() {
                return sphoto;
            }

            public ShangPingXQBean.DataBean.StoreCommodityInfoBean.SphotoWHBean getSphotoWH() {
                return sphotoWH;
            }

            public int getShou() {
                return shou;
            }

            /**
             * Empty, so all fields and getters come from DuiHuanXqBean.DataBean.IntroduceWHBean;
             * changing that class changes how this list is read.
             */
            public static class SdetailWHBean extends DuiHuanXqBean.DataBean.IntroduceWHBean {
            }

            /**
             * Empty, so its shape is exactly that of DianpuXQFLBean.DataBean.SphotoWHBean.
             */
            public static class SphotoWHBean extends DianpuXQFLBean.DataBean.SphotoWHBean {
            }
        }

        public static class StoreGoodsCommentsListBean {
            private String content;
            private ShangPingXQBean.DataBean.StoreGoodsCommentsListBean.UserBean user;

            public String getContent() {
                return content;
            }

            public ShangPingXQBean.DataBean.StoreGoodsCommentsListBean.UserBean getUser() {
                return user;
            }

            /**
             * Takes name, head and thirdHead from ShangPingPLBean.DataBean.UserBean.
             */
            public static class UserBean extends ShangPingPLBean.DataBean.UserBean {
            }
        }

        public static class StoreShopInfoBean {
            private String dname;
            /**
             * An int, so a missing or null key reads as 0.
             */
            private int yun;
            private String dhead;

            public String getDname() {
                return dname;
            }

            public int getYun() {
                return yun;
            }

            public String getDhead() {
                return dhead;
            }
        }
    }
}

/*
 * Holds the reply as a list of shops. Each shop has a name, a count, an id, a head image and its
 * list of goods. A key missing from the reply leaves its field null, or 0 for an int.
 */
package com.cydevia.app.pho.ui.store;

import java.util.List;

/** Reply shape of the store backend, as its callers read it (Gson fills the fields by name). */
public class DianPuListBean {
    private List<DianPuListBean.DataBean> data;

    public List<DianPuListBean.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<DianPuListBean.DataBean.ShangpinBean> shangpin;
        private String dname;
        /**
         * The count arrives as text, unlike the int id.
         */
        private String scount;
        private int id;
        private String dhead;

        public List<DianPuListBean.DataBean.ShangpinBean> getShangpin() {
            return shangpin;
        }

        public String getDname() {
            return dname;
        }

        public String getScount() {
            return scount;
        }

        public int getId() {
            return id;
        }

        public String getDhead() {
            return dhead;
        }

        /**
         * One good as shown in a shop's list: photo, name, id, two prices and a tag.
         */
        public static class ShangpinBean {
            private String sphoto;
            private String sname;
            private int id;
            /**
             * The original price is an int while the current price is a String, so callers format
             * the two differently.
             */
            private int original;
            private String current;
            private String tag;

            public String getSphoto() {
                return sphoto;
            }

            public String getSname() {
                return sname;
            }

            public int getId() {
                return id;
            }

            public int getOriginal() {
                return original;
            }

            public String getCurrent() {
                return current;
            }

            public String getTag() {
                return tag;
            }
        }
    }
}

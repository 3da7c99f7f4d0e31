/*
 * Holds the reply as a list of shops, each with a name, id, head image and goods. It matches
 * DianPuListBean's shape without the count, and its goods keep only a photo and an id. Missing
 * keys leave null or 0.
 */
package com.cydevia.app.pho.ui.store;

import java.util.List;

/** Reply shape of the store backend, as its callers read it (Gson fills the fields by name). */
public class DianPuShouCang {
    private List<DianPuShouCang.DataBean> data;

    public List<DianPuShouCang.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<DianPuShouCang.DataBean.ShangpinBean> shangpin;
        private String dname;
        private int id;
        private String dhead;

        public List<DianPuShouCang.DataBean.ShangpinBean> getShangpin() {
            return shangpin;
        }

        public String getDname() {
            return dname;
        }

        public int getId() {
            return id;
        }

        public String getDhead() {
            return dhead;
        }

        /**
         * Only the photo and id of each good are read, enough to show a picture and identify the
         * good.
         */
        public static class ShangpinBean {
            private String sphoto;
            private int id;

            public String getSphoto() {
                return sphoto;
            }

            public int getId() {
                return id;
            }
        }
    }
}

/*
 * Reads a list reply of goods shaped like DianpuXQFLBean's entries plus a did, with the same name,
 * photo, id and three value fields.
 */
package com.cydevia.app.pho.ui.store;

import java.util.List;

/** Reply shape of the store backend, as its callers read it (Gson fills the fields by name). */
public class JingGangQuBean {
    private List<JingGangQuBean.DataBean> data;

    public List<JingGangQuBean.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String sphoto;
        private String sname;
        private int id;
        private int did;
        /**
         * current and origin are Strings and original is an int, the same types DianpuXQFLBean
         * uses, so a value that parses in one parses in the other.
         */
        private String current;
        private int original;
        private String origin;
        private JingGangQuBean.DataBean.SphotoWHBean sphotoWH;

        public String getSphoto() {
            return sphoto;
        }

        public String getSname() {
            return sname;
        }

        public int getId() {
            return id;
        }

        public int getDid() {
            return did;
        }

        public String getCurrent() {
            return current;
        }

        public int getOriginal() {
            return original;
        }

        public String getOrigin() {
            return origin;
        }

        public JingGangQuBean.DataBean.SphotoWHBean getSphotoWH() {
            return sphotoWH;
        }

        /**
         * Gson fills superclass fields too, so a reply's height and width land in the inherited
         * private fields and are read through the inherited getters. The subclass adds nothing.
         */
        public static class SphotoWHBean extends DianpuXQFLBean.DataBean.SphotoWHBean {
        }
    }
}

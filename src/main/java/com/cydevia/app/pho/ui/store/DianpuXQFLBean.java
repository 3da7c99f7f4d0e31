/*
 * Holds a list reply whose entries each carry a name, a photo with its width and height in a
 * nested object, an id, and three further values of mixed JSON types. Gson sets the private fields
 * by name through reflection, and the getters are the only way to read them. A key missing from
 * the reply leaves its field at 0, 0f or null.
 */
package com.cydevia.app.pho.ui.store;

import java.util.List;

/** Reply shape of the store backend, as its callers read it (Gson fills the fields by name). */
public class DianpuXQFLBean {
    /**
     * Null when the reply has no data key, so callers must check it before iterating.
     */
    private List<DianpuXQFLBean.DataBean> data;

    public List<DianpuXQFLBean.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String sname;
        private String sphoto;
        private int id;
        private DianpuXQFLBean.DataBean.SphotoWHBean sphotoWH;
        /**
         * original is an int while current and origin are Strings, so a reply giving original as
         * non-numeric text would make Gson's parse fail.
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

        public DianpuXQFLBean.DataBean.SphotoWHBean getSphotoWH() {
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
         * JingGangQuBean's own SphotoWHBean extends this class and reuses both float fields and
         * their getters.
         */
        public static class SphotoWHBean {
            private float height;
            private float width;

            public float getHeight() {
                return height;
            }

            public float getWidth() {
                return width;
            }
        }
    }
}

package com.cydevia.app.pho.ui.store;

import java.util.List;

/** Reply shape of the store backend, as its callers read it (Gson fills the fields by name). */
public class DianpuXQBean2 {
    private List<DianpuXQBean2.DataBean> data;

    public List<DianpuXQBean2.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String sname;
        private String sphoto;
        private int id;
        private DianpuXQBean2.DataBean.SphotoWHBean sphotoWH;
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

        public DianpuXQBean2.DataBean.SphotoWHBean getSphotoWH() {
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

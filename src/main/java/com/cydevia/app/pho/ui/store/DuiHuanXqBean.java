/*
 * Reads a single-object reply holding an int, a second photo path and a list of image entries,
 * each giving a path with its float width and height.
 */
package com.cydevia.app.pho.ui.store;

import java.util.List;

/** Reply shape of the store backend, as its callers read it (Gson fills the fields by name). */
public class DuiHuanXqBean {
    private DuiHuanXqBean.DataBean data;

    public DuiHuanXqBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int shou;
        /**
         * Null if the reply omits introduceWH, while an empty JSON array gives an empty list
         * instead.
         */
        private List<DuiHuanXqBean.DataBean.IntroduceWHBean> introduceWH;
        private String photo2;

        public int getShou() {
            return shou;
        }

        public List<DuiHuanXqBean.DataBean.IntroduceWHBean> getIntroduceWH() {
            return introduceWH;
        }

        public String getPhoto2() {
            return photo2;
        }

        public static class IntroduceWHBean {
            private String path;
            /**
             * Unlike DianpuXQFLBean's size object, this entry also carries its path, and it lists
             * width before height.
             */
            private float width;
            private float height;

            public String getPath() {
                return path;
            }

            public float getWidth() {
                return width;
            }

            public float getHeight() {
                return height;
            }
        }
    }
}

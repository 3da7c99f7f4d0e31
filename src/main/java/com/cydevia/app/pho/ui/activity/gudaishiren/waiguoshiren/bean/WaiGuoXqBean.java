/*
 * Gson target whose data is a list even though it describes one poet, so reading the poet means
 * indexing into a list that may be empty or null.
 */
package com.cydevia.app.pho.ui.activity.gudaishiren.waiguoshiren.bean;

import java.util.List;

/**
 * Reply of bang/foreignPoetByname.do: one foreign poet's portrait, era, biography and works.
 */
public class WaiGuoXqBean {
    private int status;
    private String msg;
    /**
     * This is null when the reply omits data, and an empty list means no poet matched.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String image;
        private String antique;
        private String jianjie;
        private List<ForeignworksBean> foreignworks;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getAntique() {
            return antique;
        }

        public String getJianjie() {
            return jianjie;
        }

        public List<ForeignworksBean> getForeignworks() {
            return foreignworks;
        }

        /**
         * Each entry pairs a worksname string with a works string, both null when absent.
         */
        public static class ForeignworksBean {
            private String worksname;
            private String works;

            public String getWorksname() {
                return worksname;
            }

            public String getWorks() {
                return works;
            }
        }
    }
}

package com.cydevia.app.pho.ui.beans;

import java.util.List;

/**
 * Reply listing the Nobel-prize poets (data), each with a name, portrait path and short introduction.
 */
public class NuoBeiERShiRenBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String listhead;
        private String pageintroduce;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getListhead() {
            return listhead;
        }

        public String getPageintroduce() {
            return pageintroduce;
        }
    }
}

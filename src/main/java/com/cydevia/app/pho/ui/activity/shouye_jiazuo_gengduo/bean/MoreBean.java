/*
 * Lists past weeks, each as three strings (nian, yue and week), in the order the reply gives them;
 * the reply's status and msg are kept beside the list.
 */
package com.cydevia.app.pho.ui.activity.shouye_jiazuo_gengduo.bean;

import java.util.List;

/**
 * Reply of home/historyWeek.do: the past weeks that have featured works.
 */
public class MoreBean {
    private int status;
    private String msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String nian;
        private String yue;
        /**
         * All three are strings, so joining them into a label joins text and doesn't add numbers.
         */
        private String week;

        public String getNian() {
            return nian;
        }

        public String getYue() {
            return yue;
        }

        public String getWeek() {
            return week;
        }
    }
}

/*
 * Holds the home page's Nobel-poet list as bound from the reply: each entry has an int id, a name,
 * a pagehead string and an int year. Nothing here assigns the fields, so missing keys leave null
 * or 0.
 */
package com.cydevia.app.pho.ui.beans;

import java.util.List;

/**
 * The home page's Nobel poets (nobel/homePageNobelPoets.do).
 */
public class NuoBeiErShouYeBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String pagehead;
        private int year;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPagehead() {
            return pagehead;
        }

        public int getYear() {
            return year;
        }
    }
}

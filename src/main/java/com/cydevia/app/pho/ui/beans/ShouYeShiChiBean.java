/*
 * Holds the verse-pool reply as nested plain objects: data wraps a list of VerseBean, each one
 * line with its ids, poet name and background text. No setter or constructor sets any field, so
 * every value stays at its default (null or 0) unless set by reflection.
 */
package com.cydevia.app.pho.ui.beans;

import java.util.List;

/**
 * Reply listing the lines of the verse pool (data.verse).
 */
public class ShouYeShiChiBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null, not empty, when nothing fills it, so a caller must check it before reading its
         * size.
         */
        private List<VerseBean> verse;

        public List<VerseBean> getVerse() {
            return verse;
        }

        public static class VerseBean {
            private int id;
            private int userid;
            private String line;
            private String poetname;
            private String background;

            public int getId() {
                return id;
            }

            public int getUserid() {
                return userid;
            }

            public String getLine() {
                return line;
            }

            public String getPoetname() {
                return poetname;
            }

            public String getBackground() {
                return background;
            }
        }
    }
}

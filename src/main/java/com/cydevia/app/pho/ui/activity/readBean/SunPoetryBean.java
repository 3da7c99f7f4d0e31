/*
 * Gathers in one reply what a sun-poets screen reads. DataBean gives two int counts, the current
 * solar term and the featured text as strings, and the sunPoet list. Each entry in that list gives
 * a user id, name, head path, sex string and int star level.
 */
package com.cydevia.app.pho.ui.activity.readBean;

import java.util.List;

/**
 * Reply of json/excellentPoet.html: the sun poets with the featured text, and the user's counts of
 * collected and composed works with the current solar term.
 */
public class SunPoetryBean {
    private int status;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int collectCount;
        private int poemCount;
        private String calendaricity;
        private String suncontent;
        private List<SunPoetBean> sunPoet;

        public int getCollectCount() {
            return collectCount;
        }

        public int getPoemCount() {
            return poemCount;
        }

        public String getCalendaricity() {
            return calendaricity;
        }

        public String getSuncontent() {
            return suncontent;
        }

        public List<SunPoetBean> getSunPoet() {
            return sunPoet;
        }

        public static class SunPoetBean {
            private int userid;
            private String name;
            private String head;
            private String sex;
            /**
             * starlevel is an int while sex is a string, so starlevel compares as a number and sex
             * as text.
             */
            private int starlevel;

            public int getUserid() {
                return userid;
            }

            public String getName() {
                return name;
            }

            public String getHead() {
                return head;
            }

            public String getSex() {
                return sex;
            }

            public int getStarlevel() {
                return starlevel;
            }
        }
    }
}

/*
 * Carries the users who liked a reading. DataBean wraps list, and each ListBean gives a user name,
 * an avatar path (avtor), a level, a sex code and a date, all as strings.
 */
package com.cydevia.app.pho.ui.activity.read;

import java.util.List;

/**
 * Reply of json/getRewardPraise.html: who liked a reading, with their level and sex ("1" male).
 */
public class DianZhanzpBean {
    private int status;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String userName;
            private String avtor;
            private String level;
            /**
             * Kept as a string, so callers compare it with "1" as text, not as a number.
             */
            private String sex;
            private String date;

            public String getUserName() {
                return userName;
            }

            public String getAvtor() {
                return avtor;
            }

            public String getLevel() {
                return level;
            }

            public String getSex() {
                return sex;
            }

            public String getDate() {
                return date;
            }
        }
    }
}

/*
 * Gson target holding status and msg, then groups of foreign poets under a dynasty label, each
 * poet with an int id, a name and an antique string.
 */
package com.cydevia.app.pho.ui.activity.gudaishiren.waiguoshiren.bean;

import java.util.List;

/**
 * Reply of bang/foreignPoetList.do: the foreign poets grouped by country or era (dynasty).
 */
public class WgshirenBean {
    private int status;
    private String msg;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String dynasty;
        private List<ForeignpoetBean> foreignpoet;

        public String getDynasty() {
            return dynasty;
        }

        public List<ForeignpoetBean> getForeignpoet() {
            return foreignpoet;
        }

        public static class ForeignpoetBean {
            /**
             * These poets carry an int id, which GuDaiShiRenGroup's poets lack; a missing id reads
             * as 0.
             */
            private int id;
            private String name;
            private String antique;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getAntique() {
                return antique;
            }
        }
    }
}

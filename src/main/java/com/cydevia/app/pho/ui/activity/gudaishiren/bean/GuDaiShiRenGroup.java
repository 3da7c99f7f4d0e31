/*
 * Gson target holding status and msg, then a list of groups, each a dynasty label with its poets'
 * names and antique strings.
 */
package com.cydevia.app.pho.ui.activity.gudaishiren.bean;

import java.util.List;

/**
 * Reply of bang/ancientPoetList.do: the ancient poets grouped by dynasty.
 */
public class GuDaiShiRenGroup {
    /**
     * status and msg have getters here, so callers can check the reply before reading data.
     */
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
        private List<AncientpoetBean> ancientpoet;

        public String getDynasty() {
            return dynasty;
        }

        public List<AncientpoetBean> getAncientpoet() {
            return ancientpoet;
        }

        public static class AncientpoetBean {
            private String name;
            /**
             * antique is kept as the reply's raw string.
             */
            private String antique;

            public String getName() {
                return name;
            }

            public String getAntique() {
                return antique;
            }
        }
    }
}

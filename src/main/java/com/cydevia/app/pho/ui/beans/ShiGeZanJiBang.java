/*
 * DataBean has the same names and types for eachof, fm, win, lose and losegroup as
 * QunPkZanjiBean.DataBean. The two are unrelated classes, though, so a row of one cannot be passed
 * where the other is expected.
 */
package com.cydevia.app.pho.ui.beans;

import java.util.List;

/**
 * Reply listing the group PK results (data): winners, losers and their avatars as comma-separated lists.
 */
public class ShiGeZanJiBang {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int eachof;
        private String fm;
        private String win;
        private String lose;
        private String losegroup;

        public int getEachof() {
            return eachof;
        }

        public String getFm() {
            return fm;
        }

        public String getWin() {
            return win;
        }

        public String getLose() {
            return lose;
        }

        public String getLosegroup() {
            return losegroup;
        }
    }
}

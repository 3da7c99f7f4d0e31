package com.cydevia.app.pho.ui.activity.leitaisai.bean;

import java.io.Serializable;

/**
 * Reply of arena/arenaResult.do: the winner's id ("0" for a draw) and each player's scores per
 * question, comma-separated (one for player A, two for player B).
 */
public class JieGuoBean extends NoDataResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String win;
        private String one;
        private String two;

        public String getWin() {
            return win;
        }

        public String getOne() {
            return one;
        }

        public String getTwo() {
            return two;
        }
    }
}

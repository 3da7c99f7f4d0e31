package com.cydevia.app.pho.ui.activity.leitaisai.bean;

/**
 * Reply of arena/arenaHomePage.do: the user's games played (count) and won (sheng).
 */
public class Bean extends NoDataResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int count;
        private int sheng;

        public int getCount() {
            return count;
        }

        public int getSheng() {
            return sheng;
        }
    }
}

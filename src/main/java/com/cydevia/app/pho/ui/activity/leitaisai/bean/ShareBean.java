package com.cydevia.app.pho.ui.activity.leitaisai.bean;

/**
 * Reply of arena/arenaPercentage.do: di is the share of players ranked above the user, in percent.
 */
public class ShareBean extends NoDataResponse {
    public DataBean data;

    public static class DataBean {
        public int di;
    }
}

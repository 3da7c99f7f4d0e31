package com.cydevia.app.pho.ui.activity.feihua;

import java.util.List;

/**
 * Reply of feihualing/smallDirectory.do: one row per character of a category, with the levels the
 * user has cleared out of all its levels.
 */
public class FeiHuaMuluBean {
    private int status;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String type2;
        private int nowpass;
        private int allpass;

        public String getType2() {
            return type2;
        }

        public int getNowpass() {
            return nowpass;
        }

        public int getAllpass() {
            return allpass;
        }
    }
}

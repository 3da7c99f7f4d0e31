/*
 * Gson target holding a list of entries, each a type2 string and its createTime, both kept as the
 * reply's raw strings.
 */
package com.cydevia.app.pho.ui.activity.feihua;

import java.util.List;

/**
 * Reply of feihualing/billboardListXing.do: the characters one player cleared, and when.
 */
public class FeiHuaFengYunXQBean {
    private int status;
    /**
     * This is null when the reply has no list, so callers must check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String type2;
        private String createTime;

        public String getType2() {
            return type2;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}

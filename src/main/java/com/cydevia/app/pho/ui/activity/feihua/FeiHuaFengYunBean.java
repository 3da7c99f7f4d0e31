package com.cydevia.app.pho.ui.activity.feihua;

import java.util.List;

/**
 * Reply of feihualing/billboardList.do: players by the number of characters they cleared
 * (type2Count), with those characters (type2, as "[a, b]").
 */
public class FeiHuaFengYunBean {
    private int status;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int type2Count;
        private String type2;
        private FeiHuaYingXiongBean.UserBean user;

        public int getType2Count() {
            return type2Count;
        }

        public String getType2() {
            return type2;
        }

        public FeiHuaYingXiongBean.UserBean getUser() {
            return user;
        }
    }
}

package com.cydevia.app.pho.ui.projecttext.bean;

import java.util.List;

/**
 * Reply of bang/dailyGoodPoemQi.do: the daily good poems up to a day, one card each.
 */
public class MeiRiHaoShiListBean {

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

    public static class DataBean extends MeiRiHaoShiBean.DataBean {
    }
}

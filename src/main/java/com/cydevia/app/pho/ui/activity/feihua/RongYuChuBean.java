package com.cydevia.app.pho.ui.activity.feihua;

import java.util.List;

/**
 * Reply of feihualing/wordList22.do: every player who cleared one tier of a character.
 */
public class RongYuChuBean {
    private int status;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends FeiHuaYingXiongBean.UserBean {
    }
}

package com.cydevia.app.pho.ui.activity;

/**
 * Reply of group/mygroup.do (PersonalFragment): data is present when the user is in a poetry society.
 */
public class SheQunBean {

    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
    }
}

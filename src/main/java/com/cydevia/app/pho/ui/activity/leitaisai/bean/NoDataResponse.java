package com.cydevia.app.pho.ui.activity.leitaisai.bean;

/**
 * An arena reply that carries only its status and message.
 */
public class NoDataResponse {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}

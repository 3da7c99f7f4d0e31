package com.cydevia.app.pho.ui.beans;

/**
 * The plain reply of a request: its status code and message.
 */
public class ResponseCodeBean {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}

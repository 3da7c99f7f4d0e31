package com.easemob.redpacketsdk.bean;

import java.io.Serializable;

/**
 * A failed request, kept in the error log file until it is uploaded.
 */
public class ErrorLogBean implements Serializable {
    public String type;
    public String url;
    public String time;
    public String message;
}

/*
 * Holds a public integer code and msg, defaulting to 0 and an empty string.
 */
package com.cydevia.app.pho.ui.activity.chat;

public class BaseBean {

    public int code=0;
    public String msg="";
}

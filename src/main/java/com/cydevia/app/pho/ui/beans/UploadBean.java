/*
 * Carries an upload reply's status code and a url. status is an Integer, so getStatus returns null
 * until it is set, and unboxing that null into an int throws a NullPointerException.
 */
package com.cydevia.app.pho.ui.beans;

public class UploadBean {
    private Integer status;
    private String url;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

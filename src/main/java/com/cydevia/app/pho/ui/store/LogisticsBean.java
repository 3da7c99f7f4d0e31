package com.cydevia.app.pho.ui.store;

/** Reply shape of the store backend, as its callers read it (Gson fills the fields by name). */
public class LogisticsBean {
    private String data;

    public String getData() {
        return data;
    }
}

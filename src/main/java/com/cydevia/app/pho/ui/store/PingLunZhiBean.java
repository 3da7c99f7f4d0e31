package com.cydevia.app.pho.ui.store;

/** Reply shape of the store backend, as its callers read it (Gson fills the fields by name). */
public class PingLunZhiBean {
    private String type;

    public String getType() {
        return type;
    }
}

package com.cydevia.app.pho.ui.store;

/** Reply shape of the store backend, as its callers read it (Gson fills the fields by name). */
public class PingJiaListBean {
    private String dname;
    private String sname;
    private int sid;
    private String sphoto;

    public String getDname() {
        return dname;
    }

    public String getSname() {
        return sname;
    }

    public int getSid() {
        return sid;
    }

    public String getSphoto() {
        return sphoto;
    }
}

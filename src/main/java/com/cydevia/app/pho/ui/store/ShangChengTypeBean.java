package com.cydevia.app.pho.ui.store;

/** Reply shape of the store backend, as its callers read it (Gson fills the fields by name). */
public class ShangChengTypeBean {
    private ShangChengTypeBean.DataBean data;

    public ShangChengTypeBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int androidtype;
        private String androidedition;

        public int getAndroidtype() {
            return androidtype;
        }

        public String getAndroidedition() {
            return androidedition;
        }
    }
}

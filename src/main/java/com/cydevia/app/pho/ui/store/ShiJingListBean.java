/*
 * Holds a list of entries whose fields are all Strings except id, including original, current,
 * zsdui and jfdui, so any numeric use needs parsing by the caller. There are getters only; missing
 * keys leave nulls, or 0 for id.
 */
package com.cydevia.app.pho.ui.store;

import java.util.List;

/** Reply shape of the store backend, as its callers read it (Gson fills the fields by name). */
public class ShiJingListBean {
    private List<ShiJingListBean.DataBean> data;

    public List<ShiJingListBean.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String original;
        private String current;
        private String title;
        private String zsdui;
        private String jfdui;
        private String place;
        private String photo;
        /**
         * photo and photo2 are separate keys; ShouCangBean's KeduihuanBean carries only photo2.
         */
        private String photo2;

        public int getId() {
            return id;
        }

        public String getOriginal() {
            return original;
        }

        public String getCurrent() {
            return current;
        }

        public String getTitle() {
            return title;
        }

        public String getZsdui() {
            return zsdui;
        }

        public String getJfdui() {
            return jfdui;
        }

        public String getPlace() {
            return place;
        }

        public String getPhoto() {
            return photo;
        }

        public String getPhoto2() {
            return photo2;
        }
    }
}

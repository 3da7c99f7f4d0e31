package com.cydevia.app.pho.ui.store;

import java.util.List;

/** Reply shape of the store backend, as its callers read it (Gson fills the fields by name). */
public class WoDeShangPingBean {
    private List<WoDeShangPingBean.DataBean> data;

    public List<WoDeShangPingBean.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String sc;
        private String title;
        private String video;
        private String photo2;

        public String getSc() {
            return sc;
        }

        public String getTitle() {
            return title;
        }

        public String getVideo() {
            return video;
        }

        public String getPhoto2() {
            return photo2;
        }
    }
}

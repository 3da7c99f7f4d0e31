package com.cydevia.app.pho.ui.activity.readBean;

import java.util.List;

/** Reply shape of the award posters (WODE_HAIBAO), as its callers read it (Gson fills the fields by name). */
public class TheannualSRImgBean {
    private List<TheannualSRImgBean.DataBean> data;

    public List<TheannualSRImgBean.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /** the poster's id, its poet's user id and its poem's id */
        private int id;
        private int uid;
        private int pid;
        /** picture paths: the head picture, the background and the poster itself */
        private String tutou;
        private String tubei;
        private String tu;

        public int getId() {
            return id;
        }

        public int getUid() {
            return uid;
        }

        public int getPid() {
            return pid;
        }

        public String getTutou() {
            return tutou;
        }

        public String getTubei() {
            return tubei;
        }

        public String getTu() {
            return tu;
        }
    }
}

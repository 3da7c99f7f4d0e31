package com.cydevia.app.pho.ui.activity.readBean;

import java.util.List;

/** Reply shape of the backend, as its callers read it (Gson fills the fields by name). */
public class TheannualJiaZuoBean {
    private List<TheannualJiaZuoBean.DataBean> data;

    public List<TheannualJiaZuoBean.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int type;
        private String name;
        private String title;
        private String uid;
        private String pid;

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getUid() {
            return uid;
        }

        public String getPid() {
            return pid;
        }
    }
}

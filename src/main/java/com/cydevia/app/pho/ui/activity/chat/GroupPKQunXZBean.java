package com.cydevia.app.pho.ui.activity.chat;

import java.util.List;

/** Reply shape of the backend, as its callers read it (Gson fills the fields by name). */
public class GroupPKQunXZBean {
    private List<GroupPKQunXZBean.DataBean> data;

    public List<GroupPKQunXZBean.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String grouphead;
        private String groupname;

        public int getId() {
            return id;
        }

        public String getGrouphead() {
            return grouphead;
        }

        public String getGroupname() {
            return groupname;
        }
    }
}

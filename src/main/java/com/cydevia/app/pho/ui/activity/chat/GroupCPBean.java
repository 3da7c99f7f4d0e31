package com.cydevia.app.pho.ui.activity.chat;

import java.util.List;

/** Reply shape of the backend, as its callers read it (Gson fills the fields by name). */
public class GroupCPBean {
    private List<GroupCPBean.DataBean> data;

    public List<GroupCPBean.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String head;
        private String thirdHead;
        private int userId;

        public String getName() {
            return name;
        }

        public String getHead() {
            return head;
        }

        public String getThirdHead() {
            return thirdHead;
        }

        public int getUserId() {
            return userId;
        }
    }
}

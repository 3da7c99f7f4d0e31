package com.cydevia.app.pho.ui.activity.chat;

import java.util.List;

/** Reply shape of the backend, as its callers read it (Gson fills the fields by name). */
public class GroupYaoqingListBean {
    private List<GroupYaoqingListBean.DataBean> data;

    public List<GroupYaoqingListBean.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int userId;
        private String head;
        private String thirdHead;
        private String name;

        public int getUserId() {
            return userId;
        }
        public String getHead() {
            return head;
        }

        public String getThirdHead() {
            return thirdHead;
        }

        public String getName() {
            return name;
        }
    }
}

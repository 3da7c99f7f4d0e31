package com.cydevia.app.pho.ui.activity.chat;

import java.util.List;

/**
 * A page of a group's announcements (group/groupAnnouncementsList.do), each one as its details
 * show it, with its id.
 */
public class QunGongGaoBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends QunGongGaoXqBean.DataBean {
        private int id;

        public int getId() {
            return id;
        }
    }
}

package com.cydevia.app.pho.ui.activity.chat;

import java.util.List;

/**
 * The names (with their pictures) a group can be created under when it has no team of its own
 * (group/getGroupNames.do).
 */
public class NoHaveBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String head;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getHead() {
            return head;
        }
    }
}

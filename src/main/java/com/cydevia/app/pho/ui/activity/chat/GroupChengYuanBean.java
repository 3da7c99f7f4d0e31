package com.cydevia.app.pho.ui.activity.chat;

import java.util.List;

/**
 * A group's members as its managers see them (group/groupMembershipList.do): each member's role
 * in the group (level), poet level, the time a mute ends (jinyantime, empty when not muted) and
 * the user.
 */
public class GroupChengYuanBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int uid;
        private int level;
        private int poemLevel;
        private String jinyantime;
        private GroupMingPianBean.DataBean.DyBean.UserBean user;

        public int getId() {
            return id;
        }

        public int getUid() {
            return uid;
        }

        public int getLevel() {
            return level;
        }

        public int getPoemLevel() {
            return poemLevel;
        }

        public String getJinyantime() {
            return jinyantime;
        }

        public GroupMingPianBean.DataBean.DyBean.UserBean getUser() {
            return user;
        }
    }
}

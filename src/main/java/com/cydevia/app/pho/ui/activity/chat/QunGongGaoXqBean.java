package com.cydevia.app.pho.ui.activity.chat;

/**
 * A group announcement (group/groupAnnouncementDetails.do): its text, when and by whom it was
 * published, whether it is pinned (kind 2; 1 is not) and how many have read it.
 */
public class QunGongGaoXqBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String createTime;
        private int kind;
        private int readnumber;
        private GroupMingPianBean.DataBean.DyBean.UserBean user;

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getKind() {
            return kind;
        }

        public int getReadnumber() {
            return readnumber;
        }

        public GroupMingPianBean.DataBean.DyBean.UserBean getUser() {
            return user;
        }
    }
}

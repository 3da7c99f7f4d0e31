package com.cydevia.app.pho.ui.activity.chat;

import java.util.List;

/**
 * A group's information (group/groupInformation.do): its members, each with the role it has in
 * the group (gidentity 1 owner, 2 admin, 3 secretary, 4 tutor, 5 member) and its poet level.
 */
public class GroupXiangQingBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private GroupBean group;

        public GroupBean getGroup() {
            return group;
        }

        public static class GroupBean {
            private List<UserListBean> userList;

            public List<UserListBean> getUserList() {
                return userList;
            }

            public static class UserListBean extends GroupMingPianBean.DataBean.GroupBean.UserListBean {
                private int id;
                private int userId;
                private int gidlevel;

                public int getId() {
                    return id;
                }

                public int getUserId() {
                    return userId;
                }

                public int getGidlevel() {
                    return gidlevel;
                }
            }
        }
    }
}

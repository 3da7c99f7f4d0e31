package com.cydevia.app.pho.ui.activity.chat;

import java.util.List;

/**
 * The members of a group-vs-group PK (pk/pkMemberList.do): each member's user, with its id.
 */
public class GroupPKCYBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private GroupDongTaiXQBean.DataBean.CommentBean.UserBean user;

        public GroupDongTaiXQBean.DataBean.CommentBean.UserBean getUser() {
            return user;
        }
    }
}

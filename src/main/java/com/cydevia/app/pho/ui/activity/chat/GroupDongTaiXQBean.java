/*
 * Gson fills data from the post-details reply; DataBean pairs the post, typed as DynamicBean so it
 * carries every field and getter of a group-card post, with its list of comments. Each comment's
 * user reuses the card's name-and-head user shape.
 */
package com.cydevia.app.pho.ui.activity.chat;

import java.util.List;

/**
 * A group post with its comments (group/groupDynamicsDetails.do). The post has the shape of a
 * post on the group card.
 */
public class GroupDongTaiXQBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private DynamicBean dynamic;
        private List<CommentBean> comment;

        public DynamicBean getDynamic() {
            return dynamic;
        }

        public List<CommentBean> getComment() {
            return comment;
        }

        /**
         * Declares no fields of its own, so the post has exactly the fields and getters of DyBean.
         */
        public static class DynamicBean extends GroupMingPianBean.DataBean.DyBean {
        }

        public static class CommentBean {
            private int id;
            private String content;
            private String createTime;
            private UserBean user;

            public int getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public UserBean getUser() {
                return user;
            }

            /**
             * userId is the only field this adds to the card's user, which has name, head and
             * thirdHead but no id.
             */
            public static class UserBean extends GroupMingPianBean.DataBean.DyBean.UserBean {
                private int userId;

                public int getUserId() {
                    return userId;
                }
            }
        }
    }
}

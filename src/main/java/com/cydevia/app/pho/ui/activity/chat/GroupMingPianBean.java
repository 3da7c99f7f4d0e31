/*
 * Gson fills this tree by field name from the card reply: DataBean holds the group, the joined and
 * follow codes, the boy and girl counts and the posts list. Two nested shapes are reused by other
 * replies: DyBean, a post, is extended by the posts-list and post-details replies, and
 * DyBean.UserBean, with name, head and thirdHead, is the base of member, commenter and PK-member
 * users. GroupBean.UserListBean extends that user with the member's role, and GroupXiangQingBean
 * extends it again.
 */
package com.cydevia.app.pho.ui.activity.chat;

import java.util.List;

/**
 * A group's card (group/groupOfBusinessCard.do): the group with its members, whether the user has
 * joined (jiaru 2) and follows it (guanzhu 1 = not yet), the boy and girl counts and a page of its
 * posts.
 */
public class GroupMingPianBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private GroupBean group;
        /**
         * jiaru and guanzhu are integer codes, not booleans; the class comment fixes only 2 for
         * joined and 1 for not yet following, and no other value is defined here.
         */
        private int jiaru;
        private int guanzhu;
        private int boy;
        private int girl;
        /**
         * dy is a page of posts, not all of them; it stays null when the reply omits the key,
         * since Gson leaves fields with no matching key at their default.
         */
        private List<DyBean> dy;

        public GroupBean getGroup() {
            return group;
        }

        public int getJiaru() {
            return jiaru;
        }

        public int getGuanzhu() {
            return guanzhu;
        }

        public int getBoy() {
            return boy;
        }

        public int getGirl() {
            return girl;
        }

        public List<DyBean> getDy() {
            return dy;
        }

        public static class GroupBean {
            private int id;
            private String groupname;
            private String grouphead;
            /**
             * grouplevel, grouptype and creattype are integer codes whose values this class does
             * not define.
             */
            private int grouplevel;
            private int grouptype;
            private int creattype;
            private String descs;
            /**
             * allcount comes as its own field; nothing here ties it to the size of userList.
             */
            private int allcount;
            private List<UserListBean> userList;

            public int getId() {
                return id;
            }

            public String getGroupname() {
                return groupname;
            }

            public String getGrouphead() {
                return grouphead;
            }

            public int getGrouplevel() {
                return grouplevel;
            }

            public int getGrouptype() {
                return grouptype;
            }

            public int getCreattype() {
                return creattype;
            }

            public String getDescs() {
                return descs;
            }

            public int getAllcount() {
                return allcount;
            }

            public List<UserListBean> getUserList() {
                return userList;
            }

            /**
             * Adds gidentity, the member's role in the group, to the name and heads inherited from
             * DyBean.UserBean.
             */
            public static class UserListBean extends DyBean.UserBean {
                private int gidentity;

                public int getGidentity() {
                    return gidentity;
                }
            }
        }

        public static class DyBean {
            private int id;
            private int uid;
            private String content;
            private String picture;
            private String createTime;
            /**
             * like and guan are integer codes whose values this class does not define, while
             * likecount and commentcount are counts.
             */
            private int like;
            private int likecount;
            private int commentcount;
            private int guan;
            private UserBean user;

            public int getId() {
                return id;
            }

            public int getUid() {
                return uid;
            }

            public String getContent() {
                return content;
            }

            public String getPicture() {
                return picture;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getLike() {
                return like;
            }

            public int getLikecount() {
                return likecount;
            }

            public int getCommentcount() {
                return commentcount;
            }

            public int getGuan() {
                return guan;
            }

            public UserBean getUser() {
                return user;
            }

            /**
             * The base user shape: the subclasses in the chat replies add ids or roles but keep
             * these three strings; head and thirdHead are kept apart, and which one is shown is
             * left to the callers.
             */
            public static class UserBean {
                private String name;
                private String head;
                private String thirdHead;

                public String getName() {
                    return name;
                }

                public String getHead() {
                    return head;
                }

                public String getThirdHead() {
                    return thirdHead;
                }
            }
        }
    }
}

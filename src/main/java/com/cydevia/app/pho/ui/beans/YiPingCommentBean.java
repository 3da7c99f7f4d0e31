/*
 * Maps the comments reply for a translated poem. data.poetryComment lists PoetryCommentBean
 * entries, each with ids, two text fields, a date, a list of UserBeanX authors and a list of
 * ReplyBean replies, and each reply holds its own list of UserBean. The author and reply-user
 * types are separate nested classes: UserBeanX has userId, starlevel and viplevel, which the
 * reply's UserBean lacks. Only isMore is public and writable; every other field stays null or 0
 * unless set by reflection.
 */
package com.cydevia.app.pho.ui.beans;

import java.util.List;

/**
 * Reply listing the comments on a translated poem (data.poetryComment), each with its author (user) and replies (reply).
 */
public class YiPingCommentBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<PoetryCommentBean> poetryComment;

        public List<PoetryCommentBean> getPoetryComment() {
            return poetryComment;
        }

        public static class PoetryCommentBean {
            /**
             * pcid, pid and uid are three separate ints with no link checked here; a missing one
             * reads as 0.
             */
            private int pcid;
            private int pid;
            private int uid;
            private String commentcontent;
            /**
             * commentcontent and contentcht are kept side by side; nothing here decides which one
             * is shown.
             */
            private String contentcht;
            private String createdate;
            /**
             * A list, so the author is reached by index, and it may be null or empty when nothing
             * fills it.
             */
            private List<UserBeanX> user;
            private List<ReplyBean> reply;

            /** Whether all replies are shown; kept by the list, not read from the reply. */
            public boolean isMore;

            public int getPcid() {
                return pcid;
            }

            public int getPid() {
                return pid;
            }

            public int getUid() {
                return uid;
            }

            public String getCommentcontent() {
                return commentcontent;
            }

            public String getContentcht() {
                return contentcht;
            }

            public String getCreatedate() {
                return createdate;
            }

            public List<UserBeanX> getUser() {
                return user;
            }

            public List<ReplyBean> getReply() {
                return reply;
            }

            /**
             * Kept apart from ReplyBean.UserBean: it adds userId, starlevel and viplevel, and
             * neither type extends the other, so one cannot be passed where the other is expected.
             */
            public static class UserBeanX {
                private int userId;
                private String name;
                private String head;
                private String thirdHead;
                private String imglist;
                private int starlevel;
                private int viplevel;

                public int getUserId() {
                    return userId;
                }

                public String getName() {
                    return name;
                }

                public String getHead() {
                    return head;
                }

                public String getThirdHead() {
                    return thirdHead;
                }

                public String getImglist() {
                    return imglist;
                }

                public int getStarlevel() {
                    return starlevel;
                }

                public int getViplevel() {
                    return viplevel;
                }
            }

            public static class ReplyBean {
                private String replycontent;
                /**
                 * Replies also carry contentcht beside replycontent, matching the comment's pair
                 * of text fields.
                 */
                private String contentcht;
                private String createdate;
                private List<UserBean> user;

                public String getReplycontent() {
                    return replycontent;
                }

                public String getContentcht() {
                    return contentcht;
                }

                public String getCreatedate() {
                    return createdate;
                }

                public List<UserBean> getUser() {
                    return user;
                }

                /**
                 * Has no userId, so a reply's user can be shown from this object but not
                 * identified by id.
                 */
                public static class UserBean {
                    private String name;
                    private String head;
                    private String thirdHead;
                    private String imglist;

                    public String getName() {
                        return name;
                    }

                    public String getHead() {
                        return head;
                    }

                    public String getThirdHead() {
                        return thirdHead;
                    }

                    public String getImglist() {
                        return imglist;
                    }
                }
            }
        }
    }
}

/*
 * Gson fills this from the reply: data carries two lists, user entries and gengxin entries.
 * Nothing here builds or checks these objects. Any field the reply omits stays null for objects
 * and 0 for ints, so callers must check data and both lists before use.
 */
package com.cydevia.app.pho.ui.activity.chat;

import java.util.List;

/** Reply shape of the backend, as its callers read it (Gson fills the fields by name). */
public class WoDeXiaoXiBean {
    /**
     * This is null when the reply has no data object.
     */
    private WoDeXiaoXiBean.DataBean data;

    public WoDeXiaoXiBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Each entry carries the ids of a comment, a production and a caption, together with push
         * text, a push time and the sender's head and name.
         */
        private List<WoDeXiaoXiBean.DataBean.UserBean> user;
        private List<WoDeXiaoXiBean.DataBean.GengxinBean> gengxin;

        public List<WoDeXiaoXiBean.DataBean.UserBean> getUser() {
            return user;
        }

        public List<WoDeXiaoXiBean.DataBean.GengxinBean> getGengxin() {
            return gengxin;
        }

        /**
         * These entries hold a title, content, details, a head and a creation time, all as plain
         * strings from the reply.
         */
        public static class GengxinBean {
            private String createTime;
            private String head;
            private String title;
            private String content;
            private String details;

            public String getCreateTime() {
                return createTime;
            }

            public String getHead() {
                return head;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getDetails() {
                return details;
            }
        }

        public static class UserBean {
            /**
             * commentid, productionid and captionid are ints, so a missing id reads as 0 rather
             * than null.
             */
            private int commentid;
            private String pushId;
            /**
             * flag is kept as a raw int; nothing here gives meaning to its values.
             */
            private int flag;
            private String pushcontent;
            private int productionid;
            private int captionid;
            /**
             * pushcreatetime is kept as the reply's string and is not parsed.
             */
            private String pushcreatetime;
            private String userHead;
            private String userName;

            public int getCommentid() {
                return commentid;
            }

            public String getPushId() {
                return pushId;
            }

            public int getFlag() {
                return flag;
            }

            public String getPushcontent() {
                return pushcontent;
            }

            public int getProductionid() {
                return productionid;
            }

            public int getCaptionid() {
                return captionid;
            }

            public String getPushcreatetime() {
                return pushcreatetime;
            }

            public String getUserHead() {
                return userHead;
            }

            public String getUserName() {
                return userName;
            }
        }
    }
}

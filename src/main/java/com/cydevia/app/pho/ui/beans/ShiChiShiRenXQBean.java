/*
 * The reply's data holds two read-only lists: user, with UserBean profile rows, and verses, with
 * VersesBean rows. No field has a setter, so every value comes from whatever fills the fields and
 * defaults to null or 0 when absent. Both lists can be null or empty, so callers must check them
 * before indexing.
 */
package com.cydevia.app.pho.ui.beans;

import java.util.List;

/**
 * Reply with a verse-pool poet (data.user) and that poet's verses (data.verses).
 */
public class ShiChiShiRenXQBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Declared as a list, so callers reach the poet by index and need a null and empty check
         * first.
         */
        private List<UserBean> user;
        private List<VersesBean> verses;

        public List<UserBean> getUser() {
            return user;
        }

        public List<VersesBean> getVerses() {
            return verses;
        }

        /**
         * A different type from ShiChiShiRenBean.DataBean.UserBean. It adds registerDateTime,
         * viplevel and fansCount and holds starlevel as a primitive int, so an absent star level
         * reads as 0 rather than null.
         */
        public static class UserBean {
            private int userid;
            private String name;
            private String head;
            private String thirdHead;
            private String registerDateTime;
            private int starlevel;
            private int viplevel;
            private int fansCount;

            public int getUserid() {
                return userid;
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

            public String getRegisterDateTime() {
                return registerDateTime;
            }

            public int getStarlevel() {
                return starlevel;
            }

            public int getViplevel() {
                return viplevel;
            }

            public int getFansCount() {
                return fansCount;
            }
        }

        public static class VersesBean {
            private int id;
            private int userid;
            /**
             * detailsid is a separate id from id and userid; nothing in this class links the
             * three.
             */
            private int detailsid;
            private String line;
            private String poetname;
            private String background;
            private String verse;
            private String first;
            private String shareone;
            private String sharetwo;
            /**
             * sharecount, commentcount and collectcount are ints that default to 0 and are only
             * read here. Nothing in this class updates them after a share, comment or collect.
             */
            private int sharecount;
            private int commentcount;
            private int collectcount;
            /**
             * A bare int that this class does not interpret; it defaults to 0.
             */
            private int yon;

            public int getId() {
                return id;
            }

            public int getUserid() {
                return userid;
            }

            public int getDetailsid() {
                return detailsid;
            }

            public String getLine() {
                return line;
            }

            public String getPoetname() {
                return poetname;
            }

            public String getBackground() {
                return background;
            }

            public String getVerse() {
                return verse;
            }

            public String getFirst() {
                return first;
            }

            public String getShareone() {
                return shareone;
            }

            public String getSharetwo() {
                return sharetwo;
            }

            public int getSharecount() {
                return sharecount;
            }

            public int getCommentcount() {
                return commentcount;
            }

            public int getCollectcount() {
                return collectcount;
            }

            public int getYon() {
                return yon;
            }
        }
    }
}

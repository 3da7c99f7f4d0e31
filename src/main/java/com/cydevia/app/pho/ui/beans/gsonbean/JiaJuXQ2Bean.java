/*
 * Maps the verse detail reply: data holds one VerseBean for the line shown, a list of UserBean, a
 * list of VersesBean for other entries, and a count. UserBean adds nothing to
 * ShiChiShiRenXQBean.DataBean.UserBean, so its fields come from that class. VerseBean and
 * VersesBean share most fields but differ: VerseBean has line, poetname and background, while
 * VersesBean has verse, and neither extends the other. Fields keep their defaults (null or 0)
 * unless set by reflection.
 */
package com.cydevia.app.pho.ui.beans.gsonbean;

import com.cydevia.app.pho.ui.beans.ShiChiShiRenXQBean;
import java.util.List;

/**
 * Reply with a verse-pool line (data.verse), its poet (data.user), the poet's other lines (data.verses) and a count.
 */
public class JiaJuXQ2Bean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A list, so the user is reached by index, and it may be null or empty.
         */
        private List<UserBean> user;
        private VerseBean verse;
        private List<VersesBean> verses;
        /**
         * count is an int, so a missing value reads as 0; nothing here ties it to the length of
         * verses.
         */
        private int count;

        public List<UserBean> getUser() {
            return user;
        }

        public VerseBean getVerse() {
            return verse;
        }

        public List<VersesBean> getVerses() {
            return verses;
        }

        public int getCount() {
            return count;
        }

        /**
         * Declared empty, so this reply has its own user type while taking every field from the
         * imported class; a change there changes this shape too.
         */
        public static class UserBean extends ShiChiShiRenXQBean.DataBean.UserBean {
        }

        public static class VerseBean {
            private int id;
            private int userid;
            private int detailsid;
            private String line;
            private String poetname;
            private String background;
            private String first;
            /**
             * shareone and sharetwo are two separate text fields; nothing here joins them or
             * chooses between them.
             */
            private String shareone;
            private String sharetwo;
            /**
             * The three counters are plain ints that read 0 when absent; they are not recounted
             * from any list here.
             */
            private int sharecount;
            private int commentcount;
            private int collectcount;
            /**
             * An int, so 0 cannot be told apart from a missing value.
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

        public static class VersesBean {
            private int id;
            private int userid;
            private int detailsid;
            /**
             * Holds the text under verse, where VerseBean uses line, so code moving from one type
             * to the other must switch getters.
             */
            private String verse;
            private String first;
            private String shareone;
            private String sharetwo;
            private int sharecount;
            private int commentcount;
            private int collectcount;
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

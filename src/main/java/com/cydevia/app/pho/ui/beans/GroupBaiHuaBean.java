/*
 * Holds a server reply about the hundred-flowers groups: a status code, a message and a data block
 * with two lists, every group and the groups the user has joined. No setter or constructor assigns
 * any field, so values arrive only through reflective binding, as a JSON library does, and
 * otherwise stay null or 0.
 */
package com.cydevia.app.pho.ui.beans;

import java.util.List;

/**
 * The hundred-flowers groups: those the user has joined and all of them.
 */
public class GroupBaiHuaBean {
    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<AllBean> all;
        private List<JoinedBean> joined;

        public List<AllBean> getAll() {
            return all;
        }

        public List<JoinedBean> getJoined() {
            return joined;
        }

        public static class AllBean {
            /**
             * gid is an int, while JoinedBean.groupId is a String, so matching a joined group
             * against this list needs a conversion such as String.valueOf(gid), which turns 12
             * into the text 12.
             */
            private int gid;
            private String name;
            private String flowerHead;
            private int usercount;
            private int allcount;
            private int type;

            public int getGid() {
                return gid;
            }

            public String getName() {
                return name;
            }

            public String getFlowerHead() {
                return flowerHead;
            }

            public int getUsercount() {
                return usercount;
            }

            public int getAllcount() {
                return allcount;
            }

            public int getType() {
                return type;
            }
        }

        public static class JoinedBean {
            private String groupId;
            private String groupname;
            private String grouphead;
            private String descs;

            public String getGroupId() {
                return groupId;
            }

            public String getGroupname() {
                return groupname;
            }

            public String getGrouphead() {
                return grouphead;
            }

            public String getDescs() {
                return descs;
            }
        }
    }
}

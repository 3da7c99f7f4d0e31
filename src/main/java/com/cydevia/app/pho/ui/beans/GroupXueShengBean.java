/*
 * Describes a response envelope of flag, msg and status around one DataBean, which in turn holds
 * two separate lists of group records: all, made of AllBean, and joined, made of JoinedBean. The
 * two element types share most fields but differ in a few, so a record from one list cannot be put
 * into the other. Nothing here relates the two lists; whether an entry in joined also appears in
 * all is neither checked nor computed. Both lists stay null until their setters run.
 */
package com.cydevia.app.pho.ui.beans;

import java.util.List;

public class GroupXueShengBean {

    private boolean flag;
    private String msg;
    private int status;
    /**
     * A single object, unlike GroupPKListBean where data is a list; it stays null until setData is
     * called.
     */
    private DataBean data;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * getAll and getJoined return these list references directly, so edits made through them
         * change the bean's own lists.
         */
        private List<AllBean> all;
        private List<JoinedBean> joined;

        public List<AllBean> getAll() {
            return all;
        }

        public void setAll(List<AllBean> all) {
            this.all = all;
        }

        public List<JoinedBean> getJoined() {
            return joined;
        }

        public void setJoined(List<JoinedBean> joined) {
            this.joined = joined;
        }

        /**
         * Has level and grouplevel as two separate ints, plus groupId and descs, which AllBean
         * lacks; it has no usercount or groupstate.
         */
        public static class JoinedBean {

            private int id;
            private String groupId;
            private String grouphead;
            private String groupname;
            private String descs;
            private int creattype;
            private int grouptype;
            /**
             * createTime is a raw string in both element types, so sorting records by time needs
             * parsing first.
             */
            private String createTime;
            private int grouplevel;
            private int owners;
            private int allcount;
            /**
             * level is independent of grouplevel, and setting one never changes the other.
             */
            private int level;

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getGroupId() {
                return groupId;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public String getGrouphead() {
                return grouphead;
            }

            public void setGrouphead(String grouphead) {
                this.grouphead = grouphead;
            }

            public String getGroupname() {
                return groupname;
            }

            public void setGroupname(String groupname) {
                this.groupname = groupname;
            }

            public String getDescs() {
                return descs;
            }

            public void setDescs(String descs) {
                this.descs = descs;
            }

            public int getCreattype() {
                return creattype;
            }

            public void setCreattype(int creattype) {
                this.creattype = creattype;
            }

            public int getGrouptype() {
                return grouptype;
            }

            public void setGrouptype(int grouptype) {
                this.grouptype = grouptype;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getGrouplevel() {
                return grouplevel;
            }

            public void setGrouplevel(int grouplevel) {
                this.grouplevel = grouplevel;
            }

            public int getOwners() {
                return owners;
            }

            public void setOwners(int owners) {
                this.owners = owners;
            }

            public int getAllcount() {
                return allcount;
            }

            public void setAllcount(int allcount) {
                this.allcount = allcount;
            }
        }

        /**
         * Carries groupstate and usercount, which JoinedBean lacks, and has no groupId or descs,
         * so the int id is the only identifier the two list types share.
         */
        public static class AllBean {

            private int id;
            private String grouphead;
            private String groupname;
            private int creattype;
            private int grouptype;
            private String createTime;
            private int grouplevel;
            /**
             * groupstate is stored as given; no range or set of allowed values is checked here.
             */
            private int groupstate;
            private int owners;
            private int allcount;
            /**
             * usercount and allcount are set separately, with no check that one fits within the
             * other.
             */
            private int usercount;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getGrouphead() {
                return grouphead;
            }

            public void setGrouphead(String grouphead) {
                this.grouphead = grouphead;
            }

            public String getGroupname() {
                return groupname;
            }

            public void setGroupname(String groupname) {
                this.groupname = groupname;
            }

            public int getCreattype() {
                return creattype;
            }

            public void setCreattype(int creattype) {
                this.creattype = creattype;
            }

            public int getGrouptype() {
                return grouptype;
            }

            public void setGrouptype(int grouptype) {
                this.grouptype = grouptype;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getGrouplevel() {
                return grouplevel;
            }

            public void setGrouplevel(int grouplevel) {
                this.grouplevel = grouplevel;
            }

            public int getGroupstate() {
                return groupstate;
            }

            public void setGroupstate(int groupstate) {
                this.groupstate = groupstate;
            }

            public int getOwners() {
                return owners;
            }

            public void setOwners(int owners) {
                this.owners = owners;
            }

            public int getAllcount() {
                return allcount;
            }

            public void setAllcount(int allcount) {
                this.allcount = allcount;
            }

            public int getUsercount() {
                return usercount;
            }

            public void setUsercount(int usercount) {
                this.usercount = usercount;
            }
        }
    }
}

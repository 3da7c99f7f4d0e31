/*
 * Holds a PK record as nested plain objects. An outer envelope carries status, msg, flag and data,
 * and data describes one pairing of a red and a blue group. Every accessor only reads or writes a
 * private field, with no checks, copying or derived values. So a getter hands back the same nested
 * object the setter stored, and a change to it is seen by every holder. Unset fields keep Java
 * defaults: 0 for ints, false for flag and null for strings and nested beans.
 */
package com.cydevia.app.pho.ui.activity.chat;

/**
 * Top-level envelope. getData returns null until data has been set.
 */
public class GroupPkfenxiangBean {

    private DataBean data;
    private String msg;
    /**
     * flag is read through isFlag, the boolean getter form, not getFlag.
     */
    private boolean flag;
    /**
     * status is an int, so it is compared numerically, as in getStatus() == 200, not with equals
     * on a string.
     */
    private int status;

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

    /**
     * Static nested class, so a DataBean can be created without an outer GroupPkfenxiangBean. It
     * carries the ids of both sides next to the full group objects.
     */
    public static class DataBean {

        /**
         * bluegroupid and redgroupid are plain ints stored apart from bluegroup and redgroup. The
         * setters never sync them, so an id and its object's getId can differ when set separately.
         */
        private int bluegroupid;
        /**
         * startTime and enterTime are kept as raw strings, with no parsing or format check here.
         */
        private String enterTime;
        private int exist;
        private int id;
        private String startTime;
        /**
         * groupId is text while id is an int. They are separate fields and neither is derived from
         * the other.
         */
        private String groupId;
        private int redgroupid;
        /**
         * The nested group objects are null until set. A chained read such as
         * getRedgroup().getGroupname() needs a null check first.
         */
        private BluegroupBean bluegroup;
        private RedgroupBean redgroup;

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

        public int getRedgroupid() {
            return redgroupid;
        }

        public void setRedgroupid(int redgroupid) {
            this.redgroupid = redgroupid;
        }

        public int getBluegroupid() {
            return bluegroupid;
        }

        public void setBluegroupid(int bluegroupid) {
            this.bluegroupid = bluegroupid;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEnterTime() {
            return enterTime;
        }

        public void setEnterTime(String enterTime) {
            this.enterTime = enterTime;
        }

        /**
         * Returns exist unchanged. No range is enforced on it by this class.
         */
        public int getExist() {
            return exist;
        }

        public void setExist(int exist) {
            this.exist = exist;
        }

        public RedgroupBean getRedgroup() {
            return redgroup;
        }

        public void setRedgroup(RedgroupBean redgroup) {
            this.redgroup = redgroup;
        }

        public BluegroupBean getBluegroup() {
            return bluegroup;
        }

        public void setBluegroup(BluegroupBean bluegroup) {
            this.bluegroup = bluegroup;
        }

        /**
         * Has the same eleven fields as RedgroupBean but is a distinct type. A BluegroupBean
         * cannot be passed to setRedgroup or the reverse, so code that handles both sides is
         * written once per type.
         */
        public static class BluegroupBean {

            /**
             * The int fields allcount, creattype, grouplevel, grouptype and owners default to 0. A
             * caller cannot tell that default apart from a stored 0.
             */
            private int allcount;
            private String createTime;
            private int creattype;
            private String descs;
            private String grouphead;
            private int grouplevel;
            private String groupname;
            private int id;
            /**
             * groupId (text) and id (int) are independent here, as in DataBean.
             */
            private String groupId;
            private int grouptype;
            private int owners;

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

            /**
             * Stores the head string as given, with no prefixing or decoding.
             */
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

            /**
             * Returns the stored count directly. It is never computed from other fields.
             */
            public int getAllcount() {
                return allcount;
            }

            public void setAllcount(int allcount) {
                this.allcount = allcount;
            }
        }

        /**
         * Mirror of BluegroupBean for the red side. A field added to one class has to be added to
         * the other by hand to keep the two sides alike.
         */
        public static class RedgroupBean {

            private int allcount;
            private String createTime;
            private int creattype;
            private String descs;
            private String grouphead;
            private int grouplevel;
            private String groupname;
            private int id;
            /**
             * Independent of id, as in BluegroupBean.
             */
            private String groupId;
            private int grouptype;
            private int owners;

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

            /**
             * Returns the stored count directly, with no link to any member list.
             */
            public int getAllcount() {
                return allcount;
            }

            public void setAllcount(int allcount) {
                this.allcount = allcount;
            }
        }
    }
}

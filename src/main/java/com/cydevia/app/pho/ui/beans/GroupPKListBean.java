/*
 * Describes a response shaped as an envelope of flag, msg and status around a list of DataBean
 * records. Each record carries its own scalar fields plus two nested group objects whose types are
 * separate but identical field for field. The classes only store and return values: no method
 * validates, converts or cross-checks anything, so keeping a record's ids consistent with its
 * nested objects is up to the code that fills them. Reading goes from outer to inner: getData()
 * yields the records, and each record's getRedgroup() and getBluegroup() yield the nested groups,
 * any of which is null if it was never set.
 */
package com.cydevia.app.pho.ui.beans;

import java.util.List;

/**
 * Top-level holder whose data list is its only non-scalar member; flag, msg and status sit beside
 * the list rather than inside each record.
 */
public class GroupPKListBean {

    private boolean flag;
    private String msg;
    /**
     * status and flag are stored independently, and nothing here keeps them consistent with each
     * other or with msg.
     */
    private int status;
    /**
     * Stays null until setData is called; getData hands back this same list object, so changes
     * made through it show up in the bean.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A static nested class, so records can be created without a GroupPKListBean instance, and
     * each one is independent of the list that holds it.
     */
    public static class DataBean {

        /**
         * Every int field in this record reads as 0 until it is set, so a stored 0 cannot be told
         * apart from a value that was never supplied.
         */
        private int yuyue;
        private int jinyan;
        private int stat;
        private int pickna;
        private int id;
        /**
         * groupId is a String while id is an int, so the two identifiers are of different types
         * and cannot be compared directly.
         */
        private String groupId;
        /**
         * redgroupid and bluegroupid are plain ints that are set on their own; nothing ties them
         * to the id inside redgroup or bluegroup, so the code that fills the record must keep them
         * in step.
         */
        private int redgroupid;
        private int bluegroupid;
        /**
         * Times are kept as raw strings with no parsing or format check, so any chronological
         * ordering or date arithmetic has to parse them first.
         */
        private String startTime;
        private String enterTime;
        private int exist;
        private int pickred;
        private int pickblue;
        /**
         * Null until its setter runs, so a record can hold the id fields while these objects are
         * still missing.
         */
        private RedgroupBean redgroup;
        private BluegroupBean bluegroup;
        /**
         * pick, pickred, pickblue and pickna are four separate ints; no method derives one from
         * the others, so any sum or comparison must be done by the caller.
         */
        private int pick;
        private int type;

        public int getYuyue() {
            return yuyue;
        }

        public void setYuyue(int yuyue) {
            this.yuyue = yuyue;
        }

        public int getJinyan() {
            return jinyan;
        }

        public void setJinyan(int jinyan) {
            this.jinyan = jinyan;
        }

        public int getStat() {
            return stat;
        }

        public void setStat(int stat) {
            this.stat = stat;
        }

        public int getPickna() {
            return pickna;
        }

        public void setPickna(int pickna) {
            this.pickna = pickna;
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

        public int getExist() {
            return exist;
        }

        public void setExist(int exist) {
            this.exist = exist;
        }

        public int getPickred() {
            return pickred;
        }

        public void setPickred(int pickred) {
            this.pickred = pickred;
        }

        public int getPickblue() {
            return pickblue;
        }

        public void setPickblue(int pickblue) {
            this.pickblue = pickblue;
        }

        public RedgroupBean getRedgroup() {
            return redgroup;
        }

        /**
         * Stores the given reference as it is; passing null clears the nested group again.
         */
        public void setRedgroup(RedgroupBean redgroup) {
            this.redgroup = redgroup;
        }

        public BluegroupBean getBluegroup() {
            return bluegroup;
        }

        public void setBluegroup(BluegroupBean bluegroup) {
            this.bluegroup = bluegroup;
        }

        public int getPick() {
            return pick;
        }

        public void setPick(int pick) {
            this.pick = pick;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Has the same thirteen fields as BluegroupBean but is a distinct type, so an instance of
         * one cannot be assigned to the other, and a field added to one must also be added to the
         * other to keep both sides alike.
         */
        public static class RedgroupBean {

            /**
             * Like the outer record, this holds both an int id and a String groupId, with no link
             * enforced between them.
             */
            private int id;
            private String groupId;
            private String grouphead;
            private String groupname;
            private String descs;
            private int creattype;
            private int grouptype;
            private String createTime;
            private int grouplevel;
            private int owners;
            /**
             * allcount and usercount are set separately, with no check that one stays within the
             * other.
             */
            private int allcount;
            private int usercount;
            private String owername;

            public int getUsercount() {
                return usercount;
            }

            public void setUsercount(int usercount) {
                this.usercount = usercount;
            }

            public String getOwername() {
                return owername;
            }

            public void setOwername(String owername) {
                this.owername = owername;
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
         * The counterpart of RedgroupBean for the other side of the record; its fields and
         * accessors copy that class's list and order exactly.
         */
        public static class BluegroupBean {

            private int id;
            private String groupId;
            private String grouphead;
            private String groupname;
            private String descs;
            private int creattype;
            private int grouptype;
            private String createTime;
            private int grouplevel;
            private int owners;
            /**
             * As in RedgroupBean, allcount and usercount sit side by side with no check between
             * them.
             */
            private int allcount;
            private int usercount;
            private String owername;

            public int getUsercount() {
                return usercount;
            }

            public void setUsercount(int usercount) {
                this.usercount = usercount;
            }

            public String getOwername() {
                return owername;
            }

            public void setOwername(String owername) {
                this.owername = owername;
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
    }
}

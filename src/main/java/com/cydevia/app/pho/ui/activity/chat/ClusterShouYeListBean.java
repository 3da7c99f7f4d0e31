/*
 * Holds a parsed response: a flag, a message and a status number wrapping one DataBean, which
 * carries five separate lists of group entries. Every class here is a plain mutable holder with a
 * no-argument constructor and a getter and setter per field, so it can be filled field by field.
 * No getter computes, checks or copies anything; every value comes back exactly as it was last
 * stored. The five entry classes repeat one core set of group fields and differ only in a few
 * extras. Because they are distinct types, an item from one list cannot be passed where another
 * list's type is expected without copying its fields across.
 */
package com.cydevia.app.pho.ui.activity.chat;

import java.util.List;

/*
 * 群管理首页所需实体类
 * */
public class ClusterShouYeListBean {

    /**
     * flag, msg and status are kept exactly as given and nothing here gives any status value a
     * meaning; when never set, the primitives read as false and 0, which cannot be told apart from
     * those values being sent.
     */
    private boolean flag;
    private String msg;
    private int status;
    /**
     * Stays null until setData runs, so a caller must check getData() before reaching into any of
     * the five lists.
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

    /**
     * Returns the same DataBean instance that was stored, so changes made through it are seen by
     * every other holder of this response.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the five entry lists side by side; nothing links an entry in one list to an entry in
     * another, even if both carry the same groupId.
     */
    public static class DataBean {
        /**
         * Each list field is null until its setter runs, so a missing list and an empty list are
         * different states that callers must handle separately.
         */
        private List<AllBean> all;
        private List<NoJoinedBean> noJoined;
        private List<JoinedBean> joined;
        private List<RecommendAttentionBean> recommendAttention;
        private List<FollowBean> follow;

        /**
         * Hands back the stored list reference itself, so adding or removing items through the
         * result changes what this DataBean holds; the other four list getters behave the same
         * way.
         */
        public List<AllBean> getAll() {
            return all;
        }

        /**
         * Keeps the caller's list object rather than a copy, so later edits the caller makes to
         * that list also show up here.
         */
        public void setAll(List<AllBean> all) {
            this.all = all;
        }

        public List<NoJoinedBean> getNoJoined() {
            return noJoined;
        }

        public void setNoJoined(List<NoJoinedBean> noJoined) {
            this.noJoined = noJoined;
        }

        public List<JoinedBean> getJoined() {
            return joined;
        }

        public void setJoined(List<JoinedBean> joined) {
            this.joined = joined;
        }

        public List<RecommendAttentionBean> getRecommendAttention() {
            return recommendAttention;
        }

        public void setRecommendAttention(List<RecommendAttentionBean> recommendAttention) {
            this.recommendAttention = recommendAttention;
        }

        public List<FollowBean> getFollow() {
            return follow;
        }

        public void setFollow(List<FollowBean> follow) {
            this.follow = follow;
        }

        /**
         * Carries the nine fields that all five entry classes share: an int id, the text fields
         * groupId, grouphead, groupname and descs, two int type codes, createTime as text, and an
         * int owners.
         */
        public static class AllBean {

            /**
             * id is an int and groupId is a String; they are separate fields and nothing here
             * derives one from the other or keeps them in step.
             */
            private int id;
            private String groupId;
            private String grouphead;
            private String groupname;
            private String descs;
            /**
             * creattype and grouptype are plain ints with no range check, so the setters accept
             * any int, including negatives.
             */
            private int creattype;
            private int grouptype;
            /**
             * The creation time is held as unparsed text, so its format is whatever the source
             * supplied and any ordering or arithmetic needs a parse elsewhere.
             */
            private String createTime;
            /**
             * owners is an int on every entry class; the separate owername text field appears only
             * in the other four classes.
             */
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

            public int getOwners() {
                return owners;
            }

            public void setOwners(int owners) {
                this.owners = owners;
            }
        }

        /**
         * Has the nine shared fields plus usercount and owername, eleven in all;
         * RecommendAttentionBean has exactly the same fields but is a different type.
         */
        public static class NoJoinedBean {

            private int id;
            private String groupId;
            private String grouphead;
            private String groupname;
            private String descs;
            private int creattype;
            private int grouptype;
            private String createTime;
            private int owners;
            /**
             * Defaults to 0 when never set, so a count of zero and an absent count look the same
             * to a caller.
             */
            private int usercount;
            private String owername;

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

            public int getOwners() {
                return owners;
            }

            public void setOwners(int owners) {
                this.owners = owners;
            }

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
        }

        /**
         * Has the nine shared fields plus level, owername and grouplevel, twelve in all;
         * FollowBean has the same fields except level.
         */
        public static class JoinedBean {

            private int id;
            /**
             * level and grouplevel are two independent ints; setting one never changes the other,
             * and both read 0 when never set.
             */
            private int level;
            private String groupId;
            private String grouphead;
            private String groupname;
            private String descs;
            private int creattype;
            private int grouptype;
            private String createTime;
            private int owners;
            private String owername;
            private int grouplevel;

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

            public String getOwername() {
                return owername;
            }

            public void setOwername(String owername) {
                this.owername = owername;
            }
        }

        /**
         * Same eleven fields as NoJoinedBean, including usercount and owername; converting between
         * the two means copying each field by hand.
         */
        public static class RecommendAttentionBean {

            private int id;
            private String groupId;
            private String grouphead;
            private String groupname;
            private String descs;
            private int creattype;
            private int grouptype;
            private String createTime;
            private int owners;
            private int usercount;
            private String owername;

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

            public int getOwners() {
                return owners;
            }

            public void setOwners(int owners) {
                this.owners = owners;
            }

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
        }

        /**
         * Has the nine shared fields plus owername and grouplevel, ten in all; unlike JoinedBean
         * it has no level, and unlike NoJoinedBean no usercount.
         */
        public static class FollowBean {

            private int id;
            private String groupId;
            private String grouphead;
            private String groupname;
            private String descs;
            private int creattype;
            private int grouptype;
            private String createTime;
            private int owners;
            private String owername;
            /**
             * Reads 0 when never set, the same as an explicit zero.
             */
            private int grouplevel;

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

            public String getOwername() {
                return owername;
            }

            public void setOwername(String owername) {
                this.owername = owername;
            }
        }
    }
}

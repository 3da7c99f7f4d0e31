/*
 * Holds one group as plain data: nian labels the group and list carries its poets, each a
 * UserBean2 with getters and setters and no logic. The list and the string fields start as null
 * and the int fields as 0 until set, so a caller reading a group built without data must allow for
 * empty values.
 */
package com.cydevia.app.pho.ui.adapter.readPoem;

import java.util.List;

/**
 * One year's group of honorary poets: the year (nian) and its poets.
 */
public class DataPoetBean {
    private String nian;
    private List<UserBean2> list;

    public String getNian() {
        return nian;
    }

    public void setNian(String nian) {
        this.nian = nian;
    }

    public List<UserBean2> getList() {
        return list;
    }

    public void setList(List<UserBean2> list) {
        this.list = list;
    }

    /** One poet of the group. */
    public static class UserBean2 {
        private int level;
        private String name;
        /**
         * userId is a primitive int, so a poet without an id reads as 0 rather than null.
         */
        private int userId;
        private String head;
        private String thirdHead;
        /**
         * starlevel is kept as a raw number with no range check, so any int, including a negative
         * one, is stored.
         */
        private int starlevel;
        private String sex;
        private String info;
        private String content;

        public int getLevel() { return level; }
        public void setLevel(int level) { this.level = level; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public int getUserId() { return userId; }
        public void setUserId(int userId) { this.userId = userId; }
        public String getHead() { return head; }
        public void setHead(String head) { this.head = head; }
        public String getThirdHead() { return thirdHead; }
        public void setThirdHead(String thirdHead) { this.thirdHead = thirdHead; }
        public int getStarlevel() { return starlevel; }
        public void setStarlevel(int starlevel) { this.starlevel = starlevel; }
        public String getSex() { return sex; }
        public void setSex(String sex) { this.sex = sex; }
        public String getInfo() { return info; }
        public void setInfo(String info) { this.info = info; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
    }
}

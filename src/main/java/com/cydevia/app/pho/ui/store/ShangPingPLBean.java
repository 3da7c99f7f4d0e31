/*
 * Holds a list of entries. Each entry has text fields, an int start, a nested user object and a
 * photo string. There are getters only, so every value comes from deserialization. A key missing
 * from the reply leaves its field null, or 0 for start, so callers check before use.
 */
package com.cydevia.app.pho.ui.store;

import java.util.List;

/** Reply shape of the store backend, as its callers read it (Gson fills the fields by name). */
public class ShangPingPLBean {
    private List<ShangPingPLBean.DataBean> data;

    /**
     * Null when the reply has no data key, and an empty list when the array is empty.
     */
    public List<ShangPingPLBean.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String info;
        private String content;
        private String createTime;
        private int start;
        private ShangPingPLBean.DataBean.UserBean user;
        private String photo;

        public String getInfo() {
            return info;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getStart() {
            return start;
        }

        public ShangPingPLBean.DataBean.UserBean getUser() {
            return user;
        }

        public String getPhoto() {
            return photo;
        }

        /**
         * ShangPingXQBean subclasses this for its comment user, so a field added here is read
         * there too.
         */
        public static class UserBean {
            private String name;
            private String head;
            private String thirdHead;

            public String getName() {
                return name;
            }

            public String getHead() {
                return head;
            }

            public String getThirdHead() {
                return thirdHead;
            }
        }
    }
}

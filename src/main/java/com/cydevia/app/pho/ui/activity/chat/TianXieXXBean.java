package com.cydevia.app.pho.ui.activity.chat;

/**
 * Reply to a third-party login whose account still lacks its profile (status 201): data holds
 * the head and phone number already known, or is null.
 */
public class TianXieXXBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String registerPhoneNumber;
        private String sex;
        private String head;
        private int level;

        public String getRegisterPhoneNumber() {
            return registerPhoneNumber;
        }

        public void setRegisterPhoneNumber(String registerPhoneNumber) {
            this.registerPhoneNumber = registerPhoneNumber;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public void setLevel(int level) {
            this.level = level;
        }
    }
}

/*
 * Gson model of a reply whose data.info object describes a user: text fields for name, sex, avatar
 * URLs, address, signature, birthday, occupation and registration time, plus two integer levels.
 * The classes only carry values; nothing here checks or converts them.
 */
package com.cydevia.app.pho.ui.beans.gsonbean;

/**
 * Reply with another user's profile (data.info).
 */
public class OtherZiLiaoBean {
    /**
     * Null when the reply has no data key.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {
            private String name;
            private String sex;
            private String head;
            private String thirdHead;
            private String address;
            private String signature;
            private String birthday;
            private String occupation;
            private String registerDateTime;
            /**
             * Gson skips keys that are absent from the reply, so a missing level stays 0 and a
             * missing text field stays null. Callers reading the levels can't tell 0 from absent.
             */
            private int starlevel;
            private int viplevel;

            public String getName() {
                return name;
            }

            public String getSex() {
                return sex;
            }

            public String getHead() {
                return head;
            }

            public String getThirdHead() {
                return thirdHead;
            }

            public String getAddress() {
                return address;
            }

            public String getSignature() {
                return signature;
            }

            public String getBirthday() {
                return birthday;
            }

            public String getOccupation() {
                return occupation;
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
        }
    }
}

/*
 * data.user is a list of lists of UserBean, so callers index twice, as in getUser().get(i).get(0),
 * and must check both levels for null or empty.
 */
package com.cydevia.app.pho.ui.beans;

import java.util.List;

/**
 * Reply listing the poets of the verse pool (data.user), one inner list a poet.
 */
public class ShiChiShiRenBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<List<UserBean>> user;

        public List<List<UserBean>> getUser() {
            return user;
        }

        public static class UserBean {
            private int userid;
            private String name;
            private String head;
            private String thirdHead;
            private String sex;
            /**
             * A boxed Integer, unlike the int userid, so it is null when absent, and unboxing it
             * into an int then throws NullPointerException.
             */
            private Integer starlevel;

            public int getUserid() {
                return userid;
            }

            public String getName() {
                return name;
            }

            public String getHead() {
                return head;
            }

            public String getThirdHead() {
                return thirdHead;
            }

            public String getSex() {
                return sex;
            }

            public Integer getStarlevel() {
                return starlevel;
            }
        }
    }
}

/*
 * Models a list of entries, each with the strings info and sum and a nested UserBean holding a
 * name and two head picture paths, head and thirdHead. The reply's top-level data is a list, not
 * an object, so getData yields the entries directly.
 */
package com.cydevia.app.pho.ui.activity.readBean;

import java.util.List;

/** Reply shape of the backend, as its callers read it (Gson fills the fields by name). */
public class NianDuShiRenBean {
    private List<NianDuShiRenBean.DataBean> data;

    public List<NianDuShiRenBean.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String info;
        /**
         * sum arrives as a string, so a caller needing a number must parse it and handle text that
         * isn't numeric.
         */
        private String sum;
        private NianDuShiRenBean.DataBean.UserBean user;

        public String getInfo() {
            return info;
        }

        public String getSum() {
            return sum;
        }

        public NianDuShiRenBean.DataBean.UserBean getUser() {
            return user;
        }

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

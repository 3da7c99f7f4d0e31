/*
 * Gson fills data with three lists of users, user1, user2 and user3, all of the same shape:
 * User2Bean and User3Bean extend User1Bean without adding a field, so each entry has a star level,
 * a name, a head and a thirdHead.
 */
package com.cydevia.app.pho.ui.activity.chat;

import java.util.List;

/** Reply shape of the backend, as its callers read it (Gson fills the fields by name). */
public class HuiYuanListBean {
    private HuiYuanListBean.DataBean data;

    public HuiYuanListBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Any of the three lists is null when the reply lacks its key, since Gson leaves fields
         * with no matching key unset.
         */
        private List<HuiYuanListBean.DataBean.User1Bean> user1;
        private List<HuiYuanListBean.DataBean.User2Bean> user2;
        private List<HuiYuanListBean.DataBean.User3Bean> user3;

        public List<HuiYuanListBean.DataBean.User1Bean> getUser1() {
            return user1;
        }

        public List<HuiYuanListBean.DataBean.User2Bean> getUser2() {
            return user2;
        }

        public List<HuiYuanListBean.DataBean.User3Bean> getUser3() {
            return user3;
        }

        public static class User1Bean {
            private int starlevel;
            private String name;
            private String head;
            private String thirdHead;

            public int getStarlevel() {
                return starlevel;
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
        }

        /**
         * Empty subclasses keep a separate type per list while sharing the fields and getters of
         * User1Bean.
         */
        public static class User2Bean extends HuiYuanListBean.DataBean.User1Bean {
        }

        public static class User3Bean extends HuiYuanListBean.DataBean.User1Bean {
        }
    }
}

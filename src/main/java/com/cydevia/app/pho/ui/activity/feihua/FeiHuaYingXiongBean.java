/*
 * Gson target whose list entries each pair a uid and a createTime with a UserBean. UserBean is
 * nested in the outer class, and other replies use it: FeiHuaFengYunBean embeds it, and
 * FeiHuaRongYuBean's tiers and RongYuChuBean extend it.
 */
package com.cydevia.app.pho.ui.activity.feihua;

import java.util.List;

/**
 * Reply of feihualing/singleWordHeroList.do: who cleared a character's levels, and when.
 */
public class FeiHuaYingXiongBean {
    private int status;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * uid is separate from user.userId, and nothing here checks that they agree.
         */
        private int uid;
        private String createTime;
        private UserBean user;

        public int getUid() {
            return uid;
        }

        public String getCreateTime() {
            return createTime;
        }

        public UserBean getUser() {
            return user;
        }
    }

    public static class UserBean {
        private int userId;
        private String name;
        private String head;
        /**
         * head and thirdHead are separate strings; this class does not decide which one to show
         * when both are set.
         */
        private String thirdHead;

        public int getUserId() {
            return userId;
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
}

/*
 * Maps the shares reply: data.listPoetryShow lists ListPoetryShowBean entries, each with a shijian
 * time text and a list of UserBean.
 */
package com.cydevia.app.pho.ui.beans;

import java.util.List;

/**
 * Reply listing who shared a translated poem (data.listPoetryShow), each with the sharing user in user.
 */
public class YPFenxiangBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListPoetryShowBean> listPoetryShow;

        public List<ListPoetryShowBean> getListPoetryShow() {
            return listPoetryShow;
        }

        public static class ListPoetryShowBean {
            private String shijian;
            private List<UserBean> user;

            public String getShijian() {
                return shijian;
            }

            public List<UserBean> getUser() {
                return user;
            }

            /**
             * Adds nothing to the like-list user type, so it carries the same six fields and
             * getters; it is still a distinct class, so a List of it is not a List of the parent
             * type.
             */
            public static class UserBean extends YPDianzanListBean.DataBean.ListPoetryLikeBean.UserBean {
            }
        }
    }
}

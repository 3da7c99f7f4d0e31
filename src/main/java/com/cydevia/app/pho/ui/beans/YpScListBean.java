/*
 * Maps the collections reply: data.listPoetryCollect lists ListPoetryCollectBean entries, each
 * with a createdate and a list of UserBean.
 */
package com.cydevia.app.pho.ui.beans;

import java.util.List;

/**
 * Reply listing who collected a translated poem (data.listPoetryCollect), each with the collecting user in user.
 */
public class YpScListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListPoetryCollectBean> listPoetryCollect;

        public List<ListPoetryCollectBean> getListPoetryCollect() {
            return listPoetryCollect;
        }

        public static class ListPoetryCollectBean {
            private String createdate;
            private List<UserBean> user;

            public String getCreatedate() {
                return createdate;
            }

            public List<UserBean> getUser() {
                return user;
            }

            /**
             * Inherits all six fields and getters of the like-list user type and adds none, so
             * changing that parent also changes the shape of this reply.
             */
            public static class UserBean extends YPDianzanListBean.DataBean.ListPoetryLikeBean.UserBean {
            }
        }
    }
}

/*
 * Maps the likes reply: data.listPoetryLike is a list of ListPoetryLikeBean, each holding a
 * createdate and a list of UserBean. That UserBean is also the superclass of the user types in
 * YPFenxiangBean and YpScListBean, so a field added or renamed here changes those replies too. No
 * field has a setter, so values keep their defaults unless set by reflection.
 */
package com.cydevia.app.pho.ui.beans;

import java.util.List;

/**
 * Reply listing who liked a translated poem (data.listPoetryLike), each with the liking user in user.
 */
public class YPDianzanListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListPoetryLikeBean> listPoetryLike;

        public List<ListPoetryLikeBean> getListPoetryLike() {
            return listPoetryLike;
        }

        public static class ListPoetryLikeBean {
            private String createdate;
            /**
             * user is a list, not a single object, so a user is read by index, and the list may be
             * null or empty.
             */
            private List<UserBean> user;

            public String getCreatedate() {
                return createdate;
            }

            public List<UserBean> getUser() {
                return user;
            }

            /**
             * starlevel and viplevel are ints here, so an absent level reads 0.
             */
            public static class UserBean {
                private int userId;
                private String name;
                private String head;
                private String thirdHead;
                private int starlevel;
                private int viplevel;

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

                public int getStarlevel() {
                    return starlevel;
                }

                public int getViplevel() {
                    return viplevel;
                }
            }
        }
    }
}

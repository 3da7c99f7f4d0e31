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

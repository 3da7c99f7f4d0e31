package com.cydevia.app.pho.ui.beans;

public class YPDianzanListBean {
    public static class DataBean {
        public static class ListPoetryLikeBean {
            public static class UserBean {
            }
        }
    }
}

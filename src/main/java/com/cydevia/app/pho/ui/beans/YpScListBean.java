package com.cydevia.app.pho.ui.beans;

public class YpScListBean {
    public static class DataBean {
        public static class ListPoetryCollectBean {
            public static class UserBean {
            }
        }
    }
}

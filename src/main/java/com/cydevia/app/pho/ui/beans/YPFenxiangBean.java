package com.cydevia.app.pho.ui.beans;

public class YPFenxiangBean {
    public static class DataBean {
        public static class ListPoetryShowBean {
            public static class UserBean {
            }
        }
    }
}

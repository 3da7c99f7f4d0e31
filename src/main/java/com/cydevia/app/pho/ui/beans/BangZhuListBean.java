package com.cydevia.app.pho.ui.beans;

public class BangZhuListBean {
    public static class DataBean {
        public static class HelpsBean {
        }
    }
}

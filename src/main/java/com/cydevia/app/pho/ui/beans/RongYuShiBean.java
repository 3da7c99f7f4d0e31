package com.cydevia.app.pho.ui.beans;

public class RongYuShiBean {
    public static class DataBean {
        public static class ListInfoBean {
        }
    }
}

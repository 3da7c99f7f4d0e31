package com.cydevia.app.pho.ui.beans;

public class KeFuBangZhuBean {
    public static class DataBean {
        public static class HelpsBean {
        }
    }
}

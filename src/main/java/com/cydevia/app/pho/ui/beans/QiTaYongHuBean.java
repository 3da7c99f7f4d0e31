package com.cydevia.app.pho.ui.beans;

public class QiTaYongHuBean {
    public static class DataBean {
        public static class ListInfoBean {
        }
    }
}

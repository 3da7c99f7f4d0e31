package com.cydevia.app.pho.ui.beans.gsonbean;

public class JiaJuPinLunBean {
    public static class DataBean {
        public static class ArrayListBean {
        }
    }
}

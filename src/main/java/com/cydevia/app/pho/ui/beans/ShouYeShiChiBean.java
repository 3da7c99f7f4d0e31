package com.cydevia.app.pho.ui.beans;

public class ShouYeShiChiBean {
    public static class DataBean {
        public static class VerseBean {
        }
    }
}

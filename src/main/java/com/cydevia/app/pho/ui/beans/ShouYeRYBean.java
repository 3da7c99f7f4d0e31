package com.cydevia.app.pho.ui.beans;

public class ShouYeRYBean {
    public static class DataBean {
        public static class BeautyPoetryBean {
        }
        public static class ReadPoetryBean {
        }
    }
}

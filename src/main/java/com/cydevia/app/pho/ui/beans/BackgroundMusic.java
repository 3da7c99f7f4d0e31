package com.cydevia.app.pho.ui.beans;

public class BackgroundMusic {
    public static class DataBean {
        public static class ListBean {
        }
    }
}
